// Stand-in for the Firebase Realtime Database's Query: a path of a repo with its query params.
package b.d.c.i;

import b.d.c.i.r.l;
import b.d.c.i.r.o;
import b.d.c.i.r.r0;
import b.d.c.i.r.v0;

public class j {
    public final o a;
    public final l b_4;
    public final b.d.c.i.r.z0.j c;

    public j(o repo, l path, b.d.c.i.r.z0.j params) {
        a = repo;
        b_4 = path;
        c = params;
    }

    /** Stops the listener's values here: its registration leaves the registry and the repo. */
    public void removeEventListener(n listener) {
        r0 registration = new r0(a, listener, new b.d.c.i.r.z0.k(b_4, c));
        synchronized (v0.b.a) {
            v0.b.a.remove(registration);
        }
        a.remove(registration);
    }
}
