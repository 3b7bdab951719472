// Stand-in for the Firebase Realtime Database's Path: the keys from the root to a location.
package com.google.firebase.database.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Path {
    /** The root. */
    public static final Path EMPTY_PATH = new Path("");

    final List<String> keys;

    /** The path of a '/'-separated string; empty keys are skipped. */
    public Path(String path) {
        List<String> keys = new ArrayList<>();
        for (String key : path.split("/")) {
            if (!key.isEmpty()) {
                keys.add(key);
            }
        }
        this.keys = Collections.unmodifiableList(keys);
    }

    private Path(List<String> keys) {
        this.keys = Collections.unmodifiableList(keys);
    }

    public boolean isEmpty() {
        return keys.isEmpty();
    }

    /** This path followed by the child path. */
    public Path child(Path child) {
        List<String> joined = new ArrayList<>(keys);
        joined.addAll(child.keys);
        return new Path(joined);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Path && ((Path) other).keys.equals(keys);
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
