/*
 * Provider that returns whatever its ProviderBox supplies, as an Object through get or as a
 * ProvidedService through provideTyped.
 */
package unnamed;

public final class ProviderWrapper implements SettingsProvider {
    public final ProviderBox provider;

    public ProviderWrapper(ProviderBox box) {
        this.provider = box;
    }

    public final ProvidedService provideTyped() {
        return this.provider.get();
    }

    @Override
    public final Object get() {
        return this.provider.get();
    }
}
