/*
 * Response whose payload holds two flags, one named for the requester and one for the meeting,
 * with hand-written accessors.
 */
package com.dallatra.netmeeting.server.response;

public class CheckStatusResponse extends BaseResponse<CheckStatusResponse.Data> {
    public static class Data {
        /**
         * Primitive booleans default to false, so a payload whose setters never ran reads as
         * neither existing.
         */
        private boolean myExist;
        private boolean meetingExist;

        public boolean isMeetingExist() {
            return meetingExist;
        }

        public boolean isMyExist() {
            return myExist;
        }

        public void setMeetingExist(boolean meetingExist) {
            this.meetingExist = meetingExist;
        }

        public void setMyExist(boolean myExist) {
            this.myExist = myExist;
        }
    }
}
