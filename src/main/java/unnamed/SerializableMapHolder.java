/*
 * Map provider whose obtain calls every stored ConfigSource and returns the results as a read-only
 * map with the same keys as the providers map.
 */
package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class SerializableMapHolder extends MapProviderBase {
    public static final int VERSION;

    static {
        VERSION = 0;
        ConstantProvider.of(Collections.emptyMap());
    }

    @Override
    public final Map obtain() {
        int size = providers.size();
        // The LinkedHashMap is presized from MapSizes.capacityFor and keeps the providers'
        // iteration order.
        Map map = new LinkedHashMap(MapSizes.capacityFor(size));
        for (Map.Entry entry : (Set<Map.Entry>) this.providers.entrySet()) {
            map.put(entry.getKey(), ((ConfigSource) entry.getValue()).obtain());
        }
        return Collections.unmodifiableMap(map);
    }

    public SerializableMapHolder(Map map) {
        super(map);
    }
    /**
     * Creates a MapProviderBuilder with the given capacity.
     */
    public static MapProviderBuilder ofCapacity(int capacity) {
        return new MapProviderBuilder(capacity);
    }

}
