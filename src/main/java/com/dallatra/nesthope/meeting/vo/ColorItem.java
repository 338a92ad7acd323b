/*
 * Associates an int resource id with a color string, built empty or with both values at once.
 */
package com.dallatra.nesthope.meeting.vo;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@ToString
@NoArgsConstructor
@AllArgsConstructor
public class ColorItem {
    private int resourceId;
    private String color;
}
