/*
 * Handles member-panel actions for the current meeting. The detail-camera toggle is broadcast as
 * an event bus event. The microphone toggle mutes local Agora audio and, once that succeeds,
 * publishes the changed member state over MQTT. Permission requests go to the server through
 * TTApi. Meeting id, user info and the shared MeetingViewModel are captured once at construction,
 * and MeetingMemberPresenterHandler can wrap this presenter to run network, window-lock and
 * permission checks before these methods.
 */
package com.dallatra.nesthope.meeting.persenter.impl;

import com.dallatra.nesthope.meeting.App;
import com.dallatra.nesthope.meeting.EventBusManager;
import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.constant.Constant;
import com.dallatra.nesthope.meeting.contract.MeetingMemberContract;
import com.dallatra.nesthope.meeting.entity.MeetingMember;
import com.dallatra.nesthope.meeting.entity.UserInfo;
import com.dallatra.nesthope.meeting.event.Event;
import com.dallatra.nesthope.meeting.model.DataModel;
import com.dallatra.nesthope.meeting.module.agora.AgoraClient;
import com.dallatra.nesthope.meeting.persenter.BasePresenter;
import com.dallatra.nesthope.meeting.server.NetSubscriber;
import com.dallatra.nesthope.meeting.server.TTApi;
import com.dallatra.nesthope.meeting.server.response.BooleanResponse;
import com.dallatra.nesthope.meeting.utils.JsonUtil;
import com.dallatra.nesthope.meeting.utils.MqttUtils;
import com.dallatra.nesthope.meeting.utils.ToastUtil;
import com.dallatra.nesthope.meeting.viewmodel.MeetingViewModel;

public class MeetingMemberPresenter extends BasePresenter<MeetingMemberContract.IView, DataModel>
    implements MeetingMemberContract.IPresenter {
    /**
     * Shared singleton view model; it supplies the local member whose state is republished after a
     * mute change.
     */
    private final MeetingViewModel meetingViewModel;
    private final UserInfo userInfo;
    private final String meetingId;

    public MeetingMemberPresenter(){
        this.meetingId = App.getInstance().getCurrentMeetingId();
        // User info is captured at construction and supplies the UUID and name sent with auth
        // requests.
        this.userInfo = App.getInstance().getUserInfo();
        this.meetingViewModel = MeetingViewModel.getInstance();
    }

    @Override
    public void onBtnScreenControlClick() {

    }

    @Override
    public void onBtnCameraControlClick() {

    }

    @Override
    public void onBtnDetailCameraClick(boolean activate) {
        EventBusManager.getInstance().post(Event.getMuteDetailCameraEvent(activate));
    }

    @Override
    public void onBtnMicrophoneClick(boolean activate) {
        // Publishes only when the callback reports true; a null or false result leaves everything
        // unchanged. Activate true means muted, so the published microphone flag is its inverse,
        // for example activate true gives microphoneOn false.
        AgoraClient.getInstance().muteLocalAudioStream(activate, (success) -> {
            if (success != null && success) {
                MeetingMember member = meetingViewModel.getSelfMeetingMember().getValue();
                if (member != null) {
                    // Serialising and deserialising through JSON builds a new MeetingMember, so
                    // the flag is changed on that object and not on the one held by the view
                    // model.
                    MeetingMember meetingMember = JsonUtil.string2Obj(JsonUtil.obj2String(member), MeetingMember.class);
                    meetingMember.setMicrophoneOn(!activate);
                    MqttUtils.publishMeetingMemberManageMessage(meetingMember);
                }
            }
        });
    }

    @Override
    public void onBtnMarkClick() {

    }

    @Override
    public void applyForAuth(Constant.Auth auth) {
        // Sends the meeting id, the auth code and the user's UUID and name, with null in the next
        // argument; the request is tied to the view's composite disposable.
        TTApi.getApi().applyForAuth(getView().getCompositeDisposable(), meetingId, auth.getCode(), userInfo.getUserUUId(), userInfo.getUserName(),
            null, new NetSubscriber<BooleanResponse>() {
                @Override
                public void onSuccess(BooleanResponse response) {
                    // A success toast appears only when the server's data is true; false shows
                    // nothing.
                    if (response.getData()) {
                        ToastUtil.showToast(getView().getContext(), getView().getContext().getString(R.string.apply_for_auth_success));
                    }
                }
            });
    }
}
