/*
 * Bundles a screen's orientation, Constant screen type and ratio type with its width and height;
 * Lombok adds accessors, equals, hashCode and toString.
 */
package com.dallatra.netmeeting.vo;

import com.dallatra.netmeeting.constant.Constant;

import lombok.Data;

@Data
public class ScreenStatusParameter {

    public int orientation;
    public Constant.ScreenType screenType;
    public Constant.ScreenRatioType screenRatioType;
    private int width;
    private int height;

    /**
     * Leaves orientation, width and height at 0 and both enum fields null until set.
     */
    public ScreenStatusParameter() {
    }

    public ScreenStatusParameter(int orientation, Constant.ScreenType screenType, Constant.ScreenRatioType screenRatioType, int width, int height) {
        this.orientation = orientation;
        this.screenType = screenType;
        this.screenRatioType = screenRatioType;
        this.width = width;
        this.height = height;
    }
}
