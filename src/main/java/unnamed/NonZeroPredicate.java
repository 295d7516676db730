/*
 * Shared stateless filter that passes quality codes which AppHelper.mapQualityCode maps to
 * non-zero.
 */
package unnamed;

public final class NonZeroPredicate implements IntFilter {

    public static final IntFilter INSTANCE = new NonZeroPredicate();

    @Override
    public final boolean test(int qualityCode) {
        return AppHelper.mapQualityCode(qualityCode) != 0;
    }
}
