// Stand-in for the Google ad-consent SDK's ConsentStatus: the user's choice about ad personalisation.
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN,
    NON_PERSONALIZED,
    PERSONALIZED
}
