/*
 * Process-wide singleton that holds call state: LiveData for whether a meeting is active, the
 * pending invite and the user being called, plus plain calling and checking flags.
 * checkCallingExists asks the server whether a call is still pending. If one is, gotoActivity
 * opens the receive screen that matches the call type; if not, the receive activity is finished.
 */
package com.dallatra.nesthope.meeting.widgets;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.dallatra.nesthope.meeting.App;
import com.dallatra.nesthope.meeting.constant.Constant;
import com.dallatra.nesthope.meeting.entity.AddressBookUserInfo;
import com.dallatra.nesthope.meeting.server.NetSubscriber;
import com.dallatra.nesthope.meeting.server.TTApi;
import com.dallatra.nesthope.meeting.server.response.CheckCallingExistsResponse;
import com.dallatra.nesthope.meeting.ui.meeting.MeetingCallReceiveActivity;
import com.dallatra.nesthope.meeting.ui.meeting.MerchantsCallReceiveActivity;
import com.dallatra.nesthope.meeting.ui.meeting.OneCallOneReceiveActivity;
import com.dallatra.nesthope.meeting.ui.meeting.UserBusinessCardCallReceiveActivity;
import com.dallatra.nesthope.meeting.utils.NetworkUtils;
import com.dallatra.nesthope.meeting.vo.MeetingInviteVo;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Objects;

public class MeetingCallManager {
    /**
     * Starts with no value; hasMeeting() reads null as false.
     */
    private final MutableLiveData<Boolean> hasMeeting = new MutableLiveData<>();
    private final MutableLiveData<MeetingInviteVo> meetingInvite = new MutableLiveData<>();
    // 呼叫对方
    private final MutableLiveData<AddressBookUserInfo> callingTo = new MutableLiveData<>();
    /**
     * Created lazily on the first getInstance call.
     */
    private static MeetingCallManager instance;
    private boolean calling;
    /**
     * True from the request start in checkCallingExists until its success or failure callback
     * runs.
     */
    private boolean isCheckCalling;

    private MeetingCallManager() {
    }

    public static MeetingCallManager getInstance() {
        if (instance == null) {
            synchronized (MeetingCallManager.class) {
                if (instance == null) {
                    instance = new MeetingCallManager();
                }
            }
        }
        return instance;
    }

    public MutableLiveData<Boolean> getHasMeeting() {
        return hasMeeting;
    }

    public boolean hasMeeting() {
        Boolean value = hasMeeting.getValue();
        return value != null && value;
    }

    public void setHasMeeting(boolean hasMeeting) {
        this.hasMeeting.setValue(hasMeeting);
    }

    public MutableLiveData<MeetingInviteVo> getMeetingInvite() {
        return meetingInvite;
    }

    public MutableLiveData<AddressBookUserInfo> getCallingTo() {
        return callingTo;
    }

    /**
     * Skips values equal to the current one so observers are not notified twice. Like any LiveData
     * setValue, it must run on the main thread.
     */
    public void setCallingTo(AddressBookUserInfo value) {
        if (!Objects.equals(value, this.callingTo.getValue())) {
            this.callingTo.setValue(value);
        }
    }

    /**
     * Usable from any thread. The equality check reads the current value, which does not yet
     * include a post still pending.
     */
    public void postCallingTo(AddressBookUserInfo value) {
        if (!Objects.equals(value, this.callingTo.getValue())) {
            this.callingTo.postValue(value);
        }
    }

    public void setCalling(boolean calling) {
        this.calling = calling;
    }

    public boolean isCalling() {
        return calling;
    }

    /**
     * False when no one is being called. Otherwise it compares the callee's id with userId, where
     * TextUtils.equals counts two nulls as equal.
     */
    public boolean callingEachOther(String userId) {
        AddressBookUserInfo value = getCallingTo().getValue();
        return value != null && TextUtils.equals(value.getUserId(), userId);
    }

    /**
     * Chooses the receive activity by the invite's call-type code and starts it from the
     * application context; an unknown code opens nothing.
     */
    public void gotoActivity(Context context, MeetingInviteVo meetingInviteVo) {
        if (Objects.equals(Constant.MeetingCallType.ONE_TO_ONE.getCode(), meetingInviteVo.getCallType())) {
            OneCallOneReceiveActivity.gotoActivity(context.getApplicationContext(), meetingInviteVo, OneCallOneReceiveActivity.class);
        } else if (Objects.equals(Constant.MeetingCallType.NORMAL.getCode(), meetingInviteVo.getCallType())) {
            MeetingCallReceiveActivity.gotoActivity(context.getApplicationContext(), meetingInviteVo, MeetingCallReceiveActivity.class);
        } else if (Objects.equals(Constant.MeetingCallType.SEAT.getCode(), meetingInviteVo.getCallType())) {
            MerchantsCallReceiveActivity.gotoActivity(context.getApplicationContext(), meetingInviteVo, MerchantsCallReceiveActivity.class);
        } else if (Objects.equals(Constant.MeetingCallType.USER_BUSINESS_CARD.getCode(), meetingInviteVo.getCallType())) {
            UserBusinessCardCallReceiveActivity.gotoActivity(context.getApplicationContext(), meetingInviteVo, UserBusinessCardCallReceiveActivity.class);
        }
    }

    /**
     * Resets only the calling flag; the LiveData values keep their contents.
     */
    public void clear() {
        this.calling = false;
    }


    public boolean isCheckCalling() {
        return isCheckCalling;
    }

    public void checkCallingExists(Context context, CompositeDisposable compositeDisposable) {
        // Sends a request only when the network is up, a user is logged in and a receive screen is
        // not already on top.
        if (NetworkUtils.isNetworkAvailable(false) && App.getInstance().getUserInfo() != null && !App.getInstance().isCallReceiveActivityTop()) {
            TTApi.getApi().checkCallingExists(compositeDisposable, new NetSubscriber<CheckCallingExistsResponse>() {
                @Override
                protected void onStart() {
                    MeetingCallManager.this.isCheckCalling = true;
                }

                @Override
                public void onSuccess(CheckCallingExistsResponse response) {
                    // A pending call opens the matching receive screen for the returned meeting;
                    // otherwise any open receive activity is finished.
                    if (response.getData().isExists()) {
                        MeetingCallManager.getInstance().gotoActivity(context, response.getData().getMeetingInfo());
                    } else {
                        App.getInstance().finishCallReceiveActivity();
                    }
                    MeetingCallManager.this.isCheckCalling = false;
                }

                @Override
                public void onFailure(int code, String msg) {
                    // The base class handles the error first, then the flag is cleared so another
                    // check can run.
                    super.onFailure(code, msg);
                    MeetingCallManager.this.isCheckCalling = false;
                }
            });
        }
    }

}
