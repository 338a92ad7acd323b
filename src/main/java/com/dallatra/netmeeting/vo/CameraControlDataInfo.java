/*
 * Serializable holder of a single integer pan value, zero when built with no arguments.
 */
package com.dallatra.netmeeting.vo;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class CameraControlDataInfo implements Serializable {
    private int PTZData__pan;
}
