// Stand-in for the Google Mobile Ads SDK's banner view: ads can't be had here, so a load only records its request.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    /** The request of the last banner load, null until one is made. */
    public AdRequest lastRequest;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Loads a banner: records the request and counts the banner as loaded. */
    public void loadAd(AdRequest request) {
        // No ad is fetched or shown and no AdListener is told, unlike the SDK.
        lastRequest = request;
    }
}
