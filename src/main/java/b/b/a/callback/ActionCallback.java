/*
 * Single no-argument callback with no result, run by its holder.
 */
package b.b.a.callback;

public interface ActionCallback {
    public void run();
}
