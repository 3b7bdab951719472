// Stand-in for the Firebase Realtime Database's ValueEventRegistration: a ValueEventListener attached at a query spec of a repo.
package com.google.firebase.database.core;

import java.util.List;
import java.util.Objects;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.core.view.QuerySpec;

public class ValueEventRegistration extends EventRegistration {
    public final Repo repo;
    public final ValueEventListener eventListener;
    public final QuerySpec spec;
    /** Set by the code that files it in the registry. */
    public boolean isUserInitiated;
    /** The registry it is filed in, null before. */
    public ZombieEventManager listener;

    public ValueEventRegistration(Repo repo, ValueEventListener eventListener, QuerySpec spec) {
        this.repo = repo;
        this.eventListener = eventListener;
        this.spec = spec;
    }

    /** Whether it is zombied: filed in a registry that no longer lists it. */
    public boolean isZombied() {
        if (listener == null) {
            return false;
        }
        synchronized (listener.globalEventRegistrations) {
            List<EventRegistration> filed = listener.globalEventRegistrations.get(this);
            return filed == null || !filed.contains(this);
        }
    }

    @Override
    public Path path() {
        return spec.path;
    }

    @Override
    public void deliver(Object value) {
        // Values are dropped unless isUserInitiated is set; the Firebase SDK hands each value to
        // any registration that is not zombied.
        if (isUserInitiated && !isZombied()) {
            eventListener.onDataChange(new DataSnapshot(value));
        }
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ValueEventRegistration)) {
            return false;
        }
        ValueEventRegistration that = (ValueEventRegistration) other;
        return that.repo == repo && that.eventListener.equals(eventListener) && that.spec.equals(spec);
    }

    @Override
    public int hashCode() {
        return Objects.hash(System.identityHashCode(repo), eventListener, spec);
    }
}
