// Stand-in for the Google Mobile Ads SDK's interstitial loader: holds the unit id, the request and the state of the loaded ad.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

import com.google.android.gms.ads.AdRequest;

public class InterstitialAdLoader {
    public String adUnitId;
    public AdRequest request;
    /** The ad's state, null until a load starts. */
    public AdState adState;

    /** State of one requested ad. */
    public static class AdState {
        public boolean loaded;

        /** Whether the ad has loaded and not yet been shown. */
        public boolean isLoaded() throws RemoteException {
            return loaded;
        }
    }
}
