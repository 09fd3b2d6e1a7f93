package com.garridor.apps.di;

import android.database.sqlite.SQLiteOpenHelper;

import com.garridor.apps.data.local.LocalDataSource;

/**
 * This provides {@link LocalDataSource} object.
 */

public final class DaoFactory implements f.a.c<LocalDataSource>
{
    private final AppModule m;
    private final h.a.a<SQLiteOpenHelper> databaseHelper;

    public DaoFactory(
            AppModule module,
            h.a.a<SQLiteOpenHelper> databaseHelper)
    {
        this.m = module;
        this.databaseHelper = databaseHelper;
    }

    /**
     * Each call fetches the database helper again and calls the module again.
     */
    @Override
    public LocalDataSource get()
    {
        return provideDao(m, databaseHelper.get());
    }

    public static DaoFactory create(
            AppModule module,
            h.a.a<SQLiteOpenHelper> databaseHelper)
    {
        return new DaoFactory(module, databaseHelper);
    }

    /**
     * The module's provideCacheStore turns the SQLiteOpenHelper into the LocalDataSource.
     */
    public static LocalDataSource provideDao(
            AppModule module,
            SQLiteOpenHelper databaseHelper)
    {
        return f.a.e_2.e(module.provideCacheStore(databaseHelper));
    }
}
