package com.obmebex.app.services;

import android.app.IntentService;
import android.content.Intent;

import com.obmebex.app.api.payloads.ChatTokenPayload;
import com.obmebex.app.repositories.Repository;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the signed-in user's chat channels (their chat tokens) from the server; the people, chat
 * and live screens start it after a change to them.
 */
public class GetChannelsIService extends IntentService {

    public static List<ChatTokenPayload> channels = new ArrayList<>();

    public GetChannelsIService() {
        super("GetChannelsIService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        channels = Repository.get().forChat().getChatsToken();
    }
}
