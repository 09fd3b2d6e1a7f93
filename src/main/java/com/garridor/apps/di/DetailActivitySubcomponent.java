/*
 * Declares the injector type for DetailActivity, with a nested factory type that builds it.
 */
package com.garridor.apps.di;

import com.garridor.apps.ui.activities.detail.DetailActivity;

import dagger.android.AndroidInjector;

public interface DetailActivitySubcomponent extends AndroidInjector<DetailActivity>
{
    interface Builder extends AndroidInjector.Factory<DetailActivity> {}
}
