package unnamed;

import java.util.Comparator;

/**
 * All sticker packs, by their order in the store.
 */
public final class AllStickersComparator implements Comparator<PackageDescriptor> {
    public static final AllStickersComparator INSTANCE = new AllStickersComparator();

    @Override
    public int compare(PackageDescriptor first, PackageDescriptor second) {
        return Integer.compare(first.order, second.order);
    }
}
