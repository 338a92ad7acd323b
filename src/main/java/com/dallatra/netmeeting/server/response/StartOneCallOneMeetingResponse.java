/*
 * Server reply to starting a one-to-one meeting: Data holds the meeting details and an int type,
 * and Lombok makes both fields private and generates their accessors.
 */
package com.dallatra.netmeeting.server.response;

import com.dallatra.netmeeting.entity.OneCallOneMeetingDetail;

import lombok.AccessLevel;
import lombok.experimental.FieldDefaults;

/**
 * 1v1 发起会议 返回响应参数
 */
public class StartOneCallOneMeetingResponse extends BaseResponse<StartOneCallOneMeetingResponse.Data>{

    @lombok.Data
    @FieldDefaults(level = AccessLevel.PRIVATE)
    public static class Data{

        /**
         * 会议信息
         */
        OneCallOneMeetingDetail meetingInfo;

        /**
         * 类型
         */
        int type;

    }
}
