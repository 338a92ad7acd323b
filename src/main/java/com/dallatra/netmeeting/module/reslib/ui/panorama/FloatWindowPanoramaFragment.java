/*
 * Adapts the one-to-one panorama for the floating window. It takes its display size and loading
 * observable from the float-window sources, hides the end button, and lets the view be touched
 * without being selected.
 */
package com.dallatra.netmeeting.module.reslib.ui.panorama;

import android.graphics.Point;
import android.os.Bundle;

import androidx.lifecycle.MutableLiveData;

import com.dallatra.netmeeting.dto.ArMaterialDto;
import com.dallatra.netmeeting.observable.ILoadingObservable;
import com.dallatra.netmeeting.observable.Obs;

public class FloatWindowPanoramaFragment extends BaseOneToOnePanoramaFragment {

    /**
     * Packs the channel number, the serialized material and `userUUId` into arguments under fixed
     * keys.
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

    @Override
    public MutableLiveData<Point> getDisplaySize() {
        return meetingViewModel.getFloatWindowWrapDisplaySize();
    }

    @Override
    public ILoadingObservable getLoadingObservable() {
        return Obs.getFloatWindowLoadingObservable();
    }

    @Override
    public boolean canTouchButNotSelected() {
        return true;
    }

    @Override
    public boolean supportOp() {
        // Returning false makes the base `onViewCreated` hide the end button.
        return false;
    }

    @Override
    public void onStartMark() {

    }

    @Override
    public void onEndMark() {

    }

    @Override
    public void onDestroyView() {
        // Resets loading state unconditionally, whereas the base class does this only when
        // `supportEnlargeOrReduce` is true.
        loadReset();
        super.onDestroyView();
    }

}
