/*
 * Base for meeting fragments: onCreate reads the current meeting id, the shared MeetingViewModel
 * and an optional "channelNum" argument. Child and self fragment changes are committed at once and
 * allow state loss. Size helpers fit a Point to 4:3, 9:16 or 16:9. The channel number picks both
 * the screen type for enlarge or shrink events and the loading observable for this view.
 */
package com.dallatra.nesthope.meeting.ui.meeting;

import android.graphics.Point;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dallatra.nesthope.meeting.App;
import com.dallatra.nesthope.meeting.BaseFragment;
import com.dallatra.nesthope.meeting.EventBusManager;
import com.dallatra.nesthope.meeting.base.BaseEnum;
import com.dallatra.nesthope.meeting.constant.Constant;
import com.dallatra.nesthope.meeting.event.Event;
import com.dallatra.nesthope.meeting.observable.ILoadingObservable;
import com.dallatra.nesthope.meeting.observable.Obs;
import com.dallatra.nesthope.meeting.viewmodel.MeetingViewModel;

public class BaseMeetingFragment extends BaseFragment {
    protected String meetingId;
    protected MeetingViewModel meetingViewModel;

    /**
     * Stays null unless the arguments bundle holds "channelNum"; the screen-type lookup and the
     * loading observable are both keyed on it.
     */
    private String channelNum;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        meetingId = App.getInstance().getCurrentMeetingId();
        meetingViewModel = MeetingViewModel.getInstance();
        Bundle bundle = getArguments();
        if (bundle != null) {
            channelNum = bundle.getString("channelNum");
        }
    }

    public void removeFragmentByTag(String tag) {
        Fragment fragment = getChildFragmentManager().findFragmentByTag(tag);
        if (fragment == null) {
            return;
        }
        // commitNowAllowingStateLoss applies the removal at once and does not throw if the state
        // was already saved.
        getChildFragmentManager().beginTransaction().remove(fragment).commitNowAllowingStateLoss();
    }

    protected void removeCurrent() {
        getParentFragmentManager().beginTransaction().remove(this).commitNowAllowingStateLoss();
    }

    public Fragment findFragmentByTag(String tag) {
        return getChildFragmentManager().findFragmentByTag(tag);
    }

    public boolean hasChild() {
        return getChildFragmentManager().getFragments().size() > 0;
    }

    public void showOrHideFragmentByTag(boolean showOrHide, String tag) {
        FragmentManager fragmentManager = getChildFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        // The transaction is begun before the null check, and is dropped without committing when
        // no fragment has the tag.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (fragment == null) {
            return;
        }
        if (showOrHide) {
            transaction.show(fragment);
        } else {
            transaction.hide(fragment);
        }
        transaction.commitNowAllowingStateLoss();
    }

    public void showOrHide(boolean hidden) {
        // Returns early when the fragment is already in the requested state, so no empty
        // transaction is committed.
        if (isHidden() == hidden) {
            return;
        }
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        if (hidden) {
            transaction.hide(this);
        } else {
            transaction.show(this);
        }
        transaction.commitNowAllowingStateLoss();
    }

    public boolean ignoredScreenType(Constant.ScreenType screenType) {
        // Returns false only for DOUBLE or for the screen type mapped from this fragment's
        // channel; for example, if the channel maps to type X, then X and DOUBLE return false and
        // every other type returns true.
        return screenType != Constant.ScreenType.DOUBLE && screenType != BaseEnum.getEnumByCode(Constant.ScreenType.class, getChannelNum());
    }

    public void screenEnlargeOrReduce(boolean condition) {
        // true asks for this channel's own screen type, false asks for DOUBLE.
        EventBusManager.getInstance().post(Event.getScreenEnlargeOrReduceEvent(condition ? BaseEnum.getEnumByCode(Constant.ScreenType.class, getChannelNum()) : Constant.ScreenType.DOUBLE));
    }

    /**
     * 0.75 is 3/4 and 0.5625 is 9/16.
     */
    private static final float _4_3 = 0.75f;
    private static final float _16_9 = 0.5625f;

    protected void calculate4x3(Point size) {
        // Width is kept and height becomes three quarters of it, truncated: 1280 gives 960.
        size.y = (int) (_4_3 * size.x);
    }

    protected void calculate9x16(Point size) {
        // Fits a 9:16 portrait box inside the given size: for 1080x1920, width 1080 fits, so x
        // stays 1080; for 800x1920, width 1080 is too wide, so y becomes 800/0.5625, truncated to
        // 1422.
        int width = (int) (_16_9 * size.y);
        if (width > size.x) {
            size.y = (int) (size.x / _16_9);
        } else {
            size.x = width;
        }
    }

    protected void calculate16x9(Point size) {
        // Fits 16:9 inside the given size: for 1920x1200, height 1080 fits and y becomes 1080; for
        // 1920x1000, 1080 is too tall, so x becomes 1000/0.5625, truncated to 1777.
        int height = (int) (_16_9 * size.x);
        if (height > size.y) {
            size.x = (int) (size.y / _16_9);
        } else {
            size.y = height;
        }
    }

    public String getChannelNum() {
        return channelNum;
    }

    public String getScreenData() {
        return getChannelNum();
    }

    public ILoadingObservable getLoadingObservable() {
        return Obs.getCameraLoadingObservable(getChannelNum());
    }

    protected void loading() {
        // The three helpers set the flag pairs (true,false) while loading, (false,true) once a
        // frame arrives, and (false,false) to reset.
        getLoadingObservable().setLoadingAndOnFrame(true, false);
    }

    protected void loaded() {
        getLoadingObservable().setLoadingAndOnFrame(false, true);
    }

    protected void loadReset() {
        getLoadingObservable().setLoadingAndOnFrame(false, false);
    }
}
