/*
 * Declares the injector type for PremiumActivity, with a nested factory type that builds it.
 */
package com.garridor.apps.di;

import com.garridor.apps.ui.activities.premium.PremiumActivity;

import dagger.android.AndroidInjector;

public interface PremiumActivitySubcomponent extends AndroidInjector<PremiumActivity>
{
    interface Builder extends AndroidInjector.Factory<PremiumActivity> {}
}
