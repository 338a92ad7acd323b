/*
 * Holds the chat partner as observable LiveData and keeps a static reference to the most recently
 * constructed instance, so code without a ViewModelProvider can reach it through getInstance.
 */
package com.dallatra.netmeeting.messages.views;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dallatra.netmeeting.vo.ChatWithVo;

public class MessageViewModel extends ViewModel {
    private final MutableLiveData<ChatWithVo> chatWith = new MutableLiveData<>();

    private static MessageViewModel instance;

    public MessageViewModel() {
        super();
        instance = this;
    }

    /**
     * Returns null before any instance is built or after the latest one's onCleared.
     */
    public static MessageViewModel getInstance(){
        return instance;
    }

    public MutableLiveData<ChatWithVo> getChatWith() {
        return chatWith;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Clears only if this is still the latest instance, so an older model being cleared never
        // wipes a newer one.
        if (instance == this) {
            instance = null;
        }
    }
}
