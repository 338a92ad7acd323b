/*
 * Panorama fragment for one-to-one meetings whose behaviour depends on the position argument.
 * Position 1 makes it zoomable, so it shows loading progress, calls loaded() on success and resets
 * on destroy. Position 0 makes it touchable without being selected, and any other position enables
 * neither.
 */
package com.dallatra.nesthope.meeting.module.reslib.ui.panorama;

import android.os.Bundle;

import com.dallatra.nesthope.meeting.dto.ArMaterialDto;
import com.dallatra.nesthope.meeting.observable.MarkObservable;
import com.dallatra.nesthope.meeting.observable.Obs;

public class OneToOnePanoramaFragment extends BaseOneToOnePanoramaFragment {

    @Override
    public boolean supportEnlargeOrReduce() {
        return position == 1;
    }

    @Override
    public boolean canTouchButNotSelected() {
        return position == 0;
    }

    @Override
    public void loadSuccess() {
        super.loadSuccess();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public MarkObservable getMarkObservable() {
        return Obs.getOneToOneMarkObservable();
    }

    /**
     * The position is stored under "position", next to the same three arguments the float-window
     * factory writes.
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
}
