/*
 * Dagger factory producing SentenceInteractor objects, each wrapping a DataManager drawn from the
 * stored provider. The constructor and create only store that provider. newInstance calls the
 * SentenceInteractor constructor, so it can be used directly when a DataManager is already
 * available.
 */
package com.garridor.apps.di.interactor;

import com.garridor.apps.datamanager.DataManager;

import com.garridor.apps.core.network.interactor.SentenceInteractor;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class InteractorFactory implements Factory<SentenceInteractor> {
    /**
     * Whether the interactors share one DataManager depends on how this provider is scoped.
     */
    private final Provider<DataManager> dataManagerProvider;

    public InteractorFactory(Provider<DataManager> dataManagerProvider) {
        this.dataManagerProvider = dataManagerProvider;
    }

    public static final InteractorFactory create(Provider<DataManager> dataManagerProvider) {
        return new InteractorFactory(dataManagerProvider);
    }

    public static final SentenceInteractor newInstance(DataManager dataManager) {
        return new SentenceInteractor(dataManager);
    }

    /**
     * Resolves the provider on every call, so each get() builds a new SentenceInteractor.
     */
    @Override
    public SentenceInteractor get() {
        return newInstance(dataManagerProvider.get());
    }
}
