package com.garridor.apps.ui.activities.main;

import com.garridor.apps.navigation.detail.DetailPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the DetailPresenter from MainModule.provideRouter, needing only the activity.
 */
public final class MainRepositoryFactory implements Factory<DetailPresenter> {
  private final MainModule module;

  private final Provider<MainActivity> activityProvider;

  public MainRepositoryFactory(MainModule module, Provider<MainActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  public static MainRepositoryFactory create(MainModule module,
      Provider<MainActivity> activityProvider) {
    return new MainRepositoryFactory(module, activityProvider);
  }

  public static DetailPresenter provideInstance(MainModule module, MainActivity activity) {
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
