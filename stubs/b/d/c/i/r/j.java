// Stand-in for the Firebase Realtime Database's EventRegistration: a listener at a path of a repo.
package b.d.c.i.r;

public abstract class j {
    /** The path listened at. */
    public abstract l path();

    /** Hands the value now at the path (null for none) to the listener. */
    public abstract void deliver(Object value);
}
