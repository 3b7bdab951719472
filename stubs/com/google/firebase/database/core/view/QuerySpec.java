// Stand-in for the Firebase Realtime Database's QuerySpec: a path with its query params.
package com.google.firebase.database.core.view;

import java.util.Objects;

import com.google.firebase.database.core.Path;

public class QuerySpec {
    public final Path path;
    public final QueryParams params;

    public QuerySpec(Path path, QueryParams params) {
        this.path = path;
        this.params = params;
    }

    /** The default spec at the path. */
    public static QuerySpec defaultQueryAtPath(Path path) {
        return new QuerySpec(path, QueryParams.DEFAULT_PARAMS);
    }

    /** Whether the params are the default ones. */
    public boolean isDefault() {
        return params == QueryParams.DEFAULT_PARAMS;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof QuerySpec && ((QuerySpec) other).path.equals(path) && ((QuerySpec) other).params == params;
    }

    @Override
    public int hashCode() {
        return Objects.hash(path, params);
    }
}
