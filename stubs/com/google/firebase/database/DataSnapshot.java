// Stand-in for the Firebase Realtime Database's DataSnapshot: the value at a path when it was read.
package com.google.firebase.database;

public class DataSnapshot {
    private final Object value;

    public DataSnapshot(Object value) {
        this.value = value;
    }

    /** The value: a String, Long, Double, Boolean or a Map of children, or null when there is none. */
    public Object getValue() {
        return value;
    }

    public boolean exists() {
        return value != null;
    }
}
