/*
 * A model screen for the floating window. It never shows operation controls, can be touched
 * without being selected, and takes its display size and loading observable from the
 * floating-window sources. Marking calls are ignored.
 */
package com.dallatra.netmeeting.module.reslib.ui.model;

import android.graphics.Point;
import android.os.Bundle;

import androidx.lifecycle.MutableLiveData;

import com.dallatra.netmeeting.dto.ArMaterialDto;
import com.dallatra.netmeeting.observable.ILoadingObservable;
import com.dallatra.netmeeting.observable.Obs;

/**
 * 悬浮窗模型
 **/
public class FloatWindowModelFragment extends BaseOneToOneModelFragment {

    /**
     * Unlike OneToOneModelFragment, no position argument is stored.
     */
    public static FloatWindowModelFragment newInstance(String channelNum,
                                                       ArMaterialDto arMaterial,
                                                       String userUUId) {
        FloatWindowModelFragment fragment = new FloatWindowModelFragment();
        Bundle args = new Bundle();
        args.putString("channelNum", channelNum);
        args.putSerializable("arMaterial", arMaterial);
        args.putString("userUUId", userUUId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean canTouchButNotSelected() {
        return true;
    }

    @Override
    public boolean supportOp() {
        return false;
    }

    @Override
    public MutableLiveData<Point> getDisplaySize() {
        // The model is sized to the floating-window wrapper rather than the main screen.
        return meetingViewModel.getFloatWindowWrapDisplaySize();
    }

    @Override
    public ILoadingObservable getLoadingObservable() {
        return Obs.getFloatWindowLoadingObservable();
    }

    @Override
    public void onDestroyView() {
        // Resets the loading state unconditionally; the base method resets it again only when
        // supportEnlargeOrReduce is true.
        loadReset();
        super.onDestroyView();
    }

    @Override
    public void onStartMark() {
        // 浮窗不支持开启标注
    }

    @Override
    public void onEndMark() {
        // 浮窗不支持结束标注
    }
}
