/*
 * Classifies an AR material from its integer type and subtype codes. Each default method compares
 * getType and getSubType with codes from the Constant enums through Objects.equals, so a null type
 * or subtype does not throw. Some flags combine others, such as fullScreenShow,
 * showAsApplicationFlag and modelFlag, so changing one basic check also shifts the composite flags
 * built on it.
 */
package com.dallatra.netmeeting.attr;

import com.dallatra.netmeeting.constant.Constant;

import java.util.Objects;

public interface IArMaterialAttr {

    default boolean roomSelectSysFlag() {
        // Both codes must match, so an APPLICATION with any other subtype is not a room-select
        // material.
        return Objects.equals(Constant.ArMaterialType.APPLICATION.getCode(), getType())
                && Objects.equals(Constant.ApplicationType.ROOM_SELECT_SYS.getCode(), getSubType());
    }

    /**
     * 全屏展示的 应用 模型编辑器 全景 背景
     */
    default boolean fullScreenShow() {
        // bgFlag checks only the type, so every background subtype, FIXED boards included, counts
        // as full-screen.
        return applicationFlag() || modelEditorFlag() || panoramaFlag() || bgFlag();
    }

    default boolean bgFlag() {
        return Objects.equals(Constant.ArMaterialType.BACKGROUND.getCode(), getType());
    }

    default boolean bgBoardFlag() {
        return Objects.equals(Constant.ArMaterialType.BACKGROUND.getCode(), getType())
                && Objects.equals(Constant.BackgroundType.FIXED.getCode(), getSubType());
    }

    default boolean panoramaFlag() {
        return Objects.equals(Constant.ArMaterialType.PANORAMA.getCode(), getType());
    }

    default boolean videoFlag() {
        return Objects.equals(Constant.ArMaterialType.VIDEO.getCode(), getType());
    }

    default boolean audioFlag() {
        return Objects.equals(Constant.ArMaterialType.AUDIO.getCode(), getType());
    }

    default boolean applicationFlag() {
        return Objects.equals(Constant.ArMaterialType.APPLICATION.getCode(), getType());
    }

    default boolean showAsApplicationFlag() {
        // Spans two type codes: a room-select APPLICATION and a SCENE MODEL both qualify.
        return roomSelectSysFlag() || modelEditorFlag();
    }

    default boolean modelFlag() {
        // Mixes type codes: a CUSTOM MODEL and a CUSTOMIZED_MODEL APPLICATION both count, so a
        // SCENE MODEL passes modelCategoryFlag but fails this flag.
        return customModelFlag() || customizedModelFlag();
    }

    String getLink();

    String getName();

    void setName(String name);

    Integer getType();

    Integer getSubType();

    String getTenantId();

    /**
     * 是否为模型类别
     */
    default boolean modelCategoryFlag() {
        return Objects.equals(Constant.ArMaterialType.MODEL.getCode(), getType());
    }

    /**
     * 是否为模型编辑器
     */
    default boolean modelEditorFlag() {
        return Objects.equals(Constant.ArMaterialType.MODEL.getCode(), getType())
                && Objects.equals(Constant.ModelType.SCENE.getCode(), getSubType());
    }

    /**
     * 是否为自定义模型
     */
    default boolean customModelFlag() {
        return Objects.equals(Constant.ArMaterialType.MODEL.getCode(), getType())
                && Objects.equals(Constant.ModelType.CUSTOM.getCode(), getSubType());
    }

    /**
     * 是否为定制化模型
     */
    default boolean customizedModelFlag() {
        return Objects.equals(Constant.ArMaterialType.APPLICATION.getCode(), getType())
                && Objects.equals(Constant.ApplicationType.CUSTOMIZED_MODEL.getCode(), getSubType());
    }

}
