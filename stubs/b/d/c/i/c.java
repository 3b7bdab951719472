// Stand-in for the Firebase Realtime Database's DatabaseException.
package b.d.c.i;

public class c extends RuntimeException {
    public c(String message) {
        super(message);
    }
}
