/*
 * Reads and writes the keys declared in UserPrefs through the default shared preferences of the
 * given context. Each reader returns a field bound to a fixed key and default: 0 for userId, false
 * for the booleans and an empty string for the rest. Calling get returns that default when the key
 * was never written. edit returns a chained editor over the same preferences that uses the same
 * keys.
 */
package com.obmebex.app.authentication;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.androidannotations.api.sharedpreferences.BooleanPrefEditorField;
import org.androidannotations.api.sharedpreferences.BooleanPrefField;
import org.androidannotations.api.sharedpreferences.EditorHelper;
import org.androidannotations.api.sharedpreferences.IntPrefEditorField;
import org.androidannotations.api.sharedpreferences.IntPrefField;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;
import org.androidannotations.api.sharedpreferences.StringPrefEditorField;
import org.androidannotations.api.sharedpreferences.StringPrefField;

public final class UserPrefs_ extends SharedPreferencesHelper {

    /**
     * Every instance sees the same default preferences, so a value written through one instance is
     * read by another, as selectScreenToGo does with hasPosition.
     */
    public UserPrefs_(Context context) {
        super(PreferenceManager.getDefaultSharedPreferences(context));
    }

    public UserPrefsEditor_ edit() {
        return new UserPrefsEditor_(getSharedPreferences());
    }

    /**
     * The key string is what is stored; changing it leaves existing values under the old key
     * unread.
     */
    public IntPrefField userId() {
        return intField("userId", 0);
    }

    public StringPrefField token() {
        return stringField("token", "");
    }

    public BooleanPrefField hasPosition() {
        return booleanField("hasPosition", false);
    }

    public StringPrefField userObject() {
        return stringField("userObject", "");
    }

    public StringPrefField lastTimetoken() {
        return stringField("lastTimetoken", "");
    }

    public StringPrefField hasCateg() {
        return stringField("hasCateg", "");
    }

    public BooleanPrefField livestreamRoomUnlocked() {
        return booleanField("livestreamRoomUnlocked", false);
    }

    public StringPrefField matchmakingUser() {
        return stringField("matchmakingUser", "");
    }

    public StringPrefField matchmakingEnterpriseUser() {
        return stringField("matchmakingEnterpriseUser", "");
    }

    public StringPrefField matchmakingLoggedUser() {
        return stringField("matchmakingLoggedUser", "");
    }

    public static final class UserPrefsEditor_ extends EditorHelper<UserPrefsEditor_> {

        /**
         * Package-private, so outside this package the editor comes from edit().
         */
        UserPrefsEditor_(SharedPreferences sharedPreferences) {
            super(sharedPreferences);
        }

        /**
         * Each field queues a change on the shared editor and returns the editor for chaining;
         * nothing is stored until the editor is applied.
         */
        public IntPrefEditorField<UserPrefsEditor_> userId() {
            return intField("userId");
        }

        public StringPrefEditorField<UserPrefsEditor_> token() {
            return stringField("token");
        }

        public BooleanPrefEditorField<UserPrefsEditor_> hasPosition() {
            return booleanField("hasPosition");
        }

        public StringPrefEditorField<UserPrefsEditor_> userObject() {
            return stringField("userObject");
        }

        public StringPrefEditorField<UserPrefsEditor_> lastTimetoken() {
            return stringField("lastTimetoken");
        }

        public StringPrefEditorField<UserPrefsEditor_> hasCateg() {
            return stringField("hasCateg");
        }

        public BooleanPrefEditorField<UserPrefsEditor_> livestreamRoomUnlocked() {
            return booleanField("livestreamRoomUnlocked");
        }

        public StringPrefEditorField<UserPrefsEditor_> matchmakingUser() {
            return stringField("matchmakingUser");
        }

        public StringPrefEditorField<UserPrefsEditor_> matchmakingEnterpriseUser() {
            return stringField("matchmakingEnterpriseUser");
        }

        public StringPrefEditorField<UserPrefsEditor_> matchmakingLoggedUser() {
            return stringField("matchmakingLoggedUser");
        }
    }
}
