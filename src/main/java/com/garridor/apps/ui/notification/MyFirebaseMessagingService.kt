/*
 * Builds a notification from Firebase data messages that carry a sentence, and records the
 * messaging token. onMessageReceived first sets the contentTitle and contentText fields, then
 * parses the data keys into a Sentence and, only when id and body are present, calls
 * showNotification, which reads those fields, so that order must hold. Tapping the notification
 * opens DetailActivity with the sentence as an extra. onNewToken stores the token and a one-time
 * random id in the package-named preferences, under the same keys the other messaging service
 * uses.
 */
package com.garridor.apps.ui.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.text.TextUtils
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.garridor.apps.data.model.Sentence
import com.garridor.apps.frases.bonitas.R
import com.garridor.apps.security.isFreeFlavor
import com.garridor.apps.ui.activities.detail.DetailActivity
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import java.util.UUID

class MyFirebaseMessagingService: FirebaseMessagingService() {

    private fun showNotification(sentence: Sentence?) {
        val channelId = resources.getString(R.string.app_name)
        // Millis modulo 10000 gives 0..9999, e.g. 1700000012345 gives 2345; it serves as both
        // notification id and PendingIntent request code, so posts whose times differ by a
        // multiple of 10 seconds share an id and the later one replaces the earlier.
        val notificationId = (System.currentTimeMillis() % 10000).toInt()

        //Creating the notification channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager =
                    getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            val name = resources.getString(R.string.app_name_fraseando)
            val importance = NotificationManager.IMPORTANCE_HIGH
            val mNotificationChannel =
                    NotificationChannel(channelId, name, importance)
            mNotificationChannel.enableLights(true)
            mNotificationChannel.lightColor = ContextCompat.getColor(this, R.color.colorPrimary)

            notificationManager.createNotificationChannel(mNotificationChannel)
        }

        //Creating an Intent for DetailActivity
        val myIntent = Intent(this, DetailActivity::class.java).apply {
            if (sentence != null)
                putExtra("extra_sentence", sentence)
            // The activity starts in a fresh task, with any existing task for it cleared first.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }

        // The stack puts DetailActivity's declared parent under it, so Back leads there;
        // FLAG_UPDATE_CURRENT lets a matching pending intent take this intent's extras.
        val pendingIntent = TaskStackBuilder.create(this).run {
            addNextIntentWithParentStack(myIntent)
            //We set a different request code with each Intent
            getPendingIntent(notificationId, PendingIntent.FLAG_UPDATE_CURRENT)
        }

        val builder = NotificationCompat.Builder(this, channelId).apply {
            // Read from the fields that onMessageReceived set just before calling here.
            setContentTitle(contentTitle)
            setContentText(contentText)
            setChannelId(channelId)
            setContentIntent(pendingIntent)
            setAutoCancel(true)
            setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            setColor(ContextCompat.getColor(this@MyFirebaseMessagingService, R.color.colorPrimary))
            setSmallIcon(resolveIcon())
        }

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.notify(notificationId, builder.build())
    }

    companion object {
        // Transparent push icon from Lollipop on, launcher icon before
        private fun resolveIcon(): Int {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                R.mipmap.push_transp
            } else {
                R.mipmap.ic_launcher
            }
        }
    }

    /**
     * Set in onMessageReceived and read by showNotification; contentText is empty unless a
     * message carries a non-empty notification body.
     */
    private var contentTitle: String? = ""
    private var contentText: String? = ""

    override fun onMessageReceived(remoteMessage: RemoteMessage) {

        // Reset on every message so a previous title never carries over; non-free flavors get a
        // suffix, e.g. the app name plus " pro".
        contentTitle = if (!isFreeFlavor()) {
            resources.getString(R.string.app_name) + " pro"
        } else {
            resources.getString(R.string.app_name)
        }

        contentText = ""
        var sentence: Sentence? = null

        // Messages without a data payload are ignored entirely, even if they carry a notification
        // title or body.
        if (remoteMessage.data.isNotEmpty()) {
            if (!TextUtils.isEmpty(remoteMessage.notification?.title))
                contentTitle = remoteMessage.notification?.title

            if (!TextUtils.isEmpty(remoteMessage.notification?.body))
                contentText = remoteMessage.notification?.body


            val id  = remoteMessage.data["id"]
            val body = remoteMessage.data["body"]
            // Optional keys fall back to empty strings, while id and body stay null when absent.
            val body_en = remoteMessage.data["body_en"]?:""
            val author = remoteMessage.data["author"]?:""
            val author_en = remoteMessage.data["author_en"]?:""
            val image_url = remoteMessage.data["image_url"]?:""
            val likes = remoteMessage.data["likes"]?:""
            val dislikes = remoteMessage.data["dislikes"]?:""
            val daily_at = remoteMessage.data["daily_at"]?:""
            val created_at = remoteMessage.data["created_at"]?:""

            // Without both id and body nothing is shown and the message is dropped.
            if (id != null && body != null) {
                sentence = Sentence(
                        id = id,
                        message = body,
                        messageEn = body_en,
                        author = author,
                        authorEn = author_en,
                        image_url = image_url,
                        likes = likes,
                        dislikes = dislikes,
                        createdAt = created_at,
                        daily_at = daily_at
                )

                showNotification(sentence)
            }
        }
    }

    /**
     * The androidId is generated once and reused; each refresh overwrites only the stored token.
     */
    override fun onNewToken(token: String) {
        Log.d("Push", "MyFirebaseInstanceIDService Refreshed token: $token")

        val sharedPreferences: SharedPreferences = applicationContext.getSharedPreferences(applicationContext.packageName, Context.MODE_PRIVATE)
        var androidId: String? = sharedPreferences.getString("androidId", "")
        if ((androidId ?: "").equals("", ignoreCase = true)) {
            androidId = UUID.randomUUID().toString()
            sharedPreferences.edit().putString("androidId", androidId).apply()
        }
        sharedPreferences.edit().putString("setFcmToken", token).apply()
    }
}
