// Stand-in for the Firebase Realtime Database's ValueEventRegistration: a ValueEventListener attached at a query spec of a repo.
package b.d.c.i.r;

import java.util.List;
import java.util.Objects;

import b.d.c.i.n;
import b.d.c.i.r.z0.k;

public class r0 extends j {
    public final o d;
    public final n e;
    public final k f;
    /** Set by the code that files it in the registry. */
    public boolean c;
    /** The registry it is filed in, null before. */
    public v0 b_4;

    public r0(o repo, n listener, k spec) {
        d = repo;
        e = listener;
        f = spec;
    }

    /** Whether it is zombied: filed in a registry that no longer lists it. */
    public boolean a() {
        if (b_4 == null) {
            return false;
        }
        synchronized (b_4.a) {
            List<j> filed = b_4.a.get(this);
            return filed == null || !filed.contains(this);
        }
    }

    @Override
    public l path() {
        return f.a;
    }

    @Override
    public void deliver(Object value) {
        if (c && !a()) {
            e.onDataChange(new b.d.c.i.e(value));
        }
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof r0)) {
            return false;
        }
        r0 that = (r0) other;
        return that.d == d && that.e.equals(e) && that.f.equals(f);
    }

    @Override
    public int hashCode() {
        return Objects.hash(System.identityHashCode(d), e, f);
    }
}
