package unnamed;

/**
 * Event posted on the event bus asking screens to redraw; type says what changed (1 and 2 are
 * the values the subscribers test).
 */
public class RefreshEvent2 {
    public final int type;
    /** Extra flag of the event: the cutout screen reads it as showHint, the mosaic screen as enabled. */
    public final boolean showHint;
    public final boolean enabled;

    public RefreshEvent2(int type) {
        this.showHint = false;
        this.enabled = false;
        this.type = type;
    }

    public RefreshEvent2(int type, boolean flag) {
        this.type = type;
        this.showHint = flag;
        this.enabled = flag;
    }
}
