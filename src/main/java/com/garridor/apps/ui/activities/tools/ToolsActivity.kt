/*
 * Runs the notification settings screen. It has a switch that turns notifications on or off, a row
 * that opens the presenter's time picker and the text showing the chosen hour. It also has two
 * language radio buttons, which are made visible only for the Bonita and Celebre flavors. Switch
 * changes and language clicks write to PreferencesManager and then ask ToolsPresenter to register
 * the device again. The presenter answers through ToolsView with showHour and onSettingsUpdated.
 * On back, a "refresh" result is returned when the language changed while the screen was open.
 */
package com.garridor.apps.ui.activities.tools

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import com.garridor.apps.AppUtils
import com.garridor.apps.frases.bonitas.R.id as ViewIds
import com.garridor.apps.prefs.PreferencesManager
import com.garridor.apps.frases.bonitas.R
import com.garridor.apps.ui.base.BaseActivity
import com.garridor.apps.security.isBonitaFlavor
import com.garridor.apps.security.isCelebreFlavor
import com.garridor.apps.security.setSafeClickListener

class ToolsActivity : BaseActivity(), ToolsView {

    /**
     * Must be assigned before onCreate, since initViews and attachActivity read it; reading an
     * unassigned lateinit throws UninitializedPropertyAccessException.
     */
    lateinit var mPresenter: ToolsPresenter

    lateinit var preferencesHelper: PreferencesManager

    /**
     * Language picked on this screen, compared with savedLanguage in onBackPressed to decide
     * whether to return a refresh result.
     */
    private var selectedLanguage: String? = null
    private var savedLanguage: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tools)
        initViews()
        mPresenter.attachActivity(this)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        return true
    }

    /**
     * Only the home arrow is handled; any other item returns false without reaching the
     * superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }

        return false
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        super.onPrepareOptionsMenu(menu)
        return true
    }

    private fun initViews() {
        supportActionBar?.title = getString(R.string.activity_notifications)

        val switchNotif = findViewById<SwitchCompat>(ViewIds.switchNotif)
        // The listener is attached before the saved state is applied below. If the stored value is
        // true, checking the switch fires it once at startup, which stores the flag again and
        // calls saveHour.
        switchNotif.setOnCheckedChangeListener { _, isChecked ->
            preferencesHelper.isNotificationsEnabled = isChecked
            updateHourTextColor()
            mPresenter.saveHour(preferencesHelper.notificationTime)
        }

        val relativeHour = findViewById<LinearLayout>(ViewIds.relativeHour)
        relativeHour.setSafeClickListener { mPresenter.showTimePicker() }

        switchNotif.isChecked = preferencesHelper.isNotificationsEnabled

        val horaEdittext = findViewById<TextView>(ViewIds.horaEdittext)
        horaEdittext.text = AppUtils.formatTime(
            preferencesHelper.notificationHour,
            preferencesHelper.notificationMinute
        )
        // Runs after the switch gets its stored state, so the hour text colour matches it.
        updateHourTextColor()

        // Languages
        if(isBonitaFlavor() || isCelebreFlavor()) {

            val toolsWrapperLanguage = findViewById<LinearLayout>(ViewIds.toolsWrapperLanguages)
            toolsWrapperLanguage.visibility = View.VISIBLE

            // onBackPressed compares this with selectedLanguage, which starts as the same value
            // and changes when a language radio button is clicked.
            savedLanguage = preferencesHelper.getLanguage()
            selectedLanguage = savedLanguage

            // A stored language other than "es" or "en" leaves both radio buttons unchecked.
            if(preferencesHelper.getLanguage() == "es") {
                val essBtn = findViewById<RadioButton>(ViewIds.esRadioButton)
                essBtn.isChecked = true
            } else if(preferencesHelper.getLanguage() == "en") {
                val enBtn = findViewById<RadioButton>(ViewIds.enRadioButton)
                enBtn.isChecked = true
            }
        }
    }

    /**
     * Reads the switch from the view instead of preferences: primary_text colour when checked,
     * secondary_text otherwise.
     */
    private fun updateHourTextColor() {
        val hour: TextView
        if (findViewById<SwitchCompat>(ViewIds.switchNotif).isChecked) {
            hour = findViewById(ViewIds.horaEdittext)
            hour.setTextColor(ContextCompat.getColor(this, R.color.primary_text))
        } else {
            hour = findViewById(ViewIds.horaEdittext)
            hour.setTextColor(ContextCompat.getColor(this, R.color.secondary_text))
        }
    }

    /**
     * The choice is saved at once, not on leaving the screen; syncHour then re-registers the
     * device with the stored hour.
     */
    fun onEsButtonClicked(view: View) {
        selectedLanguage = "es"
        preferencesHelper.setLanguage(selectedLanguage!!)
        mPresenter.syncHour()
    }

    fun onEnButtonClicked(view: View) {
        selectedLanguage = "en"
        preferencesHelper.setLanguage(selectedLanguage!!)
        mPresenter.syncHour()
    }

    /**
     * Runs after a time is picked and forces notifications on. If the switch was off, checking it
     * also fires its listener, which calls saveHour as well.
     */
    override fun onSettingsUpdated() {
        preferencesHelper.isNotificationsEnabled = true
        findViewById<SwitchCompat>(ViewIds.switchNotif).isChecked = preferencesHelper.isNotificationsEnabled
        updateHourTextColor()

        Toast.makeText(this, resources.getString(R.string.settings_updated), Toast.LENGTH_LONG).show()
    }

    override fun showHour(hour: String) {
        val horaEdittext = findViewById<TextView>(ViewIds.horaEdittext)
        horaEdittext.text = hour
    }

    override fun onBackPressed() {
        // For example, if the screen opened with "es" and the user tapped English,
        // selectedLanguage is "en", so RESULT_OK with refresh=true is set. Tapping English and
        // then Spanish again sets nothing.
        if((isBonitaFlavor() || isCelebreFlavor()) && savedLanguage != selectedLanguage) {

            val i = Intent()
            i.putExtra("refresh", true)

            // When this activity is embedded in a parent activity, the result is set on the
            // parent.
            if (parent == null) {
                setResult(RESULT_OK, i)
            } else {
                parent.setResult(RESULT_OK, i)
            }
        }

        // Called after setResult so the result is in place before the activity finishes.
        super.onBackPressed()
    }
}
