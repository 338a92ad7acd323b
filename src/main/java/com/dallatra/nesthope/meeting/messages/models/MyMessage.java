package com.dallatra.nesthope.meeting.messages.models;

import com.dallatra.nesthope.component.message.commons.models.IMessage;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicLong;

import lombok.Getter;
import lombok.RequiredArgsConstructor;
import lombok.Setter;

/**
 * A meeting chat message. Its id, unique in this process, also goes out with the MQTT message.
 */
@Getter
@Setter
@RequiredArgsConstructor
public class MyMessage implements IMessage {
    private static final AtomicLong NEXT_ID = new AtomicLong(System.currentTimeMillis());

    private final long id = NEXT_ID.incrementAndGet();
    private final String text;
    /**
     * An IMessage.MessageType ordinal.
     */
    private final int type;
    private MessageStatus messageStatus;
    private DefaultUser fromUser;
    private DefaultUser toUser;
    private String timeString;
    private String mediaFilePath;
    private HashMap<String, String> extras;
    private OnSendCompleteCallback onSendCompleteCallback;

    public String getMsgId() {
        return String.valueOf(id);
    }

    public interface OnSendCompleteCallback {

        /**
         * @param position the message's position counted from the end of the list
         */
        void gotResult(int status, int position, String desc);
    }
}
