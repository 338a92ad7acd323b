/*
 * Request body holding a single token string, with Lombok-generated accessors.
 */
package com.dallatra.netmeeting.server.request;

import lombok.Data;

@Data
public class PushSetRequest {
    private String token;
}
