/*
 * A background task reads MediaStore: queryFolders gathers image rows (and video rows when
 * scanVideo is set), sorts them newest first and buckets them by parent directory into a TreeMap
 * ordered by FolderKeyComparator. The result replaces the static imageFolders or videoFolders map
 * and goes to whichever GalleryCallback is set when it arrives, so a screen sets callback before
 * loadMedia. One shared instance comes from get.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.fenneno.collagemaker.MyApp;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.TreeMap;

/**
 * Loads the device's images (and videos, when asked) from MediaStore, grouped by folder, and keeps
 * the last result for the gallery views. A folder is keyed by its directory path; "/Recent" holds
 * every entry, newest first, and "/Other" (empty) stands for other apps' pickers. In photo mode
 * each list starts with the camera cell.
 */
public class MediaCache {
    public static final String RECENT = "/Recent";
    public static final String OTHER = "/Other";

    public static MediaCache instance;
    public static TreeMap<String, List<MediaFolder>> imageFolders;
    public static TreeMap<String, List<MediaFolder>> videoFolders;

    public final Context context;
    /** The gallery view that gets the next result; screens clear it when they close. */
    public GalleryCallback callback;

    public MediaCache(Context context) {
        this.context = context;
    }

    public static synchronized MediaCache get(Context context) {
        if (instance == null) {
            // Using the application context keeps the shared instance from holding an activity; a
            // null context falls back to MyApp's context.
            instance = new MediaCache(context != null ? context.getApplicationContext() : MyApp.getAppContext());
        }
        return instance;
    }

    /** Starts a load in the background; the result goes to callback on the main thread. */
    public void loadMedia(String mimeType, boolean scanVideo) {
        new LoadTask(this, mimeType, scanVideo).execute();
    }

    public TreeMap<String, List<MediaFolder>> queryFolders(String mimeType, boolean scanVideo) {
        List<MediaFolder> entries = new ArrayList<>();
        String mimePattern = TextUtils.isEmpty(mimeType) ? "image/%" : mimeType.replace("*", "%");
        queryEntries(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.MIME_TYPE + " LIKE ?",
                new String[]{mimePattern}, false, entries);
        if (scanVideo) {
            queryEntries(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, true, entries);
        }
        // Image and video rows come from separate queries, so they are merged here into one
        // newest-first order by date added; equal dates keep query order because the sort is
        // stable.
        Collections.sort(entries, new Comparator<MediaFolder>() {
            @Override
            public int compare(MediaFolder a, MediaFolder b) {
                return Long.compare(b.timestamp, a.timestamp);
            }
        });

        TreeMap<String, List<MediaFolder>> folders = new TreeMap<>(new FolderKeyComparator());
        folders.put(RECENT, newFolderList(scanVideo));
        for (MediaFolder entry : entries) {
            // Every entry also goes into Recent, so each item is listed twice: in Recent and in
            // its own folder.
            folders.get(RECENT).add(entry);
            String folderKey = new File(entry.path).getParent();
            // A path without a parent directory is listed only under Recent.
            if (folderKey == null) {
                continue;
            }
            List<MediaFolder> list = folders.get(folderKey);
            if (list == null) {
                list = newFolderList(scanVideo);
                folders.put(folderKey, list);
            }
            list.add(entry);
        }
        // Other is added empty after the loop, so the folder list always ends with it.
        folders.put(OTHER, new ArrayList<MediaFolder>());
        return folders;
    }

    public static List<MediaFolder> newFolderList(boolean scanVideo) {
        List<MediaFolder> list = new ArrayList<>();
        if (!scanVideo) {
            MediaFolder camera = new MediaFolder();
            camera.mediaType = MediaFolder.TYPE_CAMERA;
            list.add(camera);
        }
        return list;
    }

    /**
     * Adds one entry per row with a non-empty path; a failed query is logged, rows read before the
     * failure are kept, and the cursor is closed either way.
     */
    public void queryEntries(Uri uri, String selection, String[] selectionArgs, boolean video, List<MediaFolder> out) {
        ContentResolver resolver = context.getContentResolver();
        String[] projection = video
                ? new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DATE_ADDED, MediaStore.Video.VideoColumns.DURATION}
                : new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DATE_ADDED};
        Cursor cursor = null;
        try {
            cursor = resolver.query(uri, projection, selection, selectionArgs, MediaStore.MediaColumns.DATE_ADDED + " DESC");
            if (cursor == null) {
                return;
            }
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (TextUtils.isEmpty(path)) {
                    continue;
                }
                MediaFolder entry = new MediaFolder();
                entry.path = path;
                entry.timestamp = cursor.getLong(1);
                if (video) {
                    entry.mediaType = MediaFolder.TYPE_VIDEO;
                    // MediaStore gives duration in milliseconds; 12500 ms is stored as 12 seconds.
                    entry.duration = cursor.getLong(2) / 1000;
                }
                out.add(entry);
            }
        } catch (Exception e) {
            Logger2.log("MediaCache", "query " + uri + " failed: " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /** "/Recent" first, "/Other" last, the folders between by name. */
    public static class FolderKeyComparator implements Comparator<String> {
        @Override
        public int compare(String a, String b) {
            int rankA = rank(a);
            int rankB = rank(b);
            if (rankA != rankB) {
                // Ranks are only 0, 1 or 2, so the difference cannot overflow.
                return rankA - rankB;
            }
            int byName = UriUtil.getFolderName(a).compareToIgnoreCase(UriUtil.getFolderName(b));
            // When the names from UriUtil are equal ignoring case, the full path decides, since a
            // 0 here would make the TreeMap treat two directories as one key and merge their
            // lists.
            return byName != 0 ? byName : a.compareTo(b);
        }

        public static int rank(String key) {
            if (RECENT.equals(key)) {
                return 0;
            }
            return OTHER.equals(key) ? 2 : 1;
        }
    }

    public static class LoadTask extends BackgroundTask<Void, Void, TreeMap<String, List<MediaFolder>>> {
        public final MediaCache cache;
        public final String mimeType;
        public final boolean scanVideo;

        public LoadTask(MediaCache cache, String mimeType, boolean scanVideo) {
            this.cache = cache;
            this.mimeType = mimeType;
            this.scanVideo = scanVideo;
        }

        @Override
        public TreeMap<String, List<MediaFolder>> doInBackground(Void... params) {
            return cache.queryFolders(mimeType, scanVideo);
        }

        @Override
        public void onPostExecute(TreeMap<String, List<MediaFolder>> folders) {
            if (folders == null) {
                return;
            }
            // A video scan never overwrites the image map, and an image scan never overwrites the
            // video map, so both can be held at once.
            if (scanVideo) {
                videoFolders = folders;
            } else {
                imageFolders = folders;
            }
            // The callback is read when the result arrives, not when the load started.
            if (cache.callback != null) {
                cache.callback.onMediaFoldersLoaded(folders);
            }
        }
    }
}
