/*
 * Supplies ToolsPresenter instances for the tools screen. The constructor and create only store
 * the module and four providers. get() reads the activity, navigator, SentenceInteractor and
 * PreferencesManager from their providers, in that order, and passes them to the static
 * provideInstance. provideInstance can also be called directly with values a caller already holds.
 */
package com.garridor.apps.ui.activities.tools;

import com.garridor.apps.navigation.detail.Navigator;
import com.garridor.apps.prefs.PreferencesManager;
import com.garridor.apps.core.network.interactor.SentenceInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds a ToolsPresenter through ToolsModule.providePresenter, using the held module on every
 * call.
 */
public final class ToolsPresenterFactory implements Factory<ToolsPresenter> {
  private final ToolsModule module;

  private final Provider<ToolsActivity> activityProvider;

  /**
   * Supplies the Navigator that reaches the module as the router argument.
   */
  private final Provider<Navigator> routerProvider;

  /**
   * Its SentenceInteractor reaches the module as the third argument, the one named localStore.
   */
  private final Provider<SentenceInteractor> localStoreProvider;

  private final Provider<PreferencesManager> preferencesProvider;

  public ToolsPresenterFactory(ToolsModule module, Provider<ToolsActivity> activityProvider,
      Provider<Navigator> routerProvider, Provider<SentenceInteractor> localStoreProvider,
      Provider<PreferencesManager> preferencesProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.routerProvider = routerProvider;
    this.localStoreProvider = localStoreProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static ToolsPresenterFactory create(ToolsModule module,
      Provider<ToolsActivity> activityProvider, Provider<Navigator> routerProvider,
      Provider<SentenceInteractor> localStoreProvider, Provider<PreferencesManager> preferencesProvider) {
    return new ToolsPresenterFactory(module, activityProvider, routerProvider, localStoreProvider, preferencesProvider);
  }

  /**
   * The arguments go to providePresenter in the same order they are given here: activity, router,
   * localStore, preferences.
   */
  public static ToolsPresenter provideInstance(ToolsModule module, ToolsActivity activity,
      Navigator router, SentenceInteractor localStore, PreferencesManager preferences) {
    ToolsPresenter instance = module.providePresenter(activity, router, localStore, preferences);
    // A null from the module fails here with a NullPointerException, so callers never receive a
    // null presenter.
    Preconditions.checkNotNull(instance);
    return instance;
  }

  @Override
  public ToolsPresenter get() {
    // All four providers are read again on each call, and the module is asked again each time.
    // Whether the presenter is new or reused is up to providePresenter.
    return provideInstance(module, activityProvider.get(), routerProvider.get(), localStoreProvider.get(), preferencesProvider.get());
  }
}
