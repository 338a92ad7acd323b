/*
 * Hosts two one-to-one screen child fragments inside a LinearLayout root and switches between
 * showing both or enlarging one of them, using child fragment transactions. The chosen layout is
 * stored as the current screen type in the shared MeetingViewModel. initScreenByType reads that
 * value to skip rebuilding the same layout. getMeetingMember and getOrientation read it to pass
 * calls on to the enlarged screen. Layout changes start with DOUBLE in onViewCreated, then follow
 * full-screen toggle events and screen status events. An orientation observer switches the root
 * between vertical and horizontal and swaps the divider drawable to match.
 */
package com.dallatra.netmeeting.ui.meeting;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.FragmentTransaction;

import com.dallatra.netmeeting.BaseFragment;
import com.dallatra.netmeeting.R;
import com.dallatra.netmeeting.base.BaseEnum;
import com.dallatra.netmeeting.constant.Constant;
import com.dallatra.netmeeting.databinding.FragmentScreenViewer2Binding;
import com.dallatra.netmeeting.entity.MeetingMember;
import com.dallatra.netmeeting.event.Event;
import com.dallatra.netmeeting.ui.meeting.attr.IScreenViewerAttr;
import com.dallatra.netmeeting.utils.OneToOneUtil;
import com.dallatra.netmeeting.utils.ScreenUtils;
import com.dallatra.netmeeting.viewmodel.MeetingViewModel;

import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 会议页面的第二个屏幕，承载两个一对一画面
 */
public class ScreenViewer2Fragment extends BaseFragment implements IScreenViewerAttr {

    private static final String TAG = ScreenViewer2Fragment.class.getSimpleName();
    /**
     * Singleton instance, so the current screen type written here is the same value any other
     * holder of MeetingViewModel.getInstance() reads.
     */
    private final MeetingViewModel meetingViewModel = MeetingViewModel.getInstance();
    private FragmentScreenViewer2Binding binding;

    /**
     * Stay null until initScreenByType finds the screens by tag or creates them; references to the
     * two child screens.
     */
    private OneToOneScreen1Fragment screen1Fragment;
    private OneToOneScreen2Fragment screen2Fragment;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentScreenViewer2Binding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        screen1Fragment = null;
        screen2Fragment = null;
        binding = null;
    }

    @Override
    protected boolean supportEventBus() {
        return true;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both screens are shown first, then the string "1" is posted as the selected channel
        // number.
        initScreenByType(Constant.ScreenType.DOUBLE);
        meetingViewModel.postSelectedChannelNum("1");
    }


    @Override
    public void initObserve() {
        super.initObserve();
        // Observing with the view lifecycle owner stops updates once the view is gone, which
        // matters because orientationChanged writes through binding.
        meetingViewModel.getScreenOrientation().observe(getViewLifecycleOwner(), this::orientationChanged);
    }

    /**
     * 点击全屏事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.ScreenEnlargeOrReduceEvent event) {
        // Toggles are dropped while ScreenUtils.checkWindowLock() returns true; otherwise the
        // event's screenType is applied as given.
        if (event != null && !ScreenUtils.checkWindowLock()) {
            initScreenByType(event.screenType);
        }
    }

    /**
     * 屏幕状态改变
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.UpdateScreenStatusEvent event) {
        // Only reacts when the view model's current sub-view position equals this fragment's fixed
        // position 1. The event's channelNum is converted by OneToOneUtil and then matched to a
        // ScreenType by its code.
        if (event != null && Objects.equals(getPosition(), meetingViewModel.getMeetingSubViewPosition().getValue())) {
            String channelNum = OneToOneUtil.userUUIdToChannelNum(event.channelNum);
            Constant.ScreenType type = BaseEnum.getEnumByCode(Constant.ScreenType.class, channelNum);
            initScreenByType(type);
        }
    }

    @Override
    public int getPosition() {
        // Fixed position of this screen among the meeting sub-views; compared against the view
        // model in the status event handler.
        return 1;
    }

    /**
     * 初始化屏幕布局
     *
     * @param type 屏幕类型
     */
    private void initScreenByType(Constant.ScreenType type) {
        // Screens restored by the child fragment manager are picked up by their tags.
        if (screen1Fragment == null) {
            screen1Fragment = (OneToOneScreen1Fragment) getChildFragmentManager().findFragmentByTag(OneToOneScreen1Fragment.TAG);
        }
        if (screen2Fragment == null) {
            screen2Fragment = (OneToOneScreen2Fragment) getChildFragmentManager().findFragmentByTag(OneToOneScreen2Fragment.TAG);
        }
        // Returns early when a screen already exists and the type equals the shared view model's
        // current value, so repeated events do not rebuild the layout.
        if ((screen1Fragment != null || screen2Fragment != null)
                && Objects.equals(meetingViewModel.getCurrentScreenType().getValue(), type)) {
            return;
        }
        // A single transaction per call, so all adds, shows and hides below take effect together.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        switch (type) {
            // Example on a fresh fragment with both references null: screen1 is added visible, and
            // screen2 is added and hidden in the same transaction. Both children then exist, and
            // later calls can simply show or hide them.
            case SCREEN1_ENLARGE:
                if (screen1Fragment == null) {
                    screen1Fragment = OneToOneScreen1Fragment.newInstance();
                    transaction.add(R.id.root_view, screen1Fragment, OneToOneScreen1Fragment.TAG);
                } else {
                    transaction.show(screen1Fragment);
                }
                if (screen2Fragment == null) {
                    screen2Fragment = OneToOneScreen2Fragment.newInstance();
                    transaction.add(R.id.root_view, screen2Fragment, OneToOneScreen2Fragment.TAG)
                            .hide(screen2Fragment);
                } else {
                    transaction.hide(screen2Fragment);
                }

                break;
            // Unlike SCREEN1_ENLARGE, the other screen is only hidden if it already exists and is
            // never created here, so screen1Fragment can stay null after this case.
            case SCREEN2_ENLARGE:
                if (screen2Fragment == null) {
                    screen2Fragment = OneToOneScreen2Fragment.newInstance();
                    transaction.add(R.id.root_view, screen2Fragment, OneToOneScreen2Fragment.TAG);
                } else {
                    transaction.show(screen2Fragment);
                }
                if (screen1Fragment != null) {
                    transaction.hide(screen1Fragment);
                }
                break;
            // Both screens are created or shown; whether they sit side by side or stacked depends
            // on the root orientation set in orientationChanged.
            case DOUBLE: {
                if (screen1Fragment == null) {
                    screen1Fragment = OneToOneScreen1Fragment.newInstance();
                    transaction.add(R.id.root_view, screen1Fragment, OneToOneScreen1Fragment.TAG);
                } else {
                    transaction.show(screen1Fragment);
                }
                if (screen2Fragment == null) {
                    screen2Fragment = OneToOneScreen2Fragment.newInstance();
                    transaction.add(R.id.root_view, screen2Fragment, OneToOneScreen2Fragment.TAG);
                } else {
                    transaction.show(screen2Fragment);
                }
            }
            break;
            // Any other type commits an empty transaction but is still recorded as the current
            // screen type below.
            default:
                break;
        }
        // Commits synchronously, so the children are attached before the type is recorded;
        // allowing state loss lets it run even after the fragment's state has been saved.
        transaction.commitNowAllowingStateLoss();
        // setValue updates at once on the main thread, so the check above sees the current type.
        meetingViewModel.getCurrentScreenType().setValue(type);
    }

    /**
     * 屏幕翻转
     */
    private void orientationChanged(int orientation) {
        // getContext() is null when the fragment is detached; returning here avoids the drawable
        // lookups below.
        if (getContext() == null) {
            return;
        }
        // Orientations other than portrait and landscape, such as undefined, leave the layout and
        // divider unchanged.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            binding.rootView.setOrientation(LinearLayout.VERTICAL);
            binding.rootView.setDividerDrawable(AppCompatResources.getDrawable(getContext(), R.drawable.screen_divider_portrait));
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            binding.rootView.setOrientation(LinearLayout.HORIZONTAL);
            binding.rootView.setDividerDrawable(AppCompatResources.getDrawable(getContext(), R.drawable.screen_divider_landscape));
        }
    }

    @Override
    public void onDestroyView() {
        // Observers are removed before super.onDestroyView() runs, while the view lifecycle owner
        // can still be obtained.
        meetingViewModel.getScreenOrientation().removeObservers(getViewLifecycleOwner());
        super.onDestroyView();
    }

    @Override
    public MeetingMember getMeetingMember() {
        // Only an enlarged screen is asked for its member; DOUBLE, any other type, or a missing
        // child fragment gives null.
        Constant.ScreenType screenType = meetingViewModel.getCurrentScreenType().getValue();
        if (screenType == Constant.ScreenType.SCREEN1_ENLARGE) {
            if (screen1Fragment != null) {
                return screen1Fragment.getMeetingMember();
            }
        } else if (screenType == Constant.ScreenType.SCREEN2_ENLARGE) {
            if (screen2Fragment != null) {
                return screen2Fragment.getMeetingMember();
            }
        }
        return null;
    }

    @Override
    public int getOrientation() {
        // Same routing as getMeetingMember; anything other than an existing enlarged screen gives
        // ORIENTATION_UNDEFINED.
        Constant.ScreenType screenType = meetingViewModel.getCurrentScreenType().getValue();
        if (screenType == Constant.ScreenType.SCREEN1_ENLARGE) {
            if (screen1Fragment != null) {
                return screen1Fragment.getOrientation();
            }
        } else if (screenType == Constant.ScreenType.SCREEN2_ENLARGE) {
            if (screen2Fragment != null) {
                return screen2Fragment.getOrientation();
            }
        }
        return Configuration.ORIENTATION_UNDEFINED;
    }
}
