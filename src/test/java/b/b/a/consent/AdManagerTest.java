/*
 * Checks the interstitial rhythm of AdManager through the shared static AdCounter.count: the
 * twelfth action loads an ad, the thirteenth shows it and restarts the count, and an ad found not
 * loaded or absent is loaded again.
 */
package b.b.a.consent;

import static org.junit.Assert.*;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    private final AdManager ads = new AdManager(RuntimeEnvironment.getApplication());

    @Before
    public void resetCount() {
        // The count is static and outlives each test, so it is zeroed before each one.
        AdCounter.count = 0;
    }

    @Test
    public void interstitialPreloadsAtTheTwelfthActionShowsAtTheThirteenthThenCountsFromZero() {
        for (int i = 0; i < 11; i++) ads.maybeShowInterstitial();
        assertNull(ads.interstitialAd);
        ads.maybeShowInterstitial();
        InterstitialAd ad = ads.interstitialAd;
        assertEquals(0, ad.shownCount);
        assertEquals("1", ad.loader.request.networkExtras.get(AdMobAdapter.class).getString("npa")); // UNKNOWN
        ads.maybeShowInterstitial();
        assertEquals(1, ad.shownCount);
        assertEquals(0, AdCounter.count);
    }

    @Test
    public void anAdNotLoadedOrMissingIsReloadedAndCheckedTwoCallsLater() {
        AdCounter.count = 11;
        ads.maybeShowInterstitial();
        // The thirteenth call now sees an ad that is not ready, so instead of showing it the count
        // drops back to 11 and the ad is loaded again.
        ads.interstitialAd.loader.adState.loaded = false; // still loading at the check
        ads.maybeShowInterstitial();
        assertEquals(11, AdCounter.count);
        ads.maybeShowInterstitial();
        InterstitialAd ad = ads.interstitialAd;
        ads.maybeShowInterstitial();
        assertEquals(1, ad.shownCount);

        AdManager fresh = new AdManager(RuntimeEnvironment.getApplication()); // the count is shared
        // With the count at 12 but this manager holding no ad yet, the next call behaves like the
        // not-loaded case.
        AdCounter.count = 12;
        fresh.maybeShowInterstitial();
        assertEquals(11, AdCounter.count);
        fresh.maybeShowInterstitial();
        fresh.maybeShowInterstitial();
        assertEquals(1, fresh.interstitialAd.shownCount);
    }
}
