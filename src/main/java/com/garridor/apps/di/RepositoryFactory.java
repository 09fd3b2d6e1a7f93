/*
 * Supplies SentenceRepository, where several bindings meet: a Context, the remote SentenceApi and
 * PreferencesManager are resolved and handed together to AppModule.provideDataRepository. Each
 * get() resolves all three providers anew, so building a repository also runs the whole chain
 * behind the SentenceApi provider. Nothing is cached here.
 */
package com.garridor.apps.di;

import android.content.Context;

import com.garridor.apps.data.remote.SentenceApi;
import com.garridor.apps.core.data.source.SentenceRepository;
import com.garridor.apps.prefs.PreferencesManager;

/**
 * This provides {@link SentenceRepository} object.
 */

public final class RepositoryFactory implements dagger.internal.Factory<SentenceRepository>
{
    private final AppModule module;
    private final javax.inject.Provider<Context> context;
    private final javax.inject.Provider<SentenceApi> apiService;
    private final javax.inject.Provider<PreferencesManager> preferences;

    public RepositoryFactory(
            AppModule module,
            javax.inject.Provider<Context> context,
            javax.inject.Provider<SentenceApi> apiService,
            javax.inject.Provider<PreferencesManager> preferences)
    {
        this.module = module;
        this.context = context;
        this.apiService = apiService;
        this.preferences = preferences;
    }

    @Override
    public SentenceRepository get()
    {
        // Java evaluates arguments left to right, so the context provider runs first and the
        // preferences provider last.
        return provideRepository(module, context.get(), apiService.get(), preferences.get());
    }

    public static RepositoryFactory create(
            AppModule module,
            javax.inject.Provider<Context> context,
            javax.inject.Provider<SentenceApi> apiService,
            javax.inject.Provider<PreferencesManager> preferences)
    {
        return new RepositoryFactory(module, context, apiService, preferences);
    }

    /**
     * Static path for a caller holding all three inputs.
     */
    public static SentenceRepository provideRepository(
            AppModule module,
            Context context,
            SentenceApi apiService,
            PreferencesManager preferences)
    {
        // A null repository from the module becomes a NullPointerException here rather than an
        // injected null.
        return dagger.internal.Preconditions.checkNotNull(module.provideDataRepository(context, apiService, preferences));
    }
}
