/*
 * Assigns the given PreferencesManager directly to the application's preferences field, replacing
 * whatever it held before.
 */
package com.garridor.apps;

import com.garridor.apps.prefs.PreferencesManager;

public final class ApplicationInjector {
    public static void injectDependency(MyApplication application, PreferencesManager preferences) {
        application.preferences = preferences;
    }
}
