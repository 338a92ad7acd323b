/*
 * Pairs an int resource id with a color string, via Lombok.
 */
package com.dallatra.netmeeting.vo;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class ColorItem {
    private int resourceId;
    private String color;
}
