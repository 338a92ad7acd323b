/*
 * Floating-window version of the real-camera one-to-one view. It reports loading through the
 * float-window observable and uses the shared mark observable. When marking starts it mutes the
 * video stream and hides the texture view instead of capturing a frame, and it shows the view
 * again when marking ends. Camera AR is off and marks are kept when the fragment is destroyed.
 */
package com.dallatra.netmeeting.module.detailcamera;

import android.os.Bundle;
import android.view.View;

import com.dallatra.netmeeting.observable.ILoadingObservable;
import com.dallatra.netmeeting.observable.MarkObservable;
import com.dallatra.netmeeting.observable.Obs;

public class FloatWindowRealDetailCameraFragment extends OneToOneRealDetailCameraFragment {


    /**
     * Argument keys must match what the superclasses read; uid and position are read in
     * BaseOneToOneDetailCameraFragment.onCreate.
     */
    public static FloatWindowRealDetailCameraFragment newInstance(String channelNum, int position, int uid, String cameraType) {
        FloatWindowRealDetailCameraFragment fragment = new FloatWindowRealDetailCameraFragment();
        Bundle args = new Bundle();
        args.putString("channelNum", channelNum);
        args.putInt("position", position);
        args.putInt("uid", uid);
        args.putString("cameraType", cameraType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public ILoadingObservable getLoadingObservable() {
        return Obs.getFloatWindowLoadingObservable();
    }

    @Override
    public MarkObservable getMarkObservable() {
        return Obs.getMarkObservable();
    }

    @Override
    public void onStartMark() {
        // super is not called, so no frame is captured or sent as a mark event here.
        muteVideoStream(true);
        if (null != getTextureView()) {
            getTextureView().setVisibility(View.GONE);
        }
    }

    @Override
    public void onEndMark() {
        super.onEndMark();
        // The texture view is shown again only after the superclass has handled the end of
        // marking.
        if (null != getTextureView()) {
            getTextureView().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean clearMarkOnFrameWhenDestroy() {
        return false;
    }

    @Override
    public boolean supportCameraAR() {
        return false;
    }

}
