// Stand-in for the Firebase Realtime Database's utilities: URL parsing and assertions.
package com.google.firebase.database.core.utilities;

import java.net.URI;
import java.net.URISyntaxException;

import com.google.firebase.database.DatabaseException;
import com.google.firebase.database.core.Path;

public class Utilities {
    /** Parses a database URL such as https://demo-default-rtdb.firebaseio.com/path. */
    public static ParsedUrl parseUrl(String url) {
        URI uri;
        try {
            uri = new URI(url);
        } catch (URISyntaxException e) {
            throw new DatabaseException("Invalid Firebase Database url specified: " + url);
        }
        String scheme = uri.getScheme();
        if (uri.getHost() == null || !("https".equals(scheme) || "http".equals(scheme))) {
            throw new DatabaseException("Invalid Firebase Database url specified: " + url);
        }
        // Keeps only scheme, host and port; the Firebase SDK also reads the namespace, from the
        // host or an ns parameter.
        String repoInfo = scheme + "://" + uri.getHost() + (uri.getPort() == -1 ? "" : ":" + uri.getPort());
        return new ParsedUrl(repoInfo, new Path(uri.getPath() == null ? "" : uri.getPath()));
    }

    /** Asserts the condition. */
    public static void hardAssert(boolean condition, String message) {
        if (!condition) {
            throw new AssertionError("hardAssert failed: " + message);
        }
    }
}
