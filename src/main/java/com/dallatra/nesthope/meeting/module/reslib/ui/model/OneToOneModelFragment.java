/*
 * One-to-one model fragment whose behaviour depends on its position argument. Position 1 turns on
 * enlarge/reduce, and with it the loading overlay and its reset, while position 0 allows touching
 * without selection. It uses the one-to-one mark observable, calls screenOnFrame after a
 * successful load, and calls screenLostFrame before its view is torn down.
 */
package com.dallatra.nesthope.meeting.module.reslib.ui.model;

import android.os.Bundle;

import com.dallatra.nesthope.meeting.dto.ArMaterialDto;
import com.dallatra.nesthope.meeting.observable.MarkObservable;
import com.dallatra.nesthope.meeting.observable.Obs;

public class OneToOneModelFragment extends BaseOneToOneModelFragment {
    @Override
    public boolean supportEnlargeOrReduce() {
        return position==1;
    }
    @Override
    public boolean canTouchButNotSelected() {
        return position==0;
    }

    @Override
    public MarkObservable getMarkObservable() {
        return Obs.getOneToOneMarkObservable();
    }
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
    public static OneToOneModelFragment newInstance(String channelNum, ArMaterialDto arMaterial, String userUUId,int position){
        OneToOneModelFragment fragment=new OneToOneModelFragment();
        Bundle bundle=new Bundle();
        bundle.putString("channelNum", channelNum);
        bundle.putSerializable("arMaterial",arMaterial);
        bundle.putString("userUUId",userUUId);
        // This position decides the two flags above.
        bundle.putInt("position",position);
        fragment.setArguments(bundle);
        return fragment;
    }
}
