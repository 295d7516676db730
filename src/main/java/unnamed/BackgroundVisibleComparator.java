package unnamed;

import java.util.Comparator;

/**
 * Background packs shown to the user, by their order in the tab bar.
 */
public final class BackgroundVisibleComparator implements Comparator<PackageDescriptor> {
    public static final BackgroundVisibleComparator INSTANCE = new BackgroundVisibleComparator();

    @Override
    public int compare(PackageDescriptor first, PackageDescriptor second) {
        return Integer.compare(first.orderInTab, second.orderInTab);
    }
}
