/*
 * Carries out actions from the meeting-member screen: it sends authority requests to the server,
 * mutes or unmutes the local audio stream, and posts a detail-camera event on the event bus. A
 * microphone change is announced to other participants only after the audio layer reports success,
 * by publishing an updated copy of the user's own member record over MQTT. The meeting id, the
 * user info and the shared MeetingViewModel are captured when the presenter is created.
 */
package com.dallatra.netmeeting.persenter.impl;

import com.dallatra.netmeeting.App;
import com.dallatra.netmeeting.EventBusManager;
import com.dallatra.netmeeting.R;
import com.dallatra.netmeeting.constant.Constant;
import com.dallatra.netmeeting.contract.MeetingMemberContract;
import com.dallatra.netmeeting.entity.MeetingMember;
import com.dallatra.netmeeting.entity.UserInfo;
import com.dallatra.netmeeting.event.Event;
import com.dallatra.netmeeting.model.DataModel;
import com.dallatra.netmeeting.module.agora.AgoraClient;
import com.dallatra.netmeeting.persenter.BasePresenter;
import com.dallatra.netmeeting.server.NetSubscriber;
import com.dallatra.netmeeting.server.TTApi;
import com.dallatra.netmeeting.server.response.BooleanResponse;
import com.dallatra.netmeeting.utils.JsonUtil;
import com.dallatra.netmeeting.utils.MqttUtils;
import com.dallatra.netmeeting.utils.ToastUtil;
import com.dallatra.netmeeting.viewmodel.MeetingViewModel;

public class MeetingMemberPresenter extends BasePresenter<MeetingMemberContract.IView, DataModel>
        implements MeetingMemberContract.IPresenter {
    /**
     * Captured at construction; applyForAuth sends this meeting id together with the user's id and
     * name on every request.
     */
    private final String meetingId = App.getInstance().getCurrentMeetingId();
    private final UserInfo userInfo = App.getInstance().getUserInfo();
    private final MeetingViewModel meetingViewModel = MeetingViewModel.getInstance();

    @Override
    public void applyForAuth(Constant.Auth auth) {
        TTApi.getApi().applyForAuth(getView().getCompositeDisposable(), meetingId, auth.getCode(), userInfo.getUserUUId(), userInfo.getUserName(), null, new NetSubscriber<BooleanResponse>() {
            @Override
            public void onSuccess(BooleanResponse response) {
                // A response whose data is false ends silently; only a true result shows the
                // success toast.
                if (response.getData()) {
                    ToastUtil.showToast(getView().getContext(), getView().getContext().getString(R.string.apply_for_auth_success));
                }
            }
        });
    }

    @Override
    public void onBtnScreenControlClick() {

    }

    @Override
    public void onBtnCameraControlClick() {

    }

    @Override
    public void onBtnMicrophoneClick(boolean mute) {
        // The callback receives the outcome of the mute call, and the requested state is passed
        // along so that the published record matches it.
        AgoraClient.getInstance().muteLocalAudioStream(mute, success -> updateMicrophoneMuteState(mute, success));
    }

    @Override
    public void onBtnDetailCameraClick(boolean open) {
        EventBusManager.getInstance().post(Event.getMuteDetailCameraEvent(open));
    }

    @Override
    public void onBtnMarkClick() {

    }

    private void updateMicrophoneMuteState(boolean mute, Boolean success) {
        // A null or false outcome means the local stream did not change, so nothing is published.
        if (success == null || !success) {
            return;
        }

        MeetingMember selfMeetingMember = (MeetingMember) meetingViewModel.getSelfMeetingMember().getValue();
        if (selfMeetingMember != null) {
            // Serialising and then parsing builds a separate object, so setting the flag below
            // leaves the member held in the view model untouched.
            MeetingMember clone = JsonUtil.string2Obj(JsonUtil.obj2String(selfMeetingMember), MeetingMember.class);
            // microphoneOn is the inverse of mute: a mute request of true publishes microphoneOn
            // as false.
            clone.setMicrophoneOn(!mute);
            MqttUtils.publishMeetingMemberManageMessage(clone);
        }
    }
}
