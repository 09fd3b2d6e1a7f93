/*
 * Builds the language screen's router and presenter, with the activity acting as the navigator's
 * host and as the presenter's view, plus the preferences manager.
 */
package com.garridor.apps.ui.activities.language

import com.garridor.apps.prefs.PreferencesManager
import com.garridor.apps.navigation.ActivityNavigator
import com.garridor.apps.navigation.detail.Navigator

class LanguageModule {

    fun provideRouter(activity: LanguageActivity): Navigator {
        return ActivityNavigator(activity)
    }

    fun providePresenter(
        activity: LanguageActivity,
        router: Navigator,
        preferencesHelper: PreferencesManager
    ): LanguagePresenter {
        return LanguagePresenter(activity, router, preferencesHelper)
    }

}
