/*
 * Supplies the HttpLoggingInterceptor from NetworkModule.provideLoggingInterceptor, with no other
 * inputs.
 */
package com.garridor.apps.di;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * This provides {@link HttpLoggingInterceptor} object.
 */

public final class LoggingInterceptorFactory implements dagger.internal.Factory<HttpLoggingInterceptor>
{
    private final NetworkModule module;

    public LoggingInterceptorFactory(NetworkModule module)
    {
        this.module = module;
    }

    @Override
    public HttpLoggingInterceptor get()
    {
        // Asks the module again on every call; this class holds no interceptor.
        return provideLoggingInterceptor(module);
    }

    public static LoggingInterceptorFactory create(NetworkModule module)
    {
        return new LoggingInterceptorFactory(module);
    }

    public static HttpLoggingInterceptor provideLoggingInterceptor(NetworkModule module)
    {
        // A null interceptor fails here with NullPointerException; OkHttpClientBuilderFactory
        // takes an interceptor provider as its input.
        return dagger.internal.Preconditions.checkNotNull(module.provideLoggingInterceptor());
    }
}
