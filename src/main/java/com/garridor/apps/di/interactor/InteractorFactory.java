package com.garridor.apps.di.interactor;

import com.garridor.apps.datamanager.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InteractorFactory implements Factory<Interactor> {
    private final Provider<DataManager> repositoryProvider;

    public InteractorFactory(Provider<DataManager> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static final InteractorFactory create(Provider<DataManager> provider) {
        return new InteractorFactory(provider);
    }

    /**
     * Builds directly from a given DataManager, skipping the provider.
     */
    public static final Interactor newInstance(DataManager dataManager) {
        return new Interactor(dataManager);
    }

    /**
     * Resolves the provider on every call, so each get() builds a new Interactor.
     */
    @Override
    public Interactor get() {
        return newInstance(repositoryProvider.get());
    }
}
