/*
 * Pairs a meeting id with an int status that defaults to 0.
 */
package com.dallatra.netmeeting.dto;

import lombok.Data;

@Data
public class CallAccessDto {

    private String meetingId;

    private int status;
}
