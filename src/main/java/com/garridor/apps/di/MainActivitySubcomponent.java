/*
 * Declares the injector for MainActivity and a nested factory type that builds it.
 */
package com.garridor.apps.di;

import com.garridor.apps.ui.activities.main.MainActivity;

import dagger.android.AndroidInjector;

public interface MainActivitySubcomponent extends AndroidInjector<MainActivity>
{
    interface Builder extends AndroidInjector.Factory<MainActivity> {}
}
