package unnamed;

/** Posted on the app's EventBus when a screen that may show pro content closes; type 1 is a background screen. */
public class ProEvent {
    public final int type;

    public ProEvent(int type) {
        this.type = type;
    }
}
