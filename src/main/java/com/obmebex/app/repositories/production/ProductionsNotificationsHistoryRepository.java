/*
 * Loads the push notification history for the current user in one request that sends the stored
 * token.
 */
package com.obmebex.app.repositories.production;

import com.obmebex.app.ObmebexApplication_;
import com.obmebex.app.api.SinnapseApi;
import com.obmebex.app.api.payloads.NotificationHistoryPlayload;
import com.obmebex.app.api.payloads.NotificationPayload;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.repositories.resources.NotificationsHistoryRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit.RetrofitError;

public class ProductionsNotificationsHistoryRepository implements NotificationsHistoryRepository {

    String lang = Locale.getDefault().getLanguage();

    @Override
    public List<NotificationPayload> fetchNotifications() {
        try{
            String token = new UserPrefs_(ObmebexApplication_.getInstance()).token().get();
            // fetchNotifications takes no arguments, so every call sends the same fixed values and
            // only the token can vary.
            NotificationHistoryPlayload payload = SinnapseApi.getServices(true).getNotificationHistory(token, "push-history", 140, 1);

            // An unsuccessful reply and a RetrofitError both produce an empty list, so an empty
            // result cannot tell a failure from having no notifications.
            if (payload.getSuccess()) {
                return payload.getNotifications();
            } else {
                return new ArrayList<NotificationPayload>();
            }
        }catch (RetrofitError e){
            return new ArrayList<NotificationPayload>();
        }
    }

}
