package com.dallatra.nesthope.component.message.commons.models;

import java.util.Map;

/**
 * A chat message as the message list shows it.
 */
public interface IMessage {

    /**
     * getType() is one of these ordinals; MsgListAdapter.HoldersConfig has a layout for each.
     */
    enum MessageType {
        SEND_TEXT, RECEIVE_TEXT, SEND_IMAGE, RECEIVE_IMAGE, SEND_FILE, RECEIVE_FILE, SEND_VIDEO, RECEIVE_VIDEO
    }

    enum MessageStatus {
        SEND_SUCCEED, RECEIVE_SUCCEED
    }

    int getType();

    String getText();

    String getTimeString();

    IUser getFromUser();

    IUser getToUser();

    /**
     * Path or URL of an image or video message.
     */
    String getMediaFilePath();

    /**
     * A file message's "fileName" and "fileSize" (bytes).
     */
    Map<String, String> getExtras();
}
