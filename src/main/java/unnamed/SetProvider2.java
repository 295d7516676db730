/*
 * On each get, reads a Set from its source, which must be a SetSource, and returns it wrapped in a
 * new SetWrapper.
 */
package unnamed;

import java.util.Set;

public final class SetProvider2 implements SettingsProvider {

    public final ConfigSource setProvider;

    public SetProvider2(ConfigSource setProvider) {
        this.setProvider = setProvider;
    }

    @Override
    public final Object get() {
        Set set = ((SetSource) this.setProvider).get();
        return new SetWrapper(set);
    }
}
