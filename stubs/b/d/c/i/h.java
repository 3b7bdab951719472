// Stand-in for the Firebase Realtime Database's DatabaseError, handed to ValueEventListener.onCancelled.
package b.d.c.i;

public class h {
    private final String message;

    public h(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "DatabaseError: " + message;
    }
}
