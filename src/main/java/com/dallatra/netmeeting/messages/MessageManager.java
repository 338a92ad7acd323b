/*
 * Builds chat message objects for the meeting chat and keeps one shared in-memory list of them
 * through a lazily created singleton. Each factory picks a send or receive type and status from
 * isSend, stamps a formatted time, attaches sender and receiver, and gives the sender a default
 * avatar when it has no avatar file path. A send-confirmation event is matched against the list
 * from the newest entry, which is marked as sent and its callback notified. destroy empties the
 * list and drops the singleton, so the next getInstance call starts over.
 */
package com.dallatra.netmeeting.messages;

import android.text.TextUtils;

import com.fanchen.message.commons.models.IMessage;
import com.dallatra.netmeeting.App;
import com.dallatra.netmeeting.event.Event;
import com.dallatra.netmeeting.messages.models.DefaultUser;
import com.dallatra.netmeeting.messages.models.MyMessage;
import com.dallatra.netmeeting.ui.meeting.MessageListActivity;
import com.dallatra.netmeeting.utils.DateUtil;
import com.dallatra.netmeeting.utils.FileUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageManager {

    /**
     * Pattern passed to DateUtil for the time label on every message this class builds.
     */
    private static final String FORMAT_DATE_PATTERN = "HH:mm aa";
    /**
     * Shared list returned by getMessages; it becomes null after destroy until a new instance is
     * made.
     */
    private List<MyMessage> messages = new ArrayList<MyMessage>();
    /**
     * volatile so a thread reading instance outside the lock sees a fully built object in the
     * double-checked getInstance.
     */
    private volatile static MessageManager instance;

    private MessageManager() {
    }

    private String getDateString(Date date) {
        return DateUtil.dateToString(date,FORMAT_DATE_PATTERN);
    }

    /**
     * Double-checked locking: the second null check inside the lock stops two threads that both
     * saw null from each creating an instance.
     */
    public static MessageManager getInstance() {
        if (instance == null) {
            synchronized (MessageManager.class) {
                if (instance == null) {
                    instance = new MessageManager();
                }
            }
        }

        return instance;
    }

    /**
     * content is stored as the fileName extra, not as message text, which is left empty. Outgoing
     * files take their size from the file at path; incoming ones use size, with null, zero or
     * negative all stored as "0".
     */
    public MyMessage createSendFileMessage(boolean isSend, String content, String path, Date date, Long size, DefaultUser fromUser, DefaultUser toUser) {
        MyMessage message = null;
        Map<String, String> extraMap = new HashMap<>();
        extraMap.put("fileName", content);
        extraMap.put("path", path);
        if (isSend) {
            message = new MyMessage("", IMessage.MessageType.SEND_FILE.ordinal());
            message.setMessageStatus(IMessage.MessageStatus.SEND_SUCCEED);
            extraMap.put("fileSize", FileUtils.getFileSize(path));
        } else {
            message = new MyMessage("", IMessage.MessageType.RECEIVE_FILE.ordinal());
            message.setMessageStatus(IMessage.MessageStatus.RECEIVE_SUCCEED);
            if(size != null && size > 0){
                extraMap.put("fileSize", String.valueOf(size));
            }else{
                extraMap.put("fileSize", "0");
            }
        }

        // This changes the caller's fromUser: with no avatar file path, its avatar is set to the
        // literal string "R.drawable.user".
        if (TextUtils.isEmpty(fromUser.getAvatarFilePath())) {
            fromUser.setAvatar("R.drawable.user");
        }

        message.setFromUser(fromUser);
        message.setTimeString(getDateString(date));
        message.setExtras(extraMap);
        message.setToUser(toUser);

        return message;
    }

    /**
     * Images carry no text; the picture is referenced only through the media file path.
     */
    public MyMessage createSendImageMessage(boolean isSend, String path, Date date, DefaultUser fromUser, DefaultUser toUser) {
        MyMessage message = null;
        if (isSend) {
            message = new MyMessage(null, IMessage.MessageType.SEND_IMAGE.ordinal());
            message.setMessageStatus(IMessage.MessageStatus.SEND_SUCCEED);
        } else {
            message = new MyMessage(null, IMessage.MessageType.RECEIVE_IMAGE.ordinal());
            message.setMessageStatus(IMessage.MessageStatus.RECEIVE_SUCCEED);
        }

        if (TextUtils.isEmpty(fromUser.getAvatarFilePath())) {
            fromUser.setAvatar("R.drawable.user");
        }

        message.setFromUser(fromUser);
        message.setTimeString(getDateString(date));
        message.setMediaFilePath(path);
        message.setToUser(toUser);
        return message;
    }

    public MyMessage createSendTextMessage(boolean isSend, String content, Date date, DefaultUser fromUser, DefaultUser toUser) {
        MyMessage message = null;
        if (isSend) {
            message = new MyMessage(content, IMessage.MessageType.SEND_TEXT.ordinal());
            message.setMessageStatus(IMessage.MessageStatus.SEND_SUCCEED);
        } else {
            message = new MyMessage(content, IMessage.MessageType.RECEIVE_TEXT.ordinal());
            message.setMessageStatus(IMessage.MessageStatus.RECEIVE_SUCCEED);
        }

        if (TextUtils.isEmpty(fromUser.getAvatarFilePath())) {
            fromUser.setAvatar("R.drawable.user");
        }

        message.setFromUser(fromUser);
        message.setTimeString(getDateString(date));
        message.setToUser(toUser);
        return message;
    }


    /**
     * After this, getInstance builds a fresh manager with a new empty list; code still holding the
     * old list sees it emptied.
     */
    public void destroy() {
        messages.clear();
        messages = null;
        instance = null;

    }

    public List<MyMessage> getMessages() {
        return messages;
    }

    /**
     * When registered with EventBus, this is delivered on the main thread, so list access and
     * callbacks happen there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.NewMeetingChatInfoEvent event){
        if(event != null){
            MyMessage msg = event.message;
            // Only sender-side events are handled; received ones are ignored.
            if (event.isSender){
                int position = messages.size()-1;
                // Scans from newest to oldest and stops at the first id match, so with duplicate
                // ids the latest entry wins.
                for (int i = position; i >= 0; i--) {
                    MyMessage temp = messages.get(i);
                    if(temp.getId() == msg.getId()){
                        temp.setMessageStatus(IMessage.MessageStatus.SEND_SUCCEED);
                        // The callback fires only when MessageListActivity is on top; the status
                        // change happens either way.
                        if(App.getInstance().topActivity(MessageListActivity.class)){
                            MyMessage.OnSendCompleteCallback callback = temp.getOnSendCompleteCallback();
                            if(callback != null){
                                // Passes code 0, the match's distance from the end of the list,
                                // and a success text; e.g. with five messages and a match at index
                                // 3, position is 4 and the offset passed is 1.
                                callback.gotResult(0,position - i,"发送成功");
                            }
                        }
                        break;
                    }
                }
            }
        }
    }
}
