// Stand-in for the Firebase Realtime Database's component of an app: one FirebaseDatabase per database URL.
package b.d.c.i;

import java.util.HashMap;
import java.util.Map;

public class g {
    private final b.d.c.c app;
    private final Map<String, f> databases = new HashMap<>();

    public g(b.d.c.c app) {
        this.app = app;
    }

    /** The database at the repo info (root URL). */
    public synchronized f a(String repoInfo) {
        f database = databases.get(repoInfo);
        if (database == null) {
            database = new f(app, repoInfo);
            databases.put(repoInfo, database);
        }
        return database;
    }
}
