/*
 * Screen share shown in the floating window. It has no end button, uses a fixed bg1 background and
 * reports through the float-window loading observable. It marks itself loaded as soon as it is
 * created and resets that loading state when its view is destroyed.
 */
package com.dallatra.netmeeting.module.screenshare;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dallatra.netmeeting.R;
import com.dallatra.netmeeting.observable.ILoadingObservable;
import com.dallatra.netmeeting.observable.Obs;

public class FloatWindowScreenShareFragment extends BaseOneToOneScreenShareFragment {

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
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.shareLayout.setBackgroundColor(requireContext().getColor(R.color.bg1));
    }

    @Override
    public ILoadingObservable getLoadingObservable() {
        return Obs.getFloatWindowLoadingObservable();
    }

    @Override
    public boolean supportOp() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded is reported in onCreate, before any view exists, rather than waiting for content.
        loaded();
    }

    @Override
    public void onDestroyView() {
        // Loading state is reset before the base class tears down the view.
        loadReset();
        super.onDestroyView();
    }
}
