/*
 * Assigns a presenter and preferences straight into a MainActivity's fields, so mPresenter and
 * preferencesHelper must stay non-private.
 */
package com.garridor.apps.ui.activities.main;

import com.garridor.apps.prefs.PreferencesManager;

public final class MainActivityInjector {
  public static void injectPresenter(MainActivity instance, MainPresenter presenter) {
    instance.mPresenter = presenter;
  }

  public static void injectPreferences(MainActivity instance,
      PreferencesManager preferencesHelper) {
    instance.preferencesHelper = preferencesHelper;
  }
}
