/*
 * Serializable phone state made of a channel number, user id and orientation, built either empty
 * or with all three fields.
 */
package com.dallatra.netmeeting.vo;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

@AllArgsConstructor
@NoArgsConstructor
@Data
public class PhoneStateInfo implements Serializable {
    private String channelNum;
    private String userUUId;
    private Integer orientation;
}
