/*
 * Handles clicks by view id, acting through the FreeEditView held in presenter.value and the
 * current EditorSession selection. Five ids fall through to a single analytics log under FREE_EDIT
 * with a label for each action. The cutout id returns without logging, the filter id does the same
 * when it shows a toast, and unknown ids do nothing.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.fenneno.collagemaker.MyApp;
import com.fenneno.collagemaker.fragment.freefragment.FreeFilterFragment;
import com.fenneno.collagemaker.fragment.freefragment.FreeStickerCutoutFragment;

import photoeditor.photocollage.fotogrid.photogrid.R;

public final class ToolbarClickListener implements View.OnClickListener {
    public final FreeStylePresenter presenter;

    public ToolbarClickListener(FreeStylePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        // Every case that breaks to the final log sets these; cases that return leave them unset.
        Context context;
        EventCode eventCode;
        String str;
        switch (v.getId()) {
            case R.id.f9:
                // The event is logged even when nothing is selected and no flip happens.
                BaseItem horizontalItem = EditorSession.getSelectedItem();
                if (horizontalItem != null) {
                    // This is a toggle, so two clicks return the item to its earlier orientation.
                    horizontalItem.flipHorizontal = !horizontalItem.flipHorizontal;
                    ((FreeEditView) presenter.value).invalidateViews();
                }
                context = MyApp.getAppContext();
                eventCode = EventCode.FREE_EDIT;
                str = "Horizon";
                break;
            case R.id.n5:
                ((FreeEditView) presenter.value).hideFreeMenu(true);
                context = MyApp.getAppContext();
                eventCode = EventCode.FREE_EDIT;
                str = "FreeMenu/CloseFreeMenu";
                break;
            case R.id.f_:
                BaseItem verticalItem = EditorSession.getSelectedItem();
                if (verticalItem != null) {
                    verticalItem.flipVertical = !verticalItem.flipVertical;
                    ((FreeEditView) presenter.value).invalidateViews();
                }
                context = MyApp.getAppContext();
                eventCode = EventCode.FREE_EDIT;
                str = "Vertical";
                break;
            case R.id.fm:
                ((FreeEditView) presenter.value).openCrop();
                context = MyApp.getAppContext();
                eventCode = EventCode.FREE_EDIT;
                str = "Crop";
                break;
            case R.id.fn:
                ((FreeEditView) presenter.value).hideFreeMenu(false);
                // This is null when no free item is selected or the item has no filterHolder, and
                // the null still goes into the bundle.
                String filePath = (EditorSession.getSelectedFreeItem() == null || EditorSession.getSelectedFreeItem().filterHolder == null) ? null : EditorSession.getSelectedFreeItem().filterHolder.path;
                Bundle bundle = new Bundle();
                bundle.putString(Strings.decode("", ""), filePath);
                bundle.putBoolean("isFromPhotoOnPhoto", true);
                ((FreeEditView) presenter.value).showFragment(FreeStickerCutoutFragment.class, bundle, false, true, true);
                return;
            case R.id.fo:
                ((FreeEditView) presenter.value).hideFreeMenu(false);
                // The pending item is cleared before the file check, so it stays cleared even when
                // the toast path returns.
                EditorSession.setPendingItem(null);
                // The toast shows only when a free item with a filterHolder exists and its path is
                // missing. With no item or no holder, the filter fragment still opens.
                if (!(EditorSession.getSelectedFreeItem() == null || EditorSession.getSelectedFreeItem().filterHolder == null || FileUtils.exists(EditorSession.getSelectedFreeItem().filterHolder.path))) {
                    CommonUtils.showToast(R.string.jo);
                    return;
                }
                ((FreeEditView) presenter.value).showFragment(FreeFilterFragment.class, null, false, true, true);
                context = MyApp.getAppContext();
                eventCode = EventCode.FREE_EDIT;
                str = "Filter";
                break;
            default:
                return;
        }
        // Only the two flip cases, the close-menu, crop and filter cases reach this call.
        AnalyticsHelper.logEvent(context, eventCode, str);
    }
}
