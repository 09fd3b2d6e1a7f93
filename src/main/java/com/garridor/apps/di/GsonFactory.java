/*
 * Supplies Gson straight from NetworkModule.provideGson, needing no other binding.
 */
package com.garridor.apps.di;

import com.google.gson.Gson;

/**
 * This provides {@link Gson} object.
 */

public final class GsonFactory implements dagger.internal.Factory<Gson>
{
    private final NetworkModule module;

    public GsonFactory(NetworkModule module)
    {
        this.module = module;
    }

    @Override
    public Gson get()
    {
        // Calls the module again on every request; a null result raises NullPointerException.
        return provideGson(module);
    }

    public static GsonFactory create(NetworkModule module)
    {
        return new GsonFactory(module);
    }

    /**
     * Static form for callers that need no factory instance.
     */
    public static Gson provideGson(NetworkModule module)
    {
        return dagger.internal.Preconditions.checkNotNull(module.provideGson());
    }
}
