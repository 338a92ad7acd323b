/*
 * The payload is a nested Data object holding two boolean flags behind hand-written getters and
 * setters, and both flags stay false until they are set.
 */
package com.dallatra.nesthope.meeting.server.response;

public class CheckStatusResponse extends BaseResponse<CheckStatusResponse.Data> {

    /**
     * The flags are primitive booleans, so a value that was never set cannot be told apart from an
     * explicit false.
     */
    public static class Data {
        //会议是否存在
        private boolean meetingExist;
        //自己是否已经存在
        private boolean myExist;

        public boolean isMeetingExist() {
            return meetingExist;
        }

        public void setMeetingExist(boolean meetingExist) {
            this.meetingExist = meetingExist;
        }

        public boolean isMyExist() {
            return myExist;
        }

        public void setMyExist(boolean myExist) {
            this.myExist = myExist;
        }
    }
}
