/*
 * Shows a real detail camera inside the floating window by reusing the one-to-one real camera
 * fragment. It swaps in the shared float-window loading observable and the general mark
 * observable, and turns camera AR off. While a mark is active the video is muted and hidden rather
 * than left on screen. It also keeps the frame's mark state when the view is destroyed.
 */
package com.dallatra.nesthope.meeting.module.detailcamera;

import android.os.Bundle;
import android.view.View;

import com.dallatra.nesthope.meeting.observable.ILoadingObservable;
import com.dallatra.nesthope.meeting.observable.MarkObservable;
import com.dallatra.nesthope.meeting.observable.Obs;

public class FloatWindowRealDetailCameraFragment extends OneToOneRealDetailCameraFragment {

    @Override
    public void onStartMark() {
        muteVideoStream(true);
        if (getTextureView()!=null){
            getTextureView().setVisibility(View.GONE);
        }
    }

    @Override
    public void onEndMark() {
        // The parent's onEndMark unmutes the stream (again only for another user's camera) before
        // the texture view is shown again.
        super.onEndMark();
        if (getTextureView()!=null){
            getTextureView().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public ILoadingObservable getLoadingObservable() {
        return Obs.getFloatWindowLoadingObservable();
    }

    @Override
    public boolean supportCameraAR() {
        return false;
    }

    @Override
    public MarkObservable getMarkObservable() {
        return Obs.getMarkObservable();
    }

    public static FloatWindowRealDetailCameraFragment newInstance(
            String channelNum, int position, int uid, String cameraType){
        FloatWindowRealDetailCameraFragment fragment = new FloatWindowRealDetailCameraFragment();
        Bundle args = new Bundle();
        args.putString("channelNum", channelNum);
        args.putInt("position", position);
        args.putInt("uid",uid);
        args.putString(PARAM_CAMERA_TYPE,cameraType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean clearMarkOnFrameWhenDestroy() {
        return false;
    }
}
