/*
 * Pairs the current display size with the layout parameters to use after rotation, so both travel
 * as one mutable value; Lombok adds an empty and an all-arguments constructor.
 */
package com.dallatra.nesthope.meeting.vo;

import android.graphics.Point;
import android.widget.FrameLayout;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class ScreenInfo {

    public Point displaySize; // 当前屏幕宽高
    public FrameLayout.LayoutParams layoutParams; // 屏幕旋转后布局参数

    public void setDisplaySize(Point displaySize) {
        this.displaySize = displaySize;
    }

    public void setLayoutParams(FrameLayout.LayoutParams layoutParams) {
        this.layoutParams = layoutParams;
    }
}
