/*
 * A filter with no fields: every NoneFilter equals every other and all share one hash code, so
 * INSTANCE can stand for any of them.
 */
package unnamed;

public final class NoneFilter extends FilterBase {

    public static final NoneFilter INSTANCE = new NoneFilter();

    @Deprecated
    public NoneFilter() {
    }

    @Override
    public boolean equals(Object obj) {
        return (this == obj) || (obj instanceof NoneFilter);
    }

    @Override
    public int hashCode() {
        return NoneFilter.class.hashCode();
    }

}
