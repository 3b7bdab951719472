// Stand-in for the Google Mobile Ads SDK's entry points: initialisation (recorded only, no network) and a null check.
package b.d.b.a.a;

import android.content.Context;
import android.util.Log;

public class n {
    /** The app id that ads were initialised with, null before. */
    public static String appId;

    /** Initialises ads for the app. */
    public static void n(Context context, String appId) {
        h(context, "Context cannot be null");
        n.appId = appId;
        Log.i("Ads", "Ads initialised for " + appId + " (stand-in, no ads are fetched)");
    }

    /** Returns obj, or throws NullPointerException with the message when it is null. */
    public static <T> T h(T obj, Object message) {
        if (obj == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return obj;
    }
}
