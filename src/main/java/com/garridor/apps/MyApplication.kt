package com.garridor.apps

import com.garridor.apps.di.appcomponent.DaggerAppComponent
import com.garridor.apps.prefs.PreferencesManager
import dagger.android.AndroidInjector
import dagger.android.DaggerApplication

/**
 * The Application named in the manifest. It builds the object graph with itself, and holds the
 * PreferencesManager that ApplicationInjector sets and Context.getPreferences() reads.
 */
class MyApplication : DaggerApplication() {

    lateinit var preferences: PreferencesManager

    override fun applicationInjector(): AndroidInjector<out DaggerApplication> {
        return DaggerAppComponent.builder().setApplication(this).build()
    }
}
