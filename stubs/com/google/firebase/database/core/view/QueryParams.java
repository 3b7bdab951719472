// Stand-in for the Firebase Realtime Database's QueryParams: only the default (no ordering or limits) is used.
package com.google.firebase.database.core.view;

public class QueryParams {
    /** The default params. */
    public static final QueryParams DEFAULT_PARAMS = new QueryParams();

    private QueryParams() {
    }
}
