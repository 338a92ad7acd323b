/*
 * Places the one-to-one panorama at a slot index. Slot 1 supports enlarging and reducing, with
 * loading and load-state tracking in the base class. Slot 0 can be touched without being selected.
 */
package com.dallatra.netmeeting.module.reslib.ui.panorama;

import android.os.Bundle;

import com.dallatra.netmeeting.dto.ArMaterialDto;
import com.dallatra.netmeeting.observable.MarkObservable;
import com.dallatra.netmeeting.observable.Obs;

/**
 * 全景
 */
public class OneToOnePanoramaFragment extends BaseOneToOnePanoramaFragment {

    /**
     * `position` is the slot index that `supportEnlargeOrReduce` and `canTouchButNotSelected`
     * compare against.
     */
    public static OneToOnePanoramaFragment newInstance(String channelNum, ArMaterialDto arMaterial, String userUUId, int position) {
        OneToOnePanoramaFragment fragment = new OneToOnePanoramaFragment();
        Bundle args = new Bundle();
        args.putString("channelNum", channelNum);
        args.putSerializable("arMaterial", arMaterial);
        args.putString("userUUId", userUUId);
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean supportEnlargeOrReduce() {
        // When true, the base class shows and resets the loading indicator.
        return position == 1;
    }

    @Override
    public void loadSuccess() {
        super.loadSuccess();
    }

    @Override
    public boolean canTouchButNotSelected() {
        // Only slot 0 takes touches without becoming selected; slot 1 does not.
        return position == 0;
    }

    @Override
    public MarkObservable getMarkObservable() {
        return Obs.getOneToOneMarkObservable();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
