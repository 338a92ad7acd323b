/*
 * Identifies a kind of AR material by a type code and a subType code. It offers ready-made
 * instances for the known kinds and factories that take the pair from a list view or an
 * ArMaterialDto. Because @Data bases equals and hashCode on both fields, a pair built by of can be
 * matched against the constants with equals or used as a map key.
 */
package com.dallatra.nesthope.meeting.dto;

import com.dallatra.nesthope.meeting.constant.Constant;
import com.dallatra.nesthope.meeting.vo.ArMaterialListVo;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.Setter;

import java.io.Serializable;

@Builder
@AllArgsConstructor
@NoArgsConstructor
@Data
public class ArMaterialTypeDto implements Serializable {
    public static final ArMaterialTypeDto HOLOGRAPHIC_WINDOW = ArMaterialTypeDto.builder().type(Constant.ArMaterialType.HOLOGRAPHIC_WINDOW.getCode()).build();
    public static final ArMaterialTypeDto IMAGE = ArMaterialTypeDto.builder().type(Constant.ArMaterialType.IMAGE.getCode()).build();
    public static final ArMaterialTypeDto GIF = ArMaterialTypeDto.builder().type(Constant.ArMaterialType.GIF.getCode()).build();
    public static final ArMaterialTypeDto MODEL_CUSTOM = ArMaterialTypeDto.builder().type(Constant.ArMaterialType.MODEL.getCode()).subType(Constant.ModelType.CUSTOM.getCode()).build();
    public static final ArMaterialTypeDto MODEL_SCENE = ArMaterialTypeDto.builder().type(Constant.ArMaterialType.MODEL.getCode()).subType(Constant.ModelType.SCENE.getCode()).build();
    public static final ArMaterialTypeDto PANORAMA_IMAGE = ArMaterialTypeDto.builder().type(Constant.ArMaterialType.PANORAMA.getCode()).subType(Constant.PanoramaType.IMAGE.getCode()).build();
    public static final ArMaterialTypeDto PANORAMA_VIDEO = ArMaterialTypeDto.builder().type(Constant.ArMaterialType.PANORAMA.getCode()).subType(Constant.PanoramaType.VIDEO.getCode()).build();
    public static final ArMaterialTypeDto BACKGROUND = ArMaterialTypeDto.builder().type(Constant.ArMaterialType.BACKGROUND.getCode()).subType(Constant.BackgroundType.UPLOAD.getCode()).build();
    public static final ArMaterialTypeDto CUSTOMIZED_MODEL = ArMaterialTypeDto.builder().type(Constant.ArMaterialType.APPLICATION.getCode()).subType(Constant.ApplicationType.CUSTOMIZED_MODEL.getCode()).build();
    public static final ArMaterialTypeDto ROOM_SELECT_SYS = ArMaterialTypeDto.builder().type(Constant.ArMaterialType.APPLICATION.getCode()).subType(Constant.ApplicationType.ROOM_SELECT_SYS.getCode()).build();
    public static final ArMaterialTypeDto IOT = ArMaterialTypeDto.builder().type(Constant.ArMaterialType.IOT.getCode()).build();
    @Setter
    private Integer type;
    /**
     * The default applies only when the builder's subType is never called. An explicit
     * subType(null) stores null instead of 0.
     */
    @Builder.Default
    @Setter
    private Integer subType = defaultSubType();
    private static Integer defaultSubType() {
        return 0;
    }

    /**
     * Passes vo's subType straight through. A vo with a null subType yields null rather than 0,
     * and the result will not equal IMAGE, GIF or any other constant whose subType is 0. vo must
     * be non-null.
     */
    public static ArMaterialTypeDto of(ArMaterialListVo vo) {
        return ArMaterialTypeDto.builder()
                .type(vo.getType())
                .subType(vo.getSubType())
                .build();
    }

    /**
     * Builds the same pair as the list-view overload, taken from an ArMaterialDto, and ignores
     * every other field of dto.
     */
    public static ArMaterialTypeDto of(ArMaterialDto dto) {
        return ArMaterialTypeDto.builder()
                .type(dto.getType())
                .subType(dto.getSubType())
                .build();
    }
}
