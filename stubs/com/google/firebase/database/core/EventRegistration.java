// Stand-in for the Firebase Realtime Database's EventRegistration: a listener at a path of a repo.
package com.google.firebase.database.core;

public abstract class EventRegistration {
    /** The path listened at. */
    public abstract Path path();

    /** Hands the value now at the path (null for none) to the listener. */
    public abstract void deliver(Object value);
}
