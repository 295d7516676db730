package unnamed;

import android.content.Intent;
import android.os.Bundle;

import com.fenneno.collagemaker.fragment.imagefragment.ImageFrameFragment;

import photoeditor.photocollage.fotogrid.photogrid.R;

/**
 * Presenter of the frame panel. It records the grid's position mode, ratio, background and frame
 * when the panel opens, so Cancel can put them back, and applies frame shapes and their scale.
 */
public class FramePresenter extends PhotoGridPresenter<IImageFrameView> {
    public GridContainerItem containerItem;
    public final ScaleRange scaleRange = new ScaleRange();
    public int positionMode;
    public float originalRatio;
    public int originalBackgroundMode;
    public int originalBackgroundLevel;
    public int originalBgColor;
    public int originalFrameIndex;
    public float originalFrameScale;
    public int savedFrameBgMode;
    public int savedFrameBgColor;

    @Override
    public boolean onCreate(Intent intent, Bundle arguments, Bundle savedBundle) {
        boolean result = super.onCreate(intent, arguments, savedBundle);
        if (isValid()) {
            positionMode = containerItem.getPositionMode();
            originalRatio = PhotoPrefs.getTemplateRatio(context, EditorSession.isSingleMode());
            BackgroundItem backgroundItem = containerItem.backgroundItem;
            originalBackgroundMode = backgroundItem.backgroundMode;
            originalBackgroundLevel = backgroundItem.blurLevel;
            originalBgColor = backgroundItem.bgColor;
            originalFrameIndex = containerItem.maskShapeIndex;
            originalFrameScale = containerItem.maskScale;
            savedFrameBgMode = PhotoPrefs.getTextStyle(context);
            savedFrameBgColor = PhotoPrefs.getPatternGradientPosition(context);
        }
        return result;
    }

    /** Picks up the current grid container; false when there is no usable one. */
    public boolean isValid() {
        if (!isEditorReady()) {
            return false;
        }
        containerItem = editor;
        return true;
    }

    /** Applies frame shape index (0 = none) at the given scale. */
    public void setFrame(int index, float scale) {
        changeImageFrameStatus(index, scale);
    }

    public void updatePositionMode(int mode) {
        setFrameMode(mode);
    }

    public void restoreImagePosition(android.graphics.Rect screen, int mode) {
        changeMode(screen, mode);
    }

    /** Keeps the chosen frame and closes the panel. */
    public void confirm() {
        if (isValid()) {
            PhotoPrefs.setMaskShapeState(context, containerItem.maskShapeIndex, containerItem.maskScale);
        }
        if (view != null) {
            view.removeFragment(com.fenneno.collagemaker.fragment.imagefragment.ImageFrameFragment.class);
        }
    }

    /** Back is the panel's Cancel: the state recorded on opening comes back and the panel closes. */
    @Override
    public boolean onBack() {
        ImageFrameFragment panel = (ImageFrameFragment) view;
        panel.onBtnClick(panel.getView().findViewById(R.id.eq));
        return true;
    }

    @Override
    public String getName() {
        return "FramePresenter";
    }
}
