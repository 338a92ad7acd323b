/*
 * Floating-window form of the one-to-one model fragment. It takes its display size and loading
 * observable from the float-window sources, hides the operation layout, ignores the start and end
 * of marking, and lets the model be touched without being selected.
 */
package com.dallatra.nesthope.meeting.module.reslib.ui.model;

import android.graphics.Point;
import android.os.Bundle;

import androidx.lifecycle.MutableLiveData;

import com.dallatra.nesthope.meeting.dto.ArMaterialDto;
import com.dallatra.nesthope.meeting.observable.ILoadingObservable;
import com.dallatra.nesthope.meeting.observable.Obs;

public class FloatWindowModelFragment extends BaseOneToOneModelFragment {
    @Override
    public MutableLiveData<Point> getDisplaySize() {
        return meetingViewModel.getFloatWindowWrapDisplaySize();
    }

    @Override
    public void onDestroyView() {
        // Resets the loading state on every teardown, not only when enlarge/reduce is supported as
        // in the base class.
        loadReset();
        super.onDestroyView();
    }

    @Override
    public ILoadingObservable getLoadingObservable() {
        return Obs.getFloatWindowLoadingObservable();
    }

    public static FloatWindowModelFragment newInstance(String channelNum, ArMaterialDto arMaterial, String userUUId) {
        // The arguments carry channelNum, the Serializable arMaterial and userUUId.
        FloatWindowModelFragment fragment = new FloatWindowModelFragment();
        Bundle bundle = new Bundle();
        bundle.putString("channelNum", channelNum);
        bundle.putSerializable("arMaterial", arMaterial);
        bundle.putString("userUUId", userUUId);
        fragment.setArguments(bundle);
        return fragment;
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
}
