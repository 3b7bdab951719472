// Stand-in for the Google Mobile Ads SDK's InterstitialAd: ads can't be had here, so a load succeeds at once with no network and a show only counts.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.ads.InterstitialAdLoader;

public class InterstitialAd {
    /** The loader; its adState tells whether an ad has loaded. */
    public final InterstitialAdLoader loader = new InterstitialAdLoader();
    /** How many times this interstitial has been shown. */
    public int shownCount;

    public InterstitialAd(Context context) {
        Preconditions.checkNotNull(context, "Context cannot be null");
    }

    public void setAdUnitId(String adUnitId) {
        loader.adUnitId = adUnitId;
    }

    /** Loads an ad for the request. */
    public void loadAd(AdRequest request) {
        if (loader.adUnitId == null) {
            throw new IllegalStateException("The ad unit ID must be set on InterstitialAd before loadAd is called.");
        }
        loader.request = Preconditions.checkNotNull(request, "Ad request cannot be null");
        loader.adState = new InterstitialAdLoader.AdState();
        // Loaded at once with no fetch and no AdListener call. The SDK loads over the network and
        // then tells its listener.
        loader.adState.loaded = true;
    }

    /** Shows the loaded ad once; with none loaded it only logs. */
    public void show() {
        if (loader.adState == null || !loader.adState.loaded) {
            Log.w("Ads", "The interstitial has not loaded.");
            return;
        }
        loader.adState.loaded = false;
        shownCount++;
    }
}
