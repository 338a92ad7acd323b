/*
 * Base for meeting screens: it reacts to meeting-wide events from the event bus by showing dialogs
 * it builds on first use, or by closing every activity. Each handler runs on the main thread, and
 * shows something only when this instance is the activity App.peekActivity returns, so stacked
 * meeting activities that get the same event don't each open a dialog. The logout, kick-out,
 * meeting-end and leave handlers set isLeaveMeeting before acting, so on a given instance only the
 * first of them does anything. The join-request dialog sends approve or reject calls through
 * TTApi, then either dismisses itself or reloads the pending list from the server.
 */
package com.dallatra.nesthope.meeting.ui.meeting;

import android.os.Bundle;

import com.dallatra.nesthope.meeting.App;
import com.dallatra.nesthope.meeting.BaseActivity;
import com.dallatra.nesthope.meeting.EventBusManager;
import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.constant.Constant;
import com.dallatra.nesthope.meeting.entity.MeetingUserApply;
import com.dallatra.nesthope.meeting.event.Event;
import com.dallatra.nesthope.meeting.persenter.IBasePresenter;
import com.dallatra.nesthope.meeting.server.NetSubscriber;
import com.dallatra.nesthope.meeting.server.TTApi;
import com.dallatra.nesthope.meeting.server.response.GetMeetingApplyAuditMessageResponse;
import com.dallatra.nesthope.meeting.server.response.HandleAllApplyResponse;
import com.dallatra.nesthope.meeting.server.response.HandleApplyResponse;
import com.dallatra.nesthope.meeting.utils.ToastUtil;
import com.dallatra.nesthope.meeting.widgets.AuthApplyMessageDialog;
import com.dallatra.nesthope.meeting.widgets.DelayTipsDialog;
import com.dallatra.nesthope.meeting.widgets.EmceeRequestDialog;

import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseMeetingActivity<P extends IBasePresenter> extends BaseActivity<P> {
    /* 跳转至模板选择界面 */
    public static final int REQUEST_CODE_GOTO_MODEL_SELECT = 1101;
    /* 跳转至全景模式选择界面 */
    public static final int REQUEST_CODE_GOTO_PANORAMA_SELECT = 1102;
    /**
     * Set by the logout, kick-out, meeting-end and leave handlers even when this instance is not
     * on top; once true, all four handlers return at once for this instance.
     */
    private boolean isLeaveMeeting;

    private AuthApplyMessageDialog authApplyMessageDialog;
    private DelayTipsDialog alreadyKickOutOfMeetingDialog;
    private DelayTipsDialog meetingAlreadyEndDialog;
    private DelayTipsDialog loseViceEmceeDialog;
    private EmceeRequestDialog emceeRequestMicrophoneDialog;
    private EmceeRequestDialog emceeRequestDetailCameraDialog;
    private EmceeRequestDialog emceeRequestAddDeviceDialog;

    /**
     * Read once in onCreate from App, and used as the meeting id for every TTApi call made by the
     * join-request dialog.
     */
    protected String meetingId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        meetingId = App.getInstance().getCurrentMeetingId();
    }

    public boolean isLeaveMeeting() {
        return isLeaveMeeting;
    }

    /**
     * Built and registered with addDialog only on first call, so repeated kick-out events reuse
     * one dialog; confirming closes every activity through App.finishAllActivity.
     */
    private DelayTipsDialog getAlreadyKickOutOfMeetingDialog() {
        if (alreadyKickOutOfMeetingDialog == null) {
            alreadyKickOutOfMeetingDialog = new DelayTipsDialog(this);
            alreadyKickOutOfMeetingDialog.setTitle(getString(R.string.already_kick_out_of_meeting));
            alreadyKickOutOfMeetingDialog.setConfirmBtnOnClickListener(() -> {
                App.getInstance().finishAllActivity();
            });
            addDialog(alreadyKickOutOfMeetingDialog);
        }
        return alreadyKickOutOfMeetingDialog;
    }

    private DelayTipsDialog getMeetingAlreadyEndDialog() {
        if (meetingAlreadyEndDialog == null) {
            meetingAlreadyEndDialog = new DelayTipsDialog(this);
            // Besides the confirm action, which closes every activity, the callback passed to
            // setCallback posts a meeting-view close event whenever the dialog invokes it.
            meetingAlreadyEndDialog
                    .setTitle(getString(R.string.meeting_already_end))
                    .setCallback(() -> EventBusManager.getInstance().post(Event.getMeetingViewCloseEvent()))
                    .setConfirmBtnOnClickListener(() -> {
                        App.getInstance().finishAllActivity();
                    });
            addDialog(meetingAlreadyEndDialog);
        }
        return meetingAlreadyEndDialog;
    }

    private DelayTipsDialog getLoseViceEmceeDialog() {
        if (loseViceEmceeDialog == null) {
            loseViceEmceeDialog = new DelayTipsDialog(this);
            loseViceEmceeDialog.setTitle(getString(R.string.lose_vice_emcee));
            // onlyEmcee() is read only when the dialog is first built, so the confirm action
            // (finish this activity, or just dismiss) stays fixed for the life of this activity
            // even if that value changes later.
            if (onlyEmcee()){
                loseViceEmceeDialog.setConfirmBtnOnClickListener(this::finish);
            }else{
                loseViceEmceeDialog.setConfirmBtnOnClickListener(() -> {
                    loseViceEmceeDialog.dismiss();
                });
            }
            addDialog(loseViceEmceeDialog);
        }
        return loseViceEmceeDialog;
    }

    private EmceeRequestDialog getEmceeRequestMicrophoneDialog() {
        if (emceeRequestMicrophoneDialog == null) {
            emceeRequestMicrophoneDialog = new EmceeRequestDialog(this);
            // Confirming only posts an event; whatever acts on the microphone request is a
            // subscriber elsewhere.
            emceeRequestMicrophoneDialog.setConfirmBtnOnClickListener(view -> {
                EventBusManager.getInstance().post(Event.getConfirmEmceeRequestMicrophoneEvent());
            });
            addDialog(emceeRequestMicrophoneDialog);
        }
        // Content is set again on every call, not only at creation, so each show uses the current
        // string resource.
        emceeRequestMicrophoneDialog.setContent(getString(R.string.request_for_microphone));
        return emceeRequestMicrophoneDialog;
    }

    private EmceeRequestDialog getEmceeRequestDetailCameraDialog() {
        if (emceeRequestDetailCameraDialog == null) {
            emceeRequestDetailCameraDialog = new EmceeRequestDialog(this);
            emceeRequestDetailCameraDialog.setConfirmBtnOnClickListener(view -> {
                EventBusManager.getInstance().post(Event.getConfirmEmceeRequestDetailCameraEvent());
            });
            addDialog(emceeRequestDetailCameraDialog);
        }
        emceeRequestDetailCameraDialog.setContent(getString(R.string.request_for_detail_camera));
        return emceeRequestDetailCameraDialog;
    }

    /**
     * No content is set here; the add-device event handler sets it from event.title before each
     * show.
     */
    private EmceeRequestDialog getEmceeRequestAddDeviceDialog() {
        if (emceeRequestAddDeviceDialog == null) {
            emceeRequestAddDeviceDialog = new EmceeRequestDialog(this);
            emceeRequestAddDeviceDialog.setConfirmBtnText(getString(R.string.goto_add));
            emceeRequestAddDeviceDialog.setCancelBtnText(getString(R.string.cancel));
            emceeRequestAddDeviceDialog.setConfirmBtnOnClickListener(view -> {
                EventBusManager.getInstance().post(Event.getConfirmEmceeRequestAddDeviceEvent());
            });
            addDialog(emceeRequestAddDeviceDialog);
        }
        return emceeRequestAddDeviceDialog;
    }

    private AuthApplyMessageDialog getAuthApplyMessageDialog() {
        if (authApplyMessageDialog == null) {
            authApplyMessageDialog = new AuthApplyMessageDialog(this);
            authApplyMessageDialog.setCallback(new AuthApplyMessageDialog.ICallback() {
                @Override
                public void handleItem(MeetingUserApply item, int applyStatus) {
                    TTApi.getApi().handleApply(getCompositeSubscription(), meetingId, applyStatus, item.getType(), item.getFromUserUUId(), new NetSubscriber<HandleApplyResponse>() {
                        @Override
                        public void onSuccess(HandleApplyResponse response) {
                            // Objects.equals against 0L means a data value of 0 closes the dialog,
                            // while any other value, null included, triggers a fresh fetch of the
                            // pending requests; for example, data 2 reloads the list.
                            if (Objects.equals(response.getData(), 0L)) {
                                authApplyMessageDialog.dismiss();
                                return;
                            }

                            TTApi.getApi().getMeetingApplyAuditMessage(getCompositeSubscription(), meetingId, new NetSubscriber<GetMeetingApplyAuditMessageResponse>() {
                                @Override
                                public void onSuccess(GetMeetingApplyAuditMessageResponse response) {
                                    // Reloads pass false as the second argument, whereas the first
                                    // show from a MeetingUserApplyEvent passes true.
                                    authApplyMessageDialog.setData(response.getData(), false);
                                }
                            });
                        }
                    });
                }

                @Override
                public void handleAll(int applyStatus) {
                    // Same flow as handleItem, but one request settles every pending apply with
                    // the same applyStatus.
                    TTApi.getApi().handleAllApply(getCompositeSubscription(), meetingId, applyStatus, new NetSubscriber<HandleAllApplyResponse>() {
                        @Override
                        public void onSuccess(HandleAllApplyResponse response) {
                            if (Objects.equals(response.getData(), 0L)) {
                                authApplyMessageDialog.dismiss();
                                return;
                            }

                            TTApi.getApi().getMeetingApplyAuditMessage(getCompositeSubscription(), meetingId, new NetSubscriber<GetMeetingApplyAuditMessageResponse>() {
                                @Override
                                public void onSuccess(GetMeetingApplyAuditMessageResponse response) {
                                    authApplyMessageDialog.setData(response.getData(), false);
                                }
                            });
                        }
                    });
                }
            });
            addDialog(authApplyMessageDialog);
        }
        return authApplyMessageDialog;
    }

    @Override
    protected boolean supportEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.LogoutEvent event) {
        // Non-top instances only mark themselves as leaving; the top one closes all activities, so
        // the app is torn down once.
        if (event == null || isLeaveMeeting) {
            return;
        }
        isLeaveMeeting = true;
        if (isTopActivity()) {
            App.getInstance().finishAllActivity();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.AlreadyKickOutOfMeetingEvent event) {
        // Also ignored when App reports no activity.
        if (event == null || App.getInstance().noActivity() || isLeaveMeeting) {
            return;
        }
        isLeaveMeeting = true;
        if (isTopActivity()) {
            getAlreadyKickOutOfMeetingDialog().show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.MeetingAlreadyEndEvent event) {
        if (event == null || App.getInstance().noActivity() || isLeaveMeeting) {
            return;
        }
        isLeaveMeeting = true;
        if (isTopActivity()) {
            // Only NORMAL and ONE_TO_ONE codes are handled; for any other meetingType the flag is
            // still set but nothing is shown and nothing is closed. For ONE_TO_ONE, a toast is
            // shown and every activity closes without a dialog.
            if (event.meetingType == Constant.MeetingType.NORMAL.getCode()) {
                getMeetingAlreadyEndDialog().show();
            } else if (event.meetingType == Constant.MeetingType.ONE_TO_ONE.getCode()) {
                ToastUtil.showLongToast(this, getString(R.string.already_end_calling));
                App.getInstance().finishAllActivity();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.LeaveMeetingEvent event) {
        if (event == null || isLeaveMeeting) {
            return;
        }
        isLeaveMeeting = true;
        if (isTopActivity()) {
            App.getInstance().finishAllActivity();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.BecomeViceEmceeEvent event) {
        // No top-activity check, so every subscribed instance calls onBecomeViceEmcee.
        if (event == null) {
            return;
        }
        // 成为副主持人
        onBecomeViceEmcee();
    }

    protected void onBecomeViceEmcee() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.LoseViceEmceeEvent event) {
        if (event == null) {
            return;
        }
        // Only the top instance shows the dialog, but onLoseViceEmcee below runs on every
        // subscribed instance.
        if (isTopActivity()) {
            getLoseViceEmceeDialog().show();
        }
        // 失去副主持人
        onLoseViceEmcee();
    }

    protected void onLoseViceEmcee() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.EmceeRequestMicrophoneEvent event) {
        if (event == null) {
            return;
        }
        if (isTopActivity()) {
            getEmceeRequestMicrophoneDialog().show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.EmceeRequestDetailCameraEvent event) {
        if (event == null) {
            return;
        }
        if (isTopActivity()) {
            getEmceeRequestDetailCameraDialog().show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.EmceeRequestAddDeviceEvent event) {
        if (event == null) {
            return;
        }
        if (isTopActivity()) {
            // The title comes from each event, so one cached dialog can show different add-device
            // prompts.
            getEmceeRequestAddDeviceDialog().setContent(event.title).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.MeetingUserApplyEvent event) {
        onMeetingUserApplyEvent(event);
    }

    protected void onMeetingUserApplyEvent(Event.MeetingUserApplyEvent event) {
        if (event == null) {
            return;
        }
        if (isTopActivity()) {
            // The list in the event replaces the dialog's data with flag true before showing.
            getAuthApplyMessageDialog().setData(event.meetingUserApplyList, true).show();
        }
    }

    /**
     * Reference comparison with the activity App.peekActivity returns.
     */
    private boolean isTopActivity() {
        return this == App.getInstance().peekActivity();
    }
}
