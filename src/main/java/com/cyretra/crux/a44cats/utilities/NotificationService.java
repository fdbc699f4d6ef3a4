/*
 * Firebase Cloud Messaging service: new registration tokens are passed to
 * sendRegistrationToServer, whose body is empty, and received messages get an empty handler.
 */
package com.cyretra.crux.a44cats.utilities;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class NotificationService extends FirebaseMessagingService
{
    @Override
    public void onNewToken(String token)
    {
        sendRegistrationToServer(token);
    }

    private void sendRegistrationToServer(String token)
    {

    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

    }
}
