/*
 * Adapts the background fragment to one slot of a one-to-one meeting, using the user UUID and
 * position from the arguments. The UUID becomes the screen data. Position 0 takes the screen-wrap
 * size, and only position 1 can be enlarged or reduced. Only the slot's own user gets the
 * deactivate button, and camera AR is always forced on.
 */
package com.dallatra.nesthope.meeting.module.reslib.ui.bg;

import android.graphics.Point;
import android.os.Bundle;

import androidx.lifecycle.MutableLiveData;

import com.dallatra.nesthope.meeting.entity.MeetingMember;

import java.util.Objects;

public class BaseOneToOneBgFragment extends BgFragment {
    protected String userUUId;
    protected int position;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            userUUId = getArguments().getString("userUUId");
            position = getArguments().getInt("position");
        }
    }

    @Override
    public String getScreenData() {
        return userUUId;
    }


    @Override
    protected MutableLiveData<Point> getDisplaySize() {
        if (position == 0) {
            return meetingViewModel.getScreenWrapDisplaySize();
        } else {
            return super.getDisplaySize();
        }
    }

    @Override
    public boolean supportEnlargeOrReduce() {
        return position == 1;
    }

    @Override
    protected boolean deactivateViewEnable(MeetingMember selfMeetingMember) {
        // Replaces the emcee-only rule: the local member must be this slot's user, and operations
        // must be supported. Assumes the member passed in is non-null.
        return supportOp() && Objects.equals(selfMeetingMember.getUserUUId(), userUUId);
    }

    @Override
    protected boolean forceEnableCameraAR() {
        return true;
    }

}
