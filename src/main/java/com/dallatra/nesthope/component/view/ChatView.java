/*
 * Inflates the chat layout and looks up its message list, recipient line and input once, in the
 * constructor. Every other method forwards to one of those views. Callers wire it up through the
 * setters: the message adapter, the input's menu listener and custom menus, and the recipient
 * line's click listener, whose text updateChatWith fills.
 */
package com.dallatra.nesthope.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallatra.nesthope.component.R;
import com.dallatra.nesthope.component.chat.ChatInputView;
import com.dallatra.nesthope.component.chat.listener.OnMenuClickListener;
import com.dallatra.nesthope.component.message.MessageListView;
import com.dallatra.nesthope.component.message.messages.MsgListAdapter;

import lombok.Getter;

/**
 * Chat panel: the message list, a line naming whom messages go to (hidden until updateChatWith),
 * and the input.
 */
public class ChatView extends LinearLayout {
    @Getter
    private final MessageListView messageListView;
    @Getter
    private final View userSelectLayout;
    private final TextView chatWith;
    private final ChatInputView chatInput;

    public ChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Inflating with this as root attaches the layout's views directly under this vertical
        // LinearLayout, so the lookups below find them. Any id the layout lacks comes back null.
        inflate(context, R.layout.view_chat_wrap, this);
        messageListView = findViewById(R.id.msg_list);
        userSelectLayout = findViewById(R.id.user_select_layout);
        chatWith = findViewById(R.id.chat_with);
        chatInput = findViewById(R.id.chat_input);
    }

    public void setChatWithClickListener(View.OnClickListener listener) {
        userSelectLayout.setOnClickListener(listener);
    }

    /**
     * Touching the list closes the keyboard and the input's menu.
     */
    public void defaultOnTouchListener() {
        messageListView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                chatInput.closeMenuAndKeyboard();
            }
            // Returning false leaves the touch unconsumed, so the list's own touch handling, such
            // as scrolling, still runs after the menu and keyboard close.
            return false;
        });
    }

    /**
     * Adds an input menu named tag whose grid shows the adapter's items.
     */
    public void myCustomBuild(String tag, BaseAdapter adapter, AdapterView.OnItemClickListener listener) {
        chatInput.addCustomMenu(tag, adapter, listener);
    }

    public void setMenuClickListener(OnMenuClickListener listener) {
        chatInput.setMenuClickListener(listener);
    }

    public void updateChatWith(String name) {
        chatWith.setText(name);
        // This class never hides the line again, so once a name is set it stays visible.
        userSelectLayout.setVisibility(VISIBLE);
    }

    public void setAdapter(MsgListAdapter<?> adapter) {
        messageListView.setAdapter(adapter);
    }
}
