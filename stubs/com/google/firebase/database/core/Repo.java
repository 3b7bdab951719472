// Stand-in for the Firebase Realtime Database's Repo: the database tree is kept in memory (no server can be reached here) and values reach listeners on the main thread.
package com.google.firebase.database.core;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import com.google.firebase.FirebaseApp;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.FirebaseDatabaseComponent;
import com.google.firebase.database.core.utilities.Utilities;

public class Repo {
    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private final List<EventRegistration> registrations = new ArrayList<>();
    /** The tree: null, a leaf value, or a Map of child key to subtree. A write replaces maps, never changes them. */
    private Object root;

    /** Schedules the task on the main thread. */
    public void scheduleNow(Runnable task) {
        // Posts to the main looper, whereas the Firebase SDK runs scheduled tasks on its own
        // database thread.
        mainThread.post(task);
    }

    /** Adds the registration and hands it the value now at its path. */
    public synchronized void add(EventRegistration registration) {
        registrations.add(registration);
        // Hands over the current value at once, on the calling thread and under the repo lock; the
        // Firebase SDK raises the first value later, through its event queue.
        registration.deliver(valueAt(root, registration.path()));
    }

    /** Drops the registration: it gets no more values. */
    public synchronized void remove(EventRegistration registration) {
        registrations.remove(registration);
    }

    /**
     * Test hook standing for the server's side: writes the value (null removes) at the path in the
     * default app's database; listeners whose value changed get it on the main thread.
     */
    public static void setValueForTest(String path, Object value) {
        FirebaseApp app = FirebaseApp.getInstance();
        String url = app.options.databaseUrl != null ? app.options.databaseUrl : "https://" + app.options.projectId + "-default-rtdb.firebaseio.com";
        FirebaseDatabase database = app.componentRuntime.get(FirebaseDatabaseComponent.class).get(Utilities.parseUrl(url).repoInfo);
        synchronized (database) {
            if (database.repo == null) {
                database.repo = RepoManager.createRepo(database.repoInfo, database.app, database);
            }
        }
        database.repo.write(new Path(path), value);
    }

    private synchronized void write(Path path, Object value) {
        Object before = root;
        root = with(root, path.keys, 0, value);
        for (EventRegistration registration : registrations) {
            Object now = valueAt(root, registration.path());
            if (!Objects.equals(valueAt(before, registration.path()), now)) {
                scheduleNow(() -> registration.deliver(now));
            }
        }
    }

    private static Object valueAt(Object node, Path path) {
        for (String key : path.keys) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(key);
        }
        return node;
    }

    /** A copy of the tree node with value at keys[index..], or null when nothing is left. */
    private static Object with(Object node, List<String> keys, int index, Object value) {
        if (index == keys.size()) {
            return value;
        }
        Map<String, Object> children = new HashMap<>();
        if (node instanceof Map) {
            for (Map.Entry<?, ?> child : ((Map<?, ?>) node).entrySet()) {
                children.put((String) child.getKey(), child.getValue());
            }
        }
        String key = keys.get(index);
        Object child = with(children.get(key), keys, index + 1, value);
        if (child == null) {
            children.remove(key);
        } else {
            children.put(key, child);
        }
        return children.isEmpty() ? null : children;
    }
}
