/*
 * Loads banner and interstitial ads, asking for non-personalized ads unless the consent status is
 * PERSONALIZED. Interstitials are paced by the static AdCounter.count: maybeShowInterstitial
 * decides when to call loadInterstitial and when to show the ad that call stored in
 * interstitialAd. A static helper also copies text to the clipboard.
 */
package b.b.a.consent;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.AndroidRuntimeException;

import com.tallevan.learnrussian.R;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.internal.ads.AdsLog;
import com.google.android.gms.internal.ads.InterstitialAdLoader;

public class AdManager {

    public Context context;
    /**
     * Null until loadInterstitial first runs; each later call replaces it.
     */
    public InterstitialAd interstitialAd;

    public AdManager(Context context) {
        this.context = context;
    }


    public void showBannerAd(AdView adView) {
        // Any status other than PERSONALIZED, UNKNOWN included, adds the npa=1 extra, as for the
        // interstitial.
        AdRequest adRequest;

        ConsentStatus status = ConsentInformation.getInstance(context).getConsentStatus();
        if (status != ConsentStatus.PERSONALIZED) {

            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            AdRequest.Builder builder = new AdRequest.Builder();
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
            adRequest = builder.build();
        } else {
            adRequest = new AdRequest.Builder().build();
        }

        adView.loadAd(adRequest);
    }


    /**
     * Counts calls in AdCounter.count, starting a load at 11 and checking at 13. From a count of
     * 0, the 12th call starts loading and the 13th shows the ad if it is ready, then resets to 0.
     * If it is not ready, a new load starts and the count drops to 11, so the next call loads
     * again and the one after checks again.
     */
    public void maybeShowInterstitial() {
        // Any RuntimeException while loading, checking or showing is swallowed, and the count
        // stays where it was.
        try {
            if (AdCounter.count == 11) {
                loadInterstitial();
            }
            AdCounter.count++;
            if (AdCounter.count % 13 == 0 || AdCounter.count == 13) {
                if (interstitialAd != null) {
                    // Check whether the interstitial has finished loading
                    InterstitialAdLoader adLoader = interstitialAd.loader;
                    boolean loaded;
                    try {
                        // A null adState counts as not loaded, as does a RemoteException, which is
                        // logged.
                        loaded = adLoader.adState != null && adLoader.adState.isLoaded();
                    } catch (RemoteException e1) {
                        AdsLog.error("#007 Could not call remote method.", e1);
                        loaded = false;
                    }
                    if (loaded) {
                        interstitialAd.show();
                        AdCounter.count = 0;
                    } else {
                        loadInterstitial();
                        AdCounter.count += -2;
                    }
                } else {
                    // With no ad yet, the count jumps to 11, so the next call loads once more and
                    // the one after that checks.
                    loadInterstitial();
                    AdCounter.count = 11;
                }
            }
        } catch (RuntimeException ignored) {
            // Ad failed to show
        }
    }

    /**
     * Each call replaces interstitialAd with a new InterstitialAd, so an earlier one still loading
     * is no longer referenced here.
     */
    public final void loadInterstitial() {
        // Any RuntimeException, including one from the consent lookup, is swallowed; by then
        // interstitialAd already holds the new instance.
        try {
            // Interstitial ads
            interstitialAd = new InterstitialAd(context);
            AdRequest adRequest;

            ConsentStatus status = ConsentInformation.getInstance(context).getConsentStatus();
            if (status == ConsentStatus.PERSONALIZED) {
                //okay to show personalized ads;
                adRequest = new AdRequest.Builder().build();
            } else {
                //user doesn't want personalized ads;
                Bundle extras = new Bundle();
                extras.putString("npa", "1");
                AdRequest.Builder builder = new AdRequest.Builder();
                builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
                adRequest = builder.build();

            }
            interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
            interstitialAd.loadAd(adRequest);
        } catch (RuntimeException ignored) {
            // Ad failed to load
        }
    }


    /**
     * Puts plain text on the primary clip, labelled with the app_name string; it does nothing if
     * the clipboard service is null, and swallows an AndroidRuntimeException.
     */
    public static void copyToClipboard(Context context, String textToCopy) {
        try {
            // Gets a handle to the clipboard service.
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

            // Creates a new text clip to put on the clipboard
            ClipData clip = ClipData.newPlainText(context.getResources().getString(R.string.app_name), textToCopy);

            // Set the clipboard's primary clip.
            if (clipboard != null) {
                clipboard.setPrimaryClip(clip);
            }
        } catch (AndroidRuntimeException ignored) {
        }

    }
}
