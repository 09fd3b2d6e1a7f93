package com.garridor.apps.ui.activities.detail;

/**
 * This class provides {@link com.garridor.apps.navigation.detail.DetailPresenter} object.
 */
public final class DetailPresenterFactory implements dagger.internal.Factory<com.garridor.apps.navigation.detail.DetailPresenter>
{
    private final DetailModule module;
    private final javax.inject.Provider<DetailActivity> activity;

    public DetailPresenterFactory(
            final DetailModule module,
            final javax.inject.Provider<DetailActivity> activity)
    {
        this.module = module;
        this.activity = activity;
    }

    /**
     * Each call fetches the activity again and calls the module again.
     */
    @Override
    public com.garridor.apps.navigation.detail.DetailPresenter get()
    {
        return providePresenter(module, activity.get());
    }

    public static DetailPresenterFactory create(
            final DetailModule module,
            final javax.inject.Provider<DetailActivity> activity)
    {
        return new DetailPresenterFactory(module, activity);
    }

    /**
     * The DetailPresenter comes from the module's provideRouter, which is given only the activity.
     */
    public static com.garridor.apps.navigation.detail.DetailPresenter providePresenter(
            final DetailModule module,
            final DetailActivity activity)
    {
        return dagger.internal.Preconditions.checkNotNull(module.provideRouter(activity));
    }
}
