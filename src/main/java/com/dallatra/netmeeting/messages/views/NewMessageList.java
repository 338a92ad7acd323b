/*
 * Message list view that records, as its maximum height, the bottom coordinate from its first
 * layout where that coordinate is nonzero and reports it through getMaxHeight.
 */
package com.dallatra.netmeeting.messages.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import androidx.annotation.Nullable;

import com.fanchen.message.MessageListView;

public class NewMessageList extends MessageListView {
    public NewMessageList(Context context) {
        super(context);
    }

    public NewMessageList(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NewMessageList(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private int mMaxHeight;

    @Override
    public int getMaxHeight() {
        return mMaxHeight;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        Log.d("ChatView", "onLayout height = "+b);
        // Captured once: if the first layout gives b = 800 and a later one gives b = 500, the
        // value stays 800.
        if (mMaxHeight == 0){
            mMaxHeight = b;
        }
    }
}
