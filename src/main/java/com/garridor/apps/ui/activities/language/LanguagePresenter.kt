package com.garridor.apps.ui.activities.language

import com.garridor.apps.prefs.PreferencesManager
import com.garridor.apps.navigation.detail.Navigator

class LanguagePresenter constructor(
    view: LanguageView,
    private val router: Navigator,
    preferencesHelper: PreferencesManager
) {

    fun init() {

    }

    /**
     * Confirming and skipping both end in router.showMain(), so the next step is the same either
     * way.
     */
    fun confirmLanguage() {
        router.showMain()
    }

    fun skipLanguage() {
        router.showMain()
    }
}
