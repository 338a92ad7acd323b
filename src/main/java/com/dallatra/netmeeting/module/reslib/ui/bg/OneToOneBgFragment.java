/*
 * One-to-one background for a main-screen slot, created with an explicit position. It reports
 * marks to the one-to-one mark observable. It also adds its own screenOnFrame and screenLostFrame
 * calls, paired across onCreate and onDestroyView, on top of those in BgFragment.
 */
package com.dallatra.netmeeting.module.reslib.ui.bg;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.dallatra.netmeeting.observable.MarkObservable;
import com.dallatra.netmeeting.observable.Obs;
import com.dallatra.netmeeting.vo.ArMaterialListVo;

public class OneToOneBgFragment extends BaseOneToOneBgFragment {
    /**
     * position 0 selects the screen-wrap display size, and 1 enables enlarging or reducing.
     */
    public static OneToOneBgFragment newInstance(String channelNum, ArMaterialListVo arMaterial, String userUUId, int position) {
        OneToOneBgFragment fragment = new OneToOneBgFragment();
        Bundle bundle = new Bundle();
        bundle.putString("channelNum", channelNum);
        bundle.putSerializable("arMaterial", arMaterial);
        bundle.putString("userUUId", userUUId);
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public MarkObservable getMarkObservable() {
        return Obs.getOneToOneMarkObservable();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screenOnFrame();
    }

    @Override
    public void onDestroyView() {
        // Mirrors the extra screenOnFrame in onCreate before the parent's teardown runs.
        screenLostFrame();
        super.onDestroyView();
    }

    @Override
    public boolean supportEnlargeOrReduce() {
        return position == 1;
    }
}
