package com.garridor.apps.ui.activities.premium;

import com.garridor.apps.navigation.detail.DetailPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the DetailPresenter from PremiumModule.provideRouter, needing only the activity.
 */
public final class PremiumRepositoryFactory implements Factory<DetailPresenter> {
  private final PremiumModule module;

  private final Provider<PremiumActivity> activityProvider;

  public PremiumRepositoryFactory(PremiumModule module,
      Provider<PremiumActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  public static PremiumRepositoryFactory create(PremiumModule module,
      Provider<PremiumActivity> activityProvider) {
    return new PremiumRepositoryFactory(module, activityProvider);
  }

  public static DetailPresenter provideInstance(PremiumModule module, PremiumActivity activity) {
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
