package com.dallatra.nesthope.component.chat.listener;

import com.dallatra.nesthope.component.chat.model.FileItem;

import java.util.List;

/**
 * Callbacks of the chat input's menu.
 */
public interface OnMenuClickListener {

    /**
     * @return true when the text was sent, which clears the input
     */
    boolean onSendTextMessage(CharSequence input);

    void onSendFiles(List<FileItem> list);

    boolean switchToMicrophoneMode();

    boolean switchToGalleryMode(int count);

    boolean switchToCameraMode();

    boolean switchToEmojiMode();
}
