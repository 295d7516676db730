package unnamed;

import java.util.Comparator;

/**
 * Sticker packs shown to the user, by their order in the tab bar.
 */
public final class StickerOrderComparator implements Comparator<PackageDescriptor> {
    public static final StickerOrderComparator INSTANCE = new StickerOrderComparator();

    @Override
    public int compare(PackageDescriptor first, PackageDescriptor second) {
        return Integer.compare(first.orderInTab, second.orderInTab);
    }
}
