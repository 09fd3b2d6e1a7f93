package com.garridor.apps.di

import android.app.Application
import android.content.Context
import android.database.sqlite.SQLiteOpenHelper
import com.garridor.apps.prefs.PreferencesManager
import com.garridor.apps.data.local.LocalDataSource
import com.garridor.apps.data.local.SentenceDbHelper
import com.garridor.apps.data.local.SentenceLocalDataSource
import com.garridor.apps.data.remote.SentenceApi
import com.garridor.apps.data.source.ApiDataSourceImpl
import com.garridor.apps.core.data.source.SentenceRepository
import dagger.Module
import dagger.Provides

/**
 * This is the Dagger module for our application.
 */
@Module
class AppModule {

    /**
     * Unscoped, so Dagger builds a new ApiDataSourceImpl each time a SentenceRepository is
     * injected.
     */
    @Provides
    fun provideDataRepository(
        context: Context,
        webServicesInterface: SentenceApi,
        preferencesHelper: PreferencesManager
    ): SentenceRepository {
        return ApiDataSourceImpl(context, webServicesInterface, preferencesHelper)
    }

    /**
     * The [LocalDataSource] provider tells Dagger to use [SentenceLocalDataSource] implementation when a
     * [LocalDataSource] class is required (through parameter, property,...).
     *
     * @return A [LocalDataSource] using [SentenceLocalDataSource] as implementation.
     */
    @Provides
    fun provideCacheStore(sqLiteOpenHelper: SQLiteOpenHelper): LocalDataSource {
        // Unscoped: each injection gets a new SentenceLocalDataSource, though the helper passed in
        // may be shared.
        return SentenceLocalDataSource(sqLiteOpenHelper)
    }

    @Provides
    fun providePreferencesHelper(context: Context): PreferencesManager {
        return PreferencesManager(context)
    }

    @Provides
    fun provideDatabaseOpenHelper(context: Context): SQLiteOpenHelper {
        // Unscoped: every injection creates a new SentenceDbHelper rather than sharing one.
        return SentenceDbHelper(context)
    }

    /**
     * Hands out the Application, so anything holding this Context lives for the whole process.
     */
    @Provides
    fun provideContext(application: Application): Context {
        return application
    }
}
