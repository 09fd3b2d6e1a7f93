package com.garridor.apps.ui.activities.language

import com.garridor.apps.prefs.PreferencesManager
import com.garridor.apps.navigation.detail.DetailPresenter as Navigator

class LanguagePresenter constructor(
    view: LanguageView,
    private val router: Navigator,
    preferencesHelper: PreferencesManager
) {

    fun init() {

    }

    /**
     * Confirming and skipping both end in router.refresh(), so the next step is the same either
     * way.
     */
    fun goBack() {
        router.refresh()
    }

    fun skipLanguage() {
        router.refresh()
    }
}
