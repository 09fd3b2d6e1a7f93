// Stand-in for Google Mobile Ads (not served at the version this app calls): a plain stub that lets the app run; it shows no ads and makes no network call.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    public void onAdOpened() {
    }

    public void onAdClicked() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
