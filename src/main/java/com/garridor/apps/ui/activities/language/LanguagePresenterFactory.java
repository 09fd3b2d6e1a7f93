/*
 * Builds a LanguagePresenter by passing the activity, a Navigator and PreferencesManager to
 * LanguageModule.providePresenter. Construction only stores the module and three providers. get()
 * resolves each provider at call time and delegates to provideInstance, which also works on its
 * own with concrete arguments.
 */
package com.garridor.apps.ui.activities.language;

import com.garridor.apps.navigation.detail.Navigator;
import com.garridor.apps.prefs.PreferencesManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds a LanguagePresenter; unlike the favorite, main and premium presenters it takes no
 * SentenceInteractor.
 */
public final class LanguagePresenterFactory implements Factory<LanguagePresenter> {
  private final LanguageModule module;

  private final Provider<LanguageActivity> activityProvider;

  /**
   * Supplies the Navigator passed to the module as router.
   */
  private final Provider<Navigator> routerProvider;

  private final Provider<PreferencesManager> preferencesProvider;

  public LanguagePresenterFactory(LanguageModule module,
      Provider<LanguageActivity> activityProvider, Provider<Navigator> routerProvider,
      Provider<PreferencesManager> preferencesProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.routerProvider = routerProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static LanguagePresenterFactory create(LanguageModule module,
      Provider<LanguageActivity> activityProvider, Provider<Navigator> routerProvider,
      Provider<PreferencesManager> preferencesProvider) {
    return new LanguagePresenterFactory(module, activityProvider, routerProvider, preferencesProvider);
  }

  /**
   * Throws a NullPointerException through Preconditions.checkNotNull if the module yields null, so
   * callers always get a presenter.
   */
  public static LanguagePresenter provideInstance(LanguageModule module,
      LanguageActivity activity, Navigator router, PreferencesManager preferences) {
    LanguagePresenter instance = module.providePresenter(activity, router, preferences);
    Preconditions.checkNotNull(instance);
    return instance;
  }

  @Override
  public LanguagePresenter get() {
    // No caching: every call reads all three providers again and calls the module again.
    return provideInstance(module, activityProvider.get(), routerProvider.get(), preferencesProvider.get());
  }
}
