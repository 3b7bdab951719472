// Stand-in for the Firebase Realtime Database's QueryParams: only the default (no ordering or limits) is used.
package b.d.c.i.r.z0;

public class j {
    /** The default params. */
    public static final j i = new j();

    private j() {
    }
}
