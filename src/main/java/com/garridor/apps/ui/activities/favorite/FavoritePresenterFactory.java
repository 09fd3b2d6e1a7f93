/*
 * Builds a FavoritePresenter by passing the activity, a Navigator, a SentenceInteractor and
 * PreferencesManager to FavoriteModule.providePresenter. The constructor and create only store the
 * module and the four providers, and resolve nothing. get() takes one value from each provider at
 * call time and hands them to provideInstance. provideInstance can also be called directly with
 * values the caller already holds.
 */
package com.garridor.apps.ui.activities.favorite;

import com.garridor.apps.navigation.detail.Navigator;
import com.garridor.apps.prefs.PreferencesManager;
import com.garridor.apps.core.network.interactor.SentenceInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FavoritePresenterFactory implements Factory<FavoritePresenter> {
  private final FavoriteModule module;

  private final Provider<FavoriteActivity> activityProvider;

  /**
   * Supplies the Navigator that reaches the module as the router argument.
   */
  private final Provider<Navigator> routerProvider;

  private final Provider<SentenceInteractor> localStoreProvider;

  private final Provider<PreferencesManager> preferencesProvider;

  public FavoritePresenterFactory(FavoriteModule module, Provider<FavoriteActivity> activityProvider,
      Provider<Navigator> routerProvider, Provider<SentenceInteractor> localStoreProvider,
      Provider<PreferencesManager> preferencesProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.routerProvider = routerProvider;
    this.localStoreProvider = localStoreProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static FavoritePresenterFactory create(FavoriteModule module,
      Provider<FavoriteActivity> activityProvider, Provider<Navigator> routerProvider,
      Provider<SentenceInteractor> localStoreProvider, Provider<PreferencesManager> preferencesProvider) {
    return new FavoritePresenterFactory(module, activityProvider, routerProvider, localStoreProvider, preferencesProvider);
  }

  /**
   * Preconditions.checkNotNull turns a null result from the module into a NullPointerException, so
   * this method never returns a null presenter.
   */
  public static FavoritePresenter provideInstance(FavoriteModule module,
      FavoriteActivity activity, Navigator router, SentenceInteractor localStore,
      PreferencesManager preferences) {
    FavoritePresenter instance = module.providePresenter(activity, router, localStore, preferences);
    Preconditions.checkNotNull(instance);
    return instance;
  }

  @Override
  public FavoritePresenter get() {
    // Nothing is cached here: every call reads all four providers again and runs the module method
    // again.
    return provideInstance(module, activityProvider.get(), routerProvider.get(), localStoreProvider.get(), preferencesProvider.get());
  }
}
