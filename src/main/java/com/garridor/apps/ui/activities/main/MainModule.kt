/*
 * Builds the main screen's dependencies: provideRouter wraps the activity in an ActivityNavigator,
 * and providePresenter passes the activity as the MainView, together with the router, context,
 * interactor and preferences, to MainPresenter.
 */
package com.garridor.apps.ui.activities.main

import android.content.Context
import com.garridor.apps.prefs.PreferencesManager
import com.garridor.apps.core.network.interactor.SentenceInteractor
import com.garridor.apps.navigation.ActivityNavigator
import com.garridor.apps.navigation.detail.Navigator

class MainModule {

    fun provideRouter(activity: MainActivity): Navigator {
        return ActivityNavigator(activity)
    }

    fun providePresenter(activity: MainActivity, context: Context, router: Navigator, sentencesUseCase: SentenceInteractor, preferencesHelper: PreferencesManager): MainPresenter {
        return MainPresenter(activity, router, context, sentencesUseCase, preferencesHelper)
    }
}
