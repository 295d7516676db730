/*
 * Holds shared static state for stickers: a memory cache sized from the device's memory class,
 * recently used sticker URIs restored from preferences, a fixed ordered list of built-in emoji
 * stickers, and an empty extra list. All of it is built once in the static initializer, which
 * first creates the cache through getCache, so a cache exists once the class has loaded.
 * getColumnWidth turns a tab type into a cell width in pixels, based on the screen width. The
 * lists are static and shared by every caller, and no code here locks them.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.fenneno.collagemaker.MyApp;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import photoeditor.photocollage.fotogrid.photogrid.R;

public class StickerManager {

    /**
     * Filled in the static block with 146 entries in category order: people at indices 0 to 42,
     * emotion 43 to 56, celebration 57 to 74, nature 75 to 92, activity 93 to 106, food 107 to 125
     * and accessories 126 to 145. It is a mutable ArrayList behind a final reference, so its
     * contents can still change.
     */
    public static final List<Sticker2> emojiStickers;

    public static final List<Sticker2> extraStickers;

    /**
     * Restored from the RecentSticker preference at class load. It holds whatever entries were
     * read before any failure, and it starts empty when the preference is blank.
     */
    public static final ArrayList<Uri> recentStickers;

    /**
     * Public and not final; getCache creates it, and both getCache and clearCache treat null as
     * not yet created.
     */
    public static MemoryCache cache;

    /**
     * Clears while holding the cache's own monitor, so other code synchronizing on the same
     * instance never sees it half cleared; with no cache, it does nothing.
     */
    public static void clearCache() {
        if (cache != null) {
            synchronized (cache) {
                cache.clear();
            }
        }
    }

    /**
     * Worked example with a 1080 px screen where 4 dp, 10 dp and 32 dp convert to 12, 30 and 96
     * px. Tab 2 gives (1080 - 24) / 5 - 60 = 151 after integer division. Tabs 9 and 11 give (1080
     * - 192) / 3 - 60 = 236. Tabs 3 and 8 give 270, and tab 1 gives 360.
     */
    public static int getColumnWidth(int tabType) {
        if (tabType == 2) {
            Context context = MyApp.getAppContext();
            // Five columns after a 4 dp margin on each screen side, minus 10 dp taken off each
            // side of the cell.
            return (DensityUtils.getScreenWidth(context) - DensityUtils.dpToPx(context, 4.0f) * 2) / 5 - 2 * DensityUtils.dpToPx(context
                    , 10.0f);
        } else if (tabType == 9
                || tabType == 11) {
            Context context = MyApp.getAppContext();
            // Three columns after 32 dp side margins, with the same 10 dp taken off each side of
            // the cell.
            return (DensityUtils.getScreenWidth(context) - DensityUtils.dpToPx(context, 32.0f) * 2) / 3 - 2 * DensityUtils.dpToPx(context
                    , 10.0f);
        } else if ((tabType == 3)
                || tabType == 8) {
            return DensityUtils.getScreenWidth(MyApp.getAppContext()) / 4;
        } else if(tabType==1){
            return DensityUtils.getScreenWidth(MyApp.getAppContext()) / 3;
        }
        // Any other tab type, including 0, 4 to 7 and 10, yields a width of 0.
        return 0;
    }

    /**
     * Creates the shared cache on the first call and returns that same instance afterwards; the
     * context is read only when the cache is created.
     */
    public static MemoryCache getCache(Context context) {
        if (cache == null) {
            // one cache slot per 24 MB of the app's memory class, at least one
            int availMemory = ((ActivityManager) context.getSystemService(
                    Context.ACTIVITY_SERVICE)).getMemoryClass() / 24;
            // Integer division floors small memory classes: 16 MB gives 0, which is raised here to
            // 1, while 256 MB gives 10.
            if (availMemory <= 0) {
                availMemory = 1;
            }
            cache = new MemoryCache(availMemory);

        }

        return cache;
    }

    static {
        // Runs before the lists are built, so the cache exists once the class has loaded. Both
        // this call and the preference read need MyApp's application context to be available
        // whenever this class is first touched.
        getCache(MyApp.getAppContext());
        Context context = MyApp.getAppContext();
        ArrayList<Uri> localStickers = new ArrayList<Uri>();
        // The empty default means that a missing preference skips restoration entirely.
        String data = PhotoPrefs.getPreferences(context).getString("RecentSticker", "");
        try {
            if (!TextUtils.isEmpty(data)) {
                // The stored string becomes a list of path strings. A failing cast or parse
                // anywhere is caught below, and entries added before the failure are kept.
                ArrayList<String> list = (ArrayList<String>) CommonUtils.deserialize(data);
                Iterator iterator = list.iterator();
                while (iterator.hasNext()) {
                    String filePath = (String) iterator.next();

                    Uri uri = Uri.parse(filePath);
                    // recent stickers whose local file is gone are deleted instead of restored
                    if (uri != null && UriUtil.isFileUri(uri.toString()) && !FileUtils.exists(uri)) {
                        FileUtils.delete(UriUtil.getPath(uri));
                    } else {
                        localStickers.add(uri);
                    }

                }
            }
        } catch (Exception e) {
            // A failure is only printed: class loading goes on with the entries gathered so far,
            // so a corrupt preference does not stop the emoji list from being built.
            e.printStackTrace();
        }

        // Assigned after the try block because a static final field must be assigned exactly once
        // on every path, which an assignment inside the try could not guarantee.
        recentStickers = new ArrayList<Uri>();
        recentStickers.addAll(localStickers);
        emojiStickers = new ArrayList<Sticker2>();
        // Each entry wraps a drawable resource id through AppHelper.createWithValue, and list
        // position decides the order. People take indices 0 to 42; numbering skips 041, so from
        // index 41 on, the index is one less than the suffix.
        emojiStickers.add(AppHelper.createWithValue(R.drawable.people_emoji_000));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.people_emoji_001));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.people_emoji_002));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.people_emoji_003));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.people_emoji_004));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.people_emoji_005));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.people_emoji_006));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.people_emoji_007));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.people_emoji_008));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.people_emoji_009));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.people_emoji_010));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.people_emoji_011));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.people_emoji_012));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.people_emoji_013));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.people_emoji_014));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.people_emoji_015));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.people_emoji_016));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.people_emoji_017));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.people_emoji_018));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.people_emoji_019));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.people_emoji_020));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.people_emoji_021));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.people_emoji_022));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.people_emoji_023));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.people_emoji_024));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.people_emoji_025));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.people_emoji_026));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.people_emoji_027));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.people_emoji_028));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.people_emoji_029));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.people_emoji_030));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.people_emoji_031));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.people_emoji_032));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.people_emoji_033));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.people_emoji_034));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.people_emoji_035));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.people_emoji_036));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.people_emoji_037));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.people_emoji_038));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.people_emoji_039));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.people_emoji_040));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.people_emoji_042));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.people_emoji_043));
        // Emotion group: 14 entries at indices 43 to 56, suffixes 000 to 013 with no gaps.
        emojiStickers.add(AppHelper.createWithValue(R.drawable.emotion_emoji_000));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.emotion_emoji_001));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.emotion_emoji_002));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.emotion_emoji_003));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.emotion_emoji_004));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.emotion_emoji_005));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.emotion_emoji_006));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.emotion_emoji_007));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.emotion_emoji_008));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.emotion_emoji_009));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.emotion_emoji_010));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.emotion_emoji_011));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.emotion_emoji_012));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.emotion_emoji_013));
        // Celebration group: 18 entries at indices 57 to 74.
        emojiStickers.add(AppHelper.createWithValue(R.drawable.celebration_emoji_000));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.celebration_emoji_001));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.celebration_emoji_002));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.celebration_emoji_003));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.celebration_emoji_004));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.celebration_emoji_005));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.celebration_emoji_006));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.celebration_emoji_007));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.celebration_emoji_008));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.celebration_emoji_009));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.celebration_emoji_010));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.celebration_emoji_011));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.celebration_emoji_012));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.celebration_emoji_013));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.celebration_emoji_014));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.celebration_emoji_015));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.celebration_emoji_016));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.celebration_emoji_017));
        // Nature group at indices 75 to 92; there is no 017, so nature_emoji_018 sits at index 92,
        // right after 016.
        emojiStickers.add(AppHelper.createWithValue(R.drawable.nature_emoji_000));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.nature_emoji_001));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.nature_emoji_002));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.nature_emoji_003));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.nature_emoji_004));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.nature_emoji_005));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.nature_emoji_006));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.nature_emoji_007));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.nature_emoji_008));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.nature_emoji_009));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.nature_emoji_010));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.nature_emoji_011));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.nature_emoji_012));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.nature_emoji_013));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.nature_emoji_014));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.nature_emoji_015));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.nature_emoji_016));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.nature_emoji_018));
        // Activity group: 14 entries at indices 93 to 106.
        emojiStickers.add(AppHelper.createWithValue(R.drawable.activity_emoji_000));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.activity_emoji_001));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.activity_emoji_002));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.activity_emoji_003));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.activity_emoji_004));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.activity_emoji_005));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.activity_emoji_006));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.activity_emoji_007));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.activity_emoji_008));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.activity_emoji_009));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.activity_emoji_010));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.activity_emoji_011));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.activity_emoji_012));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.activity_emoji_013));
        // Food group at indices 107 to 125; there is no 018, so food_emoji_019 follows 017 at
        // index 125.
        emojiStickers.add(AppHelper.createWithValue(R.drawable.food_emoji_000));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.food_emoji_001));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.food_emoji_002));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.food_emoji_003));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.food_emoji_004));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.food_emoji_005));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.food_emoji_006));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.food_emoji_007));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.food_emoji_008));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.food_emoji_009));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.food_emoji_010));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.food_emoji_011));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.food_emoji_012));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.food_emoji_013));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.food_emoji_014));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.food_emoji_015));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.food_emoji_016));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.food_emoji_017));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.food_emoji_019));
        // Accessories group at indices 126 to 145; there is no 016, so suffixes 017 to 020 occupy
        // indices 142 to 145.
        emojiStickers.add(AppHelper.createWithValue(R.drawable.accessories_emoji_000));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.accessories_emoji_001));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.accessories_emoji_002));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.accessories_emoji_003));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.accessories_emoji_004));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.accessories_emoji_005));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.accessories_emoji_006));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.accessories_emoji_007));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.accessories_emoji_008));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.accessories_emoji_009));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.accessories_emoji_010));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.accessories_emoji_011));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.accessories_emoji_012));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.accessories_emoji_013));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.accessories_emoji_014));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.accessories_emoji_015));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.accessories_emoji_017));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.accessories_emoji_018));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.accessories_emoji_019));
        emojiStickers.add(AppHelper.createWithValue(R.drawable.accessories_emoji_020));
        // Assigned last, completing the static final fields before class initialization ends; the
        // static block adds nothing to it.
        extraStickers = new ArrayList<Sticker2>();
    }
}
