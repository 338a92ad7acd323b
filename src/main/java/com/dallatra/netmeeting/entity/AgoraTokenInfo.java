/*
 * Carries an Agora token paired with an app id.
 */
package com.dallatra.netmeeting.entity;

import lombok.Data;

@Data
public class AgoraTokenInfo {
    private String token;
    private String appId;
}
