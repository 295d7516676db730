package unnamed;

import android.net.Uri;

/**
 * Posted on the event bus by the editor's gallery: the photo picked for a sub-editor, or null
 * when the gallery is closed with apply.
 */
public class ImagePathEvent {
    public final String path;
    public final Uri uri;

    public ImagePathEvent(String path) {
        this.path = path;
        this.uri = path != null ? UriUtil.fromPath(path) : null;
    }
}
