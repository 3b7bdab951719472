/*
 * Global mutable count, shared by all AdManager instances, pacing interstitial ads.
 */
package b.b.a.consent;

public class AdCounter {
    public static int count = 0;
}
