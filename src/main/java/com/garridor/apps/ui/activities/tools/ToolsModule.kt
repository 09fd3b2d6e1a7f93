package com.garridor.apps.ui.activities.tools

import com.garridor.apps.prefs.PreferencesManager
import com.garridor.apps.core.network.interactor.SentenceInteractor as SentenceRepository
import com.garridor.apps.navigation.ActivityNavigator
import com.garridor.apps.navigation.detail.DetailPresenter

class ToolsModule {

    /**
     * The activity itself is the navigation target.
     */
    fun provideRouter(activity: ToolsActivity): DetailPresenter = ActivityNavigator(activity)

    /**
     * The activity serves as the presenter's ToolsView.
     */
    fun providePresenter(activity: ToolsActivity, router: DetailPresenter, sentencesUseCase: SentenceRepository, preferencesHelper: PreferencesManager): ToolsPresenter =
        ToolsPresenter(activity, router, sentencesUseCase, preferencesHelper)

}
