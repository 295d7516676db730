package unnamed;

/** The collage border panel as its presenter sees it. */
public interface BorderView extends EditViewHost {
}
