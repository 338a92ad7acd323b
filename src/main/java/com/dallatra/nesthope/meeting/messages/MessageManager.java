/*
 * Builds chat message objects for outgoing and incoming text, image and file messages, and keeps
 * one shared in-memory message list behind a lazily created singleton. Each factory method picks
 * the send or receive message type and status from its boolean flag, fills a default avatar on the
 * sender if none is set, and stamps a formatted time. When a chat event reports that a sent
 * message went through, the list is searched from its newest end for the matching id; that message
 * is marked sent, and its callback is told its position only if the message list screen is on top.
 */
package com.dallatra.nesthope.meeting.messages;

import android.text.TextUtils;

import com.dallatra.nesthope.component.message.commons.models.IMessage;
import com.dallatra.nesthope.meeting.App;
import com.dallatra.nesthope.meeting.event.Event;
import com.dallatra.nesthope.meeting.messages.models.DefaultUser;
import com.dallatra.nesthope.meeting.messages.models.MyMessage;
import com.dallatra.nesthope.meeting.ui.meeting.MessageListActivity;
import com.dallatra.nesthope.meeting.utils.DateUtil;
import com.dallatra.nesthope.meeting.utils.FileUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageManager {

    /**
     * Time-of-day pattern handed to DateUtil for the time string on every message this class
     * builds.
     */
    private static final String FORMAT_DATE_PATTERN = "HH:mm aa";

    /**
     * Volatile so that a thread reading a non-null value in getInstance sees a fully built
     * manager, which the double-checked locking below depends on.
     */
    private static volatile MessageManager instance;

    private MessageManager() {
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * building a separate manager.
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

    private String getDateString(Date date) {
        return DateUtil.dateToString(date, FORMAT_DATE_PATTERN);
    }

    /**
     * @param isSend    true 代表发送，false 代表接收
     * @param content   内容
     * @param date      时间
     * @param fromVo    发送者信息
     * @param receiveVo 接收者信息
     */
    public MyMessage createSendTextMessage(boolean isSend,
                                           String content,
                                           Date date,
                                           DefaultUser fromVo,
                                           DefaultUser receiveVo) {
        MyMessage message;
        if (isSend) {
            // The flag picks both the message type and a finished status, so sent messages start
            // as already succeeded rather than in progress.
            message = new MyMessage(content, IMessage.MessageType.SEND_TEXT.ordinal());
            message.setMessageStatus(IMessage.MessageStatus.SEND_SUCCEED);
        } else {
            message = new MyMessage(content, IMessage.MessageType.RECEIVE_TEXT.ordinal());
            message.setMessageStatus(IMessage.MessageStatus.RECEIVE_SUCCEED);
        }

        // This changes the caller's own fromVo object, so the default avatar stays on that user
        // after the call returns.
        if (TextUtils.isEmpty(fromVo.getAvatarFilePath()))
            fromVo.setAvatar("R.drawable.user");

        message.setFromUser(fromVo);
        message.setTimeString(getDateString(date));

        message.setToUser(receiveVo);

        return message;
    }

    /**
     * @param path      图片的本地路径
     */
    public MyMessage createSendImageMessage(boolean isSend,
                                            String path,
                                            Date date,
                                            DefaultUser fromVo,
                                            DefaultUser receiveVo) {
        MyMessage message;
        if (isSend) {
            // Image messages carry no text; the picture is reached only through the media file
            // path set below.
            message = new MyMessage(null, IMessage.MessageType.SEND_IMAGE.ordinal());
            message.setMessageStatus(IMessage.MessageStatus.SEND_SUCCEED);
        } else {
            message = new MyMessage(null, IMessage.MessageType.RECEIVE_IMAGE.ordinal());
            message.setMessageStatus(IMessage.MessageStatus.RECEIVE_SUCCEED);
        }

        if (TextUtils.isEmpty(fromVo.getAvatarFilePath()))
            fromVo.setAvatar("R.drawable.user");

        message.setFromUser(fromVo);
        message.setTimeString(getDateString(date));

        message.setMediaFilePath(path);

        message.setToUser(receiveVo);

        return message;
    }

    public MyMessage createSendFileMessage(boolean isSend,
                                           String fileName,  String filePath,
                                           Date date, Long fileSize,
                                           DefaultUser fromVo,
                                           DefaultUser receiveVo) {
        // File details travel as string extras under the keys fileName, path and fileSize, not in
        // the message text, which is left empty.
        HashMap<String, String> extras = new HashMap<>();
        extras.put("fileName", fileName);
        extras.put("path", filePath);

        MyMessage message;
        if (isSend) {
            message = new MyMessage("", IMessage.MessageType.SEND_FILE.ordinal());
            message.setMessageStatus(IMessage.MessageStatus.SEND_SUCCEED);

            // On the sending side the size comes from the local file at filePath, and the fileSize
            // argument is ignored.
            extras.put("fileSize", FileUtils.getFileSize(filePath));
        } else {
            message = new MyMessage("", IMessage.MessageType.RECEIVE_FILE.ordinal());
            message.setMessageStatus(IMessage.MessageStatus.RECEIVE_SUCCEED);

            // A received size is used only when it is positive: 2048 becomes "2048", while null, 0
            // or -1 all become "0".
            if (fileSize != null && fileSize > 0) {
                extras.put("fileSize", String.valueOf(fileSize));
            } else {
                extras.put("fileSize", "0");
            }
        }

        if (TextUtils.isEmpty(fromVo.getAvatarFilePath()))
            fromVo.setAvatar("R.drawable.user");

        message.setFromUser(fromVo);
        message.setTimeString(getDateString(date));

        message.setExtras(extras);
        message.setToUser(receiveVo);

        return message;
    }


    /**
     * Shared list that the event handler searches; callers get this same list object back and fill
     * it themselves.
     */
    private List<MyMessage> messages = new ArrayList<>();

    public List<MyMessage> getMessages() {
        return messages;
    }

    /**
     * Drops the list and the singleton together; the next getInstance call builds a fresh manager
     * whose field initializer gives it a new, empty list.
     */
    public void destroy() {
        messages.clear();
        messages = null;
        instance = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.NewMeetingChatInfoEvent event) {
        // Only events flagged as from the sender do anything; other events leave the list
        // unchanged.
        if (event == null) return;
        MyMessage message = event.message;

        if (event.isSender) {
            int size = messages.size();
            // The scan runs from the end of the list, so a just-sent message near the tail is
            // found after only a few steps.
            for (int i=size-1;i>=0; i--) {
                MyMessage existMsg = messages.get(i);
                if (existMsg.getId() == message.getId()) {
                    existMsg.setMessageStatus(IMessage.MessageStatus.SEND_SUCCEED);
                    // The status update above has already happened by this point, so leaving here
                    // skips only the callback while the message list screen is not in front.
                    if (!App.getInstance().topActivity(MessageListActivity.class)) {
                        return;
                    }

                    // With 5 messages and a match at i = 4, the callback gets position 0; a match
                    // at i = 2 gives position 2.
                    MyMessage.OnSendCompleteCallback mOnSendCompleteCallback = existMsg.getOnSendCompleteCallback();
                    if (mOnSendCompleteCallback != null) {
                        // position counted from the end of the list
                        mOnSendCompleteCallback.gotResult(0, size - 1 - i, "发送成功");
                    }
                    // Only the first match from the end is updated; any older entries with the
                    // same id are left as they are.
                    break;
                }
            }
        }
    }
}
