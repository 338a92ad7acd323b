/*
 * Shows the meeting's member list and its list of outgoing calls in two RecyclerViews, both fed
 * from LiveData on the shared MeetingViewModel singleton. A member row uses one of four layouts,
 * chosen by whether the member is the emcee and whether their camera is on while they are not in a
 * device meeting; rows with video call AgoraClient.postTask and then addVideoView on the
 * main-thread handler to attach a TextureView. Taps on a row's control icons reach onClick:
 * changes to the local user go through the presenter, and changes to other members are published
 * over MQTT as an edited JSON copy of the member. The "more" popup offers rename, chat, permission
 * requests, picture-in-picture and management actions. onDestroy cancels pending Agora tasks,
 * mutes remote video, removes observers and queued handler work before calling super, and only
 * then clears the binding.
 */
package com.dallatra.netmeeting.ui.meeting;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.fanchen.location.adapter.ItemDecoration;
import com.fanchen.widgets.RTextView;
import com.dallatra.netmeeting.App;
import com.dallatra.netmeeting.BaseActivity;
import com.dallatra.netmeeting.EventBusManager;
import com.dallatra.netmeeting.R;
import com.dallatra.netmeeting.constant.Constant;
import com.dallatra.netmeeting.contract.MeetingMemberContract;
import com.dallatra.netmeeting.databinding.ActivityMeetingMemberBinding;
import com.dallatra.netmeeting.entity.MeetingMember;
import com.dallatra.netmeeting.entity.MeetingSettings;
import com.dallatra.netmeeting.entity.UserInfo;
import com.dallatra.netmeeting.event.Event;
import com.dallatra.netmeeting.module.agora.AgoraClient;
import com.dallatra.netmeeting.module.auth.AuthManager;
import com.dallatra.netmeeting.persenter.impl.MeetingMemberPresenter;
import com.dallatra.netmeeting.proxy.MeetingMemberPresenterHandler;
import com.dallatra.netmeeting.server.NetSubscriber;
import com.dallatra.netmeeting.server.TTApi;
import com.dallatra.netmeeting.server.response.EmptyResponse;
import com.dallatra.netmeeting.utils.JsonUtil;
import com.dallatra.netmeeting.utils.MqttUtils;
import com.dallatra.netmeeting.utils.NetworkUtils;
import com.dallatra.netmeeting.utils.SystemUI;
import com.dallatra.netmeeting.utils.ToastUtil;
import com.dallatra.netmeeting.viewmodel.MeetingViewModel;
import com.dallatra.netmeeting.vo.ChatWithVo;
import com.dallatra.netmeeting.vo.MeetingCallingVo;
import com.dallatra.netmeeting.widgets.AccessRecordDialog;
import com.dallatra.netmeeting.widgets.CommonAdapter;
import com.dallatra.netmeeting.widgets.CommonViewHolder;
import com.dallatra.netmeeting.widgets.MeetingDialog;
import com.dallatra.netmeeting.widgets.MemberOpPopupWindow;
import com.dallatra.netmeeting.widgets.ModifyNameDialog;
import com.dallatra.netmeeting.widgets.SetAsViceEmceeDialog;
import com.dallatra.netmeeting.widgets.TransferViceEmceeDialog;

import io.agora.rtc.Constants;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.reactivex.disposables.CompositeDisposable;

import java.lang.reflect.Proxy;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import lib.common.util.collection.ListUtils;

import net.csdn.roundview.RoundTextView;

/**
 * 会议成员
 */
public class MeetingMemberActivity extends BaseMeetingActivity<MeetingMemberContract.IPresenter> implements MeetingMemberContract.IView,
        View.OnClickListener {

    /**
     * Used as the log tag and also passed as the caller label on every muteRemoteVideoStream call
     * in this class.
     */
    private static final String TAG = MeetingMemberActivity.class.getSimpleName();
    private ActivityMeetingMemberBinding binding;
    /**
     * Read once when the activity is constructed; its UUID is compared with each member's UUID to
     * tell the local user's row from remote rows.
     */
    private final UserInfo userInfo = App.getInstance().getUserInfo();
    private final MeetingViewModel meetingViewModel = MeetingViewModel.getInstance();
    /**
     * Runs addVideoView from postTask callbacks on the main thread; onDestroy clears it so no
     * queued view work runs after the activity is gone.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CommonAdapter<MeetingMember> adapter;
    private CommonAdapter<MeetingCallingVo> callingAdapter;
    /**
     * View type codes: getItemType returns one of these four and getLayoutId maps each to a row
     * layout.
     */
    private static final int TYPE_EMCEE_ON = 1;
    private static final int TYPE_EMCEE_OFF = 2;
    private static final int TYPE_PARTICIPANT_ON = 3;
    private static final int TYPE_PARTICIPANT_OFF = 4;
    /**
     * Holds the UUID of the member whose "more" popup is open, so a rebind of that row can show
     * the popup again at the new anchor view; every click clears it before adding, so it holds at
     * most one entry.
     */
    private final Set<String> isClickMores = new HashSet<>();
    private MemberOpPopupWindow memberOpPopupWindow;
    private ModifyNameDialog modifyNameDialog;
    private SetAsViceEmceeDialog setAsViceEmceeDialog;
    private TransferViceEmceeDialog transferViceEmceeDialog;
    private MeetingDialog applyAuthDialog;
    private AccessRecordDialog accessRecordDialog;


    /**
     * Started for a result, so the caller receives the outcome under requestCode.
     */
    public static void gotoActivity(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, MeetingMemberActivity.class), requestCode);
    }

    /**
     * 添加视频View
     */
    private void addVideoView(MeetingMember member, FrameLayout container, Integer uid) {
        // The container's tag stores the Agora uid it currently renders; a different uid means a
        // recycled container that needs a fresh TextureView.
        Integer oldUid = (Integer) container.getTag();
        TextureView textureView = null;
        if (!Objects.equals(oldUid, uid)) {
            // Drops any still-queued task for the new uid before the container is rebuilt for it.
            AgoraClient.getInstance().cancelTask(uid);
            // Only applies when the member being bound is remote: the previous uid's task is
            // cancelled and its stream muted, because this container stops showing it.
            if (oldUid != null && !TextUtils.equals(userInfo.getUserUUId(), member.getUserUUId())) {
                AgoraClient.getInstance().cancelTask(oldUid);
                AgoraClient.getInstance().muteRemoteVideoStream(oldUid, true, TAG);
            }
            // Record the new uid first, so a later bind with the same uid takes the reuse branch
            // instead of rebuilding.
            container.setTag(uid);
            container.removeAllViews();
            textureView = RtcEngine.CreateTextureView(getContext());
            container.addView(textureView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            // Same uid: reuse the existing TextureView; if the container has no child, textureView
            // stays null and nothing is rendered.
            if (container.getChildCount() > 0) {
                textureView = (TextureView) container.getChildAt(0);
            }
        }
        if (textureView != null) {
            // Hidden render mode with mirroring disabled, bound to the uid this container now
            // shows.
            VideoCanvas videoCanvas = new VideoCanvas(textureView, Constants.RENDER_MODE_HIDDEN, uid,
                    Constants.VIDEO_MIRROR_MODE_DISABLED);
            // The local user's own row gets the local preview; a remote row first unmutes that
            // uid's stream and then binds the remote canvas.
            if (TextUtils.equals(userInfo.getUserUUId(), member.getUserUUId())) {
                AgoraClient.getInstance().setupLocalVideo(videoCanvas);
            } else {
                AgoraClient.getInstance().muteRemoteVideoStream(uid, false, TAG);
                AgoraClient.getInstance().setupRemoteVideo(videoCanvas);
            }
        }
    }

    /**
     * Returns false and shows a toast when personnel mute is on; returns true otherwise, including
     * when the settings value is still null.
     */
    private boolean checkFullMute() {
        MeetingSettings meetingSettings = meetingViewModel.getMeetingSettings().getValue();
        if (meetingSettings != null && meetingSettings.getPersonnelMute()) {
            ToastUtil.showToast(this, getString(R.string.already_full_mute_can_not_request));
            return false;
        }
        return true;
    }

    /**
     * Created on first use and registered through addDialog; the other dialog getters below follow
     * the same lazy pattern.
     */
    private MeetingDialog getApplyAuthDialog() {
        if (applyAuthDialog == null) {
            applyAuthDialog = new MeetingDialog(this);
            addDialog(applyAuthDialog);
        }
        return applyAuthDialog;
    }

    private AccessRecordDialog getAccessRecordDialog() {
        if (accessRecordDialog == null) {
            accessRecordDialog = new AccessRecordDialog(this);
            addDialog(accessRecordDialog);
        }
        return accessRecordDialog;
    }

    private void onNavigationClicked(View v) {
        finish();
    }

    /**
     * A null or empty list is ignored, so the title and rows keep their previous values; with 5
     * members the title is formatted with "5".
     */
    private void updateMemberList(List<MeetingMember> members) {
        if (ListUtils.isNotEmpty(members)) {
            binding.tvTitle.setText(getString(R.string.attend_meeting_members, String.valueOf(members.size())));
            if (adapter != null) {
                adapter.setData(members);
            }
        }
    }

    /**
     * Passes the list through unchanged, null included, once the adapter exists.
     */
    private void updateCallingList(List<MeetingCallingVo> callingVos) {
        if (callingAdapter != null) {
            callingAdapter.setData(callingVos);
        }
    }

    @Override
    public CompositeDisposable getCompositeDisposable() {
        return getCompositeSubscription();
    }

    @Override
    public View getRootView() {
        return binding.getRoot();
    }

    @Override
    protected void initData() {
        binding.toolbar.setNavigationOnClickListener(this::onNavigationClicked);
        binding.rvMembers.setNestedScrollingEnabled(false);
        binding.rvMembers.addItemDecoration(new ItemDecoration(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.qb_px_10)));
        // Starts with no data; initObserve fills it from the view model.
        adapter = new CommonAdapter<>(null, new CommonAdapter.OnMoreBindDataListener<MeetingMember>() {

            @Override
            public int getLayoutId(int viewType) {
                if (TYPE_EMCEE_OFF == viewType) {
                    return R.layout.meeting_member_list_item_emcee_off;
                } else if (TYPE_EMCEE_ON == viewType) {
                    return R.layout.meeting_member_list_item_emcee_on;
                } else if (TYPE_PARTICIPANT_ON == viewType) {
                    return R.layout.meeting_member_list_item_participant_on;
                } else {
                    return R.layout.meeting_member_list_item_participant_off;
                }
            }

            @Override
            public int getItemType(int position, MeetingMember meetingMember) {
                if (meetingMember.isEmcee()) {
                    if (meetingMember.isCameraOn() && !meetingMember.isDeviceMeetingOn()) {
                        return TYPE_EMCEE_ON;
                    } else {
                        return TYPE_EMCEE_OFF;
                    }
                } else {
                    if (meetingMember.isCameraOn() && !meetingMember.isDeviceMeetingOn()) {
                        return TYPE_PARTICIPANT_ON;
                    } else {
                        return TYPE_PARTICIPANT_OFF;
                    }
                }
            }

            @Override
            public boolean areItemsTheSame(MeetingMember oldItem, MeetingMember newItem) {
                return oldItem.getUserUUId().equals(newItem.getUserUUId());
            }

            @Override
            public boolean areContentsTheSame(MeetingMember oldItem, MeetingMember newItem) {
                return oldItem.equals(newItem);
            }

            @Override
            public void onBindViewHolder(MeetingMember bean, CommonViewHolder holder, int viewType, int position) {
                // Rows without video mute the remote member's device stream so it is not received
                // while hidden; the local user's own stream is left alone.
                if (TYPE_EMCEE_OFF == viewType) {
                    RTextView textView = holder.getView(R.id.tv_name);
                    textView.setText(bean.getName());
                    holder.setPeopleUrl(getContext(), R.id.iv_avatar, bean.getAvatar());
                    if (!TextUtils.equals(bean.getUserUUId(), userInfo.getUserUUId())) {
                        AgoraClient.getInstance().muteRemoteVideoStream(bean.getDeviceAgoraId(), true, TAG);
                    }
                } else if (TYPE_EMCEE_ON == viewType) {
                    TextView textView = holder.getView(R.id.tv_name);
                    textView.setText(bean.getName());
                    holder.setPeopleUrl(getContext(), R.id.iv_avatar, bean.getAvatar());
                    FrameLayout container = holder.getView(R.id.video_container);
                    // The task is keyed by the member's device Agora id; a null uid skips
                    // rendering, and otherwise the view work is posted to the main thread.
                    AgoraClient.getInstance().postTask(bean.getDeviceAgoraId(), uid -> {
                        if (uid != null) {
                            handler.post(() -> addVideoView(bean, container, uid));
                        }
                    });
                } else if (TYPE_PARTICIPANT_OFF == viewType) {
                    RTextView textView = holder.getView(R.id.tv_name);
                    textView.setText(bean.getName());
                    // A vice-emcee gets the participant icon; setting null clears any icon left on
                    // a recycled view.
                    Drawable viceEmceeDrawable = null;
                    if (bean.isViceEmcee()) {
                        viceEmceeDrawable = AppCompatResources.getDrawable(getContext(), R.mipmap.user_participant);
                    }
                    textView.setIconNormal(viceEmceeDrawable);
                    holder.setPeopleUrl(getContext(), R.id.iv_avatar, bean.getAvatar());
                    holder.setText(R.id.tv_device_count, getString(R.string.access_device_count, String.valueOf(bean.getDeviceCount())));
                    if (!TextUtils.equals(bean.getUserUUId(), userInfo.getUserUUId())) {
                        AgoraClient.getInstance().muteRemoteVideoStream(bean.getDeviceAgoraId(), true, TAG);
                    }
                } else if (TYPE_PARTICIPANT_ON == viewType) {
                    RTextView textView = holder.getView(R.id.tv_name);
                    FrameLayout container = holder.getView(R.id.video_container);
                    textView.setText(bean.getName());
                    Drawable viceEmceeDrawable = null;
                    if (bean.isViceEmcee()) {
                        viceEmceeDrawable = AppCompatResources.getDrawable(getContext(), R.mipmap.user_participant);
                    }
                    textView.setIconNormal(viceEmceeDrawable);
                    holder.setPeopleUrl(getContext(), R.id.iv_avatar, bean.getAvatar());
                    holder.setText(R.id.tv_device_count, getString(R.string.access_device_count, String.valueOf(bean.getDeviceCount())));
                    AgoraClient.getInstance().postTask(bean.getDeviceAgoraId(), uid -> {
                        if (uid != null) {
                            handler.post(() -> addVideoView(bean, container, uid));
                        }
                    });
                }
                // Shared by all four types: views that a layout lacks come back null and are
                // skipped. A count above 0 is shown in green, and 0 in the disabled text color.
                TextView tvDeviceCount = holder.getView(R.id.tv_device_count);
                if (tvDeviceCount != null) {
                    tvDeviceCount.setText(getString(R.string.access_device_count, String.valueOf(bean.getDeviceCount())));
                    if (bean.getDeviceCount() > 0) {
                        tvDeviceCount.setTextColor(getColor(R.color.green2));
                    } else {
                        tvDeviceCount.setTextColor(getColor(R.color.text_unable));
                    }
                }
                ImageView more = holder.getView(R.id.iv_more);
                if (more != null) {
                    MemberOpPopupWindow popupWindow = getMemberOpPopupWindow();
                    // Clears the open-popup marker, re-adds this member only if the popup was
                    // closed, publishes the member to the view model for the popup to read, and
                    // then shows the popup.
                    more.setOnClickListener((v) -> {
                        isClickMores.clear();
                        if (!popupWindow.isShowing()) {
                            isClickMores.add(bean.getUserUUId());
                        }
                        meetingViewModel.postToViewMeetingMember(bean);
                        popupWindow.pShowToLeft(v, getResources().getDimensionPixelOffset(R.dimen.qb_px_10), v.getHeight());
                    });
                    // Re-shows the popup when this row is rebound while its member's popup is
                    // open, so the popup follows the new view.
                    if (isClickMores.contains(bean.getUserUUId())) {
                        popupWindow.pShowToLeft(more, getResources().getDimensionPixelOffset(R.dimen.qb_px_10), more.getHeight());
                    }
                }
                ImageView ivSplitScreen = holder.getView(R.id.iv_split_screen);
                ImageView ivMicrophone = holder.getView(R.id.iv_microphone);
                ImageView ivCameraControl = holder.getView(R.id.iv_camera_control);
                ImageView ivCamera = holder.getView(R.id.iv_camera);
                ImageView ivMark = holder.getView(R.id.iv_mark);
                // Each control icon carries the member in its tag for onClick to read, and its
                // selected state mirrors the matching flag.
                if (ivMicrophone != null) {
                    ivMicrophone.setTag(bean);
                    ivMicrophone.setOnClickListener(MeetingMemberActivity.this);
                    ivMicrophone.setSelected(bean.isMicrophoneOn());
                }
                if (ivCamera != null) {
                    ivCamera.setTag(bean);
                    ivCamera.setOnClickListener(MeetingMemberActivity.this);
                    ivCamera.setSelected(bean.isCameraOn());
                }
                if (ivSplitScreen != null) {
                    ivSplitScreen.setTag(bean);
                    ivSplitScreen.setOnClickListener(MeetingMemberActivity.this);
                    ivSplitScreen.setSelected(bean.isScreenControl());
                }
                if (ivCameraControl != null) {
                    ivCameraControl.setTag(bean);
                    ivCameraControl.setOnClickListener(MeetingMemberActivity.this);
                    ivCameraControl.setSelected(bean.isCameraControl());
                }
                if (ivMark != null) {
                    ivMark.setTag(bean);
                    ivMark.setOnClickListener(MeetingMemberActivity.this);
                    ivMark.setSelected(bean.isMark());
                }

            }

        });
        binding.rvMembers.setLayoutManager(new LinearLayoutManager(this));
        binding.rvMembers.setAdapter(adapter);
        binding.rvCallings.setNestedScrollingEnabled(false);
        binding.rvCallings.addItemDecoration(new ItemDecoration(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.qb_px_10)));
        // Calling rows use a single layout, so no view type is needed.
        callingAdapter = new CommonAdapter<>(null, new CommonAdapter.OnBindDataListener<MeetingCallingVo>() {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.meeting_calling_list_item;
            }

            @Override
            public boolean areItemsTheSame(MeetingCallingVo oldItem, MeetingCallingVo newItem) {
                // Calls are identified by the callee's user id.
                return oldItem.getToUserId().equals(newItem.getToUserId());
            }

            @Override
            public boolean areContentsTheSame(MeetingCallingVo oldItem, MeetingCallingVo newItem) {
                return oldItem.equals(newItem);
            }

            @Override
            public void onBindViewHolder(MeetingCallingVo bean, CommonViewHolder holder, int viewType, int position) {
                holder.setText(R.id.tv_name, getString(R.string.member_name_calling, bean.getToUserName()));

                RoundTextView tvCancel = holder.getView(R.id.tv_cancel);
                // Only the user who placed the call can cancel it; other rows hide the button and
                // remove the listener so a recycled row keeps no stale handler.
                if (TextUtils.equals(userInfo.getUserId(), bean.getFromUserId())) {
                    tvCancel.setVisibility(View.VISIBLE);
                    tvCancel.setOnClickListener((v) -> {
                        hangUp(bean);
                    });
                } else {
                    tvCancel.setVisibility(View.GONE);
                    tvCancel.setOnClickListener(null);
                }
            }

        });
        binding.rvCallings.setLayoutManager(new LinearLayoutManager(this));
        binding.rvCallings.setAdapter(callingAdapter);

        initObserve();
    }

    private void hangUp(MeetingCallingVo bean) {
        // Asks the server to end the call to the callee in the current meeting, showing a loading
        // dialog that outside taps cannot close and dismissing it on completion.
        TTApi.getApi().meetingCallHangUp(getCompositeSubscription(), meetingId, bean.getToUserId(), new NetSubscriber<EmptyResponse>() {
            @Override
            protected void onStart() {
                getLoadingDialog().setCanceledOnTouchOutside(false);
                getLoadingDialog().show();
            }

            @Override
            public void onComplete() {
                getLoadingDialog().dismiss();
            }
        });
    }

    private void setOrCancelViceEmcee(MeetingMember bean, Boolean isViceEmcee) {
        // Without a network it returns silently. The member is copied through a JSON round trip,
        // so the list's own object stays unchanged until the broadcast update comes back.
        if (!NetworkUtils.isNetworkAvailable()) {
            return;
        }
        MeetingMember clone = JsonUtil.string2Obj(JsonUtil.obj2String(bean), MeetingMember.class);
        clone.setViceEmcee(isViceEmcee);
        MqttUtils.publishMeetingMemberManageMessage(clone);
    }

    private void requestCamera(MeetingMember bean) {
        if (!NetworkUtils.isNetworkAvailable()) {
            return;
        }
        // Sends a camera request to that member instead of switching their camera on directly.
        MqttUtils.publishRequestMemberMessage(Constant.RequestMemberType.DETAIL_CAMERA, bean.getUserUUId());
    }

    private void requestMicrophone(MeetingMember bean) {
        if (!NetworkUtils.isNetworkAvailable()) {
            return;
        }
        MqttUtils.publishRequestMemberMessage(Constant.RequestMemberType.MICROPHONE, bean.getUserUUId());
    }


    private void initObserve() {
        // Both observers are bound to this activity's lifecycle and are also removed explicitly in
        // onDestroy.
        meetingViewModel.getMeetingMembers().observe(this, this::updateMemberList);
        meetingViewModel.getMeetingCallings().observe(this, this::updateCallingList);
    }

    @Override
    protected void initLayout(@Nullable Bundle savedInstanceState) {
        binding = ActivityMeetingMemberBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    @Override
    protected void initViews() {
        SystemUI.setStatusBarColor(this, R.color.nav);
        setSupportActionBar(binding.toolbar);
    }

    @Override
    public void onClick(View v) {
        // Ignores taps when offline or when the view carries no member tag.
        if (!NetworkUtils.isNetworkAvailable()) {
            return;
        }
        MeetingMember bean = (MeetingMember) v.getTag();
        if (bean == null) {
            return;
        }
        boolean isSelf = TextUtils.equals(userInfo.getUserUUId(), bean.getUserUUId());
        int i = v.getId();
        // Own microphone: the presenter receives the current state. Another member's microphone
        // needs highest authority: if it is off, a request is sent; if it is on, a copy with the
        // microphone off is published. Another member can be muted directly, but unmuting them
        // needs their consent.
        if (i == R.id.iv_microphone) {
            if (isSelf) {
                getPresenter().onBtnMicrophoneClick(bean.isMicrophoneOn());
            } else if (AuthManager.getInstance().isHighestAuth()) {
                if (!bean.isMicrophoneOn()) {
                    requestMicrophone(bean);
                } else {
                    MeetingMember clone = JsonUtil.string2Obj(JsonUtil.obj2String(bean), MeetingMember.class);
                    clone.setMicrophoneOn(false);
                    MqttUtils.publishMeetingMemberManageMessage(clone);
                }
            }
        } else if (i == R.id.iv_camera) {
            // Camera follows the same rule as the microphone: own changes go to the presenter, and
            // another member can be switched off directly but only asked to switch on.
            if (isSelf) {
                getPresenter().onBtnDetailCameraClick(bean.isCameraOn());
            } else if (AuthManager.getInstance().isHighestAuth()) {
                if (!bean.isCameraOn()) {
                    requestCamera(bean);
                } else {
                    MeetingMember clone = JsonUtil.string2Obj(JsonUtil.obj2String(bean), MeetingMember.class);
                    clone.setCameraOn(false);
                    MqttUtils.publishMeetingMemberManageMessage(clone);
                }
            }
        } else if (i == R.id.iv_split_screen) {
            // Screen control, camera control and mark apply only to members without highest
            // authority; a holder of highest authority may toggle another member's flag by
            // publishing a copy with the value inverted.
            if (!bean.hasHighestAuth()) {
                if (isSelf) {
                    getPresenter().onBtnScreenControlClick();
                } else if (AuthManager.getInstance().isHighestAuth()) {
                    MeetingMember clone = JsonUtil.string2Obj(JsonUtil.obj2String(bean), MeetingMember.class);
                    clone.setScreenControl(!clone.isScreenControl());
                    MqttUtils.publishMeetingMemberManageMessage(clone);
                }
            }
        } else if (i == R.id.iv_camera_control) {
            if (!bean.hasHighestAuth()) {
                if (isSelf) {
                    getPresenter().onBtnCameraControlClick();
                } else if (AuthManager.getInstance().isHighestAuth()) {
                    MeetingMember clone = JsonUtil.string2Obj(JsonUtil.obj2String(bean), MeetingMember.class);
                    clone.setCameraControl(!clone.isCameraControl());
                    MqttUtils.publishMeetingMemberManageMessage(clone);
                }
            }
        } else if (i == R.id.iv_mark) {
            if (!bean.hasHighestAuth()) {
                if (isSelf) {
                    getPresenter().onBtnMarkClick();
                } else if (AuthManager.getInstance().isHighestAuth()) {
                    MeetingMember clone = JsonUtil.string2Obj(JsonUtil.obj2String(bean), MeetingMember.class);
                    clone.setMark(!clone.isMark());
                    MqttUtils.publishMeetingMemberManageMessage(clone);
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds this screen's menu, which includes the invite action.
        getMenuInflater().inflate(R.menu.menu_meeting_member, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.invite) {
            // Opens the invite screen and still lets the base class handle the item.
            BaseActivity.gotoActivity(this, MemberInviteActivity.class);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Cancel pending video tasks first so no callback queues new addVideoView work while
        // teardown runs.
        AgoraClient.getInstance().cancelAllTasks();
        muteAllRemoteVideoStream();
        meetingViewModel.getScreenOrientation().removeObservers(this);
        meetingViewModel.getSelfMeetingMember().removeObservers(this);
        meetingViewModel.getMeetingMembers().removeObservers(this);
        meetingViewModel.getMeetingCallings().removeObservers(this);
        // Drops queued addVideoView posts; binding is cleared only after super returns.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
        binding = null;
    }

    /**
     * Mutes only remote members whose rows show video, matching the camera-on and
     * not-in-device-meeting rule that getItemType uses.
     */
    private void muteAllRemoteVideoStream() {
        List<MeetingMember> members = meetingViewModel.getMeetingMembers().getValue();
        if (ListUtils.isNotEmpty(members)) {
            for (MeetingMember bean : members) {
                if (!TextUtils.equals(userInfo.getUserUUId(), bean.getUserUUId())) {
                    if (bean.isCameraOn() && !bean.isDeviceMeetingOn()) {
                        AgoraClient.getInstance().muteRemoteVideoStream(bean.getDeviceAgoraId(), true, TAG);
                    }
                }
            }
        }
    }



    @Override
    public void showApplyForAuthDialog(String message, MeetingDialog.ConfirmBtnOnClickListener listener) {
        // Hands the work to the UI thread, so presenter callbacks on any thread can show the
        // dialog.
        runOnUiThread(() -> showApplyAuthDialogNow(message, listener));
    }

    private void showApplyAuthDialogNow(String message, MeetingDialog.ConfirmBtnOnClickListener listener) {
        // One dialog instance is reused, and each call replaces its message and confirm listener.
        getApplyAuthDialog().setContent(message).setConfirmBtnOnClickListener(listener).show();
    }

    private SetAsViceEmceeDialog getSetAsViceEmceeDialog() {
        if (setAsViceEmceeDialog == null) {
            setAsViceEmceeDialog = new SetAsViceEmceeDialog(this);
            addDialog(setAsViceEmceeDialog);
        }
        return setAsViceEmceeDialog;
    }

    private TransferViceEmceeDialog getTransferViceEmceeDialog() {
        if (transferViceEmceeDialog == null) {
            transferViceEmceeDialog = new TransferViceEmceeDialog(this);
            addDialog(transferViceEmceeDialog);
        }
        return transferViceEmceeDialog;
    }

    private ModifyNameDialog getModifyNameDialog() {
        if (modifyNameDialog == null) {
            modifyNameDialog = new ModifyNameDialog(this);
            addDialog(modifyNameDialog);
        }
        return modifyNameDialog;
    }

    private MemberOpPopupWindow getMemberOpPopupWindow() {
        if (memberOpPopupWindow == null) {
            memberOpPopupWindow = new MemberOpPopupWindow(this);
            // Callback that connects popup actions to this activity's state and dialogs.
            memberOpPopupWindow.setCallback(new MemberOpPopupWindow.ICallback() {
                @Override
                public void onDismiss() {
                    // Clearing on dismiss keeps a later rebind from reopening a closed popup.
                    isClickMores.clear();
                }

                @Override
                public void onItemClick(MemberOpPopupWindow.Data item, MeetingMember bean) {
                    // Group 1 codes: 1 rename, 2 chat, 3 and 4 request camera or screen control
                    // authority, 5 show in picture-in-picture, 6 close picture-in-picture.
                    if (item.getGroup() == 1) {
                        if (item.getCode() == 1) {
                            // The network check runs when the rename is confirmed, not when the
                            // dialog opens; the new name goes out on a copy of the member.
                            getModifyNameDialog().setConfirmBtnOnClickListener((dialog, name) -> {
                                if (!NetworkUtils.isNetworkAvailable()) {
                                    return;
                                }
                                MeetingMember clone = JsonUtil.string2Obj(JsonUtil.obj2String(bean), MeetingMember.class);
                                clone.setName(name);
                                MqttUtils.publishMeetingMemberManageMessage(clone);
                            }).show();
                        } else if (item.getCode() == 2) {
                            // Chat opens for result with request code 1100.
                            MessageListActivity.gotoActivity(MeetingMemberActivity.this,
                                    new ChatWithVo(bean.getUserUUId(), bean.getName(), bean.getAvatar()), 1100);
                        } else if (item.getCode() == 3) {
                            getPresenter().applyForAuth(Constant.Auth.CAMERA_CONTROL);
                        } else if (item.getCode() == 4) {
                            getPresenter().applyForAuth(Constant.Auth.SCREEN_CONTROL);
                        } else if (item.getCode() == 5) {
                            EventBusManager.getInstance().post(Event.getPipEvent(bean));
                        } else if (item.getCode() == 6) {
                            EventBusManager.getInstance().post(Event.getClosePipEvent(true));
                        }
                    } else if (item.getGroup() == 2) {
                        // Group 2 codes: 1 request microphone, 2 request camera, 3 add device, 4
                        // and 5 make vice-emcee after confirmation, 6 remove vice-emcee, 7 remove
                        // from meeting.
                        if (item.getCode() == 1) {
                            requestMicrophone(bean);
                        } else if (item.getCode() == 2) {
                            if (!NetworkUtils.isNetworkAvailable()) {
                                return;
                            }
                            MqttUtils.publishRequestMemberMessage(Constant.RequestMemberType.DETAIL_CAMERA, bean.getUserUUId());
                        } else if (item.getCode() == 3) {
                            if (!NetworkUtils.isNetworkAvailable()) {
                                return;
                            }
                            // The addDevice flag is published only when it is not already set, but
                            // the add-device request is sent every time.
                            if (!bean.isAddDevice()) {
                                MeetingMember clone = JsonUtil.string2Obj(JsonUtil.obj2String(bean), MeetingMember.class);
                                clone.setAddDevice(true);
                                MqttUtils.publishMeetingMemberManageMessage(clone);
                            }
                            MqttUtils.publishRequestMemberMessage(Constant.RequestMemberType.ADD_DEVICE, bean.getUserUUId());
                        } else if (item.getCode() == 4) {
                            // Both the set and the transfer dialog publish the same vice-emcee
                            // true change after confirmation; only the dialog differs.
                            getSetAsViceEmceeDialog().setConfirmBtnOnClickListener((v) -> {
                                setOrCancelViceEmcee(bean, true);
                            }).show();
                        } else if (item.getCode() == 5) {
                            getTransferViceEmceeDialog().setConfirmBtnOnClickListener((v) -> {
                                setOrCancelViceEmcee(bean, true);
                            }).show();
                        } else if (item.getCode() == 6) {
                            // Removing vice-emcee publishes at once, with no confirmation.
                            setOrCancelViceEmcee(bean, false);
                        } else if (item.getCode() == 7) {
                            if (!NetworkUtils.isNetworkAvailable()) {
                                return;
                            }
                            MeetingMember clone = JsonUtil.string2Obj(JsonUtil.obj2String(bean), MeetingMember.class);
                            // Removal is published with a copy of the member.
                            MqttUtils.publishKickOutMeetingMemberMessage(clone);
                        }

                    }
                }

            });
            // Registered with the base activity like the dialogs above.
            addPopupWindow(memberOpPopupWindow);
        }
        return memberOpPopupWindow;
    }

    @Override
    protected MeetingMemberContract.IPresenter setPresenter() {
        // The real presenter is wrapped in a dynamic proxy whose invocation handler is
        // MeetingMemberPresenterHandler; the proxy implements every interface of
        // MeetingMemberPresenter, and each presenter call from this activity passes through the
        // handler's invoke.
        MeetingMemberPresenter presenter = new MeetingMemberPresenter();
        MeetingMemberPresenterHandler handler = new MeetingMemberPresenterHandler(presenter);
        return (MeetingMemberContract.IPresenter) Proxy.newProxyInstance(MeetingMemberPresenterHandler.class.getClassLoader(),
                MeetingMemberPresenter.class.getInterfaces(), handler);
    }
}
