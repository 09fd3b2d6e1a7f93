package com.garridor.apps.datamanager;

import android.content.Context;

import com.garridor.apps.data.local.LocalDataSource;
import com.garridor.apps.core.data.source.SentenceRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Produces DataManager instances despite its name. It does no caching, so any scoping must come
 * from the component.
 */
public final class SentenceRepositoryFactory implements Factory<DataManager> {
    private final Provider<Context> contextProvider;
    private final Provider<LocalDataSource> localDataSourceProvider;
    private final Provider<SentenceRepository> repositoryProvider;

    /**
     * The third argument is stored as repositoryProvider.
     */
    public SentenceRepositoryFactory(Provider<Context> contextProvider, Provider<LocalDataSource> localDataSourceProvider, Provider<SentenceRepository> provider) {
        this.contextProvider = contextProvider;
        this.localDataSourceProvider = localDataSourceProvider;
        this.repositoryProvider = provider;
    }

    public static final SentenceRepositoryFactory create(Provider<Context> provider, Provider<LocalDataSource> provider2, Provider<SentenceRepository> provider3) {
        return new SentenceRepositoryFactory(provider, provider2, provider3);
    }

    public static final DataManager newInstance(Context context, LocalDataSource localDataSource, SentenceRepository sentenceRepository) {
        return new DataManager(context, localDataSource, sentenceRepository);
    }

    @Override
    public DataManager get() {
        // Calls the providers in order (context, local source, repository) and builds a new
        // DataManager on every call.
        return newInstance(contextProvider.get(), localDataSourceProvider.get(), repositoryProvider.get());
    }
}
