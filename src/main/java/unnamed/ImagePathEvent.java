package unnamed;

/**
 * Posted on the event bus by the editor's gallery: the photo picked for a sub-editor, or null
 * when the gallery is closed with apply. It is the BlendImageEvent the cutout background screen
 * waits for (its custom photo).
 */
public class ImagePathEvent extends BlendImageEvent {
    public final String path;

    public ImagePathEvent(String path) {
        super(path != null ? UriUtil.fromPath(path) : null);
        this.path = path;
    }
}
