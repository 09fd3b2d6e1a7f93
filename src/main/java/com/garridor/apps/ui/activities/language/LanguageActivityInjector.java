package com.garridor.apps.ui.activities.language;

import com.garridor.apps.prefs.PreferencesManager;

/**
 * Both methods assign fields directly, so mPresenter and preferencesHelper must not be private.
 */
public final class LanguageActivityInjector {
  public static void injectPresenter(LanguageActivity instance, LanguagePresenter presenter) {
    instance.mPresenter = presenter;
  }

  public static void injectPreferences(LanguageActivity instance, PreferencesManager preferences) {
    instance.preferencesHelper = preferences;
  }
}
