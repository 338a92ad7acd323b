/*
 * Extends the one-to-one mark screen so that the empty layout is layered by whether the local
 * member is marking. Its Z is 0 while marking and 1000 otherwise. Screen data and channel values
 * come from the MarkManager singleton. On view teardown it removes its own member observer and
 * resets two bitmap-related view model values before the parent cleanup runs.
 */
package com.dallatra.nesthope.meeting.module.mark;

import java.util.Observer;

public class MarkFragment extends OneToOneMarkFragment implements Observer {
    private static final String TAG = "MarkFragment";

    public static MarkFragment newInstance() {
        return new MarkFragment();
    }

    @Override
    public void initObserve() {
        super.initObserve();
        meetingViewModel.getSelfMeetingMember().observe(getViewLifecycleOwner(), member -> {
            // The member can be null, and the binding may already be gone, so both are checked
            // before touching the view.
            if (member == null || binding == null) {
                return;
            }
            boolean isMarking = member.isMark();
            // A translation Z of 1000 draws the empty layout above sibling views with lower Z.
            binding.emptyLayout.setTranslationZ(isMarking ? 0 : 1000);
        });
    }

    @Override
    public void onDestroyView() {
        meetingViewModel.getSelfMeetingMember().removeObservers(getViewLifecycleOwner());
        // LiveData hands its last value to new observers, so nulling these stops a later mark
        // screen on the same view model from receiving a leftover value.
        meetingViewModel.getIsScaleMarkBitmap().setValue(null);
        meetingViewModel.getMarkOnBitmap().setValue(null);
        super.onDestroyView();
    }

    @Override
    public String getScreenData() {
        return MarkManager.getInstance().getChannelNum();
    }

    @Override
    public String getChannelNum() {
        return MarkManager.getInstance().getChannelNum();
    }

    @Override
    public String getMarkType() {
        return MarkManager.getInstance().getChannelNum();
    }
}
