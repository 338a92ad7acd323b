/*
 * Screen fragment for channel "1" in the meeting layout. The base class builds the view. This
 * subclass marks the enlarge/reduce control as selected once the view exists, reports the fixed
 * channel, and anchors itself to the bottom when two screens are shown.
 */
package com.dallatra.netmeeting.ui.meeting;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.dallatra.netmeeting.constant.Constant;

public class Screen1Fragment extends BaseScreenFragment {

    public static final String TAG = "screen1";

    public static Screen1Fragment newInstance() {
        return new Screen1Fragment();
    }

    /**
     * The "channelNum" argument is stored, but getChannelNum returns "1" regardless.
     */
    public static Screen1Fragment newInstance(String channelNum) {
        Screen1Fragment fragment = new Screen1Fragment();
        Bundle bundle = new Bundle();
        bundle.putString("channelNum", channelNum);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated so the base-created binding exists. It starts this screen
        // with its enlarge/reduce icon in the selected state.
        binding.ivScreenEnlargeOrReduce.setSelected(true);
    }

    @Override
    public String getChannelNum() {
        return "1";
    }

    @Override
    public void setLayoutParams(FrameLayout.LayoutParams params, Constant.ScreenType screenType
            , int position) {
        // DOUBLE at position 1 pins it to the bottom, and every other case centres it. For
        // example, (DOUBLE, 1) gives BOTTOM and (DOUBLE, 0) gives CENTER.
        if (screenType == Constant.ScreenType.DOUBLE && position == 1) {
            params.gravity = Gravity.BOTTOM;
        } else {
            params.gravity = Gravity.CENTER;
        }
    }
}
