// Stand-in for FirebaseApp: the default app, configured from the app's string resources google_app_id, project_id and firebase_database_url; no Google service is contacted.
package com.google.firebase;

import android.content.Context;
import android.util.Log;

import com.google.firebase.database.FirebaseDatabaseComponent;

import java.util.HashMap;
import java.util.Map;

public class FirebaseApp {
    private static FirebaseApp instance;

    private final Context context;
    /** The options: database URL and project id. */
    public final Options options;
    /** The components, such as the database component. */
    public final Components componentRuntime = new Components();

    private FirebaseApp(Context context, Options options) {
        this.context = context;
        this.options = options;
        componentRuntime.components.put(FirebaseDatabaseComponent.class, new FirebaseDatabaseComponent(this));
    }

    /**
     * Initialises the default app from the resources, or returns it when this application already
     * did; returns null when the resources name no app id.
     */
    public static synchronized FirebaseApp initializeApp(Context context) {
        Context app = context.getApplicationContext();
        if (instance != null && instance.context == app) {
            return instance;
        }
        if (string(app, "google_app_id") == null) {
            Log.i("FirebaseApp", "Default FirebaseApp failed to initialize because no default options were found.");
            return null;
        }
        instance = new FirebaseApp(app, new Options(string(app, "firebase_database_url"), string(app, "project_id")));
        return instance;
    }

    /** The default app. */
    public static synchronized FirebaseApp getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process. Make sure to call FirebaseApp.initializeApp(Context) first.");
        }
        return instance;
    }

    /** Checks that this app has not been deleted (replaced by the app of a newer application). */
    public void checkNotDeleted() {
        synchronized (FirebaseApp.class) {
            // Here an app counts as deleted once initializeApp has replaced it for another
            // application context. The real FirebaseApp is deleted only by its delete().
            if (instance != this) {
                throw new IllegalStateException("FirebaseApp was deleted");
            }
        }
    }

    /** The string resource of that name, or null when it is missing or empty. */
    private static String string(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        String value = id == 0 ? null : context.getString(id);
        return value == null || value.isEmpty() ? null : value;
    }

    public static class Options {
        /** The database URL, or null. */
        public final String databaseUrl;
        /** The project id, or null. */
        public final String projectId;

        Options(String databaseUrl, String projectId) {
            this.databaseUrl = databaseUrl;
            this.projectId = projectId;
        }
    }

    public static class Components {
        final Map<Class<?>, Object> components = new HashMap<>();

        /** The component of that type, or null. */
        public <T> T get(Class<T> type) {
            return type.cast(components.get(type));
        }
    }
}
