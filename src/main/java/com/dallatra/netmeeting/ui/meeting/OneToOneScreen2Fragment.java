/*
 * Fragment for the second pane of a one-to-one meeting, bound to the caller's member data rather
 * than the local participant's. Like its screen-1 counterpart, it reports fixed capabilities,
 * position 1, a DOUBLE default and a fixed channel "2". It feeds each caller member value into
 * updateUserInfo while its view lives. It places itself at the top in a DOUBLE split and
 * re-weights its root view on orientation changes.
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

public class OneToOneScreen2Fragment extends BaseOneToOneScreenFragment {

    public static final String TAG = OneToOneScreen2Fragment.class.getSimpleName();

    public static OneToOneScreen2Fragment newInstance() {
        return new OneToOneScreen2Fragment();
    }

    /**
     * Stores "channelNum" in the arguments, although getChannelNum always returns "2".
     */
    public static OneToOneScreen2Fragment newInstance(String channelNum) {
        OneToOneScreen2Fragment fragment = new OneToOneScreen2Fragment();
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
        // Observes the caller member instead of the self member. Updates arrive only while the
        // view lifecycle is active.
        meetingViewModel.getCallerMeetingMember().observe(getViewLifecycleOwner(), this::updateUserInfo);
    }

    @Override
    public void onDestroyView() {
        // Removed before super.onDestroyView, while the view lifecycle owner can still be fetched.
        meetingViewModel.getCallerMeetingMember().removeObservers(getViewLifecycleOwner());
        super.onDestroyView();
    }

    @Override
    public String getChannelNum() {
        return "2";
    }

    @Override
    public void setLayoutParams(FrameLayout.LayoutParams params, Constant.ScreenType screenType
            , int position) {
        // Mirror of screen 1: in DOUBLE at position 1 this pane is pulled to the top; every other
        // combination centres it.
        if (screenType == Constant.ScreenType.DOUBLE && position == 1) {
            params.gravity = Gravity.TOP;
        } else {
            params.gravity = Gravity.CENTER;
        }
    }

    @Override
    public void onOrientationChanged(int orientation) {
        if (binding != null) {
            View view = binding.getRoot();
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) params;
                // Portrait stacks the pane vertically (height 0, weight 1); landscape places it
                // side by side (width 0, weight 1). The view must sit in a LinearLayout for this
                // to apply.
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    layoutParams.height = 0;
                    layoutParams.weight = 1;
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                } else {
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams.weight = 1;
                    layoutParams.width = 0;
                }
                view.setLayoutParams(layoutParams);
            }
        }
    }
}
