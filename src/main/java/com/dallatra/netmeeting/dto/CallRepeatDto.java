/*
 * Pairs a client type string with an int status that defaults to 0.
 */
package com.dallatra.netmeeting.dto;

import lombok.Data;

@Data
public class CallRepeatDto {

    private String clientType;

    private int status;
}
