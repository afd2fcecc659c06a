/*
 * Sends the app's analytics: the signed-in user and named events with their parameters.
 */
package com.obmebex.app.analytics;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.obmebex.app.ObmebexApplication_;
import com.obmebex.app.authentication.UserPrefs_;

import java.util.Map;

public class AnalyticsHolder {

    /**
     * Looks up the Firebase instance through the running application on every call, so
     * ObmebexApplication_ must have started first.
     */
    private static FirebaseAnalytics analytics() {
        return FirebaseAnalytics.getInstance(ObmebexApplication_.getInstance());
    }

    public static void registerUser() {
        // The stored user id is turned into text with String.valueOf, so an id of 42 is sent as
        // "42".
        analytics().setUserId(String.valueOf(new UserPrefs_(ObmebexApplication_.getInstance()).userId().get()));
    }

    public static void registerEvent(String event, Map<String, String> parameters) {
        Bundle bundle = new Bundle();
        // Each parameter becomes a string extra of the bundle, and an empty map logs the event
        // with an empty bundle.
        for (Map.Entry<String, String> parameter : parameters.entrySet()) {
            bundle.putString(parameter.getKey(), parameter.getValue());
        }
        analytics().logEvent(event, bundle);
    }
}
