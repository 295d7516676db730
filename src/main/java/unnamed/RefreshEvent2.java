package unnamed;

/**
 * Event posted on the event bus asking screens to redraw; type says what changed (1 and 2 are
 * the values the subscribers test).
 */
public class RefreshEvent2 {
    public final int type;

    public RefreshEvent2(int type) {
        this.type = type;
    }
}
