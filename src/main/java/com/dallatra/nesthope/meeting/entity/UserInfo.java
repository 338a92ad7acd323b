/*
 * Holds the token and user details of a login response as one serializable bean. Lombok's @Data
 * supplies the accessors. Each snake_case key is named for both Jackson and fastjson, so both
 * libraries read and write the same JSON names. Jackson drops keys that the class does not
 * declare.
 */
package com.dallatra.nesthope.meeting.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

import java.io.Serializable;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserInfo implements Serializable {
	@JsonProperty("access_token")
	@JSONField(name = "access_token")
	private String accessToken;

	@JsonProperty("token_type")
	@JSONField(name = "token_type")
	private String tokenType;

	@JsonProperty("refresh_token")
	@JSONField(name = "refresh_token")
	private String refreshToken;

	@JsonProperty("expires_in")
	@JSONField(name = "expires_in")
	private int expiresIn;

	private String scope;

	@JsonProperty("tenant_id")
	@JSONField(name = "tenant_id")
	private String tenantId;

	@JsonProperty("user_name")
	@JSONField(name = "user_name")
	private String userName;

	@JsonProperty("is_authed")
	@JSONField(name = "is_authed")
	private boolean isAuthed;

	private String avatar;

	@JsonProperty("client_id")
	@JSONField(name = "client_id")
	private String clientId;

	@JsonProperty("role_name")
	@JSONField(name = "role_name")
	private String roleName;

	@JsonProperty("post_id")
	@JSONField(name = "post_id")
	private String postId;

	@JsonProperty("user_id")
	@JSONField(name = "user_id")
	private String userId;

	private String phone;

	@JsonProperty("company_name")
	@JSONField(name = "company_name")
	private String companyName;

	@JsonProperty("oauth_id")
	@JSONField(name = "oauth_id")
	private String oauthId;

	@JsonProperty("userUUId")
	@JSONField(name = "userUUId")
	private String userUUId;

	/**
	 * Fields without annotations, like this one, keep their Java names as JSON keys.
	 */
	private Detail detail;

	@JsonProperty("dept_id")
	@JSONField(name = "dept_id")
	private String deptId;

	private String account;

	private String jti;

	/**
	 * A boxed Long, so a missing login time stays null, unlike expiresIn.
	 */
	private Long loginTime;
}
