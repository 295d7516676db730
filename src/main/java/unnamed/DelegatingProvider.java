/*
 * Provider that forwards get to a delegate which is set once, after construction. setDelegate
 * throws IllegalStateException if a delegate is already set, and get throws it while none is set.
 */
package unnamed;

public final class DelegatingProvider implements SettingsProvider {
    public ConfigSource delegate;

    public static void setDelegate(ConfigSource target, ConfigSource delegate) {
        DelegatingProvider provider = (DelegatingProvider) target;
        if (provider.delegate == null) {
            provider.delegate = delegate;
            return;
        }
        throw new IllegalStateException();
    }

    @Override
    public final Object get() {
        ConfigSource source = this.delegate;
        if (source != null) {
            return source.get();
        }
        throw new IllegalStateException();
    }
}
