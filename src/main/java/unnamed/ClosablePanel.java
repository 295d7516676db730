package unnamed;

/** A panel that a close button shuts. */
public interface ClosablePanel {
    void close();
}
