/*
 * Plain data classes that Jackson binds from a holographic meeting layout JSON: one canvas
 * description and a list of layers, each with size, position, scaling, corner radii and an
 * optional event area. Unknown keys are ignored in every class, and Lombok @Data generates the
 * accessors.
 */
package com.dallatra.nesthope.meeting.vo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import lombok.Data;

import java.util.List;

/**
 * 全息会议布局json
 */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class HolographicJsonVo {
    /**
     * Stays null if the JSON has no layer list, so callers must check before iterating.
     */
    private List<LayerInfo> layerList;
    private CanvasInfo canvasInfo;

    @Data
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class LayerInfo {
        private String url;
        /**
         * Primitive fields like this become 0 when their key is absent, so 0 cannot be told apart
         * from a missing value.
         */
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
        private double proportion;
        private int total_radius;
        private Border_radius border_radius;
        private int default_width;
        private int default_height;
        private int area_ratio_canvas;
        private int event_material_type;
        /**
         * Boxed Double, so an absent key stays null rather than 0.0 and callers must check for
         * null before unboxing.
         */
        private Double event_material_ratio;
        private String event_preview_position;
    }

    @Data
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Event_area {
        private int width;
        private int height;
        private int x_axis;
        private int y_axis;
    }

    @Data
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Border_radius {
        private int left_top;
        private int right_top;
        private int left_bottom;
        private int right_bottom;

    }

    @Data
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class CanvasInfo {
        private int type;
        private int used;
        private int width;
        private int height;
        private int x_axis;
        private int y_axis;
        private double scale_h;
        private double scale_w;
        private int size_lock;
        /**
         * Boxed like event_material_ratio, so it stays null when absent, unlike the primitive
         * scale fields.
         */
        private Double proportion;
        private int total_radius;
        private Border_radius border_radius;
    }
}
