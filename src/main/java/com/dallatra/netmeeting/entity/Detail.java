/*
 * Carries a user's tenant and role detail, annotated for both Jackson and fastjson so either
 * library maps the same snake_case keys, while Jackson skips unknown keys.
 */
package com.dallatra.netmeeting.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class Detail implements Serializable {
    @JsonProperty("clientType")
    @JSONField(name = "clientType")
    private String clientType;

    /**
     * This is a wrapper Boolean, so a key absent from the payload leaves null, which differs from
     * false.
     */
    @JsonProperty("is_set_password")
    @JSONField(name = "is_set_password")
    private Boolean isSetPassword;

    @JsonProperty("join_tenant")
    @JSONField(name = "join_tenant")
    private Boolean joinTenant;

    /**
     * This field has no annotation, so it binds by its own name, role.
     */
    private Integer role;

    @JsonProperty("tenant_auth")
    @JSONField(name = "tenant_auth")
    private Integer tenantAuth;

    @JsonProperty("is_usable")
    @JSONField(name = "is_usable")
    private Boolean isUsable;

    @JsonProperty("role_name")
    @JSONField(name = "role_name")
    private List<String> roleName;

    @JsonProperty("role_id")
    @JSONField(name = "role_id")
    private String roleId;
}
