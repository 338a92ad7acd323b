/*
 * Screen fragment for channel "2" that centers its frame in every case except DOUBLE mode at
 * position 1, where it pins the frame to the top; everything else comes from BaseScreenFragment.
 */
package com.dallatra.nesthope.meeting.ui.meeting;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.dallatra.nesthope.meeting.constant.Constant;

public class Screen2Fragment extends BaseScreenFragment {

    public static final String TAG = "screen2";

    @Override
    public String getChannelNum() {
        return "2";
    }

    @Override
    public void setLayoutParams(FrameLayout.LayoutParams layoutParams, Constant.ScreenType type, int currentPos) {
        // The gravity is set on the caller's params in place; the caller applies them.
        if (type == Constant.ScreenType.DOUBLE && currentPos == 1) {
            layoutParams.gravity = Gravity.TOP;
        } else {
            layoutParams.gravity = Gravity.CENTER;
        }
    }

    public static Screen2Fragment newInstance() {
        return new Screen2Fragment();
    }

    public static Screen2Fragment newInstance(String channelNum) {
        Screen2Fragment fragment = new Screen2Fragment();
        Bundle args = new Bundle();
        args.putString("channelNum", channelNum);
        fragment.setArguments(args);
        return fragment;
    }
}
