/*
 * Supplies the detail screen's Navigator. The constructor and create only store the module and the
 * activity provider, so no activity is read then. get() takes an activity from the provider and
 * passes it with the module to the static provideRouter.
 */
package com.garridor.apps.ui.activities.detail;

import com.garridor.apps.navigation.detail.Navigator;

/**
 * This class provides {@link Navigator} object.
 */
public final class DetailRouterFactory implements dagger.internal.Factory<Navigator>
{
    private final DetailModule module;
    private final javax.inject.Provider<DetailActivity> activity;

    public DetailRouterFactory(
            final DetailModule module,
            final javax.inject.Provider<DetailActivity> activity)
    {
        this.module = module;
        this.activity = activity;
    }

    @Override
    public Navigator get()
    {
        // The activity is read from the provider on every call, not once at construction.
        return provideRouter(module, activity.get());
    }

    public static DetailRouterFactory create(
            final DetailModule module,
            final javax.inject.Provider<DetailActivity> activity)
    {
        return new DetailRouterFactory(module, activity);
    }

    /**
     * The Navigator comes from the module's provideRouter, which is given only the activity.
     */
    public static Navigator provideRouter(
            final DetailModule module,
            final DetailActivity activity)
    {
        // A null from the module throws a NullPointerException here, so get() never returns null.
        return dagger.internal.Preconditions.checkNotNull(module.provideRouter(activity));
    }
}
