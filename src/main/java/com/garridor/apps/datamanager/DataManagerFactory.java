/*
 * Dagger factory that builds a DataManager from a context, a local data source and a sentence
 * repository, each drawn from its own provider. create only wraps the three providers. get
 * resolves them and hands the results to newInstance, which calls the constructor directly.
 */
package com.garridor.apps.datamanager;

import android.content.Context;

import com.garridor.apps.data.local.LocalDataSource;
import com.garridor.apps.core.data.source.SentenceRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Produces DataManager instances. It does no caching, so any scoping must come from the component.
 */
public final class DataManagerFactory implements Factory<DataManager> {
    private final Provider<Context> contextProvider;
    private final Provider<LocalDataSource> localDataSourceProvider;
    private final Provider<SentenceRepository> repositoryProvider;

    public DataManagerFactory(Provider<Context> contextProvider, Provider<LocalDataSource> localDataSourceProvider, Provider<SentenceRepository> repositoryProvider) {
        this.contextProvider = contextProvider;
        this.localDataSourceProvider = localDataSourceProvider;
        this.repositoryProvider = repositoryProvider;
    }

    public static final DataManagerFactory create(Provider<Context> contextProvider, Provider<LocalDataSource> localDataSourceProvider, Provider<SentenceRepository> repositoryProvider) {
        return new DataManagerFactory(contextProvider, localDataSourceProvider, repositoryProvider);
    }

    /**
     * Can be called without providers when the three dependencies are already at hand.
     */
    public static final DataManager newInstance(Context context, LocalDataSource localDataSource, SentenceRepository sentenceRepository) {
        return new DataManager(context, localDataSource, sentenceRepository);
    }

    /**
     * Calls the providers in constructor-argument order: context, then local source, then
     * repository. Whether those dependencies are shared between DataManagers therefore depends on
     * how each provider is scoped.
     */
    @Override
    public DataManager get() {
        return newInstance(contextProvider.get(), localDataSourceProvider.get(), repositoryProvider.get());
    }
}
