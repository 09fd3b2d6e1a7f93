/*
 * Builds a MainPresenter by handing the activity, an Android Context, a Navigator, a
 * SentenceInteractor and PreferencesManager to MainModule.providePresenter. The constructor and
 * create keep only the module and five providers. get() reads each provider at call time and
 * forwards the values to provideInstance, which also works with values the caller already has. The
 * Context comes from its own provider rather than from the activity, so the two need not be the
 * same object.
 */
package com.garridor.apps.ui.activities.main;

import android.content.Context;

import com.garridor.apps.navigation.detail.Navigator;
import com.garridor.apps.prefs.PreferencesManager;
import com.garridor.apps.core.network.interactor.SentenceInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainPresenterFactory implements Factory<MainPresenter> {
  private final MainModule module;

  private final Provider<MainActivity> activityProvider;

  /**
   * Resolved separately from activityProvider; the module receives both values.
   */
  private final Provider<Context> contextProvider;

  /**
   * Supplies the Navigator passed to the module as router.
   */
  private final Provider<Navigator> routerProvider;

  private final Provider<SentenceInteractor> localStoreProvider;

  private final Provider<PreferencesManager> preferencesProvider;

  public MainPresenterFactory(MainModule module, Provider<MainActivity> activityProvider,
      Provider<Context> contextProvider, Provider<Navigator> routerProvider,
      Provider<SentenceInteractor> localStoreProvider, Provider<PreferencesManager> preferencesProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.contextProvider = contextProvider;
    this.routerProvider = routerProvider;
    this.localStoreProvider = localStoreProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static MainPresenterFactory create(MainModule module, Provider<MainActivity> activityProvider,
      Provider<Context> contextProvider, Provider<Navigator> routerProvider,
      Provider<SentenceInteractor> localStoreProvider, Provider<PreferencesManager> preferencesProvider) {
    return new MainPresenterFactory(module, activityProvider, contextProvider, routerProvider, localStoreProvider, preferencesProvider);
  }

  /**
   * A null result from the module is turned into a NullPointerException by checkNotNull, so a
   * presenter returned from here is never null.
   */
  public static MainPresenter provideInstance(MainModule module, MainActivity activity,
      Context context, Navigator router, SentenceInteractor localStore,
      PreferencesManager preferences) {
    MainPresenter instance = module.providePresenter(activity, context, router, localStore, preferences);
    Preconditions.checkNotNull(instance);
    return instance;
  }

  @Override
  public MainPresenter get() {
    // Reads all five providers on every call; nothing is cached, so the module method runs again
    // each time.
    return provideInstance(module, activityProvider.get(), contextProvider.get(), routerProvider.get(), localStoreProvider.get(), preferencesProvider.get());
  }
}
