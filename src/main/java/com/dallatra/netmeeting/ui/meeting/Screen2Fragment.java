/*
 * Screen fragment for channel "2", with view setup left to the base class. It reports the fixed
 * channel and, when two screens are shown, pins itself to the top.
 */
package com.dallatra.netmeeting.ui.meeting;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.dallatra.netmeeting.constant.Constant;

public class Screen2Fragment extends BaseScreenFragment {

    public static final String TAG = "screen2";

    public static Screen2Fragment newInstance() {
        return new Screen2Fragment();
    }

    public static Screen2Fragment newInstance(String channelNum) {
        Screen2Fragment fragment = new Screen2Fragment();
        Bundle bundle = new Bundle();
        bundle.putString("channelNum", channelNum);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public String getChannelNum() {
        // Fixed value, independent of the "channelNum" argument set by newInstance.
        return "2";
    }

    @Override
    public void setLayoutParams(FrameLayout.LayoutParams params, Constant.ScreenType screenType
            , int position) {
        // Only DOUBLE at position 1 gives TOP. Every other screen type or position centres the
        // view.
        if (screenType == Constant.ScreenType.DOUBLE && position == 1) {
            params.gravity = Gravity.TOP;
        } else {
            params.gravity = Gravity.CENTER;
        }
    }
}
