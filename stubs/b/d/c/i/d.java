// Stand-in for the Firebase Realtime Database's DatabaseReference: a location of a repo.
package b.d.c.i;

import b.d.c.i.r.l;
import b.d.c.i.r.o;

public class d extends j {
    public d(o repo, l path) {
        super(repo, path, b.d.c.i.r.z0.j.i);
    }
}
