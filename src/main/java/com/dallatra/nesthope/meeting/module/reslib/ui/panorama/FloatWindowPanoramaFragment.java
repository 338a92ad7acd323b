/*
 * Adapts the panorama fragment to the floating window: it takes its display size and loading
 * observable from float-window sources, and supportOp returning false hides the end button. Mark
 * start and end are ignored, and the view can be touched without being selected. It always resets
 * loading state when its view is destroyed, whatever supportEnlargeOrReduce returns.
 */
package com.dallatra.nesthope.meeting.module.reslib.ui.panorama;

import android.graphics.Point;
import android.os.Bundle;

import androidx.lifecycle.MutableLiveData;

import com.dallatra.nesthope.meeting.dto.ArMaterialDto;
import com.dallatra.nesthope.meeting.observable.ILoadingObservable;
import com.dallatra.nesthope.meeting.observable.Obs;

public class FloatWindowPanoramaFragment extends BaseOneToOnePanoramaFragment {

    @Override
    public MutableLiveData<Point> getDisplaySize() {
        return meetingViewModel.getFloatWindowWrapDisplaySize();
    }

    @Override
    public void onDestroyView() {
        loadReset();
        super.onDestroyView();
    }

    @Override
    public ILoadingObservable getLoadingObservable() {
        return Obs.getFloatWindowLoadingObservable();
    }

    @Override
    public boolean supportOp() {
        return false;
    }

    @Override
    public void onStartMark() {

    }

    @Override
    public void onEndMark() {

    }

    @Override
    public boolean canTouchButNotSelected() {
        return true;
    }

    /**
     * The arguments carry the channel, the material and the user id, but no position.
     */
    public static FloatWindowPanoramaFragment newInstance(String channelNum, ArMaterialDto arMaterial, String userUUId) {
        FloatWindowPanoramaFragment fragment = new FloatWindowPanoramaFragment();
        Bundle args = new Bundle();
        args.putString("channelNum", channelNum);
        args.putSerializable("arMaterial", arMaterial);
        args.putString("userUUId", userUUId);
        fragment.setArguments(args);
        return fragment;
    }
}
