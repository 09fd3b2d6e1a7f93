package com.garridor.apps.ui.activities.detail;

import com.garridor.apps.prefs.PreferencesManager;

/**
 * Injects the dependencies of {@link DetailActivity}.
 */
public final class DetailActivityMembersInjector
{
    /**
     * These fields are assigned directly, so mPresenter and preferencesHelper must not be private
     * on DetailActivity.
     */
    public static void injectPresenter(
            final DetailActivity activity,
            final DetailPresenter presenter)
    {
        activity.mPresenter = presenter;
    }

    public static void injectPreferences(
            final DetailActivity activity,
            final PreferencesManager preferencesHelper)
    {
        activity.preferencesHelper = preferencesHelper;
    }

}
