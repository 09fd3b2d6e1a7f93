/*
 * Wraps MainModule.provideRouter in a Factory, so the activity is read from its provider only
 * inside get(). The constructor and create store references, and provideInstance does the call and
 * null check.
 */
package com.garridor.apps.ui.activities.main;

import com.garridor.apps.navigation.detail.Navigator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the Navigator from MainModule.provideRouter, needing only the activity.
 */
public final class MainRouterFactory implements Factory<Navigator> {
  private final MainModule module;

  private final Provider<MainActivity> activityProvider;

  public MainRouterFactory(MainModule module, Provider<MainActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  public static MainRouterFactory create(MainModule module,
      Provider<MainActivity> activityProvider) {
    return new MainRouterFactory(module, activityProvider);
  }

  /**
   * Throws a NullPointerException if the module returns null, instead of handing on a null
   * Navigator.
   */
  public static Navigator provideInstance(MainModule module, MainActivity activity) {
    Navigator instance = module.provideRouter(activity);
    Preconditions.checkNotNull(instance);
    return instance;
  }

  @Override
  public Navigator get() {
    // Reads the activity provider and calls the module again on each call; no instance is kept.
    return provideInstance(module, activityProvider.get());
  }
}
