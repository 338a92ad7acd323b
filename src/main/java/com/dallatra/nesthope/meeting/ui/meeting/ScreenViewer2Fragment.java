/*
 * Shows two child screen fragments in one LinearLayout and switches between the two-screen layout
 * and layouts where one screen is enlarged and the other hidden. Every layout change goes through
 * initScreenByType, which reuses children restored by tag, adds, shows or hides them in one
 * immediate transaction, then stores the new type in MeetingViewModel. getOrientation and
 * getMeetingMember read that stored type to delegate to the enlarged screen. The view model's
 * orientation LiveData sets the container's direction and divider.
 */
package com.dallatra.nesthope.meeting.ui.meeting;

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

import com.dallatra.nesthope.meeting.BaseFragment;
import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.base.BaseEnum;
import com.dallatra.nesthope.meeting.constant.Constant;
import com.dallatra.nesthope.meeting.databinding.FragmentScreenViewer2Binding;
import com.dallatra.nesthope.meeting.entity.MeetingMember;
import com.dallatra.nesthope.meeting.event.Event;
import com.dallatra.nesthope.meeting.ui.meeting.attr.IScreenViewerAttr;
import com.dallatra.nesthope.meeting.utils.MeetingScreenUtils;
import com.dallatra.nesthope.meeting.utils.OneToOneUtil;
import com.dallatra.nesthope.meeting.viewmodel.MeetingViewModel;

import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 两个屏幕的fragment
 */
public class ScreenViewer2Fragment extends BaseFragment implements IScreenViewerAttr {

    /**
     * Obtained through MeetingViewModel.getInstance(); the current screen type, orientation and
     * sub-view position are all read from it, so the layout state lives there and not in this
     * fragment.
     */
    private final MeetingViewModel meetingViewModel = MeetingViewModel.getInstance();

    private static final String TAG = "ScreenViewer2Fragment";
    // 有两个屏幕
    private OneToOneScreen1Fragment screen1Fragment;
    /**
     * Both child references stay null until initScreenByType finds or creates them.
     */
    private OneToOneScreen2Fragment screen2Fragment;

    private FragmentScreenViewer2Binding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentScreenViewer2Binding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 初始化为两个屏幕的模式
        initScreenByType(Constant.ScreenType.DOUBLE);
        meetingViewModel.postSelectedChannelNum("1");
    }

    @Override
    public void initObserve() {
        super.initObserve();
        // 屏幕方向切换
        meetingViewModel.getScreenOrientation().observe(getViewLifecycleOwner(), this::orientationChanged);
    }

    private void orientationChanged(int orientation) {
        // The drawable lookups below need a Context, so a call while detached changes nothing.
        if (getContext() == null) {
            return;
        }
        // Portrait stacks the two screens top to bottom and landscape puts them left to right,
        // each with its own divider drawable; any other value, such as ORIENTATION_UNDEFINED,
        // leaves the layout unchanged.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            binding.rootView.setOrientation(LinearLayout.VERTICAL);
            binding.rootView.setDividerDrawable(AppCompatResources.getDrawable(getContext(), R.drawable.screen_divider_portrait));
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            binding.rootView.setOrientation(LinearLayout.HORIZONTAL);
            binding.rootView.setDividerDrawable(AppCompatResources.getDrawable(getContext(), R.drawable.screen_divider_landscape));
        }
    }


    /**
     * 初始化界面， 显示哪几个屏幕
     */
    private void initScreenByType(Constant.ScreenType screenType) {
        // Screens restored by the child fragment manager are picked up by their tags.
        if (screen1Fragment == null) {
            screen1Fragment = (OneToOneScreen1Fragment) getChildFragmentManager().findFragmentByTag(OneToOneScreen1Fragment.TAG);
        }
        if (screen2Fragment == null) {
            screen2Fragment = (OneToOneScreen2Fragment) getChildFragmentManager().findFragmentByTag(OneToOneScreen2Fragment.TAG);
        }
        // Asking again for the layout already in force does nothing. No transaction is started and
        // the value is not set again.
        if (Objects.equals(meetingViewModel.getCurrentScreenType().getValue(), screenType)
                && (screen1Fragment != null || screen2Fragment != null)) {
            return;
        }
        // Example: after recreation with no restored children, a stored type of DOUBLE and a
        // request for DOUBLE still reach this point because both references are null, so both
        // screens are added.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        switch (screenType) {
            case DOUBLE:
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
                break;
            case SCREEN1_ENLARGE:
                if (screen1Fragment == null) {
                    screen1Fragment = OneToOneScreen1Fragment.newInstance();
                    transaction.add(R.id.root_view, screen1Fragment, OneToOneScreen1Fragment.TAG);
                } else {
                    transaction.show(screen1Fragment);
                }
                if (screen2Fragment == null) {
                    screen2Fragment = OneToOneScreen2Fragment.newInstance();
                    // A missing second screen is still created here, then added and hidden in the
                    // same transaction, so a later DOUBLE or SCREEN2_ENLARGE request can show it
                    // instead of creating it.
                    transaction.add(R.id.root_view, screen2Fragment, OneToOneScreen2Fragment.TAG).hide(screen2Fragment);
                } else {
                    transaction.hide(screen2Fragment);
                }
                break;
            case SCREEN2_ENLARGE:
                if (screen2Fragment == null) {
                    screen2Fragment = OneToOneScreen2Fragment.newInstance();
                    transaction.add(R.id.root_view, screen2Fragment, OneToOneScreen2Fragment.TAG);
                } else {
                    transaction.show(screen2Fragment);
                }
                // Unlike the SCREEN1_ENLARGE branch, this branch does not create a first screen
                // that does not exist yet; it only hides one that already exists.
                if (screen1Fragment != null) {
                    transaction.hide(screen1Fragment);
                }
                break;
            // Any other type commits an empty transaction, but it is still stored as the current
            // type.
            default:
                break;
        }
        // The transaction runs right away, before the new type is set, and is still allowed
        // after the state has been saved.
        transaction.commitNowAllowingStateLoss();
        // setValue stores the type at once on the main thread, so the check above sees it.
        meetingViewModel.getCurrentScreenType().setValue(screenType);
    }

    @Override
    public int getOrientation() {
        // Delegates only when one screen is enlarged; in DOUBLE mode, or if the enlarged screen is
        // missing, 0 is returned.
        Constant.ScreenType type = meetingViewModel.getCurrentScreenType().getValue();
        if (type == Constant.ScreenType.SCREEN1_ENLARGE && screen1Fragment != null) {
            return screen1Fragment.getOrientation();
        } else if (type == Constant.ScreenType.SCREEN2_ENLARGE && screen2Fragment != null) {
            return screen2Fragment.getOrientation();
        }
        return 0;
    }

    @Override
    public MeetingMember getMeetingMember() {
        // Uses the same selection as getOrientation: the enlarged screen's member, or null in
        // DOUBLE mode or when that screen is missing.
        Constant.ScreenType type = meetingViewModel.getCurrentScreenType().getValue();
        if (type == Constant.ScreenType.SCREEN1_ENLARGE && screen1Fragment != null) {
            return screen1Fragment.getMeetingMember();
        } else if (type == Constant.ScreenType.SCREEN2_ENLARGE && screen2Fragment != null) {
            return screen2Fragment.getMeetingMember();
        }
        return null;
    }

    @Override
    public void onDestroyView() {
        meetingViewModel.getScreenOrientation().removeObservers(getViewLifecycleOwner());
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        screen1Fragment = null;
        screen2Fragment = null;
        binding = null;
    }

    @Override
    public int getPosition() {
        // The UpdateScreenStatusEvent handler compares this value with the view model's sub-view
        // position, so this fragment reacts to that event only while the stored position is 1.
        return 1;
    }

    @Override
    protected boolean supportEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.ScreenEnlargeOrReduceEvent event) {
        if (event == null) {
            return;
        }
        // While MeetingScreenUtils.checkWindowLock() returns true, enlarge and reduce requests are
        // ignored and the layout stays as it is.
        if (MeetingScreenUtils.checkWindowLock()) {
            return;
        }
        initScreenByType(event.screenType);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.UpdateScreenStatusEvent event) {
        if (event == null) {
            return;
        }
        // The event's channelNum goes through OneToOneUtil.userUUIdToChannelNum, and the result is
        // looked up as a Constant.ScreenType code with BaseEnum.getEnumByCode before it is
        // applied.
        if (Objects.equals(getPosition(), meetingViewModel.getMeetingSubViewPosition().getValue())) {
            initScreenByType(BaseEnum.getEnumByCode(Constant.ScreenType.class, OneToOneUtil.userUUIdToChannelNum(event.channelNum)));
        }
    }


}
