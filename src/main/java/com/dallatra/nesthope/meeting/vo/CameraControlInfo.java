/*
 * Pairs a type string with a CameraControlDataInfo payload; Lombok generates getters, setters,
 * equals, hashCode and toString.
 */
package com.dallatra.nesthope.meeting.vo;

import java.io.Serializable;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class CameraControlInfo implements Serializable {

    private String type;
    private CameraControlDataInfo data;
    
}
