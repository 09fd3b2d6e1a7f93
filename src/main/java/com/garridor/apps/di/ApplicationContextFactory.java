package com.garridor.apps.di;

import android.app.Application;
import android.content.Context;

/**
 * This provides {@link Context} object.
 */

public final class ApplicationContextFactory implements f.a.c<Context>
{
    private final AppModule m;
    private final h.a.a<Application> application;

    public ApplicationContextFactory(AppModule module, h.a.a<Application> application)
    {
        this.m = module;
        this.application = application;
    }

    /**
     * Each call reads the application source again before providing it.
     */
    @Override
    public Context get()
    {
        return provideContext(m, application.get());
    }

    public static ApplicationContextFactory create(AppModule module, h.a.a<Application> application)
    {
        return new ApplicationContextFactory(module, application);
    }

    public static Context provideContext(AppModule module, Application application)
    {
        // The module method runs first, and its return value is discarded.
        module.provideContext(application);
        // the application itself serves as the provided context
        return f.a.e_2.e(application);
    }
}
