/*
 * Handles Firebase Cloud Messaging callbacks: incoming messages are only logged with their sender
 * and data, never shown, while each new registration token is saved to the app's private
 * preferences, named after the package, after making sure a random per-install id is also stored
 * there.
 */
package com.garridor.apps.ui.notification

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import java.util.UUID

class MyFirebaseInstanceIDService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val from = remoteMessage.from
        Log.d("MyFirebaseIns", "From: $from")

        Log.d("MyFirebaseIns", "Message data payload: " + remoteMessage.data)
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Log.d("MyFirebaseIns", "Message data payload: $token")

        val sharedPreferences: SharedPreferences = applicationContext.getSharedPreferences(
            applicationContext.packageName,
            Context.MODE_PRIVATE
        )
        var androidId: String? = sharedPreferences.getString("androidId", "")
        // A missing or empty id gets a new UUID, so an id already stored is kept across token
        // refreshes.
        if ((androidId ?: "").equals("", ignoreCase = true)) {
            androidId = UUID.randomUUID().toString()
            sharedPreferences.edit().putString("androidId", androidId).apply()
        }
        sharedPreferences.edit().putString("setFcmToken", token).apply()
    }
}
