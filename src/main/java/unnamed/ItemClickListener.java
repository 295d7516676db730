/*
 * Handles a click on a store item. AdStatus eligibility for the item's resolvedPackageId decides
 * between the active-type handling and a download.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Objects;

/**
 * An eligible item with activeType 1 opens the unlock screen. An ineligible item is sent to
 * DownloadManager to download.
 */
public class ItemClickListener implements View.OnClickListener {
    public final PackageDescriptor item;
    public final StoreItemFragment host;

    @Override
    public void onClick(View view) {
        // Eligibility is checked with resolvedPackageId, which is a separate field from packageId.
        if (AdStatus.isEligible(host.getContext(), item.resolvedPackageId)) {
            int activeType = item.activeType;
            if (activeType == 2) {
                CloudStoreManager cloudStoreManager = CloudStoreManager.getInstance();
                host.getActivity();
                String packageId = item.packageId;
                Objects.requireNonNull(cloudStoreManager);
            } else if (activeType == 1) {
                // The cast requires the host's activity to be an AppCompatActivity. An eligible
                // item whose activeType is neither 1 nor 2 does nothing.
                FragmentFactory.showUnlockFragment((AppCompatActivity) host.getActivity(), item);
            }
        } else {
            DownloadManager.getInstance().startDownload(item, true);
        }
    }

    public ItemClickListener(StoreItemFragment host, PackageDescriptor item) {
        this.host = host;
        this.item = item;
    }
}
