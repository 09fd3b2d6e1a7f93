/*
 * Wraps FavoriteModule.provideRouter in a Factory, so the activity is read from its provider only
 * when get() runs. The constructor and create just store references, and provideInstance makes the
 * call and checks the result.
 */
package com.garridor.apps.ui.activities.favorite;

import com.garridor.apps.navigation.detail.Navigator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the Navigator from FavoriteModule.provideRouter, needing only the activity.
 */
public final class FavoriteRouterFactory implements Factory<Navigator> {
  private final FavoriteModule module;

  private final Provider<FavoriteActivity> activityProvider;

  public FavoriteRouterFactory(FavoriteModule module,
      Provider<FavoriteActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  public static FavoriteRouterFactory create(FavoriteModule module,
      Provider<FavoriteActivity> activityProvider) {
    return new FavoriteRouterFactory(module, activityProvider);
  }

  /**
   * A null Navigator from the module fails here with a NullPointerException rather than being
   * passed on.
   */
  public static Navigator provideInstance(FavoriteModule module,
      FavoriteActivity activity) {
    Navigator instance = module.provideRouter(activity);
    Preconditions.checkNotNull(instance);
    return instance;
  }

  @Override
  public Navigator get() {
    // Each call reads the activity provider again and calls the module again; no instance is kept.
    return provideInstance(module, activityProvider.get());
  }
}
