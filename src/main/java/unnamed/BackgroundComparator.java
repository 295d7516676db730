package unnamed;

import java.util.Comparator;

/**
 * All background packs, by their order in the store.
 */
public final class BackgroundComparator implements Comparator<PackageDescriptor> {
    public static final BackgroundComparator INSTANCE = new BackgroundComparator();

    @Override
    public int compare(PackageDescriptor first, PackageDescriptor second) {
        return Integer.compare(first.order, second.order);
    }
}
