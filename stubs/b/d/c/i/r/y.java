// Stand-in for the Firebase Realtime Database's RepoManager: makes the in-memory repo of a database.
package b.d.c.i.r;

import b.d.c.c;
import b.d.c.i.f;

public class y {
    /** A new repo; the repo info, app and database are not needed by the in-memory repo. */
    public static o a(String repoInfo, c app, f database) {
        return new o();
    }
}
