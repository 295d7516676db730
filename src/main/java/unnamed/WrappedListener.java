package unnamed;

/** A listener that wraps another object and hands it out under a key. */
public interface WrappedListener {
    Object getWrappedObject(WrapperKey key);
}
