/*
 * Holds the single pan angle of a PTZ camera control command; the primitive int defaults to 0 when
 * unset.
 */
package com.dallatra.nesthope.meeting.vo;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class CameraControlDataInfo implements Serializable {

    /**
     * 平移的角度
     */
    private int PTZData__pan;

}
