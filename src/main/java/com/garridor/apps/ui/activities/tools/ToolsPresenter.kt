/*
 * Drives the notification-hour flow for ToolsView. It opens a 24-hour time picker seeded from the
 * stored hour, stores the chosen time in PreferencesManager and re-registers the device through
 * SentenceInteractor with that time. attachActivity must run before showTimePicker, because the
 * dialog is built with the stored activity. Both registration calls ignore their results.
 */
package com.garridor.apps.ui.activities.tools

import android.app.Activity
import android.app.TimePickerDialog
import com.garridor.apps.AppUtils
import com.garridor.apps.prefs.PreferencesManager
import com.garridor.apps.core.network.interactor.SentenceInteractor
import com.garridor.apps.network.response.AdsCountResponse
import com.garridor.apps.data.remote.ApiCallback
import com.garridor.apps.navigation.detail.Navigator
import java.util.Calendar

class ToolsPresenter(
    private val view: ToolsView,
    private val router: Navigator,
    private val mSentencesUseCase: SentenceInteractor,
    private val preferencesHelper: PreferencesManager
) {
    /**
     * Null until attachActivity is called.
     */
    private var activity: Activity? = null

    fun attachActivity(activity: Activity) {
        this.activity = activity
    }

    /**
     * Method to show a time picker dialog and save the new hour on preferences
     */
    fun showTimePicker() {
        // Stored values pass through a Calendar before seeding the picker; a lenient Calendar
        // rolls out-of-range values over, so hour 10 with minute 75 reads back as 11:15.
        val mcurrentTime = Calendar.getInstance()
        mcurrentTime.set(Calendar.HOUR_OF_DAY, preferencesHelper.notificationHour)
        mcurrentTime.set(Calendar.MINUTE, preferencesHelper.notificationMinute)
        val hour = mcurrentTime.get(Calendar.HOUR_OF_DAY)
        val minute = mcurrentTime.get(Calendar.MINUTE)

        // The final true selects the 24-hour picker.
        val mTimePicker = TimePickerDialog(activity,
                TimePickerDialog.OnTimeSetListener { timePicker, selectedHour, selectedMinute ->
                    view.showHour(AppUtils.formatTime(selectedHour, selectedMinute))

                    // Stored before saveHour below, so notificationTime is read after these
                    // writes.
                    preferencesHelper.notificationHour = selectedHour
                    preferencesHelper.notificationMinute = selectedMinute

                    view.onSettingsUpdated()
                    saveHour(preferencesHelper.notificationTime)
                }, hour, minute, true)

        mTimePicker.show()
    }

    /**
     * Registers the device with the given notification hour
     */
    fun saveHour(time: String) {
        // The time is sent with the premium flag, androidId and FCM token. All three callbacks are
        // empty, so success, errors and unauthorized replies are not reported.
        mSentencesUseCase.registerDevice(preferencesHelper.isPremium, preferencesHelper.androidId, preferencesHelper.fcmToken, time, object : ApiCallback<AdsCountResponse?>() {

            override fun onSuccess(response: AdsCountResponse?) {
            }

            override fun onError(throwable: Throwable) {
            }

            override fun onUnauthorized() {
            }

        })
    }

    /**
     * Registers the device again with the stored notification hour
     */
    fun syncHour() {
        // Same registration as saveHour, but with the notificationTime already stored in
        // preferences.
        mSentencesUseCase.registerDevice(preferencesHelper.isPremium, preferencesHelper.androidId, preferencesHelper.fcmToken, preferencesHelper.notificationTime, object : ApiCallback<AdsCountResponse?>() {

            override fun onSuccess(response: AdsCountResponse?) {
            }

            override fun onError(throwable: Throwable) {
            }

            override fun onUnauthorized() {
            }

        })
    }
}
