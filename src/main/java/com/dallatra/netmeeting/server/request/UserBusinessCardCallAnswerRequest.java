/*
 * Holds only the id of the calling user, as a string.
 */
package com.dallatra.netmeeting.server.request;

import lombok.Data;

/**
 * 接听用户名片通话
 */
@Data
public class UserBusinessCardCallAnswerRequest {
    private String fromUserId;
}
