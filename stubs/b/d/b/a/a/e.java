// Stand-in for the Google Mobile Ads SDK's AdRequest: holds the network extras (such as npa=1) keyed by adapter class.
package b.d.b.a.a;

import android.os.Bundle;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class e {
    /** Extras per adapter class, e.g. networkExtras.get(AdMobAdapter.class).getString("npa"). */
    public final Map<Class<?>, Bundle> networkExtras;

    e(Map<Class<?>, Bundle> networkExtras) {
        this.networkExtras = Collections.unmodifiableMap(networkExtras);
    }

    /** Builder of a request. */
    public static class a_2 {
        private final Map<Class<?>, Bundle> extras = new HashMap<>();

        /** Adds the extras for the given adapter class. */
        public a_2 a(Class<?> adapterClass, Bundle networkExtras) {
            extras.put(adapterClass, networkExtras);
            return this;
        }

        /** Builds the request. */
        public e b() {
            return new e(new HashMap<>(extras));
        }
    }
}
