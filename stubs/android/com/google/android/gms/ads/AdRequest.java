// Stand-in for Google Mobile Ads (not served at the version this app calls): a plain stub that lets the app run; it shows no ads and makes no network call.
package com.google.android.gms.ads;

import android.os.Bundle;

public final class AdRequest {
    public static final class Builder {
        public Builder addNetworkExtrasBundle(Class<?> adapter, Bundle bundle) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
