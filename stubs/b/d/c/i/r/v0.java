// Stand-in for the Firebase Realtime Database's registry of event registrations (its zombie event manager).
package b.d.c.i.r;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class v0 {
    public static final v0 b = new v0();

    /** The registrations filed under each registration key. */
    public final Map<j, List<j>> a = new HashMap<>();
}
