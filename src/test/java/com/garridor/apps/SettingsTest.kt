/*
 * Covers the startup ping and the settings screen. The first test pins the exact fields of the
 * ping and the ad counts stored from its answer. The second changes the time, the language and the
 * notification switch in ToolsActivity, then waits for a ping that reflects each change. The token
 * and the pings arrive asynchronously, so every check that depends on the backend goes through
 * waitFor.
 */
package com.garridor.apps

import android.app.Activity
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.garridor.apps.frases.bonitas.R
import com.garridor.apps.ui.activities.tools.ToolsActivity
import com.google.firebase.iid.FirebaseInstanceId
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class SettingsTest : AppTest() {

    @Test
    fun startRegistersTheDeviceAndStoresTheAdCounts() {
        // The last two arguments are the ad counts expected below: countAds 3 and getDaysAds(1) 2.
        restartBackend(10, 3, 2)
        prefs.setLanguage("es")
        mainWithRows()
        waitFor("the ping") { backend.pings.isNotEmpty() }
        val ping = backend.pings[0]
        assertTrue(prefs.androidId.matches(Regex("[0-9a-f-]{36}")))
        var token = ""
        // The token comes from FirebaseInstanceId's asynchronous task. It is read through a
        // success listener and awaited before the comparison.
        FirebaseInstanceId.getInstance().instanceId.addOnSuccessListener { token = it.token }
        waitFor("the token") { token.isNotEmpty() }
        assertEquals(token, prefs.fcmToken)
        // The ping body must match this map exactly, with no extra or missing keys. Premium is
        // sent as the string false, and daily_at is taken from prefs.
        assertEquals(mapOf("is_premium" to "false", "device_id" to prefs.androidId, "fcm_token" to token,
            "daily_at" to prefs.notificationTime, "apk_id" to app.packageName, "locale" to "es"), ping)
        waitFor("the ad counts") { prefs.countAds == 3 }
        assertEquals(2, prefs.getDaysAds(1))
    }

    @Test
    fun notificationTimeAndLanguageAreStoredAndSentAgain() {
        val main = mainWithRows()
        // Tools opens for a result with request code 2, and the test builds the activity from the
        // recorded intent.
        shadowOf(main).clickMenuItem(R.id.menu_tools)
        val request = shadowOf(main).nextStartedActivityForResult
        assertEquals(2, request.requestCode)
        val tools = start(request.intent) as ToolsActivity
        val switch = tools.findViewById<SwitchCompat>(R.id.switchNotif)
        // The defaults are notifications on, a time of 10:00 and a visible language choice.
        assertTrue(switch.isChecked)
        assertEquals("10:00", tools.findViewById<TextView>(R.id.horaEdittext).text.toString())
        assertEquals(View.VISIBLE, tools.findViewById<View>(R.id.toolsWrapperLanguages).visibility)

        tap(tools.findViewById(R.id.relativeHour))
        val picker = ShadowDialog.getLatestDialog() as TimePickerDialog
        // Setting 21:30 and pressing OK stores the hour and minute. The ping is matched against
        // prefs.notificationTime rather than 21:30 because that value is sent in UTC, as
        // DataRulesTest shows.
        picker.updateTime(21, 30)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals("21:30", tools.findViewById<TextView>(R.id.horaEdittext).text.toString())
        assertEquals(21, prefs.notificationHour)
        assertEquals(30, prefs.notificationMinute)
        waitFor("the ping with the new time") { backend.pings.any { it["daily_at"] == prefs.notificationTime } }

        tools.findViewById<RadioButton>(R.id.enRadioButton).performClick()
        assertEquals("en", prefs.getLanguage())
        waitFor("the ping in English") { backend.pings.any { it["locale"] == "en" } }

        // Switching notifications off sends a ping with an empty daily_at, and last() requires it
        // to be the most recent ping.
        switch.performClick()
        assertFalse(prefs.isNotificationsEnabled)
        waitFor("the ping without time") { backend.pings.last()["daily_at"] == "" }

        // Back returns RESULT_OK with refresh set to true, in the same way as favourites.
        tools.onBackPressed()
        assertEquals(Activity.RESULT_OK, shadowOf(tools).resultCode)
        assertTrue(shadowOf(tools).resultIntent.getBooleanExtra("refresh", false))
    }
}
