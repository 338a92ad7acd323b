/*
 * Describes the server's reply to a file upload: the generic BaseResponse envelope carries a Data
 * object with the uploaded file's link, domain, stored name and original name. Data is a plain
 * bean with a no-argument constructor and setters, so a JSON mapper such as Jackson can fill it
 * from the reply body.
 */
package com.dallatra.nesthope.meeting.server.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 上传文件响应参数
 */
public class UploadFileResponse extends BaseResponse<UploadFileResponse.Data> implements Serializable {

    /**
     * Extra keys in the reply JSON are skipped instead of making deserialization fail, so new
     * server fields don't break parsing.
     */
    @JsonIgnoreProperties(ignoreUnknown=true)
    public static class Data{
        private String link;
        private String domain;
        private String name;
        private String originalName;

        public String getDomain() {
            return domain;
        }

        public String getLink() {
            return link;
        }

        public String getName() {
            return name;
        }

        public String getOriginalName() {
            return originalName;
        }

        public void setDomain(String domain) {
            this.domain = domain;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOriginalName(String originalName) {
            this.originalName = originalName;
        }

        @Override
        public String toString() {
            return "MeetingChatFileDataResp{" +
                    "link='" + link + '\'' +
                    ", domain='" + domain + '\'' +
                    ", name='" + name + '\'' +
                    ", originalName='" + originalName + '\'' +
                    '}';
        }
    }


}
