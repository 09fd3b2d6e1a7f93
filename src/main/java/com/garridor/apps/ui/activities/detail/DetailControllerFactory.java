package com.garridor.apps.ui.activities.detail;

/**
 * This class provides {@link DetailPresenter} object.
 */
public final class DetailControllerFactory implements dagger.internal.Factory<DetailPresenter>
{
    private final DetailModule module;
    private final javax.inject.Provider<DetailActivity> activity;
    private final javax.inject.Provider<com.garridor.apps.navigation.detail.DetailPresenter> presenter;

    public DetailControllerFactory(
            final DetailModule module,
            final javax.inject.Provider<DetailActivity> activity,
            final javax.inject.Provider<com.garridor.apps.navigation.detail.DetailPresenter> presenter)
    {
        this.module = module;
        this.activity = activity;
        this.presenter = presenter;
    }

    /**
     * Each call fetches the activity and presenter again before building.
     */
    @Override
    public DetailPresenter get()
    {
        return provideController(module, activity.get(), presenter.get());
    }

    public static DetailControllerFactory create(
            final DetailModule module,
            final javax.inject.Provider<DetailActivity> activity,
            final javax.inject.Provider<com.garridor.apps.navigation.detail.DetailPresenter> presenter)
    {
        return new DetailControllerFactory(module, activity, presenter);
    }

    /**
     * The controller comes from the module's providePresenter, which is given both the activity
     * and the DetailPresenter.
     */
    public static DetailPresenter provideController(
            final DetailModule module,
            final DetailActivity activity,
            final com.garridor.apps.navigation.detail.DetailPresenter presenter)
    {
        return dagger.internal.Preconditions.checkNotNull(module.providePresenter(activity, presenter));
    }
}
