/*
 * Stand-in for Firebase Cloud Messaging's message (not served).
 */
package com.google.firebase.messaging;

public class RemoteMessage {
}
