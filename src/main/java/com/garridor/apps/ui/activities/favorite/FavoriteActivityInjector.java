package com.garridor.apps.ui.activities.favorite;

public final class FavoriteActivityInjector {
  /**
   * Writes the field directly, so mPresenter must not be private.
   */
  public static void injectPresenter(FavoriteActivity instance, FavoritePresenter presenter) {
    instance.mPresenter = presenter;
  }
}
