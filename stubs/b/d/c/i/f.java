// Stand-in for FirebaseDatabase: one database of an app, whose repo keeps the data in memory (no server can be reached here).
package b.d.c.i;

import b.d.c.c;
import b.d.c.i.r.o;

public class f {
    /** The app. */
    public final c a;
    /** The repo info: the database's root URL. */
    public final String b;
    /** The repo, created on first use. */
    public o c;

    public f(c app, String repoInfo) {
        a = app;
        b = repoInfo;
    }
}
