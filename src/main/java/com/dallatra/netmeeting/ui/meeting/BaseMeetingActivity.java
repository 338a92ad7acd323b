/*
 * Base for meeting screens that turns meeting-wide EventBus events into dialogs or into closing
 * the whole app. Each handler checks isTopActivity, so only the activity on top of App's stack
 * shows a dialog or finishes everything. The isLeaveMeeting flag makes the leave-type events
 * (logout, kick-out, meeting end, leave) take effect once per activity. Dialogs are built on first
 * use, registered with addDialog and then reused. The audit dialog's callbacks send decisions
 * through TTApi with the meetingId read from App in onCreate. Subclasses react to vice-emcee
 * changes through the two empty hooks at the end.
 */
package com.dallatra.netmeeting.ui.meeting;

import android.os.Bundle;

import com.dallatra.netmeeting.App;
import com.dallatra.netmeeting.BaseActivity;
import com.dallatra.netmeeting.EventBusManager;
import com.dallatra.netmeeting.R;
import com.dallatra.netmeeting.constant.Constant;
import com.dallatra.netmeeting.entity.MeetingUserApply;
import com.dallatra.netmeeting.event.Event;
import com.dallatra.netmeeting.persenter.IBasePresenter;
import com.dallatra.netmeeting.server.NetSubscriber;
import com.dallatra.netmeeting.server.TTApi;
import com.dallatra.netmeeting.server.response.GetMeetingApplyAuditMessageResponse;
import com.dallatra.netmeeting.server.response.HandleAllApplyResponse;
import com.dallatra.netmeeting.server.response.HandleApplyResponse;
import com.dallatra.netmeeting.utils.ToastUtil;
import com.dallatra.netmeeting.widgets.AuthApplyMessageDialog;
import com.dallatra.netmeeting.widgets.DelayTipsDialog;
import com.dallatra.netmeeting.widgets.EmceeRequestDialog;

import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseMeetingActivity<P extends IBasePresenter> extends BaseActivity<P> {

    public static final int REQUEST_CODE_GOTO_MODEL_SELECT = 1101;
    public static final int REQUEST_CODE_GOTO_PANORAMA_SELECT = 1102;

    private DelayTipsDialog meetingAlreadyEndDialog;
    private DelayTipsDialog alreadyKickOutOfMeetingDialog;
    private DelayTipsDialog loseViceEmceeDialog;
    private EmceeRequestDialog emceeRequestMicrophoneDialog;
    private EmceeRequestDialog emceeRequestDetailCameraDialog;
    private EmceeRequestDialog emceeRequestAddDeviceDialog;
    private AuthApplyMessageDialog authApplyMessageDialog;
    protected String meetingId;
    /**
     * Set to true by the first leave-type event and never cleared here, so later leave events do
     * nothing; it is set even when this activity is not on top, which only marks it as leaving.
     */
    private boolean isLeaveMeeting;

    /**
     * 会议已结束对话框
     */
    private DelayTipsDialog getMeetingAlreadyEndDialog() {
        // Built once and reused; addDialog registers it with the base activity.
        if (meetingAlreadyEndDialog == null) {
            meetingAlreadyEndDialog = new DelayTipsDialog(this);
            // The title is set once; the callback posts a meeting-view close event, and the
            // confirm button finishes every activity through App.
            meetingAlreadyEndDialog.setTitle(getString(R.string.meeting_already_end))
                    .setCallback(() -> EventBusManager.getInstance().post(Event.getMeetingViewCloseEvent()))
                    .setConfirmBtnOnClickListener(() -> App.getInstance().finishAllActivity());
            addDialog(meetingAlreadyEndDialog);
        }
        return meetingAlreadyEndDialog;
    }

    /**
     * 已被踢出会议弹窗
     */
    private DelayTipsDialog getAlreadyKickOutOfMeetingDialog() {
        if (alreadyKickOutOfMeetingDialog == null) {
            alreadyKickOutOfMeetingDialog = new DelayTipsDialog(this);
            alreadyKickOutOfMeetingDialog.setTitle(getString(R.string.already_kick_out_of_meeting))
                    .setConfirmBtnOnClickListener(() -> App.getInstance().finishAllActivity());
            addDialog(alreadyKickOutOfMeetingDialog);
        }
        return alreadyKickOutOfMeetingDialog;
    }

    /**
     * 失去副主持人弹窗
     */
    private DelayTipsDialog getLoseViceEmceeDialog() {
        if (loseViceEmceeDialog == null) {
            loseViceEmceeDialog = new DelayTipsDialog(this);
            loseViceEmceeDialog.setTitle(getString(R.string.lose_vice_emcee));
            // onlyEmcee() is read only when the dialog is first built, so the confirm action
            // (finish this activity, or just dismiss) is fixed from then on and does not follow
            // later changes.
            if (onlyEmcee()) {
                loseViceEmceeDialog.setConfirmBtnOnClickListener(this::finish);
            } else {
                loseViceEmceeDialog.setConfirmBtnOnClickListener(this::dismissLoseViceEmceeDialog);
            }
            addDialog(loseViceEmceeDialog);
        }
        return loseViceEmceeDialog;
    }

    /**
     * 主持人请求开启麦克风弹窗
     */
    private EmceeRequestDialog getEmceeRequestMicrophoneDialog() {
        if (emceeRequestMicrophoneDialog == null) {
            emceeRequestMicrophoneDialog = new EmceeRequestDialog(this);
            emceeRequestMicrophoneDialog.setConfirmBtnOnClickListener(v -> EventBusManager.getInstance().post(Event.getConfirmEmceeRequestMicrophoneEvent()));
            addDialog(emceeRequestMicrophoneDialog);
        }
        // The content is reset on every call, while the confirm listener is attached only once at
        // creation.
        emceeRequestMicrophoneDialog.setContent(getString(R.string.request_for_microphone));
        return emceeRequestMicrophoneDialog;
    }

    /**
     * 主持人请求细节相机弹窗
     */
    private EmceeRequestDialog getEmceeRequestDetailCameraDialog() {
        if (emceeRequestDetailCameraDialog == null) {
            emceeRequestDetailCameraDialog = new EmceeRequestDialog(this);
            emceeRequestDetailCameraDialog.setConfirmBtnOnClickListener(v -> EventBusManager.getInstance().post(Event.getConfirmEmceeRequestDetailCameraEvent()));
            addDialog(emceeRequestDetailCameraDialog);
        }
        emceeRequestDetailCameraDialog.setContent(getString(R.string.request_for_detail_camera));
        return emceeRequestDetailCameraDialog;
    }

    /**
     * 主持人请求添加设备弹窗
     */
    private EmceeRequestDialog getEmceeRequestAddDeviceDialog() {
        // No content is set here, because the add-device handler below sets the event's title each
        // time it shows this dialog.
        if (emceeRequestAddDeviceDialog == null) {
            emceeRequestAddDeviceDialog = new EmceeRequestDialog(this);
            emceeRequestAddDeviceDialog.setConfirmBtnText(getString(R.string.goto_add));
            emceeRequestAddDeviceDialog.setCancelBtnText(getString(R.string.cancel));
            emceeRequestAddDeviceDialog.setConfirmBtnOnClickListener(v ->
                    EventBusManager.getInstance().post(Event.getConfirmEmceeRequestAddDeviceEvent()));
            addDialog(emceeRequestAddDeviceDialog);
        }
        return emceeRequestAddDeviceDialog;
    }

    /**
     * 审核会议申请弹窗
     */
    private AuthApplyMessageDialog getAuthApplyMessageDialog() {
        if (authApplyMessageDialog == null) {
            authApplyMessageDialog = new AuthApplyMessageDialog(this);
            authApplyMessageDialog.setCallback(new AuthApplyMessageDialog.ICallback() {
                @Override
                public void handleAll(int isApply) {
                    TTApi.getApi().handleAllApply(getCompositeSubscription(), meetingId, isApply, new NetSubscriber<HandleAllApplyResponse>() {
                                @Override
                                public void onSuccess(HandleAllApplyResponse res) {
                                    // A data value of exactly 0L closes the dialog; any other
                                    // value, null included, fetches the audit messages again and
                                    // replaces the dialog's list, with false as setData's second
                                    // argument.
                                    if (Objects.equals(res.getData(), 0L)) {
                                        authApplyMessageDialog.dismiss();
                                    } else {
                                        TTApi.getApi().getMeetingApplyAuditMessage(getCompositeSubscription(), meetingId, new NetSubscriber<GetMeetingApplyAuditMessageResponse>() {
                                            @Override
                                            public void onSuccess(GetMeetingApplyAuditMessageResponse res) {
                                                authApplyMessageDialog.setData(res.getData(), false);
                                            }
                                        });
                                    }
                                }
                            }
                    );
                }

                @Override
                public void handleItem(MeetingUserApply meetingUserApply, int isApply) {
                    // Sends a decision for a single application, identified by its type and the
                    // applicant's UUID.
                    TTApi.getApi().handleApply(getCompositeSubscription(), meetingId, isApply, meetingUserApply.getType(),
                            meetingUserApply.getFromUserUUId(),
                            new NetSubscriber<HandleApplyResponse>() {
                                @Override
                                public void onSuccess(HandleApplyResponse res) {
                                    // Same outcome rule as handleAll: 0L dismisses, anything else
                                    // reloads the list from the server.
                                    if (Objects.equals(res.getData(), 0L)) {
                                        authApplyMessageDialog.dismiss();
                                    } else {
                                        TTApi.getApi().getMeetingApplyAuditMessage(getCompositeSubscription(), meetingId, new NetSubscriber<GetMeetingApplyAuditMessageResponse>() {
                                            @Override
                                            public void onSuccess(GetMeetingApplyAuditMessageResponse res) {
                                                authApplyMessageDialog.setData(res.getData(), false);
                                            }
                                        });
                                    }
                                }
                            });
                }
            });
            addDialog(authApplyMessageDialog);
        }
        return authApplyMessageDialog;
    }

    public boolean isLeaveMeeting() {
        return isLeaveMeeting;
    }

    @Override
    protected boolean supportEventBus() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read after super.onCreate and kept for the activity's lifetime; the audit requests above
        // all send this id.
        this.meetingId = App.getInstance().getCurrentMeetingId();
    }

    private boolean isTopActivity() {
        // Identity comparison with App's most recent activity; it keeps several live meeting
        // activities from all showing the same dialog.
        return BaseMeetingActivity.this == App.getInstance().peekActivity();
    }

    private void dismissLoseViceEmceeDialog() {
        loseViceEmceeDialog.dismiss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.LogoutEvent event) {
        if (event == null) {
            return;
        }
        // Only the first leave-type event acts; only the top activity calls finishAllActivity,
        // which closes the others as well.
        if (!isLeaveMeeting) {
            isLeaveMeeting = true;
            if (isTopActivity()) {
                App.getInstance().finishAllActivity();
            }
        }
    }

    protected void onMeetingUserApplyEvent(Event.MeetingUserApplyEvent event) {
        if (event == null) {
            return;
        }
        if (isTopActivity()) {
            getAuthApplyMessageDialog().setData(event.meetingUserApplyList, true).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.AlreadyKickOutOfMeetingEvent event) {
        if (event == null) {
            return;
        }
        // When no activity is alive the event is dropped before the flag is set, so isLeaveMeeting
        // stays false.
        if (App.getInstance().noActivity()) {
            return;
        }
        if (!isLeaveMeeting) {
            isLeaveMeeting = true;
            if (isTopActivity()) {
                getAlreadyKickOutOfMeetingDialog().show();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.MeetingAlreadyEndEvent event) {
        if (event == null) {
            return;
        }
        if (App.getInstance().noActivity()) {
            return;
        }
        if (!isLeaveMeeting) {
            isLeaveMeeting = true;
            if (isTopActivity()) {
                // Normal meetings show the end dialog, while one-to-one calls toast and close at
                // once; any other type code sets the flag but shows nothing and closes nothing.
                if (event.meetingType == Constant.MeetingType.NORMAL.getCode()) {
                    getMeetingAlreadyEndDialog().show();
                } else if (event.meetingType == Constant.MeetingType.ONE_TO_ONE.getCode()) {
                    ToastUtil.showLongToast(this, getString(R.string.already_end_calling));
                    App.getInstance().finishAllActivity();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.LeaveMeetingEvent event) {
        if (event == null) {
            return;
        }
        if (!isLeaveMeeting) {
            isLeaveMeeting = true;
            if (isTopActivity()) {
                App.getInstance().finishAllActivity();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.BecomeViceEmceeEvent event) {
        if (event == null) {
            return;
        }
        onBecomeViceEmcee();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.LoseViceEmceeEvent event) {
        if (event == null) {
            return;
        }
        // The dialog appears only on the top activity, but onLoseViceEmcee runs in every
        // subscribed activity.
        if (isTopActivity()) {
            getLoseViceEmceeDialog().show();
        }
        onLoseViceEmcee();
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
            // The dialog's text comes from the event each time, replacing what the previous event
            // set.
            getEmceeRequestAddDeviceDialog().setContent(event.title).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.MeetingUserApplyEvent event) {
        onMeetingUserApplyEvent(event);
    }

    /**
     * Empty hooks; the become hook runs on every BecomeViceEmceeEvent, the lose hook after the
     * optional dialog.
     */
    protected void onBecomeViceEmcee() {
    }

    protected void onLoseViceEmcee() {
    }
}
