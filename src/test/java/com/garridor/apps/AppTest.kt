package com.garridor.apps

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingStore
import com.garridor.apps.frases.bonitas.R
import com.garridor.apps.prefs.PreferencesManager
import com.garridor.apps.ui.activities.main.MainActivity
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import quotes.QuotesBackend
import java.time.Duration

/**
 * Runs the app as MyApplication from the manifest, in the dev environment, against the backend
 * stand-in on 127.0.0.1, which the app's base_url setting points at.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    lateinit var backend: QuotesBackend
    val app: MyApplication get() = RuntimeEnvironment.getApplication() as MyApplication
    val prefs: PreferencesManager get() = app.preferences

    @Before
    fun startBackend() {
        restartBackend(10, 5, 1)
        BillingStore.clear()
        // The app ignores a second menu tap or billing answer within a second of the first.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5))
    }

    @After
    fun stopBackend() {
        backend.stop()
    }

    /** A backend with other settings; call it before the first screen opens. */
    fun restartBackend(perPage: Int, countAds: Int, daysAds: Int) {
        if (::backend.isInitialized) backend.stop()
        backend = QuotesBackend(0, perPage, countAds, daysAds)
        prefs.baseUrl = backend.baseUrl()
    }

    /** Runs the main looper until the condition holds, as the app's callbacks arrive on it. */
    fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "Timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun <T : Activity> launch(type: Class<T>, intent: Intent? = null): T {
        return Robolectric.buildActivity(type, intent).setup().visible().get()
    }

    /** Opens the activity that an intent names, as Android does. */
    fun start(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        return launch(Class.forName(intent.component!!.className) as Class<Activity>, intent)
    }

    /** Opens the activity that [from] asked Android to start. */
    fun follow(from: Activity): Activity = start(shadowOf(from).nextStartedActivity)

    /** A user's tap: the app's safe click listener only acts on a pressed view. */
    fun tap(view: View) {
        view.isPressed = true
        view.performClick()
        idle()
    }

    fun mainWithRows(count: Int = 10): MainActivity {
        val main = launch(MainActivity::class.java)
        waitFor("$count rows") { list(main).adapter!!.itemCount == count }
        idle()
        return main
    }

    fun list(activity: Activity): RecyclerView =
        activity.findViewById(R.id.mainRecyclerView) ?: activity.findViewById(R.id.recyclerViewFavorite)

    fun row(activity: Activity, position: Int): View {
        val list = list(activity)
        list.scrollToPosition(position)
        idle()
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    fun text(view: View, id: Int): String = view.findViewById<TextView>(id).text.toString()
}
