/*
 * A one-to-one model screen whose behaviour depends on the position argument. Position 0 can be
 * touched without selection, and position 1 supports enlarging or reducing with a loading overlay.
 * Marking uses the shared one-to-one mark observable. A frame is raised on load and released
 * before the view is torn down.
 */
package com.dallatra.netmeeting.module.reslib.ui.model;

import android.os.Bundle;

import com.dallatra.netmeeting.dto.ArMaterialDto;
import com.dallatra.netmeeting.observable.MarkObservable;
import com.dallatra.netmeeting.observable.Obs;

/**
 * 1v1模型
 */
public class OneToOneModelFragment extends BaseOneToOneModelFragment {

    public static OneToOneModelFragment newInstance(String channelNum,
                                                    ArMaterialDto arMaterial,
                                                    String userUUId,
                                                    int position) {
        OneToOneModelFragment fragment = new OneToOneModelFragment();
        Bundle args = new Bundle();
        args.putString("channelNum", channelNum);
        args.putSerializable("arMaterial", arMaterial);
        args.putString("userUUId", userUUId);
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean canTouchButNotSelected() {
        // Position 0 returns true and position 1 returns false. Any other value makes both this
        // and supportEnlargeOrReduce return false.
        return position == 0;
    }

    @Override
    public MarkObservable getMarkObservable() {
        return Obs.getOneToOneMarkObservable();
    }

    @Override
    public boolean supportEnlargeOrReduce() {
        // Only position 1 shows the loading overlay and resets it on teardown.
        return position == 1;
    }

    @Override
    public void loadSuccess() {
        super.loadSuccess();
        screenOnFrame();
    }

    @Override
    public void onDestroyView() {
        // Called before super, so the frame is released before the base resets the loading state.
        screenLostFrame();
        super.onDestroyView();
    }
}
