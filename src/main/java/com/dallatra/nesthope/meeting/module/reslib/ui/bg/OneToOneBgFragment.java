/*
 * Runs the one-to-one background in the main meeting layout. It marks this screen as receiving
 * frames in onCreate and as losing them in onDestroyView, bracketing the view's lifetime. Marking
 * goes through the one-to-one mark observable. newInstance is the only factory in this group that
 * passes a position, which is what lets position 1 enlarge or reduce.
 */
package com.dallatra.nesthope.meeting.module.reslib.ui.bg;

import android.os.Bundle;

import com.dallatra.nesthope.meeting.observable.MarkObservable;
import com.dallatra.nesthope.meeting.observable.Obs;
import com.dallatra.nesthope.meeting.vo.ArMaterialListVo;

public class OneToOneBgFragment extends BaseOneToOneBgFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screenOnFrame();
    }

    @Override
    public boolean supportEnlargeOrReduce() {
        // Same rule as the parent: only the second slot, position 1, can be enlarged or reduced.
        return position == 1;
    }

    @Override
    public void onDestroyView() {
        screenLostFrame();
        super.onDestroyView();
    }

    @Override
    public MarkObservable getMarkObservable() {
        return Obs.getOneToOneMarkObservable();
    }

    public static OneToOneBgFragment newInstance(
            String channelNum, ArMaterialListVo arMaterial, String userUUId, int position) {
        OneToOneBgFragment fragment = new OneToOneBgFragment();
        Bundle args = new Bundle();
        args.putString("channelNum", channelNum);
        args.putSerializable("arMaterial", arMaterial);
        args.putString("userUUId", userUUId);
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }
}
