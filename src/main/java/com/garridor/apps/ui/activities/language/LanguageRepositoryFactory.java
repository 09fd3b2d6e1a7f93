package com.garridor.apps.ui.activities.language;

import com.garridor.apps.navigation.detail.DetailPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the DetailPresenter from LanguageModule.provideRouter, needing only the activity.
 */
public final class LanguageRepositoryFactory implements Factory<DetailPresenter> {
  private final LanguageModule module;

  private final Provider<LanguageActivity> activityProvider;

  public LanguageRepositoryFactory(LanguageModule module,
      Provider<LanguageActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  public static LanguageRepositoryFactory create(LanguageModule module,
      Provider<LanguageActivity> activityProvider) {
    return new LanguageRepositoryFactory(module, activityProvider);
  }

  public static DetailPresenter provideInstance(LanguageModule module,
      LanguageActivity activity) {
    DetailPresenter instance = module.provideRouter(activity);
    // A null router fails here with NullPointerException instead of being injected.
    Preconditions.checkNotNull(instance);
    return instance;
  }

  @Override
  public DetailPresenter get() {
    // Each call asks the module anew; nothing is cached.
    return provideInstance(module, activityProvider.get());
  }
}
