/*
 * Orders Comparables from largest to smallest by calling compareTo with the arguments swapped,
 * after checking both; reversed returns the shared NaturalOrder instance instead of wrapping this
 * one.
 */
package unnamed;

import java.util.Comparator;

public final class ReverseNaturalOrder implements Comparator<Comparable<Object>> {

    public static final ReverseNaturalOrder INSTANCE = new ReverseNaturalOrder();

    @Override
    public int compare(Comparable<Object> first, Comparable<Object> second) {
        ArgumentChecker.checkNotNull(first, "a");
        ArgumentChecker.checkNotNull(second, "b");
        return second.compareTo(first);
    }

    @Override
    public final Comparator<Comparable<Object>> reversed() {
        return (Comparator<Comparable<Object>>) (Comparator) NaturalOrder.INSTANCE;
    }
}
