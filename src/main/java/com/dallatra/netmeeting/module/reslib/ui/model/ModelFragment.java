/*
 * A plain model screen built on BaseModelFragment. It raises screenOnFrame once the model loads
 * and calls screenLostFrame before its view is torn down.
 */
package com.dallatra.netmeeting.module.reslib.ui.model;

import android.os.Bundle;

import com.dallatra.netmeeting.dto.ArMaterialDto;

public class ModelFragment extends BaseModelFragment {

    public static ModelFragment newInstance(String channelNum, ArMaterialDto arMaterial) {
        ModelFragment fragment = new ModelFragment();
        Bundle args = new Bundle();
        args.putString("channelNum", channelNum);
        args.putSerializable("arMaterial", arMaterial);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void loadSuccess() {
        super.loadSuccess();
        screenOnFrame();
    }

    @Override
    public void onDestroyView() {
        // Called before super, so the frame is released while the view still exists.
        screenLostFrame();
        super.onDestroyView();
    }
}
