// Stand-in for Google Mobile Ads (not served at the version this app calls): a plain stub that lets the app run; it shows no ads and makes no network call.
// Only its class is used, as the key of the AdMob extras bundle.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
