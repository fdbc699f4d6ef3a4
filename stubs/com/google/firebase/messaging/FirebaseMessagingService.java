/*
 * Stand-in for Firebase Cloud Messaging's service (not served), a push service that is not
 * rebuilt: a Service that the manifest registers for com.google.firebase.MESSAGING_EVENT.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class FirebaseMessagingService extends Service {

    public void onNewToken(String token) {
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
