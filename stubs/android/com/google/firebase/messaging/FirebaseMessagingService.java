// Stand-in for Firebase Cloud Messaging, whose client needs Google's token and push servers: a plain stub that lets the app run.
// A Service whose callbacks the push server would drive; here tests and the start drive them.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
