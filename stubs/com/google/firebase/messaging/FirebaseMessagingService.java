/*
 * Stand-in for Firebase Cloud Messaging's FirebaseMessagingService, the push host that can't be
 * had here: a plain Service base. Nothing receives pushes in this project; a run or a test hands
 * a RemoteMessage to onMessageReceived of the app's service.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
