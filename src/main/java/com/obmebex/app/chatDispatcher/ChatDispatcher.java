package com.obmebex.app.chatDispatcher;

import com.obmebex.app.chatDispatcher.events.SendPeopleMessageAction;
import com.obmebex.app.repositories.Repository;
import com.obmebex.app.repositories.resources.ChatRepository;
import com.squareup.otto.Subscribe;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Registered on the app's EVENT_DISPATCHER by ObmebexApplication.postInitApplication: sends each
 * people-chat message on to the server's chat, off the main thread, and pushes it to the receiver.
 */
public class ChatDispatcher {

    @Subscribe
    public void onSendMessage(final SendPeopleMessageAction action) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ChatRepository chat = Repository.get().forChat();
                chat.sendMessage(action.chatToken, action.message, action.receiverId, null);
                chat.sendPush(String.valueOf(action.receiverId), action.senderName, action.message, action.chatToken);
            }
        });
    }
}
