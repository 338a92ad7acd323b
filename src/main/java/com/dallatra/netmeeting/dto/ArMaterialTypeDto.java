/*
 * Pairs a material type code with a subtype code, so that materials can be classed by kind. The
 * shared constants name the known kinds. The two of methods build a pair from a material. Lombok's
 * generated equals compares both fields, so a built pair can be matched against a constant.
 */
package com.dallatra.netmeeting.dto;

import com.dallatra.netmeeting.constant.Constant;
import com.dallatra.netmeeting.vo.ArMaterialListVo;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class ArMaterialTypeDto implements Serializable {

    public final static ArMaterialTypeDto HOLOGRAPHIC_WINDOW = ArMaterialTypeDto.builder().type(Constant.ArMaterialType.HOLOGRAPHIC_WINDOW.getCode()).build();
    public final static ArMaterialTypeDto IMAGE = ArMaterialTypeDto.builder().type(Constant.ArMaterialType.IMAGE.getCode()).build();
    public final static ArMaterialTypeDto GIF = ArMaterialTypeDto.builder().type(Constant.ArMaterialType.GIF.getCode()).build();
    public final static ArMaterialTypeDto MODEL_CUSTOM = ArMaterialTypeDto.builder().type(Constant.ArMaterialType.MODEL.getCode()).subType(Constant.ModelType.CUSTOM.getCode()).build();
    public final static ArMaterialTypeDto MODEL_SCENE = ArMaterialTypeDto.builder().type(Constant.ArMaterialType.MODEL.getCode()).subType(Constant.ModelType.SCENE.getCode()).build();
    public final static ArMaterialTypeDto PANORAMA_IMAGE = ArMaterialTypeDto.builder().type(Constant.ArMaterialType.PANORAMA.getCode()).subType(Constant.PanoramaType.IMAGE.getCode()).build();
    public final static ArMaterialTypeDto PANORAMA_VIDEO = ArMaterialTypeDto.builder().type(Constant.ArMaterialType.PANORAMA.getCode()).subType(Constant.PanoramaType.VIDEO.getCode()).build();
    public final static ArMaterialTypeDto BACKGROUND = ArMaterialTypeDto.builder().type(Constant.ArMaterialType.BACKGROUND.getCode()).subType(Constant.BackgroundType.UPLOAD.getCode()).build();
    public final static ArMaterialTypeDto CUSTOMIZED_MODEL = ArMaterialTypeDto.builder().type(Constant.ArMaterialType.APPLICATION.getCode()).subType(Constant.ApplicationType.CUSTOMIZED_MODEL.getCode()).build();
    public final static ArMaterialTypeDto ROOM_SELECT_SYS = ArMaterialTypeDto.builder().type(Constant.ArMaterialType.APPLICATION.getCode()).subType(Constant.ApplicationType.ROOM_SELECT_SYS.getCode()).build();

    private Integer type;

    /**
     * Lombok's builder does not apply this initial 0 unless it is marked as a builder default, so
     * only the no-argument constructor starts with 0. For example, IMAGE's subType is null, so a
     * material of that type with subType 0 is not equal to it.
     */
    private Integer subType = 0;

    /**
     * Copies type and subType as they are, nulls included, so the equality checks depend on the
     * material's exact codes.
     */
    public static ArMaterialTypeDto of(ArMaterialDto arMaterialDto) {
        return ArMaterialTypeDto.builder().type(arMaterialDto.getType()).subType(arMaterialDto.getSubType()).build();
    }

    public static ArMaterialTypeDto of(ArMaterialListVo arMaterialDto) {
        return ArMaterialTypeDto.builder().type(arMaterialDto.getType()).subType(arMaterialDto.getSubType()).build();
    }
}
