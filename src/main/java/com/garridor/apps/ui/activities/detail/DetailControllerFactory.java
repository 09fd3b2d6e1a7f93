package com.garridor.apps.ui.activities.detail;

/**
 * This class provides {@link DetailController} object.
 */
public final class DetailControllerFactory implements f.a.c<DetailController>
{
    private final DetailModule module;
    private final h.a.a<DetailActivity> activity;
    private final h.a.a<com.garridor.apps.navigation.detail.DetailPresenter> presenter;

    public DetailControllerFactory(
            final DetailModule module,
            final h.a.a<DetailActivity> activity,
            final h.a.a<com.garridor.apps.navigation.detail.DetailPresenter> presenter)
    {
        this.module = module;
        this.activity = activity;
        this.presenter = presenter;
    }

    /**
     * Each call fetches the activity and presenter again before building.
     */
    @Override
    public DetailController get()
    {
        return provideController(module, activity.get(), presenter.get());
    }

    public static DetailControllerFactory create(
            final DetailModule module,
            final h.a.a<DetailActivity> activity,
            final h.a.a<com.garridor.apps.navigation.detail.DetailPresenter> presenter)
    {
        return new DetailControllerFactory(module, activity, presenter);
    }

    /**
     * The controller comes from the module's providePresenter, which is given both the activity
     * and the DetailPresenter.
     */
    public static DetailController provideController(
            final DetailModule module,
            final DetailActivity activity,
            final com.garridor.apps.navigation.detail.DetailPresenter presenter)
    {
        return f.a.e_2.e(module.providePresenter(activity, presenter));
    }
}
