/*
 * Holds one AR material's fields as a Lombok data object, with generated accessors, equals and
 * hashCode, which Jackson can fill while skipping unknown JSON properties.
 */
package com.dallatra.netmeeting.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.dallatra.netmeeting.attr.IArMaterialAttr;
import com.dallatra.netmeeting.vo.ArMaterialListVo;

import java.io.Serializable;

import lombok.Data;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class ArMaterialDto implements Serializable, IArMaterialAttr {
    private String id;

    private String tenantId;

    private Integer type;

    private Integer subType;

    private String name;

    private String link;

    private String holographicJson;

    private Double ratio;

    private String param;

    private Integer orientation;

    /**
     * Copies nine fields one at a time from the list view. Orientation is not set here, so it
     * stays null. A null argument throws NullPointerException at the first getter.
     */
    public static ArMaterialDto of(ArMaterialListVo arMaterial) {
        ArMaterialDto dto = new ArMaterialDto();
        dto.setId(arMaterial.getId());
        dto.setType(arMaterial.getType());
        dto.setSubType(arMaterial.getSubType());
        dto.setName(arMaterial.getName());
        dto.setTenantId(arMaterial.getTenantId());
        dto.setHolographicJson(arMaterial.getHolographicJson());
        dto.setParam(arMaterial.getParam());
        dto.setLink(arMaterial.getLink());
        dto.setRatio(arMaterial.getRatio());
        return dto;
    }
}
