package com.garridor.apps.ui.activities.language;

import com.garridor.apps.navigation.detail.DetailPresenter;
import com.garridor.apps.prefs.PreferencesManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds a LanguagePresenter; unlike the favorite, main and premium presenters it takes no
 * SentenceRepository.
 */
public final class LanguagePresenterFactory implements Factory<LanguagePresenter> {
  private final LanguageModule module;

  private final Provider<LanguageActivity> activityProvider;

  /**
   * Supplies the DetailPresenter passed to the module as router.
   */
  private final Provider<DetailPresenter> repositoryProvider;

  private final Provider<PreferencesManager> preferencesProvider;

  public LanguagePresenterFactory(LanguageModule module,
      Provider<LanguageActivity> activityProvider, Provider<DetailPresenter> repositoryProvider,
      Provider<PreferencesManager> preferencesProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.repositoryProvider = repositoryProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static LanguagePresenterFactory create(LanguageModule module,
      Provider<LanguageActivity> activityProvider, Provider<DetailPresenter> repositoryProvider,
      Provider<PreferencesManager> preferencesProvider) {
    return new LanguagePresenterFactory(module, activityProvider, repositoryProvider, preferencesProvider);
  }

  /**
   * Argument order must match providePresenter: activity, router, preferences.
   */
  public static LanguagePresenter provideInstance(LanguageModule module,
      LanguageActivity activity, DetailPresenter router, PreferencesManager preferences) {
    LanguagePresenter instance = module.providePresenter(activity, router, preferences);
    // A null from the module throws NullPointerException here.
    Preconditions.checkNotNull(instance);
    return instance;
  }

  @Override
  public LanguagePresenter get() {
    // Each get() fetches all three dependencies and calls the module again.
    return provideInstance(module, activityProvider.get(), repositoryProvider.get(), preferencesProvider.get());
  }
}
