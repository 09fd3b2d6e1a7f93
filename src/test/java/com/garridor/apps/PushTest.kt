/*
 * Feeds push events to the messaging services, built through Robolectric, and checks what reaches
 * the NotificationManager shadow and the stored preferences. A complete message must produce
 * exactly one notification on a registered channel, and tapping it opens DetailActivity with the
 * sentence. Incomplete data produces no notification. Token callbacks from both service classes
 * store the token while keeping one device id, and MainActivity started with sentence extras opens
 * that sentence.
 */
package com.garridor.apps

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import com.garridor.apps.data.model.Sentence
import com.garridor.apps.ui.activities.detail.DetailActivity
import com.garridor.apps.ui.activities.main.MainActivity
import com.garridor.apps.ui.notification.MyFirebaseInstanceIDService
import com.garridor.apps.ui.notification.MyFirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class PushTest : AppTest() {

    /**
     * These are getters, so each access reads the current system service and its shadow.
     */
    private val manager get() = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    private val notifications get() = shadowOf(manager)

    @Test
    fun aMessageBecomesANotificationThatOpensItsDetail() {
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        // The data carries id, the Spanish body and body_en. The title and text are passed
        // separately and become the notification's title and text.
        service.onMessageReceived(RemoteMessage("sender",
            mapOf("id" to "7", "body" to "Nunca es tarde", "body_en" to "Never too late"), "Frase del día", "Nunca es tarde"))

        val notification = notifications.allNotifications.single()
        assertEquals("Frase del día", shadowOf(notification).contentTitle)
        assertEquals("Nunca es tarde", shadowOf(notification).contentText)
        // The channel must exist on the manager, because Android 8 and later drop notifications
        // posted to an unknown channel.
        assertNotNull(manager.getNotificationChannel(notification.channelId))
        // The last intent saved in the PendingIntent shadow is the one a tap would start. Its
        // Sentence extra also carries the English body.
        val opened = shadowOf(notification.contentIntent).savedIntents.last()
        assertEquals(DetailActivity::class.java.name, opened.component!!.className)
        @Suppress("DEPRECATION")
        assertEquals("Never too late", (opened.getSerializableExtra("extra_sentence") as Sentence).bodyEn)
    }

    @Test
    fun aMessageWithoutIdOrBodyShowsNothing() {
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        // One message lacks an id and the other lacks a body, and neither may post a notification.
        service.onMessageReceived(RemoteMessage("sender", mapOf("body" to "Sin id"), null, null))
        service.onMessageReceived(RemoteMessage("sender", mapOf("id" to "7"), null, null))
        assertTrue(notifications.allNotifications.isEmpty())
    }

    @Test
    fun aNewTokenIsStoredWithADeviceId() {
        Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get().onNewToken("token-1")
        assertEquals("token-1", prefs.fcmToken)
        val id = prefs.androidId
        // The id has 36 characters, the length of a UUID string. The second service's token
        // replaces the first, while the device id stays the same.
        assertEquals(36, id.length)
        Robolectric.buildService(MyFirebaseInstanceIDService::class.java).create().get().onNewToken("token-2")
        assertEquals("token-2", prefs.fcmToken)
        assertEquals(id, prefs.androidId)
    }

    @Test
    fun theListStartedWithSentenceExtrasOpensThatSentence() {
        // With one ad every sentence, the first opened sentence is at an ad boundary before any ad has loaded.
        prefs.setCountAds(1)
        // With id and body extras, launching the list starts DetailActivity with that sentence
        // straight away.
        val intent = Intent(app, MainActivity::class.java).putExtra("id", "7").putExtra("body", "Nunca es tarde")
        val main = launch(MainActivity::class.java, intent)
        val opened = org.robolectric.Shadows.shadowOf(main).nextStartedActivity
        assertEquals(DetailActivity::class.java.name, opened.component!!.className)
        @Suppress("DEPRECATION")
        assertEquals("Nunca es tarde", (opened.getSerializableExtra("extra_sentence") as Sentence).body)
    }
}
