package unnamed;

/** The grid doodle screen as its presenter and the edit screen see it. */
public interface DoodleController extends EditViewHost {
    /** The doodle's strokes changed (undo, redo, cancel): the screen redraws and updates its buttons. */
    void onDoodleChanged();

    /** Redraws the editor's layers. */
    void invalidateAll();
}
