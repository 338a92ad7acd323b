/*
 * Holds three floats, x, y and zoom; the no-argument constructor leaves all three at 0.0.
 */
package com.dallatra.nesthope.meeting.vo;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@ToString
@AllArgsConstructor
@NoArgsConstructor
public class DHCamera3DControlDataInfo {

    private float x;
    private float y;
    private float zoom;

}
