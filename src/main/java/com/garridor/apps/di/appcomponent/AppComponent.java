/*
 * Dagger component contract that injects MyApplication. Its builder must receive the Application
 * before build creates the component.
 */
package com.garridor.apps.di.appcomponent;

import android.app.Application;

import com.garridor.apps.MyApplication;

import dagger.android.AndroidInjector;

public interface AppComponent extends AndroidInjector<MyApplication> {

    public interface Builder {
        AppComponent build();

        Builder setApplication(Application application);
    }

    void inject(MyApplication myApplication);
}
