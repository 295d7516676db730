package unnamed;

/** Names which wrapped object a WrappedListener is asked for. */
public final class WrapperKey {
    public final String name;

    public WrapperKey(String name) {
        this.name = name;
    }
}
