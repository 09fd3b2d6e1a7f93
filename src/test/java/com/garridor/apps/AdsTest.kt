/*
 * Checks the app's ad features on MyApplication under Robolectric: ad consent, the interstitial
 * that delays a row's detail, the detail's day limit for interstitials and the rate prompt. Each
 * test drives MainActivity or DetailActivity through the AppTest helpers and then reads the
 * PreferencesManager fields that the app writes. Play services come from the PlayServicesOnDevice
 * shadow, and the com.google.android.gms.common package is instrumented for it.
 */
package com.garridor.apps

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.garridor.apps.data.model.Sentence
import com.garridor.apps.frases.bonitas.R
import com.garridor.apps.ui.activities.detail.DetailActivity
import com.garridor.apps.ui.activities.main.MainActivity
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [PlayServicesOnDevice::class], instrumentedPackages = ["com.google.android.gms.common"])
class AdsTest : AppTest() {
    /**
     * One day in milliseconds: 24 * 60 * 60 * 1000 = 86,400,000.
     */
    private val day = 24 * 60 * 60 * 1000L

    @Test
    fun consentIsAskedAndStoredAndTheBannerShows() {
        // Before any consent status is set, neither consent flag is stored, yet the banner is
        // already visible.
        val main = mainWithRows()
        assertFalse(prefs.isConsent)
        assertFalse(prefs.isConsentShowed)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.banner).visibility)

        // Each mainWithRows call launches a new MainActivity, which reads the status again.
        // NON_PERSONALIZED marks consent as shown but leaves isConsent false.
        ConsentInformation.getInstance(app).setConsentStatus(ConsentStatus.NON_PERSONALIZED)
        mainWithRows()
        assertFalse(prefs.isConsent)
        assertTrue(prefs.isConsentShowed)

        // With isConsentShowed cleared, a PERSONALIZED status sets both flags on the next launch.
        prefs.isConsentShowed = false
        ConsentInformation.getInstance(app).setConsentStatus(ConsentStatus.PERSONALIZED)
        mainWithRows()
        assertTrue(prefs.isConsent)
        assertTrue(prefs.isConsentShowed)
    }

    @Test
    fun anInterstitialComesBeforeASentenceAtAPageBoundary() {
        // This runs before the first screen opens, as restartBackend requires. It uses 10 rows per
        // page, an ad count of 2 and 1 day. waitFor then holds until the app has stored that
        // count.
        restartBackend(10, 2, 1)
        val main = mainWithRows()
        waitFor("the ad count") { prefs.countAds == 2 }
        val row = row(main, 0)
        row.isPressed = true
        row.performClick()
        // Right after the click nothing has started. DetailActivity is started only once the
        // looper runs the queued work.
        assertNull(shadowOf(main).peekNextStartedActivity())
        idle()
        assertEquals(DetailActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun theDetailShowsAnInterstitialAtMostEveryDaysAds() {
        val sentence = Sentence("3", "Sonríe", "Smile", "Proverbio", "Proverb", "", "9", "0", "2026-12-14", "")
        val intent = Intent(app, DetailActivity::class.java).putExtra("extra_sentence", sentence)
        // The detail leaves a last-shown time of Long.MAX_VALUE / 2 unchanged, so that launch
        // records no new interstitial.
        prefs.setDateLastAdsShown(Long.MAX_VALUE / 2)
        launch(DetailActivity::class.java, intent)
        idle()
        assertEquals(Long.MAX_VALUE / 2, prefs.getDateLastAdsShown(0))

        // -2 * day = -172,800,000 ms, two days before clock zero. Opening the detail rewrites the
        // time to a non-negative value, so this launch records an interstitial.
        prefs.setDateLastAdsShown(-2 * day)
        launch(DetailActivity::class.java, intent)
        idle()
        assertTrue(prefs.getDateLastAdsShown(0) >= 0)
    }

    @Test
    fun theRatePromptComesAfterTwoDaysAndRatingOpensTheStore() {
        // -49 hours = -176,400,000 ms, which is over 48 hours before clock zero. This is enough
        // for MainActivity to show the rate prompt on launch.
        prefs.dateLastRating = -49 * 60 * 60 * 1000L
        val main = mainWithRows()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(main.getString(R.string.rate_body), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // Back does not dismiss the prompt; only its buttons do.
        dialog.onBackPressed()
        assertTrue(dialog.isShowing)
        // The rate action sits on the negative button, labelled rate_button2.
        val rate = dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
        assertEquals(main.getString(R.string.rate_button2), rate.text.toString())
        rate.performClick()
        idle()
        assertFalse(prefs.isRatingPending)
        val store = shadowOf(main).nextStartedActivity
        assertEquals("market://details?id=" + app.packageName, store.data.toString())
    }
}
