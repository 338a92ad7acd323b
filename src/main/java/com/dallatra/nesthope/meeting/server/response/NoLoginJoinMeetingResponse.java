/*
 * The payload is a nested Data object that bundles an AuthInfo with a JoinMeetingVO, and each one
 * is set and read independently through plain accessors.
 */
package com.dallatra.nesthope.meeting.server.response;

import com.dallatra.nesthope.meeting.entity.AuthInfo;
import com.dallatra.nesthope.meeting.entity.JoinMeetingVO;

import java.io.Serializable;

public class NoLoginJoinMeetingResponse extends BaseResponse<NoLoginJoinMeetingResponse.Data> {

    /**
     * Serializable covers this class only, so serializing it also needs AuthInfo and JoinMeetingVO
     * to be serializable or those fields to be null.
     */
    public static class Data implements Serializable {

        private AuthInfo authInfo;
        private JoinMeetingVO joinMeetingVO;
        public void setJoinMeetingVO(JoinMeetingVO joinMeetingVO) {
            this.joinMeetingVO = joinMeetingVO;
        }
        public JoinMeetingVO getJoinMeetingVO() {
            return joinMeetingVO;
        }
        public void setAuthInfo(AuthInfo authInfo) {
            this.authInfo = authInfo;
        }
        public AuthInfo getAuthInfo() {
            return authInfo;
        }
    }
}
