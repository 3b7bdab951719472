// Stand-in for the Firebase Realtime Database's RepoManager: makes the in-memory repo of a database.
package com.google.firebase.database.core;

import com.google.firebase.FirebaseApp;
import com.google.firebase.database.FirebaseDatabase;

public class RepoManager {
    /** A new repo; the repo info, app and database are not needed by the in-memory repo. */
    public static Repo createRepo(String repoInfo, FirebaseApp app, FirebaseDatabase database) {
        // Ignores all its arguments, unlike the Firebase SDK.
        return new Repo();
    }
}
