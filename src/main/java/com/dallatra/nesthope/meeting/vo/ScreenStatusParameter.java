/*
 * Bundles a screen's orientation, type, ratio category, width and height into one value; the
 * all-arguments constructor takes them in that order.
 */
package com.dallatra.nesthope.meeting.vo;

import com.dallatra.nesthope.meeting.constant.Constant;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class ScreenStatusParameter {
    public int orientation;
    public Constant.ScreenType screenType;
    public Constant.ScreenRatioType screenRatioType;
    /**
     * Width and height are private, unlike the public fields above, so other code reads them
     * through the generated getters.
     */
    private int width;
    private int height;

    public void setHeight(int height) {
        this.height = height;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setScreenRatioType(Constant.ScreenRatioType screenRatioType) {
        this.screenRatioType = screenRatioType;
    }

    public void setScreenType(Constant.ScreenType screenType) {
        this.screenType = screenType;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
