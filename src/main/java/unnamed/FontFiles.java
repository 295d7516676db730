/*
 * Finds importable fonts in two ways. collect walks a folder tree recursively and adds the font
 * files it finds to one flat list. list returns a single folder level for browsing, with
 * subfolders and font files ordered by sort. Both skip names starting with "." and treat a null
 * listFiles result as an empty folder.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** Finds the font files (.ttf, .otf) a user can import. */
public class FontFiles {
    public static boolean isFontFile(String name) {
        // Lowercasing lets ".TTF" and ".Otf" match too; other font types are not accepted.
        String lower = name.toLowerCase();
        return lower.endsWith(".ttf") || lower.endsWith(".otf");
    }

    /** Fonts under dir, searched depth folders deep, skipping hidden folders and Android/. */
    public static void collect(File dir, int depth, List<FileItem> out) {
        // Null when dir is not a folder or cannot be read; then nothing is added.
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName();
            if (name.startsWith(".")) {
                continue;
            }
            if (file.isDirectory()) {
                // depth is the number of folder levels still allowed. With depth 0 only dir's own
                // files are read; with 1 its subfolders are read too. The "Android" check is
                // case-sensitive and applies at every level.
                if (depth > 0 && !name.equals("Android")) {
                    collect(file, depth - 1, out);
                }
            } else if (isFontFile(name)) {
                // Files are added in listFiles order and are not sorted.
                out.add(new FileItem(name, file.getAbsolutePath(), false));
            }
        }
    }

    /** The folders and font files directly in dir: folders first, each group by name. */
    public static ArrayList<FileItem> list(File dir) {
        ArrayList<FileItem> items = new ArrayList<>();
        File[] files = dir.listFiles();
        if (files == null) {
            return items;
        }
        for (File file : files) {
            String name = file.getName();
            if (name.startsWith(".")) {
                continue;
            }
            // Folders are kept even when they hold no fonts, so the user can browse into them.
            if (file.isDirectory() || isFontFile(name)) {
                items.add(new FileItem(name, file.getAbsolutePath(), file.isDirectory()));
            }
        }
        sort(items);
        return items;
    }

    public static void sort(List<FileItem> items) {
        Collections.sort(items, new Comparator<FileItem>() {
            @Override
            public int compare(FileItem a, FileItem b) {
                // Folders come before files whatever their names, so folder "z" comes before
                // "a.ttf". Within each group, names are compared ignoring case.
                if (a.isDirectory != b.isDirectory) {
                    return a.isDirectory ? -1 : 1;
                }
                return a.name.compareToIgnoreCase(b.name);
            }
        });
    }
}
