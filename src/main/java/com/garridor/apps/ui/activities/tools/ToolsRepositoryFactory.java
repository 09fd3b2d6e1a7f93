package com.garridor.apps.ui.activities.tools;

import com.garridor.apps.navigation.detail.DetailPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the DetailPresenter from ToolsModule.provideRouter, needing only the activity.
 */
public final class ToolsRepositoryFactory implements Factory<DetailPresenter> {
  private final ToolsModule module;

  private final Provider<ToolsActivity> activityProvider;

  public ToolsRepositoryFactory(ToolsModule module,
      Provider<ToolsActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  public static ToolsRepositoryFactory create(ToolsModule module,
      Provider<ToolsActivity> activityProvider) {
    return new ToolsRepositoryFactory(module, activityProvider);
  }

  public static DetailPresenter provideInstance(ToolsModule module, ToolsActivity activity) {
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
