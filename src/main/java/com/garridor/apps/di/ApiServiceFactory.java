/*
 * Supplies the SentenceApi for injection by resolving a Retrofit from its provider and passing it
 * to NetworkModule.provideWebServicesInterface.
 */
package com.garridor.apps.di;

import retrofit2.Retrofit;

import com.garridor.apps.data.remote.SentenceApi;

/**
 * This provides {@link SentenceApi} object.
 */

public final class ApiServiceFactory implements dagger.internal.Factory<SentenceApi>
{
    private final NetworkModule module;
    private final javax.inject.Provider<Retrofit> retrofit;

    public ApiServiceFactory(NetworkModule module, javax.inject.Provider<Retrofit> retrofit)
    {
        this.module = module;
        this.retrofit = retrofit;
    }

    @Override
    public SentenceApi get()
    {
        // Resolves Retrofit and asks the module again on every call, so this class caches nothing.
        return provideApiService(module, retrofit.get());
    }

    public static ApiServiceFactory create(
            NetworkModule module,
            javax.inject.Provider<Retrofit> retrofit)
    {
        return new ApiServiceFactory(module, retrofit);
    }

    /**
     * Does the same work as get() for a caller that already holds a Retrofit; a null from the
     * module raises NullPointerException.
     */
    public static SentenceApi provideApiService(NetworkModule module, Retrofit retrofit)
    {
        return dagger.internal.Preconditions.checkNotNull(module.provideWebServicesInterface(retrofit));
    }
}
