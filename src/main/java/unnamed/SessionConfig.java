/*
 * Holds a session, a list of f01 items, options and a tag as final fields set once by the
 * constructor. The constructor stores the given list reference without copying it. The nested
 * Builder has mutable fields with defaults: null session and options, an empty ArrayList and an
 * empty tag.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SessionConfig {
    public static final int DEFAULT_FLAGS;
    public final i62 session;
    public final List<f01> items;
    public final si0 options;
    public final String tag;

    public static final class Builder {
        public i62 session;
        public List<f01> items;
        public si0 options;
        public String tag;

        public Builder() {
            super();
            session = null;
            // Items start as an empty mutable list, so a caller can add to it directly without a
            // null check.
            items = new ArrayList<>();
            options = null;
            // The tag defaults to an empty string rather than null.
            tag = "";
        }
    }

    static {
        DEFAULT_FLAGS = 0;

        ArrayList<f01> arrayList = new ArrayList<>();
        Collections.unmodifiableList(arrayList);
    }

    public SessionConfig(
            final i62 session,
            final List<f01> items,
            final si0 options,
            final String tag
    ) {
        this.session = session;
        this.items = items;
        this.options = options;
        this.tag = tag;
    }
}
