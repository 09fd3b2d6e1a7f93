package com.garridor.apps.ui.activities.favorite;

import com.garridor.apps.navigation.detail.DetailPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the DetailPresenter from FavoriteModule.provideRouter, needing only the activity.
 */
public final class FavoriteRepositoryFactory implements Factory<DetailPresenter> {
  private final FavoriteModule module;

  private final Provider<FavoriteActivity> activityProvider;

  public FavoriteRepositoryFactory(FavoriteModule module,
      Provider<FavoriteActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  public static FavoriteRepositoryFactory create(FavoriteModule module,
      Provider<FavoriteActivity> activityProvider) {
    return new FavoriteRepositoryFactory(module, activityProvider);
  }

  public static DetailPresenter provideInstance(FavoriteModule module,
      FavoriteActivity activity) {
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
