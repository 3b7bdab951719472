// Stand-in for the Firebase Realtime Database's ParsedUrl: the repo info (root URL) and the path of a database URL.
package b.d.c.i.r.y0;

import b.d.c.i.r.l;

public class f {
    /** The repo info: scheme, host and port. */
    public final String a;
    /** The path after the host. */
    public final l b;

    public f(String repoInfo, l path) {
        a = repoInfo;
        b = path;
    }
}
