/*
 * Model fragment that calls screenOnFrame once loading succeeds and screenLostFrame before its
 * view is destroyed. newInstance stores channelNum and the Serializable arMaterial in the
 * arguments.
 */
package com.dallatra.nesthope.meeting.module.reslib.ui.model;

import android.os.Bundle;

import com.dallatra.nesthope.meeting.dto.ArMaterialDto;

public class ModelFragment extends BaseModelFragment {
    @Override
    public void loadSuccess() {
        super.loadSuccess();
        screenOnFrame();
    }
    @Override
    public void onDestroyView() {
        screenLostFrame();
        super.onDestroyView();
    }

    public static ModelFragment newInstance(String channelNum, ArMaterialDto arMaterial){
        ModelFragment fragment=new ModelFragment();
        Bundle bundle=new Bundle();
        bundle.putString("channelNum", channelNum);
        bundle.putSerializable("arMaterial",arMaterial);
        fragment.setArguments(bundle);
        return fragment;
    }
}
