/*
 * Wraps a chat screen, finding its title, message list and input box after inflation and handing
 * them to a host. Adapter, layout manager and touch listener settings are forwarded to the message
 * list. The list height is switched between a stored soft keyboard height and the list's own
 * maximum height.
 */
package com.dallatra.netmeeting.messages.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dallatra.netmeeting.R;
import com.fanchen.chat.ChatInputView;
import com.fanchen.message.messages.MsgListAdapter;

public class ChatView extends RelativeLayout {

    private TextView mTitle;
    private LinearLayout mTitleContainer;
    private NewMessageList mMsgList;
    /**
     * Zero until setSoftKeyboardHeight is called; setMsgListHeight ignores it while it is not
     * positive.
     */
    private int softKeyboardHeight;
    private ChatInputView mChatInput;


    public ChatView(Context context) {
        super(context);
    }

    public ChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTitle = findViewById(R.id.title);
        mMsgList = findViewById(R.id.msg_list);
        mChatInput = findViewById(R.id.chat_input);
    }



    public ChatInputView getChatInputView(){
        return mChatInput;
    }

    public NewMessageList getMessageListView(){
        return mMsgList;
    }


    public int getSoftKeyboardHeight() {
        return softKeyboardHeight;
    }

    public void initModule() {
        // Receiver names are shown and sender names hidden.
        mMsgList.setHasFixedSize(true);
        mMsgList.setShowReceiverDisplayName(true);
        mMsgList.setShowSenderDisplayName(false);
    }

    @Override
    public boolean performClick() {
        super.performClick();
        return true;
    }

    public void setAdapter(MsgListAdapter adapter) {
        mMsgList.setAdapter(adapter);
    }

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        mMsgList.setLayoutManager(manager);
    }


    /**
     * false shrinks the list to the keyboard height, but only if a value above 0 was stored,
     * otherwise the height is left as is; true sets it to the list's getMaxHeight value.
     */
    public void setMsgListHeight(boolean maxHeight) {
        ViewGroup.LayoutParams layoutParams = mMsgList.getLayoutParams();
        if (!maxHeight) {
            if (softKeyboardHeight > 0) {
                layoutParams.height = softKeyboardHeight;
                mMsgList.setLayoutParams(layoutParams);
            }
        } else {
            layoutParams.height = mMsgList.getMaxHeight();
            Log.i("ChatView", "set MessageList height, height = " + layoutParams.height);
            mMsgList.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void setOnTouchListener(OnTouchListener listener) {
        mMsgList.setOnTouchListener(listener);
    }

    public void setSoftKeyboardHeight(int softKeyboardHeight) {
        this.softKeyboardHeight = softKeyboardHeight;
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }


}
