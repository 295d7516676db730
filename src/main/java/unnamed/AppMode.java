package unnamed;

import android.app.Activity;

import com.fenneno.collagemaker.MyApp;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The editing mode the app is in, and a few app-wide flags that go with it.
 * <p>
 * currentMode holds the value the home screen opens the picker with: 1 single photo, 2 grid
 * collage, 4 camera, 16 free style (scrapbook), 32 mirror, 64 template (poster); 0 when no
 * editor is open. Multi-fit is the free style's picking: several photos, up to 15, one enough
 * (the picker's limits, the add mode of FreeStyleActivity and the home screen's "Free ... back to
 * the multi-select picker" tell so).
 * <p>
 * Several predicates test the same mode under different names; they are kept so the callers
 * read as they were written.
 */
public class AppMode {
    private static final int SINGLE = 1;
    private static final int COLLAGE = 2;
    private static final int MULTI_FIT = 16;
    private static final int FREE_STYLE = 16;
    private static final int MIRROR = 32;
    private static final int TEMPLATE = 64;

    public static final int MODE_G = TEMPLATE;

    public static int currentMode;

    /**
     * The launcher activity of the previous start; a new one finishes it and takes its place.
     */
    public static Activity lastActivity;
    public static boolean clearTop;
    public static boolean isEditing;
    public static boolean sharePending;
    public static Activity shareActivity;
    public static int maxPhotoCount;

    /**
     * Flags for the screens that start these states. Nothing in this tree sets them yet, so they
     * read false.
     */
    public static boolean storeMode;
    public static boolean liteMode;
    public static boolean simpleMode;
    public static boolean fullScale;
    public static boolean alternateMode;
    public static boolean active;

    public static boolean isSingleMode() {
        return currentMode == SINGLE;
    }

    public static boolean isEditMode() {
        return isSingleMode();
    }

    public static boolean isEdit() {
        return isSingleMode();
    }

    public static boolean isModeB() {
        return isSingleMode();
    }

    public static boolean isCollageMode() {
        return currentMode == COLLAGE;
    }

    public static boolean isGridMode() {
        return isCollageMode();
    }

    public static boolean isGrid() {
        return isCollageMode();
    }

    public static boolean isPhotoGridMode() {
        return isCollageMode();
    }

    public static boolean isModeD() {
        return isCollageMode();
    }

    public static boolean isMultiFitMode() {
        return currentMode == MULTI_FIT;
    }

    public static boolean isModeC() {
        return isMultiFitMode();
    }

    public static boolean isFreeStyle() {
        return currentMode == FREE_STYLE;
    }

    public static boolean isFreestyleMode() {
        return isFreeStyle();
    }

    public static boolean isFreeMode() {
        return isFreeStyle();
    }

    public static boolean isScrapbookMode() {
        return isFreeStyle();
    }

    /**
     * Free style has its own doodle view.
     */
    public static boolean isDoodleEnabled() {
        return isFreeStyle();
    }

    public static boolean isMirrorMode() {
        return currentMode == MIRROR;
    }

    public static boolean isMirror() {
        return isMirrorMode();
    }

    public static boolean isModeE() {
        return isMirrorMode();
    }

    public static boolean isTemplateMode() {
        return currentMode == TEMPLATE;
    }

    public static boolean isPoster() {
        return isTemplateMode();
    }

    public static boolean isPosterMode() {
        return isTemplateMode();
    }

    public static boolean isModeG() {
        return isTemplateMode();
    }

    /**
     * Mirror and template are started from the More tab, so backing out returns there.
     */
    public static boolean isMoreMode() {
        return currentMode == MIRROR || currentMode == TEMPLATE;
    }

    public static boolean isStoreMode() {
        return storeMode;
    }

    public static boolean isLiteMode() {
        return liteMode;
    }

    public static boolean isLite() {
        return liteMode;
    }

    public static boolean isSimpleMode() {
        return simpleMode;
    }

    public static boolean isFullScale() {
        return fullScale;
    }

    public static boolean isAlternateMode() {
        return alternateMode;
    }

    public static boolean isActive() {
        return active;
    }

    /**
     * Reads the stored pro state; see AdStatus.
     */
    public static boolean isPro() {
        return AdStatus.isPro(MyApp.getAppContext());
    }

    public static boolean isProUser() {
        return isPro();
    }

    /**
     * A new pool with one thread per processor; the caller owns it.
     */
    public static ExecutorService createExecutor() {
        return Executors.newFixedThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors()));
    }
}
