/*
 * Sorts pack descriptors by their resolved package id, through one shared, stateless instance.
 */
package unnamed;

import java.util.Comparator;

/**
 * Sticker packs by their package name.
 */
public final class StickerNameComparator implements Comparator<PackageDescriptor> {
    public static final StickerNameComparator INSTANCE = new StickerNameComparator();

    @Override
    public int compare(PackageDescriptor first, PackageDescriptor second) {
        // String.valueOf makes a null id sort as the text "null" rather than throw.
        return String.valueOf(first.resolvedPackageId).compareTo(String.valueOf(second.resolvedPackageId));
    }
}
