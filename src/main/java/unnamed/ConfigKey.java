/*
 * Immutable key made of a name, two ConfigValue parts and two ints. Equality and hashing cover all
 * five fields, so two keys built from equal parts match in hash-based maps.
 */
package unnamed;

import java.util.Objects;

public final class ConfigKey {
    public final String name;
    public final ConfigValue primary;
    public final ConfigValue secondary;
    public final int major;
    public final int minor;

    public ConfigKey(String name2, ConfigValue primary2, ConfigValue secondary2, int major2, int minor2) {
        // z stays true unless both major and minor are nonzero: (1, 0) and (0, 5) pass true to
        // checkArgument, while (1, 2) passes false.
        boolean z = true;
        if (major2 != 0) {
            if (minor2 == 0) {
                minor2 = 0;
            } else {
                z = false;
            }
        }
        GeometryUtils.checkArgument(z);
        GeometryUtils.checkNotNull(name2);
        this.name = name2;
        // Only primary is null-checked with requireNonNull. equals and hashCode also call methods
        // on secondary, so secondary must be non-null for them to work.
        this.primary = (ConfigValue) Objects.requireNonNull(primary2);
        this.secondary = secondary2;
        this.major = major2;
        this.minor = minor2;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || ConfigKey.class != o.getClass()) {
            return false;
        }
        ConfigKey key = (ConfigKey) o;
        if (this.major != key.major || this.minor != key.minor || !this.name.equals(key.name) || !this.primary.equals(key.primary) || !this.secondary.equals(key.secondary)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Seeds the hash from the two ints. For example, major 1 and minor 0 give 528 * 31 * 31 =
        // 507408, which goes to HashUtils.hash with the name. Primary and secondary are then
        // folded in with factor 31.
        int i = ((this.major + 527) * 31 + this.minor) * 31;
        int nameHash = HashUtils.hash(this.name, i, 31);
        int i1 = (this.primary.hashCode() + nameHash) * 31;
        return this.secondary.hashCode() + i1;
    }
}
