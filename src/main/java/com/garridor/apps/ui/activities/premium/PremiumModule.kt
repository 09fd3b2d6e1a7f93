package com.garridor.apps.ui.activities.premium

import com.garridor.apps.navigation.ActivityNavigator
import com.garridor.apps.navigation.DetailPresenter
import com.garridor.apps.prefs.PreferencesManager
import com.garridor.apps.di.interactor.SentenceRepository
import dagger.Module
import dagger.Provides

@Module
class PremiumModule {

    @Provides
    fun providePresenter(
        activity: PremiumActivity,
        router: DetailPresenter,
        sentencesUseCase: SentenceRepository,
        preferencesHelper: PreferencesManager
    ): PremiumPresenter {
        return PremiumPresenter(activity, router, sentencesUseCase,preferencesHelper)
    }

    @Provides
    fun provideRouter(activity: PremiumActivity): DetailPresenter =
        ActivityNavigator(activity)

}
