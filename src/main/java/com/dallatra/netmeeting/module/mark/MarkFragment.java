/*
 * Concrete mark fragment whose channel number, mark type and screen data all come from the global
 * MarkManager channel, so it always matches the channel that updateMarkState checks. It also
 * watches the local member and, when that member is not marking, raises an empty layout to cover
 * the board.
 */
package com.dallatra.netmeeting.module.mark;

import com.dallatra.netmeeting.entity.MeetingMember;

import java.util.Observer;

public class MarkFragment extends OneToOneMarkFragment implements Observer {

    private static final String TAG = MarkFragment.class.getSimpleName();

    public static MarkFragment newInstance() {
        return new MarkFragment();
    }

    @Override
    public String getChannelNum() {
        return MarkManager.getInstance().getChannelNum();
    }

    @Override
    public String getMarkType() {
        return MarkManager.getInstance().getChannelNum();
    }


    @Override
    public String getScreenData() {
        return MarkManager.getInstance().getChannelNum();
    }

    @Override
    public void initObserve() {
        super.initObserve();

        // Bound to the view lifecycle, so updates stop once the view is destroyed.
        meetingViewModel.getSelfMeetingMember().observe(getViewLifecycleOwner(), this::applyMemberMarkVisibility);

    }

    @Override
    public void onDestroyView() {
        meetingViewModel.getSelfMeetingMember().removeObservers(getViewLifecycleOwner());

        // Clearing these shared values keeps the next mark fragment from reading a stale scale
        // flag or bitmap.
        meetingViewModel.getIsScaleMarkBitmap().setValue(null);
        meetingViewModel.getMarkOnBitmap().setValue(null);
        super.onDestroyView();
    }

    private void applyMemberMarkVisibility(MeetingMember meetingMember) {
        if (meetingMember == null) {
            return;
        }
        if (binding == null) {
            return;
        }

        // A Z translation of 1000 lifts the empty layout above sibling views when the member
        // cannot mark; 0 leaves it at its normal place.
        binding.emptyLayout.setTranslationZ(meetingMember.isMark() ? 0 : 1000);
    }
}
