/*
 * Holds one AR node as mapped by Jackson, with hot point, info box and label geometry in nested
 * holder classes. The IARInfoAttr size, position, link, ratio and attachment accessors delegate to
 * the nested InfoBox, so they read null and their setters do nothing until infoBox is set. The
 * delegating getters carry @JsonIgnore so they are not written as extra top-level properties
 * beside infoBox.
 */
package com.dallatra.netmeeting.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.dallatra.netmeeting.attr.IARInfoAttr;
import com.dallatra.netmeeting.dto.ArMaterialDto;
import lombok.Data;

import java.io.Serializable;
import java.util.Objects;

/**
 * Unknown JSON properties are skipped rather than failing deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Data
public class ARInfo implements Serializable, IARInfoAttr {

    /**
     * ARNode数据id
     */
    private String id;

    /**
     * 类型
     */
    private Integer type;

    /**
     * AR区域分组名称
     */
    private String areaName;

    /**
     * 是否显示信息框
     */
    private Integer showInfoBox;

    /**
     * 信息热点
     */
    private HotPoint hotPoint;

    /**
     * 信息框
     */
    private InfoBox infoBox;

    /**
     * 以Label形式添加信息
     */
    private Label label;

    /**
     * 热点盒子类型
     */
    private String hotspotBox;

    /**
     * 图形热点类型
     */
    private String hotspotGraph;

    @JsonIgnore
    @Override
    public Double getRatio() {
        // Both infoBox and its attachment are checked, so a box without an attachment gives null
        // instead of throwing.
        return infoBox != null && infoBox.getAttachment() != null ?
               infoBox.getAttachment().getRatio() : null;
    }

    @JsonIgnore
    @Override
    public Double getHeight() {
        return infoBox != null ? infoBox.getHeight() : null;
    }

    @Override
    public void setHeight(Double height) {
        // With no infoBox the height is silently dropped; the width and position setters below
        // behave the same way.
        if (infoBox != null) {
            infoBox.setHeight(height);
        }
    }

    @JsonIgnore
    @Override
    public ArMaterialDto getAttachment() {
        return infoBox != null ? infoBox.getAttachment() : null;
    }

    @JsonIgnore
    @Override
    public String getLink() {
        return infoBox != null && infoBox.getAttachment() != null ? infoBox.getAttachment().getLink() : null;
    }

    @JsonIgnore
    @Override
    public Double getWidth() {
        return infoBox != null ? infoBox.getWidth() : null;
    }

    @Override
    public void setWidth(Double width) {
        if (infoBox != null) {
            infoBox.setWidth(width);
        }
    }

    @JsonIgnore
    @Override
    public Double getPosX() {
        return infoBox != null ? infoBox.getPosX() : null;
    }

    @Override
    public void setPosX(Double posX) {
        if(infoBox != null) {
            infoBox.setPosX(posX);
        }
    }

    @JsonIgnore
    @Override
    public Double getPosY() {
        return infoBox != null ? infoBox.getPosY() : null;
    }

    @Override
    public void setPosY(Double posY) {
        if (infoBox != null) {
            infoBox.setPosY(posY);
        }
    }

    /**
     * The node itself always counts as initialized; InfoBox applies its own check.
     */
    @JsonIgnore
    @Override
    public boolean initial() {
        return true;
    }

    /**
     * Its own geometry fields, through their Lombok getters and setters, satisfy the interface,
     * and the attached material supplies id, link and ratio.
     */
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
            return attachment != null ? attachment.getId() : null;
        }

        /**
         * True only when all four geometry values are set, for example width 200, height 100, posX
         * 0, posY 0; any null gives false.
         */
        @JsonIgnore
        @Override
        public boolean initial() {
            return this.width != null && this.height != null && this.posX != null && this.posY != null;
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

    /**
     * Equality uses id only, so nodes with the same id match even if their boxes differ, and two
     * nodes with null ids are equal; Lombok generates no equals or hashCode since these exist.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ARInfo arInfo = (ARInfo) o;
        return Objects.equals(id, arInfo.id);
    }

    /**
     * Hashes id alone to stay consistent with equals.
     */
    @Override
    public int hashCode() {
        return Objects.hash(id);
    }
}
