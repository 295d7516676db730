/*
 * Each get call casts the source to ContextHolder, reads its Context and returns a new
 * ContextSettings. A source of any other type throws ClassCastException.
 */
package unnamed;

import android.content.Context;

public final class ContextBoundProvider implements SettingsProvider {
    public final ConfigSource contextSupplier;

    public ContextBoundProvider(ConfigSource contextSupplier) {
        this.contextSupplier = contextSupplier;
    }

    @Override
    public final Object get() {
        Context context = ((ContextHolder) contextSupplier).getContext();
        return new ContextSettings(context);
    }
}
