/*
 * Declares the injector type for FavoriteActivity, with a nested factory type that builds it.
 */
package com.garridor.apps.di;

import com.garridor.apps.ui.activities.favorite.FavoriteActivity;

import dagger.android.AndroidInjector;

public interface FavoriteActivitySubcomponent extends AndroidInjector<FavoriteActivity>
{
    interface Builder extends AndroidInjector.Factory<FavoriteActivity> {}
}
