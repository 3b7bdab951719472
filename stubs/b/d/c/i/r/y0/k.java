// Stand-in for the Firebase Realtime Database's utilities: URL parsing and assertions.
package b.d.c.i.r.y0;

import java.net.URI;
import java.net.URISyntaxException;

import b.d.c.i.c;
import b.d.c.i.r.l;

public class k {
    /** Parses a database URL such as https://demo-default-rtdb.firebaseio.com/path. */
    public static f e(String url) {
        URI uri;
        try {
            uri = new URI(url);
        } catch (URISyntaxException e) {
            throw new c("Invalid Firebase Database url specified: " + url);
        }
        String scheme = uri.getScheme();
        if (uri.getHost() == null || !("https".equals(scheme) || "http".equals(scheme))) {
            throw new c("Invalid Firebase Database url specified: " + url);
        }
        String repoInfo = scheme + "://" + uri.getHost() + (uri.getPort() == -1 ? "" : ":" + uri.getPort());
        return new f(repoInfo, new l(uri.getPath() == null ? "" : uri.getPath()));
    }

    /** Asserts the condition. */
    public static void d(boolean condition, String message) {
        if (!condition) {
            throw new AssertionError("hardAssert failed: " + message);
        }
    }
}
