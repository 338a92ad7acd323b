/*
 * Carries a user id, client type and login time, and Lombok adds accessors plus empty and
 * all-field constructors.
 */
package com.dallatra.netmeeting.entity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class UserHeartBeat {
    private String userUUId;
    private String clientType;
    private Long loginTime;

}
