/*
 * Runs the screen of a one-to-one video call. It reads the call details from the launch extras,
 * builds two swipeable viewer pages, and forwards most button presses, broadcasts, observable
 * changes and EventBus events to a presenter reached through a dynamic proxy. MeetingViewModel
 * LiveData carries the shared state: page position, mark mode, mark orientation and AR lock events
 * arrive from it and drive visibility, swipe locking and the requested screen orientation here.
 * The presenter calls back through the IView methods, often off the main thread, so those methods
 * post to the UI thread and skip work once binding is null. onDestroy removes the
 * forever-observers, Obs observers, page callback and receiver before clearing binding.
 */
package com.dallatra.nesthope.meeting.ui.meeting;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.dallatra.nesthope.component.colorpickerview.OnColorChangeListener;
import com.dallatra.nesthope.meeting.App;
import com.dallatra.nesthope.meeting.BaseActivity;
import com.dallatra.nesthope.meeting.EventBusManager;
import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.constant.Constant;
import com.dallatra.nesthope.meeting.contract.OneToOneMeetingContract;
import com.dallatra.nesthope.meeting.databinding.ActivityOneToOneMeetingBinding;
import com.dallatra.nesthope.meeting.dto.ArMaterialDto;
import com.dallatra.nesthope.meeting.dto.ArMaterialTypeDto;
import com.dallatra.nesthope.meeting.entity.ARInfo;
import com.dallatra.nesthope.meeting.entity.MeetingMember;
import com.dallatra.nesthope.meeting.entity.OneCallOneMeetingDetail;
import com.dallatra.nesthope.meeting.event.Event;
import com.dallatra.nesthope.meeting.module.auth.AuthManager;
import com.dallatra.nesthope.meeting.module.mark.MarkFragment;
import com.dallatra.nesthope.meeting.module.reslib.download.FileDownloadUtil;
import com.dallatra.nesthope.meeting.observable.CameraReverseObservable;
import com.dallatra.nesthope.meeting.observable.Obs;
import com.dallatra.nesthope.meeting.observable.OneToOneMarkObservable;
import com.dallatra.nesthope.meeting.persenter.impl.OneToOneMeetingPresenter;
import com.dallatra.nesthope.meeting.proxy.OneToOneMeetingPresenterHandler;
import com.dallatra.nesthope.meeting.ui.meeting.attr.IScreenViewerAttr;
import com.dallatra.nesthope.meeting.utils.AnimationUtil;
import com.dallatra.nesthope.meeting.utils.BitmapUtils;
import com.dallatra.nesthope.meeting.utils.CommonUtil;
import com.dallatra.nesthope.meeting.utils.MeetingScreenUtils;
import com.dallatra.nesthope.meeting.utils.NetworkUtils;
import com.dallatra.nesthope.meeting.utils.SizeUtil;
import com.dallatra.nesthope.meeting.utils.SystemUI;
import com.dallatra.nesthope.meeting.utils.ToastUtil;
import com.dallatra.nesthope.meeting.viewmodel.MeetingViewModel;
import com.dallatra.nesthope.meeting.vo.ArMaterialListVo;
import com.dallatra.nesthope.meeting.widgets.ArMaterialView;
import com.dallatra.nesthope.meeting.widgets.ColorPickerViewDialog;
import com.dallatra.nesthope.meeting.widgets.MarkItemSelectPopupWindow;
import com.dallatra.nesthope.meeting.widgets.MeetingCallManager;
import com.dallatra.nesthope.meeting.widgets.MeetingViewSwapDialog;
import com.dallatra.nesthope.meeting.widgets.ViewPagerAdapter;
import com.dallatra.nesthope.mqtt.MqttConnectStatusObservable;
import com.dallatra.nesthope.mqtt.MqttManager;

import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.apache.commons.collections.CollectionUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class OneToOneMeetingActivity extends BaseMeetingMqttActivity<OneToOneMeetingContract.IPresenter> implements OneToOneMeetingContract.IView, View.OnClickListener, Observer {
    private static final String TAG = OneToOneMeetingActivity.class.getSimpleName();

    /**
     * Fragment tag under which MarkFragment is added to mark_container each time mark mode turns
     * on.
     */
    private static final String TAG_MARK = "mark";

    private ActivityOneToOneMeetingBinding binding;

    private MeetingViewSwapDialog meetingViewSwapDialog;

    private MarkItemSelectPopupWindow markItemSelectPopupWindow;

    /**
     * Kept in a field because it is registered with observeForever, which is not tied to the
     * lifecycle; onDestroy needs this exact reference to remove it.
     */
    private androidx.lifecycle.Observer<Boolean> isMarkObserver;

    /**
     * Also registered with observeForever and removed in onDestroy by this reference; it only
     * tints the mark container once a non-null bitmap arrives.
     */
    private androidx.lifecycle.Observer<Bitmap> markOnBitmapObserver;

    /**
     * Call details from the launch extras; initViews, initTimer, quitting and MQTT status handling
     * all read it, so it must be set before they run.
     */
    private OneCallOneMeetingDetail meetingDetail;

    /**
     * Last mark state applied by isMarkObserver, so the observer reacts only to a real change;
     * while true, the nav-control button shows a toast instead of toggling the bars.
     */
    private boolean isOnMark;
    /**
     * True while the toolbar and nav bar are on screen; only showOrHideToolbarAndNav flips it, and
     * it starts true because the bars start visible.
     */
    private boolean showToolbar = true;
    /**
     * Current red-dot state of the chat button, compared first so that repeated requests for the
     * same state do nothing.
     */
    private boolean isShowChatRedNo;
    private ViewPager2.OnPageChangeCallback onPageChangeCallback;
    /**
     * The two viewer pages, indexed by the page position stored in the view model;
     * getScreenOrientation and getScreenMeetingMember cast them to IScreenViewerAttr.
     */
    private List<Fragment> fragments;
    private OrientationReceiver mOrientationReceiver;
    private ColorPickerViewDialog colorPickerViewDialog;
    private MeetingViewModel meetingViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before the superclass onCreate runs, so any init hook it triggers (initViews,
        // initData) already finds the view model.
        meetingViewModel = new ViewModelProvider(this).get(MeetingViewModel.class);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initExtrasData(Bundle extras) {
        if (extras != null) {
            this.meetingDetail = (OneCallOneMeetingDetail) extras.getSerializable("meetingDetail");
            // Records this call's meeting id on the application object so code outside this screen
            // can tell which meeting is current.
            App.getInstance().setCurrentMeetingId(meetingDetail.getMeetingId());// 当前meetingId
        }
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        // The binding is created here and cleared to null at the end of onDestroy; later UI
        // callbacks test it for null before touching views.
        binding = ActivityOneToOneMeetingBinding.inflate(getLayoutInflater());//初始化ViewBinding
        setContentView(binding.getRoot());
    }

    @Override
    protected OneToOneMeetingContract.IPresenter setPresenter() {
        OneToOneMeetingPresenter presenter = new OneToOneMeetingPresenter();
        OneToOneMeetingPresenterHandler presenterHandler = new OneToOneMeetingPresenterHandler(presenter);
        // Every call on the returned object goes through presenterHandler.invoke. The proxy
        // implements all interfaces of the presenter class, so the cast to IPresenter holds only
        // while OneToOneMeetingPresenter implements that interface.
        return (OneToOneMeetingContract.IPresenter) Proxy.newProxyInstance(presenterHandler.getClass().getClassLoader(), presenter.getClass().getInterfaces(), presenterHandler);//动态代理
    }

    @Override
    protected void initViews() {
        SystemUI.setStatusBarColor(this, R.color.nav);
        // Seeds the view model with the current orientation, so observers have a value before any
        // configuration broadcast arrives.
        meetingViewModel.postScreenOrientation(getResources().getConfiguration().orientation);
        // The AR material drawer cannot be swiped open by the user; openHolographicResources is
        // the way it opens.
        binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // Camera reverse starts disabled; update() enables it once CameraReverseObservable reports
        // it available.
        binding.ivCameraReverse.setEnabled(false);
        binding.tvTitle.setText(meetingDetail.getMeetingTopic());
        initListeners();
        initTimer();
        initArMaterialView();
        // Page 0 is viewer 1 and page 1 is viewer 2; these indices match the position checks in
        // initObserve and the setSelected calls there.
        fragments = Arrays.asList(new ScreenViewer1Fragment(), new ScreenViewer2Fragment());
        binding.viewPager.setAdapter(new ViewPagerAdapter(this, fragments));
        onPageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(final int position) {
                // postValue delivers asynchronously on the main thread, so the position observer,
                // and getScreenOrientation, see the new page slightly after the swipe.
                meetingViewModel.getMeetingSubViewPosition().postValue(position);
            }
        };
        binding.viewPager.registerOnPageChangeCallback(onPageChangeCallback);
        // The mark container consumes every touch so that, while mark mode shows it, gestures
        // never reach the viewer pages underneath.
        binding.markContainer.setOnTouchListener((v, event) -> true);
        // An always-enabled callback that does nothing, so the back button neither pops nor
        // finishes this screen; leaving goes through the quit button.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // 关闭back默认行为
            }
        });
    }

    @Override
    protected void initData() {
        // The callback given to initComponents registers the inherited MQTT status observable,
        // whose changes then reach update() and from there the presenter.
        getPresenter().initComponents(() -> MqttManager.getInstance().addConnectStatusObservable(mqttConnectStatusObservable));
        initObserve();
        registerOrientationReceiver();
    }

    private void registerOrientationReceiver() {
        mOrientationReceiver = new OrientationReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_CONFIGURATION_CHANGED);
        // Listens for system configuration changes with a non-exported receiver; it is
        // unregistered in onDestroy.
        registerReceiver(mOrientationReceiver, filter, RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The speaker monitor runs only between onResume and onPause, so volume text is updated
        // only while the screen is in the foreground.
        getPresenter().startSpeakerMonitor();
    }

    @Override
    protected void onPause() {
        super.onPause();
        getPresenter().stopSpeakerMonitor();
    }

    private void initObserve() {
        // Both Obs observables call update() on this activity; Obs.deleteAllObservers in onDestroy
        // detaches them.
        Obs.getOneToOneMarkObservable().addObserver(this);
        Obs.getCameraReverseObservable().addObserver(this);
        meetingViewModel.getSelfMeetingMember().observe(this, selfMeetingMember -> {
            if (selfMeetingMember != null) {
                AuthManager.getInstance().initMyselfAuths(selfMeetingMember);
            }
        });
        // Keeps the mark observable's selected channel in step with the channel chosen in the view
        // model.
        meetingViewModel.getCurrentSelectedChannel().observe(this, currentSelectedChannel -> Obs.getOneToOneMarkObservable().setSelectedChannelNum(currentSelectedChannel));
        isMarkObserver = isMark -> {
            // Repeated values are ignored: posting true twice adds MarkFragment only once, because
            // isOnMark is already true on the second call.
            if (isOnMark != isMark) {
                Obs.getOneToOneMarkObservable().setOnMark(isMark);
                binding.ivCamera.setEnabled(!isMark);
                // Entering mark mode hides the bars if they are showing; leaving mark mode shows
                // them again only if they are hidden, so the toggle never runs the wrong way.
                if (isMark && showToolbar) {
                    showOrHideToolbarAndNav();
                } else if (!isMark && !showToolbar) {
                    showOrHideToolbarAndNav();
                }

                if (isMark) {
                    binding.btnMarkFinish.setVisibility(View.VISIBLE);
                    binding.btnMarkExpand.setVisibility(View.VISIBLE);
                    binding.markContainer.setVisibility(View.VISIBLE);
                    // While marking, page swiping is blocked and any open view-swap dialog is
                    // closed so the content under the mark cannot change.
                    enableViewPagerScroll(false);
                    if (meetingViewSwapDialog != null && meetingViewSwapDialog.isShowing()) {
                        meetingViewSwapDialog.dismiss();
                    }
                    // commitNowAllowingStateLoss adds the fragment synchronously and does not
                    // throw if the activity state has already been saved.
                    getSupportFragmentManager().beginTransaction()
                            .add(R.id.mark_container, MarkFragment.newInstance(), TAG_MARK)
                            .commitNowAllowingStateLoss();
                } else {
                    binding.btnMarkFinish.setVisibility(View.GONE);
                    binding.btnMarkExpand.setVisibility(View.GONE);
                    binding.markContainer.setVisibility(View.GONE);
                    // Clears the tint applied by markOnBitmapObserver so the next mark session
                    // starts transparent.
                    binding.markContainer.setBackgroundColor(Color.TRANSPARENT);
                    enableViewPagerScroll(true);
                    endMarkItemSelectPopupWindow();
                }
                isOnMark = isMark;
            }
        };
        // observeForever is used so mark state changes are delivered even when the activity is not
        // started; onDestroy removes the observer.
        meetingViewModel.getIsOnMark().observeForever(isMarkObserver);
        meetingViewModel.getMarkOrientation().observe(this, orientation -> {
            if (orientation != null) {
                // A non-null orientation pins the screen for marking; null releases it back to the
                // sensor.
                lockOrientation(orientation);
            } else {
                unlockOrientation();
            }
        });
        markOnBitmapObserver = bitmap -> {
            // Guards against a bitmap arriving after onDestroy, since this forever-observer is not
            // lifecycle-bound.
            if (bitmap != null && binding != null) {
                binding.markContainer.setBackgroundColor(getColor(R.color.view));
            }
        };
        meetingViewModel.getMarkOnBitmap().observeForever(markOnBitmapObserver);
        meetingViewModel.getMeetingSubViewPosition().observe(this, position -> {
            // Highlights the indicator of the visible page and tells the mark observable which
            // page is shown, e.g. position 1 selects viewer2 only.
            binding.viewer1.setSelected(position == 0);
            binding.viewer2.setSelected(position == 1);
            Obs.getOneToOneMarkObservable().setPosition(position);
        });
        meetingViewModel.getCameraARLockEvent().observe(this, vo -> {
            if (vo != null) {
                // An empty channel number means the AR lock was released: swiping returns, the
                // drawer closes, applied materials are cleared and orientation is freed. Otherwise
                // the page is frozen and the screen is locked to the orientation in the event.
                if (TextUtils.isEmpty(vo.getChannelNum())) {
                    enableViewPagerScroll(true);
                    closeHolographicResources();
                    binding.arMaterialView.clearAllApplied();
                    unlockOrientation();
                } else {
                    enableViewPagerScroll(false);
                    EventBusManager.getInstance().post(Event.getUpdateScreenStatusEvent(vo.getChannelNum()));
                    lockOrientation(vo.getOrientation());
                }
            }
        });
    }

    private void lockOrientation(Integer orientation) {
        // Only the two Configuration orientation values act; any other value, such as
        // ORIENTATION_UNDEFINED, leaves the requested orientation unchanged. Landscape uses the
        // user-landscape mode, allowing either landscape side, while portrait is fixed.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    private void unlockOrientation() {
        // SENSOR lets the device sensor pick the orientation again after a lock.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }

    private void enableViewPagerScroll(boolean enable) {
        // The page state layout is hidden together with disabling swipe, so the page indicators
        // disappear whenever swiping is locked.
        binding.viewPagerStateLayout.setVisibility(enable ? View.VISIBLE : View.GONE);
        binding.viewPager.setUserInputEnabled(enable);
    }

    private void initArMaterialView() {
        binding.arMaterialView.setOnItemClickListener(new ArMaterialView.OnItemClickListener() {
            @Override
            public void onItemClick(ArMaterialListVo item, int column) {
                // The material is posted as a camera AR event only when notifyItem returns true
                // for that column and item.
                if (binding.arMaterialView.notifyItem(column, item)) {
                    ARInfo.InfoBox infoBox = new ARInfo.InfoBox();
                    ArMaterialDto arMaterial = ArMaterialDto.of(item);
                    infoBox.setAttachment(arMaterial);
                    meetingViewModel.getCameraArMaterialEvent().postValue(Event.getCameraArMaterialEvent(infoBox));
                }
            }

            @Override
            public void onFullScreenClick(ArMaterialListVo item) {
                getPresenter().activateArMaterial(item);
            }

            @Override
            public void onDownloadClick(ArMaterialListVo item, ArMaterialTypeDto arMaterialType) {
                // Without a network the click is dropped silently.
                if (!NetworkUtils.isNetworkAvailable()) {
                    return;
                }
                ArMaterialDto arMaterial = ArMaterialDto.of(item);
                FileDownloadUtil.FileInfo fileInfo = FileDownloadUtil.getFileInfo(arMaterial);
                File file = fileInfo.getFile();
                // A file that exists but has zero length is treated as not downloaded and is
                // fetched again.
                if (file.exists() && file.length() > 0) {
                    ToastUtil.showToast(getContext(), R.string.already_download_local);
                } else {
                    // The download runs only after read/write permission is confirmed; the two
                    // strings are the title and reason shown in the permission request.
                    checkRWAndRequestPermissions(() -> FileDownloadUtil.doDownload(arMaterial, fileInfo, arMaterialType), "下载AR素材", "用于将AR素材文件下载并保存到您的设备");
                }
            }

            @Override
            public void onColorPickerClick() {
                closeHolographicResources();
                getColorPickerViewDialog().show();
            }

            @Override
            public void onClose() {
                closeHolographicResources();
            }
        });
    }

    private void initTimer() {
        // Elapsed time since the call started. If callTime is in the future, for example 3000 ms
        // ahead, gtTime is -3000 and the timer starts from zero after a 3000 ms delay; otherwise
        // it starts already showing gtTime.
        long gtTime = System.currentTimeMillis() - meetingDetail.getCallTime();
        if (gtTime < 0) {
            handler.postDelayed(() -> {
                // The delayed task may run after onDestroy has cleared binding, so it checks
                // before touching the timer.
                if (binding == null) {
                    return;
                }
                binding.timer.setMsElapsed(0);
                binding.timer.start();
            }, -gtTime);
        } else {
            if (binding == null) {
                return;
            }
            binding.timer.setMsElapsed(gtTime);
            binding.timer.start();
        }
    }

    private MeetingViewSwapDialog getMeetingViewSelectDialog() {
        // Created lazily on first use and registered with addDialog; later calls return the same
        // dialog.
        if (meetingViewSwapDialog == null) {
            meetingViewSwapDialog = new MeetingViewSwapDialog(getContext());
            meetingViewSwapDialog.enablePanorama(true);
            meetingViewSwapDialog.enableSelectModel(true);
            meetingViewSwapDialog.setOnItemClickListener((view, viewType) -> {
                // Permission is checked again at selection time because it may change between
                // opening the dialog and choosing an item. Model and panorama choices return
                // through onActivityResult, while screen share goes straight to the presenter.
                if (MeetingScreenUtils.oneCallOneAllowScreenContentSwitch("1")) {
                    if (viewType == Constant.ViewType.MODEL) {
                        ModelSelectActivity.gotoActivity(this, getMeetingType(), "1", REQUEST_CODE_GOTO_MODEL_SELECT);
                    } else if (viewType == Constant.ViewType.SCREEN_SHARE) {
                        getPresenter().onBtnScreenShareClick("1");
                    } else if (viewType == Constant.ViewType.PANORAMA) {
                        PanoramaSelectActivity.gotoActivity(this, getMeetingType(), "1", REQUEST_CODE_GOTO_PANORAMA_SELECT);
                    }
                }
            });
            addDialog(meetingViewSwapDialog);
        }
        return meetingViewSwapDialog;
    }

    private MarkItemSelectPopupWindow getMarkItemSelectPopupWindow() {
        if (markItemSelectPopupWindow == null) {
            markItemSelectPopupWindow = new MarkItemSelectPopupWindow(this);
            addPopupWindow(markItemSelectPopupWindow);
        }
        return markItemSelectPopupWindow;
    }

    public ColorPickerViewDialog getColorPickerViewDialog() {
        // Created lazily like the other dialogs. colorChanged broadcasts the raw color int on the
        // EventBus, while colorChange updates the board and presenter with a hex string.
        if (colorPickerViewDialog == null) {
            colorPickerViewDialog = new ColorPickerViewDialog(this);
            colorPickerViewDialog.setOnColorChangeListener(new OnColorChangeListener() {
                @Override
                public void colorChanged(int color) {
                    EventBusManager.getInstance().post(Event.getUpdateBgBoardColorEvent("1", color));
                }

                @Override
                public void colorChange(int color) {
                    // Masks off alpha and formats six hex digits, e.g. 0xFF336699 becomes
                    // "#336699" and 0x00000A becomes "#00000A".
                    String colorStr = String.format("#%06X", 0xFFFFFF & color);
                    binding.arMaterialView.updateBgBoardColor(colorStr);
                    getPresenter().updateActivateArMaterialParam(colorStr);
                }
            });
            addDialog(colorPickerViewDialog);
        }
        return colorPickerViewDialog;
    }

    private void initListeners() {
        binding.ivQuit.setOnClickListener(this);
        binding.navScreenContentSwitch.setOnClickListener(this);
        binding.navMark.setOnClickListener(this);
        binding.navChat.setOnClickListener(this);
        binding.ivMicrophone.setOnClickListener(this);
        binding.ivCamera.setOnClickListener(this);
        binding.ivCameraReverse.setOnClickListener(this);
        binding.ivNavControl.setOnClickListener(this);
        binding.btnMarkExpand.setOnClickListener(this);
        binding.btnMarkFinish.setOnClickListener(this);
    }

    private void showOrHideToolbarAndNav() {
        // The flag flips before animating, so the branches below animate toward the new state.
        this.showToolbar = !this.showToolbar;
        if (this.showToolbar) {
            // Showing slides each bar from its hidden offset to 0: the toolbar from minus its
            // measured height, nav and control button from plus the nav height. With a 120 px
            // toolbar, hiding animates it from 0 to -120.
            AnimationUtil.translationY(binding.toolbar, -binding.toolbar.getMeasuredHeight(), 0);
            AnimationUtil.translationY(binding.nav, binding.nav.getMeasuredHeight(), 0);
            AnimationUtil.translationY(binding.ivNavControl, binding.nav.getMeasuredHeight(), 0);
            binding.ivNavControl.setImageResource(R.mipmap.expand_down);
        } else {
            AnimationUtil.translationY(binding.toolbar, 0, -binding.toolbar.getMeasuredHeight());
            AnimationUtil.translationY(binding.nav, 0, binding.nav.getMeasuredHeight());
            AnimationUtil.translationY(binding.ivNavControl, 0, binding.nav.getMeasuredHeight());
            // When hidden, the same arrow image is shown rotated 180 degrees.
            binding.ivNavControl.setImageDrawable(BitmapUtils.rotate(this, AppCompatResources.getDrawable(this, R.mipmap.expand_down), 180));
        }
    }

    private void showOrHideMeetingChatRedNo(boolean showRedNo) {
        // Returns early when the dot is already in the requested state, so showRedPoint is not
        // repeated on every unread message.
        if (isShowChatRedNo == showRedNo) {
            return;
        }
        this.isShowChatRedNo = showRedNo;
        if (isShowChatRedNo) {
            binding.navChat.showRedPoint(getContext().getResources().getDimensionPixelSize(R.dimen.qb_px_15), getContext().getResources().getDimensionPixelSize(R.dimen.qb_px_8));
        } else {
            binding.navChat.hideRedPoint();
        }
    }

    private void endMarkItemSelectPopupWindow() {
        // Does nothing if the popup was never created; otherwise it is closed and its selection
        // reset so the next mark session starts empty.
        if (markItemSelectPopupWindow != null) {
            if (markItemSelectPopupWindow.isShowing()) {
                markItemSelectPopupWindow.dismiss();
            }
            markItemSelectPopupWindow.clearSelected();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.nav_screen_content_switch) {
            if (MeetingScreenUtils.oneCallOneAllowScreenContentSwitch("1")) {
                getMeetingViewSelectDialog().show();
            }
        } else if (id == R.id.nav_mark) {
            getPresenter().onBtnMarkClick();
        } else if (id == R.id.nav_chat) {
            showOrHideMeetingChatRedNo(false);
            OneToOneMessageListActivity.gotoActivity(this, null, REQUEST_CODE_GOTO_NEXT);
        } else if (id == R.id.btn_mark_finish) {
            getPresenter().endMark();
        } else if (id == R.id.iv_nav_control) {
            // The bars stay fixed during marking; the user only gets a toast.
            if (isOnMark) {
                ToastUtil.showToast(this, getString(R.string.on_mark));
            } else {
                showOrHideToolbarAndNav();
            }
        } else if (id == R.id.iv_quit) {
            getPresenter().onBtnQuitMeetingClick(meetingDetail);
        } else if (id == R.id.iv_microphone) {
            // Without audio permission the request result decides the state: grant enables the
            // microphone, denial disables it. With permission, the button's selected state (true
            // means on, per updateMicrophoneBtnStatus) is passed so the presenter can toggle.
            if (!hasAudioPermission()) {
                requestPermissions(this, Constant.AUDIO_PERMISSION, "会议语音通话", "用于在视频会议中采集并发送您的语音", new BaseActivity.RequestPermissionCallBack() {
                    @Override
                    public void granted() {
                        getPresenter().enableMicrophone();
                    }

                    @Override
                    public void denied() {
                        getPresenter().disableMicrophone();
                    }
                });
            } else {
                getPresenter().onBtnMicrophoneClick(v.isSelected());
            }
        } else if (id == R.id.iv_camera) {
            // Same permission pattern as the microphone, using the camera permission; selected
            // means the camera is on, per updateCameraBtnStatus.
            if (!hasCameraPermission()) {
                requestPermissions(this, Constant.CAMERA_PERMISSION, "会议视频通话", "用于在视频会议中采集并发送您的视频画面", new BaseActivity.RequestPermissionCallBack() {
                    @Override
                    public void granted() {
                        getPresenter().enableDetailCamera();
                    }

                    @Override
                    public void denied() {
                        getPresenter().disableDetailCamera();
                    }
                });
            } else {
                getPresenter().onBtnDetailCameraClick(v.isSelected());
            }
        } else if (id == R.id.iv_camera_reverse) {
            // Passes the requested new state, the opposite of what the button currently shows; the
            // button itself changes only when the presenter calls updateReverseCameraBtnStatus.
            getPresenter().onBtnReverseCameraClick(!v.isSelected());
        } else if (id == R.id.btn_mark_expand) {
            // The button's selected flag tracks whether the popup is open. In landscape it opens
            // to the left with a 5 dp offset, in portrait below with a 5 dp offset; in any other
            // orientation nothing is shown.
            v.setSelected(!v.isSelected());
            if (v.isSelected()) {
                Configuration configuration = getResources().getConfiguration();
                getMarkItemSelectPopupWindow().orientationChange(configuration.orientation);
                if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    getMarkItemSelectPopupWindow().showToLeft(v, SizeUtil.dip2px(this, 5), 0);
                } else if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    getMarkItemSelectPopupWindow().showAsDropDown(v, 0, SizeUtil.dip2px(this, 5));
                }
            } else {
                getMarkItemSelectPopupWindow().dismiss();
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent, String action, String eventId, JSONObject param) throws Exception {
        // The base class handles the broadcast first, then the presenter gets the same action,
        // event id and parameters.
        super.onReceive(context, intent, action, eventId, param);
        getPresenter().handleReceive(context, intent, action, eventId, param);
    }

    @Override
    protected boolean supportEventBus() {
        return true;
    }

    @Override
    protected void onDestroy() {
        MeetingCallManager.getInstance().setHasMeeting(false);
        // Forever-observers must be removed explicitly, as they are not tied to this activity's
        // lifecycle.
        meetingViewModel.getIsOnMark().removeObserver(isMarkObserver);
        meetingViewModel.getMarkOnBitmap().removeObserver(markOnBitmapObserver);
        Obs.deleteAllObservers();
        binding.viewPager.unregisterOnPageChangeCallback(onPageChangeCallback);
        unregisterReceiver(mOrientationReceiver);
        super.onDestroy();
        // Cleared after super.onDestroy; callbacks queued with runOnUiThread or postDelayed that
        // run later see null and skip their view updates.
        binding = null;
    }

    @Override
    public int getMeetingType() {
        return Constant.MeetingType.ONE_TO_ONE.getCode(); // 一对一模式
    }

    @Override
    public void update(Observable o, Object arg) {
        if (o instanceof OneToOneMarkObservable) {
            // available() is read on the notifying thread, and only the view update is posted to
            // the UI thread.
            boolean enable = ((OneToOneMarkObservable) o).available();
            runOnUiThread(() -> {
                if (binding != null) {
                    binding.navMark.setEnabled(enable);
                }
            });
        } else if (o instanceof CameraReverseObservable) {
            boolean enable = ((CameraReverseObservable) o).available();
            runOnUiThread(() -> {
                if (binding != null) {
                    binding.ivCameraReverse.setEnabled(enable);
                }
            });
        } else if (o instanceof MqttConnectStatusObservable) {
            MqttConnectStatusObservable mqttConnectStatusObservable = (MqttConnectStatusObservable) o;
            // Unlike the other branches this runs on the notifying thread and passes the call
            // details along with connection and reconnect flags.
            getPresenter().onNetworkConnectStatusChanged(mqttConnectStatusObservable.isConnected(), mqttConnectStatusObservable.isReconnect(), meetingDetail);
        }
    }

    @Override
    public void finish() {
        // Every way this screen finishes reports RESULT_OK to the caller.
        setResult(RESULT_OK);
        super.finish();
    }

    public ActivityOneToOneMeetingBinding getBinding() {
        return binding;
    }

    @Override
    public CompositeDisposable getCompositeDisposable() {
        return getCompositeSubscription();
    }

    @Override
    public void showToast(String msg) {
        runOnUiThread(() -> ToastUtil.showToast(OneToOneMeetingActivity.this, msg));
    }

    @Override
    public void updateSpeaker(String detailSpeakerStr) {
        runOnUiThread(() -> {
            if (binding != null) {
                binding.tvMemberVolume.setText(detailSpeakerStr);
            }
        });
    }

    @Override
    public void updateUnreadMessages() {
        runOnUiThread(() -> showOrHideMeetingChatRedNo(true));
    }

    @Override
    public int getScreenOrientation() {
        // Returns 0 when there are no pages or no position has been delivered yet; otherwise asks
        // the visible page for its orientation.
        if (CollectionUtils.isNotEmpty(fragments)) {
            Integer position = meetingViewModel.getMeetingSubViewPosition().getValue();
            if (position != null) {
                return ((IScreenViewerAttr) fragments.get(position)).getOrientation();
            }
        }
        return 0;
    }

    @Override
    public MeetingMember getScreenMeetingMember() {
        // Returns null under the same conditions, otherwise the member shown on the visible page.
        if (CollectionUtils.isNotEmpty(fragments)) {
            Integer position = meetingViewModel.getMeetingSubViewPosition().getValue();
            if (position != null) {
                return ((IScreenViewerAttr) fragments.get(position)).getMeetingMember();
            }
        }
        return null;
    }

    @Override
    public void updateMicrophoneBtnStatus(boolean isOff) {
        runOnUiThread(() -> {
            if (binding != null) {
                // Selected means the microphone is on, so isOff true deselects the button.
                binding.ivMicrophone.setSelected(!isOff);
            }
        });
    }

    @Override
    public void updateCameraBtnStatus(boolean isOff) {
        // The observable is updated on the calling thread, and its notification reaches update(),
        // which enables or disables camera reverse.
        Obs.getCameraReverseObservable().setDetailCamera(!isOff);
        runOnUiThread(() -> {
            if (binding != null) {
                binding.ivCamera.setSelected(!isOff);
            }
        });
    }

    @Override
    public void updateReverseCameraBtnStatus(boolean activate) {
        runOnUiThread(() -> {
            if (binding != null) {
                binding.ivCameraReverse.setSelected(activate);
            }
        });
    }

    @Override
    public boolean getLeaveMeeting() {
        return isLeaveMeeting();
    }

    @Override
    public void showPipWindow() {
        // Only records the float window type; closePipWindow resets it to 0 and closes the window.
        floatWindowType = 12;
    }

    @Override
    public void closePipWindow() {
        floatWindowType = 0;
        closeFloatWindow();
    }

    @Override
    public void openHolographicResources() {
        // The drawer is opened and initialised only when it is not already open, so init runs once
        // per opening.
        if (binding != null && !binding.drawerLayout.isDrawerOpen(binding.arMaterialView)) {
            binding.drawerLayout.openDrawer(binding.arMaterialView);
            binding.arMaterialView.init(getMeetingType());
        }
    }

    @Override
    public void closeHolographicResources() {
        if (binding != null && binding.drawerLayout.isDrawerOpen(binding.arMaterialView)) {
            binding.drawerLayout.closeDrawer(binding.arMaterialView);
        }
    }

    @Override
    public boolean isDetailCameraReverse() {
        if (binding != null) {
            return binding.ivCameraReverse.isSelected();
        }
        return false;
    }

    @Override
    public View getRootView() {
        if (binding != null) {
            return binding.getRoot();
        }
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results from the model or panorama selector that carry extras are
        // handled; the returned material is activated the same way as a full-screen click.
        if (resultCode == RESULT_OK && (requestCode == REQUEST_CODE_GOTO_MODEL_SELECT || requestCode == REQUEST_CODE_GOTO_PANORAMA_SELECT) && data != null && data.getExtras() != null) {
            ArMaterialListVo arMaterial = (ArMaterialListVo) data.getExtras().getSerializable("arMaterial");
            getPresenter().activateArMaterial(arMaterial);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.AgoraOnAudioVolumeIndicationEvent agoraOnAudioVolumeIndicationEvent) {
        // Volume events are ignored unless isStart() holds.
        if (agoraOnAudioVolumeIndicationEvent != null && isStart()) {
            getPresenter().agoraOnAudioVolumeIndicationEvent(agoraOnAudioVolumeIndicationEvent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.AgoraOnNetworkTypeChangedEvent agoraOnNetworkTypeChangedEvent) {
        if (agoraOnNetworkTypeChangedEvent != null) {
            getPresenter().onNetworkChanged(agoraOnNetworkTypeChangedEvent.type);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.ViewPagerUserInputEnabledEvent viewPagerUserInputEnabledEvent) {
        if (viewPagerUserInputEnabledEvent != null) {
            // Sets swipe input directly, without hiding or showing the page state layout as
            // enableViewPagerScroll does.
            binding.viewPager.setUserInputEnabled(viewPagerUserInputEnabledEvent.isEnabled);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.DeactivateCameraEvent deactivateCameraEvent) {
        if (deactivateCameraEvent != null) {
            if (deactivateCameraEvent.deactivate) {
                getPresenter().deactivateCamera();
            } else {
                getPresenter().activateCamera();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.ScreenShareEndEvent screenShareEndEvent) {
        if (screenShareEndEvent != null) {
            getPresenter().endScreenShare(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.DownloadResourceEvent downloadResourceEvent) {
        if (downloadResourceEvent != null) {
            // Without permission, the download waits for the grant and the link is posted as both
            // event arguments right away. With permission, the event carries the link and whatever
            // downloadResource returns.
            if (!hasRWPermission()) {
                requestRWPermissions(getContext(), "下载AR素材", "用于将AR素材文件下载并保存到您的设备", new BaseActivity.RequestPermissionCallBack() {
                    @Override
                    public void granted() {
                        getPresenter().downloadResource(downloadResourceEvent.arMaterial);
                    }

                    @Override
                    public void denied() {

                    }
                });
                EventBusManager.getInstance().post(Event.getGetResourceUrlEvent(downloadResourceEvent.arMaterial.getLink(), downloadResourceEvent.arMaterial.getLink()));
            } else {
                EventBusManager.getInstance().post(Event.getGetResourceUrlEvent(downloadResourceEvent.arMaterial.getLink(), getPresenter().downloadResource(downloadResourceEvent.arMaterial)));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.CameraARLockEvent cameraARLockEvent) {
        if (cameraARLockEvent != null) {
            getPresenter().cameraARLock(cameraARLockEvent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.SyncCloseARSubViewEvent syncCloseARSubViewEvent) {
        if (syncCloseARSubViewEvent != null) {
            // Only layout level 1 clears an applied material here; events for other levels are
            // ignored.
            if (syncCloseARSubViewEvent.layoutLevel == 1) {
                binding.arMaterialView.clearApplied(syncCloseARSubViewEvent.arInfoId);
            }
        }
    }

    public static void gotoActivity(Activity activity, OneCallOneMeetingDetail meetingDetail) {
        Intent intent = new Intent(activity, OneToOneMeetingActivity.class);
        Bundle bundle = new Bundle();
        // The key must match the one read in initExtrasData.
        bundle.putSerializable("meetingDetail", meetingDetail);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    protected boolean isShowFloatWindow() {
        return true;
    }

    /**
     * Static, so it holds no reference to this activity; it reaches the view model through
     * MeetingViewModel.getInstance and posts nothing if no activity or view model is found.
     */
    private static class OrientationReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Activity activity = CommonUtil.scanForActivity(context);
            if (activity != null) {
                int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
                MeetingViewModel meetingViewModel = MeetingViewModel.getInstance();
                if (meetingViewModel != null) {
                    // Maps display rotation to a Configuration orientation: ROTATION_0 and
                    // ROTATION_180 (0, 2) give 1, portrait; ROTATION_90 and ROTATION_270 (1, 3)
                    // give 2, landscape.
                    meetingViewModel.postScreenOrientation(rotation % 2 + 1);
                }
            }
        }
    }
}
