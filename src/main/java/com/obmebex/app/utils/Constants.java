/*
 * Collects shared keys, tags, channel ids and numeric constants. Several are used by the messaging
 * service, for example the data extra key, the channel id and the channel's display name.
 */
package com.obmebex.app.utils;

public interface Constants {

        String PUSH_NOTIFICATION = "pushNotification";
        String REGISTRATION_COMPLETE = "registrationComplete";
        String SENT_TOKEN_TO_SERVER = "sentTokenToServer";
        /**
         * Passed as the channel's user-visible name when the notification channel is created.
         */
        String PUSH_NOTIFICATION_CHANNEL = "NOTIFICATION_CHANNEL";

        /**
         * Used as both the channel id and the builder's channel, so all pushes share one channel.
         */
        String CHAT_NOTIFICATION_ID = "CHAT_CHANNEL";
        String BEACONS_NOTIFICATION_ID = "BEACONS_CHANNEL";

        String MATCHES_TAG  = "matches";
        String EVENT_TAG    = "event";
        String PERSON_MM_TAG  = "PERSON_MM";
        String SESSION_TAG  = "SESSION";
        String LIVESTREAM_TAG  = "livestream";

        String LIVE_ADS_TAG  = "ads";
        String LIVE_CHAT_TAG  = "chat";
        String LIVE_SURVEY_TAG  = "surveys";
        String LIVE_SURVEY_ANSWERS_IDS_TAG  = "user_ids";
        String LIVE_SURVEY_ANSWERS_TAG  = "answers";

        int NOTICIATION_ID = 999222;

        String NOTIFICATION_TYPE_TAG = "NOTIFICATION_TYPE";
        /**
         * Intent extra key under which the copied message data is sent to the opened activity.
         */
        String NOTIFICATION_DATA_TAG = "NOTIFICATION_DATA";

        double TIME_TOKEN_FACTOR_IOS = 1000.0;
        long TIME_TOKEN_FACTOR = 10000000;
        long TIME_TOKEN_FACTOR_MS = 10000;

        String CHAT_TOKEN_TAG = "CHAT_TOKEN";
        String MM_CHAT = "mm_chat";

        String LIVE_ROOM_EXTRA = "LIVE";

        int LENTGH_VERY_LONG = 2;

        int SHARE_PICK = 444;
}
