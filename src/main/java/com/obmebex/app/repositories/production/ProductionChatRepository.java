/*
 * Handles chat over the remote API: loading message history, sending a message, listing the user's
 * chat tokens, sending a chat push and registering a push token. The token, and the user id where
 * it is needed, are read from UserPrefs_ on every call instead of being held in fields. Load
 * methods turn a RetrofitError into an empty list. Send methods log or drop the error and return
 * normally, so callers get no signal that a send failed.
 */
package com.obmebex.app.repositories.production;

import android.util.Log;

import com.obmebex.app.ObmebexApplication_;
import com.obmebex.app.api.SinnapseApi;
import com.obmebex.app.api.payloads.ChatTokenPayload;
import com.obmebex.app.api.payloads.UserSendMessagePayload;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.internal.messages.UserMessage;
import com.obmebex.app.repositories.resources.ChatRepository;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

public class ProductionChatRepository implements ChatRepository {

    @Override
    public List<UserMessage> loadMessages(String chatToken, int page) {
        try{
            // The page number is forwarded unchanged. Because a RetrofitError returns an empty
            // list, callers cannot tell a failed request from a page that has no messages.
            return SinnapseApi.getServices(false).fetchChatHistory(
                    new UserPrefs_(ObmebexApplication_.getInstance()).token().get(),
                    140,
                    chatToken,
                    page).getMessages();
        }
        catch (RetrofitError __)
        {
            return new ArrayList<>();
        }
    }

    @Override
    public void sendMessage(String chatToken, String message, int receiverId, String receiverAvatarUri) {
        try{
            // The sender id is the stored user id converted to a string, and receiverId is
            // converted to text as well, so the payload carries both ids as strings.
            SinnapseApi.getServices(false).sendMessage(
                    new UserPrefs_(ObmebexApplication_.getInstance()).token().get(),
                    140,
                    new UserSendMessagePayload(chatToken,String.valueOf(new UserPrefs_(ObmebexApplication_.getInstance()).userId().get()) , String.valueOf(receiverId), message, receiverAvatarUri));
        }
        catch (RetrofitError __)
        {

        }

    }

    @Override
    public List<ChatTokenPayload> getChatsToken(){
            try {
                // A single UserPrefs_ instance supplies both the token and the user id. intValue
                // converts the stored id to the int that this call takes.
                UserPrefs_ userPrefs_ = new UserPrefs_(ObmebexApplication_.getInstance());
                return SinnapseApi.getServices(false).fetchChatsToken(
                        userPrefs_.token().get(),
                        userPrefs_.userId().get().intValue());
            } catch (RetrofitError e) {
                Log.d("ChatRepository", "getChatsToken", e);
            }

        return new ArrayList<>();
    }

    @Override
    public void sendPush(String user, String title, String message, String chatId){


        // The whole request is written to the debug log before it is sent. The event id appears
        // there as the literal text 140, the same number passed to the call below.
        Log.d("SENDPUSH", "Eventid: " + "140" + "\n" +
                "action: " + "push-chat" + "\n" +
                "user: " + user + "\n" +
                "title: " + title + "\n" +
                "message: " + message + "\n" +
                "chatId: " + chatId);

        try{

            // A failure only prints its stack trace, and the method returns normally either way.
            SinnapseApi.getServices(true).sendPush(
                    new UserPrefs_(ObmebexApplication_.getInstance()).token().get(),
                    140,
                    "push-chat",
                    user,
                    title,
                    message,
                    chatId);

        }
        catch (RetrofitError e)
        {
            e.printStackTrace();
        }

    }

    @Override
    public void sendToken(String user, String token){
        // As in sendPush, the request is logged first, sent with the push-token action, and a
        // RetrofitError only prints a stack trace.
        Log.d("SENDTOKEN", "Eventid: " + "140" + "\n" +
                "action: " + "push-token" + "\n" +
                "user: " + user + "\n" +
                "token: " + token);
        try{

            SinnapseApi.getServices(true).sendToken(
                    new UserPrefs_(ObmebexApplication_.getInstance()).token().get(),
                    140,
                    "push-token",
                    user,
                    token);
        }
        catch (RetrofitError e)
        {
            e.printStackTrace();
        }
    }
}
