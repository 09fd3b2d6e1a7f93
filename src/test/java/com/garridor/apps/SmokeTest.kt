package com.garridor.apps

import android.content.Intent
import com.garridor.apps.ui.activities.language.LanguageActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SmokeTest {
    @Test
    fun starts() {
        val activity = Robolectric.buildActivity(LanguageActivity::class.java).setup().get()
        println("started " + activity)
    }
}
