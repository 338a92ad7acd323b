/*
 * Holds the token and user identity from authentication, read by Jackson from snake_case keys,
 * with Lombok @Data supplying accessors, equals and hashCode.
 */
package com.dallatra.nesthope.meeting.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import lombok.Data;

@Data
public class AuthInfo implements Serializable {
    @JsonProperty("tenant_id")
    private String tenantId;

    @JsonProperty("user_id")
    private String userId;

    private String avatar;

    @JsonProperty("access_token")
    private String accessToken;

    @JsonProperty("token_type")
    private String tokenType;

    @JsonProperty("expires_in")
    private int expiresIn;

    private String userUUId;

    @JsonProperty("user_name")
    private String userName;
    private String type;
}
