/*
 * Supplies PreferencesManager by passing a resolved Context to AppModule.providePreferencesHelper.
 */
package com.garridor.apps.di;

import android.content.Context;

import com.garridor.apps.prefs.PreferencesManager;

/**
 * This provides {@link PreferencesManager} object.
 */

public final class PreferencesFactory implements dagger.internal.Factory<PreferencesManager>
{
    private final AppModule module;
    /**
     * Resolved again on every get(), as nothing is cached.
     */
    private final javax.inject.Provider<Context> context;

    public PreferencesFactory(
            AppModule module,
            javax.inject.Provider<Context> context)
    {
        this.module = module;
        this.context = context;
    }

    @Override
    public PreferencesManager get()
    {
        return providePreferences(module, context.get());
    }

    public static PreferencesFactory create(
            AppModule module,
            javax.inject.Provider<Context> context)
    {
        return new PreferencesFactory(module, context);
    }

    /**
     * Static form for a caller that already holds a Context.
     */
    public static PreferencesManager providePreferences(
            AppModule module,
            Context context)
    {
        // Throws NullPointerException if the module yields no manager; RepositoryFactory and
        // RetrofitFactory each take a PreferencesManager provider as input.
        return dagger.internal.Preconditions.checkNotNull(module.providePreferencesHelper(context));
    }
}
