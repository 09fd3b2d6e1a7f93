/*
 * Opens a sentence's DetailActivity the way a user does, by tapping a row in MainActivity. The
 * tests check the picture for each aspect (screen-sized portrait, 200 dp landscape, square) and
 * the cached PNGs that AppUtils.saveImage writes. They also check the quote in the stored
 * language, the logged picture URLs and the error image. Further tests cover copying, sharing
 * through a content URI, downloading with and without storage permission, and the premium icon.
 * The waitFor calls keep running the main looper until pictures and started activities have
 * arrived.
 */
package com.garridor.apps

import android.Manifest
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.garridor.apps.frases.bonitas.R
import com.garridor.apps.ui.activities.detail.DetailActivity
import com.garridor.apps.ui.activities.premium.PremiumActivity
import com.karumi.dexter.DexterActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.io.File

@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DetailTest : AppTest() {

    /**
     * Matches the name AppUtils.saveImage builds under cacheDir/images. For id "1" and suffix
     * "_portrait.png" this is images/Frases_Bonitas_1_portrait.png.
     */
    private fun cached(id: String, suffix: String) = File(app.cacheDir, "images/Frases_Bonitas_$id$suffix")

    private fun size(file: File): Pair<Int, Int> {
        // inJustDecodeBounds fills only outWidth and outHeight, without decoding the pixels.
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(file.path, options)
        return Pair(options.outWidth, options.outHeight)
    }

    /** The detail of row [position], opened by tapping it in the list. */
    private fun detail(position: Int): DetailActivity {
        // Taps the row, then opens the intent MainActivity asked Android to start.
        val main = mainWithRows()
        tap(row(main, position))
        return follow(main) as DetailActivity
    }

    @Test
    fun pictureIsLoadedAtTheChosenAspectAndCached() {
        val detail = detail(0)
        val metrics = AppUtils.getDisplayMetrics(detail)
        val progress = detail.findViewById<View>(R.id.progress)
        // The progress view turning GONE marks the end of loading. By then the portrait picture is
        // cached at the full screen size.
        waitFor("the portrait picture") { progress.visibility == View.GONE }
        assertEquals(Pair(metrics.widthPixels, metrics.heightPixels), size(cached("1", "_portrait.png")))

        // The aspect button shows this panel, and picking an aspect hides it again.
        val panel = detail.findViewById<View>(R.id.detailContainerAspectRadio)
        tap(detail.findViewById(R.id.detail_aspect_radio_fab))
        assertEquals(View.VISIBLE, panel.visibility)
        tap(detail.findViewById(R.id.detailLandscapeImageView))
        assertEquals(View.GONE, panel.visibility)
        waitFor("the landscape picture") { cached("1", "_landscape.png").exists() }
        // The landscape height is dpToPx(200), i.e. Math.round(200 * density); at density 2.0 that
        // is 400 px.
        assertEquals(Pair(metrics.widthPixels, AppUtils.dpToPx(detail, 200)), size(cached("1", "_landscape.png")))

        tap(detail.findViewById(R.id.detail_aspect_radio_fab))
        tap(detail.findViewById(R.id.detailSquareImageView))
        waitFor("the square picture") { cached("1", "_square.png").exists() }
        val square = size(cached("1", "_square.png"))
        // Only the square shape is checked, not a particular side length.
        assertEquals(square.first, square.second)
    }

    @Test
    fun pictureCarriesTheQuoteOfTheStoredLanguage() {
        fun picture(language: String): Bitmap {
            // The language is stored before the detail opens. Deleting the cached portrait means
            // the file decoded next is the one written for this language.
            prefs.setLanguage(language)
            cached("1", "_portrait.png").delete()
            val progress = detail(0).findViewById<View>(R.id.progress)
            waitFor("the $language picture") { progress.visibility == View.GONE }
            return BitmapFactory.decodeFile(cached("1", "_portrait.png").path)
        }
        val english = picture("en")
        // The backend sends a single colour; the quote adds white text and its dark shadow.
        val colours = (0 until english.height step 4).flatMap { y -> (0 until english.width step 4).map { english.getPixel(it, y) } }
        assertTrue(colours.toSet().size > 2)
        // drawQuote uses body and author for "es" and the En fields otherwise, so the two pictures
        // differ.
        assertFalse(english.sameAs(picture("es")))
    }

    @Test
    fun pictureUrlFollowsTheAspect() {
        val detail = detail(0)
        val metrics = AppUtils.getDisplayMetrics(detail)
        tap(detail.findViewById(R.id.detailLandscapeImageView))
        tap(detail.findViewById(R.id.detailSquareImageView))
        // Keeps the part of each "URL" log message after "url->" and then after "id=1&". Kotlin's
        // substringAfter returns the whole string when the delimiter is missing.
        val urls = ShadowLog.getLogsForTag("URL").map { it.msg.substringAfter("url->").substringAfter("id=1&") }
        // Expected order: portrait at screen size with fit=min, landscape cropped to screen width
        // by 200 dp at 3:2, and square fixed at 1080 by 1080 at 1:1.
        assertEquals(listOf(
            "fit=min&w=${metrics.widthPixels}&h=${metrics.heightPixels}",
            "fit=crop&w=${metrics.widthPixels}&h=${AppUtils.dpToPx(detail, 200)}&ar=3:2",
            "fit=crop&w=1080&h=1080&ar=1:1"), urls)
    }

    @Test
    fun sentenceWithoutPictureShowsTheErrorImage() {
        // Row 2 holds the sentence with id "3". Even without a picture, its portrait and square
        // files are cached at the usual sizes, and an image is shown.
        val detail = detail(2)
        val metrics = AppUtils.getDisplayMetrics(detail)
        assertEquals(Pair(metrics.widthPixels, metrics.heightPixels), size(cached("3", "_portrait.png")))
        assertEquals(Pair(1080, 1080), size(cached("3", "_square.png")))
        val image = detail.findViewById<android.widget.ImageView>(R.id.detailImg)
        assertTrue(image.drawable != null)
    }

    @Test
    fun copyPutsTheQuoteOfTheStoredLanguageOnTheClipboard() {
        prefs.setLanguage("en")
        val detail = detail(0)
        tap(detail.findViewById(R.id.detailCopyImageView))
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The exact clipboard text, spaces and quotes included, using the English body and author.
        assertEquals(" \"Life is beautiful when you know how to look at it\"  Anonymous",
            clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals(detail.getString(R.string.portapapeles_toast), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun shareSavesTheSquarePictureAndOffersItThroughTheFileProvider() {
        val detail = detail(0)
        // Clears the activities started while opening the detail, so the next one read is the
        // share chooser.
        shadowOf(detail).clearNextStartedActivities()
        tap(detail.findViewById(R.id.detail_share_fab))
        // The chooser can start only after later looper turns, so a single idle after the tap is
        // not enough.
        waitFor("the chooser") { shadowOf(detail).peekNextStartedActivity() != null }
        val chooser = shadowOf(detail).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        @Suppress("DEPRECATION")
        val uri = share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The shared file has the same name as the cached square picture.
        assertEquals("content://com.garridor.apps.frases.bonitas/images/Frases_Bonitas_1_square.png", uri.toString())
        assertTrue(cached("1", "_square.png").exists())
        // The share text must end with AppUtils.shareLink.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith(AppUtils.shareLink(app)))
    }

    @Test
    fun downloadWithPermissionSavesToPictures() {
        // Permission is granted before the detail opens. The picture then lands in
        // Pictures/Fraseando under the cached name.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val detail = detail(0)
        tap(detail.findViewById(R.id.detailDownloadImageView))
        val saved = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
            "Fraseando/Frases_Bonitas_1_square.png")
        waitFor("the downloaded picture") { saved.exists() }
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(detail.getString(R.string.toast_image_downloaded)))
    }

    @Test
    fun downloadWithoutPermissionOffersTheSettings() {
        val detail = detail(0)
        shadowOf(detail).clearNextStartedActivities()
        tap(detail.findViewById(R.id.detailDownloadImageView))
        // Without the permission, a DexterActivity is started. The test opens it itself and
        // answers the request with a denial.
        val dexter = start(shadowOf(detail).nextStartedActivity) as DexterActivity
        val asked = shadowOf(dexter).lastRequestedPermission
        dexter.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_DENIED))
        // The snackbar is found by walking every text under the decor view.
        waitFor("the snackbar") { texts(detail.window.decorView).contains(detail.getString(R.string.permission_download_frase)) }
    }

    @Test
    fun premiumIconOpensPremium() {
        val detail = detail(0)
        shadowOf(detail).clearNextStartedActivities()
        tap(detail.findViewById(R.id.premium_img))
        val request = shadowOf(detail).nextStartedActivityForResult
        // Premium is opened for a result with request code 3.
        assertEquals(3, request.requestCode)
        assertEquals(PremiumActivity::class.java.name, request.intent.component!!.className)
    }

    /**
     * Collects the text of every TextView, depth first, whether or not it is visible.
     */
    private fun texts(view: View): List<String> =
        if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else listOfNotNull((view as? TextView)?.text?.toString())
}
