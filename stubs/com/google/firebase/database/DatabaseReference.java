// Stand-in for the Firebase Realtime Database's DatabaseReference: a location of a repo.
package com.google.firebase.database;

import com.google.firebase.database.core.Path;
import com.google.firebase.database.core.Repo;
import com.google.firebase.database.core.view.QueryParams;

public class DatabaseReference extends Query {
    public DatabaseReference(Repo repo, Path path) {
        super(repo, path, QueryParams.DEFAULT_PARAMS);
    }
}
