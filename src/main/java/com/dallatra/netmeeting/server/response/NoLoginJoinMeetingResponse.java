/*
 * Response for an anonymous join whose payload bundles auth info with the join-meeting result.
 */
package com.dallatra.netmeeting.server.response;

import com.dallatra.netmeeting.entity.AuthInfo;
import com.dallatra.netmeeting.entity.JoinMeetingVO;

import java.io.Serializable;

/**
 * @Description 匿名用户加入会议响应
 */
public class NoLoginJoinMeetingResponse extends BaseResponse<NoLoginJoinMeetingResponse.Data> {

    /**
     * Marked Serializable, so Java serialization of an instance also needs both field types to be
     * serializable; both fields stay null until set.
     */
    public static class Data implements Serializable {

        private AuthInfo authInfo;

        private JoinMeetingVO joinMeetingVO;

        public AuthInfo getAuthInfo() {
            return authInfo;
        }

        public JoinMeetingVO getJoinMeetingVO() {
            return joinMeetingVO;
        }

        public void setAuthInfo(AuthInfo authInfo) {
            this.authInfo = authInfo;
        }

        public void setJoinMeetingVO(JoinMeetingVO joinMeetingVO) {
            this.joinMeetingVO = joinMeetingVO;
        }
    }

}
