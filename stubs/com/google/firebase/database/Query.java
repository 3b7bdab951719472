// Stand-in for the Firebase Realtime Database's Query: a path of a repo with its query params.
package com.google.firebase.database;

import com.google.firebase.database.core.Path;
import com.google.firebase.database.core.Repo;
import com.google.firebase.database.core.ValueEventRegistration;
import com.google.firebase.database.core.ZombieEventManager;
import com.google.firebase.database.core.view.QueryParams;
import com.google.firebase.database.core.view.QuerySpec;

public class Query {
    public final Repo repo;
    public final Path path;
    public final QueryParams params;

    public Query(Repo repo, Path path, QueryParams params) {
        this.repo = repo;
        this.path = path;
        this.params = params;
    }

    /** Stops the listener's values here: its registration leaves the registry and the repo. */
    public void removeEventListener(ValueEventListener listener) {
        // Removes at once on the calling thread and lets a null listener through; the Firebase SDK
        // throws on null and removes on its own thread.
        ValueEventRegistration registration = new ValueEventRegistration(repo, listener, new QuerySpec(path, params));
        synchronized (ZombieEventManager.defaultInstance.globalEventRegistrations) {
            ZombieEventManager.defaultInstance.globalEventRegistrations.remove(registration);
        }
        repo.remove(registration);
    }

    /** The task that adds an event registration to its query's repo. */
    public static class AddEventRegistration implements Runnable {
        private final Query query;
        private final ValueEventRegistration registration;

        public AddEventRegistration(Query query, ValueEventRegistration registration) {
            this.query = query;
            this.registration = registration;
        }

        @Override
        public void run() {
            query.repo.add(registration);
        }
    }
}
