/*
 * Describes one AR area: its id, type, name, and the geometry of its hot point, label and info
 * box. Through IARInfoAttr it exposes the info box's size, position and attachment link and ratio
 * as if they were its own fields, passing each call on to the nested box. Until an info box is
 * set, those getters return null and the setters do nothing. The passed-through getters carry
 * @JsonIgnore, so in JSON these values appear only inside the nested object, and unknown JSON
 * properties are skipped on read.
 */
package com.dallatra.nesthope.meeting.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.dallatra.nesthope.meeting.attr.IARInfoAttr;
import com.dallatra.nesthope.meeting.dto.ArMaterialDto;

import lombok.Data;

import java.io.Serializable;
import java.util.Objects;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class ARInfo implements Serializable, IARInfoAttr {

    @Data
    public static class InfoBox implements Serializable, IARInfoAttr {
        private Double width;
        private Double height;
        private Double posX;
        private Double posY;
        private ArMaterialDto attachment;

        @JsonIgnore
        @Override
        public String getId() {
            // The box's id, link and ratio all come from its attachment, so each is null when no
            // attachment is set.
            return attachment != null ? attachment.getId() : null;
        }

        @JsonIgnore
        @Override
        public String getLink() {
            return attachment != null ? attachment.getLink() : null;
        }

        @JsonIgnore
        @Override
        public Double getRatio() {
            return attachment != null ? attachment.getRatio() : null;
        }

        @JsonIgnore
        @Override
        public boolean initial() {
            // Counts the box as placed only when all four geometry values are present, so a box
            // with width, height and posX but no posY returns false.
            return this.width != null && this.height != null && this.posX != null && this.posY != null;
        }
    }

    @Data
    public static class HotPoint implements Serializable {
        private Double width;
        private Double height;
        private Double posX;
        private Double posY;
    }

    @Data
    public static class Label implements Serializable {
        private Double width;
        private Double height;
        private Double posX;
        private Double posY;
    }

    private String id;
    private Integer type;
    private String areaName;
    private Integer showInfoBox;
    private HotPoint hotPoint;
    private InfoBox infoBox;
    private Label label;
    private String hotspotBox;
    private String hotspotGraph;

    @JsonIgnore
    @Override
    public String getLink() {
        // Both nulls are checked because either the info box or its attachment may be absent.
        return infoBox != null && infoBox.getAttachment() != null ? infoBox.getAttachment().getLink() : null;
    }

    @JsonIgnore
    @Override
    public Double getRatio() {
        return infoBox != null && infoBox.getAttachment() != null ? infoBox.getAttachment().getRatio() : null;
    }

    @JsonIgnore
    @Override
    public Double getWidth() {
        return infoBox != null ? infoBox.getWidth() : null;
    }

    @JsonIgnore
    @Override
    public Double getHeight() {
        return infoBox != null ? infoBox.getHeight() : null;
    }

    @JsonIgnore
    @Override
    public Double getPosX() {
        return infoBox != null ? infoBox.getPosX() : null;
    }

    @JsonIgnore
    @Override
    public Double getPosY() {
        return infoBox != null ? infoBox.getPosY() : null;
    }

    @Override
    public void setWidth(Double width) {
        // With no info box the value is silently dropped rather than creating a box to hold it.
        if (infoBox != null) infoBox.setWidth(width);
    }

    @Override
    public void setHeight(Double height) {
        if (infoBox != null) infoBox.setHeight(height);
    }

    @Override
    public void setPosX(Double posX) {
        if (infoBox != null) infoBox.setPosX(posX);
    }

    @Override
    public void setPosY(Double posY) {
        if (infoBox != null) infoBox.setPosY(posY);
    }

    @JsonIgnore
    @Override
    public ArMaterialDto getAttachment() {
        return infoBox != null ? infoBox.getAttachment() : null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ARInfo arInfo = (ARInfo) o;
        // Equality and hash rest on id alone and replace Lombok's all-field versions. Two entries
        // with the same id but different geometry are equal, and so are two entries whose ids are
        // both null.
        return Objects.equals(id, arInfo.id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }

    /**
     * 是否存在有效 ARInfo
     */
    @JsonIgnore
    @Override
    public boolean initial() {
        // Unlike InfoBox, this always reports true, whatever its fields hold.
        return true;
    }
}
