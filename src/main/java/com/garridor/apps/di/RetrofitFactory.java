/*
 * Supplies Retrofit by combining an OkHttpClient.Builder, a Gson and PreferencesManager in
 * NetworkModule.provideRetrofit. It sits between the client and converter bindings and
 * ApiServiceFactory, which takes a Retrofit provider as input. Each get() resolves all three
 * providers again, so this class builds and keeps nothing itself.
 */
package com.garridor.apps.di;

import com.google.gson.Gson;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import com.garridor.apps.prefs.PreferencesManager;

/**
 * This provides {@link Retrofit} object.
 */

public final class RetrofitFactory implements dagger.internal.Factory<Retrofit>
{
    private final NetworkModule module;
    private final javax.inject.Provider<OkHttpClient.Builder> clientBuilder;
    private final javax.inject.Provider<Gson> gson;
    private final javax.inject.Provider<PreferencesManager> preferences;

    public RetrofitFactory(
            NetworkModule module,
            javax.inject.Provider<OkHttpClient.Builder> clientBuilder,
            javax.inject.Provider<Gson> gson,
            javax.inject.Provider<PreferencesManager> preferences)
    {
        this.module = module;
        this.clientBuilder = clientBuilder;
        this.gson = gson;
        this.preferences = preferences;
    }

    @Override
    public Retrofit get()
    {
        // Arguments run left to right: the builder provider first, then Gson, then preferences.
        return provideRetrofit(module, clientBuilder.get(), gson.get(), preferences.get());
    }

    public static RetrofitFactory create(
            NetworkModule module,
            javax.inject.Provider<OkHttpClient.Builder> clientBuilder,
            javax.inject.Provider<Gson> gson,
            javax.inject.Provider<PreferencesManager> preferences)
    {
        return new RetrofitFactory(module, clientBuilder, gson, preferences);
    }

    /**
     * For a caller already holding all three inputs; like get(), it turns a null Retrofit into a
     * NullPointerException.
     */
    public static Retrofit provideRetrofit(
            NetworkModule module,
            OkHttpClient.Builder clientBuilder,
            Gson gson,
            PreferencesManager preferences)
    {
        return dagger.internal.Preconditions.checkNotNull(module.provideRetrofit(clientBuilder, gson, preferences));
    }
}
