/*
 * Supplies the Context binding by resolving the Application and returning it through
 * provideContext.
 */
package com.garridor.apps.di;

import android.app.Application;
import android.content.Context;

/**
 * This provides {@link Context} object.
 */

public final class ApplicationContextFactory implements dagger.internal.Factory<Context>
{
    private final AppModule m;
    private final javax.inject.Provider<Application> application;

    public ApplicationContextFactory(AppModule module, javax.inject.Provider<Application> application)
    {
        this.m = module;
        this.application = application;
    }

    @Override
    public Context get()
    {
        // The application provider is consulted again on every call.
        return provideContext(m, application.get());
    }

    public static ApplicationContextFactory create(AppModule module, javax.inject.Provider<Application> application)
    {
        return new ApplicationContextFactory(module, application);
    }

    /**
     * A null application fails with NullPointerException rather than being returned.
     */
    public static Context provideContext(AppModule module, Application application)
    {
        // The module method is still called, but its return value is discarded in favour of the
        // application argument.
        module.provideContext(application);
        // the application itself serves as the provided context
        return dagger.internal.Preconditions.checkNotNull(application);
    }
}
