package com.garridor.apps.example

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.garridor.apps.MyApplication
import com.garridor.apps.frases.bonitas.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import quotes.QuotesBackend
import java.io.File
import java.io.FileOutputStream

/**
 * Does the host's part of a start: Android creates MyApplication from the manifest and launches
 * the launcher activity, here under Robolectric, with the app in its dev environment talking to
 * the backend stand-in. With -Dstart.language=es|en the first-run language screen is confirmed.
 * Prints the texts of the screen in front and writes target/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        val backend = QuotesBackend(0, 10, 5, 1)
        val app = RuntimeEnvironment.getApplication() as MyApplication
        // The app's own setting for its server, as if typed in the url field earlier.
        app.preferences.baseUrl = backend.baseUrl()

        var activity = open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        val language = System.getProperty("start.language")
        if (language != null && activity.findViewById<View>(R.id.confirmLanguageButton) != null) {
            tap(activity.findViewById(if (language == "en") R.id.languageEn else R.id.languageEs))
            tap(activity.findViewById(R.id.confirmLanguageButton))
            activity = open(shadowOf(activity).nextStartedActivity)
        }
        settle()

        println("Screen: " + activity.javaClass.simpleName + " (" + activity.title + ")")
        printTexts(activity.window.decorView)
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/start.png")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: " + file.absolutePath)
        backend.stop()
    }

    private fun open(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(type, intent).setup().visible().get()
        settle()
        return activity
    }

    private fun tap(view: View) {
        view.isPressed = true
        view.performClick()
    }

    /** Runs the main looper until the app's requests and pictures have had time to arrive. */
    private fun settle() {
        repeat(150) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun printTexts(view: View) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) println("  " + view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
