/*
 * Defines the material-type choices as a type code paired with a display name, with shared
 * constants built from the codes and messages of Constant.ArMaterialType. ALL sets only a name, so
 * its type stays null. Every other constant copies both the code and the message from the matching
 * Constant entry. Callers that go through INameAttr read the name via the overridden getName,
 * which passes it through CommonUtil.getString first.
 */
package com.dallatra.nesthope.meeting.vo;

import com.dallatra.nesthope.meeting.constant.Constant;
import com.dallatra.nesthope.meeting.utils.CommonUtil;
import com.dallatra.nesthope.meeting.widgets.INameAttr;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class ArMaterialType implements INameAttr {

    /**
     * 全部
     */
    public static final ArMaterialType ALL = ArMaterialType.builder().name("R.string.all").build();

    /**
     * 机晕窗口材料
     */
    public static final ArMaterialType HOLOGRAPHIC_WINDOW = ArMaterialType.builder().type(Constant.ArMaterialType.HOLOGRAPHIC_WINDOW.getCode()).name(Constant.ArMaterialType.HOLOGRAPHIC_WINDOW.getMessage()).build();

    /**
     * 图片材料
     */
    public static final ArMaterialType IMAGE = ArMaterialType.builder().type(Constant.ArMaterialType.IMAGE.getCode()).name(Constant.ArMaterialType.IMAGE.getMessage()).build();

    /**
     * gif材料
     */
    public static final ArMaterialType GIF = ArMaterialType.builder().type(Constant.ArMaterialType.GIF.getCode()).name(Constant.ArMaterialType.GIF.getMessage()).build();

    /**
     * 模型材料
     */
    public static final ArMaterialType MODEL = ArMaterialType.builder().type(Constant.ArMaterialType.MODEL.getCode()).name(Constant.ArMaterialType.MODEL.getMessage()).build();

    /**
     * 全景材料
     */
    public static final ArMaterialType PANORAMA = ArMaterialType.builder().type(Constant.ArMaterialType.PANORAMA.getCode()).name(Constant.ArMaterialType.PANORAMA.getMessage()).build();

    /**
     * 背景材料
     */
    public static final ArMaterialType BACKGROUND = ArMaterialType.builder().type(Constant.ArMaterialType.BACKGROUND.getCode()).name(Constant.ArMaterialType.BACKGROUND.getMessage()).build();

    /**
     * 应用材料
     */
    public static final ArMaterialType APPLICATION = ArMaterialType.builder().type(Constant.ArMaterialType.APPLICATION.getCode()).name(Constant.ArMaterialType.APPLICATION.getMessage()).build();

    /**
     * 物联网材料
     */
    public static final ArMaterialType IOT = ArMaterialType.builder().type(Constant.ArMaterialType.IOT.getCode()).name(Constant.ArMaterialType.IOT.getMessage()).build();

    /**
     * 材料类型
     */
    private Integer type;

    /**
     * 材料类型名称
     */
    private String name;

    /**
     * Replaces the Lombok getter so the stored name, such as the key set on ALL, always goes
     * through CommonUtil.getString before it is returned; what comes back for null or unknown keys
     * depends on that utility.
     */
    @Override
    public String getName() {
        return CommonUtil.getString(name);
    }
}
