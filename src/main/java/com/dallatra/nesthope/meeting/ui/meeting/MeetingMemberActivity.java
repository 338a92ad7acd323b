/*
 * Shows a meeting's members and its outgoing calls in two lists, both fed by LiveData from the
 * shared MeetingViewModel. Each member row's layout depends on whether the member is an emcee and
 * whether their video should be drawn (camera on, device meeting off). Video rows get an Agora
 * texture view through AgoraClient tasks that are posted back to a main-looper handler, while
 * no-video rows mute that member's remote stream. Taps on a row's control icons or its popup menu
 * either go to the presenter, when they target the local user, or publish an edited copy of the
 * member over MQTT. onDestroy cancels pending Agora tasks, mutes remote streams and detaches the
 * observers.
 */
package com.dallatra.nesthope.meeting.ui.meeting;

import android.app.Activity;
import android.content.Intent;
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

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dallatra.nesthope.component.location.adapter.ItemDecoration;
import com.dallatra.nesthope.component.widgets.RTextView;
import com.dallatra.nesthope.meeting.App;
import com.dallatra.nesthope.meeting.EventBusManager;
import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.constant.Constant;
import com.dallatra.nesthope.meeting.contract.MeetingMemberContract;
import com.dallatra.nesthope.meeting.databinding.ActivityMeetingMemberBinding;
import com.dallatra.nesthope.meeting.entity.MeetingMember;
import com.dallatra.nesthope.meeting.entity.MeetingSettings;
import com.dallatra.nesthope.meeting.entity.UserInfo;
import com.dallatra.nesthope.meeting.event.Event;
import com.dallatra.nesthope.meeting.module.agora.AgoraClient;
import com.dallatra.nesthope.meeting.module.auth.AuthManager;
import com.dallatra.nesthope.meeting.persenter.impl.MeetingMemberPresenter;
import com.dallatra.nesthope.meeting.proxy.MeetingMemberPresenterHandler;
import com.dallatra.nesthope.meeting.server.NetSubscriber;
import com.dallatra.nesthope.meeting.server.TTApi;
import com.dallatra.nesthope.meeting.server.response.EmptyResponse;
import com.dallatra.nesthope.meeting.utils.JsonUtil;
import com.dallatra.nesthope.meeting.utils.MqttUtils;
import com.dallatra.nesthope.meeting.utils.NetworkUtils;
import com.dallatra.nesthope.meeting.utils.SystemUI;
import com.dallatra.nesthope.meeting.utils.ToastUtil;
import com.dallatra.nesthope.meeting.viewmodel.MeetingViewModel;
import com.dallatra.nesthope.meeting.vo.ChatWithVo;
import com.dallatra.nesthope.meeting.vo.MeetingCallingVo;
import com.dallatra.nesthope.meeting.widgets.AccessRecordDialog;
import com.dallatra.nesthope.meeting.widgets.CommonAdapter;
import com.dallatra.nesthope.meeting.widgets.CommonViewHolder;
import com.dallatra.nesthope.meeting.widgets.MeetingDialog;
import com.dallatra.nesthope.meeting.widgets.MemberOpPopupWindow;
import com.dallatra.nesthope.meeting.widgets.ModifyNameDialog;
import com.dallatra.nesthope.meeting.widgets.SetAsViceEmceeDialog;
import com.dallatra.nesthope.meeting.widgets.TransferViceEmceeDialog;

import io.agora.rtc2.RtcEngine;
import io.agora.rtc2.video.VideoCanvas;
import io.reactivex.disposables.CompositeDisposable;

import java.lang.reflect.Proxy;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import net.csdn.roundview.RoundTextView;

import org.apache.commons.collections.CollectionUtils;

public class MeetingMemberActivity extends BaseMeetingActivity<MeetingMemberContract.IPresenter>
        implements MeetingMemberContract.IView, View.OnClickListener {

    /**
     * Passed as the last argument of every muteRemoteVideoStream call in this class.
     */
    private static final String TAG = "MeetingMemberActivity";

    /**
     * Row view types. "ON" means the member's camera is on and their device meeting is off, so the
     * row draws video. getLayoutId maps each type to its own layout.
     */
    private static final int TYPE_EMCEE_ON = 1;
    private static final int TYPE_EMCEE_OFF = 2;
    private static final int TYPE_PARTICIPANT_ON = 3;
    private static final int TYPE_PARTICIPANT_OFF = 4;

    /**
     * Read once when the activity is created. Its UUID is how rows and clicks tell the local user
     * apart from other members.
     */
    private final UserInfo userInfo = App.getInstance().getUserInfo();
    /**
     * Singleton shared with other screens. Member and call lists, meeting settings and the popup's
     * target member all pass through it, which is why onDestroy removes this activity's observers.
     */
    private final MeetingViewModel meetingViewModel = MeetingViewModel.getInstance();

    /**
     * Main-looper handler that carries Agora task callbacks onto the UI thread before views are
     * touched. onDestroy clears its pending posts.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private ActivityMeetingMemberBinding binding;
    private CommonAdapter<MeetingMember> adapter;
    private CommonAdapter<MeetingCallingVo> callingAdapter;
    private MemberOpPopupWindow memberOpPopupWindow;
    private AccessRecordDialog accessRecordDialog;
    private ModifyNameDialog modifyNameDialog;
    private SetAsViceEmceeDialog setAsViceEmceeDialog;
    private TransferViceEmceeDialog transferViceEmceeDialog;
    private MeetingDialog applyAuthDialog;

    // Members whose "more" popup was opened, so it is shown again after the list rebinds
    private final Set<String> isClickMores = new HashSet<>();

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated menu visible.
        getMenuInflater().inflate(R.menu.menu_meeting_member, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int itemId = item.getItemId();
        // Only the invite item is handled here. Every item, including invite, still goes on to the
        // superclass.
        if (itemId == R.id.invite) {
            MemberInviteActivity.gotoActivity(MeetingMemberActivity.this, MemberInviteActivity.class);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        // The binding is set here before any other setup method uses it, and it is nulled after
        // super.onDestroy.
        binding = ActivityMeetingMemberBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    @Override
    protected MeetingMemberContract.IPresenter setPresenter() {
        MeetingMemberPresenter presenter = new MeetingMemberPresenter();
        // This local variable shadows the main-thread handler field, but only inside this method.
        MeetingMemberPresenterHandler handler = new MeetingMemberPresenterHandler(presenter);
        // The presenter is wrapped in a dynamic proxy that routes calls through the handler
        return (MeetingMemberContract.IPresenter) Proxy.newProxyInstance(
                handler.getClass().getClassLoader(),
                presenter.getClass().getInterfaces(), handler);
    }

    @Override
    protected void initViews() {
        SystemUI.setStatusBarColor(this, R.color.nav);
        setSupportActionBar(binding.toolbar);
    }

    @Override
    protected void initData() {
        // The toolbar's back arrow simply finishes the activity, with no result set here.
        binding.toolbar.setNavigationOnClickListener(view -> this.finish());
        binding.rvMembers.setNestedScrollingEnabled(false);
        // Only the fourth spacing argument is non-zero, so rows get a single gap of qb_px_10.
        binding.rvMembers.addItemDecoration(new ItemDecoration(0, 0, 0,
                getResources().getDimensionPixelSize(R.dimen.qb_px_10)));
        // Starts with no data. The observer set up in initObserve fills it once the member list is
        // non-empty.
        adapter = new CommonAdapter<>(null, new CommonAdapter.OnMoreBindDataListener<MeetingMember>() {
            @Override
            public int getItemType(int position, MeetingMember meetingMember) {
                // For example, an emcee with the camera on but a device meeting running gets
                // TYPE_EMCEE_OFF. Video is drawn only when the camera is on and no device meeting
                // is on.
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
            public void onBindViewHolder(MeetingMember meetingMember, CommonViewHolder holder, int type, int position) {
                // The two "off" types mute the member's remote video so no stream is received for
                // a row that does not draw it. The two "on" types request the member's Agora uid
                // and attach a video view.
                if (TYPE_EMCEE_OFF == type) {
                    ((RTextView) holder.getView(R.id.tv_name)).setText(meetingMember.getName());
                    holder.setPeopleUrl(getContext(), R.id.iv_avatar, meetingMember.getAvatar());
                    // The local user is skipped so their own stream is never muted through the
                    // remote-stream call.
                    if (!TextUtils.equals(meetingMember.getUserUUId(), userInfo.getUserUUId())) {
                        AgoraClient.getInstance().muteRemoteVideoStream(meetingMember.getDeviceAgoraId(), true, TAG);
                    }
                } else if (TYPE_EMCEE_ON == type) {
                    ((TextView) holder.getView(R.id.tv_name)).setText(meetingMember.getName());
                    holder.setPeopleUrl(getContext(), R.id.iv_avatar, meetingMember.getAvatar());
                    FrameLayout videoContainer = holder.getView(R.id.video_container);
                    // The callback may deliver a null uid, and then nothing is attached. A
                    // non-null uid is posted to the main-looper handler so addVideoView touches
                    // views on the UI thread, whatever thread runs the callback.
                    AgoraClient.getInstance().postTask(meetingMember.getDeviceAgoraId(), (uid) -> {
                        if (uid != null) {
                            handler.post(() -> addVideoView(meetingMember, videoContainer, uid));
                        }
                    });
                } else if (TYPE_PARTICIPANT_OFF == type) {
                    RTextView tvName = holder.getView(R.id.tv_name);
                    tvName.setText(meetingMember.getName());
                    // Only vice emcees show the participant icon. Passing null clears an icon left
                    // by a recycled holder.
                    tvName.setIconNormal(meetingMember.isViceEmcee() ? AppCompatResources.getDrawable(getContext(), R.mipmap.user_participant) : null);
                    holder.setPeopleUrl(getContext(), R.id.iv_avatar, meetingMember.getAvatar());
                    holder.setText(R.id.tv_device_count, getString(R.string.access_device_count, String.valueOf(meetingMember.getDeviceCount())));
                    if (!TextUtils.equals(meetingMember.getUserUUId(), userInfo.getUserUUId())) {
                        AgoraClient.getInstance().muteRemoteVideoStream(meetingMember.getDeviceAgoraId(), true, TAG);
                    }
                } else if (TYPE_PARTICIPANT_ON == type) {
                    RTextView tvName = holder.getView(R.id.tv_name);
                    FrameLayout videoContainer = holder.getView(R.id.video_container);
                    tvName.setText(meetingMember.getName());
                    tvName.setIconNormal(meetingMember.isViceEmcee() ? AppCompatResources.getDrawable(getContext(), R.mipmap.user_participant) : null);
                    holder.setPeopleUrl(getContext(), R.id.iv_avatar, meetingMember.getAvatar());
                    holder.setText(R.id.tv_device_count, getString(R.string.access_device_count, String.valueOf(meetingMember.getDeviceCount())));
                    AgoraClient.getInstance().postTask(meetingMember.getDeviceAgoraId(), (uid) -> {
                        if (uid != null) {
                            handler.post(() -> addVideoView(meetingMember, videoContainer, uid));
                        }
                    });
                }

                // Runs for every type whose layout has tv_device_count. Green marks at least one
                // device; a count of 0 gets the text_unable color.
                TextView tvDeviceCount = holder.getView(R.id.tv_device_count);
                if (tvDeviceCount != null) {
                    tvDeviceCount.setText(getString(R.string.access_device_count, String.valueOf(meetingMember.getDeviceCount())));
                    if (meetingMember.getDeviceCount() > 0) {
                        tvDeviceCount.setTextColor(getColor(R.color.green2));
                    } else {
                        tvDeviceCount.setTextColor(getColor(R.color.text_unable));
                    }
                }

                // A single lazily built popup is shared by all rows. Clicking clears the
                // remembered member and records this one only if the popup was not already
                // showing. The member is then posted to the view model before the popup opens.
                ImageView ivMore = holder.getView(R.id.iv_more);
                if (ivMore != null) {
                    MemberOpPopupWindow memberOpPopupWindow = getMemberOpPopupWindow();
                    ivMore.setOnClickListener(v -> {
                        isClickMores.clear();
                        if (!memberOpPopupWindow.isShowing()) {
                            isClickMores.add(meetingMember.getUserUUId());
                        }
                        meetingViewModel.postToViewMeetingMember(meetingMember);
                        memberOpPopupWindow.pShowToLeft(v, getResources().getDimensionPixelOffset(R.dimen.qb_px_10), v.getHeight());
                    });
                    // If the list rebinds while the popup is open for this member, the popup is
                    // shown again anchored to the new row's more icon. onDismiss clears the set,
                    // so a closed popup is not reopened.
                    if (isClickMores.contains(meetingMember.getUserUUId())) {
                        memberOpPopupWindow.pShowToLeft(ivMore, getResources().getDimensionPixelOffset(R.dimen.qb_px_10), ivMore.getHeight());
                    }
                }

                ImageView ivScreen = holder.getView(R.id.iv_split_screen);
                ImageView ivMicrophone = holder.getView(R.id.iv_microphone);
                ImageView ivCameraControl = holder.getView(R.id.iv_camera_control);
                ImageView ivCamera = holder.getView(R.id.iv_camera);
                ImageView ivMark = holder.getView(R.id.iv_mark);
                // Each control icon carries its member as the view tag and shares the activity as
                // click listener, so onClick reads the member from the tag. The selected state
                // mirrors the matching member flag.
                if (ivMicrophone != null) {
                    ivMicrophone.setTag(meetingMember);
                    ivMicrophone.setOnClickListener(MeetingMemberActivity.this);
                    ivMicrophone.setSelected(meetingMember.isMicrophoneOn());
                }
                if (ivCamera != null) {
                    ivCamera.setTag(meetingMember);
                    ivCamera.setOnClickListener(MeetingMemberActivity.this);
                    ivCamera.setSelected(meetingMember.isCameraOn());
                }
                if (ivScreen != null) {
                    ivScreen.setTag(meetingMember);
                    ivScreen.setOnClickListener(MeetingMemberActivity.this);
                    ivScreen.setSelected(meetingMember.isScreenControl());
                }
                if (ivCameraControl != null) {
                    ivCameraControl.setTag(meetingMember);
                    ivCameraControl.setOnClickListener(MeetingMemberActivity.this);
                    ivCameraControl.setSelected(meetingMember.isCameraControl());
                }
                if (ivMark != null) {
                    ivMark.setTag(meetingMember);
                    ivMark.setOnClickListener(MeetingMemberActivity.this);
                    ivMark.setSelected(meetingMember.isMark());
                }
            }

            @Override
            public int getLayoutId(int type) {
                // Any type other than the first three falls through to the participant_off layout.
                if (TYPE_EMCEE_OFF == type) {
                    return R.layout.meeting_member_list_item_emcee_off;
                } else if (TYPE_EMCEE_ON == type) {
                    return R.layout.meeting_member_list_item_emcee_on;
                } else if (TYPE_PARTICIPANT_ON == type) {
                    return R.layout.meeting_member_list_item_participant_on;
                }
                return R.layout.meeting_member_list_item_participant_off;
            }

            @Override
            public boolean areItemsTheSame(MeetingMember oldItem, MeetingMember newItem) {
                // Rows are matched by user UUID, and equals decides whether a matched member's
                // content changed.
                return oldItem.getUserUUId().equals(newItem.getUserUUId());
            }

            @Override
            public boolean areContentsTheSame(MeetingMember oldItem, MeetingMember newItem) {
                return oldItem.equals(newItem);
            }
        });

        binding.rvMembers.setLayoutManager(new LinearLayoutManager(this));
        binding.rvMembers.setAdapter(adapter);

        binding.rvCallings.setNestedScrollingEnabled(false);
        binding.rvCallings.addItemDecoration(new ItemDecoration(0, 0, 0,
                getResources().getDimensionPixelSize(R.dimen.qb_px_10)));
        // Lists calls in progress. Only the caller, whose userId equals the call's fromUserId,
        // gets a cancel button that hangs up that call.
        callingAdapter = new CommonAdapter<>(null, new CommonAdapter.OnBindDataListener<MeetingCallingVo>() {
            @Override
            public void onBindViewHolder(MeetingCallingVo vo, CommonViewHolder holder, int type, int position) {
                holder.setText(R.id.tv_name, getString(R.string.member_name_calling, vo.getToUserName()));

                RoundTextView cancel = holder.getView(R.id.tv_cancel);
                if (TextUtils.equals(userInfo.getUserId(), vo.getFromUserId())) {
                    cancel.setVisibility(View.VISIBLE);
                    cancel.setOnClickListener(v -> hangUp(vo));
                } else {
                    cancel.setVisibility(View.GONE);
                    // The listener is cleared because holders are reused, and a stale hang-up
                    // action must not linger on a hidden view.
                    cancel.setOnClickListener(null);
                }
            }

            @Override
            public int getLayoutId(int type) {
                return R.layout.meeting_calling_list_item;
            }

            @Override
            public boolean areItemsTheSame(MeetingCallingVo oldItem, MeetingCallingVo newItem) {
                // Calls are matched by the user being called.
                return oldItem.getToUserId().equals(newItem.getToUserId());
            }

            @Override
            public boolean areContentsTheSame(MeetingCallingVo oldItem, MeetingCallingVo newItem) {
                return oldItem.equals(newItem);
            }
        });
        binding.rvCallings.setLayoutManager(new LinearLayoutManager(this));
        binding.rvCallings.setAdapter(callingAdapter);

        // Observers are registered only after both adapters exist, so the first emitted lists have
        // a place to land.
        initObserve();
    }

    /**
     * Builds the popup once, wires its menu callback and hands it to addPopupWindow. onItemClick
     * dispatches first on the group and then on the code, acting on the member the popup was
     * opened for.
     */
    private MemberOpPopupWindow getMemberOpPopupWindow() {
        if (memberOpPopupWindow == null) {
            memberOpPopupWindow = new MemberOpPopupWindow(this);
            memberOpPopupWindow.setCallback(new MemberOpPopupWindow.ICallback() {
                @Override
                public void onItemClick(MemberOpPopupWindow.Data data, MeetingMember meetingMember) {
                    // Group and code must match the values MemberOpPopupWindow hands back.
                    if (data.getGroup() == MemberOpPopupWindow.GROUP_COMMON) {
                        if (data.getCode() == MemberOpPopupWindow.CODE_MODIFY_NAME) {
                            getModifyNameDialog()
                                    .setConfirmBtnOnClickListener((view, name) -> {
                                        if (!NetworkUtils.isNetworkAvailable()) return;
                                        // The JSON round trip makes a separate copy, so the list's
                                        // member object stays untouched. Only the published
                                        // message carries the new name.
                                        MeetingMember changed = JsonUtil.string2Obj(JsonUtil.obj2String(meetingMember), MeetingMember.class);
                                        changed.setName(name);
                                        MqttUtils.publishMeetingMemberManageMessage(changed);
                                    }).show();
                        } else if (data.getCode() == MemberOpPopupWindow.CODE_PRIVATE_CHAT) {
                            MessageListActivity.gotoActivity(MeetingMemberActivity.this,
                                    new ChatWithVo(meetingMember.getUserUUId(), meetingMember.getName(), meetingMember.getAvatar()),
                                    REQUEST_CODE_GOTO_NEXT);
                        } else if (data.getCode() == MemberOpPopupWindow.CODE_CAMERA_CONTROL) {
                            // The camera and screen control items apply for the local user's own
                            // authority. The chosen member is not passed on.
                            getPresenter().applyForAuth(Constant.Auth.CAMERA_CONTROL);
                        } else if (data.getCode() == MemberOpPopupWindow.CODE_SCREEN_CONTROL) {
                            getPresenter().applyForAuth(Constant.Auth.SCREEN_CONTROL);
                        } else if (data.getCode() == MemberOpPopupWindow.CODE_SET_AS_PIP) {
                            // Picture-in-picture requests leave this screen as event-bus events.
                            EventBusManager.getInstance().post(Event.getPipEvent(meetingMember));
                        } else if (data.getCode() == MemberOpPopupWindow.CODE_CANCEL_PIP) {
                            EventBusManager.getInstance().post(Event.getClosePipEvent(true));
                        }
                    } else if (data.getGroup() == MemberOpPopupWindow.GROUP_EMCEE) {
                        if (data.getCode() == MemberOpPopupWindow.CODE_REQUEST_MICROPHONE) {
                            requestMicrophone(meetingMember);
                        } else if (data.getCode() == MemberOpPopupWindow.CODE_REQUEST_CAMERA) {
                            if (!NetworkUtils.isNetworkAvailable()) return;
                            MqttUtils.publishRequestMemberMessage(
                                    Constant.RequestMemberType.DETAIL_CAMERA, meetingMember.getUserUUId());
                        } else if (data.getCode() == MemberOpPopupWindow.CODE_REQUEST_ADD_DEVICE) {
                            if (!NetworkUtils.isNetworkAvailable()) return;
                            if (!meetingMember.isAddDevice()) {
                                MeetingMember changed = JsonUtil.string2Obj(JsonUtil.obj2String(meetingMember), MeetingMember.class);
                                changed.setAddDevice(true);
                                MqttUtils.publishMeetingMemberManageMessage(changed);
                            }
                            MqttUtils.publishRequestMemberMessage(
                                    Constant.RequestMemberType.ADD_DEVICE, meetingMember.getUserUUId());
                        } else if (data.getCode() == MemberOpPopupWindow.CODE_SET_AS_VICE_EMCEE) {
                            // Setting and transferring vice emcee both end in the same publish
                            // with TRUE. They differ only in which confirmation dialog appears
                            // first.
                            getSetAsViceEmceeDialog().setConfirmBtnOnClickListener((view) ->
                                    setOrCancelViceEmcee(meetingMember, Boolean.TRUE)).show();
                        } else if (data.getCode() == MemberOpPopupWindow.CODE_TRANSFER_VICE_EMCEE) {
                            getTransferViceEmceeDialog().setConfirmBtnOnClickListener((view) ->
                                    setOrCancelViceEmcee(meetingMember, Boolean.TRUE)).show();
                        } else if (data.getCode() == MemberOpPopupWindow.CODE_CANCEL_VICE_EMCEE) {
                            // Cancelling vice emcee publishes at once, with no confirmation.
                            setOrCancelViceEmcee(meetingMember, Boolean.FALSE);
                        } else if (data.getCode() == MemberOpPopupWindow.CODE_KICK_OUT_OF_MEETING) {
                            if (!NetworkUtils.isNetworkAvailable()) return;
                            // Kicking a member out sends a copy of the member, not the list's own
                            // object.
                            MqttUtils.publishKickOutMeetingMemberMessage(JsonUtil.string2Obj(JsonUtil.obj2String(meetingMember), MeetingMember.class));
                        }
                    }
                }

                @Override
                public void onDismiss() {
                    // Clearing here stops later rebinds from reopening a popup the user dismissed.
                    isClickMores.clear();
                }
            });
            addPopupWindow(memberOpPopupWindow);
        }
        return memberOpPopupWindow;
    }

    private void requestCamera(@NonNull MeetingMember meetingMember) {
        // Sends a camera request to the member over MQTT. When offline it silently does nothing.
        if (!NetworkUtils.isNetworkAvailable()) return;
        MqttUtils.publishRequestMemberMessage(
                Constant.RequestMemberType.DETAIL_CAMERA, meetingMember.getUserUUId());
    }

    private void requestMicrophone(@NonNull MeetingMember meetingMember) {
        // Used both by the popup's microphone item and by taps on the microphone icon. When
        // offline it silently does nothing.
        if (!NetworkUtils.isNetworkAvailable()) return;
        MqttUtils.publishRequestMemberMessage(
                Constant.RequestMemberType.MICROPHONE, meetingMember.getUserUUId());
    }

    /**
     * The container's tag holds the uid whose video it currently shows. For example, with tag 1001
     * and new uid 1002, it cancels the task for 1002, cancels and mutes 1001 (unless the member is
     * the local user), retags the container to 1002 and swaps in a fresh TextureView. When the tag
     * already matches, the existing first child is reused. If there is no child, nothing is bound.
     */
    private void addVideoView(MeetingMember meetingMember, FrameLayout videoContainer, Integer uid) {
        Integer tag = (Integer) videoContainer.getTag();
        TextureView textureView = null;
        if (!Objects.equals(tag, uid)) {
            AgoraClient.getInstance().cancelTask(uid);

            if (tag != null && !TextUtils.equals(userInfo.getUserUUId(), meetingMember.getUserUUId())) {
                AgoraClient.getInstance().cancelTask(tag);
                AgoraClient.getInstance().muteRemoteVideoStream(tag, true, TAG);
            }
            videoContainer.setTag(uid);

            videoContainer.removeAllViews();
            textureView = RtcEngine.CreateTextureView(getContext());
            videoContainer.addView(textureView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        } else if (videoContainer.getChildCount() > 0) {
            textureView = (TextureView) videoContainer.getChildAt(0);
        }

        if (textureView != null) {
            // Binds the texture view to the uid. The render and mirror modes are set as fixed
            // literals.
            VideoCanvas videoCanvas = new VideoCanvas(textureView, 1, uid);
            videoCanvas.mirrorMode = 2;
            // The local user's own row gets the local preview. A remote member is unmuted before
            // its view is set up, which reverses any mute applied while the row was off.
            if (TextUtils.equals(userInfo.getUserUUId(), meetingMember.getUserUUId())) {
                AgoraClient.getInstance().setupLocalVideo(videoCanvas);
            } else {
                AgoraClient.getInstance().muteRemoteVideoStream(uid, false, TAG);
                AgoraClient.getInstance().setupRemoteVideo(videoCanvas);
            }
        }
    }

    private void initObserve() {
        // A null or empty member list is ignored, so the title and rows keep their last non-empty
        // state. A list of three members, for example, sets the title with "3".
        meetingViewModel.getMeetingMembers().observe(this, (List<MeetingMember> list) -> {
            if (CollectionUtils.isNotEmpty(list)) {
                binding.tvTitle.setText(getString(R.string.attend_meeting_members, String.valueOf(list.size())));
                if (adapter != null) {
                    adapter.setData(list);
                }
            }
        });
        meetingViewModel.getMeetingCallings().observe(this, (List<MeetingCallingVo> list) -> {
            // Call lists are applied as they come, including empty or null ones, so finished calls
            // disappear.
            if (callingAdapter != null) {
                callingAdapter.setData(list);
            }
        });
    }

    /**
     * Mutes remote video for every member whose row would draw it (camera on, device meeting off),
     * skipping the local user. This ensures no stream received for this screen stays active after
     * it closes.
     */
    private void muteAllRemoteVideoStream() {
        List<MeetingMember> data = meetingViewModel.getMeetingMembers().getValue();
        if (CollectionUtils.isNotEmpty(data)) {
            for (MeetingMember meetingMember : data) {
                if (TextUtils.equals(userInfo.getUserUUId(), meetingMember.getUserUUId()))
                    continue;
                if (meetingMember.isCameraOn() && !meetingMember.isDeviceMeetingOn()) {
                    AgoraClient.getInstance().muteRemoteVideoStream(meetingMember.getDeviceAgoraId(), true, TAG);
                }
            }
        }
    }

    /**
     * Hangs up the call to vo's target in the current meeting. The request is tied to the
     * activity's composite subscription, and a loading dialog that cannot be dismissed by tapping
     * outside stays up until onComplete.
     */
    private void hangUp(MeetingCallingVo vo) {
        TTApi.getApi().meetingCallHangUp(getCompositeSubscription(), meetingId,
                vo.getToUserId(), new NetSubscriber<EmptyResponse>() {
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

    /**
     * Does nothing when offline or when the view has no member tag. For the local user, taps go to
     * the presenter with the current state. For others, only a local user with the highest
     * authority acts. Camera and microphone taps request a device that is off, or publish a copy
     * switched off when it is on; for example, tapping an on camera sends cameraOn false. The
     * three toggle icons flip their flag.
     */
    @Override
    public void onClick(View v) {
        if (NetworkUtils.isNetworkAvailable()) {
            MeetingMember tag = (MeetingMember) v.getTag();
            if (tag != null) {
                boolean isSelf = TextUtils.equals(userInfo.getUserUUId(), tag.getUserUUId());
                int id = v.getId();
                if (id == R.id.iv_camera) {
                    if (isSelf) {
                        getPresenter().onBtnDetailCameraClick(tag.isCameraOn());
                    } else if (AuthManager.getInstance().isHighestAuth()) {
                        if (!tag.isCameraOn()) {
                            requestCamera(tag);
                        } else {
                            MeetingMember changed = JsonUtil.string2Obj(JsonUtil.obj2String(tag), MeetingMember.class);
                            changed.setCameraOn(false);
                            MqttUtils.publishMeetingMemberManageMessage(changed);
                        }
                    }
                } else if (id == R.id.iv_microphone) {
                    if (isSelf) {
                        getPresenter().onBtnMicrophoneClick(tag.isMicrophoneOn());
                    } else if (AuthManager.getInstance().isHighestAuth()) {
                        if (!tag.isMicrophoneOn()) {
                            requestMicrophone(tag);
                        } else {
                            MeetingMember changed = JsonUtil.string2Obj(JsonUtil.obj2String(tag), MeetingMember.class);
                            changed.setMicrophoneOn(false);
                            MqttUtils.publishMeetingMemberManageMessage(changed);
                        }
                    }
                } else if (id == R.id.iv_split_screen) {
                    // Split screen, camera control and mark are left untouched for any member
                    // holding the highest authority, even when that member is the local user.
                    if (!tag.hasHighestAuth()) {
                        if (isSelf) {
                            getPresenter().onBtnScreenControlClick();
                        } else if (AuthManager.getInstance().isHighestAuth()) {
                            MeetingMember changed = JsonUtil.string2Obj(JsonUtil.obj2String(tag), MeetingMember.class);
                            changed.setScreenControl(!changed.isScreenControl());
                            MqttUtils.publishMeetingMemberManageMessage(changed);
                        }
                    }
                } else if (id == R.id.iv_camera_control) {
                    if (!tag.hasHighestAuth()) {
                        if (isSelf) {
                            getPresenter().onBtnCameraControlClick();
                        } else if (AuthManager.getInstance().isHighestAuth()) {
                            MeetingMember changed = JsonUtil.string2Obj(JsonUtil.obj2String(tag), MeetingMember.class);
                            changed.setCameraControl(!changed.isCameraControl());
                            MqttUtils.publishMeetingMemberManageMessage(changed);
                        }
                    }
                } else if (id == R.id.iv_mark) {
                    if (!tag.hasHighestAuth()) {
                        if (isSelf) {
                            getPresenter().onBtnMarkClick();
                        } else if (AuthManager.getInstance().isHighestAuth()) {
                            MeetingMember changed = JsonUtil.string2Obj(JsonUtil.obj2String(tag), MeetingMember.class);
                            changed.setMark(!changed.isMark());
                            MqttUtils.publishMeetingMemberManageMessage(changed);
                        }
                    }
                }
            }
        }
    }

    @Override
    public View getRootView() {
        return binding.getRoot();
    }

    @Override
    protected void onDestroy() {
        // Pending Agora tasks are cancelled first so no queued callback attaches video after the
        // streams are muted below.
        AgoraClient.getInstance().cancelAllTasks();
        muteAllRemoteVideoStream();

        // The view model is a shared singleton, so leaving observers tied to this activity would
        // keep delivering to a destroyed screen.
        meetingViewModel.getScreenOrientation().removeObservers(this);
        meetingViewModel.getSelfMeetingMember().removeObservers(this);
        meetingViewModel.getMeetingMembers().removeObservers(this);
        meetingViewModel.getMeetingCallings().removeObservers(this);

        // Drops any addVideoView posts still queued before the views go away.
        handler.removeCallbacksAndMessages(null);

        super.onDestroy();

        // Nulled only after super.onDestroy, so teardown in the base class can still reach the
        // views.
        binding = null;
    }

    private boolean checkFullMute() {
        // Returns false and shows a toast when meeting settings have personnel mute on. It returns
        // true when settings are absent or mute is off.
        final MeetingSettings meetingSettings = meetingViewModel.getMeetingSettings().getValue();
        if (meetingSettings != null && meetingSettings.getPersonnelMute()) {
            ToastUtil.showToast(MeetingMemberActivity.this, getString(R.string.already_full_mute_can_not_request));
            return false;
        }
        return true;
    }

    private void setOrCancelViceEmcee(@NonNull MeetingMember meetingMember, Boolean isVice) {
        // Publishes a copy of the member with the vice-emcee flag set to isVice. When offline it
        // silently does nothing.
        if (!NetworkUtils.isNetworkAvailable()) return;
        MeetingMember changed = JsonUtil.string2Obj(JsonUtil.obj2String(meetingMember), MeetingMember.class);
        changed.setViceEmcee(isVice);
        MqttUtils.publishMeetingMemberManageMessage(changed);
    }

    private AccessRecordDialog getAccessRecordDialog() {
        // Each dialog getter creates its dialog once, registers it through addDialog and returns
        // the same instance afterwards.
        if (accessRecordDialog == null) {
            accessRecordDialog = new AccessRecordDialog(this);
            addDialog(accessRecordDialog);
        }
        return accessRecordDialog;
    }

    private ModifyNameDialog getModifyNameDialog() {
        // Reused dialog, so each menu click installs its own confirm listener before showing.
        if (modifyNameDialog == null) {
            modifyNameDialog = new ModifyNameDialog(this);
            addDialog(modifyNameDialog);
        }
        return modifyNameDialog;
    }

    private SetAsViceEmceeDialog getSetAsViceEmceeDialog() {
        // Created once and shared by every set-as-vice-emcee request.
        if (setAsViceEmceeDialog == null) {
            setAsViceEmceeDialog = new SetAsViceEmceeDialog(this);
            addDialog(setAsViceEmceeDialog);
        }
        return setAsViceEmceeDialog;
    }

    private TransferViceEmceeDialog getTransferViceEmceeDialog() {
        // Created once and shared by every transfer-vice-emcee request.
        if (transferViceEmceeDialog == null) {
            transferViceEmceeDialog = new TransferViceEmceeDialog(this);
            addDialog(transferViceEmceeDialog);
        }
        return transferViceEmceeDialog;
    }

    private MeetingDialog getApplyAuthDialog() {
        // One dialog serves every apply-for-authority prompt. Its content and listener are
        // replaced on each call to showApplyForAuthDialog.
        if (applyAuthDialog == null) {
            applyAuthDialog = new MeetingDialog(this);
            addDialog(applyAuthDialog);
        }
        return applyAuthDialog;
    }

    public static void gotoActivity(Activity activity, int requestCode) {
        // Started for a result, so the caller receives the outcome under its own requestCode.
        Intent intent = new Intent(activity, MeetingMemberActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public CompositeDisposable getCompositeDisposable() {
        // Gives the presenter the same composite that API calls here subscribe through.
        return getCompositeSubscription();
    }

    @Override
    public void showApplyForAuthDialog(String title, MeetingDialog.ConfirmBtnOnClickListener listener) {
        // Wrapped in runOnUiThread so the presenter may call this from any thread. The shared
        // dialog's content and listener are set just before it is shown.
        runOnUiThread(() ->
                getApplyAuthDialog()
                        .setContent(title)
                        .setConfirmBtnOnClickListener(listener).show());
    }
}
