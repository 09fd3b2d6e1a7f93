/*
 * Implements Navigator by starting screens from the activity passed in: favorites, tools and
 * premium are launched for a result, the detail screen receives the chosen Sentence as an extra,
 * and share opens the system chooser with a store link.
 */
package com.garridor.apps.navigation

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.garridor.apps.data.model.Sentence
import com.garridor.apps.frases.bonitas.R
import com.garridor.apps.navigation.detail.Navigator
import com.garridor.apps.ui.activities.detail.DetailActivity
import com.garridor.apps.ui.activities.favorite.FavoriteActivity
import com.garridor.apps.ui.activities.main.MainActivity
import com.garridor.apps.ui.activities.premium.PremiumActivity
import com.garridor.apps.ui.activities.tools.ToolsActivity

/**
 * showFavorites, showPremium and showTools launch screens whose request codes 1, 3 and 2 come
 * back in the host activity's onActivityResult and must stay distinct.
 */
class ActivityNavigator(private val activity: AppCompatActivity) : Navigator {
  override fun showFavorites() {
    val intent = Intent(activity, FavoriteActivity::class.java)
    activity.startActivityForResult(intent, 1)
  }

  override fun showPremium() {
    val intent = Intent(activity, PremiumActivity::class.java)
    activity.startActivityForResult(intent, 3)
  }

  override fun showTools() {
    val intent = Intent(activity, ToolsActivity::class.java)
    activity.startActivityForResult(intent, 2)
  }

  override fun showSentence(sentence: Sentence) {
    val intent = Intent(activity, DetailActivity::class.java)
    // DetailActivity must read the sentence back under this same "extra_sentence" key.
    intent.putExtra("extra_sentence", sentence)
    activity.startActivity(intent)
  }

  override fun share(context: Context) {
    val shareIntent = Intent(Intent.ACTION_SEND)
    shareIntent.type = "text/plain"
    val shareUrl = "https://play.google.com/store/apps/details?id=" + context.packageName
    shareIntent.putExtra(Intent.EXTRA_TEXT, context.resources.getString(R.string.app_name_fraseando) + " " + shareUrl)
    activity.startActivity(Intent.createChooser(shareIntent, context.resources.getString(R.string.share_app)))
  }

  override fun showMain() {
    // No intent flags are set, so the started MainActivity goes on top of the current back stack.
    val intent = Intent(activity, MainActivity::class.java)
    activity.startActivity(intent)
  }
}
