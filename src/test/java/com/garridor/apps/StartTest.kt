/*
 * Follows the launcher intent through a first run. LanguageActivity opens with Spanish selected,
 * then English is picked and confirmed, and MainActivity lists English sentences. A second launch,
 * with the language already set, goes straight to MainActivity.
 */
package com.garridor.apps

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.garridor.apps.frases.bonitas.R
import com.garridor.apps.ui.activities.language.LanguageActivity
import com.garridor.apps.ui.activities.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class StartTest : AppTest() {

    @Test
    fun firstRunConfirmsALanguageAndLaterStartsGoStraightToTheList() {
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val language = start(launcher)
        assertTrue(language is LanguageActivity)
        // A selection shows as the accent text colour plus a visible check. The check of the
        // unselected language becomes INVISIBLE, so it keeps its space in the layout.
        val accent = ContextCompat.getColor(app, R.color.colorAccent)
        assertEquals(accent, language.findViewById<TextView>(R.id.languageEsTextView).currentTextColor)
        assertEquals(View.VISIBLE, language.findViewById<View>(R.id.languageEsCheckImageView).visibility)

        tap(language.findViewById(R.id.languageEn))
        assertEquals(accent, language.findViewById<TextView>(R.id.languageEnTextView).currentTextColor)
        assertEquals(View.VISIBLE, language.findViewById<View>(R.id.languageEnCheckImageView).visibility)
        assertEquals(View.INVISIBLE, language.findViewById<View>(R.id.languageEsCheckImageView).visibility)
        tap(language.findViewById(R.id.confirmLanguageButton))

        // Confirming stores en and marks the language as changed before the list opens.
        assertEquals("en", prefs.getLanguage())
        assertTrue(prefs.isLanguageChanged)
        val main = follow(language)
        assertTrue(main is MainActivity)
        waitFor("the list") { list(main).adapter!!.itemCount > 0 }
        assertEquals(" \"Life is beautiful when you know how to look at it\" ", text(row(main, 0), R.id.bodyTextView))

        // The second launch starts MainActivity immediately, which the test checks through the
        // started activity's class name.
        val later = start(launcher)
        assertEquals(MainActivity::class.java.name, org.robolectric.Shadows.shadowOf(later).nextStartedActivity.component!!.className)
    }
}
