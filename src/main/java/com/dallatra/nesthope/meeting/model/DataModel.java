/*
 * Serves as the data layer for both the meeting screen and the meeting apply-audit screen. Each
 * request method forwards its arguments unchanged to the matching call on the shared object from
 * TTApi.getApi(). The caller's CompositeDisposable and NetSubscriber are passed straight through,
 * so the caller owns cancelling the request and handling its result. The class keeps no state of
 * its own, so one instance can serve both contracts and calls can come in any order.
 */
package com.dallatra.nesthope.meeting.model;

import com.dallatra.nesthope.meeting.contract.MeetingApplyAuditContract;
import com.dallatra.nesthope.meeting.contract.MeetingContract;
import com.dallatra.nesthope.meeting.server.NetSubscriber;
import com.dallatra.nesthope.meeting.server.TTApi;
import com.dallatra.nesthope.meeting.server.response.AgoraTokenResponse;
import com.dallatra.nesthope.meeting.server.response.DeviceGroupListResponse;
import com.dallatra.nesthope.meeting.server.response.EmptyResponse;
import com.dallatra.nesthope.meeting.server.response.GetMeetingApplyAuditMessageResponse;
import com.dallatra.nesthope.meeting.server.response.GetMeetingUrlResponse;
import com.dallatra.nesthope.meeting.server.response.GetModuleResponse;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Implements two contracts at once, so the same instance can be handed to either screen's
 * presenter.
 */
public class DataModel extends BaseModel implements MeetingContract.IModel, MeetingApplyAuditContract.IModel {

    @Override
    public void requestMeetingUrl(CompositeDisposable disposable, String vendorId, NetSubscriber<GetMeetingUrlResponse> subscriber) {
        // The vendor id is the only key for this lookup.
        TTApi.getApi().getMeetingUrl(disposable, vendorId, subscriber);
    }

    @Override
    public void requestModuleList(CompositeDisposable disposable, NetSubscriber<GetModuleResponse> subscriber) {
        TTApi.getApi().getModuleList(disposable, subscriber);
    }

    @Override
    public void requestAgoraToken(CompositeDisposable disposable, String channel, String uid, NetSubscriber<AgoraTokenResponse> subscriber) {
        // Channel and uid are passed in this order, unchanged.
        TTApi.getApi().getAgoraToken(disposable, channel, uid, subscriber);
    }

    @Override
    public void startMark(CompositeDisposable disposable, String vendorId, String module, Integer resID, boolean start, NetSubscriber<EmptyResponse> subscriber) {
        // The same call serves both starting and stopping, chosen by start; resID may be null
        // because it is boxed.
        TTApi.getApi().startMark(disposable, vendorId, module, resID, start, subscriber);
    }

    @Override
    public void requestCameraMessageList(CompositeDisposable disposable, String vendorId, String module, String startTime, String endTime, NetSubscriber<DeviceGroupListResponse> subscriber) {
        // Forwards to getDeviceGroupList, so the response type is DeviceGroupListResponse; the
        // time range strings are passed unparsed.
        TTApi.getApi().getDeviceGroupList(disposable, vendorId, module, startTime, endTime, subscriber);
    }

    @Override
    public void requestMeetingApplyAuditMessage(CompositeDisposable disposable, String vendorId, NetSubscriber<GetMeetingApplyAuditMessageResponse> subscriber) {
        // Only the vendor id selects which audit message is fetched.
        TTApi.getApi().getMeetingApplyAuditMessage(disposable, vendorId, subscriber);
    }
}
