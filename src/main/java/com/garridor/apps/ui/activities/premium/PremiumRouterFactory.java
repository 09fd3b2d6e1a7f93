/*
 * Wraps PremiumModule.provideRouter in a Factory, so the activity is taken from its provider only
 * when get() runs. The constructor and create store references, and provideInstance performs the
 * call and checks the result.
 */
package com.garridor.apps.ui.activities.premium;

import com.garridor.apps.navigation.detail.Navigator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the Navigator from PremiumModule.provideRouter, needing only the activity.
 */
public final class PremiumRouterFactory implements Factory<Navigator> {
  private final PremiumModule module;

  private final Provider<PremiumActivity> activityProvider;

  public PremiumRouterFactory(PremiumModule module,
      Provider<PremiumActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  public static PremiumRouterFactory create(PremiumModule module,
      Provider<PremiumActivity> activityProvider) {
    return new PremiumRouterFactory(module, activityProvider);
  }

  /**
   * A null Navigator from the module fails here with a NullPointerException rather than reaching
   * callers.
   */
  public static Navigator provideInstance(PremiumModule module, PremiumActivity activity) {
    Navigator instance = module.provideRouter(activity);
    Preconditions.checkNotNull(instance);
    return instance;
  }

  @Override
  public Navigator get() {
    // Each call reads the activity provider and calls the module again; nothing is stored.
    return provideInstance(module, activityProvider.get());
  }
}
