/*
 * Callback for an asynchronous parameter map: on success it passes the map, the stored key list
 * and the tag to the processor's parse; on failure it logs an error naming the URI.
 */
package unnamed;

import android.net.Uri;

import java.util.List;
import java.util.Map;

public final class GmsgParamsHandler implements ResultCallback {
    public final List paramKeys;
    public final String tag;
    public final GmsgProcessor parser;
    public final Uri uri;

    @Override
    public final void reject(Throwable error) {
        ErrorLogger.error("Failed to parse gmsg params for: " + this.uri);
    }

    @Override
    public final void accept(Object value) {
        // The value must be a Map, or this cast throws.
        Map params = (Map) value;
        this.parser.parse(params, this.paramKeys, this.tag);
    }

    public GmsgParamsHandler(GmsgProcessor processor, List list, String str, Uri uri) {
        this.parser = processor;
        this.paramKeys = list;
        this.tag = str;
        this.uri = uri;
    }
}
