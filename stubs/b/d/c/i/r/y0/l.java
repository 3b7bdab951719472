// Stand-in for the Firebase Realtime Database's path validation.
package b.d.c.i.r.y0;

import java.util.regex.Pattern;

import b.d.c.i.c;

public class l {
    private static final Pattern INVALID = Pattern.compile("[.#$\\[\\]]");

    /** Checks a child path below a non-root location. */
    public static void a(String path) {
        check(path);
    }

    /** Checks a child path below the root, where the special ".info" location may be named too. */
    public static void b(String path) {
        check(path.matches("\\.info(/.*)?") ? path.substring(1) : path);
    }

    private static void check(String path) {
        if (path == null || path.replace("/", "").isEmpty() || INVALID.matcher(path).find()) {
            throw new c("Invalid Firebase Database path: " + path
                    + ". Firebase Database paths must not be empty or contain '.', '#', '$', '[', or ']'");
        }
    }
}
