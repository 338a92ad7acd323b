/*
 * Carries a token paired with its app id, with Lombok-generated accessors.
 */
package com.dallatra.nesthope.meeting.entity;

import lombok.Data;

@Data
public class AgoraTokenInfo {

    private String token;
    private String appId;

}
