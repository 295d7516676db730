package unnamed;

import java.util.Comparator;

/**
 * Packs shown to the user, by their order in the tab bar.
 */
public final class FontOrderComparator implements Comparator<PackageDescriptor> {
    public static final FontOrderComparator INSTANCE = new FontOrderComparator();

    @Override
    public int compare(PackageDescriptor first, PackageDescriptor second) {
        return Integer.compare(first.orderInTab, second.orderInTab);
    }
}
