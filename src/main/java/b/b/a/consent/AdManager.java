package b.b.a.consent;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.AndroidRuntimeException;

import b.d.b.a.a.e;
import b.d.b.a.a.k;
import b.d.b.a.f.a.wn2;

import com.tallevan.learnrussian.R;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdView;

public class AdManager {

    public Context context;
    public k interstitialAd;

    public AdManager(Context context) {
        this.context = context;
    }


    public void showBannerAd(AdView adView) {
        // Any status other than PERSONALIZED, UNKNOWN included, adds the npa=1 extra, as for the
        // interstitial.
        e adRequest;

        ConsentStatus status = ConsentInformation.d(context).b();
        if (status != ConsentStatus.PERSONALIZED) {

            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            e.a_2 builder = new e.a_2();
            builder.a(AdMobAdapter.class, extras);
            adRequest = builder.b();
        } else {
            adRequest = new e.a_2().b();
        }

        adView.a(adRequest);
    }


    /**
     * Call this once per counted user action. Starting from 0, the 12th call preloads (count 11 to
     * 12) and the 13th checks. A shown ad resets the count to 0, so the next check is 13 calls
     * later.
     */
    public void maybeShowInterstitial() {
        try {
            if (AdCounter.count == 11) {
                // Preloads one call before the check, so the ad has time to load.
                loadInterstitial();
            }
            AdCounter.count++;
            if (AdCounter.count % 13 == 0 || AdCounter.count == 13) {
                if (interstitialAd != null) {
                    // Check whether the interstitial has finished loading
                    wn2 adLoader = interstitialAd.a;
                    boolean loaded;
                    try {
                        loaded = adLoader.e_3 != null && adLoader.e_3.x0();
                    } catch (RemoteException e1) {
                        // A remote failure is treated as not loaded and takes the reload path.
                        b.d.b.a.c.p.e.F2("#007 Could not call remote method.", e1);
                        loaded = false;
                    }
                    if (loaded) {
                        interstitialAd.d();
                        AdCounter.count = 0;
                    } else {
                        loadInterstitial();
                        // 13 minus 2 is 11, so the next call loads again and the call after that
                        // checks again.
                        AdCounter.count += -2;
                    }
                } else {
                    loadInterstitial();
                    // With no ad object yet, the count is set to 11 as well, giving the same
                    // two-call retry.
                    AdCounter.count = 11;
                }
            }
        } catch (RuntimeException ignored) {
            // Ad failed to show
        }
    }

    /**
     * Each call replaces interstitialAd with a new k, so an earlier one still loading is no longer
     * referenced here.
     */
    public final void loadInterstitial() {
        try {
            // Interstitial ads
            interstitialAd = new k(context);
            e adRequest;

            ConsentStatus status = ConsentInformation.d(context).b();
            // Any status other than PERSONALIZED, UNKNOWN included, gets the npa=1 extra.
            if (status == ConsentStatus.PERSONALIZED) {
                //okay to show personalized ads;
                adRequest = new e.a_2().b();
            } else {
                //user doesn't want personalized ads;
                Bundle extras = new Bundle();
                extras.putString("npa", "1");
                e.a_2 builder = new e.a_2();
                builder.a(AdMobAdapter.class, extras);
                adRequest = builder.b();

            }
            interstitialAd.b("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
            interstitialAd.a(adRequest);
        } catch (RuntimeException ignored) {
            // Ad failed to load
        }
    }


    /**
     * The app name is used as the clip label. A missing clipboard service is skipped, and
     * AndroidRuntimeException is swallowed.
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
