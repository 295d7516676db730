package unnamed;

import android.content.Context;

/**
 * Gallery mode bits, as the hosts pass them to GalleryMultiSelectGroupView.setGalleryMode: 2 picks
 * several photos (the grid shows each photo's count), 4 shows the remove mark on picked cells,
 * 8 reports every picked photo to the host at once. The picker uses 6 or 0, the editor's gallery
 * 6 (collage), 2 (template), 8 (add a photo) or 0 (one photo for a sub-editor).
 */
public class GalleryConfig {
    public static final int MULTI_SELECT = 2;
    public static final int SHOW_REMOVE = 4;
    public static final int NOTIFY_ON_SELECT = 8;

    /** Sets up the loader of the device's media, which the gallery views share. */
    public static void init(Context context) {
        MediaCache.get(context);
    }

    public static boolean supportsMultiSelect(int mode) {
        return (mode & MULTI_SELECT) == MULTI_SELECT;
    }

    public static boolean notifiesOnSelect(int mode) {
        return (mode & NOTIFY_ON_SELECT) == NOTIFY_ON_SELECT;
    }
}
