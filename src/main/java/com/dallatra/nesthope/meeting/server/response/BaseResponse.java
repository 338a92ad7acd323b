package com.dallatra.nesthope.meeting.server.response;

import lombok.Data;

/**
 * Envelope of every server answer: code 200 with success true is a success, msg tells why not.
 */
@Data
public class BaseResponse<T> {
    private int code;
    private boolean success;
    private String msg;
    private T data;

    public boolean getSuccess() {
        return success;
    }
}
