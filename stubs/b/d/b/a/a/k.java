// Stand-in for the Google Mobile Ads SDK's InterstitialAd: ads can't be had here, so a load succeeds at once with no network and a show only counts.
package b.d.b.a.a;

import android.content.Context;
import android.util.Log;

import b.d.b.a.f.a.wn2;

public class k {
    /** The loader; its e_3 tells whether an ad has loaded. */
    public final wn2 a = new wn2();
    /** How many times this interstitial has been shown. */
    public int shownCount;

    public k(Context context) {
        n.h(context, "Context cannot be null");
    }

    /** Sets the ad unit id. */
    public void b(String adUnitId) {
        a.adUnitId = adUnitId;
    }

    /** Loads an ad for the request. */
    public void a(e request) {
        if (a.adUnitId == null) {
            throw new IllegalStateException("The ad unit ID must be set on InterstitialAd before loadAd is called.");
        }
        a.request = n.h(request, "Ad request cannot be null");
        a.e_3 = new wn2.AdState();
        a.e_3.loaded = true;
    }

    /** Shows the loaded ad once; with none loaded it only logs. */
    public void d() {
        if (a.e_3 == null || !a.e_3.loaded) {
            Log.w("Ads", "The interstitial has not loaded.");
            return;
        }
        a.e_3.loaded = false;
        shownCount++;
    }
}
