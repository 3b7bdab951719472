// Stand-in for the Firebase Realtime Database's path validation.
package com.google.firebase.database.core.utilities;

import java.util.regex.Pattern;

import com.google.firebase.database.DatabaseException;

public class Validation {
    private static final Pattern INVALID = Pattern.compile("[.#$\\[\\]]");

    /** Checks a child path below a non-root location. */
    public static void validatePathString(String path) {
        check(path);
    }

    /** Checks a child path below the root, where the special ".info" location may be named too. */
    public static void validateRootPathString(String path) {
        check(path.matches("\\.info(/.*)?") ? path.substring(1) : path);
    }

    private static void check(String path) {
        if (path == null || path.replace("/", "").isEmpty() || INVALID.matcher(path).find()) {
            throw new DatabaseException("Invalid Firebase Database path: " + path
                    + ". Firebase Database paths must not be empty or contain '.', '#', '$', '[', or ']'");
        }
    }
}
