/*
 * Non-float-window variant of the one-to-one screen share view. It differs from the base only by
 * keeping the end button visible.
 */
package com.dallatra.nesthope.meeting.module.screenshare;

import android.os.Bundle;

/**
 * 在非浮窗模式下会议共享屏幕
 */
public class OneToOneScreenShareFragment extends BaseOneToOneScreenShareFragment {

    public OneToOneScreenShareFragment() {
    }

    /**
     * Packs the same three arguments as the float-window factory.
     */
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
