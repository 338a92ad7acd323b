/*
 * Runs the one-to-one background inside the floating window. It always uses the floating window's
 * display size and loading observable, whatever the position. supportOp returns false, so the
 * deactivate button never appears. Marking start and end are no-ops. newInstance sets no position,
 * so it stays 0 and enlarge or reduce is never supported.
 */
package com.dallatra.nesthope.meeting.module.reslib.ui.bg;

import android.graphics.Point;
import android.os.Bundle;

import androidx.lifecycle.MutableLiveData;

import com.dallatra.nesthope.meeting.observable.ILoadingObservable;
import com.dallatra.nesthope.meeting.observable.Obs;
import com.dallatra.nesthope.meeting.vo.ArMaterialListVo;

public class FloatWindowBgFragment extends BaseOneToOneBgFragment {

    @Override
    public MutableLiveData<Point> getDisplaySize() {
        return meetingViewModel.getFloatWindowWrapDisplaySize();
    }

    @Override
    public void onDestroyView() {
        // Resets the loading state before the base teardown, which resets it again.
        loadReset();
        super.onDestroyView();
    }

    @Override
    public boolean supportOp() {
        return false;
    }

    @Override
    public ILoadingObservable getLoadingObservable() {
        return Obs.getFloatWindowLoadingObservable();
    }


    /**
     * Empty overrides keep the base mark flow, including its mark event, from running in the
     * floating window.
     */
    @Override
    public void onStartMark() {

    }

    @Override
    public void onEndMark() {

    }

    public static FloatWindowBgFragment newInstance(
            String channelNum, ArMaterialListVo arMaterial, String userUUId) {
        FloatWindowBgFragment fragment = new FloatWindowBgFragment();
        Bundle args = new Bundle();
        args.putString("channelNum", channelNum);
        args.putSerializable("arMaterial", arMaterial);
        args.putString("userUUId", userUUId);
        fragment.setArguments(args);
        return fragment;
    }
}
