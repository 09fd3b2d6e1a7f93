/*
 * Builds the favorites screen's router and presenter. The activity acts as the navigator's host
 * and as the presenter's view, and the presenter also gets the sentence interactor and preferences
 * manager it uses to load favorites and send likes.
 */
package com.garridor.apps.ui.activities.favorite

import com.garridor.apps.prefs.PreferencesManager
import com.garridor.apps.core.network.interactor.SentenceInteractor
import com.garridor.apps.navigation.ActivityNavigator
import com.garridor.apps.navigation.detail.Navigator

class FavoriteModule {

    fun provideRouter(activity: FavoriteActivity): Navigator {
        return ActivityNavigator(activity)
    }

    fun providePresenter(
        activity: FavoriteActivity,
        router: Navigator,
        sentencesUseCase: SentenceInteractor,
        preferencesHelper: PreferencesManager
    ): FavoritePresenter {
        return FavoritePresenter(activity, router, sentencesUseCase, preferencesHelper)
    }

}
