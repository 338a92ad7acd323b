/*
 * Response type whose payload is a nested holder of two strings, a data value and an image as
 * Base64 text, both null until their setters run.
 */
package com.dallatra.nesthope.meeting.server.response;

/**
 * @Description 标注数据Response
 */
public class MarkDataResponse extends BaseResponse<MarkDataResponse.Data> {

    public static class Data{

        private String data;
        private String imageBase64;

        public String getData() {
            return data;
        }

        public String getImageBase64() {
            return imageBase64;
        }

        public void setData(String data) {
            this.data = data;
        }

        public void setImageBase64(String imageBase64) {
            this.imageBase64 = imageBase64;
        }
    }
}
