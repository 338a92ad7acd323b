/*
 * Message list that remembers the bottom edge from its first layout with a non-zero bottom and
 * returns it as its maximum height. ChatView uses this value to give the list back its full height
 * after it has been resized.
 */
package com.dallatra.nesthope.meeting.messages.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import com.dallatra.nesthope.component.message.MessageListView;

/**
 * 消息列表
 */

public class NewMessageList extends MessageListView {

    /**
     * Bottom edge from the first layout whose bottom is not 0; it matches the list's height only
     * when the list starts at the top of its parent.
     */
    private int mMaxHeight;

    public NewMessageList(Context context) {
        super(context);
    }

    public NewMessageList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewMessageList(Context context, AttributeSet attrs, int a) {
        super(context, attrs, a);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Log.d("ChatView", "onLayout height = " + bottom);
        // Only the first non-zero value is kept: a first bottom of 1200 followed by 600 leaves
        // 1200, and a bottom of 0 is not stored, so a later layout can still set it.
        if (mMaxHeight == 0) {
            mMaxHeight = bottom;
        }
    }

    @Override
    public int getMaxHeight() {
        return mMaxHeight;
    }
}
