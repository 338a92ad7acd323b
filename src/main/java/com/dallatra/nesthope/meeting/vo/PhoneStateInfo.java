/*
 * Serializable phone state for one user on a channel, with Lombok-generated all-args and no-args
 * constructors.
 */
package com.dallatra.nesthope.meeting.vo;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class PhoneStateInfo implements Serializable {
    private String channelNum;
    private String userUUId;
    private Integer orientation;
}
