// Stand-in for the Firebase Realtime Database's ParsedUrl: the repo info (root URL) and the path of a database URL.
package com.google.firebase.database.core.utilities;

import com.google.firebase.database.core.Path;

public class ParsedUrl {
    /** The repo info: scheme, host and port. */
    public final String repoInfo;
    /** The path after the host. */
    public final Path path;

    public ParsedUrl(String repoInfo, Path path) {
        this.repoInfo = repoInfo;
        this.path = path;
    }
}
