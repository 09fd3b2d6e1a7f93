/*
 * Supplies the tools screen's Navigator. get() reads the activity from the held provider and
 * passes it with the module to provideInstance, which returns the module's router.
 */
package com.garridor.apps.ui.activities.tools;

import com.garridor.apps.navigation.detail.Navigator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the Navigator from ToolsModule.provideRouter, needing only the activity.
 */
public final class ToolsRouterFactory implements Factory<Navigator> {
  private final ToolsModule module;

  private final Provider<ToolsActivity> activityProvider;

  public ToolsRouterFactory(ToolsModule module,
      Provider<ToolsActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  public static ToolsRouterFactory create(ToolsModule module,
      Provider<ToolsActivity> activityProvider) {
    return new ToolsRouterFactory(module, activityProvider);
  }

  public static Navigator provideInstance(ToolsModule module, ToolsActivity activity) {
    Navigator instance = module.provideRouter(activity);
    // If the module returns null, this throws a NullPointerException instead of returning null.
    Preconditions.checkNotNull(instance);
    return instance;
  }

  @Override
  public Navigator get() {
    // The activity is fetched on each call, so every call asks the module again.
    return provideInstance(module, activityProvider.get());
  }
}
