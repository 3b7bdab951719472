// Stand-in for the Google Mobile Ads SDK's interstitial loader: holds the unit id, the request and the state of the loaded ad.
package b.d.b.a.f.a;

import android.os.RemoteException;

import b.d.b.a.a.e;

public class wn2 {
    public String adUnitId;
    public e request;
    /** The ad's state, null until a load starts. */
    public AdState e_3;

    /** State of one requested ad. */
    public static class AdState {
        public boolean loaded;

        /** Whether the ad has loaded and not yet been shown. */
        public boolean x0() throws RemoteException {
            return loaded;
        }
    }
}
