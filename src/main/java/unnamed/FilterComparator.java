package unnamed;

import java.util.Comparator;

/**
 * All filter packs, by their order in the store.
 */
public final class FilterComparator implements Comparator<PackageDescriptor> {
    public static final FilterComparator INSTANCE = new FilterComparator();

    @Override
    public int compare(PackageDescriptor first, PackageDescriptor second) {
        return Integer.compare(first.order, second.order);
    }
}
