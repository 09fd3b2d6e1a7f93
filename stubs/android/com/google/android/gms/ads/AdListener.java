// Stand-in for Google Mobile Ads (not served at the version this app calls): a plain stub that lets the app run; it shows no ads and makes no network call.
// Members keep the names the app calls: M = loaded, B = closed, u = opened, Q = clicked.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void M() {
    }

    public void B() {
    }

    public void u() {
    }

    public void Q() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
