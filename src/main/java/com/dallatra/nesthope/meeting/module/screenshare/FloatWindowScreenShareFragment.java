/*
 * Float-window variant of the one-to-one screen share view. It never shows the end button and sets
 * the share background colour once the view exists. It ties the float window's loading indicator
 * to its own life: loaded is called after creation, and loadReset is called before the view is
 * torn down.
 */
package com.dallatra.nesthope.meeting.module.screenshare;

import android.os.Bundle;
import android.view.View;

import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.observable.ILoadingObservable;
import com.dallatra.nesthope.meeting.observable.Obs;

/**
 * 在浮窗模式下会议共享屏幕
 */
public class FloatWindowScreenShareFragment extends BaseOneToOneScreenShareFragment {

    public FloatWindowScreenShareFragment() {
    }

    /**
     * channelNum, position and uid go under the same keys the base class and its getChannelNum
     * lookups use.
     */
    public static FloatWindowScreenShareFragment newInstance(String channelNum, int position, int uid) {
        FloatWindowScreenShareFragment fragment = new FloatWindowScreenShareFragment();
        Bundle args = new Bundle();
        args.putString("channelNum", channelNum);
        args.putInt("position", position);
        args.putInt("uid", uid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        loaded();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        binding.shareLayout.setBackgroundColor(requireContext().getColor(R.color.bg1));
    }

    @Override
    public void onDestroyView() {
        loadReset();
        super.onDestroyView();
    }

    @Override
    public ILoadingObservable getLoadingObservable() {
        // Returning the float window's observable makes loaded and loadReset act on the float
        // window's loading state.
        return Obs.getFloatWindowLoadingObservable();
    }

    @Override
    public boolean supportOp() {
        return false;
    }
}
