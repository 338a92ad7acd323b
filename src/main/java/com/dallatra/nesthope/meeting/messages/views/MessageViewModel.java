package com.dallatra.nesthope.meeting.messages.views;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dallatra.nesthope.meeting.vo.ChatWithVo;

public class MessageViewModel extends ViewModel {

    private final MutableLiveData<ChatWithVo> chatWith;

    private static MessageViewModel instance;

    /**
     * Each new model replaces the static instance. getInstance returns the latest one, or null
     * before any is made and after the latest one's onCleared.
     */
    public MessageViewModel() {
        instance = this;
        this.chatWith = new MutableLiveData<>();
    }

    public static MessageViewModel getInstance() {
        return instance;
    }

    public MutableLiveData<ChatWithVo> getChatWith() {
        return chatWith;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        if (instance == this) {
            instance = null;
        }
    }
}
