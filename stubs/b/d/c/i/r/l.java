// Stand-in for the Firebase Realtime Database's Path: the keys from the root to a location.
package b.d.c.i.r;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class l {
    /** The root. */
    public static final l f = new l("");

    final List<String> keys;

    /** The path of a '/'-separated string; empty keys are skipped. */
    public l(String path) {
        List<String> keys = new ArrayList<>();
        for (String key : path.split("/")) {
            if (!key.isEmpty()) {
                keys.add(key);
            }
        }
        this.keys = Collections.unmodifiableList(keys);
    }

    private l(List<String> keys) {
        this.keys = Collections.unmodifiableList(keys);
    }

    public boolean isEmpty() {
        return keys.isEmpty();
    }

    /** This path followed by the child path. */
    public l q(l child) {
        List<String> joined = new ArrayList<>(keys);
        joined.addAll(child.keys);
        return new l(joined);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof l && ((l) other).keys.equals(keys);
    }

    @Override
    public int hashCode() {
        return keys.hashCode();
    }

    @Override
    public String toString() {
        return "/" + String.join("/", keys);
    }
}
