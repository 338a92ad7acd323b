/*
 * Carries mark settings with an image; boxed fields let each value be null.
 */
package com.dallatra.netmeeting.vo;

import lombok.Data;

import java.io.Serializable;

@Data
public class MarkAllData implements Serializable {

    private Boolean mark;

    private String data;

    private String type;

    private String imageBase64;

    private Integer orientation;

}
