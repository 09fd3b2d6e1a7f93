/*
 * Builds the detail screen's router and presenter, passing the same activity as the navigator's
 * host and as the presenter's view.
 */
package com.garridor.apps.ui.activities.detail

import com.garridor.apps.navigation.ActivityNavigator
import com.garridor.apps.navigation.detail.Navigator

class DetailModule {

    fun provideRouter(activity: DetailActivity): Navigator {
        return ActivityNavigator(activity)
    }

    fun providePresenter(
        activity: DetailActivity,
        router: Navigator
    ): DetailPresenter {
        return DetailPresenter(activity, router)
    }

}
