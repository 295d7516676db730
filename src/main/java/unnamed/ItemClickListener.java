package unnamed;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Objects;

/**
 * An eligible item with activeType 1 opens the unlock screen. An ineligible item is sent to
 * StoreEventDispatcher with true.
 */
public class ItemClickListener implements View.OnClickListener {
    public final PackageDescriptor item;
    public final StoreItemFragment host;

    @Override
    public void onClick(View view) {
        if (AdStatus.isEligible(host.getHostContext(), item.resolvedPackageId)) {
            int activeType = item.activeType;
            if (activeType == 2) {
                CloudStoreManager cloudStoreManager = CloudStoreManager.getInstance();
                host.getHostActivity();
                String packageId = item.packageId;
                Objects.requireNonNull(cloudStoreManager);
            } else if (activeType == 1) {
                // The host activity must be an AppCompatActivity, or this cast throws
                // ClassCastException.
                UnlockFragmentHelper.showUnlockFragment((AppCompatActivity) host.getHostActivity(), item);
            }
        } else {
            StoreEventDispatcher.getInstance().dispatch(item, true);
        }
    }

    public ItemClickListener(StoreItemFragment host, PackageDescriptor item) {
        this.host = host;
        this.item = item;
    }
}
