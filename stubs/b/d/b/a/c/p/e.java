// Stand-in for the Google Mobile Ads SDK's logging helper.
package b.d.b.a.c.p;

import android.util.Log;

public class e {
    /** Logs an error with its cause. */
    public static void F2(String message, Throwable cause) {
        Log.e("Ads", message, cause);
    }
}
