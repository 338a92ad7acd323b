/*
 * Maps the JSON of a holographic file onto plain objects: one canvas description plus a list of
 * layers, each of which can carry an event area and per-corner border radii. Lombok @Data supplies
 * the accessors Jackson uses, and each class ignores JSON keys it does not declare.
 */
package com.dallatra.netmeeting.vo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

import lombok.Data;

/**
 * @description 全息文件内容json对象
 */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class HolographicJsonVo {

    /**
     * Stays null, not empty, when the JSON has no layer list.
     */
    private List<LayerInfo> layerList;
    private CanvasInfo canvasInfo;



    /**
     * 画布信息
     */

    @Data
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class CanvasInfo{

        private int type;
        private int used;
        private int width;
        private int height;
        /**
         * Snake-case names match JSON keys as written, since Lombok's getX_axis gives the Jackson
         * property x_axis.
         */
        private int x_axis;
        private int y_axis;
        private double scale_h;
        private double scale_w;
        private int size_lock;
        /**
         * Boxed, so an absent proportion stays null, while absent primitive fields read as 0.
         */
        private Double proportion;
        private int total_radius;
        private Border_radius border_radius;

    }



    @Data
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class LayerInfo {

        private String url;
        private int type;
        private int width;
        private int height;
        private int x_axis;
        private int y_axis;
        private int display;
        private int opacity;
        private double scale_h;
        private double scale_w;
        private int z_index;
        private String event_id;
        private int size_lock;
        private String align_type;
        private Event_area event_area;
        private String event_link;
        private int event_type;
        private int layer_lock;
        private String layer_name;
        /**
         * Primitive here, so a missing key reads as 0.0 rather than null as on the canvas.
         */
        private double proportion;
        private int total_radius;
        private Border_radius border_radius;
        private int default_width;
        private int default_height;
        private int area_ratio_canvas;
        private int event_material_type;
        private Double event_material_ratio;
        private String event_preview_position;
    }

    @Data
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Event_area{

        /**
         * Rectangle of the layer's event area, in the same width, height and axis terms as a
         * layer.
         */
        private int width;
        private int height;
        private int x_axis;
        private int y_axis;


    }

    @Data
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Border_radius{

        /**
         * Radius per corner; a corner missing from the JSON reads as 0.
         */
        private int left_top;
        private int right_top;
        private int left_bottom;
        private int right_bottom;
    }
}
