package com.garridor.apps.di;

import android.content.Context;

import com.garridor.apps.data.remote.SentenceApi;
import com.garridor.apps.data.source.SentenceRepository;
import com.garridor.apps.prefs.PreferencesManager;

/**
 * This provides {@link SentenceRepository} object.
 */

public final class RepositoryFactory implements f.a.c<SentenceRepository>
{
    private final AppModule module;
    private final h.a.a<Context> context;
    private final h.a.a<SentenceApi> apiService;
    private final h.a.a<PreferencesManager> preferences;

    /**
     * The factory keeps the sources, not their values, so every get() reads context, API and
     * preferences again.
     */
    public RepositoryFactory(
            AppModule module,
            h.a.a<Context> context,
            h.a.a<SentenceApi> apiService,
            h.a.a<PreferencesManager> preferences)
    {
        this.module = module;
        this.context = context;
        this.apiService = apiService;
        this.preferences = preferences;
    }

    @Override
    public SentenceRepository get()
    {
        return provideRepository(module, context.get(), apiService.get(), preferences.get());
    }

    public static RepositoryFactory create(
            AppModule module,
            h.a.a<Context> context,
            h.a.a<SentenceApi> apiService,
            h.a.a<PreferencesManager> preferences)
    {
        return new RepositoryFactory(module, context, apiService, preferences);
    }

    /**
     * This is static so the repository can be built without a factory instance, and the arguments
     * go to provideDataRepository in the same order.
     */
    public static SentenceRepository provideRepository(
            AppModule module,
            Context context,
            SentenceApi apiService,
            PreferencesManager preferences)
    {
        return f.a.e_2.e(module.provideDataRepository(context, apiService, preferences));
    }
}
