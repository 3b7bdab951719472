// Stand-in for Google Play services' Preconditions: a null check.
package com.google.android.gms.common.internal;

public class Preconditions {
    /** Returns obj, or throws NullPointerException with the message when it is null. */
    public static <T> T checkNotNull(T obj, Object message) {
        if (obj == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return obj;
    }
}
