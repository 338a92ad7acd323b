/*
 * Full one-to-one screen share view. supportOp returns true, so the end button stays visible.
 * newInstance stores channel, position and uid under the keys the base onCreate reads.
 */
package com.dallatra.netmeeting.module.screenshare;

import android.os.Bundle;

public class OneToOneScreenShareFragment extends BaseOneToOneScreenShareFragment {
    public static OneToOneScreenShareFragment newInstance(String channelNum, int position, int uid) {
        OneToOneScreenShareFragment fragment = new OneToOneScreenShareFragment();
        Bundle args = new Bundle();
        args.putString("channelNum", channelNum);
        args.putInt("position", position);
        args.putInt("uid", uid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean supportOp() {
        return true;
    }
}
