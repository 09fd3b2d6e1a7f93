package com.garridor.apps

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.os.Environment
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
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
     * Draws the sentence's quote and author of [language] on a copy of the picture and writes it as
     * PNG to cacheDir/images under the name that loadCachedPhoto reads, e.g.
     * "Frases_Bonitas_42_square.png", and with toGallery also to Pictures/<app_name_fraseando>.
     */
    fun saveImage(activity: Activity, drawable: Drawable, sentence: Sentence, language: String, suffix: String, toGallery: Boolean = false) {
        val name = activity.getString(R.string.app_name).replace(" ", "_") + "_" + sentence.id + suffix
        val bitmap = drawable.toBitmap().copy(Bitmap.Config.ARGB_8888, true)
        drawQuote(bitmap, sentence, language)
        writePng(bitmap, File(activity.cacheDir, "images"), name)
        if (toGallery) {
            val pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            writePng(bitmap, File(pictures, activity.getString(R.string.app_name_fraseando)), name)
        }
    }

    /**
     * "es" takes body / author, any other language the En fields; a null author leaves the quote
     * alone. Centred and wrapped to the width less a margin, white with a dark shadow.
     */
    private fun drawQuote(bitmap: Bitmap, sentence: Sentence, language: String) {
        val isSpanish = language == "es"
        val body = if (isSpanish) sentence.body else sentence.bodyEn
        val author = if (isSpanish) sentence.author else sentence.authorEn
        val text = if (author == null) "$body" else "$body\n$author"
        val paint = TextPaint(Paint.ANTI_ALIAS_FLAG)
        paint.color = Color.WHITE
        paint.textSize = bitmap.width / 16f
        paint.setShadowLayer(paint.textSize / 5, 0f, 0f, Color.BLACK)
        val margin = bitmap.width / 10
        val layout = StaticLayout(text, paint, bitmap.width - 2 * margin, Layout.Alignment.ALIGN_CENTER, 1f, 0f, false)
        val canvas = Canvas(bitmap)
        canvas.translate(margin.toFloat(), (bitmap.height - layout.height) / 2f)
        layout.draw(canvas)
    }

    private fun writePng(bitmap: Bitmap, folder: File, name: String) {
        folder.mkdirs()
        FileOutputStream(File(folder, name)).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
