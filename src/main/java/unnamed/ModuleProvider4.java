/*
 * Provider that switches on type: 0 creates a new DefaultModule on each get, and any other value
 * returns the shared background executor, which must be non-null.
 */
package unnamed;

import java.util.Objects;

public final class ModuleProvider4 implements SettingsProvider {
    public final int type;

    public ModuleProvider4(int i) {
        this.type = i;
    }

    @Override
    public final Object get() {
        int i = this.type;
        if (i == 0) {
            return new DefaultModule();
        }
        ListeningExecutor executor = AdsExecutors.backgroundExecutor;
        Objects.requireNonNull(executor, "Cannot return null from a non-@Nullable @Provides method");
        return executor;
    }
}
