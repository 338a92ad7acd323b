/*
 * Background or base-board fragment for one camera screen in a one-to-one meeting, keyed by the
 * owner's userUUId rather than the channel. onCreate reads userUUId and position from the
 * arguments. Position 0 takes the screen-wrap display size, and position 1 allows enlarging or
 * reducing. Camera AR is forced on.
 */
package com.dallatra.netmeeting.module.reslib.ui.bg;

import android.graphics.Point;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.dallatra.netmeeting.entity.MeetingMember;

import java.util.Objects;

/**
 * 1v1 开启人的摄像头 底座/背景画板
 */
public class BaseOneToOneBgFragment extends BgFragment {
    protected String userUUId;
    protected int position;

    @Override
    protected MutableLiveData<Point> getDisplaySize() {
        if (position == 0) {
            return meetingViewModel.getScreenWrapDisplaySize();
        }
        return super.getDisplaySize();
    }

    @Override
    public String getScreenData() {
        return userUUId;
    }

    @Override
    protected boolean deactivateViewEnable(MeetingMember selfMeetingMember) {
        // Only the owner gets the deactivate view, and only if supportOp is true. For example,
        // self "a" with owner "a" gives true.
        return supportOp() && Objects.equals(selfMeetingMember.getUserUUId(), userUUId);
    }

    @Override
    public boolean supportEnlargeOrReduce() {
        return position == 1;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            userUUId = getArguments().getString("userUUId");
            position = getArguments().getInt("position");
        }
    }

    @Override
    protected boolean forceEnableCameraAR() {
        return true;
    }
}
