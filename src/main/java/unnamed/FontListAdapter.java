/*
 * Supplies a RecyclerView with one TextView row per font, each row showing the font's name drawn
 * in that font, with the selected row in its own color. The entries live in a static list shared
 * by every adapter instance. reloadFonts rebuilds that list from several sources: font files in
 * the custom folder (newest first), the built-in defaults, cloud store items, and fonts named by
 * template text items, which are put at the very front. The constructor calls reloadFonts, so
 * creating any adapter rewrites the list other instances show. selectFontByPath and addCustomFont
 * move the selection and refresh every row.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import photoeditor.photocollage.fotogrid.photogrid.R;

public class FontListAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * Position in fontList of the highlighted row; starts at the first row.
     */
    public int selectedIndex = 0;

    public static class FontViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public FontViewHolder(TextView textView) {
            super(textView);
            this.textView = textView;
        }
    }

    /**
     * Pairs of display name and font reference, which is either a bare file name or a full path.
     * The list is static, so it is shared by all adapters and rebuilt by each reloadFonts call.
     */
    public static List<Pair2<String, String>> fontList = new ArrayList<>();
    /**
     * Built-in fonts as name and file name pairs, appended after the custom folder's fonts on
     * every reload.
     */
    public static final List<Pair2<String, String>> defaultFonts = new ArrayList<>();

    static {
        defaultFonts.add(new Pair2<>("Roboto-Medium", "Roboto-Medium.ttf"));
        defaultFonts.add(new Pair2<>("SEASRN", "SEASRN.ttf"));
        defaultFonts.add(new Pair2<>("PUSAB", "PUSAB.otf"));
        defaultFonts.add(new Pair2<>("Blackout-2am", "Blackout-2am.ttf"));
        defaultFonts.add(new Pair2<>("CaviarDreams", "CaviarDreams.ttf"));
        defaultFonts.add(new Pair2<>("PermanentMarker", "PermanentMarker.ttf"));
        defaultFonts.add(new Pair2<>("Lobster", "Lobster_1.3.otf"));
        defaultFonts.add(new Pair2<>("Daniel", "danielbd.ttf"));
        defaultFonts.add(new Pair2<>("AlexBrush", "AlexBrush-Regular.ttf"));
        defaultFonts.add(new Pair2<>("AmaticSC", "AmaticSC-Regular.ttf"));
        defaultFonts.add(new Pair2<>("BEBAS", "BEBAS.ttf"));
        defaultFonts.add(new Pair2<>("Aileron", "Aileron.otf"));
        defaultFonts.add(new Pair2<>("Aleo", "Aleo-Regular.otf"));
        defaultFonts.add(new Pair2<>("Blackout-Midnight", "Blackout-Midnight.ttf"));
        defaultFonts.add(new Pair2<>("Roboto-Thin", "Roboto-Thin.ttf"));
        defaultFonts.add(new Pair2<>("Roboto-Regular", "Roboto-Regular.ttf"));
        defaultFonts.add(new Pair2<>("RobotoCondensed", "RobotoCondensed-Regular.ttf"));
        defaultFonts.add(new Pair2<>("Bungee-Regular", "Bungee-Regular.ttf"));
        defaultFonts.add(new Pair2<>("Chewy-Regular", "Chewy-Regular.ttf"));
        defaultFonts.add(new Pair2<>("Montserrat Semi Bold", "Montserrat Semi Bold.otf"));
        defaultFonts.add(new Pair2<>("Montserrat-Regular", "Montserrat-Regular.ttf"));
        defaultFonts.add(new Pair2<>("Montserrat_Black", "Montserrat_Black.otf"));
        defaultFonts.add(new Pair2<>("Montserrat_Bold", "Montserrat_Bold.otf"));
        defaultFonts.add(new Pair2<>("AbhayaLibre-Bold", "AbhayaLibre-Bold.ttf"));
        defaultFonts.add(new Pair2<>("Maler", "Maler.ttf"));
        defaultFonts.add(new Pair2<>("SeasideResortNF", "SeasideResortNF.ttf"));
    }

    /**
     * Clamps the index to the last entry, so with 30 fonts index 45 returns entry 29; a negative
     * index or an empty list still throws IndexOutOfBoundsException.
     */
    public static Pair2<String, String> getFont(int index) {
        return fontList.get(Math.min(index, fontList.size() - 1));
    }

    public void selectFontByPath(String path) {
        for (int i = 0; i < fontList.size(); i++) {
            // Compares only the last path segment: "/a/b/Lobster_1.3.otf" matches the entry
            // "Lobster_1.3.otf" because the stored value ends with it. A path without "/" gives
            // lastIndexOf -1, so the whole string is used. The first match wins; with no match the
            // selection and rows stay as they were.
            if (fontList.get(i).second.endsWith(path.substring(path.lastIndexOf("/") +1))) {
                selectedIndex = i;
                notifyDataSetChanged();
                return;
            }
        }
    }

    public FontListAdapter(Context context) {
        this.context = context;
        reloadFonts();
    }

    @Override
    public int getItemCount() {
        return fontList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are built in code rather than inflated; text, size, padding and layout params are
        // all set on each bind.
        TextView textView = new TextView(this.context);
        textView.setClickable(true);
        textView.setBackgroundResource(R.drawable.ct);
        return new FontViewHolder(textView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Pair2<String, String> pair = fontList.get(position);
        FontViewHolder fontViewHolder = (FontViewHolder) holder;
        fontViewHolder.textView.setText(pair.first);
        // 17 is Gravity.CENTER, centering the name both ways.
        fontViewHolder.textView.setGravity(17);
        Typeface typeface = FontLoader.loadTypeface(context, pair.second);
        // A font that fails to load hides its row with GONE instead of removing it, so positions
        // still line up with fontList.
        if (typeface != null) {
            fontViewHolder.textView.setVisibility(View.VISIBLE);
            fontViewHolder.textView.setTypeface(typeface);
        } else {
            fontViewHolder.textView.setVisibility(View.GONE);
        }
        // The color is set on every bind because views are recycled; a row that was once
        // highlighted would otherwise keep the highlight color.
        if (selectedIndex == position) {
            fontViewHolder.textView.setTextColor(this.context.getResources().getColor(R.color.sb));
        } else {
            fontViewHolder.textView.setTextColor(this.context.getResources().getColor(R.color.t5));
        }
        fontViewHolder.textView.setBackgroundResource(R.drawable.ct);
        // Padding is reset before the special cases so the bottom padding of one special-cased row
        // does not carry over into a recycled row.
        fontViewHolder.textView.setPadding(0, 0, 0, 0);
        if ("Reey-Regular".equals(pair.first)) {
            fontViewHolder.textView.setTextSize(12.0f);
            // Bottom padding of 5 dp rounded to pixels: at density 2.0, 2 * 5 + 0.5 = 10.5, which
            // truncates to 10 px.
            fontViewHolder.textView.setPadding(0, 0, 0, (int) ((DisplayUtil.getDisplayMetrics().density * 5.0f) + 0.5f));
        } else if ("Selima".equals(pair.first)) {
            fontViewHolder.textView.setTextSize(28.0f);
        } else {
            fontViewHolder.textView.setTextSize(24.0f);
        }
        // Width -1 is MATCH_PARENT; the height is a fixed 47 dp.
        fontViewHolder.textView.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, DensityUtils.dpToPx(this.context, 47.0f)));
    }

    public void addCustomFont(String fileName) {
        // Inserts the font at the front and selects it without reloading, so the entry lasts only
        // until the next reloadFonts.
        fontList.add(0, new Pair2<>(StoreUtils.getFileNameWithoutExt(fileName), fileName));
        selectedIndex = 0;
        notifyDataSetChanged();
    }

    public final void reloadFonts() {
        // Clearing first matters because fontList is static; without it, each new adapter would
        // append duplicates.
        fontList.clear();
        String root = PathUtil.getFontFolder("Custom");
        File directory = new File(root);
        if (directory.exists() && directory.isDirectory()) {
            File[] files = directory.listFiles();
            // Newest files first
            Arrays.sort(files, new Comparator<File>() {
                public int compare(File file1, File file2) {
                    // The arguments are reversed so that the larger lastModified sorts first.
                    return Long.compare(file2.lastModified(), file1.lastModified());
                }
            });

            if (files.length > 0) {
                for (File file : files) {
                    String name = file.getName();
                    // The suffix check is case sensitive, so a name ending in ".TTF" is skipped;
                    // stored values are full paths, root plus "/" plus the name.
                    if (name.endsWith(".ttf") || name.endsWith(".otf")) {
                        fontList.add(new Pair2<>(StoreUtils.getFileNameWithoutExt(name), LogFormat.newBuilder(root).append("/").append(name).toString()));
                    }
                }
            }
        }
        // Defaults go after the custom files, so custom fonts appear above them.
        fontList.addAll(defaultFonts);

        for (FontItem pack : CloudStoreManager.getInstance().frames) {
            LocalizedText name = StoreUtils.getLocalizedInfo(pack);
            fontList.add(new Pair2<>(name.title, StoreUtils.getFontPath(pack)));
        }
        // Sorts the manager's shared template list in place, so the new order is also seen by
        // anything else reading that list.
        Collections.sort(CloudStoreManager.getInstance().unlockableTemplates, FontOrderComparator.INSTANCE);
        // Holds the font file names already added, so a font used by several text items or packs
        // is listed once; a font whose file is missing under root/resolvedPackageId/ is skipped.
        List<String> resources = new ArrayList<>();
        root = PathUtil.getFrameFolder("");

        for (ResourcePack pack : CloudStoreManager.getInstance().unlockableTemplates) {
            if (pack.textItems != null) {
                for (TextItem2 item : pack.textItems) {
                    if (item.font != null && !resources.contains(item.font) && FileUtils.exists(LogFormat.newBuilder(root).append(pack.resolvedPackageId).append("/").append(item.font).toString())) {
                        // Each template font is inserted at index 0, so the last one found ends up
                        // first and all of them come before the custom and default fonts.
                        fontList.add(0, new Pair2<>(StoreUtils.getFileNameWithoutExt(item.font), LogFormat.newBuilder(root).append(pack.resolvedPackageId).append("/").append(item.font).toString()));
                        resources.add(0, item.font);
                    }
                }
            }
        }
    }
}
