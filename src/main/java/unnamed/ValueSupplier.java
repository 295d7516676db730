/*
 * Provider whose get result depends on kind: 0 wraps the ConfigSource's model in a ConfigHolder, 1
 * wraps the MapSource's map in a StringKeyedRegistry, and any other kind returns the ConfigEntry's
 * value.
 */
package unnamed;

import java.util.Map;

public final class ValueSupplier implements SettingsProvider {
    public final int kind;
    public final Object source;

    public ValueSupplier(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override // unnamed.SettingsProvider
    public final Object get() {
        // source must match kind, or the cast throws ClassCastException.
        switch (this.kind) {
            case 0:
                ConfigModel model = (ConfigModel) ((ConfigSource) this.source).get();
                return new ConfigHolder(model);
            case 1:
                Map map = ((MapSource) this.source).get();
                return new StringKeyedRegistry(map);
            default:
                return ((ConfigEntry) this.source).value;
        }
    }
}
