// Stand-in for the Google Mobile Ads SDK's logging helper.
package com.google.android.gms.internal.ads;

import android.util.Log;

public class AdsLog {
    /** Logs an error with its cause. */
    public static void error(String message, Throwable cause) {
        Log.e("Ads", message, cause);
    }
}
