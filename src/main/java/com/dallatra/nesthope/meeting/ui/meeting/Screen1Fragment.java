/*
 * Screen fragment for channel "1": it starts with its enlarge/reduce button selected, and places
 * its frame by the screen type and position it is given. In DOUBLE mode at position 1 it is pinned
 * to the bottom; otherwise it is centered. The rest of its behaviour comes from
 * BaseScreenFragment.
 */
package com.dallatra.nesthope.meeting.ui.meeting;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dallatra.nesthope.meeting.constant.Constant;

public class Screen1Fragment extends BaseScreenFragment {

    public static final String TAG = "screen1";

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The button starts in the selected state once the base has set up the view.
        binding.ivScreenEnlargeOrReduce.setSelected(true);
    }

    @Override
    public String getChannelNum() {
        return "1";
    }

    @Override
    public void setLayoutParams(FrameLayout.LayoutParams layoutParams, Constant.ScreenType type, int currentPos) {
        // The gravity is written into the caller's params object in place, so the caller must
        // apply those params to the frame afterwards.
        if (type == Constant.ScreenType.DOUBLE && currentPos == 1) {
            layoutParams.gravity = Gravity.BOTTOM;
        } else {
            layoutParams.gravity = Gravity.CENTER;
        }
    }

    public static Screen1Fragment newInstance() {
        return new Screen1Fragment();
    }

    /**
     * Stores channelNum in the arguments under "channelNum" for the base to read.
     */
    public static Screen1Fragment newInstance(String channelNum) {
        Screen1Fragment fragment = new Screen1Fragment();
        Bundle args = new Bundle();
        args.putString("channelNum", channelNum);
        fragment.setArguments(args);
        return fragment;
    }
}
