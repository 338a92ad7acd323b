/*
 * Fragment for the first pane of a one-to-one meeting, bound to the local participant's member
 * data. It reports fixed capabilities, position 1, a DOUBLE default screen type and channel "1" to
 * the base fragment. While its view exists it watches the self member LiveData and pushes each
 * value into updateUserInfo. It also adjusts its own root layout parameters when the orientation
 * changes, and the gravity of the FrameLayout parameters it is given.
 */
package com.dallatra.netmeeting.ui.meeting;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dallatra.netmeeting.constant.Constant;

public class OneToOneScreen1Fragment extends BaseOneToOneScreenFragment {

    public static final String TAG = OneToOneScreen1Fragment.class.getSimpleName();

    public static OneToOneScreen1Fragment newInstance() {
        return new OneToOneScreen1Fragment();
    }

    /**
     * Stores the channel under the "channelNum" argument key, but getChannelNum below returns the
     * fixed "1" regardless of this argument.
     */
    public static OneToOneScreen1Fragment newInstance(String channelNum) {
        OneToOneScreen1Fragment fragment = new OneToOneScreen1Fragment();
        Bundle bundle = new Bundle();
        bundle.putString("channelNum", channelNum);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public boolean supportEnlargeOrReduce() {
        return true;
    }

    @Override
    public boolean supportSelect() {
        return true;
    }

    /**
     * Always 1, so setLayoutParams below sees position 1 whenever the base passes this fragment's
     * own position.
     */
    @Override
    public int getPosition() {
        return 1;
    }

    @Override
    public Constant.ScreenType defaultScreenType() {
        return Constant.ScreenType.DOUBLE;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The observer is tied to the view lifecycle, so updateUserInfo runs only while the view
        // exists, and a recreated view registers again.
        meetingViewModel.getSelfMeetingMember().observe(getViewLifecycleOwner(), this::updateUserInfo);
    }

    @Override
    public void onDestroyView() {
        // Runs before super.onDestroyView so that getViewLifecycleOwner is still available when
        // the observers are removed.
        meetingViewModel.getSelfMeetingMember().removeObservers(getViewLifecycleOwner());
        super.onDestroyView();
    }

    @Override
    public String getChannelNum() {
        return "1";
    }

    @Override
    public void setLayoutParams(FrameLayout.LayoutParams params, Constant.ScreenType screenType
            , int position) {
        // In the split DOUBLE layout at position 1 this pane is anchored to the bottom. For
        // example, (DOUBLE, 1) gives BOTTOM, while (DOUBLE, 2) or any other screen type gives
        // CENTER.
        if (screenType == Constant.ScreenType.DOUBLE && position == 1) {
            params.gravity = Gravity.BOTTOM;
        } else {
            params.gravity = Gravity.CENTER;
        }
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // The binding can be null when the orientation callback arrives without a view, so nothing
        // is changed then.
        if (binding != null) {
            View view = binding.getRoot();
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // The weights only apply when the parent is a LinearLayout. For any other parent the
            // parameters are left untouched.
            if (params instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) params;
                // In portrait the height is 0 with weight 1, so LinearLayout gives the pane a
                // share of the vertical space. In landscape the width is 0 instead, so the share
                // is horizontal. Each child with weight 1 gets an equal share of the free space.
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    layoutParams.height = 0;
                    layoutParams.weight = 1;
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                } else {
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams.weight = 1;
                    layoutParams.width = 0;
                }
                // Reassigning the parameters is what makes the parent lay the view out again with
                // the new size rules.
                view.setLayoutParams(layoutParams);
            }
        }
    }
}
