/*
 * Sorts pack descriptors by timestamp, newest first, through one shared, stateless instance.
 */
package unnamed;

import java.util.Comparator;

/**
 * Downloaded template packs, the latest download first.
 */
public final class TemplateComparator implements Comparator<PackageDescriptor> {
    public static final TemplateComparator INSTANCE = new TemplateComparator();

    @Override
    public int compare(PackageDescriptor first, PackageDescriptor second) {
        // The arguments are swapped to sort in descending order. Long.compare avoids the overflow
        // that subtracting timestamps could cause.
        return Long.compare(second.timestamp, first.timestamp);
    }
}
