package com.garridor.apps.di;

import android.content.Context;

import com.garridor.apps.prefs.PreferencesManager;

/**
 * This provides {@link PreferencesManager} object.
 */

public final class PreferencesFactory implements f.a.c<PreferencesManager>
{
    private final AppModule module;
    private final h.a.a<Context> context;

    public PreferencesFactory(
            AppModule module,
            h.a.a<Context> context)
    {
        this.module = module;
        this.context = context;
    }

    /**
     * Each call reads the context source and calls the module again, and no result is kept here.
     */
    @Override
    public PreferencesManager get()
    {
        return providePreferences(module, context.get());
    }

    public static PreferencesFactory create(
            AppModule module,
            h.a.a<Context> context)
    {
        return new PreferencesFactory(module, context);
    }

    /**
     * Callers can use this without a factory when the context is already at hand.
     */
    public static PreferencesManager providePreferences(
            AppModule module,
            Context context)
    {
        return f.a.e_2.e(module.providePreferencesHelper(context));
    }
}
