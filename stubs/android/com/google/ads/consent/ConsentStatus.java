// Stand-in for the Google consent SDK (not served): keeps the status it is given, in the app's own preferences, and answers with it; no network call.
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN,
    NON_PERSONALIZED,
    PERSONALIZED
}
