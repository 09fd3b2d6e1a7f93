package com.garridor.apps.ui.activities.premium;

import com.garridor.apps.prefs.PreferencesManager;

/**
 * Both methods assign fields directly, so mPresenter and preferencesHelper must not be private.
 */
public final class PremiumActivityInjector {
  public static void injectPresenter(PremiumActivity instance, PremiumPresenter presenter) {
    instance.mPresenter = presenter;
  }

  public static void injectPreferences(PremiumActivity instance,
      PreferencesManager preferencesHelper) {
    instance.preferencesHelper = preferencesHelper;
  }
}
