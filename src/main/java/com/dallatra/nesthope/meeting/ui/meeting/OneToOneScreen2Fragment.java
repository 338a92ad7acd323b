/*
 * Caller-side video pane of a one-to-one meeting: it fills itself from the caller's member data,
 * reports channel "2" and allows enlarging and selection. In the DOUBLE layout with one grid it
 * docks to the top, so together with OneToOneScreen1Fragment at the bottom the two panes split the
 * space. On rotation it takes weight 1 in its LinearLayout parent, vertical in portrait and
 * horizontal in landscape.
 */
package com.dallatra.nesthope.meeting.ui.meeting;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dallatra.nesthope.meeting.constant.Constant;

public class OneToOneScreen2Fragment extends BaseOneToOneScreenFragment {
    public static final String TAG = "OneToOneScreen2Fragment";

    /**
     * @return {@link OneToOneScreen2Fragment}
     */
    public static OneToOneScreen2Fragment newInstance() {
        return new OneToOneScreen2Fragment();
    }

    /**
     * @param channelNum 指定频道 {@link String}
     * @return {@link OneToOneScreen2Fragment}
     */
    public static OneToOneScreen2Fragment newInstance(String channelNum) {
        OneToOneScreen2Fragment fragment = new OneToOneScreen2Fragment();
        Bundle args = new Bundle();
        // Stored under the "channelNum" argument key.
        args.putString("channelNum", channelNum);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 订阅频道2呼叫者用户数据
        meetingViewModel.getCallerMeetingMember().observe(getViewLifecycleOwner(), this::updateUserInfo);
    }

    @Override
    public String getChannelNum() {
        return "2";
    }

    @Override
    public int getPosition() {
        return 1;
    }

    @Override
    public boolean supportEnlargeOrReduce() {
        return true;
    }

    @Override
    public boolean supportSelect() {
        return true;
    }

    @Override
    public void setLayoutParams(FrameLayout.LayoutParams layoutParams, Constant.ScreenType screenType, int gridNum) {
        // Example: DOUBLE with gridNum 1 gives TOP; any other combination gives CENTER.
        if (screenType == Constant.ScreenType.DOUBLE && gridNum == 1) {
            layoutParams.gravity = Gravity.TOP;
        } else {
            layoutParams.gravity = Gravity.CENTER;
        }
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // No view yet, or view already destroyed: nothing to adjust.
        if (null != this.binding) {
            View view = this.binding.getRoot();
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // Params of any other parent type are left as they are.
            if (layoutParams instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams linearLayout = (LinearLayout.LayoutParams) layoutParams;
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    // Zero size on the main axis plus weight 1 shares that axis by weight; in
                    // portrait that axis is height, in landscape width.
                    linearLayout.height = 0;
                    linearLayout.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    linearLayout.weight = 1;
                } else {
                    linearLayout.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    linearLayout.weight = 1;
                    linearLayout.width = 0;
                }
                // Re-setting the params, which were mutated in place, makes the view lay itself
                // out again.
                view.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    public Constant.ScreenType defaultScreenType() {
        return Constant.ScreenType.DOUBLE;
    }

    @Override
    public void onDestroyView() {
        // The caller-member observers are dropped before super.onDestroyView, while the view owner
        // is still valid.
        meetingViewModel.getCallerMeetingMember().removeObservers(getViewLifecycleOwner());
        super.onDestroyView();
    }
}
