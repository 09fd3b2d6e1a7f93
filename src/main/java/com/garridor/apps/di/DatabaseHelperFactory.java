package com.garridor.apps.di;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * This provides {@link SQLiteOpenHelper} object.
 */

public final class DatabaseHelperFactory implements f.a.c<SQLiteOpenHelper>
{
    private final AppModule m;
    private final h.a.a<Context> context;

    public DatabaseHelperFactory(AppModule module, h.a.a<Context> context)
    {
        this.m = module;
        this.context = context;
    }

    /**
     * Each call reads the context source again and calls the module again.
     */
    @Override
    public SQLiteOpenHelper get()
    {
        return provideDatabaseHelper(m, context.get());
    }

    public static DatabaseHelperFactory create(AppModule module, h.a.a<Context> context)
    {
        return new DatabaseHelperFactory(module, context);
    }

    /**
     * The helper is built from the context alone.
     */
    public static SQLiteOpenHelper provideDatabaseHelper(AppModule module, Context context)
    {
        return f.a.e_2.e(module.provideDatabaseOpenHelper(context));
    }
}
