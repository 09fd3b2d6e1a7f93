/*
 * Collects app-wide extensions: flavor checks, preference access through the application object,
 * opening the store listing, view helpers, loading a cached image, and switching the app language
 * by saving it and returning a localized context for the caller to attach.
 */
package com.garridor.apps.security

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityManager
import android.widget.EditText
import android.widget.ImageView
import androidx.annotation.RequiresApi
import com.garridor.apps.MyApplication
import com.garridor.apps.prefs.PreferencesManager
import com.garridor.apps.frases.bonitas.R
import java.io.File
import java.util.Locale

// The flavor checks compare values fixed at build time
fun isBonitaFlavor(): Boolean = "bonita" == "bonita"

fun isCelebreFlavor(): Boolean = "bonita" == "celebre"

fun isFreeFlavor(): Boolean = "free" == "free"

fun isPremiumFlavor(): Boolean = "free" == "premium"

fun Context.getPreferences(): PreferencesManager {
  // Throws ClassCastException if the application object is not a MyApplication.
  return (this.applicationContext as MyApplication).preferences
}

fun Activity.goToMarket() {
  try {
      // The market: scheme opens the store app; when no activity handles it, the web URL is tried
      // instead, and a failure there is not caught.
      startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
    } catch (e: ActivityNotFoundException) {
      startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=$packageName")))
    }}

fun ViewGroup.inflate(layoutId: Int): View {
  // attachToRoot is false, so the view gets this parent's layout params but the caller must add
  // it.
  return LayoutInflater.from(context).inflate(layoutId, this, false)
}

fun EditText.onTextChanged(onTextChanged: () -> Unit) {
  this.addTextChangedListener(object : TextWatcher {
    // Runs after every edit without passing the text; each call adds another listener, none is
    // removed.
    override fun afterTextChanged(s: Editable?) { onTextChanged() }
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
  })
}

fun ImageView.loadCachedPhoto(activity: Activity, id: String, photoType: String) {
  val cacheDir = activity.cacheDir
  val imageDir = File(cacheDir, "images")
  val app = resources.getString(R.string.app_name)
  // App name "My App", id "7" and photoType ".png" give cacheDir/images/My_App_7.png; photoType is
  // appended as-is, so it must carry the dot.
  val path = "${app.replace(" ", "_")}_${id}$photoType"
  val photo = File(imageDir, path)
  if (photo.exists()) {
    setImageURI(Uri.fromFile(photo))
  }
}

fun Context.applyStoredLocale(): Context {
  val lang = getPreferences().getLanguage()
  return applyLocale(this, lang)
}

fun applyLocale(context: Context, lang: String?): Context {
  // A null or empty language returns the context untouched and saves nothing; otherwise the
  // language is written back to preferences even when it came from them.
  val finalContext = if (lang.isNullOrEmpty()) context else {
    context.getPreferences().setLanguage(lang)
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      context.createLocalizedContext(lang)
    } else {
      // Before API 24 the existing resources change in place and the same context is returned.
      context.updateLocaleLegacy(lang)
    }
  }
  return finalContext
}

@RequiresApi(Build.VERSION_CODES.N)
private fun Context.createLocalizedContext(lang: String): Context {
  return Locale(lang).let { locale ->
    Locale.setDefault(locale)
    resources.configuration.apply {
      setLocale(locale)
      // A right-to-left language such as "ar" also flips the layout direction.
      setLayoutDirection(locale)
    }.let(::createConfigurationContext)
  }
}

@Suppress("DEPRECATION", "NAME_SHADOWING")
private fun Context.updateLocaleLegacy(lang: String): Context {
  val locale = Locale(lang)
  Locale.setDefault(locale)
  val resources = resources
  val configuration = resources.configuration
  configuration.locale = locale
  configuration.setLayoutDirection(locale)
  resources.updateConfiguration(configuration, resources.displayMetrics)
  return this
}

fun View.setSafeClickListener(onClickAction: (v: View) -> Unit) {
  val accessibilityManager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
  // Chosen once, when the listener is set; with accessibility on, every click runs unfiltered.
  val listener = when(accessibilityManager.isEnabled) {
    true -> {
      object : View.OnClickListener {
        override fun onClick(v: View) { onClickAction(v) }
      }
    }
    false -> {
      object : View.OnClickListener {
        override fun onClick(v: View) {
          // Only clicks while the view is pressed run; the view is then disabled for 100 ms, so a
          // second tap 50 ms later is dropped.
          if (isPressed) {
            isEnabled = false
            onClickAction(v)
            postDelayed({ isEnabled = true }, 100)
          }
        }
      }
    }
  }
  setOnClickListener(listener)
}
