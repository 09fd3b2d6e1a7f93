package com.garridor.apps

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.android.billingclient.api.BillingStore
import com.garridor.apps.prefs.PreferencesManager
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import quotes.QuotesBackend

/**
 * Runs the app as MyApplication from the manifest, in the dev environment, against the backend
 * stand-in on 127.0.0.1, which the base_url preference points at.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    lateinit var backend: QuotesBackend
    val app: MyApplication get() = RuntimeEnvironment.getApplication() as MyApplication
    val prefs: PreferencesManager get() = app.preferences

    @Before
    fun startBackend() {
        backend = QuotesBackend(0, 10, 5, 1)
        prefs.baseUrl = backend.baseUrl()
        BillingStore.clear()
    }

    @After
    fun stopBackend() {
        backend.stop()
    }

    /** Runs the main looper until the condition holds, as the app's callbacks arrive on it. */
    fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "Timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    fun <T : Activity> launch(type: Class<T>, intent: Intent? = null): T {
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** Starts the activity that [from] asked Android to start, as Android would. */
    fun follow(from: Activity): Activity {
        val intent = shadowOf(from).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return launch(type, intent)
    }
}
