package unnamed;

import java.util.Comparator;

/**
 * Recommended sticker packs, by their order in the store.
 */
public final class SpecialStickerComparator implements Comparator<PackageDescriptor> {
    public static final SpecialStickerComparator INSTANCE = new SpecialStickerComparator();

    @Override
    public int compare(PackageDescriptor first, PackageDescriptor second) {
        return Integer.compare(first.order, second.order);
    }
}
