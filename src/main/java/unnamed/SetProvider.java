/*
 * Provider that reads a set through the source, cast to ConfigSource, and wraps it in a new
 * SetHolder on every get.
 */
package unnamed;

import java.util.Set;

public final class SetProvider implements SettingsProvider {
    public final ValueSource source;

    public SetProvider(ValueSource source) {
        this.source = source;
    }

    @Override
    public final Object get() {
        Set set = ((ConfigSource) this.source).get();
        return new SetHolder(set);
    }
}
