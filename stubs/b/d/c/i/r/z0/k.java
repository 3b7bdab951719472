// Stand-in for the Firebase Realtime Database's QuerySpec: a path with its query params.
package b.d.c.i.r.z0;

import java.util.Objects;

import b.d.c.i.r.l;

public class k {
    public final l a;
    public final j params;

    public k(l path, j params) {
        a = path;
        this.params = params;
    }

    /** The default spec at the path. */
    public static k a(l path) {
        return new k(path, j.i);
    }

    /** Whether the params are the default ones. */
    public boolean b() {
        return params == j.i;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof k && ((k) other).a.equals(a) && ((k) other).params == params;
    }

    @Override
    public int hashCode() {
        return Objects.hash(a, params);
    }
}
