/*
 * A tag identified by a string. equals and hashCode use only that string, and toString returns it
 * unchanged. If the string is null, equals and hashCode throw a NullPointerException.
 */
package unnamed;

public final class TagKey implements Tag {

    public final String value;

    public TagKey(String str) {
        this.value = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof TagKey)) {
            return false;
        }
        return this.value.equals(((TagKey) obj).value);
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode();
    }

    @Override
    public final String toString() {
        return this.value;
    }
}
