package com.garmevex.exchange.module.main.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import io.rong.imkit.IMCenter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/**
 * The home page's count of unread chat messages over all conversations, counted again whenever a
 * message is sent or arrives.
 */
public class HomeViewModel extends ViewModel {

    private final MutableLiveData<Integer> mUnReadNum = new MutableLiveData<>();
    private final IMCenter.MessageEventListener mMessageListener = message -> refreshUnReadCount();

    public HomeViewModel() {
        IMCenter.getInstance().addMessageEventListener(mMessageListener);
    }

    public LiveData<Integer> getUnReadNum() {
        return mUnReadNum;
    }

    public void refreshUnReadCount() {
        int count = 0;
        for (Conversation conversation : RongIMClient.getInstance().getConversationList()) {
            count += conversation.getUnreadMessageCount();
        }
        mUnReadNum.setValue(count);
    }

    public void removeUnreadObserver() {
        IMCenter.getInstance().removeMessageEventListener(mMessageListener);
    }

    @Override
    protected void onCleared() {
        removeUnreadObserver();
    }
}
