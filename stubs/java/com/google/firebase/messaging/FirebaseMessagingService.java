// Stand-in for Firebase Messaging's com.google.firebase.messaging.FirebaseMessagingService: a
// plain Service (the push service is not rebuilt); a run or test delivers a message by calling
// onMessageReceived on the app's subclass.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class FirebaseMessagingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage message) {
    }
}
