// Stand-in for the Google Mobile Ads SDK's entry point: initialisation is recorded only, with no network.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.common.internal.Preconditions;

public class MobileAds {
    /** The app id that ads were initialised with, null before. */
    public static String appId;

    /** Initialises ads for the app. */
    public static void initialize(Context context, String appId) {
        Preconditions.checkNotNull(context, "Context cannot be null");
        MobileAds.appId = appId;
        Log.i("Ads", "Ads initialised for " + appId + " (stand-in, no ads are fetched)");
    }
}
