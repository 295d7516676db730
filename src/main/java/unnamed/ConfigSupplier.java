/*
 * A singleton provider that returns the flag value of the client flag supplier's current object.
 */
package unnamed;

public final class ConfigSupplier implements ConfigProvider {
    public static final ConfigSupplier instance = new ConfigSupplier();

    @Override
    public final Object provide() {
        return ClientFlagSupplier.instance.get().flagValue();
    }
}
