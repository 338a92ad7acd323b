/*
 * One-to-one background shown in a floating window. It takes the float window's display size and
 * loading observable regardless of position, and ignores mark start and end. Since supportOp is
 * false, deactivateViewEnable never offers the end control here. newInstance supplies no position,
 * so position stays 0.
 */
package com.dallatra.netmeeting.module.reslib.ui.bg;

import android.graphics.Point;
import android.os.Bundle;

import androidx.lifecycle.MutableLiveData;

import com.dallatra.netmeeting.observable.ILoadingObservable;
import com.dallatra.netmeeting.observable.Obs;
import com.dallatra.netmeeting.vo.ArMaterialListVo;

public class FloatWindowBgFragment extends BaseOneToOneBgFragment {
    public static FloatWindowBgFragment newInstance(String channelNum, ArMaterialListVo arMaterial, String userUUId) {
        FloatWindowBgFragment fragment = new FloatWindowBgFragment();
        Bundle bundle = new Bundle();
        bundle.putString("channelNum", channelNum);
        bundle.putSerializable("arMaterial", arMaterial);
        bundle.putString("userUUId", userUUId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public MutableLiveData<Point> getDisplaySize() {
        return meetingViewModel.getFloatWindowWrapDisplaySize();
    }

    @Override
    public void onDestroyView() {
        // Calls loadReset before the parent's onDestroyView, which also resets loading.
        loadReset();
        super.onDestroyView();
    }

    @Override
    public void onStartMark() {
        //不操作屏蔽
    }

    @Override
    public void onEndMark() {
        //不操作屏蔽
    }

    @Override
    public boolean supportOp() {
        // False makes the parent's deactivateViewEnable return false for every member.
        return false;
    }

    @Override
    public ILoadingObservable getLoadingObservable() {
        return Obs.getFloatWindowLoadingObservable();
    }
}
