// Stand-in for the Google Mobile Ads SDK's AdRequest: holds the network extras (such as npa=1) keyed by adapter class.
package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class AdRequest {
    /** Extras per adapter class, e.g. networkExtras.get(AdMobAdapter.class).getString("npa"). */
    public final Map<Class<?>, Bundle> networkExtras;

    AdRequest(Map<Class<?>, Bundle> networkExtras) {
        this.networkExtras = Collections.unmodifiableMap(networkExtras);
    }

    /** Builder of a request. */
    public static class Builder {
        private final Map<Class<?>, Bundle> extras = new HashMap<>();

        /** Adds the extras for the given adapter class. */
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            extras.put(adapterClass, networkExtras);
            return this;
        }

        /** Builds the request. */
        public AdRequest build() {
            return new AdRequest(new HashMap<>(extras));
        }
    }
}
