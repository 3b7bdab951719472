package b.b.a.callback;

/**
 * Marker type for the callback held by a consent state.
 */

public interface Callback {}
