/*
 * Declares the injector type for LanguageActivity, with a nested factory type that builds it.
 */
package com.garridor.apps.di;

import com.garridor.apps.ui.activities.language.LanguageActivity;

import dagger.android.AndroidInjector;

public interface LanguageActivitySubcomponent extends AndroidInjector<LanguageActivity>
{
    interface Builder extends AndroidInjector.Factory<LanguageActivity> {}
}
