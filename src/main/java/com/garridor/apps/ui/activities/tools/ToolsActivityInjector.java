package com.garridor.apps.ui.activities.tools;

import com.garridor.apps.prefs.PreferencesManager;

/**
 * Both methods assign fields directly, so mPresenter and preferencesHelper must not be private.
 */
public final class ToolsActivityInjector {
  public static void injectPresenter(ToolsActivity instance, ToolsPresenter presenter) {
    instance.mPresenter = presenter;
  }

  public static void injectPreferences(ToolsActivity instance,
      PreferencesManager preferencesHelper) {
    instance.preferencesHelper = preferencesHelper;
  }
}
