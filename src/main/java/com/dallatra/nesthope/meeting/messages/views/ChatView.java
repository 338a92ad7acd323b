/*
 * Custom layout that groups a title text, a message list and a chat input bar found by id after
 * inflation. Callers reach the list and the input through getters, and set the adapter, the layout
 * manager and touch handling through methods that pass straight to the list. It also stores a soft
 * keyboard height that the caller sets, and uses it to shrink the list or give it back the full
 * height the list recorded at its first layout.
 */
package com.dallatra.nesthope.meeting.messages.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dallatra.nesthope.component.R;
import com.dallatra.nesthope.component.chat.ChatInputView;
import com.dallatra.nesthope.component.message.messages.MsgListAdapter;

/**
 * 包含标题、消息列表和输入框的对话框
 */
public class ChatView extends RelativeLayout {
    private TextView mTitle;
    private NewMessageList mMsgList;
    private LinearLayout mTitleContainer;

    private ChatInputView mChatInput;

    /**
     * Set from outside through setSoftKeyboardHeight; it stays 0 until a caller supplies a value.
     */
    private int softKeyboardHeight;

    public ChatView(Context context) {
        super(context);
    }

    public ChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatView(Context context, AttributeSet attrs, int a) {
        super(context, attrs, a);
    }

    @Override
    protected void onFinishInflate() {
        // The child fields are filled only here, so every method that uses them needs the inflated
        // children with these ids to be present.
        super.onFinishInflate();
        mTitle = findViewById(R.id.title);
        mMsgList = findViewById(R.id.msg_list);
        mChatInput = findViewById(R.id.chat_input);
    }


    public void initModule() {
        // Turns on fixed size for the list and shows display names on received messages but not on
        // sent ones.
        mMsgList.setHasFixedSize(true);
        mMsgList.setShowReceiverDisplayName(true);
        mMsgList.setShowSenderDisplayName(false);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setAdapter(MsgListAdapter adapter) {
        mMsgList.setAdapter(adapter);
    }

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        mMsgList.setLayoutManager(manager);
    }

    /**
     * Touch listeners go to the message list, not to this layout itself.
     */
    @Override
    public void setOnTouchListener(View.OnTouchListener l) {
        mMsgList.setOnTouchListener(l);
    }

    /**
     * Always reports the click as handled, whatever the superclass returns.
     */
    @Override
    public boolean performClick() {
        super.performClick();
        return true;
    }

    public ChatInputView getChatInputView() {
        return mChatInput;
    }

    public NewMessageList getMessageListView() {
        return mMsgList;
    }

    public int getSoftKeyboardHeight() {
        return softKeyboardHeight;
    }

    public void setSoftKeyboardHeight(int softKeyboardHeight) {
        this.softKeyboardHeight = softKeyboardHeight;
    }

    public void setMsgListHeight(boolean initListHeight) {
        ViewGroup.LayoutParams params = mMsgList.getLayoutParams();
        // With false, the list takes the stored keyboard height, and a height of 0 or less leaves
        // it unchanged; with true, it takes back the height it recorded at its first layout.
        if (!initListHeight) {
            int softHeight = softKeyboardHeight;
            if (softHeight > 0) {
                params.height = softHeight;
                mMsgList.setLayoutParams(params);
            }
        } else {
            // If the list has not been laid out yet, getMaxHeight is 0, and the list is set to a
            // height of 0.
            params.height = mMsgList.getMaxHeight();
            Log.i("ChatView", "set MessageList height, height = " + params.height);
            mMsgList.setLayoutParams(params);
        }
    }
}
