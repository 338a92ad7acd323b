/*
 * Holds the login result deserialized by Jackson, mapping snake_case JSON keys such as
 * access_token and expires_in onto camelCase fields through @JsonProperty.
 */
package com.dallatra.netmeeting.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import lombok.Data;

@Data
public class AuthInfo implements Serializable {
    /**
     * 租户id
     */
    @JsonProperty("tenant_id")
    private String tenantId;

    /**
     * 用户id
     */
    @JsonProperty("user_id")
    private String userId;

    /**
     * 头像
     */
    private String avatar;

    /**
     * token
     */
    @JsonProperty("access_token")
    private String accessToken;

    /**
     * token类型
     */
    @JsonProperty("token_type")
    private String tokenType;

    /**
     * token过期时间
     */
    @JsonProperty("expires_in")
    private int expiresIn;
    /**
     * 用户标识
     */
    private String userUUId;

    /**
     * 昵称
     */
    @JsonProperty("user_name")
    private String userName;

    private String type;
}
