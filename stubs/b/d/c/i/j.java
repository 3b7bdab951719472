// Stand-in for the Firebase Realtime Database's Query: a path of a repo with its query params.
package b.d.c.i;

import b.d.c.i.r.l;
import b.d.c.i.r.o;

public class j {
    public final o a;
    public final l b_4;
    public final b.d.c.i.r.z0.j c;

    public j(o repo, l path, b.d.c.i.r.z0.j params) {
        a = repo;
        b_4 = path;
        c = params;
    }
}
