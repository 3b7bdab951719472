// Stand-in for the Firebase Realtime Database's ValueEventListener.
package com.google.firebase.database;

public interface ValueEventListener {
    /** The value at the listened path, at first and after each change. */
    void onDataChange(DataSnapshot snapshot);

    /** The listening was cancelled. */
    void onCancelled(DatabaseError error);
}
