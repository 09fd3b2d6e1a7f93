package com.garridor.apps.ui.activities.detail;

import com.garridor.apps.navigation.detail.Navigator;

/**
 * This class provides {@link DetailPresenter} object.
 */
public final class DetailPresenterFactory implements dagger.internal.Factory<DetailPresenter>
{
    private final DetailModule module;
    private final javax.inject.Provider<DetailActivity> activity;
    private final javax.inject.Provider<Navigator> router;

    public DetailPresenterFactory(
            final DetailModule module,
            final javax.inject.Provider<DetailActivity> activity,
            final javax.inject.Provider<Navigator> router)
    {
        this.module = module;
        this.activity = activity;
        this.router = router;
    }

    /**
     * Each call fetches the activity and router again before building.
     */
    @Override
    public DetailPresenter get()
    {
        return providePresenter(module, activity.get(), router.get());
    }

    public static DetailPresenterFactory create(
            final DetailModule module,
            final javax.inject.Provider<DetailActivity> activity,
            final javax.inject.Provider<Navigator> router)
    {
        return new DetailPresenterFactory(module, activity, router);
    }

    /**
     * The presenter comes from the module's providePresenter, which is given both the activity
     * and the Navigator.
     */
    public static DetailPresenter providePresenter(
            final DetailModule module,
            final DetailActivity activity,
            final Navigator router)
    {
        return dagger.internal.Preconditions.checkNotNull(module.providePresenter(activity, router));
    }
}
