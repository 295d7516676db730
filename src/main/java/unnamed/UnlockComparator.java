package unnamed;

import com.fenneno.collagemaker.MyApp;

import java.util.Comparator;

/**
 * Unlocked packs before locked ones; the order within each group is kept.
 */
public final class UnlockComparator<T extends PackageDescriptor> implements Comparator<T> {

    @Override
    public int compare(T first, T second) {
        boolean firstLocked = AdStatus.isLocked(MyApp.getInstance(), first.resolvedPackageId);
        boolean secondLocked = AdStatus.isLocked(MyApp.getInstance(), second.resolvedPackageId);
        return Boolean.compare(firstLocked, secondLocked);
    }
}
