/*
 * Shows one sentence's background image in portrait, landscape or square form, and lets the user
 * copy the text, share the square image or download it. The sentence arrives through
 * onSentenceSelected, which records the screen size and then either rewrites the image URL in
 * buildImageUrl and loads it with Coil, or falls back to a bundled error image. Each loaded image
 * is saved with AppUtils.saveImage before it is displayed or shared, under a cache name built from
 * the app name, the sentence id and an aspect suffix. In the free flavor, for non-premium users
 * with Play services, onCreate sets up an interstitial ad. onAdLoaded shows it only after a
 * configured number of days, while copy and download show it whenever it is loaded.
 */
package com.garridor.apps.ui.activities.detail

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import coil.Coil
import coil.ImageLoader
import coil.request.ImageRequest
import coil.target.Target

import com.garridor.apps.AppUtils
import com.garridor.apps.frases.bonitas.R.id as ViewIds
import com.garridor.apps.ui.base.BaseActivity
import com.garridor.apps.data.model.Sentence
import com.garridor.apps.frases.bonitas.R
import com.garridor.apps.prefs.PreferencesManager
import com.garridor.apps.security.isFreeFlavor
import com.garridor.apps.security.isPremiumFlavor
import com.garridor.apps.security.loadCachedPhoto
import com.garridor.apps.security.setSafeClickListener
import com.garridor.apps.ui.activities.main.MainActivity
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener

import java.io.File
import java.util.ArrayList
import javax.inject.Inject

class DetailActivity : BaseActivity(), SentenceSelectionListener {

    @Inject lateinit var mPresenter: DetailPresenter
    @Inject lateinit var preferencesHelper: PreferencesManager

    /**
     * Set only by onSentenceSelected; copy, share and download read it, so they throw
     * UninitializedPropertyAccessException if used before a sentence arrives.
     */
    private lateinit var sentence: Sentence
    private lateinit var adRequest: AdRequest
    /**
     * Assigned only along the initAds path, so premium users, the premium flavor and devices
     * without Play services never initialize it.
     */
    private lateinit var mInterstitialAd: InterstitialAd

    /**
     * Starts true and can only be cleared by checkPlayServices; it gates ad setup and every
     * interstitial attempt made from the copy button.
     */
    private var playServicesAvailable: Boolean = true
    /**
     * Unmodified image URL of the current sentence; buildImageUrl always rewrites from this value,
     * so switching aspects never compounds earlier replacements.
     */
    private var url: String = ""
    /**
     * Selects both the URL rewrite in buildImageUrl and the cache file suffix; the aspect buttons
     * change it and portrait is the default.
     */
    private var imageSuffix: String = "_portrait.png"
    private val activity: Activity = this

    /**
     * Filled from the display metrics in onSentenceSelected and used as the portrait request size
     * and the error-image scale.
     */
    private var screenWidth: Int = 0
    private var screenHeight: Int = 0

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.detail_main)

        // Views are wired before the Play services check, but the click handlers read
        // playServicesAvailable only when clicked, so they see the checked value.
        initViews()
        // Must run before the ad gate below, because initAds relies on playServicesAvailable
        // already reflecting the device.
        checkPlayServices()

        if (isFreeFlavor()) {
            if (!preferencesHelper.isPremium && playServicesAvailable) {
                initAds()
            }
        }
    }

    public override fun onResume() {
        super.onResume()
        // The sentence is passed as a Serializable extra under "extra_sentence", and it is handed
        // to the presenter on every resume, not only on creation.
        mPresenter.restoreSentence(intent.getSerializableExtra("extra_sentence"))
    }

    override fun onSentenceSelected(sentence: Sentence) {
        this.sentence = sentence
        // Screen size is read here, before buildImageUrl or loadErrorImage, because both size
        // their images from these fields.
        screenWidth = AppUtils
                .getDisplayMetrics(activity)
                .widthPixels
        screenHeight = AppUtils
                .getDisplayMetrics(activity)
                .heightPixels

        val imageUrl = sentence.urlImage
        // A null URL cannot be rewritten, so the bundled error drawable is saved and shown in its
        // place.
        if (imageUrl != null) {
            url = imageUrl
            buildImageUrl()
        } else {
            loadErrorImage()
        }
    }

    public override fun onBackPressed() {
        // When AppUtils decides so, MainActivity is started in a fresh task, so the clear-task
        // flags leave it as the only screen before super finishes this one.
        if (AppUtils.shouldReturnToMain(this)) {
            val mainIntent = Intent(activity, MainActivity::class.java)
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(mainIntent)
        }
        super.onBackPressed()
    }

    // Rewrites the size parameters of the image URL for the selected aspect ratio
    private fun buildImageUrl() {
        // Works on a copy of url. Each branch replaces exact substrings, so a URL without "w=800",
        // "h=450" or "fit=crop" keeps those parts unchanged. For example,
        // "...w=800&h=450&fit=crop" on a 1080x2340 screen becomes "...w=1080&h=2340&fit=min" in
        // portrait.
        var urlImage = url
        // An imageSuffix matching none of the three branches loads the URL unchanged.
        when (imageSuffix) {
            "_portrait.png" -> urlImage = urlImage
                    .replace("fit=crop", "fit=min")
                    .replace("w=800", "w=$screenWidth")
                    .replace("h=450", "h=$screenHeight")
            "_landscape.png" -> {
                // Landscape keeps the screen width but uses a fixed 200 dp height. If that is 600
                // px, the URL gets "w=1080", "h=600" and the suffix "&ar=3:2".
                var landImage = urlImage
                        .replace("w=800", "w=$screenWidth")
                var height = AppUtils.dpToPx(this, 200)
                landImage = landImage.replace("h=450", "h=$height")
                urlImage = "$landImage&ar=3:2"
            }
            "_square.png" -> {
                // Square ignores the screen and requests 1080x1080. "&ar=1:1" is appended with
                // "&", so the URL must already carry a query string.
                var squareImage = urlImage
                        .replace("w=800", "w=1080")
                        .replace("h=450", "h=1080")
                squareImage = "$squareImage&ar=1:1"
                urlImage = squareImage
            }

        }
        Log.d("URL", "url->$urlImage")
        loadImage(urlImage)
    }

    private fun initViews() {
        // The premium icon is hidden in the premium flavor, but the click listener below is still
        // attached to it.
        if (isPremiumFlavor()) {
            val ivExclamation = findViewById<ImageView>(ViewIds.premium_img)
            ivExclamation.visibility = View.GONE
        }

        findViewById<ImageView>(ViewIds.premium_img).setOnClickListener {
            mPresenter.openPremium()
        }

        // Tapping the image closes the aspect-ratio menu if it is open.
        findViewById<ImageView>(ViewIds.detailImg).setOnClickListener {
            val layoutClose = findViewById<ConstraintLayout>(ViewIds.detailContainerAspectRadio)
            layoutClose.visibility = View.GONE
        }

        val ivCopy = findViewById<ImageView>(ViewIds.detailCopyImageView)
        ivCopy.setSafeClickListener {
            // Non-premium free-flavor users may see a loaded interstitial before the copy; the
            // copy itself happens in every case.
            if (isFreeFlavor() && !preferencesHelper.isPremium) {
                if (playServicesAvailable) {
                    tryShowInterstitial()
                }
            }
            copySentenceToClipboard()
        }
        val ivDownload = findViewById<ImageView>(ViewIds.detailDownloadImageView)
        ivDownload.setSafeClickListener { askStoragePermission() }

        val fabShare = findViewById<FloatingActionButton>(ViewIds.detail_share_fab)
        fabShare.setSafeClickListener { shareSquareImage() }

        val fabChange = findViewById<FloatingActionButton>(ViewIds.detail_aspect_radio_fab)
        // Toggles the aspect-ratio menu; each of the three choices below also hides it after
        // reloading.
        fabChange.setSafeClickListener {
            val changeList = findViewById<ConstraintLayout>(ViewIds.detailContainerAspectRadio)
            changeList.visibility = if (changeList.visibility == View.VISIBLE)
                View.GONE else View.VISIBLE
        }

        val ivPortrait = findViewById<ImageView>(ViewIds.detailPortraitImageView)
        ivPortrait.setSafeClickListener {
            // The suffix is set before buildImageUrl because that call and the later cache file
            // name both read it.
            imageSuffix = "_portrait.png"
            buildImageUrl()
            val changeList = findViewById<ConstraintLayout>(ViewIds.detailContainerAspectRadio)
            changeList.visibility = View.GONE
        }

        val ivLandscape = findViewById<ImageView>(ViewIds.detailLandscapeImageView)
        ivLandscape.setSafeClickListener {
            imageSuffix = "_landscape.png"
            buildImageUrl()
            val changeList = findViewById<ConstraintLayout>(ViewIds.detailContainerAspectRadio)
            changeList.visibility = View.GONE
        }

        val ivSquare = findViewById<ImageView>(ViewIds.detailSquareImageView)
        ivSquare.setSafeClickListener {
            imageSuffix = "_square.png"
            buildImageUrl()
            val changeList = findViewById<ConstraintLayout>(ViewIds.detailContainerAspectRadio)
            changeList.visibility = View.GONE
        }
    }

    private fun buildAdRequestExtras(): Bundle {
        val extras = Bundle()
        val consentInformation = ConsentInformation.getInstance(this)
        // "npa" = "1" is the AdMob network extra that asks for non-personalized ads; any other
        // consent status adds no extras.
        if (consentInformation.consentStatus == ConsentStatus.NON_PERSONALIZED) {
            extras.putString("npa", "1")
        }
        return extras
    }

    private fun initAds() {
        MobileAds.initialize(this, AdsInitListener)

        // Consent recorded in preferences gives a plain request; otherwise the request carries the
        // consent-based extras. Both paths must run before loadInterstitialAd, which needs the
        // lateinit adRequest.
        if (preferencesHelper.isConsent) initAdsWithoutTestDevice()
        else initAdsWithTestDevice()

        loadInterstitialAd()
    }

    private fun initAdsWithTestDevice() {
        val testDeviceIds = ArrayList<String>()
        testDeviceIds.add("YOUR_TEST_DEVICE_ID")
        val configuration = RequestConfiguration.Builder()
                .setTestDeviceIds(testDeviceIds)
                .build()
        MobileAds.setRequestConfiguration(configuration)
        // This instance is replaced by the one loadInterstitialAd creates right after; adRequest
        // is the lasting result of this method.
        mInterstitialAd = InterstitialAd(this)
        mInterstitialAd.setAdUnitId(resources.getString(R.string.ads_id))
        adRequest = AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter::class.java, buildAdRequestExtras())
                .build()
    }

    private fun initAdsWithoutTestDevice() {
        val testDeviceIds = ArrayList<String>()
        testDeviceIds.add("YOUR_TEST_DEVICE_ID")
        val configuration = RequestConfiguration.Builder()
                .setTestDeviceIds(testDeviceIds)
                .build()
        MobileAds.setRequestConfiguration(configuration)
        mInterstitialAd = InterstitialAd(this)
        mInterstitialAd.setAdUnitId(resources.getString(R.string.ads_id))
        adRequest = AdRequest.Builder()
                .build()
    }

    private fun loadInterstitialAd() {
        // A new InterstitialAd is created on every call, including each reload after a close, and
        // all of them load with the same adRequest.
        mInterstitialAd = InterstitialAd(this)
        mInterstitialAd.setAdUnitId(resources.getString(R.string.ads_id))
        mInterstitialAd.setAdListener(object : AdListener() {
            override fun onAdLoaded() {
                super.onAdLoaded()
                if (mInterstitialAd.isLoaded()) {
                    if (playServicesAvailable) {
                        // Auto-show check: the ad appears only if the configured interval has
                        // passed since the last recorded show. One day gives 1 * 24 * 60 * 60 *
                        // 1000 = 86,400,000 ms, so an ad last shown at time T is not auto-shown
                        // before T + 86,400,000.
                        val lastView = System.currentTimeMillis()
                        val timeLastAds = preferencesHelper.getDateLastAdsShown(lastView)
                        val daysAll = preferencesHelper.getDaysAds(1) * 24 * 60 * 60 * 1000
                        if (lastView >= timeLastAds + daysAll) {
                            tryShowInterstitial()
                        }
                    }
                }
            }

            public override fun onAdClosed() {
                super.onAdClosed()
                // After a close, a fresh ad is loaded so that the next copy or download has one
                // ready.
                loadInterstitialAd()
            }
        })
        mInterstitialAd.loadAd(adRequest)
    }

    private fun checkPlayServices() {
        val googleAPI = GoogleApiAvailability.getInstance()
        val result = googleAPI.isGooglePlayServicesAvailable(this@DetailActivity)
        // Any result other than SUCCESS, including a service that only needs an update, counts as
        // unavailable.
        if (result != ConnectionResult.SUCCESS) {
            playServicesAvailable = false
        }
    }

    private fun copySentenceToClipboard() {
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val labelQuote = getString(R.string.app_name_fraseando)
        val stringPut: String

        // Spanish uses body and author; any other language uses the English fields. With body "X"
        // and author "Y", the clipboard receives "X Y", and a null author leaves only the body.
        if (preferencesHelper.getLanguage() == "es") {
            stringPut = if (sentence.author == null) {
                "${sentence.body}"
            } else "${sentence.body} " +
                    "${sentence.author}"
        } else {
            stringPut = if (sentence.authorEn == null) {
                "${sentence.bodyEn}"
            } else "${sentence.bodyEn} " +
                    "${sentence.authorEn}"
        }
        val clip = ClipData.newPlainText(labelQuote, stringPut)
        clipboard.setPrimaryClip(clip)
        val msgCopy = getString(R.string.portapapeles_toast)
        Toast.makeText(this, msgCopy, Toast.LENGTH_LONG).show()
    }

    private fun shareSquareImage() {
        // The cache path and name follow the same pattern as loadImage and loadErrorImage, so a
        // square image saved earlier is shared without downloading it again.
        val imagePath = File(cacheDir, "images")
        val nameImage =
                (resources.getString(R.string.app_name)).replace(" ", "_") +
                        "_" +
                        sentence.id +
                        "_square.png"
        val newFile = File(imagePath, nameImage)
        // The authority string must match the FileProvider declared for the app, or getUriForFile
        // throws.
        val contentUri = FileProvider.getUriForFile(this, "com.garridor.apps.frases.bonitas", newFile)
        if (newFile.exists()) {
            sendShareIntent(contentUri)
        } else {
            val progressBar = findViewById<ProgressBar>(ViewIds.progress)
            progressBar.visibility = View.VISIBLE

            // Builds the same 1080x1080, 1:1 request as loadSquareImage.
            var urlImage = sentence.urlImage
            if (urlImage != null) {
                urlImage = urlImage
                        .replace("w=800", "w=1080")
                        .replace("h=450", "h=1080")
            }
            urlImage = "$urlImage&ar=1:1"
            val imageLoader = Coil.imageLoader(this)
            val request = ImageRequest.Builder(this)
                    .data(urlImage)
                    .target(object : Target {
                        override fun onStart(placeholder: Drawable?) {}
                        override fun onSuccess(result: Drawable) {
                            // The drawable is saved first, then the path is rebuilt and checked,
                            // so sharing happens only if the save produced the expected file.
                            AppUtils.saveImage(activity, result, sentence, preferencesHelper.getLanguage(), "_square.png")
                            val downloadBar = findViewById<ProgressBar>(ViewIds.progress)
                            downloadBar.visibility = View.GONE

                            val folder = File(cacheDir, "images")
                            val filename =
                                    (resources.getString(R.string.app_name)).replace(" ", "_") +
                                            "_" +
                                            sentence.id +
                                            "_square.png"
                            val newfile = File(folder, filename)
                            val contentUri = FileProvider.getUriForFile(
                                    this@DetailActivity, "com.garridor.apps.frases.bonitas", newfile)
                            if (newfile.exists()) {
                                sendShareIntent(contentUri)
                            }
                        }
                        override fun onError(error: Drawable?) {}
                    })
                    .build()
            imageLoader.enqueue(request)
        }
    }

    private fun sendShareIntent(contentUri: Uri) {
        val share = Intent()
        share.action = Intent.ACTION_SEND
        share.putExtra(Intent.EXTRA_SUBJECT, resources.getString(R.string.app_name_fraseando))
        // The text is the share_like string, formatted with the app name, followed by the link
        // from AppUtils.shareLink.
        share.putExtra(Intent.EXTRA_TEXT,
                resources.getString(R.string.share_like, resources.getString(R.string.app_name_fraseando))
                        + " " + AppUtils.shareLink(this))
        // FLAG_GRANT_READ_URI_PERMISSION lets the chosen app read the FileProvider URI attached as
        // EXTRA_STREAM.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        share.type = "image/jpeg"
        val resInfoList = packageManager.queryIntentActivities(share, PackageManager.MATCH_DEFAULT_ONLY)
        for (resolveInfo in resInfoList) {
            grantUriPermission("com.garridor.apps.frases.bonitas",
                    contentUri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        }
        share.putExtra(Intent.EXTRA_STREAM, contentUri)
        // The chooser is titled with app_name, and the user picks the target app.
        startActivity(Intent.createChooser(share, resources.getString(R.string.app_name)))
    }

    private fun askStoragePermission() {
        Dexter.withContext(this)
                .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(object : PermissionListener {

                    override fun onPermissionGranted(response: PermissionGrantedResponse?) {
                        // Does nothing when initAds never ran, because showInterstitialIfLoaded
                        // checks that the ad was initialized.
                        tryShowInterstitial()
                        loadSquareImage()
                    }

                    override fun onPermissionDenied(response: PermissionDeniedResponse?) {
                        // On denial, a Snackbar offers an action that opens this app's system
                        // details page, where the permission can be granted by hand.
                        Snackbar.make(findViewById<ConstraintLayout>(ViewIds.detailContainer),
                                getString(R.string.permission_download_frase),
                                Snackbar.LENGTH_LONG)
                                .setAction(getString(R.string.permission_download_settings), object : View.OnClickListener {
                                    override fun onClick(view: View?) {
                                        val intent = Intent()
                                        intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                                        intent.addCategory(Intent.CATEGORY_DEFAULT)
                                        // The "package:" URI targets this application's own
                                        // settings entry.
                                        intent.data = Uri.parse("package:" + packageName)
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                                        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
                                        startActivity(intent)
                                    }
                                }).show()
                    }

                    override fun onPermissionRationaleShouldBeShown(
                            permission: PermissionRequest?, token: PermissionToken) {
                        // Continuing the request lets the system dialog appear again, with no
                        // separate rationale UI.
                        token.continuePermissionRequest()
                    }
                })
                .check()
    }

    /**
     * Runs after the storage permission is granted. It downloads the 1080x1080 square image and
     * saves it with an extra true argument that the share path does not pass.
     */
    private fun loadSquareImage() {
        val downloadBar = findViewById<ProgressBar>(ViewIds.progress)
        downloadBar.visibility = View.VISIBLE

        var urlImage = sentence.urlImage
        if (urlImage != null) {
            urlImage = urlImage
                    .replace("w=800", "w=1080")
                    .replace("h=450", "h=1080")
        }
        urlImage = "$urlImage&ar=1:1"
        val imageLoader = Coil.imageLoader(this)
        val request = ImageRequest.Builder(activity)
                .data(urlImage)
                .target(object : Target {
                    override fun onStart(placeholder: Drawable?) {}
                    override fun onSuccess(result: Drawable) {
                        AppUtils.saveImage(activity, result, sentence, preferencesHelper.getLanguage(), "_square.png", true)
                        // The toast names the Pictures directory followed by the
                        // app_name_fraseando folder as the download location.
                        Toast.makeText(activity,
                                activity.getString(R.string.toast_image_downloaded) + " " +
                                        Environment.DIRECTORY_PICTURES + File.separator + resources.getString(R.string.app_name_fraseando),
                                Toast.LENGTH_LONG).show()
                        val downloadAnimation = findViewById<ProgressBar>(ViewIds.progress)
                        downloadAnimation.visibility = View.GONE
                    }
                    override fun onError(error: Drawable?) {}
                })
                .build()
        imageLoader.enqueue(request)
    }

    private fun loadImage(urlImage: String) {
        // newfile is built with the current imageSuffix and only logged here; the load itself goes
        // through loadDetailImage.
        val imagePath = File(cacheDir, "images")
        val filename =
                (resources.getString(R.string.app_name)).replace(" ", "_") +
                        "_" +
                        sentence.id +
                        imageSuffix
        val newfile = File(imagePath, filename)
        Log.d("foto ", "$newfile")

        val downloadBar = findViewById<ProgressBar>(ViewIds.progress)
        // The progress bar stays visible until loadDetailImage's success callback hides it.
        downloadBar.visibility = View.VISIBLE
        loadDetailImage(this, urlImage)
    }

    private fun loadDetailImage(context: Context, urlImage: String) {
        // A new ImageLoader is created for each detail load, unlike the square loads, which use
        // Coil's shared loader.
        val imageLoader = ImageLoader(this)
        val suffix = imageSuffix
        val request = ImageRequest.Builder(context)
                .data(urlImage)
                .target(object : Target {
                    override fun onStart(placeholder: Drawable?) {}
                    override fun onSuccess(result: Drawable) {
                        // The suffix is the one asked for when the load was requested.
                        // The image is saved first, then displayed from the cached file.
                        AppUtils.saveImage(activity, result, sentence, preferencesHelper.getLanguage(), suffix)
                        val imageView = findViewById<ImageView>(ViewIds.detailImg)
                        // The view is filled from the cached file for this sentence id and suffix,
                        // not straight from the downloaded drawable.
                        imageView.loadCachedPhoto(activity, sentence.id, suffix)
                        val downloadBar = findViewById<ProgressBar>(ViewIds.progress)
                        downloadBar.visibility = View.GONE
                    }

                    override fun onError(error: Drawable?) {}
                })
                .build()
        imageLoader.enqueue(request)
    }

    private fun tryShowInterstitial() {
        // Every ad attempt in this class goes through here, so all of them share the same loaded
        // check and timestamp update.
        showInterstitialIfLoaded()
    }

    private fun showInterstitialIfLoaded() {
        // The ad only exists when ads were set up in onCreate
        if (::mInterstitialAd.isInitialized && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show()
            // Records the show time that onAdLoaded compares against, so a manual show also delays
            // the next automatic one.
            preferencesHelper.setDateLastAdsShown(System.currentTimeMillis())
        }
    }

    private fun loadErrorImage() {
        val originalDrawable = ContextCompat.getDrawable(this, R.drawable.error_new)
        // The cast requires error_new to be a bitmap drawable. Scaling to screenWidth x
        // screenHeight relies on onSentenceSelected having set both to positive values.
        val originalBitmap = (originalDrawable as BitmapDrawable).bitmap
        val scaledBitmap = Bitmap.createScaledBitmap(originalBitmap, screenWidth, screenHeight, true)
        val backgroundImagePortrait = BitmapDrawable(resources, scaledBitmap)
        val scaledBitmapSquare = Bitmap.createScaledBitmap(originalBitmap, 1080, 1080, true)
        val backgroundImageSquare = BitmapDrawable(resources, scaledBitmapSquare)
        // The portrait and square versions are both saved under the same names the normal loads
        // use, so sharing and later loads find the files.
        AppUtils.saveImage(activity, backgroundImagePortrait, sentence, preferencesHelper
                .getLanguage(), "_portrait.png")
        AppUtils.saveImage(activity, backgroundImageSquare, sentence, preferencesHelper
                .getLanguage(), "_square.png")
        val imagePath = File(cacheDir, "images")
        val filename =
                (resources.getString(R.string.app_name)).replace(" ", "_") + "_" + sentence.id + "_portrait.png"
        val newfile = File(imagePath, filename)
        // Only the portrait version is displayed, read back from the cache file just written.
        if (newfile.exists()) {
            val imageView = findViewById<ImageView>(ViewIds.detailImg)
            imageView.setImageURI(Uri.fromFile(newfile))
        }
    }
}
