/*
 * Wraps LanguageModule.provideRouter in a Factory, so the activity is taken from its provider only
 * when get() runs. The constructor and create store references only, and provideInstance makes the
 * call and the null check.
 */
package com.garridor.apps.ui.activities.language;

import com.garridor.apps.navigation.detail.Navigator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the Navigator from LanguageModule.provideRouter, needing only the activity.
 */
public final class LanguageRouterFactory implements Factory<Navigator> {
  private final LanguageModule module;

  private final Provider<LanguageActivity> activityProvider;

  public LanguageRouterFactory(LanguageModule module,
      Provider<LanguageActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  public static LanguageRouterFactory create(LanguageModule module,
      Provider<LanguageActivity> activityProvider) {
    return new LanguageRouterFactory(module, activityProvider);
  }

  /**
   * A null Navigator from the module becomes a NullPointerException here instead of reaching
   * callers.
   */
  public static Navigator provideInstance(LanguageModule module,
      LanguageActivity activity) {
    Navigator instance = module.provideRouter(activity);
    Preconditions.checkNotNull(instance);
    return instance;
  }

  @Override
  public Navigator get() {
    // Reads the activity provider and calls the module on every call; nothing is stored.
    return provideInstance(module, activityProvider.get());
  }
}
