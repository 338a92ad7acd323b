package com.dallatra.nesthope.meeting.server.response;

/**
 * The snapshot a running mark is drawn on: the image and its MarkImageType code.
 */
public class GetFrameResponse extends BaseResponse<GetFrameResponse.Data> {
    @lombok.Data
    public static class Data {
        private String imageBase64;
        private String type;
    }
}
