/*
 * Runnable that puts a new item list into a PickerActivity's thumbnail adapter, refreshes the
 * activity's views and the selection-count tip, and notifies the adapter last.
 */
package unnamed;

import com.fenneno.collagemaker.MyApp;
import com.fenneno.collagemaker.activity.PickerActivity;

import java.util.List;

public class ListRefresher implements Runnable {

    public final PickerActivity activity;

    public final List list;

    public ListRefresher(PickerActivity pickerActivity, List list) {
        this.activity = pickerActivity;
        this.list = list;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Drops any still-queued post of this same runnable from the app handler, so a duplicate
        // does not apply the list a second time.
        MyApp.handler.removeCallbacks(this);
        this.activity.thumbAdapter.items = this.list;
        this.activity.updateViews();
        List<String> selectedItems = this.activity.selectedAdapter.selectedItems;
        // Passes true when there is no selection list or it has fewer than two entries: with one
        // selected item it is true, with two it is false.
        ViewUtils.setVisible(this.activity.mViewCountTip, selectedItems == null || selectedItems.size() < 2);
        this.activity.thumbAdapter.updater.notifyChanged();
    }
}
