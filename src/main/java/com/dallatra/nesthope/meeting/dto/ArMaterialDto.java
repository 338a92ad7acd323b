/*
 * Carries one AR material record (ids, type codes, name, link and display settings) and builds it
 * from an ArMaterialListVo through of. Equality and hashing look only at id, type, subType and
 * link. Two copies that differ in name, tenantId, ratio or other display fields therefore count as
 * the same material.
 */
package com.dallatra.nesthope.meeting.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.dallatra.nesthope.meeting.attr.IArMaterialAttr;
import com.dallatra.nesthope.meeting.vo.ArMaterialListVo;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import java.io.Serializable;
import java.util.Objects;

/**
 * Unknown JSON properties are skipped on deserialization instead of making it fail. The no-args
 * constructor lets Jackson and of create an empty instance before the setters fill it.
 */
@NoArgsConstructor
@JsonIgnoreProperties(ignoreUnknown = true)
public class ArMaterialDto implements Serializable, IArMaterialAttr {
    @Setter
    private String id;
    @Setter
    private String tenantId;
    @Setter
    private Integer type;
    @Setter
    private Integer subType;
    @Setter
    private String name;
    @Setter
    private String link;
    @Getter
    @Setter
    private String holographicJson;
    @Getter
    @Setter
    private Double ratio;
    @Getter
    @Setter
    private String param;
    @Getter
    @Setter
    private Integer orientation;

    public String getId() { return this.id; }
    public String getTenantId() { return this.tenantId; }
    public String getLink() { return this.link; }
    public Integer getType() {
        return this.type;
    }
    public Integer getSubType() {
        return this.subType;
    }
    public String getName() {
        return this.name;
    }

    @Override
    public String toString() {
        // Built through the getters, so a null field prints as the text null.
        return "ArMaterialDto(id=" + this.getId() + ", tenantId=" + this.getTenantId() + ", type=" + this.getType() + ", subType=" + this.getSubType() + ", name=" + this.getName() + ", link=" + this.getLink() + ", holographicJson=" + this.getHolographicJson() + ", ratio=" + this.getRatio() + ", param=" + this.getParam() + ", orientation=" + this.getOrientation() + ")";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // An exact class match is required, so an instance of a subclass never equals this one.
        if (o == null || getClass() != o.getClass()) return false;
        ArMaterialDto dto = (ArMaterialDto) o;
        // These four fields must stay the same as the ones hashed below, or equal objects could
        // land in different buckets of a hash-based collection.
        return Objects.equals(id, dto.id) && Objects.equals(type, dto.type) && Objects.equals(subType, dto.subType) && Objects.equals(link, dto.link);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, type, subType, link);
    }

    /**
     * Copies fields one by one from the view object. vo must not be null, because the first getter
     * call would throw NullPointerException.
     */
    public static ArMaterialDto of(ArMaterialListVo vo) {
        ArMaterialDto dto = new ArMaterialDto();
        dto.setId(vo.getId());
        dto.setType(vo.getType());
        dto.setSubType(vo.getSubType());
        dto.setName(vo.getName());
        dto.setTenantId(vo.getTenantId());
        dto.setHolographicJson(vo.getHolographicJson());
        dto.setParam(vo.getParam());
        dto.setLink(vo.getLink());
        dto.setRatio(vo.getRatio());
        return dto;
    }

}
