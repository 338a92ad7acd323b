/*
 * Holds one user's map position: a type string plus x and y coordinates, all stored as strings.
 */
package com.dallatra.netmeeting.vo;

import lombok.Data;

@Data
public class MeetingMapLocInfo {

    /**
     * 用户Id
     */
    private String userUUId;

    /**
     * 设备类型
     */
    private String type;

    /**
     * x坐标
     */
    private String xPoint;

    /**
     * y坐标
     */
    private String yPoint;
}
