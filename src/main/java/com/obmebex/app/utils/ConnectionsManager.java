/*
 * Holds network helpers bound to the application context. The constructor prepares a
 * non-reference-counted partial wake lock. isNetworkOnline reports connectivity by checking the
 * active network first and then two specific network types.
 */
package com.obmebex.app.utils;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.PowerManager;
import android.util.Log;

import com.obmebex.app.ObmebexApplication_;

public class ConnectionsManager {

    private static final String TAG = "ConnectionsManager";

    /**
     * Stays null when the constructor's lookup fails.
     */
    private PowerManager.WakeLock wakeLock = null;

    public ConnectionsManager() {


        try {
            final PowerManager pm = (PowerManager) ObmebexApplication_.applicationContext.getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "lock");
            // Without reference counting, a single release frees the lock however many times it
            // was acquired.
            wakeLock.setReferenceCounted(false);
        } catch (Exception e) {
                // Any failure here, such as a missing context, is logged and leaves wakeLock null
                // instead of failing construction.
                Log.e(TAG, "ConnectionsManager", e);
        }
    }

    public void init() {
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
    }


    public static boolean isNetworkOnline() {
        boolean status = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) ObmebexApplication_.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            // A network that is only available, not connected, also counts as online here.
            if (netInfo != null && (netInfo.isConnectedOrConnecting() || netInfo.isAvailable())) {
                status = true;
            } else {
                // Types 0 and 1 are ConnectivityManager's TYPE_MOBILE and TYPE_WIFI, checked in
                // that order when the active network does not qualify.
                netInfo = cm.getNetworkInfo(0);
                if (netInfo != null && netInfo.isConnectedOrConnecting()) {
                    status = true;
                } else {
                    netInfo = cm.getNetworkInfo(1);
                    if (netInfo != null && netInfo.isConnectedOrConnecting()) {
                        status = true;
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "isNetworkOnline", e);
            // Any error while checking is treated as online, so callers still try their request.
            status = true;
        }

        return status;
    }

}
