/*
 * Base for Dagger-injected activities that attaches a context localized to the stored language and
 * makes the toolbar home button finish the screen.
 */
package com.garridor.apps.ui.base

import android.content.Context
import android.view.MenuItem
import com.garridor.apps.security.applyStoredLocale
import dagger.android.support.DaggerAppCompatActivity

abstract class BaseActivity : DaggerAppCompatActivity() {

  override fun attachBaseContext(base: Context) {
    // Done before attach so resources load in that language.
    super.attachBaseContext(base.applyStoredLocale())
  }
  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    return if (item.itemId == android.R.id.home) {
      supportFinishAfterTransition()
      true
    } else {
      super.onOptionsItemSelected(item)
    }
  }
}
