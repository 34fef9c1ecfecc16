/*
 * Stand-in for Firebase Cloud Messaging, which no registry here serves: it keeps the set of
 * topics the app is subscribed to and logs each call, with the topics it leaves, under the tag FirebaseMessaging.
 */
package com.google.firebase.messaging;

import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public final class FirebaseMessaging {
    private static FirebaseMessaging instance;
    private final Set<String> topics = new HashSet<>();

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public synchronized void subscribeToTopic(String topic) {
        topics.add(topic);
        Log.i("FirebaseMessaging", "subscribed to " + topic + ", topics " + topics);
    }

    public synchronized void unsubscribeFromTopic(String topic) {
        topics.remove(topic);
        Log.i("FirebaseMessaging", "unsubscribed from " + topic + ", topics " + topics);
    }
}
