// Stand-in for the Firebase Realtime Database's ValueEventListener.
package b.d.c.i;

public interface n {
    /** The value at the listened path, at first and after each change. */
    void onDataChange(e snapshot);

    /** The listening was cancelled. */
    void onCancelled(h error);
}
