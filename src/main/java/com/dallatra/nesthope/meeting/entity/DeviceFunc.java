/*
 * Holds one int flag per device function, telling which functions a device supports, with Lombok
 * accessors, equals and hashCode.
 */
package com.dallatra.nesthope.meeting.entity;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@EqualsAndHashCode
@ToString
@Setter
@Getter
public class DeviceFunc implements Serializable {
    //是否支持3D定位
    private int threeDPosition;
    //是否支持预置位
    private int preset;
    //是否支持intercom
    private int intercom;
    //是否支持ptz
    private int gimbalControl;
    //是否支持io
    private int ioTrigger;
}
