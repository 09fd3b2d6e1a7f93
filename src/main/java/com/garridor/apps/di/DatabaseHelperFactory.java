/*
 * Supplies SQLiteOpenHelper from a Context via AppModule.provideDatabaseOpenHelper.
 */
package com.garridor.apps.di;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * This provides {@link SQLiteOpenHelper} object.
 */

public final class DatabaseHelperFactory implements dagger.internal.Factory<SQLiteOpenHelper>
{
    private final AppModule m;
    private final javax.inject.Provider<Context> context;

    public DatabaseHelperFactory(AppModule module, javax.inject.Provider<Context> context)
    {
        this.m = module;
        this.context = context;
    }

    @Override
    public SQLiteOpenHelper get()
    {
        // The context is resolved afresh on every call; this class keeps no helper of its own.
        return provideDatabaseHelper(m, context.get());
    }

    public static DatabaseHelperFactory create(AppModule module, javax.inject.Provider<Context> context)
    {
        return new DatabaseHelperFactory(module, context);
    }

    /**
     * Usable without providers when the Context is already in hand.
     */
    public static SQLiteOpenHelper provideDatabaseHelper(AppModule module, Context context)
    {
        // A null from the module surfaces here as a NullPointerException instead of being
        // injected.
        return dagger.internal.Preconditions.checkNotNull(module.provideDatabaseOpenHelper(context));
    }
}
