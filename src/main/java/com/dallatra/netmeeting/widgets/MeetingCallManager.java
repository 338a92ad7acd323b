/*
 * Holds call state for the whole process as one shared instance. It keeps a calling flag, a flag
 * for a server check in flight, and LiveData for whether the user is in a meeting, the current
 * invitation and the user being called. checkCallingExists asks the server whether a call is
 * pending. If one is, it opens the receive screen that matches the call type through gotoActivity;
 * if none is, it finishes the receive activity. Callers set and read the flags and LiveData
 * through the getters and setters.
 */
package com.dallatra.netmeeting.widgets;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.dallatra.netmeeting.App;
import com.dallatra.netmeeting.constant.Constant;
import com.dallatra.netmeeting.entity.AddressBookUserInfo;
import com.dallatra.netmeeting.server.NetSubscriber;
import com.dallatra.netmeeting.server.TTApi;
import com.dallatra.netmeeting.server.response.CheckCallingExistsResponse;
import com.dallatra.netmeeting.ui.meeting.BaseCallReceiveActivity;
import com.dallatra.netmeeting.ui.meeting.MeetingCallReceiveActivity;
import com.dallatra.netmeeting.ui.meeting.MerchantsCallReceiveActivity;
import com.dallatra.netmeeting.ui.meeting.OneCallOneReceiveActivity;
import com.dallatra.netmeeting.ui.meeting.UserBusinessCardCallReceiveActivity;
import com.dallatra.netmeeting.utils.NetworkUtils;
import com.dallatra.netmeeting.vo.MeetingInviteVo;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Objects;

public class MeetingCallManager {

    /**
     * Created lazily in getInstance; the constructor is private, so getInstance is the only way to
     * obtain it.
     */
    private static MeetingCallManager instance;

    private boolean calling;
    private boolean isCheckCalling;
    private final MutableLiveData<Boolean> hasMeeting = new MutableLiveData<>();
    private final MutableLiveData<MeetingInviteVo> meetingInvite = new MutableLiveData<>();
    private final MutableLiveData<AddressBookUserInfo> callingTo = new MutableLiveData<>();


    private MeetingCallManager() {
    }

    public static MeetingCallManager getInstance() {
        if (null == instance) {
            synchronized (MeetingCallManager.class) {
                if (null == instance) {
                    instance = new MeetingCallManager();
                }
            }
        }

        return instance;
    }

    /**
     * Returns false when no call target is set; otherwise it compares user ids with
     * TextUtils.equals.
     */
    public boolean callingEachOther(String userId) {
        AddressBookUserInfo addressBookUserInfo = getCallingTo().getValue();
        return addressBookUserInfo != null && TextUtils.equals(addressBookUserInfo.getUserId(), userId);
    }

    public void checkCallingExists(Context context, CompositeDisposable compositeDisposable) {
        // The request is skipped when there is no network, no logged-in user, or a receive screen
        // is already in front.
        if (!NetworkUtils.isNetworkAvailable(false))
            return;

        if (App.getInstance().getUserInfo() == null)
            return;

        if (App.getInstance().isCallReceiveActivityTop())
            return;

        TTApi.getApi().checkCallingExists(compositeDisposable, new NetSubscriber<CheckCallingExistsResponse>() {
            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                // The in-flight flag is set in onStart and cleared on both failure and success, so
                // isCheckCalling reports a check only while the request is running.
                isCheckCalling = false;
            }

            @Override
            protected void onStart() {
                isCheckCalling = true;
            }

            @Override
            public void onSuccess(CheckCallingExistsResponse response) {
                // Assumes the response always carries data; an existing call carries the
                // invitation used to pick the screen.
                if (response.getData().isExists()) {
                    MeetingCallManager.getInstance().gotoActivity(context, response.getData().getMeetingInfo());
                } else {
                    // With no pending call, a receive screen that may still be open is closed.
                    App.getInstance().finishCallReceiveActivity();
                }

                isCheckCalling = false;
            }
        });
    }

    public void clear() {
        // Only the calling flag is reset; the LiveData values keep their last values.
        calling = false;
    }

    public MutableLiveData<AddressBookUserInfo> getCallingTo() {
        return callingTo;
    }

    public MutableLiveData<Boolean> getHasMeeting() {
        return hasMeeting;
    }

    public MutableLiveData<MeetingInviteVo> getMeetingInvite() {
        return meetingInvite;
    }

    public void gotoActivity(Context context, MeetingInviteVo meetingInviteVo) {
        // The call type is matched against each enum code in turn; an unknown type opens nothing.
        // The application context is passed, so the launch does not keep the caller's activity.
        if (Objects.equals(Constant.MeetingCallType.ONE_TO_ONE.getCode(), meetingInviteVo.getCallType())) {
            BaseCallReceiveActivity.gotoActivity(context.getApplicationContext(), meetingInviteVo, OneCallOneReceiveActivity.class);
        } else if (Objects.equals(Constant.MeetingCallType.NORMAL.getCode(), meetingInviteVo.getCallType())) {
            BaseCallReceiveActivity.gotoActivity(context.getApplicationContext(), meetingInviteVo, MeetingCallReceiveActivity.class);
        } else if (Objects.equals(Constant.MeetingCallType.SEAT.getCode(), meetingInviteVo.getCallType())) {
            BaseCallReceiveActivity.gotoActivity(context.getApplicationContext(), meetingInviteVo, MerchantsCallReceiveActivity.class);
        } else if (Objects.equals(Constant.MeetingCallType.USER_BUSINESS_CARD.getCode(), meetingInviteVo.getCallType())) {
            BaseCallReceiveActivity.gotoActivity(context.getApplicationContext(), meetingInviteVo, UserBusinessCardCallReceiveActivity.class);
        }
    }

    public boolean hasMeeting() {
        Boolean value = getHasMeeting().getValue();
        // An unset value counts as not in a meeting.
        return value != null && value;
    }

    public boolean isCalling() {
        return calling;
    }

    public boolean isCheckCalling() {
        return isCheckCalling;
    }

    public void postCallingTo(AddressBookUserInfo userInfo) {
        // The equality check skips posting a value already held; postValue may be called off the
        // main thread but applies later, so the check does not see a post that is still pending.
        if (!Objects.equals(userInfo, getCallingTo().getValue())) {
            getCallingTo().postValue(userInfo);
        }
    }

    public void setCalling(boolean calling) {
        this.calling = calling;
    }

    public void setCallingTo(AddressBookUserInfo userInfo) {
        // Same check as postCallingTo, but setValue must be called on the main thread and updates
        // at once.
        if (!Objects.equals(userInfo, getCallingTo().getValue())) {
            getCallingTo().setValue(userInfo);
        }
    }

    public void setHasMeeting(boolean hasMeeting) {
        // Unlike the callingTo setters, this always notifies observers, even when the value is the
        // same.
        getHasMeeting().setValue(hasMeeting);
    }

}
