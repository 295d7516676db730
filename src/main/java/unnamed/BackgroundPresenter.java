package unnamed;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;

import com.fenneno.collagemaker.activity.FreeStyleActivity;

/**
 * Presenter of the free-style background screens. It edits the session's FreeBackgroundItem
 * (the screens call it settings, editor or host) and remembers the background as it was when the
 * screen opened, so cancel can go back to it.
 */
public class BackgroundPresenter extends BaseFreeStylePresenter<PresenterView> {
    public FreeBackgroundItem editor;
    public FreeBackgroundItem host;
    // The background id the screen was opened for; null for the background list.
    public final String backgroundId;
    // The background when the screen opened; restoreBackground and cancel return to it.
    public Bundle savedArgs;
    public FreeItem savedItem;
    // The blur state when the blur panel opened.
    public Bundle blurArgs = new Bundle();
    public int bgMode;
    public Uri customUri;
    public FreeItem gradientItem;
    public String bgType;

    public BackgroundPresenter(FreeStyleActivity activity, String backgroundId) {
        super(activity);
        this.backgroundId = backgroundId;
        editor = settings;
        host = settings;
        if (settings != null) {
            settings.saveState();
            savedArgs = new Bundle(settings.bundle);
            savedItem = settings.sourceItem2;
            bgType = settings.backgroundId;
        }
    }

    @Override
    public String getPresenterName() {
        return "BackgroundPresenter";
    }

    /** Recomputes the background and redraws the editor. */
    public void refresh() {
        if (settings != null) {
            settings.updateTileCounts();
        }
        refreshPreview();
    }

    /** Redraws the editor and the screen that shows this presenter. */
    public void refreshPreview() {
        if (activity != null) {
            activity.invalidateViews();
        }
        if (view != null) {
            view.notifyActivity();
        }
    }

    public void setBlurLevel(int level) {
        applyBlurLevel(level);
    }

    /** Blur mode with the given level; -1 shows the plain source. */
    public void applyBlurLevel(int level) {
        if (settings == null) {
            return;
        }
        settings.setBackgroundMode(2);
        settings.setBlurLevel(level);
        if (!"Custom".equals(settings.backgroundId)) {
            PhotoPrefs.setFreeBlurLevel(context, level);
        }
        refresh();
    }

    public void setColor(int color) {
        applyColor(color);
    }

    /** A solid color background. */
    public void applyColor(int color) {
        if (settings == null) {
            return;
        }
        settings.setBackgroundMode(1);
        settings.bgColor = color;
        PhotoPrefs.setFreeBgColor(context, color);
        if (backgroundId != null) {
            settings.setBackgroundId(backgroundId);
        }
        refresh();
    }

    public void setPatternIndex(int position) {
        applyGradient(position);
    }

    /** The gradient at the given position of the gradient list (mode 8). */
    public void applyGradient(int position) {
        if (settings == null) {
            return;
        }
        GradientStyle model = PatternCache.getGradient(position);
        if (model == null) {
            Logger2.log("BackgroundPresenter", "applyGradient failed: model == null");
            return;
        }
        Drawable drawable = GradientFactory.create(model.orientation, model.colors);
        settings.setGradientDrawable(drawable);
        settings.gradientPosition = position;
        settings.setBackgroundMode(8);
        PreferenceUtils.putInt(context, "FreeBgGradientPosition", position);
        if (backgroundId != null) {
            settings.setBackgroundId(backgroundId);
        }
        refresh();
    }

    public void setPattern(int mode, Uri uri) {
        applyPattern(mode, uri);
    }

    /** A pattern image, tiled (16) or centre-cropped (32). */
    public void applyPattern(int mode, Uri uri) {
        if (settings == null) {
            return;
        }
        settings.setBackgroundMode(mode);
        settings.setPatternUri(uri);
        if (backgroundId != null) {
            settings.setBackgroundId(backgroundId);
        }
        refresh();
    }

    /** The blur source photo changed; the background follows it. */
    public void onBlurItemChanged() {
        refreshPreview();
    }

    /** Back to the background as it was when the screen opened. */
    public void restoreBackground() {
        if (settings == null || savedArgs == null) {
            return;
        }
        settings.bundle = new Bundle(savedArgs);
        settings.restoreState();
        settings.setGradientItem(savedItem);
        refresh();
    }

    public void cancel() {
        restoreBackground();
    }

    public void cancelChanges() {
        cancel();
    }
}
