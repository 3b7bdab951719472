// Stand-in for the Firebase Realtime Database's task that adds an event registration to its query's repo.
package b.d.c.i;

import b.d.c.i.r.r0;

public class i implements Runnable {
    private final j query;
    private final r0 registration;

    public i(j query, r0 registration) {
        this.query = query;
        this.registration = registration;
    }

    @Override
    public void run() {
        query.a.add(registration);
    }
}
