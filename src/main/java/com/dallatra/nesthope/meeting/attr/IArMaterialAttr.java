/*
 * Derives display categories for a material from its type and sub-type codes. Each default method
 * compares them with Constant codes through Objects.equals, so a null getType or getSubType never
 * throws. Implementers supply only the getters. The broader flags are built from the narrower
 * ones, so changing a base check shifts every flag that calls it.
 */
package com.dallatra.nesthope.meeting.attr;

import com.dallatra.nesthope.meeting.constant.Constant;

import java.util.Objects;

public interface IArMaterialAttr {

    String getTenantId();

    Integer getType();

    Integer getSubType();

    String getLink();

    String getName();

    void setName(String name);

    default boolean customModelFlag() {
        return Objects.equals(Constant.ArMaterialType.MODEL.getCode(), getType())
                && Objects.equals(Constant.ModelType.CUSTOM.getCode(), getSubType());
    }

    default boolean panoramaFlag() {
        return Objects.equals(Constant.ArMaterialType.PANORAMA.getCode(), getType());
    }

    default boolean customizedModelFlag() {
        return Objects.equals(Constant.ArMaterialType.APPLICATION.getCode(), getType())
                && Objects.equals(Constant.ApplicationType.CUSTOMIZED_MODEL.getCode(), getSubType());
    }

    default boolean roomSelectSysFlag() {
        return Objects.equals(Constant.ArMaterialType.APPLICATION.getCode(), getType())
                && Objects.equals(Constant.ApplicationType.ROOM_SELECT_SYS.getCode(), getSubType());
    }

    default boolean modelEditorFlag() {
        return Objects.equals(Constant.ArMaterialType.MODEL.getCode(), getType())
                && Objects.equals(Constant.ModelType.SCENE.getCode(), getSubType());
    }

    /**
     * True for a custom model (type MODEL) or a customized-model application (type APPLICATION),
     * so it spans two type codes; modelCategoryFlag instead matches every MODEL sub-type, scene
     * models included.
     */
    default boolean modelFlag() {
        return customModelFlag() || customizedModelFlag();
    }

    default boolean modelCategoryFlag() {
        return Objects.equals(Constant.ArMaterialType.MODEL.getCode(), getType());
    }

    default boolean applicationFlag() {
        return Objects.equals(Constant.ArMaterialType.APPLICATION.getCode(), getType());
    }

    default boolean videoFlag() {
        return Objects.equals(Constant.ArMaterialType.VIDEO.getCode(), getType());
    }

    default boolean audioFlag() {
        return Objects.equals(Constant.ArMaterialType.AUDIO.getCode(), getType());
    }

    default boolean bgFlag() {
        return Objects.equals(Constant.ArMaterialType.BACKGROUND.getCode(), getType());
    }

    /**
     * A subset of bgFlag: every fixed background also passes bgFlag, but not the reverse.
     */
    default boolean bgBoardFlag() {
        return Objects.equals(Constant.ArMaterialType.BACKGROUND.getCode(), getType())
                && Objects.equals(Constant.BackgroundType.FIXED.getCode(), getSubType());
    }

    default boolean showAsApplicationFlag() {
        return roomSelectSysFlag() || modelEditorFlag();
    }

    /**
     * True for any application, a scene model, a panorama or any background, fixed or not; the
     * scene model is the only MODEL sub-type included.
     */
    default boolean fullScreenShow() {
        return applicationFlag() || modelEditorFlag() || panoramaFlag() || bgFlag();
    }

}
