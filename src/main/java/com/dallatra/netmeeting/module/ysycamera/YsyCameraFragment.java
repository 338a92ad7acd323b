/*
 * Shows one cloud camera channel in a meeting. It plays the live stream from the EZOpenSDK player
 * into a TextureView that sits inside a zoomable layout clipped to the centre, and it forwards
 * pan, tilt, zoom, focus and box-select moves to the device. Playback starts when the surface
 * becomes available, then goes through a video-level request on the executor; the results come
 * back as messages to mHandler, which update mStatus and the loading views and retry after a
 * device online check. Control commands arrive as EventBus events, and only the fragment whose
 * channel holds the static controlChannelNum sends them on. Several Observable objects combine
 * role, selection, MQTT and AR flags and call update() to show tools, subscribe to the robot or
 * send stop commands. Presets load into a popup and are shared over MQTT, a preset hit loads AR
 * hot areas as a child fragment, and onDestroyView cancels pending work, releases the player and
 * removes every observer added in initObserve.
 */
package com.dallatra.netmeeting.module.ysycamera;

import android.annotation.SuppressLint;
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

import com.fanchen.widgets.ZoomLayout;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EZPlayer;
import com.dallatra.netmeeting.R;
import com.dallatra.netmeeting.constant.Constant;
import com.dallatra.netmeeting.databinding.FragmentYsyCameraBinding;
import com.dallatra.netmeeting.entity.ARInfo;
import com.dallatra.netmeeting.entity.CameraPreset;
import com.dallatra.netmeeting.entity.DeviceFunc;
import com.dallatra.netmeeting.entity.MeetingMember;
import com.dallatra.netmeeting.event.Event;
import com.dallatra.netmeeting.listener.IOnFrameListener;
import com.dallatra.netmeeting.listener.IsScaleListener;
import com.dallatra.netmeeting.module.ar.preset.BaseARFragment;
import com.dallatra.netmeeting.module.base.BaseCameraFragment;
import com.dallatra.netmeeting.observable.Camera3DControlObservable;
import com.dallatra.netmeeting.observable.CameraControlFocusStopObservable;
import com.dallatra.netmeeting.observable.CameraControlStopObservable;
import com.dallatra.netmeeting.observable.Obs;
import com.dallatra.netmeeting.observable.RobotPublishObservable;
import com.dallatra.netmeeting.observable.RobotSubscribeObservable;
import com.dallatra.netmeeting.observable.YsyCameraZoomObservable;
import com.dallatra.netmeeting.server.AsyncResponseCallback;
import com.dallatra.netmeeting.server.NetSubscriber;
import com.dallatra.netmeeting.server.TTApi;
import com.dallatra.netmeeting.server.response.BooleanResponse;
import com.dallatra.netmeeting.server.response.GetARInfoResponse;
import com.dallatra.netmeeting.server.response.GetDevicePresetResponse;
import com.dallatra.netmeeting.utils.BitmapUtils;
import com.dallatra.netmeeting.utils.EzvizOkHttpUtil;
import com.dallatra.netmeeting.utils.MqttUtils;
import com.dallatra.netmeeting.utils.NetworkUtils;
import com.dallatra.netmeeting.widgets.MyPaintRect;
import com.dallatra.netmeeting.widgets.PresetPopupWindow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.concurrent.Future;

import net.ResponseContent;

import lib.common.util.collection.CollectionChecks;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * The fragment itself is the player's Handler.Callback, the surface listener, the zoom gesture
 * listener and the drawing view's touch listener; onViewCreated and initObserve wire these up.
 */
public class YsyCameraFragment extends BaseCameraFragment implements View.OnClickListener, MyPaintRect.ITouchListener, Handler.Callback,
        TextureView.SurfaceTextureListener, ZoomLayout.ZoomLayoutGestureListener, IsScaleListener, IOnFrameListener {

    /**
     * Tag given to the AR hot-area child fragment when it replaces the root_view content.
     */
    private final static String TAG_AR = "ar";

    private final static String TAG = YsyCameraFragment.class.getSimpleName();
    /**
     * 播放成功
     */
    private static final int MSG_RTSP_STARTED_SUCCESS = 102;

    /**
     * 隱藏PTZ角度等
     */
    public static final int MSG_HIDE_PTZ_ANGLE = 0xcc;
    /**
     * 播放失败
     */
    private static final int MSG_RTSP_STARTED_FAILED = 103;
    /**
     * 获取分辨率
     */
    private static final int MSG_GET_RESOLUTION_OVER = 134;
    /**
     * 设置视频质量成功
     */
    private static final int MSG_SET_VIDEO_MODE_SUCCESS = 105;
    /**
     * 设置视频质量失败
     */
    private static final int MSG_SET_VIDEO_MODE_FAILED = 106;
    /**
     * 用于标识当前播放恢复状态
     */
    private int mStatus = 0;
    /**
     * EZOpenSDK接口类
     */
    private EZPlayer mEZPlayer;
    /**
     * 全局Handler
     */
    private Handler mHandler;
    /**
     * 预览控件
     */
    private SurfaceTexture mRealPlaySh;
    /**
     * 当前分辨率
     */
    private int mVideoWidth = 0;

    /**
     * 当前分辨率
     */
    private int mVideoHeight = 0;
    /**
     * 预览窗口的宽
     */
    private int mWidth;
    /**
     * Height of the visible preview window, taken from the display size; it and mWidth are the
     * divisors used when scaling box-select coordinates.
     */
    private int mHeight;
    /**
     * Half of the extra width the zoom layout has over the window. The layout is widened to a
     * fixed ratio of the height and centred, so this many pixels hang off each side and the
     * outline clips them away.
     */
    private int offset;
    /**
     * 视频质量
     */
    private EZConstants.EZVideoLevel mCurrentQualityMode = EZConstants.EZVideoLevel.VIDEO_LEVEL_HD;
    /**
     * Built lazily by getPresetPopupWindow and null until first needed, so paths that only tidy up
     * check the field directly instead of creating the popup.
     */
    @Nullable
    private PresetPopupWindow presetPopupWindow;
    /**
     * True while this channel is the meeting's selected channel; in cameraControl, only a selected
     * channel can claim PTZ control.
     */
    private boolean isSelected;
    /**
     * Set once the outline provider is installed so applyDisplaySize does not install it again;
     * onDestroyView resets it so a new view gets its own.
     */
    private boolean clipToOutline;
    /**
     * Last channel number seen from the selected-channel LiveData, used to ignore repeated posts
     * of the same value.
     */
    private String currentSelectedChannel;
    protected FragmentYsyCameraBinding binding;
    /**
     * Each observable below gathers several flags and notifies update(), which turns its
     * available() result into a view change or a device or MQTT action.
     */
    private final Camera3DControlObservable camera3DControlObservable = new Camera3DControlObservable();
    private final RobotSubscribeObservable robotSubscribeObservable = new RobotSubscribeObservable();
    private final RobotPublishObservable robotPublishObservable = new RobotPublishObservable();
    private final CameraControlStopObservable cameraControlStopObservable = new CameraControlStopObservable();
    private final CameraControlFocusStopObservable cameraControlFocusStopObservable = new CameraControlFocusStopObservable();
    private final YsyCameraZoomObservable ysyCameraZoomObservable = new YsyCameraZoomObservable();
    private String deviceId;
    /**
     * Online check started after a play failure; onDestroyView cancels it if it is still running.
     */
    private Future<?> judeDeviceOnlineFuture;
    /**
     * Main-looper handler for view posts and the preset retry, separate from mHandler, which
     * receives player and video-level messages.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String robotId;
    /**
     * Kept so onDestroyView can remove the same instance, since observeForever is not tied to any
     * lifecycle.
     */
    private Observer<Point> displayObserver;
    private DeviceFunc deviceFunc;
    /**
     * Static, so every instance of this fragment shares it: the channel number that currently
     * holds PTZ or focus control, or null when none does.
     */
    public static String controlChannelNum;
    /**
     * Control type of the move in progress; cleared when a stop (speed 0) is handled.
     */
    private String curControlType;
    /**
     * Becomes true only when the server returns a non-empty preset list; resetSelectedPreset
     * broadcasts a cleared preset only in that case.
     */
    private boolean hasPreset;
    /**
     * Most recent PTZ or focus task. Each new task overwrites it, so onDestroyView can cancel only
     * the latest one.
     */
    private Future<?> opFuture;
    /**
     * Lets onMqttConnectedChanged skip the first connected value and restart playback only on
     * later reconnects.
     */
    private boolean isFirst = true;

    /**
     * channelNo is unboxed by putInt, so it must not be null.
     */
    public static YsyCameraFragment newInstance(String channelNum, String deviceId, String robotId, String deviceSerial, Integer channelNo, DeviceFunc deviceFunc) {
        YsyCameraFragment fragment = new YsyCameraFragment();
        Bundle args = new Bundle();
        args.putString("channelNum", channelNum);
        args.putString("deviceId", deviceId);
        args.putString("robotId", robotId);
        args.putString("deviceSerial", deviceSerial);
        args.putInt("channelNo", channelNo);
        args.putSerializable("cameraFunc", deviceFunc);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean supportEventBus() {
        return true;
    }

    @Override
    public FrameLayout getARContainer() {
        return binding.arContainer;
    }


    @Override
    protected void onSelfChanged(MeetingMember self) {
        super.onSelfChanged(self);
        // Emcee and vice emcee both count as host for the robot subscribe and publish observables;
        // 3D control depends on the member's own camera-control permission.
        robotSubscribeObservable.setEmcee(self.isEmcee() || self.isViceEmcee());
        robotPublishObservable.setEmcee(self.isEmcee() || self.isViceEmcee());
        camera3DControlObservable.setCamera(self.isCameraControl());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            deviceId = getArguments().getString("deviceId");
            robotId = getArguments().getString("robotId");
            deviceFunc = (DeviceFunc) getArguments().getSerializable("cameraFunc");
        }
        // Enters the loading state before any view exists, so frame loss is reported from the
        // start.
        onLoadStart();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentYsyCameraBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Callbacks that can still run after the view is gone check binding for null before using
        // it.
        binding = null;
        System.gc();
    }

    @SuppressLint("NewApi")
    @Override
    public boolean handleMessage(Message msg) {
        // Messages that arrive after detach are ignored. Every path returns false, so the Handler
        // still runs its own handleMessage afterwards.
        if (isDetached()) return false;
        switch (msg.what) {
            case MSG_RTSP_STARTED_SUCCESS:
                // 3 marks live playback. onFrame reports true only in this state, and
                // startRealPlay does not create a player while it holds.
                mStatus = 3;
                onLoadSuccess();
                break;
            case MSG_RTSP_STARTED_FAILED:
                //判断是否设备是否在线
                judeDeviceOnlineFuture = mainExecutor.submit(this::checkDeviceOnlineAndPlay);
                break;

            case MSG_SET_VIDEO_MODE_FAILED:
                handleSetVideoModeFail(msg.arg1);
                break;

            case MSG_SET_VIDEO_MODE_SUCCESS:
                handleSetVideoModeSuccess();
                break;
            case MSG_GET_RESOLUTION_OVER:
                try {
                    // The resolution arrives as a width:height string; for example "1920:1080"
                    // gives width 1920 and height 1080. A malformed value is logged, and any part
                    // parsed before the failure is kept.
                    String[] arr = ((String) msg.obj).split(":");
                    mVideoWidth = Integer.parseInt(arr[0]);
                    mVideoHeight = Integer.parseInt(arr[1]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void initObserve() {
        super.initObserve();
        camera3DControlObservable.addObserver(this);
        robotSubscribeObservable.addObserver(this);
        robotPublishObservable.addObserver(this);
        cameraControlStopObservable.addObserver(this);
        cameraControlFocusStopObservable.addObserver(this);
        ysyCameraZoomObservable.addObserver(this);
        // Reads the device's 3D position flag now, so deviceFunc must already have been set from
        // the arguments in onCreate.
        camera3DControlObservable.setHas3DPositionFunc(has3DPositionFunc());
        displayObserver = this::applyDisplaySize;
        // observeForever has no lifecycle owner, so onDestroyView removes displayObserver itself.
        getDisplaySize().observeForever(displayObserver);
        meetingViewModel.getIsMqttConnected().observe(getViewLifecycleOwner(), this::onMqttConnectedChanged);
        meetingViewModel.getCurrentSelectedChannel().observe(getViewLifecycleOwner(), this::onSelectedChannelChanged);
        meetingViewModel.getCamera3DControlIsStartEvent().observe(getViewLifecycleOwner(), this::on3DControlStartChanged);
    }

    @Override
    public View getDeactivateView() {
        return binding.ivDeactivate;
    }

    @Override
    public View getUnlockCameraARView() {
        return binding.ivUnlockCameraAr;
    }

    @Override
    public View getOpenARMaterialView() {
        return null;
    }

    /**
     * A DeviceFunc capability counts as present only when its flag equals 1; a missing DeviceFunc
     * means no capability.
     */
    private boolean has3DPositionFunc() {
        return deviceFunc != null && deviceFunc.getThreeDPosition() == 1;
    }

    @Override
    public View getOpLayout() {
        return binding.ivPreset;
    }

    @Override
    public boolean isScale() {
        // Any zoom above 1.0 counts as scaled: 1.5 is scaled, exactly 1.0 is not.
        return binding.zoomLayout.getCurrentZoom() > 1.0f;
    }

    @Override
    public void onStartMark() {
        super.onStartMark();
        // Marking clears the preset selection and hides the preset button. Only the member who
        // pressed mark captures a frame for the mark event.
        resetSelectedPreset();
        hideSelectedPreset();
        if (isMyselfClickMarkBtn()) {
            getBitmap(this::omMarkEvent);
        }
    }

    @Override
    public void onStartCameraAR() {
        super.onStartCameraAR();
        hidePresetBtn();
        // Removes any AR hot-area fragment and returns to 1x zoom before camera AR begins; the
        // zoom observable then decides through update() whether pinch zoom stays enabled.
        removeAllChildFragments();
        resetZoom();
        ysyCameraZoomObservable.setStartCameraAR(true);
    }

    @Override
    public void onEndCameraAR() {
        super.onEndCameraAR();
        showPresetBtn();
        ysyCameraZoomObservable.setStartCameraAR(false);
    }

    @Override
    public void onSingleTap() {
        // A single tap only asks the view model to select this channel; the result comes back
        // through onSelectedChannelChanged.
        meetingViewModel.postSelectedChannelNum(getChannelNum());
    }

    @Override
    public void onMoved() {

    }

    @Override
    public Constant.MarkImageType getMarkImageType() {
        return Constant.MarkImageType.HK_EZVIZ;
    }

    @Override
    public void onScrollBegin() {

    }

    @Override
    public void onScaleGestureBegin() {
        // A pinch gesture clears the preset locally without broadcasting, unlike
        // resetSelectedPreset.
        resetPresetIgnoreSync();
    }

    @Override
    public void onDoubleClick() {
        // Passes whether the current screen type is DOUBLE to screenEnlargeOrReduce.
        screenEnlargeOrReduce((Constant.ScreenType) meetingViewModel.getCurrentScreenType().getValue() == Constant.ScreenType.DOUBLE);
    }

    @Override
    public void onEndMark() {
        super.onEndMark();
        showSelectedPreset();
    }

    /**
     * Restores the preset button after marking or after an AR external link closes, but only if
     * the view exists and the device has the preset function.
     */
    private void showSelectedPreset() {
        if (binding == null) return;
        if (!hasPresetFunc()) return;
        binding.ivPreset.setVisibility(View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.ScreenShotEvent event) {
        // A hidden fragment ignores the screenshot. When the surface is not available, the latch
        // is counted down at once so the waiter is not held up by this channel.
        if (event == null || isHidden()) return;
        if (binding == null || !binding.remoteSurfaceView.isAvailable()) {
            event.screenShotVo.getCountDownLatch().countDown();
            return;
        }
        getBitmap(bitmap -> addScreenShotBitmap(event, bitmap));
    }

    @SuppressLint("NewApi")
    private void addScreenShotBitmap(Event.ScreenShotEvent screenShotEvent, Bitmap bitmap) {
        // The bitmap is added before the countdown, so whoever waits on the latch sees this
        // channel's data once it is released.
        screenShotEvent.screenShotVo.addBitmapData(getChannelNum(), bitmap);
        screenShotEvent.screenShotVo.getCountDownLatch().countDown();
    }

    private void onSelectedChannelChanged(String currentSelectedChannel) {
        // A repeated post of the same channel is ignored, so the selection side effects run once
        // per change.
        if (TextUtils.equals(this.currentSelectedChannel, currentSelectedChannel)) return;
        if (binding != null) {
            binding.drawableView.setCurrentSelectChannel(currentSelectedChannel);
        }
        isSelected = TextUtils.equals(getChannelNum(), currentSelectedChannel);
        robotPublishObservable.setSelected(isSelected);
        this.currentSelectedChannel = currentSelectedChannel;
        if (isSelected) {
            onSelected();
        } else {
            // If this fragment loses selection while a move is in progress, it sends a stop for
            // that move; cameraControl returns early unless the static controlChannelNum is this
            // channel.
            if (controlChannelNum != null && curControlType != null)
                cameraControl(curControlType, 0);
        }
    }

    private void on3DControlStartChanged(Boolean isStart) {
        // Starting 3D control resets to 1x zoom first; the zoom and 3D observables are then told,
        // and update() applies their state.
        if (isStart) {
            resetZoom();
        }
        ysyCameraZoomObservable.setStart3DControl(isStart);
        camera3DControlObservable.setStart(isStart);
    }

    private void onMqttConnectedChanged(Boolean isMqttConnected) {
        robotSubscribeObservable.setMqttConnected(isMqttConnected);
        robotPublishObservable.setMqttConnected(isMqttConnected);
        // Only a true value acts. The first one is the initial connection and is skipped; each
        // later one is a reconnect and restarts the existing player.
        if (isMqttConnected) {
            if (isFirst) {
                isFirst = false;
            } else {
                if (mEZPlayer != null) {
                    mEZPlayer.startRealPlay();
                }
            }
        }
    }

    /**
     * Runs for each new display size. For example, a 1000x720 window makes the zoom layout
     * 720*1.7778 = 1280 wide and 720 high, with offset (1280-1000)/2 = 140, so 140 px hang off
     * each side.
     */
    private void applyDisplaySize(Point point) {
        if (binding == null) return;
        mWidth = point.x;
        mHeight = point.y;
        ViewGroup.LayoutParams layoutParams = binding.zoomLayout.getLayoutParams();
        layoutParams.width = (int) (point.y * 1.7778F);
        layoutParams.height = point.y;
        offset = (layoutParams.width - point.x) / 2;
        binding.zoomLayout.setLayoutParams(layoutParams);
        resetZoom();
        // The outline then shows only the window-sized centre of the wider layout.
        clipToOutline();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_preset) {
            // Opens the preset list to the left of the preset button, shifted by a dimension
            // resource.
            getPresetPopupWindow().showToLeft(binding.ivPreset, getResources().getDimensionPixelOffset(R.dimen.qb_px_8), 0);
        }
    }

    @Override
    public void onClick() {
        // Posts this channel as the selected one; the change returns through
        // onSelectedChannelChanged.
        meetingViewModel.getCurrentSelectedChannel().postValue(getChannelNum());
    }

    @Override
    public void onDoubleTap() {
        screenEnlargeOrReduce((Constant.ScreenType) meetingViewModel.getCurrentScreenType().getValue() == Constant.ScreenType.DOUBLE);
    }

    /**
     * 播放失败
     */
    public void onLoadFail() {
        // Posted through the main-looper handler so the overlay changes on the main thread
        // whichever thread calls this; the online check is one caller.
        handler.post(this::showCoffeeLayout);
        // Reports lost frames to the shared camera observable and the 3D observable, then unlocks
        // camera AR.
        Obs.getCameraControlObservable().setScreenHKCameraOnFrame(getChannelNum(), false);
        screenLostFrame();
        camera3DControlObservable.setOnFrame(false);
        unlockCameraAR();
    }


    /**
     * 播放成功
     */
    public void onLoadSuccess() {
        // Hides the overlay through the same main-looper handler, then reports frames to both
        // observables.
        handler.post(this::hideCoffeeLayout);
        loaded();
        Obs.getCameraControlObservable().setScreenHKCameraOnFrame(getChannelNum(), true);
        screenOnFrame();
        camera3DControlObservable.setOnFrame(true);
    }

    /**
     * Loading state: frames count as lost until a play-success message arrives.
     */
    public void onLoadStart() {
        loading();
        Obs.getCameraControlObservable().setScreenHKCameraOnFrame(getChannelNum(), false);
        screenLostFrame();
    }

    /**
     * True only while mStatus is 3. handleMessage sets it on the play-success message, and
     * onDestroyView resets it to 0.
     */
    @Override
    public boolean onFrame() {
        return mStatus == 3;
    }

    private void showCoffeeLayout() {
        if (binding != null) {
            binding.coffeeLayout.setVisibility(View.VISIBLE);
        }
    }

    private void hideCoffeeLayout() {
        if (binding != null) {
            binding.coffeeLayout.setVisibility(View.GONE);
        }
    }


    /**
     * 用于控制云台转动
     *
     * @param command 方向
     * @param action  开始或者结束
     */
    private void controlPtz(EZConstants.EZPTZCommand command, EZConstants.EZPTZAction action) {
        try {
            // After a START, a stop may have come in while this call ran, leaving the stop
            // observable out of its start state. In that case the start request is marked as over,
            // and update() sends STOP for the stored command once the observable reports
            // available().
            EZOpenSDK.getInstance().controlPTZ(deviceSerial, channelNo, command, action, 1);
            if (action == EZConstants.EZPTZAction.EZPTZActionSTART) {
                if (!cameraControlStopObservable.isStart()) {
                    cameraControlStopObservable.setStartRequestOver(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开始调焦
     *
     * @param direction 方向
     */
    private void startPtzFocus(int direction) {
        // Follows the same pattern as controlPtz, for focus: the HTTP start goes out first, then a
        // stop that came in meanwhile is recorded, so update() can run stopFocus.
        EzvizOkHttpUtil.getInstance().startPtz(deviceSerial, channelNo, direction, 1);
        if (!cameraControlFocusStopObservable.isStart()) {
            cameraControlFocusStopObservable.setStartRequestOver(true);
        }
    }

    /**
     * 设置视频质量
     */
    private void setVideoQuality() {
        try {
            // Either outcome posts a message to mHandler, and both handlers start playback. On
            // failure the level falls back to FLUNET for any later request.
            EZOpenSDK.getInstance().setVideoLevel(deviceSerial, channelNo, mCurrentQualityMode.getVideoLevel());
            Message message = Message.obtain();
            message.what = MSG_SET_VIDEO_MODE_SUCCESS;
            mHandler.sendMessage(message);
        } catch (BaseException e) {
            e.printStackTrace();
            mCurrentQualityMode = EZConstants.EZVideoLevel.VIDEO_LEVEL_FLUNET;
            Message message = Message.obtain();
            message.what = MSG_SET_VIDEO_MODE_FAILED;
            mHandler.sendMessage(message);
        }
    }

    /**
     * 视频设置成功
     */
    private void handleSetVideoModeSuccess() {
        // This is where playback actually starts after the video-level request;
        // handleSetVideoModeFail does the same.
        if (mEZPlayer != null) {
            mEZPlayer.startRealPlay();
        }
    }

    /**
     * 设置视频质量失败
     *
     * @param result 失败结果
     */
    private void handleSetVideoModeFail(int result) {
        // result is not used; playback starts either way.
        if (mEZPlayer != null) {
            mEZPlayer.startRealPlay();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.Camera3DControlEvent event) {
        if (event == null || !TextUtils.equals(getChannelNum(), event.channelNum)) return;
        // Event coordinates are relative to the visible window, and adding offset moves them into
        // the wider layout's coordinates. This changes the event object itself.
        event.left += offset;
        event.right += offset;
        resetSelectedPreset();
        camera3DControl(event.left, event.top, event.right, event.bottom);
    }

    private void camera3DControl(int left, int top, int right, int bottom) {
        // Scales the box into a 0..255 grid with y flipped so that 255 is the top; mHeight must be
        // non-zero. For example, with mWidth 1000, offset 140 and mHeight 720, total is 1280. Left
        // 240 gives 240*255/1280 = 47, top 72 gives 255-25 = 230, right 1040 gives 207, and bottom
        // 648 gives 255-229 = 26.
        int total = mWidth + (offset) * 2;
        int left2 = left * 255 / total;
        int top2 = 255 - top * 255 / mHeight;
        int right2 = right * 255 / total;
        int bottom2 = 255 - bottom * 255 / mHeight;

        // Only the lower bound of left and top and the upper bound of right and bottom are
        // clamped. After the flip, top2 goes below 0 only when top is past mHeight.
        left2 = left2 < 0 ? 0 : left2;
        top2 = top2 < 0 ? 0 : top2;
        right2 = right2 > 255 ? 255 : right2;
        bottom2 = bottom2 > 255 ? 255 : bottom2;
        // Sent through the app server rather than the SDK; the empty subscriber ignores the
        // response.
        TTApi.getApi().ysyMovePosition(getCompositeSubscription(), deviceSerial, channelNo, left2, top2, right2, bottom2, new NetSubscriber<ResponseContent>() {
        });
    }

    /**
     * The provider reads offset, mWidth and mHeight each time the view asks for its outline rather
     * than capturing them now. For example, offset 140 with a 1000x720 window clips to the rect
     * 140,0 to 1140,720.
     */
    private void clipToOutline() {
        if (!clipToOutline) {
            clipToOutline = true;
            binding.zoomLayout.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRect(new Rect(offset, 0, mWidth + offset, mHeight));
                }
            });
            binding.zoomLayout.setClipToOutline(true);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        if (mEZPlayer != null) {
            // The player is detached from the texture before it goes away, and mRealPlaySh is
            // cleared so a later player is not handed the old texture.
            mEZPlayer.setSurfaceEx(null);
        }
        mRealPlaySh = null;
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    /**
     * 判斷設備是否在線并且播放
     */
    private void checkDeviceOnlineAndPlay() {
        // Submitted to the executor after a play failure. A null response does nothing, so the
        // loading state stays as it is.
        JSONObject res = EzvizOkHttpUtil.getInstance().judgeDeviceOnline(deviceSerial);
        if (res != null) {
            boolean deviceOnLine = false;
            try {
                JSONObject meta = res.getJSONObject("meta");

                int code = meta.getInt("code");
                // Only meta code 2009 ends in onLoadFail; any other code restarts the same player.
                if (code == 2009) {
                    // 设备不在线
                    deviceOnLine = false;
                } else {
                    deviceOnLine = true;
                }
                if (deviceOnLine) {
                    // This lock is shared with onDestroyView, so the player cannot be released
                    // between the null check and startRealPlay.
                    synchronized (this) {
                        if (mEZPlayer != null) {
                            mEZPlayer.startRealPlay();
                        }
                    }

                } else {
                    onLoadFail();
                }
            } catch (Exception ex) {
                // A response whose meta cannot be read still retries playback instead of failing.
                synchronized (this) {
                    if (mEZPlayer != null) {
                        mEZPlayer.startRealPlay();
                    }
                }
            }


        }
    }

    /**
     * 开始播放
     */
    private void startRealPlay() {
        // Creates a player only when mStatus is neither 1 nor 3, so repeated surface callbacks do
        // not build a second one. If createPlayer returns null, mStatus stays 1, and
        // onSurfaceTextureAvailable, which starts only from 0, makes no new attempt.
        if (mStatus != 1 && mStatus != 3) {
            mStatus = 1;
            //设置播放参数
            mEZPlayer = EZOpenSDK.getInstance().createPlayer(deviceSerial, channelNo);
            if (mEZPlayer == null) {
                return;
            }
            //设置handler
            mEZPlayer.setHandler(mHandler);
            //使用SurfaceTexture
            mEZPlayer.setSurfaceEx(mRealPlaySh);
            mEZPlayer.closeSound();
            // The stream starts only after the video-level request finishes, through the
            // MSG_SET_VIDEO_MODE messages.
            mainExecutor.execute(this::setVideoQuality);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding the fragment dismisses an open preset popup.
        if (hidden && presetPopupWindow != null) {
            presetPopupWindow.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        // Pending PTZ, focus and online-check work is cancelled first, so it cannot act on the
        // player released below.
        if (opFuture != null && !opFuture.isDone()) {
            opFuture.cancel(true);
        }
        if (judeDeviceOnlineFuture != null && !judeDeviceOnlineFuture.isDone()) {
            judeDeviceOnlineFuture.cancel(true);
        }
        /**
         * 意外退出时，释放资源
         */
        synchronized (this) {
            // Uses the same lock as the online check. Setting mStatus back to 0 lets the next
            // view's surface start a fresh player.
            if (mEZPlayer != null) {
                mEZPlayer.release();
                mEZPlayer = null;
            }
            mStatus = 0;
        }
        // Reset so the next view installs its own outline provider.
        clipToOutline = false;
        // Drops pending overlay posts and any getPreset retry still waiting.
        handler.removeCallbacksAndMessages(null);
        MqttUtils.unsubscribeRobot(robotId);
        camera3DControlObservable.deleteObserver(this);
        robotSubscribeObservable.deleteObserver(this);
        robotPublishObservable.deleteObserver(this);
        cameraControlStopObservable.deleteObserver(this);
        cameraControlFocusStopObservable.deleteObserver(this);
        ysyCameraZoomObservable.deleteObserver(this);
        // Every observer added in initObserve is removed here, including the LiveData observers
        // tied to the view lifecycle owner.
        getDisplaySize().removeObserver(displayObserver);
        meetingViewModel.getIsMqttConnected().removeObservers(getViewLifecycleOwner());
        meetingViewModel.getCurrentSelectedChannel().removeObservers(getViewLifecycleOwner());
        meetingViewModel.getCamera3DControlIsStartEvent().removeObservers(getViewLifecycleOwner());
        Obs.getCameraControlObservable().setScreenHKCameraOnFrame(getChannelNum(), false);
        screenLostFrame();
        loadReset();
        removeView(binding.remoteSurfaceView);
        // super runs last so that binding and the view lifecycle owner are still usable above.
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.SaveMarkImageEvent event) {
        if (event == null || !TextUtils.equals(getChannelNum(), event.channelNum)) return;
        // Combines the current frame with the mark overlay and saves it, for this channel only.
        BitmapUtils.saveBitmap(BitmapUtils.combineBitmap(binding.remoteSurfaceView.getBitmap(), event.markImg));
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // An existing player moves to the new surface; a new player is created only when mStatus
        // is 0.
        if (mEZPlayer != null) {
            mEZPlayer.setSurfaceEx(surface);
        }
        mRealPlaySh = surface;
        if (mStatus == 0) {
            startRealPlay();
        }
    }

    @Override
    protected void onARExternalLinkClose() {
        super.onARExternalLinkClose();
        showSelectedPreset();
    }

    @Override
    protected void onARExternalLinkOpen() {
        super.onARExternalLinkOpen();
        hideSelectedPreset();
    }

    @Override
    protected void onArMaterialCapacityChanged(int capacity) {
        super.onArMaterialCapacityChanged(capacity);
        // Any capacity above 0 counts as having AR material.
        camera3DControlObservable.setHasArMaterial(capacity > 0);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    /**
     * mHandler is created here on the current thread, before anything can start a player, because
     * startRealPlay gives it to the player and setVideoQuality posts to it.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        /**
         * 初始化Handler
         * */
        mHandler = new Handler(this);
        initPresetBtn();
        binding.drawableView.setChannelNum(getChannelNum());
        binding.drawableView.setTouchListener(this);
        // The texture may not be ready yet, so mRealPlaySh can be null here until
        // onSurfaceTextureAvailable sets it and starts playback.
        mRealPlaySh = binding.remoteSurfaceView.getSurfaceTexture();
        binding.remoteSurfaceView.setSurfaceTextureListener(this);
        binding.zoomLayout.setZoomLayoutGestureListener(this);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void update(Observable observable, Object arg) {
        // Each observable's available() result maps to one action: showing the box-drawing view,
        // subscribing to the robot, publishing a state sync, sending a PTZ stop with the stored
        // command, stopping focus, or enabling pinch zoom.
        super.update(observable, arg);
        if (observable instanceof Camera3DControlObservable) {
            Camera3DControlObservable camera3DControlObservable = (Camera3DControlObservable) observable;
            if (binding != null) {
                binding.drawableView.setVisibility(camera3DControlObservable.available() ? View.VISIBLE : View.GONE);
            }
        } else if (observable instanceof RobotSubscribeObservable) {
            if (((RobotSubscribeObservable) observable).available()) {
                MqttUtils.subscribeRobot(robotId);
            }
        } else if (observable instanceof RobotPublishObservable) {
            if (((RobotPublishObservable) observable).available()) {
                MqttUtils.publishRobotMessage(robotId, "syncState", null);
            }
        } else if (observable instanceof CameraControlStopObservable) {
            CameraControlStopObservable stopObservable = (CameraControlStopObservable) observable;
            if (stopObservable.available()) {
                ptzOption(stopObservable.getTodoCommand(), EZConstants.EZPTZAction.EZPTZActionSTOP);
            }
        } else if (observable instanceof CameraControlFocusStopObservable) {
            CameraControlFocusStopObservable stopObservable = (CameraControlFocusStopObservable) observable;
            if (stopObservable.available()) {
                stopFocus();
            }
        } else if (observable instanceof YsyCameraZoomObservable) {
            YsyCameraZoomObservable ysyCameraAvailable = (YsyCameraZoomObservable) observable;
            if (binding != null) {
                binding.zoomLayout.enableZoom(ysyCameraAvailable.available());
            }
        }
    }

    private void ptzOption(EZConstants.EZPTZCommand command, EZConstants.EZPTZAction action) {
        // Without a network the command is dropped silently and no task is queued.
        if (!NetworkUtils.isNetworkAvailable(false)) return;
        opFuture = mainExecutor.submit(() -> controlPtz(command, action));
    }

    private void startFocus(int direction) {
        opFuture = mainExecutor.submit(() -> startPtzFocus(direction));
    }

    private void stopFocus() {
        opFuture = mainExecutor.submit(this::stopPtz2);
    }

    private void stopPtz2() {
        // The stop call takes no direction, so the same request ends both near and far focus.
        EzvizOkHttpUtil.getInstance().stopPtz(deviceSerial, channelNo);
    }

    private void startOrStopFocus(boolean isStart, int direction) {
        if (!NetworkUtils.isNetworkAvailable(false)) return;
        // The start flag is set before the request so that startPtzFocus can detect a later stop;
        // on start, the request-over flag is cleared and the direction stored.
        cameraControlFocusStopObservable.setStart(isStart);
        if (isStart) {
            cameraControlFocusStopObservable.setStartRequestOver(false);
            cameraControlFocusStopObservable.setDirection(direction);
            startFocus(direction);
        } else {
            stopFocus();
        }
    }

    protected void onSelected() {
        // Tells the shared observable whether this newly selected channel supports PTZ.
        Obs.getCameraControlObservable().setScreenCameraSupportPtz(getChannelNum(), hasPtzFunc());
    }

    private void cameraControl(String type, int speed) {
        // Any non-zero speed means start and 0 means stop; for example, speed -3 starts a move.
        boolean isStart = Math.abs(speed) > 0;
        // Only the selected channel can claim control, and it records the move so that a later
        // deselect can stop it.
        if (isSelected && isStart) {
            curControlType = type;
            controlChannelNum = getChannelNum();
        }
        // Every instance receives the event, but only the one whose channel equals the static
        // controlChannelNum goes on; a stop for an unclaimed channel ends here.
        if (!TextUtils.equals(controlChannelNum, getChannelNum())) {
            return;
        }
        EZConstants.EZPTZCommand todoCommand = null;
        // A stop releases the claim before sending, so any channel can claim the next start.
        if (!isStart) {
            curControlType = null;
            controlChannelNum = null;
        }
        // 10: near focus, 11: far focus
        if (TextUtils.equals("FOCUS_NEAR", type)) {
            startOrStopFocus(isStart, 10);
            return;
        }

        if (TextUtils.equals("FOCUS_FAR", type)) {
            startOrStopFocus(isStart, 11);
            return;
        }
        // Any PTZ move clears the selected preset, and broadcasts the clear when presets exist.
        resetSelectedPreset();
        EZConstants.EZPTZAction action = isStart ? EZConstants.EZPTZAction.EZPTZActionSTART : EZConstants.EZPTZAction.EZPTZActionSTOP;
        if (TextUtils.equals("TILT_UP", type)) {
            todoCommand = EZConstants.EZPTZCommand.EZPTZCommandUp;
        } else if (TextUtils.equals("TILT_DOWN", type)) {
            todoCommand = EZConstants.EZPTZCommand.EZPTZCommandDown;
        } else if (TextUtils.equals("PAN_LEFT", type)) {
            todoCommand = EZConstants.EZPTZCommand.EZPTZCommandLeft;
        } else if (TextUtils.equals("PAN_RIGHT", type)) {
            todoCommand = EZConstants.EZPTZCommand.EZPTZCommandRight;
        } else if (TextUtils.equals("ZOOM_IN", type)) {
            todoCommand = EZConstants.EZPTZCommand.EZPTZCommandZoomIn;
        } else if (TextUtils.equals("ZOOM_OUT", type)) {
            todoCommand = EZConstants.EZPTZCommand.EZPTZCommandZoomOut;
        }
        if (todoCommand != null) {
            cameraControlStopObservable.setStart(isStart);
            if (isStart) {
                cameraControlStopObservable.setStartRequestOver(false);
                cameraControlStopObservable.setTodoCommand(todoCommand);
            }
            ptzOption(todoCommand, action);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.CameraControlEvent event) {
        if (event == null) return;
        // Every fragment handles every control event; cameraControl filters by selection and by
        // the static claim.
        cameraControl(event.type, event.speed);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.ScreenSyncEvent event) {
        if (event == null) return;
        // Only presetId sync events matter here, and the attachment is cast to String.
        if (TextUtils.equals("presetId", event.type)) {
            clearARByPresetId((String) event.attachment);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.ResetAREvent event) {
        if(event == null) return;
        clearARByPresetId(event.presetId);
    }

    private void clearARByPresetId(String presetId) {
        PresetPopupWindow presetPopupWindow = getPresetPopupWindow();
        CameraPreset preset = CameraPreset.builder().presetId(presetId).build();
        // AR children are removed only for a preset that this popup knows and that is not its
        // current selection; the probe preset carries only the id.
        if (!presetPopupWindow.hasPresetId(preset) || presetPopupWindow.isSelectedItem(preset)) return;
        removeAllChildFragments();
    }

    private void initPresetBtn() {
        if (!hasPresetFunc()) return;
        binding.ivPreset.setVisibility(View.VISIBLE);
        binding.ivPreset.setOnClickListener(this);
        // Runs only when the device has the preset function; getPreset retries on failure.
        getPreset();
    }

    private void getARInfoByPresetId(String presetId) {
        if (!NetworkUtils.isNetworkAvailable()) return;
        TTApi.getApi().getARInfoByPresetId(getCompositeSubscription(), presetId, new NetSubscriber<GetARInfoResponse>() {
            @Override
            public void onSuccess(GetARInfoResponse getARInfoResponse) {
                GetARInfoResponse.Data data = getARInfoResponse.getData();
                // An empty or missing hot-area list removes any AR fragment. Otherwise a new AR
                // fragment replaces the root_view content at once, tagged TAG_AR.
                if (data == null || data.getArHotAreaList() == null || data.getArHotAreaList().isEmpty()) {
                    removeAllChildFragments();
                } else {
                    getChildFragmentManager().beginTransaction().replace(R.id.root_view, getARFragment(data.getArHotAreaList()), TAG_AR).commitNowAllowingStateLoss();
                }
            }
        });
    }

    public BaseARFragment getARFragment(ArrayList<ARInfo> arInfos) {
        return BaseARFragment.newInstance(getChannelNum(), arInfos);
    }

    private void removeAllChildFragments() {
        FragmentManager childFragmentManager = getChildFragmentManager();
        List<Fragment> fragments = childFragmentManager.getFragments();
        // Removes every child, not only the AR fragment, in one transaction that commits
        // immediately even after state is saved.
        if (!fragments.isEmpty()) {
            FragmentTransaction beginTransaction = childFragmentManager.beginTransaction();
            for (Fragment fragment : fragments) {
                beginTransaction.remove(fragment);
            }
            beginTransaction.commitNowAllowingStateLoss();
        }
    }

    private void getBitmap(AsyncResponseCallback<Bitmap> callback) {
        if (binding == null) return;
        // With no binding or no bitmap, this returns without ever calling back; otherwise the
        // frame and the zoom layout go to getZoomBitmap.
        Bitmap bitmap = binding.remoteSurfaceView.getBitmap();
        if (bitmap == null) return;
        getZoomBitmap(bitmap, binding.zoomLayout, true, callback);
    }

    protected boolean hasPtzFunc() {
        return deviceFunc != null && deviceFunc.getGimbalControl() == 1;
    }

    private void getPreset() {
        TTApi.getApi().getPresetByDeviceId(getCompositeSubscription(), deviceId, new NetSubscriber<GetDevicePresetResponse>() {
            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                // On failure the whole request is issued again a little later; onDestroyView drops
                // a retry still waiting.
                handler.postDelayed(() -> getPreset(), 3000);
            }

            @Override
            public void onSuccess(GetDevicePresetResponse getDevicePresetResponse) {
                // A non-empty list enables selection and broadcasting. An empty list shows a
                // single placeholder item named by the no_preset string, and no item listener is
                // set here.
                if (CollectionChecks.isNotEmpty(getDevicePresetResponse.getData())) {
                    hasPreset = true;
                    getPresetPopupWindow().setData(getDevicePresetResponse.getData());
                    getPresetPopupWindow().setOnItemClickListener(new PresetPopupWindow.OnItemClickListener() {
                        @Override
                        public void cancelPreset() {
                            removeAllChildFragments();
                            // Cancelling broadcasts an empty preset id over MQTT so that the other
                            // members clear theirs.
                            sendSyncPresetIdMsg("");
                        }

                        @Override
                        public void onItemClick(PresetPopupWindow presetPopupWindow, CameraPreset preset) {
                            if (!NetworkUtils.isNetworkAvailable()) return;
                            // Steps in order: dismiss the popup, reset zoom, drop the AR
                            // fragments, broadcast the new preset id, then ask the server to move
                            // the camera.
                            presetPopupWindow.dismiss();
                            resetZoom();
                            removeAllChildFragments();
                            sendSyncPresetIdMsg(preset.getPresetId());
                            TTApi.getApi().presetsActionsMove(getCompositeSubscription(), meetingId, preset.getPresetId(), new NetSubscriber<BooleanResponse>() {
                            });
                        }
                    });
                } else {
                    getPresetPopupWindow().setData(Collections.singletonList(CameraPreset.builder().presetIndex(1).presetName(getString(R.string.no_preset)).build()));
                }
            }
        });
    }

    private void sendSyncPresetIdMsg(String presetId) {
        Map<String, String> map = new HashMap<>();
        map.put("presetId", presetId);
        // Publishes on this channel with the arPresetId type; an empty id means no preset.
        MqttUtils.publishArMessage(getChannelNum(), "arPresetId", map, true);
    }

    private PresetPopupWindow getPresetPopupWindow() {
        if (presetPopupWindow == null) {
            // Registered with addPopupWindow once, when it is first created.
            presetPopupWindow = new PresetPopupWindow(requireContext());
            addPopupWindow(presetPopupWindow);
        }
        return presetPopupWindow;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.PresetHitEvent event) {
        // Matched by device id rather than channel. It selects the preset and loads that preset's
        // AR hot areas.
        if (event == null || !TextUtils.equals(deviceId, event.deviceId)) return;
        getPresetPopupWindow().setSelectedItem(CameraPreset.builder().presetId(event.presetId).build());
        getARInfoByPresetId(event.presetId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.SyncARPresetIdEvent event) {
        if (event == null) return;
        if (!TextUtils.equals(event.channelNum, getChannelNum())) return;
        removeAllChildFragments();
        // An empty id clears the selection; AR fragments are removed in both cases.
        if (TextUtils.isEmpty(event.presetId)) {
            getPresetPopupWindow().clear();
        } else {
            getPresetPopupWindow().setSelectedItem(CameraPreset.builder().presetId(event.presetId).build());
        }
    }

    private boolean hasPresetFunc() {
        return deviceFunc != null && deviceFunc.getPreset() == 1;
    }


    /**
     * Clears the selection and the AR fragments, and broadcasts a cleared preset only when presets
     * were loaded.
     */
    private void resetSelectedPreset() {
        if (binding == null) return;
        if (!hasPresetFunc()) return;
        if (presetPopupWindow != null) {
            presetPopupWindow.clear();
        }
        if (hasPreset) {
            sendSyncPresetIdMsg("");
        }
        removeAllChildFragments();
    }

    private void resetPresetIgnoreSync() {
        if (binding == null) return;
        if (!hasPresetFunc()) return;
        if (presetPopupWindow != null) {
            presetPopupWindow.clear();
        }
        removeAllChildFragments();
    }


    /**
     * Unlike hidePresetBtn, this also dismisses an open popup.
     */
    private void hideSelectedPreset() {
        if (binding == null) return;
        if (!hasPresetFunc()) return;
        binding.ivPreset.setVisibility(View.GONE);
        if (presetPopupWindow != null) {
            presetPopupWindow.dismiss();
        }
    }

    /**
     * Has no binding check, so it must run only while the view exists.
     */
    private void hidePresetBtn() {
        if (!hasPresetFunc()) return;
        binding.ivPreset.setVisibility(View.GONE);
    }

    private void showPresetBtn() {
        if (!hasPresetFunc()) return;
        binding.ivPreset.setVisibility(View.VISIBLE);
    }

    private void resetZoom() {
        if (binding != null) {
            // Scales to 1 around the layout's centre; for example, a 1280x720 layout pivots at
            // 640,360.
            binding.zoomLayout.setScale(1, binding.zoomLayout.getWidth() / 2, binding.zoomLayout.getHeight() / 2);
        }
    }

}
