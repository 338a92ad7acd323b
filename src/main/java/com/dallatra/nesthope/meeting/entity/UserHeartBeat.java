/*
 * Carries a user UUID, client type and login time, built empty or from all three values in
 * declared order.
 */
package com.dallatra.nesthope.meeting.entity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class UserHeartBeat {
    private String userUUId;
    private String clientType;
    /**
     * A boxed Long, so it stays null until set.
     */
    private Long loginTime;
}
