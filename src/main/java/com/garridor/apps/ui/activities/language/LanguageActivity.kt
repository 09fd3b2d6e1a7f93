/*
 * Asks for the app language once, on flavors where isBonitaFlavor or isCelebreFlavor holds.
 * Otherwise it goes straight to the presenter's skip path. When the picker is shown, the language
 * from the device locale is selected first. Taps on either row change selectedLanguage, which the
 * confirm button writes to preferences before the presenter moves on. Both confirming and skipping
 * end in the presenter's navigation call.
 */
package com.garridor.apps.ui.activities.language

import android.os.Bundle
import android.view.Menu
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.garridor.apps.frases.bonitas.R.id as ViewIds
import com.garridor.apps.prefs.PreferencesManager
import com.garridor.apps.frases.bonitas.R
import com.garridor.apps.ui.base.BaseActivity
import com.garridor.apps.security.isBonitaFlavor
import com.garridor.apps.security.isCelebreFlavor
import com.garridor.apps.security.setSafeClickListener
import java.util.Locale
import javax.inject.Inject

class LanguageActivity : BaseActivity(), LanguageView {

    @Inject lateinit var mPresenter: LanguagePresenter
    @Inject lateinit var preferencesHelper: PreferencesManager

    /**
     * Only "en" or "es" once initViews has run. Until then it is null, and a null value makes the
     * confirm button do nothing.
     */
    private var selectedLanguage: String? = null

    /**
     * Init the views and listeners
     */
    private fun initViews() {
        findViewById<LinearLayout>(ViewIds.languageEn).setSafeClickListener { 
            updateLanguageUi("en")
        }
        findViewById<LinearLayout>(ViewIds.languageEs).setSafeClickListener { 
            updateLanguageUi("es")
        }

        // The device language picks the starting choice: a Spanish locale whose language code
        // starts with "es" selects Spanish, and any other language, such as "fr", selects English.
        val langPref = Locale.getDefault().getLanguage()
        if (langPref.startsWith("es")) {
            updateLanguageUi("es")
        } else {
            updateLanguageUi("en")
        }

        findViewById<Button>(ViewIds.confirmLanguageButton).setSafeClickListener { 
            // The language and the changed flag are saved before the presenter navigates, so the
            // next onCreate sees isLanguageChanged and skips the picker.
            selectedLanguage?.let { lang ->
                preferencesHelper.setLanguage(lang)
                preferencesHelper.setLanguageChanged(true)
                mPresenter.confirmLanguage()
            }
        }
    }

    /**
     * Update the selection UI
     *
     * @param lang the new language selection
     */
    private fun updateLanguageUi(lang: String?) {
        // Each branch colors one label with the accent color and the other white, and shows one
        // check mark. Any value other than "en" or "es" changes nothing, not even the selection.
        when (lang) {
            "en" -> {
                findViewById<TextView>(ViewIds.languageEnTextView).setTextColor(ContextCompat.getColor(this, R.color.colorAccent))
                findViewById<TextView>(ViewIds.languageEsTextView).setTextColor(ContextCompat.getColor(this, R.color.white))
                findViewById<ImageView>(ViewIds.languageEnCheckImageView).setVisibility(View.VISIBLE)
                findViewById<ImageView>(ViewIds.languageEsCheckImageView).setVisibility(View.INVISIBLE)
                selectedLanguage = "en"
            }
            "es" -> {
                findViewById<TextView>(ViewIds.languageEsTextView).setTextColor(ContextCompat.getColor(this, R.color.colorAccent))
                findViewById<TextView>(ViewIds.languageEnTextView).setTextColor(ContextCompat.getColor(this, R.color.white))
                findViewById<ImageView>(ViewIds.languageEsCheckImageView).setVisibility(View.VISIBLE)
                findViewById<ImageView>(ViewIds.languageEnCheckImageView).setVisibility(View.INVISIBLE)
                selectedLanguage = "es"
            }
        }
    }

    /**
     * Lifecycle method
     *
     * @param savedInstanceState
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.select_language)

        // For example, on a matching flavor where the language has already been chosen once, the
        // result is false, so the picker's views are never set up.
        val shouldShowLanguageSelection = (isBonitaFlavor() || isCelebreFlavor())
            && !preferencesHelper.isLanguageChanged

        if (shouldShowLanguageSelection) {
            initViews()
            mPresenter.init()
        } else {
            // The layout is already set, but no listeners or preselection are set up on this path.
            mPresenter.skipLanguage()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        return true
    }
}
