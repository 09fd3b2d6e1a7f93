package com.garridor.apps

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.os.Environment
import android.util.DisplayMetrics
import androidx.core.graphics.drawable.toBitmap
import com.garridor.apps.data.model.Sentence
import com.garridor.apps.frases.bonitas.R
import java.io.File
import java.io.FileOutputStream
import java.util.Locale

/**
 * Screen, network, task and image helpers shared by the activities, presenters and DataManager.
 */
object AppUtils {

    fun getDisplayMetrics(activity: Activity): DisplayMetrics {
        val metrics = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(metrics)
        return metrics
    }

    fun dpToPx(context: Context, dp: Int): Int {
        return Math.round(dp * context.resources.displayMetrics.density)
    }

    fun isConnected(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.activeNetworkInfo?.isConnected == true
    }

    /**
     * True when nothing lies under this activity in its task, so Back would leave the app.
     */
    fun shouldReturnToMain(activity: Activity): Boolean {
        return activity.isTaskRoot
    }

    fun formatTime(hour: Int, minute: Int): String {
        return String.format(Locale.US, "%02d:%02d", hour, minute)
    }

    fun shareLink(context: Context): String {
        return "https://play.google.com/store/apps/details?id=" + context.packageName
    }

    /**
     * Writes the picture as PNG to cacheDir/images under the name that loadCachedPhoto reads, e.g.
     * "Frases_Bonitas_42_square.png", and with toGallery also to Pictures/<app_name_fraseando>.
     */
    fun saveImage(activity: Activity, drawable: Drawable, sentence: Sentence, language: String, suffix: String, toGallery: Boolean = false) {
        val name = activity.getString(R.string.app_name).replace(" ", "_") + "_" + sentence.id + suffix
        val bitmap = drawable.toBitmap()
        writePng(bitmap, File(activity.cacheDir, "images"), name)
        if (toGallery) {
            val pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            writePng(bitmap, File(pictures, activity.getString(R.string.app_name_fraseando)), name)
        }
    }

    private fun writePng(bitmap: Bitmap, folder: File, name: String) {
        folder.mkdirs()
        FileOutputStream(File(folder, name)).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
