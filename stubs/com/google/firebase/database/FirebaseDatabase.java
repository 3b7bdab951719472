// Stand-in for FirebaseDatabase: one database of an app, whose repo keeps the data in memory (no server can be reached here).
package com.google.firebase.database;

import com.google.firebase.FirebaseApp;
import com.google.firebase.database.core.Repo;

public class FirebaseDatabase {
    public final FirebaseApp app;
    /** The repo info: the database's root URL. */
    public final String repoInfo;
    /** The repo, created on first use. */
    public Repo repo;

    public FirebaseDatabase(FirebaseApp app, String repoInfo) {
        this.app = app;
        this.repoInfo = repoInfo;
    }
}
