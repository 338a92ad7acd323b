/*
 * Base fragment for meeting views: it takes the current meeting id and the shared MeetingViewModel
 * when constructed, and a channel number from its "channelNum" argument. That channel number
 * selects the camera loading observable and, used as a ScreenType code, the screen to enlarge to
 * and the screen types to ignore. The fragment helpers commit child or parent transactions at once
 * with state loss allowed. The calculate helpers shrink a Point box in place to a fixed aspect
 * ratio.
 */
package com.dallatra.netmeeting.ui.meeting;

import android.graphics.Point;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dallatra.netmeeting.App;
import com.dallatra.netmeeting.BaseFragment;
import com.dallatra.netmeeting.EventBusManager;
import com.dallatra.netmeeting.base.BaseEnum;
import com.dallatra.netmeeting.constant.Constant;
import com.dallatra.netmeeting.event.Event;
import com.dallatra.netmeeting.observable.ILoadingObservable;
import com.dallatra.netmeeting.observable.Obs;
import com.dallatra.netmeeting.viewmodel.MeetingViewModel;

public class BaseMeetingFragment extends BaseFragment {

    private String channelNum;
    protected final String meetingId;
    protected final MeetingViewModel meetingViewModel;

    public BaseMeetingFragment() {
        // Runs in the constructor, so meetingId is whatever App holds when the fragment is
        // instantiated, including when the framework re-creates it.
        this.meetingId = App.getInstance().getCurrentMeetingId();
        this.meetingViewModel = MeetingViewModel.getInstance();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Remains null when there are no arguments or no "channelNum" key, and the lookups
            // keyed by it then use null.
            channelNum = bundle.getString("channelNum");
        }
    }

    public String getChannelNum() {
        return channelNum;
    }

    public Fragment findFragmentByTag(String tag) {
        return getChildFragmentManager().findFragmentByTag(tag);
    }

    protected void loading() {
        // The two flags are (loading, onFrame): loading is (true, false), loaded is (false, true),
        // reset clears both.
        getLoadingObservable().setLoadingAndOnFrame(true, false);
    }

    protected void loaded() {
        getLoadingObservable().setLoadingAndOnFrame(false, true);
    }

    protected void loadReset() {
        getLoadingObservable().setLoadingAndOnFrame(false, false);
    }

    public ILoadingObservable getLoadingObservable() {
        return Obs.getCameraLoadingObservable(getChannelNum());
    }

    public boolean hasChild() {
        return getChildFragmentManager().getFragments().size() > 0;
    }

    public void removeFragmentByTag(String tag) {
        Fragment fragment = getChildFragmentManager().findFragmentByTag(tag);
        if (fragment != null) {
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            // commitNow makes the removal visible to the next findFragmentByTag, and allowing
            // state loss keeps it from throwing after onSaveInstanceState.
            fragmentTransaction.remove(fragment).commitNowAllowingStateLoss();
        }
    }

    protected void removeCurrent() {
        getParentFragmentManager().beginTransaction().remove(this).commitNowAllowingStateLoss();
    }

    public void screenEnlargeOrReduce(boolean enlargeOrReduce) {
        // Enlarging picks the ScreenType whose code equals this channel number; reducing always
        // goes back to DOUBLE.
        EventBusManager.getInstance().post(Event.getScreenEnlargeOrReduceEvent(
                enlargeOrReduce ?
                        BaseEnum.getEnumByCode(Constant.ScreenType.class, getChannelNum())
                        : Constant.ScreenType.DOUBLE));
    }

    public String getScreenData() {
        return getChannelNum();
    }

    public boolean ignoredScreenType(Constant.ScreenType screenType) {
        // True for every type except DOUBLE and this fragment's own channel type.
        return screenType != Constant.ScreenType.DOUBLE && screenType != BaseEnum.getEnumByCode(Constant.ScreenType.class, getChannelNum());
    }

    public void showOrHide(boolean hide) {
        // Does nothing if the fragment is already in the requested state.
        if (isHidden() == hide) {
            return;
        }
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        if (hide) {
            fragmentTransaction.hide(this);
        } else {
            fragmentTransaction.show(this);
        }
        fragmentTransaction.commitNowAllowingStateLoss();
    }

    public void showOrHideFragmentByTag(boolean show, String tag) {
        FragmentManager fragmentManager = getChildFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The transaction is begun even when the tag is not found, but it is committed only for a
        // found fragment.
        if (fragment != null) {
            if (show) {
                fragmentTransaction.show(fragment);
            } else {
                fragmentTransaction.hide(fragment);
            }
            fragmentTransaction.commitNowAllowingStateLoss();
        }
    }

    protected void calculate16x9(Point point) {
        // Fits 16:9 inside the box with int truncation: 1920x1200 gives height 1080, so y becomes
        // 1080; 1920x900 gives 1080 > 900, so x becomes 900 / 0.5625 = 1600.
        int realHeight = (int) (point.x * (9f / 16));
        if (realHeight > point.y) {
            int realWidth = (int) (point.y / (9f / 16));
            point.x = realWidth;
        } else {
            point.y = realHeight;
        }
    }

    protected void calculate4x3(Point point) {
        // Always derives y from x and never checks the old y: 800x500 becomes 800x600.
        point.y = (int) (point.x * (3f / 4));
    }

    protected void calculate9x16(Point point) {
        // Portrait 9:16 fit: 1080x1920 gives width 1080, which fits, so x stays 1080; 500x1920
        // gives 1080 > 500, so y becomes 500 / 0.5625 = 888 after truncation.
        int realWidth = (int) (point.y * (9f / 16));
        if (realWidth > point.x) {
            int realHeight = (int) (point.x / (9f / 16));
            point.y = realHeight;
        } else {
            point.x = realWidth;
        }
    }

}
