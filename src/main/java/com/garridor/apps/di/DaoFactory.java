/*
 * Supplies LocalDataSource by resolving an SQLiteOpenHelper and passing it to
 * AppModule.provideCacheStore.
 */
package com.garridor.apps.di;

import android.database.sqlite.SQLiteOpenHelper;

import com.garridor.apps.data.local.LocalDataSource;

/**
 * This provides {@link LocalDataSource} object.
 */

public final class DaoFactory implements dagger.internal.Factory<LocalDataSource>
{
    private final AppModule m;
    private final javax.inject.Provider<SQLiteOpenHelper> databaseHelper;

    public DaoFactory(
            AppModule module,
            javax.inject.Provider<SQLiteOpenHelper> databaseHelper)
    {
        this.m = module;
        this.databaseHelper = databaseHelper;
    }

    @Override
    public LocalDataSource get()
    {
        // The helper provider is resolved on each call, so a LocalDataSource cannot be produced
        // until a helper can.
        return provideDao(m, databaseHelper.get());
    }

    public static DaoFactory create(
            AppModule module,
            javax.inject.Provider<SQLiteOpenHelper> databaseHelper)
    {
        return new DaoFactory(module, databaseHelper);
    }

    /**
     * Direct path for a caller that already holds a helper, skipping the provider.
     */
    public static LocalDataSource provideDao(
            AppModule module,
            SQLiteOpenHelper databaseHelper)
    {
        // Throws NullPointerException if provideCacheStore returns null.
        return dagger.internal.Preconditions.checkNotNull(module.provideCacheStore(databaseHelper));
    }
}
