/*
 * Presenter for mirror editing on the editor's MirrorImageItem. The item's state is saved when the
 * presenter is constructed. applyMirror restores that snapshot and reapplies its mode and ratio.
 * onEditChanged applies a chosen MirrorItem and redraws.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

public class ImageMirrorPresenter extends PhotoGridPresenter<MirrorView> {

    public final MirrorImageItem editor2;

    {
        // Runs after the superclass constructor, so editor must already be set by then.
        this.editor2 = this.editor.mirrorItem;
        this.editor2.saveState();
    }

    public boolean applyMirror() {
        this.editor2.restoreState();
        
        // Reapply the last mode settings
        MirrorImageItem item = this.editor2;
        if (item.currentModeIndex != -1) {
            item.set3DModeWithIndex(item.modeIndex, item.is3DMode, item.currentModeIndex);
        } else {
            item.set3DMode(item.modeIndex, false);
        }
        
        // Reapply the ratio
        applyRatio(this.editor2.modeIndex == 0 ? PhotoPrefs.getTemplateRatio(this.context, true) : 1.0f);
        this.view.invalidateView();
        return false;
    }

    @Override
    public boolean onCreate(Intent intent, Bundle state, Bundle bundle) {
        super.onCreate(intent, state, bundle);
        EditorSession.setNonStickerEnabled(true);
        ((MirrorView) this.view).setMode(1);
        if (this.editor == null) return true;
        
        int layoutFlag = this.editor2.layoutFlag;
        return true;
    }

    public void onEditChanged(MirrorItem item) {
        if (!this.isEditorReady() || this.view == null || item == null) return;
        
        // A slice count other than -1 selects the sliced 3D mode with a square ratio.
        if (item.sliceCount != -1) {
            applyRatio(1.0f);
            this.editor2.set3DModeWithIndex(item.mirrorType, true, item.sliceCount);
        } else {
            // Flat mode 0 takes the saved template ratio, and any other flat mode is square.
            if (item.mirrorType == 0) {
                applyRatio(PhotoPrefs.getTemplateRatio(this.context, true));
            } else {
                applyRatio(1.0f);
            }
            this.editor2.set3DMode(item.mirrorType, false);
        }
        this.view.invalidateView();
    }

    @Override
    public String getName() {
        return "ImageMirrorPresenter";
    }
}
