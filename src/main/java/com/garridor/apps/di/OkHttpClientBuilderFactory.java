/*
 * Supplies an OkHttpClient.Builder, not a built client, from a resolved HttpLoggingInterceptor via
 * NetworkModule.provideOkHttpClientBuilder.
 */
package com.garridor.apps.di;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * This provides {@link OkHttpClient.Builder} object.
 */

public final class OkHttpClientBuilderFactory implements dagger.internal.Factory<OkHttpClient.Builder>
{
    private final NetworkModule module;
    /**
     * Resolved on each get() and handed to the module as its only input.
     */
    private final javax.inject.Provider<HttpLoggingInterceptor> loggingInterceptor;

    public OkHttpClientBuilderFactory(NetworkModule module,
                                      javax.inject.Provider<HttpLoggingInterceptor> loggingInterceptor)
    {
        this.module = module;
        this.loggingInterceptor = loggingInterceptor;
    }

    @Override
    public OkHttpClient.Builder get()
    {
        return provideClientBuilder(module, loggingInterceptor.get());
    }

    public static OkHttpClientBuilderFactory create(NetworkModule module,
                                                    javax.inject.Provider<HttpLoggingInterceptor> loggingInterceptor)
    {
        return new OkHttpClientBuilderFactory(module, loggingInterceptor);
    }

    /**
     * Handing out the builder leaves the final build to the consumer, such as RetrofitFactory,
     * which takes a builder provider; this static form skips the interceptor provider.
     */
    public static OkHttpClient.Builder provideClientBuilder(NetworkModule module,
                                            HttpLoggingInterceptor loggingInterceptor)
    {
        // A null builder from the module fails here with NullPointerException.
        return dagger.internal.Preconditions.checkNotNull(module.provideOkHttpClientBuilder(loggingInterceptor));
    }
}
