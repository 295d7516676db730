package unnamed;

import java.util.Comparator;

/**
 * All template packs, by their order in the store.
 */
public final class TemplateSortComparator implements Comparator<PackageDescriptor> {
    public static final TemplateSortComparator INSTANCE = new TemplateSortComparator();

    @Override
    public int compare(PackageDescriptor first, PackageDescriptor second) {
        return Integer.compare(first.order, second.order);
    }
}
