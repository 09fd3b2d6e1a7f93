package com.garridor.apps.di;

import retrofit2.Retrofit;

import com.garridor.apps.data.remote.SentenceApi;

/**
 * This provides {@link SentenceApi} object.
 */

public final class ApiServiceFactory implements f.a.c<SentenceApi>
{
    private final NetworkModule module;
    private final h.a.a<Retrofit> retrofit;

    public ApiServiceFactory(NetworkModule module, h.a.a<Retrofit> retrofit)
    {
        this.module = module;
        this.retrofit = retrofit;
    }

    /**
     * Each call fetches Retrofit again, and the module creates the SentenceApi from it.
     */
    @Override
    public SentenceApi get()
    {
        return provideApiService(module, retrofit.get());
    }

    public static ApiServiceFactory create(
            NetworkModule module,
            h.a.a<Retrofit> retrofit)
    {
        return new ApiServiceFactory(module, retrofit);
    }

    public static SentenceApi provideApiService(NetworkModule module, Retrofit retrofit)
    {
        return f.a.e_2.e(module.provideWebServicesInterface(retrofit));
    }
}
