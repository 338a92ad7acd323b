/*
 * Holds the data part of a response that reports one IO port's status: its numeric ID, a type
 * string and a status string. Each is exposed through a plain getter and setter, and the outer
 * class supplies the shared response wrapper.
 */
package com.dallatra.nesthope.meeting.server.response;

public class YsyIoOutputStatusResponse extends BaseResponse<YsyIoOutputStatusResponse.Data> {
    @lombok.Data
    public static class Data {
        private Integer ioPortID;
        private String ioPortType;
        private String ioStatus;
        public void setIoPortID(Integer ioPortID) {
            this.ioPortID = ioPortID;
        }
        public void setIoPortType(String ioPortType) {
            this.ioPortType = ioPortType;
        }
        public void setIoStatus(String ioStatus) {
            this.ioStatus = ioStatus;
        }
        public Integer getIoPortID() {
            return ioPortID;
        }

        public String getIoPortType() {
            return ioPortType;
        }

        public String getIoStatus() {
            return ioStatus;
        }
    }
}
