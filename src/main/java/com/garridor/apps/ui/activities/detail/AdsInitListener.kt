/*
 * Receives the Mobile Ads initialization callback and ignores its status; DetailActivity passes it
 * to MobileAds.initialize.
 */
package com.garridor.apps.ui.activities.detail

import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

object AdsInitListener : OnInitializationCompleteListener {
    override fun onInitializationComplete(initializationStatus: InitializationStatus) {}
}
