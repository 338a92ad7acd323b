/*
 * Implements the model side of both the meeting contract and the apply-audit contract by
 * forwarding each request straight to the shared TTApi instance. Every method passes the caller's
 * CompositeDisposable and NetSubscriber through unchanged, so the caller owns the subscription's
 * lifetime and the handling of its result. No state is kept here, so one instance can serve both
 * contracts.
 */
package com.dallatra.netmeeting.model;

import com.dallatra.netmeeting.contract.MeetingApplyAuditContract;
import com.dallatra.netmeeting.contract.MeetingContract;
import com.dallatra.netmeeting.server.NetSubscriber;
import com.dallatra.netmeeting.server.TTApi;
import com.dallatra.netmeeting.server.response.AgoraTokenResponse;
import com.dallatra.netmeeting.server.response.DeviceGroupListResponse;
import com.dallatra.netmeeting.server.response.EmptyResponse;
import com.dallatra.netmeeting.server.response.GetMeetingApplyAuditMessageResponse;
import com.dallatra.netmeeting.server.response.GetMeetingUrlResponse;
import com.dallatra.netmeeting.server.response.GetModuleResponse;

import io.reactivex.disposables.CompositeDisposable;

public class DataModel extends BaseModel implements MeetingContract.IModel, MeetingApplyAuditContract.IModel {

    public DataModel() {
        super();
    }

    /**
     * The user id and meeting id go to getAgoraToken as given. AgoraTokenManager calls the same
     * endpoint directly, with the agora id turned into a string, and caches the result, whereas
     * this path caches nothing.
     */
    @Override
    public void requestAgoraToken(CompositeDisposable compositeDisposable,
                                  String userId,
                                  String meetingId,
                                  NetSubscriber<AgoraTokenResponse> subscriber) {
        TTApi.getApi().getAgoraToken(compositeDisposable, userId, meetingId,
                subscriber);
    }

    /**
     * The strings p, ps and size are forwarded to getDeviceGroupList in this same order, so a
     * caller must supply them in the order the API method expects.
     */
    @Override
    public void requestCameraMessageList(CompositeDisposable compositeDisposable,
                                         String groupId,
                                         String p,
                                         String ps,
                                         String size,
                                         NetSubscriber<DeviceGroupListResponse> subscriber) {
        TTApi.getApi().getDeviceGroupList(compositeDisposable, groupId,
                p, ps, size, subscriber);
    }

    @Override
    public void requestMeetingApplyAuditMessage(CompositeDisposable compositeDisposable,
                                                String meetingId,
                                                NetSubscriber<GetMeetingApplyAuditMessageResponse> subscriber) {
        TTApi.getApi().getMeetingApplyAuditMessage(compositeDisposable, meetingId,
                subscriber);
    }

    @Override
    public void requestMeetingUrl(CompositeDisposable compositeDisposable,
                                  String meetingId,
                                  NetSubscriber<GetMeetingUrlResponse> subscriber) {
        TTApi.getApi().getMeetingUrl(compositeDisposable, meetingId,
                subscriber);
    }

    /**
     * Only the disposable and subscriber are needed, because the module list request takes no
     * parameters.
     */
    @Override
    public void requestModuleList(CompositeDisposable compositeDisposable,
                                  NetSubscriber<GetModuleResponse> subscriber) {
        TTApi.getApi().getModuleList(compositeDisposable, subscriber);
    }

    /**
     * Orientation is a boxed Integer, so callers may pass null. It is forwarded unchanged together
     * with the mark flag and the mark name.
     */
    @Override
    public void startMark(CompositeDisposable compositeDisposable,
                          String meetingId,
                          String markName,
                          Integer orientation,
                          boolean mark,
                          NetSubscriber<EmptyResponse> subscriber) {
        TTApi.getApi().startMark(compositeDisposable, meetingId, markName, orientation, mark, subscriber);
    }
}
