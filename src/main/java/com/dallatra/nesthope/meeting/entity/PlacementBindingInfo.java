/*
 * Plain data holder for one placement binding, serializable and read from JSON that may carry
 * extra keys, which are ignored; Lombok supplies accessors, equality and hash over all eleven
 * fields.
 */
package com.dallatra.nesthope.meeting.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

import lombok.Data;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class PlacementBindingInfo implements Serializable {

    private String id;
    private String tenantId;
    private String name;
    private String val;
    private Integer type;
    private String deviceId;
    private String arMaterialId;
    private String presetId;
    private String modelName;
    private String modelId;
    private String url;
}
