/*
 * Fills two int tables indexed by ConsentStatus ordinal with the same values: PERSONALIZED 1,
 * NON_PERSONALIZED 2, UNKNOWN 3.
 */
package com.garridor.apps.ui.activities.main;

import com.google.ads.consent.ConsentStatus;

// Maps ConsentStatus ordinals to the case indexes used when switching on the status.
public final class ConsentStatusSwitchMap
{
    /**
     * Sized from ConsentStatus.values().length, so every constant has a slot; any constant not set
     * below keeps the default 0.
     */
    public static final int[] CONSENT_STATUS_CASES = new int[ConsentStatus.values().length];
    public static final int[] CONSENT_STATUS_CASES_COPY;

    static
    {
        ConsentStatus personalized = ConsentStatus.PERSONALIZED;
        CONSENT_STATUS_CASES[personalized.ordinal()] = 1;
        ConsentStatus nonPersonalized = ConsentStatus.NON_PERSONALIZED;
        CONSENT_STATUS_CASES[nonPersonalized.ordinal()] = 2;
        ConsentStatus unknown = ConsentStatus.UNKNOWN;
        CONSENT_STATUS_CASES[unknown.ordinal()] = 3;
        // This is a blank final, so it is assigned here exactly once.
        CONSENT_STATUS_CASES_COPY = new int[ConsentStatus.values().length];
        CONSENT_STATUS_CASES_COPY[personalized.ordinal()] = 1;
        CONSENT_STATUS_CASES_COPY[nonPersonalized.ordinal()] = 2;
        CONSENT_STATUS_CASES_COPY[unknown.ordinal()] = 3;
    }
}
