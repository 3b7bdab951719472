// Stand-in for the Firebase Realtime Database's component of an app: one FirebaseDatabase per database URL.
package com.google.firebase.database;

import com.google.firebase.FirebaseApp;

import java.util.HashMap;
import java.util.Map;

public class FirebaseDatabaseComponent {
    private final FirebaseApp app;
    private final Map<String, FirebaseDatabase> databases = new HashMap<>();

    public FirebaseDatabaseComponent(FirebaseApp app) {
        this.app = app;
    }

    /** The database at the repo info (root URL). */
    public synchronized FirebaseDatabase get(String repoInfo) {
        FirebaseDatabase database = databases.get(repoInfo);
        if (database == null) {
            database = new FirebaseDatabase(app, repoInfo);
            databases.put(repoInfo, database);
        }
        return database;
    }
}
