/*
 * Returns the module's instance as a ProvidedService. get and getTarget return the same value, and
 * both throw a NullPointerException with a fixed message instead of returning null.
 */
package unnamed;

import java.util.Objects;

public final class NonNullProvider implements SettingsProvider {
    public final ServiceModule module;

    public NonNullProvider(ServiceModule module) {
        this.module = module;
    }

    @Override
    public final Object get() {
        return getTarget();
    }

    public final ProvidedService getTarget() {
        // The cast throws a ClassCastException if the instance is not a ProvidedService.
        ProvidedService service = (ProvidedService) this.module.instance;
        Objects.requireNonNull(service, "Cannot return null from a non-@Nullable @Provides method");
        return service;
    }
}
