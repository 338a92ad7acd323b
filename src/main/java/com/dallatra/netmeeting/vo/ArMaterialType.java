/*
 * Defines the entries of the material-type tab list, each pairing an integer type code with a
 * display name. The shared constants are built with the Lombok builder from the code and message
 * of the matching Constant.ArMaterialType entry. ALL is the one constant built without a type
 * code. Callers read the label through getName, which passes the stored name through
 * CommonUtil.getString.
 */
package com.dallatra.netmeeting.vo;

import com.dallatra.netmeeting.constant.Constant;
import com.dallatra.netmeeting.utils.CommonUtil;
import com.dallatra.netmeeting.widgets.INameAttr;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 素材類型，會在素材管理與分享素材時作為上方Tab列表
 */
@AllArgsConstructor
@NoArgsConstructor
@Builder
@Data
public class ArMaterialType implements INameAttr {
    public final static ArMaterialType HOLOGRAPHIC_WINDOW = ArMaterialType.builder().type(Constant.ArMaterialType.HOLOGRAPHIC_WINDOW.getCode())
            .name(Constant.ArMaterialType.HOLOGRAPHIC_WINDOW.getMessage()).build();
    /**
     * ALL sets no type, so its type stays null, and its name is the literal "R.string.all" rather
     * than a message taken from Constant.
     */
    public final static ArMaterialType ALL = ArMaterialType.builder().name("R.string.all").build();
    public final static ArMaterialType IMAGE = ArMaterialType.builder().type(Constant.ArMaterialType.IMAGE.getCode())
            .name(Constant.ArMaterialType.IMAGE.getMessage()).build();
    public final static ArMaterialType GIF = ArMaterialType.builder().type(Constant.ArMaterialType.GIF.getCode())
            .name(Constant.ArMaterialType.GIF.getMessage()).build();
    public final static ArMaterialType MODEL = ArMaterialType.builder().type(Constant.ArMaterialType.MODEL.getCode())
            .name(Constant.ArMaterialType.MODEL.getMessage()).build();
    public final static ArMaterialType PANORAMA = ArMaterialType.builder().type(Constant.ArMaterialType.PANORAMA.getCode())
            .name(Constant.ArMaterialType.PANORAMA.getMessage()).build();
    public final static ArMaterialType BACKGROUND = ArMaterialType.builder().type(Constant.ArMaterialType.BACKGROUND.getCode())
            .name(Constant.ArMaterialType.BACKGROUND.getMessage()).build();
    public final static ArMaterialType APPLICATION = ArMaterialType.builder().type(Constant.ArMaterialType.APPLICATION.getCode())
            .name(Constant.ArMaterialType.APPLICATION.getMessage()).build();
    /**
     * Holds a Constant.ArMaterialType code; of the constants declared here, only ALL leaves it
     * null.
     */
    private Integer type;
    private String name;

    /**
     * Replaces the Lombok-generated getter, so every read of the name goes through
     * CommonUtil.getString instead of returning the field directly.
     */
    @Override
    public String getName() {
        return CommonUtil.getString(this.name);
    }
}
