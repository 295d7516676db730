/*
 * Provider whose get builds a fresh ProvidedComponent on every call.
 */
package unnamed;

public final class NewInstanceSupplier implements SettingsProvider {
    @Override // unnamed.SettingsProvider
    public final Object get() {
        return new ProvidedComponent();
    }
}
