/*
 * Single-field body carrying a token string; Lombok generates its accessors and toString.
 */
package com.dallatra.nesthope.meeting.server.request;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class PushSetRequest {

    /** token */
    private String token;

}
