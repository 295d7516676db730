package unnamed;

/**
 * Factory that supports no class and throws when asked for one. Should never be called.
 */
public final class ThrowingClassFactory implements ClassFactory {
    @Override
    public final ClassInstance create(Class cls) {
        throw new IllegalStateException("This should never be called.");
    }

    @Override
    public final boolean isSupported(Class cls) {
        return false;
    }
}
