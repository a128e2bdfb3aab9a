// Stand-in for Firebase's FirebaseMessagingService (the real SDK is not served here). A plain
// Service: whoever delivers a message or a token calls onMessageReceived / onNewToken directly.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onNewToken(String token) {
    }

    public void onMessageReceived(RemoteMessage message) {
    }
}
