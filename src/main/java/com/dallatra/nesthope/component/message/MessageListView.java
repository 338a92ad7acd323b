package com.dallatra.nesthope.component.message;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lombok.Getter;
import lombok.Setter;

/**
 * List for a MsgListAdapter: position 0, the newest message, at the bottom. Names show on received
 * messages and not on sent ones unless set otherwise.
 */
@Getter
@Setter
public class MessageListView extends RecyclerView {
    private boolean showSenderDisplayName;
    private boolean showReceiverDisplayName = true;

    public MessageListView(Context context) {
        this(context, null);
    }

    public MessageListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessageListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new LinearLayoutManager(context, VERTICAL, true));
    }

    /**
     * The height the list may take: its current one here.
     */
    public int getMaxHeight() {
        return getHeight();
    }
}
