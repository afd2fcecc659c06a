/*
 * Declares the keys and value types kept in the app-wide default shared preferences; UserPrefs_
 * provides the accessors.
 */
package com.obmebex.app.authentication;

import org.androidannotations.annotations.sharedpreferences.SharedPref;

@SharedPref(SharedPref.Scope.APPLICATION_DEFAULT)
public interface UserPrefs {

    int userId();

    String token();

    boolean hasPosition();

    String userObject();

    String lastTimetoken();

    String hasCateg();

    boolean livestreamRoomUnlocked();

    String matchmakingUser();

    String matchmakingEnterpriseUser();

    String matchmakingLoggedUser();

}
