// Stand-in for the Firebase Realtime Database's registry of event registrations (its zombie event manager).
package com.google.firebase.database.core;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZombieEventManager {
    public static final ZombieEventManager defaultInstance = new ZombieEventManager();

    /** The registrations filed under each registration key. */
    public final Map<EventRegistration, List<EventRegistration>> globalEventRegistrations = new HashMap<>();
}
