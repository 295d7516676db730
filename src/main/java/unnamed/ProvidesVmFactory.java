/*
 * Supplies the instance held by a ProvidesModule, reading module.instance anew on each get call.
 */
package unnamed;

import java.util.Objects;

public final class ProvidesVmFactory implements SettingsProvider
{
    public final ProvidesModule module;

    public ProvidesVmFactory(final ProvidesModule module) {
        this.module = module;
    }

    @Override
    public final Object get() {
        final ProvidesModule module = this.module;
        final ProvidedInstance instance = module.instance;
        // A null instance fails with a NullPointerException carrying this message instead of being
        // returned.
        Objects.requireNonNull(instance, "Cannot return null from a non-@Nullable @Provides method");
        return instance;
    }
}
