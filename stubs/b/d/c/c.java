// Stand-in for FirebaseApp: the default app, configured from the app's string resources google_app_id, project_id and firebase_database_url; no Google service is contacted.
package b.d.c;

import android.content.Context;
import android.util.Log;

import b.d.c.i.g;

import java.util.HashMap;
import java.util.Map;

public class c {
    private static c instance;

    private final Context context;
    /** The options: database URL and project id. */
    public final Options c_3;
    /** The components, such as the database component g. */
    public final Components d_3 = new Components();

    private c(Context context, Options options) {
        this.context = context;
        this.c_3 = options;
        d_3.components.put(g.class, new g(this));
    }

    /**
     * Initialises the default app from the resources, or returns it when this application already
     * did; returns null when the resources name no app id.
     */
    public static synchronized c e(Context context) {
        Context app = context.getApplicationContext();
        if (instance != null && instance.context == app) {
            return instance;
        }
        if (string(app, "google_app_id") == null) {
            Log.i("FirebaseApp", "Default FirebaseApp failed to initialize because no default options were found.");
            return null;
        }
        instance = new c(app, new Options(string(app, "firebase_database_url"), string(app, "project_id")));
        return instance;
    }

    /** The default app. */
    public static synchronized c b() {
        if (instance == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process. Make sure to call FirebaseApp.initializeApp(Context) first.");
        }
        return instance;
    }

    /** Checks that this app has not been deleted (replaced by the app of a newer application). */
    public void a() {
        synchronized (c.class) {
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
        public final String c;
        /** The project id, or null. */
        public final String g;

        Options(String databaseUrl, String projectId) {
            c = databaseUrl;
            g = projectId;
        }
    }

    public static class Components {
        final Map<Class<?>, Object> components = new HashMap<>();

        /** The component of that type, or null. */
        public <T> T a(Class<T> type) {
            return type.cast(components.get(type));
        }
    }
}
