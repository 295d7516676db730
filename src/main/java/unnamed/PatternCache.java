package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;

import com.fenneno.collagemaker.MyApp;

import photoeditor.photocollage.fotogrid.photogrid.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The background choices of the editor: the list shown by the background screens (items, built by
 * load), the gradients of group "G1" (defaultItems) and the patterns of the downloaded packs,
 * cached by pack folder (cache).
 */
public class PatternCache {
    /** Gradient drawables are named pattern_gradient_1, pattern_gradient_2 and so on. */
    public static final String GRADIENT_PREFIX = "pattern_gradient_";

    /** The background list, rebuilt by load. */
    public static List<BgListItem> items = new ArrayList<>();

    /** The gradients of group "G1", in drawable order. */
    public static final List<ImageItem2> defaultItems = loadGradients(MyApp.getAppContext());

    /** Patterns of a downloaded pack, by pack folder name (filled by PatternAdapter). */
    public static final Map<String, List<ImageItem2>> cache = new HashMap<>();

    /**
     * Rebuilds items: the built-in choices, then the background packs the store shows in the list.
     */
    public static void load() {
        List<BgListItem> list = new ArrayList<>();
        list.add(new BgListItem("Store", ""));
        list.add(new BgListItem("Custom", ""));
        list.add(new BgListItem("Blur", "B"));
        list.add(new BgListItem("White", "W"));
        list.add(new BgListItem("Color", "C"));
        list.add(new BgListItem("G1", "G"));
        // The built-in choices' pictures; the list names only the first two.
        int[] icons = {R.drawable.panel_bg_store, R.drawable.panel_bg_photo, R.drawable.panel_bg_blur, R.drawable.panel_bg_white, R.drawable.panel_bg_color, R.drawable.pattern_gradient_1};
        for (int i = 0; i < icons.length; i++) {
            list.get(i).iconRes = icons[i];
        }
        list.get(0).title = MyApp.getAppContext().getString(R.string.store_title);
        list.get(1).title = MyApp.getAppContext().getString(R.string.panel_photo);
        List<BgItem> packs = CloudStoreManager.getInstance().bgVisibleItems;
        synchronized (packs) {
            for (BgItem pack : packs) {
                if (pack != null && pack.resolvedPackageId != null) {
                    list.add(new BgListItem(pack));
                }
            }
        }
        items = list;
    }

    /** The gradient at position of the G1 list, or null when there is none. */
    public static GradientStyle getGradient(int position) {
        if (position < 0 || position >= defaultItems.size()) {
            return null;
        }
        ImageItem2 item = defaultItems.get(position);
        return item instanceof GradientStyle ? (GradientStyle) item : null;
    }

    public static GradientStyle get(int position) {
        return getGradient(position);
    }

    public static GradientStyle getStyle(int position) {
        return getGradient(position);
    }

    /**
     * Reads the gradient drawables in number order until one is missing. Each keeps its drawable,
     * its colors and orientation, and a resource Uri the pattern list can load.
     */
    public static List<ImageItem2> loadGradients(Context context) {
        List<ImageItem2> list = new ArrayList<>();
        // GradientDrawable gives its colors back only from Android 7.0 (API 24).
        if (context == null || android.os.Build.VERSION.SDK_INT < 24) {
            return list;
        }
        Resources resources = context.getResources();
        String packageName = context.getPackageName();
        for (int i = 1; ; i++) {
            int drawableId = resources.getIdentifier(GRADIENT_PREFIX + i, "drawable", packageName);
            if (drawableId == 0) {
                break;
            }
            Drawable drawable = context.getDrawable(drawableId);
            if (!(drawable instanceof GradientDrawable)) {
                continue;
            }
            GradientDrawable gradient = (GradientDrawable) drawable;
            GradientStyle style = new GradientStyle(gradient.getOrientation(), gradient.getColors());
            style.drawableId = drawableId;
            style.uri = new Uri.Builder()
                    .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                    .authority(packageName)
                    .appendPath(String.valueOf(drawableId))
                    .build();
            list.add(style);
        }
        return list;
    }
}
