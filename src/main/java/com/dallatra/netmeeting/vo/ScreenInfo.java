/*
 * Mutable record of a display size and FrameLayout layout parameters; Lombok generates getters,
 * setters, equality, toString, an empty constructor and one taking both fields in declaration
 * order.
 */
package com.dallatra.netmeeting.vo;

import android.graphics.Point;
import android.widget.FrameLayout;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * 屏幕信息
 */
@NoArgsConstructor
@AllArgsConstructor
@ToString
@Data
public class ScreenInfo {
    public Point displaySize;
    public FrameLayout.LayoutParams layoutParams;
}
