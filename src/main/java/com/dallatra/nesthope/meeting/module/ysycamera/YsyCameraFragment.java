/*
 * Plays one EZVIZ camera channel into a TextureView inside a zoomable layout, and lays the meeting
 * tools for that channel over it: presets with AR hot areas, pan/tilt/zoom and focus,
 * box-to-position 3D control, voice talk and an IO output toggle. onCreate reads the arguments,
 * onViewCreated wires the buttons and the surface listener, and a ready surface starts playback
 * through startRealPlay. Playback reports back through mHandler into handleMessage, which sets
 * mStatus and calls onLoadSuccess. Channel selection, MQTT state and 3D-control mode come from the
 * shared meetingViewModel. Several small observables gate the robot, stop and zoom actions and
 * call back into update, and onDestroyView tears all of this down.
 */
package com.dallatra.nesthope.meeting.module.ysycamera;

import android.graphics.Bitmap;
import android.graphics.Outline;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import com.videogo.exception.BaseException;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EZPlayer;
import com.dallatra.nesthope.component.widgets.ZoomLayout;
import com.dallatra.nesthope.meeting.BaseActivity;
import com.dallatra.nesthope.meeting.MeetingBridge;
import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.constant.Constant;
import com.dallatra.nesthope.meeting.databinding.FragmentYsyCameraBinding;
import com.dallatra.nesthope.meeting.entity.ARInfo;
import com.dallatra.nesthope.meeting.entity.CameraPreset;
import com.dallatra.nesthope.meeting.entity.DeviceFunc;
import com.dallatra.nesthope.meeting.entity.MeetingMember;
import com.dallatra.nesthope.meeting.event.Event;
import com.dallatra.nesthope.meeting.listener.IOnFrameListener;
import com.dallatra.nesthope.meeting.listener.IsScaleListener;
import com.dallatra.nesthope.meeting.module.ar.preset.BaseARFragment;
import com.dallatra.nesthope.meeting.module.base.BaseCameraFragment;
import com.dallatra.nesthope.meeting.observable.Camera3DControlObservable;
import com.dallatra.nesthope.meeting.observable.CameraControlFocusStopObservable;
import com.dallatra.nesthope.meeting.observable.CameraControlStopObservable;
import com.dallatra.nesthope.meeting.observable.Obs;
import com.dallatra.nesthope.meeting.observable.RobotPublishObservable;
import com.dallatra.nesthope.meeting.observable.RobotSubscribeObservable;
import com.dallatra.nesthope.meeting.observable.YsyCameraZoomObservable;
import com.dallatra.nesthope.meeting.server.AsyncResponseCallback;
import com.dallatra.nesthope.meeting.server.NetSubscriber;
import com.dallatra.nesthope.meeting.server.TTApi;
import com.dallatra.nesthope.meeting.server.response.BooleanResponse;
import com.dallatra.nesthope.meeting.server.response.GetARInfoResponse;
import com.dallatra.nesthope.meeting.server.response.GetDevicePresetResponse;
import com.dallatra.nesthope.meeting.server.response.YsyIoOutputStatusResponse;
import com.dallatra.nesthope.meeting.utils.BitmapUtils;
import com.dallatra.nesthope.meeting.utils.ClickUtils;
import com.dallatra.nesthope.meeting.utils.EzvizOkHttpUtil;
import com.dallatra.nesthope.meeting.utils.MqttUtils;
import com.dallatra.nesthope.meeting.utils.NetworkUtils;
import com.dallatra.nesthope.meeting.widgets.MyPaintRect;
import com.dallatra.nesthope.meeting.widgets.PresetPopupWindow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.concurrent.Future;

import okhttp3.ResponseBody;

import org.apache.commons.collections.CollectionUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment is itself the listener for its buttons, the drawable overlay, the player's messages
 * (Handler.Callback), the TextureView surface and the zoom gestures, so each of these paths ends
 * in a method of this class.
 */
public class YsyCameraFragment extends BaseCameraFragment implements View.OnClickListener, MyPaintRect.ITouchListener, Handler.Callback, TextureView.SurfaceTextureListener, ZoomLayout.ZoomLayoutGestureListener, IsScaleListener, IOnFrameListener {
    private static final String TAG = "YsyCameraFragment";
    private static final String TAG_AR = "ar";

    public static final int MSG_HIDE_PTZ_ANGLE = 204;

    /**
     * Static, so it is shared by every camera fragment in the process: it holds the channel number
     * that currently owns a running PTZ or focus move, and only the fragment whose channel matches
     * it acts on control events.
     */
    public static String controlChannelNum;
    protected FragmentYsyCameraBinding binding;
    private PresetPopupWindow presetPopupWindow;
    private boolean clipToOutline;
    /**
     * mWidth and mHeight are the visible display size from the display observer, while zoomLayout
     * itself is made wider than that; offset is half the extra width, the amount by which the
     * visible window is shifted inside zoomLayout.
     */
    private int mWidth;
    private int mHeight;
    private int offset;

    private String deviceId;
    private String robotId;
    private DeviceFunc deviceFunc;
    /**
     * Set only when the preset request returns a non-empty list; resetSelectedPreset sends an
     * empty preset id over MQTT only while this is true.
     */
    private boolean hasPreset;

    private String ioOutputStatus; // 当前IO状态 ysyIoOutputStatus.ioStatus

    /**
     * Hiding the fragment dismisses an open preset popup so that it does not stay on screen above
     * another fragment.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            if (presetPopupWindow != null) {
                this.presetPopupWindow.dismiss();
            }
        }
    }

    /**
     * Last selected channel seen by the selection observer, kept so that repeated posts of the
     * same value are ignored.
     */
    private String currentSelectedChannel;
    private boolean isSelected;
    /**
     * Guards initIOBtn so that the IO status is requested at most once, even though onSelfChanged
     * calls initIOBtn again.
     */
    private boolean mIoStatusQueried;

    /**
     * Each observable collects several conditions and calls update on this fragment, which acts
     * only when the observable reports available(); all are registered in initObserve and removed
     * in onDestroyView.
     */
    private final Camera3DControlObservable camera3DControlObservable = new Camera3DControlObservable();
    private final RobotSubscribeObservable robotSubscribeObservable = new RobotSubscribeObservable();
    private final RobotPublishObservable robotPublishObservable = new RobotPublishObservable();
    private final CameraControlStopObservable cameraControlStopObservable = new CameraControlStopObservable();
    private final CameraControlFocusStopObservable cameraControlFocusStopObservable = new CameraControlFocusStopObservable();
    private final YsyCameraZoomObservable ysyCameraZoomObservable = new YsyCameraZoomObservable();
    /**
     * Main-looper handler for UI posts and the preset retry; onDestroyView clears it. The player's
     * messages go to mHandler instead.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Observer<Point> displayObserver;
    private String curControlType;

    private EZPlayer mEZPlayer;
    private SurfaceTexture mRealPlaySh;
    private int mStatus = 0; // 0:初始状态 1.开始播放 3.播放中
    /**
     * Requested picture quality; startRealPlay lowers it to VIDEO_LEVEL_FLUNET when setting the
     * level throws.
     */
    private EZConstants.EZVideoLevel mCurrentQualityMode = EZConstants.EZVideoLevel.VIDEO_LEVEL_HD;

    private Future<?> controlPTZFuture; //ptz操作
    /**
     * Created in onViewCreated with this fragment as callback, so startRealPlay must not run
     * before the view exists.
     */
    private Handler mHandler;
    private int mVideoWidth;
    private int mVideoHeight;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only deviceId, robotId and cameraFunc are read here; a missing cameraFunc leaves
        // deviceFunc null, and every has*Func check then returns false.
        if (getArguments() != null) {
            deviceId = getArguments().getString("deviceId");
            robotId = getArguments().getString("robotId");
            deviceFunc = (DeviceFunc) getArguments().getSerializable("cameraFunc");
        }
        // Runs before any view exists, so the channel begins in the lost-frame, loading state
        // until playback reports a frame.
        onLoadStart();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentYsyCameraBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        mHandler = new Handler(this);
        // The button setup reads binding and meetingViewModel, so it runs after inflation and
        // before super.onViewCreated.
        initPresetBtn();
        initVoiceTalkBtn();
        initIOBtn();
        binding.drawableView.setChannelNum(getChannelNum());
        binding.drawableView.setTouchListener(this);
        // The texture may already be available at this point; otherwise onSurfaceTextureAvailable
        // fills mRealPlaySh later and starts playback.
        mRealPlaySh = binding.remoteSurfaceView.getSurfaceTexture();
        binding.remoteSurfaceView.setSurfaceTextureListener(this);
        binding.zoomLayout.setZoomLayoutGestureListener(this);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void initObserve() {
        super.initObserve();
        this.camera3DControlObservable.addObserver(this);
        this.robotSubscribeObservable.addObserver(this);
        this.robotPublishObservable.addObserver(this);
        this.cameraControlStopObservable.addObserver(this);
        this.cameraControlFocusStopObservable.addObserver(this);
        this.ysyCameraZoomObservable.addObserver(this);
        // 3D positioning is offered only when the device function flag allows it.
        camera3DControlObservable.setHas3DPositionFunc(has3DPositionFunc());
        // Sizes zoomLayout from the display height: with point (1600, 1080) the width becomes
        // (int)(1080 * 1.7778) = 1920 and offset = (1920 - 1600) / 2 = 160. The outline clip then
        // shows only the centred 1600-pixel window.
        this.displayObserver = point -> {
            if (binding != null) {
                this.mWidth = point.x;
                this.mHeight = point.y;
                ViewGroup.LayoutParams layoutParams = binding.zoomLayout.getLayoutParams();
                layoutParams.width = (int) (point.y * 1.7778F);
                layoutParams.height = point.y;
                this.offset = (layoutParams.width - point.x) / 2;
                binding.zoomLayout.setLayoutParams(layoutParams);
                this.resetZoom();
                this.clipToOutline();
            }
        };
        // Registered with observeForever, which is not bound to a lifecycle, so onDestroyView must
        // remove this observer by hand.
        getDisplaySize().observeForever(this.displayObserver);
        meetingViewModel.getIsMqttConnected().observe(getViewLifecycleOwner(), isMqttConnected -> {
            robotSubscribeObservable.setMqttConnected(isMqttConnected);
            this.robotPublishObservable.setMqttConnected(isMqttConnected);
            // The first connected value after observing is skipped, and later reconnections
            // restart real play on the existing player; isFirst is cleared only by a true value.
            if (isMqttConnected) {
                if (isFirst) {
                    isFirst = false;
                    return;
                }
                if (mEZPlayer != null) {
                    mEZPlayer.startRealPlay();
                }
            }
        });
        meetingViewModel.getCurrentSelectedChannel().observe(getViewLifecycleOwner(), s -> {
            // Acts only when the selected channel changes. The newly selected fragment reports its
            // PTZ support, while a fragment losing selection sends a stop (speed 0) for the move
            // it was running, if any.
            if (!TextUtils.equals(this.currentSelectedChannel, s)) {
                if (binding != null) {
                    binding.drawableView.setCurrentSelectChannel(s);
                }
                this.isSelected = TextUtils.equals(getChannelNum(), s);
                this.robotPublishObservable.setSelected(this.isSelected);
                this.currentSelectedChannel = s;
                if (isSelected) {
                    onSelected();
                } else if (controlChannelNum != null && curControlType != null) {
                    cameraControl(curControlType, 0);
                }
            }
        });
        meetingViewModel.getCamera3DControlIsStartEvent().observe(getViewLifecycleOwner(), isStart -> {
            // Entering 3D-control mode drops any pinch zoom, because the box coordinates are
            // mapped against the unzoomed layout.
            if (isStart) {
                this.resetZoom();
            }
            this.ysyCameraZoomObservable.setStart3DControl(isStart);
            this.camera3DControlObservable.setStart(isStart);
        });
    }

    /**
     * Installed once. The provider reads offset, mWidth and mHeight each time the outline is
     * computed, so later display changes use the new values without a second provider.
     */
    private void clipToOutline() {
        if (!this.clipToOutline) {
            this.clipToOutline = true;
            this.binding.zoomLayout.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRect(new Rect(offset, 0, offset + mWidth, mHeight));
                }
            });
            this.binding.zoomLayout.setClipToOutline(true);
        }
    }

    /**
     * The five has*Func checks each treat a device flag equal to 1 as supported; any other value
     * or a null deviceFunc means unsupported.
     */
    private boolean hasPresetFunc() {
        return deviceFunc != null && deviceFunc.getPreset() == 1;
    }

    private boolean has3DPositionFunc() {
        return deviceFunc != null && deviceFunc.getThreeDPosition() == 1;
    }

    protected boolean hasPtzFunc() {
        return deviceFunc != null && deviceFunc.getGimbalControl() == 1;
    }

    protected boolean hasVoiceTalkFunc() {
        return deviceFunc != null && deviceFunc.getIntercom() == 1;
    }

    protected boolean hasIoTriggerFunc() {
        return deviceFunc != null && deviceFunc.getIoTrigger() == 1;
    }

    /**
     * Presets are fetched only for devices that support them; the button click opens the popup in
     * onClick.
     */
    private void initPresetBtn() {
        if (!hasPresetFunc()) {
            return;
        }
        this.binding.ivPreset.setVisibility(View.VISIBLE);
        this.binding.ivPreset.setOnClickListener(this);
        getPreset();
    }

    /**
     * showPresetBtn and hidePresetBtn do nothing on devices without presets, so callers need not
     * check the flag.
     */
    private void showPresetBtn() {
        if (!hasPresetFunc()) {
            return;
        }
        this.binding.ivPreset.setVisibility(View.VISIBLE);
    }

    private void hidePresetBtn() {
        if (!hasPresetFunc()) {
            return;
        }
        this.binding.ivPreset.setVisibility(View.GONE);
    }

    /**
     * Voice talk is offered only to the emcee, not the vice emcee, and only when the device
     * supports intercom.
     */
    private void initVoiceTalkBtn() {
        if (hasVoiceTalkFunc() && isSelfEmcee()) {
            this.binding.ivVoiceTalk.setVisibility(View.VISIBLE);
            this.binding.ivVoiceTalk.setOnClickListener(this);
        }
    }

    private void initIOBtn() {
        // The query flag is set before the request, so a failed request leaves the IO button
        // hidden and is not retried; the button appears only after a successful status read.
        if (hasIoTriggerFunc() && isSelfEmcee() && !mIoStatusQueried) {
            mIoStatusQueried = true;
            TTApi.getApi().ysyIoOutputStatus(getCompositeSubscription(), this.deviceSerial, new NetSubscriber<YsyIoOutputStatusResponse>() {
                @Override
                public void onSuccess(YsyIoOutputStatusResponse ysyIoOutputStatusResponse) {
                    ioOutputStatus = ysyIoOutputStatusResponse.getData().getIoStatus();
                    // The button shows selected when the device reports "active".
                    binding.ivIo.setSelected("active".equals(ioOutputStatus));
                    binding.ivIo.setVisibility(View.VISIBLE);
                    binding.ivIo.setOnClickListener(YsyCameraFragment.this);
                }
            });
        }
    }

    private boolean isSelfEmcee() {
        MeetingMember meetingMember = meetingViewModel.getSelfMeetingMember().getValue();
        return meetingMember != null && meetingMember.isEmcee();
    }

    /**
     * 获取预置点信息
     */
    private void getPreset() {
        // On success the popup gets either the real presets with a click listener or, for an empty
        // list, one placeholder entry named no_preset with index 1 and no listener.
        TTApi.getApi().getPresetByDeviceId(getCompositeSubscription(), deviceId, new NetSubscriber<GetDevicePresetResponse>() {
            @Override
            public void onSuccess(GetDevicePresetResponse getDevicePresetResponse) {
                if (CollectionUtils.isNotEmpty(getDevicePresetResponse.getData())) {
                    hasPreset = true;
                    getPresetPopupWindow().setData(getDevicePresetResponse.getData());
                    getPresetPopupWindow().setOnItemClickListener(new PresetPopupWindow.OnItemClickListener() {
                        @Override
                        public void onItemClick(PresetPopupWindow presetPopupWindow, CameraPreset cameraPreset) {
                            // Without a network the click is ignored and the popup stays open.
                            if (!NetworkUtils.isNetworkAvailable()) {
                                return;
                            }
                            presetPopupWindow.dismiss();
                            resetZoom();
                            removeAllChildFragments();
                            // The selected preset is broadcast over MQTT before the server is
                            // asked to move the camera, so other clients clear their AR views and
                            // mark the same preset.
                            sendSyncPresetIdMsg(cameraPreset.getPresetId());
                            TTApi.getApi().presetsActionsMove(getCompositeSubscription(), meetingId, cameraPreset.getPresetId(), new NetSubscriber<BooleanResponse>() {
                            });
                        }

                        @Override
                        public void cancelPreset() {
                            // Cancelling sends an empty preset id, which receivers of
                            // SyncARPresetIdEvent treat as clearing the selection.
                            removeAllChildFragments();
                            sendSyncPresetIdMsg("");
                        }
                    });
                } else {
                    getPresetPopupWindow().setData(Collections.singletonList(CameraPreset.builder().presetIndex(1).presetName(getString(R.string.no_preset)).build()));
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                // On failure the whole request is issued again a little later; onDestroyView drops
                // a retry still waiting.
                handler.postDelayed(() -> getPreset(), 3000);
            }
        });
    }

    /**
     * Loads the AR hot areas for a preset; a non-empty list replaces the child fragment in
     * root_view with a new AR fragment tagged "ar", and an empty or missing list removes every
     * child fragment.
     */
    private void getARInfoByPresetId(String presetId) {
        if (!NetworkUtils.isNetworkAvailable()) {
            return;
        }
        TTApi.getApi().getARInfoByPresetId(getCompositeSubscription(), presetId, new NetSubscriber<GetARInfoResponse>() {
            @Override
            public void onSuccess(GetARInfoResponse getARInfoResponse) {
                GetARInfoResponse.Data data = getARInfoResponse.getData();
                if (data != null && data.getArHotAreaList() != null && !data.getArHotAreaList().isEmpty()) {
                    // commitNowAllowingStateLoss applies the change at once, even after state has
                    // been saved.
                    getChildFragmentManager().beginTransaction().replace(R.id.root_view, getARFragment(data.getArHotAreaList()), TAG_AR).commitNowAllowingStateLoss();
                } else {
                    removeAllChildFragments();
                }
            }
        });
    }

    /**
     * Marks this channel as having no frame in the shared camera-control observable and in the
     * base fragment's state.
     */
    public void onLoadStart() {
        loading();
        Obs.getCameraControlObservable().setScreenHKCameraOnFrame(getChannelNum(), false);
        screenLostFrame();
    }

    /**
     * Called from handleMessage once playback reports a frame; it hides the loading overlay, marks
     * the channel as on-frame, and enables 3D control for it.
     */
    public void onLoadSuccess() {
        handler.post(() -> {
            if (binding != null) {
                this.binding.coffeeLayout.setVisibility(View.GONE);
            }
        });
        loaded();
        Obs.getCameraControlObservable().setScreenHKCameraOnFrame(getChannelNum(), true);
        screenOnFrame();
        this.camera3DControlObservable.setOnFrame(true);
    }

    /**
     * Shows the overlay again, marks the channel as lost, disables 3D control and releases the
     * camera AR lock.
     */
    public void onLoadFail() {
        handler.post(() -> {
            if (binding != null) {
                this.binding.coffeeLayout.setVisibility(View.VISIBLE);
            }
        });
        Obs.getCameraControlObservable().setScreenHKCameraOnFrame(getChannelNum(), false);
        screenLostFrame();
        this.camera3DControlObservable.setOnFrame(false);
        unlockCameraAR();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_preset) {
            // Opens the preset popup to the left of its button, offset by qb_px_8.
            getPresetPopupWindow().showToLeft(this.binding.ivPreset, getResources().getDimensionPixelOffset(R.dimen.qb_px_8), 0);
        } else if (v.getId() == R.id.iv_voice_talk) {
            // frequencyLimit throttles repeated taps; starting talk first goes through the audio
            // permission request, and the button's selected state mirrors mIsOnTalk after the
            // branch.
            ClickUtils.frequencyLimit(v, () -> {
                if (mIsOnTalk) {
                    stopVoiceTalk();
                } else {
                    ((BaseActivity) requireActivity()).checkAndRequestPermissions(Constant.AUDIO_PERMISSION, "语音对讲", "用于在设备预览时与设备现场进行语音对讲", this::startVoiceTalk);
                }
                v.setSelected(mIsOnTalk);
            });
        } else if (v.getId() == R.id.iv_io) {
            ClickUtils.frequencyLimit(v, 1000L, () -> {
                // The trigger action is the opposite of the known state: "active" sends "low" and
                // then becomes "inactive"; any other value, including a status never read, sends
                // "high" and then becomes "active".
                String action = "active".equals(ioOutputStatus) ? "low" : "high";
                TTApi.getApi().ysyIoOutputTrigger(getCompositeSubscription(), this.deviceSerial, action, new NetSubscriber<BooleanResponse>() {
                    @Override
                    public void onSuccess(BooleanResponse booleanResponse) {
                        ioOutputStatus = "active".equals(ioOutputStatus) ? "inactive" : "active";
                        binding.ivIo.setSelected("active".equals(ioOutputStatus));
                    }
                });
            });
        }
    }

    @Override
    protected void onSelfChanged(MeetingMember meetingMember) {
        super.onSelfChanged(meetingMember);
        // Robot subscribe and publish are allowed for both emcee and vice emcee, while 3D control
        // follows the member's camera-control right.
        this.robotSubscribeObservable.setEmcee(meetingMember.isEmcee() || meetingMember.isViceEmcee());
        this.robotPublishObservable.setEmcee(meetingMember.isEmcee() || meetingMember.isViceEmcee());
        this.camera3DControlObservable.setCamera(meetingMember.isCameraControl());
        // The observables above are updated even without a view; the buttons below need binding.
        if (binding == null) {
            return;
        }
        if (meetingMember.isEmcee()) {
            initVoiceTalkBtn();
            initIOBtn();
        }
    }


    @Override
    public void onStartMark() {
        super.onStartMark();
        resetSelectedPreset();
        hideSelectedPreset();
        if (isMyselfClickMarkBtn()) {
            getBitmap(this::omMarkEvent);
        }
    }

    @Override
    public void onEndMark() {
        super.onEndMark();
        showSelectedPreset();
    }

    @Override
    public void onStartCameraAR() {
        super.onStartCameraAR();
        hidePresetBtn();
        removeAllChildFragments();
        resetZoom();
        this.ysyCameraZoomObservable.setStartCameraAR(true);
    }

    @Override
    public void onEndCameraAR() {
        super.onEndCameraAR();
        showPresetBtn();
        this.ysyCameraZoomObservable.setStartCameraAR(false);
    }

    @Override
    protected void onArMaterialCapacityChanged(int arMaterialCapacity) {
        super.onArMaterialCapacityChanged(arMaterialCapacity);
        // 3D control is told whether any AR material is present.
        this.camera3DControlObservable.setHasArMaterial(arMaterialCapacity > 0);
    }


    @Override
    public void onScaleGestureBegin() {
        // A pinch clears the preset selection locally without publishing an MQTT message, unlike
        // resetSelectedPreset.
        this.resetPresetIgnoreSync();
    }

    @Override
    public void onSingleTap() {
        meetingViewModel.postSelectedChannelNum(getChannelNum());
    }

    @Override
    public void onDoubleTap() {
        // The argument is true only while the current screen type is DOUBLE; onDoubleClick does
        // the same for the drawable overlay.
        screenEnlargeOrReduce(meetingViewModel.getCurrentScreenType().getValue() == Constant.ScreenType.DOUBLE);
    }

    @Override
    public void onScrollBegin() {
    }

    @Override
    public void onMoved() {
    }

    /**
     * Scales back to 1 around the centre of zoomLayout; it does nothing once binding is null.
     */
    private void resetZoom() {
        if (this.binding != null) {
            this.binding.zoomLayout.setScale(1f, this.binding.zoomLayout.getWidth() / 2, this.binding.zoomLayout.getHeight() / 2);
        }
    }

    private void resetPresetIgnoreSync() {
        if (this.binding != null && hasPresetFunc()) {
            if (this.presetPopupWindow != null) {
                this.presetPopupWindow.clear();
            }
            this.removeAllChildFragments();
        }
    }

    /**
     * Clears the popup selection and AR fragments, and also tells other clients to clear when real
     * presets exist; it does nothing for devices without presets.
     */
    private void resetSelectedPreset() {
        if (this.binding != null && hasPresetFunc()) {
            if (this.presetPopupWindow != null) {
                this.presetPopupWindow.clear();
            }
            if (this.hasPreset) {
                sendSyncPresetIdMsg("");
            }
            this.removeAllChildFragments();
        }
    }

    private void showSelectedPreset() {
        if (this.binding != null && hasPresetFunc()) {
            this.binding.ivPreset.setVisibility(View.VISIBLE);
        }
    }

    private void hideSelectedPreset() {
        if (this.binding != null && hasPresetFunc()) {
            this.binding.ivPreset.setVisibility(View.GONE);
            if (this.presetPopupWindow != null) {
                this.presetPopupWindow.dismiss();
            }
        }
    }

    /**
     * Created lazily on first use and registered through addPopupWindow. It needs a context, so
     * the fragment must be attached when this is first called.
     */
    private PresetPopupWindow getPresetPopupWindow() {
        if (this.presetPopupWindow == null) {
            this.presetPopupWindow = new PresetPopupWindow(this.requireContext());
            this.addPopupWindow(presetPopupWindow);
        }
        return this.presetPopupWindow;
    }

    @Override
    public void onDestroyView() {
        if (controlPTZFuture != null && !controlPTZFuture.isDone()) {
            controlPTZFuture.cancel(true);
        }
        if (mEZPlayer != null) {
            mEZPlayer.release();
            mEZPlayer = null;
        }
        // Resetting to 0 lets startRealPlay run again if a new view and surface arrive.
        mStatus = 0;
        this.handler.removeCallbacksAndMessages(null);
        MqttUtils.unsubscribeRobot(this.robotId);
        this.camera3DControlObservable.deleteObserver(this);
        this.robotSubscribeObservable.deleteObserver(this);
        this.robotPublishObservable.deleteObserver(this);
        this.cameraControlStopObservable.deleteObserver(this);
        this.cameraControlFocusStopObservable.deleteObserver(this);
        this.ysyCameraZoomObservable.deleteObserver(this);
        // The display observer was added with observeForever and would otherwise keep this
        // fragment alive.
        getDisplaySize().removeObserver(this.displayObserver);
        meetingViewModel.getIsMqttConnected().removeObservers(getViewLifecycleOwner());
        meetingViewModel.getCurrentSelectedChannel().removeObservers(getViewLifecycleOwner());
        meetingViewModel.getCamera3DControlIsStartEvent().removeObservers(getViewLifecycleOwner());
        Obs.getCameraControlObservable().setScreenHKCameraOnFrame(getChannelNum(), false);
        screenLostFrame();
        loadReset();
        removeView(binding.remoteSurfaceView);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // binding is cleared only here, after the view is destroyed, so callbacks between
        // onDestroyView and onDestroy still see the old binding.
        this.binding = null;
        System.gc();
    }

    @Override
    public void update(Observable o, Object arg) {
        super.update(o, arg);
        if (o instanceof Camera3DControlObservable) {
            Camera3DControlObservable observable = (Camera3DControlObservable) o;
            if (binding != null) {
                binding.drawableView.setVisibility(observable.available() ? View.VISIBLE : View.GONE);
            }
        } else if (o instanceof RobotSubscribeObservable) {
            RobotSubscribeObservable observable = (RobotSubscribeObservable) o;
            if (observable.available()) {
                MqttUtils.subscribeRobot(this.robotId);
            }
        } else if (o instanceof RobotPublishObservable) {
            RobotPublishObservable observable = (RobotPublishObservable) o;
            if (observable.available()) {
                MqttUtils.publishRobotMessage(this.robotId, "syncState", null);
            }
        } else if (o instanceof CameraControlStopObservable) {
            CameraControlStopObservable observable = (CameraControlStopObservable) o;
            if (observable.available()) {
                // Sends STOP for the command stored by cameraControl when the move started.
                ptzOption(observable.getTodoCommand(), EZConstants.EZPTZAction.EZPTZActionSTOP);
            }
        } else if (o instanceof CameraControlFocusStopObservable) {
            CameraControlFocusStopObservable observable = (CameraControlFocusStopObservable) o;
            if (observable.available()) {
                stopFocus();
            }
        } else if (o instanceof YsyCameraZoomObservable) {
            YsyCameraZoomObservable observable = (YsyCameraZoomObservable) o;
            if (binding != null) {
                binding.zoomLayout.enableZoom(observable.available());
            }
        }
    }

    @Override
    public void onClick() {
        meetingViewModel.getCurrentSelectedChannel().postValue(getChannelNum());
    }

    @Override
    public void onDoubleClick() {
        screenEnlargeOrReduce(meetingViewModel.getCurrentScreenType().getValue() == Constant.ScreenType.DOUBLE);
    }

    @Override
    protected boolean supportEventBus() {
        return true;
    }

    @Override
    public boolean isScale() {
        // Any zoom above 1 counts as scaled.
        return binding.zoomLayout.getCurrentZoom() > 1f;
    }

    @Override
    public boolean onFrame() {
        // Only status 3, set by message 102 in handleMessage, counts as having a frame.
        return mStatus == 3;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (mEZPlayer != null) {
            mEZPlayer.setSurfaceEx(surface);
        }
        mRealPlaySh = surface;
        if (mStatus == 0) {
            startRealPlay();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (mEZPlayer != null) {
            mEZPlayer.setSurfaceEx(null);
        }
        mRealPlaySh = null;
        // Returning true lets TextureView release the SurfaceTexture.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }


    @Override
    public Constant.MarkImageType getMarkImageType() {
        return Constant.MarkImageType.HK_EZVIZ;
    }

    @Override
    public FrameLayout getARContainer() {
        return binding.arContainer;
    }

    @Override
    public View getUnlockCameraARView() {
        return binding.ivUnlockCameraAr;
    }

    /**
     * This screen has no AR material view.
     */
    @Override
    public View getOpenARMaterialView() {
        return null;
    }

    @Override
    public View getDeactivateView() {
        return binding.ivDeactivate;
    }

    @Override
    public View getOpLayout() {
        return binding.ivPreset;
    }

    @Override
    protected void onARExternalLinkOpen() {
        super.onARExternalLinkOpen();
        hideSelectedPreset();
    }

    @Override
    protected void onARExternalLinkClose() {
        super.onARExternalLinkClose();
        showSelectedPreset();
    }

    private boolean isFirst = true;
    private boolean mIsOnTalk;
    private boolean mWaitingTokenPlay;

    /**
     * Runs from status 0 only: 1 means starting and 3 playing. Without an EZVIZ token it registers
     * one callback, guarded by mWaitingTokenPlay, that retries only if the fragment is still
     * added, has a surface and is still idle.
     */
    private void startRealPlay() {
        if (mStatus == 1 || mStatus == 3) {
            return;
        }
        if (!MeetingBridge.isEzvizTokenReady()) {
            if (!mWaitingTokenPlay) {
                mWaitingTokenPlay = true;
                MeetingBridge.runOnMainWhenEzvizTokenReady(() -> {
                    mWaitingTokenPlay = false;
                    if (isAdded() && !isDetached() && mRealPlaySh != null && mStatus == 0) {
                        startRealPlay();
                    }
                });
            }
            return;
        }
        // Status is set to 1 before the player is made, so a second surface callback cannot start
        // another player.
        mStatus = 1;
        EZOpenSDK instance = EZOpenSDK.getInstance();
        // Without an SDK instance the status returns to 0 and message 103 starts the device
        // permission check in handleMessage.
        if (instance == null) {
            mStatus = 0;
            Message obtain = Message.obtain();
            obtain.what = 103;
            mHandler.sendMessage(obtain);
        } else {
            mEZPlayer = instance.createPlayer(deviceSerial, channelNo);
            if (mEZPlayer != null) {
                mEZPlayer.setHandler(mHandler);
                mEZPlayer.setSurfaceEx(mRealPlaySh);
                // Sound starts closed, so the stream plays muted until voice talk changes it.
                mEZPlayer.closeSound();
				// Setting the video level blocks, so it runs on mainExecutor; both outcomes post
				// to mHandler, and both 105 and 106 end by starting real play, the failure case at
				// the lowered quality.
				mainExecutor.execute(() -> {
					try {
						EZOpenSDK.getInstance().setVideoLevel(deviceSerial, channelNo, mCurrentQualityMode.getVideoLevel());
						Message msg = Message.obtain();
						msg.what = 105;
						mHandler.sendMessage(msg);
					} catch (BaseException e) {
						e.printStackTrace();
						mCurrentQualityMode = EZConstants.EZVideoLevel.VIDEO_LEVEL_FLUNET;
						Message msg = Message.obtain();
						msg.what = 106;
						mHandler.sendMessage(msg);
					}
				});
            }
        }
    }

    /**
     * Voice talk and stream sound are not used together: sound is closed before talk starts. Both
     * methods do nothing without a player.
     */
    private void startVoiceTalk() {
        if (mEZPlayer == null) {
            return;
        }
        mIsOnTalk = true;
        mEZPlayer.closeSound();
        mEZPlayer.startVoiceTalk(true);
    }

    private void stopVoiceTalk() {
        if (mEZPlayer == null) {
            return;
        }
        mIsOnTalk = false;
        mEZPlayer.stopVoiceTalk();
    }

    /**
     * 3D控制
     *
     * @param event left top right bottom
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.Camera3DControlEvent event) {
        // 先判断是否是本通道
        if (event == null || !TextUtils.equals(getChannelNum(), event.channelNum)) {
            return;
        }
        // The overlay reports coordinates in the visible window, while camera3DControl maps
        // against the wider zoomLayout, so left and right are shifted by offset; the event object
        // itself is modified.
        event.left += offset;
        event.right += offset;
        this.resetSelectedPreset();
        camera3DControl(event.left, event.top, event.right, event.bottom);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.CameraControlEvent event) {
        if (event != null) {
            // Every fragment receives this event; cameraControl decides whether this channel acts
            // on it.
            cameraControl(event.type, event.speed);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.ScreenSyncEvent event) {
        if (event == null || !TextUtils.equals("presetId", event.type)) {
            return;
        }
        clearARByPresetId((String) event.attachment);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.SyncARPresetIdEvent event) {
        if (event == null || !TextUtils.equals(event.channelNum, getChannelNum())) {
            return;
        }
        removeAllChildFragments();
        if (TextUtils.isEmpty(event.presetId)) {
            getPresetPopupWindow().clear();
        } else {
            getPresetPopupWindow().setSelectedItem(CameraPreset.builder().presetId(event.presetId).build());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.PresetHitEvent event) {
        if (event == null || !TextUtils.equals(this.deviceId, event.deviceId)) {
            return;
        }
        getPresetPopupWindow().setSelectedItem(CameraPreset.builder().presetId(event.presetId).build());
        getARInfoByPresetId(event.presetId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.ResetAREvent event) {
        if (event == null) {
            return;
        }
        clearARByPresetId(event.presetId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.SaveMarkImageEvent event) {
        if (event == null || !TextUtils.equals(getChannelNum(), event.channelNum)) {
            return;
        }
        // Combines the raw, unzoomed surface frame with the mark image and saves it.
        BitmapUtils.saveBitmap(BitmapUtils.combineBitmap(binding.remoteSurfaceView.getBitmap(), event.markImg));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.ScreenShotEvent event) {
        // Hidden fragments skip the screenshot and do not count down the latch. A visible one
        // without a frame counts it down without adding an image.
        if (event == null || this.isHidden()) {
            return;
        }
        if (binding == null || !binding.remoteSurfaceView.isAvailable()) {
            event.screenShotVo.getCountDownLatch().countDown();
            return;
        }
        // The latch is counted down only from the callback, after the zoomed bitmap is added under
        // this channel number.
        getBitmap(bitmap -> {
            event.screenShotVo.addBitmapData(YsyCameraFragment.this.getChannelNum(), bitmap);
            event.screenShotVo.getCountDownLatch().countDown();
        });
    }

    private void clearARByPresetId(String presetId) {
        // getPresetPopupWindow creates the popup if needed, so this works before any preset button
        // press.
        PresetPopupWindow presetPopupWindow = getPresetPopupWindow();
        CameraPreset cameraPreset = CameraPreset.builder().presetId(presetId).build();
        // 仅当包含这个预置点并且没有选中时移除AR
        if (!presetPopupWindow.hasPresetId(cameraPreset) || presetPopupWindow.isSelectedItem(cameraPreset)) {
            return;
        }
        removeAllChildFragments();
    }

    /**
     * Takes the current texture frame and crops it to the zoom state through getZoomBitmap; with
     * no binding or no frame the callback is not called.
     */
    private void getBitmap(AsyncResponseCallback<Bitmap> callback) {
        if (binding == null) {
            return;
        }
        Bitmap bitmap = binding.remoteSurfaceView.getBitmap();
        if (bitmap == null) {
            return;
        }
        getZoomBitmap(bitmap, binding.zoomLayout, true, callback);
    }

    // region ptz

    private void cameraControl(String type, int speed) {
        // Any nonzero speed starts a move and zero stops it. A selected fragment that starts a
        // move claims the static controlChannelNum, and only the claiming fragment goes on,
        // releasing the claim when it stops.
        boolean isStart = Math.abs(speed) > 0;
        if (isSelected && isStart) {
            this.curControlType = type;
            controlChannelNum = getChannelNum();
        }
        if (TextUtils.equals(controlChannelNum, getChannelNum())) {
            if (!isStart) {
                this.curControlType = null;
                controlChannelNum = null;
            }
            // Focus moves use direction 10 for FOCUS_NEAR and 11 for FOCUS_FAR through the HTTP
            // focus call; every other type first clears the selected preset.
            if (TextUtils.equals("FOCUS_NEAR", type)) {
                startOrStopFocus(isStart, 10);
            } else if (TextUtils.equals("FOCUS_FAR", type)) {
                startOrStopFocus(isStart, 11);
            } else {
                this.resetSelectedPreset();
                EZConstants.EZPTZCommand command = null;
                EZConstants.EZPTZAction action = isStart ? EZConstants.EZPTZAction.EZPTZActionSTART : EZConstants.EZPTZAction.EZPTZActionSTOP;
                if (TextUtils.equals("TILT_UP", type)) {
                    command = EZConstants.EZPTZCommand.EZPTZCommandUp;
                } else if (TextUtils.equals("TILT_DOWN", type)) {
                    command = EZConstants.EZPTZCommand.EZPTZCommandDown;
                } else if (TextUtils.equals("PAN_LEFT", type)) {
                    command = EZConstants.EZPTZCommand.EZPTZCommandLeft;
                } else if (TextUtils.equals("PAN_RIGHT", type)) {
                    command = EZConstants.EZPTZCommand.EZPTZCommandRight;
                } else if (TextUtils.equals("ZOOM_IN", type)) {
                    command = EZConstants.EZPTZCommand.EZPTZCommandZoomIn;
                } else if (TextUtils.equals("ZOOM_OUT", type)) {
                    command = EZConstants.EZPTZCommand.EZPTZCommandZoomOut;
                }
                // Unknown types leave command null and send nothing. For a start, the stop
                // observable records the command and marks the START request as not yet done, so
                // that a later stop can be matched to it.
                if (command != null) {
                    this.cameraControlStopObservable.setStart(isStart);
                    if (isStart) {
                        this.cameraControlStopObservable.setStartRequestOver(false);
                        this.cameraControlStopObservable.setTodoCommand(command);
                    }
                    ptzOption(command, action);
                }
            }
        }
    }

    private void startOrStopFocus(boolean isStart, int direction) {
        // isNetworkAvailable(false) is used, and without a network no focus start or stop is sent.
        if (!NetworkUtils.isNetworkAvailable(false)) {
            return;
        }
        // Like PTZ, a focus start records its direction and marks the request as still running;
        // startFocus marks it done when the reply arrives after a stop was already asked for.
        this.cameraControlFocusStopObservable.setStart(isStart);
        if (isStart) {
            this.cameraControlFocusStopObservable.setStartRequestOver(false);
            this.cameraControlFocusStopObservable.setDirection(direction);
            startFocus(direction);
        } else {
            this.stopFocus();
        }
    }

    private void ptzOption(EZConstants.EZPTZCommand command, EZConstants.EZPTZAction action) {
        if (!NetworkUtils.isNetworkAvailable(false)) {
            return;
        }
        // controlPTZ blocks, so it runs on mainExecutor; the Future is kept so that onDestroyView
        // can cancel it.
        controlPTZFuture = mainExecutor.submit(() -> {
            try {
                EZOpenSDK.getInstance().controlPTZ(deviceSerial, channelNo, command, action, 1);
                // If the user already let go before this START returned, it is marked done here so
                // that the stop observable can then send STOP for the stored command.
                if (action == EZConstants.EZPTZAction.EZPTZActionSTART) {
                    if (!cameraControlStopObservable.isStart()) {
                        this.cameraControlStopObservable.setStartRequestOver(true);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    private void startFocus(int direction) {
        EzvizOkHttpUtil.getInstance().startPtz(deviceSerial, channelNo, direction, 1, aBoolean -> {
            if (!cameraControlFocusStopObservable.isStart()) {
                cameraControlFocusStopObservable.setStartRequestOver(true);
            }
        });
    }

    private void stopFocus() {
        EzvizOkHttpUtil.getInstance().stopPtz(deviceSerial, channelNo, aBoolean -> {
        });
    }


    /**
     * 发送预置点同步消息
     *
     * @param presetId /
     */
    private void sendSyncPresetIdMsg(String presetId) {
        // The message carries a single "presetId" entry, empty when clearing, and is published on
        // this channel's AR topic with the final true flag.
        Map<String, Object> map = new HashMap<>();
        map.put("presetId", presetId);
        MqttUtils.publishArMessage(getChannelNum(), "arPresetId", map, true);
    }
    // endregion

    // region 3d控制

    /**
     * 3D控制, 将视图坐标映射到 [0, 255]
     *
     * @param left   视图坐标
     * @param top    视图坐标
     * @param right  视图坐标
     * @param bottom 视图坐标
     */
    private void camera3DControl(int left, int top, int right, int bottom) {
        // The layout width includes both offsets, and x grows left to right while y is inverted.
        // For example mWidth 1600, offset 160 and mHeight 1080 give width 1920; left 480 gives
        // 255*480/1920 = 63, and top 270 gives 255 - 255*270/1080 = 192.
        int width = this.mWidth + offset * 2;
        int uLeft = 255 * left / width;
        int uRight = 255 * right / width;
        // Only the outer bound of each edge is clamped: uLeft and uTop at 0, uRight and uBottom at
        // 255. mWidth and mHeight must already be set by the display observer, because both are
        // divisors.
        uLeft = uLeft < 0 ? 0 : uLeft;
        uRight = uRight > 255 ? 255 : uRight;

        int uTop = 255 - 255 * top / this.mHeight;
        int uBottom = 255 - 255 * bottom / this.mHeight;
        uTop = uTop < 0 ? 0 : uTop;
        uBottom = uBottom > 255 ? 255 : uBottom;

        TTApi.getApi().ysyMovePosition(this.getCompositeSubscription(), this.deviceSerial, this.channelNo, uLeft, uTop, uRight, uBottom, new NetSubscriber<ResponseBody>() {

        });
    }
    // endregion

    // region AR
    public BaseARFragment getARFragment(ArrayList<ARInfo> arHotAreaList) {
        // Builds the AR overlay for this channel from the hot-area list returned for a preset.
        return BaseARFragment.newInstance(getChannelNum(), arHotAreaList);
    }

    // endregion

    private void removeAllChildFragments() {
        // Removes every child fragment, not just the one tagged "ar", and applies the change at
        // once; with no children it commits nothing.
        FragmentManager childFragmentManager = getChildFragmentManager();
        List<Fragment> fragments = childFragmentManager.getFragments();
        if (fragments.isEmpty()) {
            return;
        }
        FragmentTransaction transaction = childFragmentManager.beginTransaction();
        for (Fragment fragment : fragments) {
            transaction.remove(fragment);
        }
        transaction.commitNowAllowingStateLoss();
    }

    /**
     * Both video-level outcomes start real play on the current player; the failure path differs
     * only in the quality already lowered in startRealPlay.
     */
    private void handleSetVideoModeSuccess() {
        if (mEZPlayer != null) {
            mEZPlayer.startRealPlay();
        }
    }

    private void handleSetVideoModeFail(int errorCode) {
        if (mEZPlayer != null) {
            mEZPlayer.startRealPlay();
        }
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        // Messages that arrive after the fragment is detached are ignored; returning false always
        // leaves the Handler's own handleMessage to run as well.
        if (isDetached()) {
            return false;
        }
        switch (msg.what) {
            case 102:
                mStatus = 3;
                onLoadSuccess();
                break;
            case 106:
                handleSetVideoModeFail(msg.arg1);
                break;
            case 105:
                handleSetVideoModeSuccess();
                break;
            case 103:
                // 查询设备权限, 返回码 2009 时视为加载失败, 否则重新播放
                EzvizOkHttpUtil.getInstance().devicePermission(deviceSerial, object -> {
                    if (object != null) {
                        boolean fixRealPlay = false;
                        try {
                            // A reply that cannot be parsed is treated like a non-2009 code and
                            // leads to a replay.
                            if (object.getJSONObject("meta").getInt("code") == 2009) {
                                this.onLoadFail();
                            } else {
                                fixRealPlay = true;
                            }
                        } catch (Exception e) {
                            fixRealPlay = true;
                        }
                        if (fixRealPlay) {
                            if (mEZPlayer != null) {
                                mEZPlayer.startRealPlay();
                            }
                        }
                    }
                });
                break;
            case 134:
                try {
                    // Expects a "width:height" string; a malformed value is logged and the stored
                    // size stays unchanged.
                    String realPlayStreamInfo = (String) msg.obj;
                    String[] split = realPlayStreamInfo.split(":");
                    mVideoWidth = Integer.parseInt(split[0]);
                    mVideoHeight = Integer.parseInt(split[1]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
        return false;
    }

    protected void onSelected() {
        // Tells the shared camera-control observable whether the now-selected channel can be moved
        // with PTZ.
        Obs.getCameraControlObservable().setScreenCameraSupportPtz(getChannelNum(), this.hasPtzFunc());
    }

    public static YsyCameraFragment newInstance(String channelNum, String deviceId, String robotId, String deviceSerial, Integer channelNo, DeviceFunc cameraFunc) {
        YsyCameraFragment fragment = new YsyCameraFragment();
        Bundle args = new Bundle();
        args.putString("channelNum", channelNum);
        args.putString("deviceId", deviceId);
        args.putString("robotId", robotId);
        args.putString("deviceSerial", deviceSerial);
        // putInt unboxes channelNo, so a null channelNo throws a NullPointerException here.
        args.putInt("channelNo", channelNo);
        args.putSerializable("cameraFunc", cameraFunc);
        fragment.setArguments(args);
        return fragment;
    }
}
