package com.garridor.apps.di;

import com.google.gson.Gson;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import com.garridor.apps.prefs.PreferencesManager;

/**
 * This provides {@link Retrofit} object.
 */

public final class RetrofitFactory implements f.a.c<Retrofit>
{
    private final NetworkModule module;
    private final h.a.a<OkHttpClient.Builder> clientBuilder;
    private final h.a.a<Gson> gson;
    private final h.a.a<PreferencesManager> preferences;

    public RetrofitFactory(
            NetworkModule module,
            h.a.a<OkHttpClient.Builder> clientBuilder,
            h.a.a<Gson> gson,
            h.a.a<PreferencesManager> preferences)
    {
        this.module = module;
        this.clientBuilder = clientBuilder;
        this.gson = gson;
        this.preferences = preferences;
    }

    /**
     * The sources are read left to right on every call: client builder, Gson, then preferences.
     */
    @Override
    public Retrofit get()
    {
        return provideRetrofit(module, clientBuilder.get(), gson.get(), preferences.get());
    }

    public static RetrofitFactory create(
            NetworkModule module,
            h.a.a<OkHttpClient.Builder> clientBuilder,
            h.a.a<Gson> gson,
            h.a.a<PreferencesManager> preferences)
    {
        return new RetrofitFactory(module, clientBuilder, gson, preferences);
    }

    /**
     * Retrofit needs preferences as well as the HTTP and JSON setup, so a PreferencesManager
     * binding is required here.
     */
    public static Retrofit provideRetrofit(
            NetworkModule module,
            OkHttpClient.Builder clientBuilder,
            Gson gson,
            PreferencesManager preferences)
    {
        return f.a.e_2.e(module.provideRetrofit(clientBuilder, gson, preferences));
    }
}
