/*
 * Builds the screen's navigator and presenter: the same ToolsActivity is wrapped by
 * ActivityNavigator and also passed as the presenter's ToolsView.
 */
package com.garridor.apps.ui.activities.tools

import com.garridor.apps.prefs.PreferencesManager
import com.garridor.apps.core.network.interactor.SentenceInteractor
import com.garridor.apps.navigation.ActivityNavigator
import com.garridor.apps.navigation.detail.Navigator

class ToolsModule {

    fun provideRouter(activity: ToolsActivity): Navigator = ActivityNavigator(activity)

    fun providePresenter(activity: ToolsActivity, router: Navigator, sentencesUseCase: SentenceInteractor, preferencesHelper: PreferencesManager): ToolsPresenter =
        ToolsPresenter(activity, router, sentencesUseCase, preferencesHelper)

}
