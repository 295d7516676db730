package unnamed;

/**
 * Posted by the brush editors after each change: bit 0 says undo is possible, bit 1 redo (0 none,
 * 1 undo, 2 redo, 3 both). Screens also post 4 and 5 to show or hide the compare overlay.
 * Callers read the value as type or as state.
 */
public class RefreshEvent {
    public final int type;
    public final int state;

    public RefreshEvent(int type) {
        this.type = type;
        this.state = type;
    }
}
