/*
 * Declares the injector for ToolsActivity and a nested factory type that builds it.
 */
package com.garridor.apps.di;

import com.garridor.apps.ui.activities.tools.ToolsActivity;

import dagger.android.AndroidInjector;

public interface ToolsActivitySubcomponent extends AndroidInjector<ToolsActivity>
{
    interface Builder extends AndroidInjector.Factory<ToolsActivity> {}
}
