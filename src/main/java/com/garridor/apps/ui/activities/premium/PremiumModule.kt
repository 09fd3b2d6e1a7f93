/*
 * Dagger module for the premium screen: the activity itself is supplied as the presenter's view,
 * and the router is an ActivityNavigator built around that same activity.
 */
package com.garridor.apps.ui.activities.premium

import com.garridor.apps.navigation.ActivityNavigator
import com.garridor.apps.navigation.detail.Navigator
import com.garridor.apps.prefs.PreferencesManager
import com.garridor.apps.core.network.interactor.SentenceInteractor
import dagger.Module
import dagger.Provides

@Module
class PremiumModule {

    @Provides
    fun providePresenter(
        activity: PremiumActivity,
        router: Navigator,
        sentencesUseCase: SentenceInteractor,
        preferencesHelper: PreferencesManager
    ): PremiumPresenter {
        return PremiumPresenter(activity, router, sentencesUseCase,preferencesHelper)
    }

    @Provides
    fun provideRouter(activity: PremiumActivity): Navigator =
        ActivityNavigator(activity)

}
