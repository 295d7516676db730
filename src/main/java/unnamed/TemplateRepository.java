/*
 * Static repository of collage layout templates keyed by photo count, filled from two JSON
 * configs. parseLayouts builds allLayouts from a base config and then merges a per-count config
 * into it, producing layoutsByCount and the flat allTemplates list. getLayoutsForCount serves one
 * count's list with the saved preferred template first and duplicates removed. The find methods
 * search allTemplates by id, and needsReload reports when the data looks incomplete. All state is
 * in static fields shared by every caller.
 */
package unnamed;

import android.util.SparseArray;

import com.fenneno.collagemaker.MyApp;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TemplateRepository extends PackageDescriptor {

    /**
     * Per-count lists served by getLayoutsForCount; after a merge this is the same SparseArray
     * object as allLayouts.
     */
    public static SparseArray<ArrayList<LayoutTemplate>> layoutsByCount = new SparseArray<>();
    /**
     * Result of parsing the base config; a non-empty value makes parseLayouts skip reparsing it.
     */
    public static SparseArray<ArrayList<LayoutTemplate>> allLayouts = new SparseArray<>();
    /**
     * Flat list searched by the find methods; replaced by the merged templates when a separate
     * per-count config is parsed.
     */
    public static ArrayList<LayoutTemplate> allTemplates = new ArrayList<>();

    public static ArrayList<LayoutTemplate> getLayoutsForCount(int count) {
        SparseArray<ArrayList<LayoutTemplate>> layouts;

        layouts = TemplateRepository.layoutsByCount;
        // SparseArray.size counts entries, not the highest key: with 9 stored counts, a request
        // for count 10 returns an empty list here.
        if (layouts == null || layouts.size() < count || TemplateRepository.layoutsByCount.get(count) == null) {
            return new ArrayList<>();
        }
        Collection collection = TemplateRepository.layoutsByCount.get(count);
        ArrayList list = new ArrayList(collection);
        // An empty list is reported and triggers a reload through CloudStoreManager, after which
        // the list for this count is read again.
        if (list.size() == 0) {
            AppUtils.reportException(new IllegalArgumentException("count = " + count));
            CloudStoreManager.getInstance().loadLayoutItems();
            collection = TemplateRepository.layoutsByCount.get(count);
            list = new ArrayList(collection);
        }
        if (list.size() == 0) {
            return new ArrayList<>();
        }
        // Looks up the template id saved in preferences for this count; if it is in the list, it
        // is moved to the front.
        LayoutTemplate layout = TemplateRepository.findLayoutByName(PhotoPrefs.getTemplateDrawableId(MyApp.getContext(), count));
        // The parameter count is reused here to hold the index of the preferred template.
        if (list.size() > 0 && layout != null && (count = list.indexOf(layout)) >= 0) {
            list.add(0, (LayoutTemplate) list.remove(count));
        }
        // drop duplicates by id, keeping the first occurrence
        HashSet<String> set = new HashSet<>();
        collection = new ArrayList();
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            Object obj = iterator.next();
            if (!set.add(((LayoutTemplate) obj).id)) continue;
            ((ArrayList) collection).add(obj);
        }
        // Because deduplication keeps the first occurrence, the preferred template moved to index
        // 0 is the copy that survives.
        return new ArrayList<>((Collection<? extends LayoutTemplate>) collection);
    }

    /**
     * Takes the base config, the per-count config and a version threshold; keys are photo counts
     * and key "version" is skipped.
     */
    public static void parseLayouts(JSONObject allLayoutsConfig, JSONObject countLayoutConfig, int minVersion) {
        SparseArray<ArrayList<LayoutTemplate>> templateList;
        String keyStr;

        // The base config is parsed only when allLayouts is still empty, so later calls reuse the
        // first result.
        if (TemplateRepository.allLayouts.size() <= 0) {
            templateList = new SparseArray<>();
            Iterator<String> keyIterator = allLayoutsConfig.keys();
            while (keyIterator.hasNext()) {
                keyStr = keyIterator.next();
                if (keyStr == null || keyStr.equals("version")) continue;
                // The pattern also matches an empty key, which then fails Integer.parseInt and
                // lands in the catch block.
                if (Pattern.compile("[0-9]*").matcher(keyStr).matches()) {
                    try {
                        int photoCount = Integer.parseInt(keyStr);
                        JSONArray templateArray = allLayoutsConfig.getJSONArray(keyStr);
                        ArrayList<LayoutTemplate> templates = new ArrayList<>();
                        for (int i = 0; i < templateArray.length(); ++i) {
                            JSONObject templateObj = templateArray.getJSONObject(i);
                            LayoutTemplate layoutTemplate = new LayoutTemplate(templateObj);
                            templates.add(layoutTemplate);
                        }
                        templateList.put(photoCount, templates);
                        TemplateRepository.allTemplates.addAll(templates);
                        continue;
                    } catch (NumberFormatException | JSONException exception) {
                        // A bad entry discards every count parsed so far in this pass, while later
                        // keys are still added; templates already appended to allTemplates remain.
                        templateList.clear();
                        exception.printStackTrace();
                        AppUtils.reportException(exception);
                        continue;
                    }
                }
                // Non-numeric keys are reported and skipped.
                AppUtils.reportException(new NumberFormatException("key = " + keyStr));
            }
            TemplateRepository.allLayouts = templateList;
        }
        // Reference comparison: when both arguments are the same object, no merge is done and both
        // fields share one SparseArray.
        if (countLayoutConfig == allLayoutsConfig) {
            TemplateRepository.layoutsByCount = TemplateRepository.allLayouts;
            return;
        }
        // This aliases allLayouts, so the put calls below replace allLayouts entries with the
        // merged lists as well.
        templateList = TemplateRepository.allLayouts;
        ArrayList ruleList = new ArrayList();
        Iterator<String> iterator = countLayoutConfig.keys();
        while (iterator.hasNext()) {
            keyStr = iterator.next();
            if (keyStr == null || keyStr.equalsIgnoreCase("version")) continue;
            if (Pattern.compile("[0-9]*").matcher(keyStr).matches()) {
                try {
                    int photoCount = Integer.parseInt(keyStr);
                    JSONArray templateArray = countLayoutConfig.getJSONArray(keyStr);
                    ArrayList candidates = new ArrayList();
                    // Each count starts from the templates the base config gave it, and the extra
                    // templates are appended after them.
                    ArrayList<LayoutTemplate> existingTemplates = templateList.get(photoCount);
                    if (existingTemplates != null) {
                        candidates.addAll(existingTemplates);
                    }
                    // a leading nested array holds the display order of template ids
                    ArrayList sortOrder = new ArrayList();
                    for (int i = 0; i < templateArray.length(); ++i) {
                        if (i == 0 && templateArray.get(i) instanceof JSONArray) {
                            JSONArray sortOrderArray = templateArray.getJSONArray(i);
                            for (int j = 0; j < sortOrderArray.length(); ++j) {
                                sortOrder.add(sortOrderArray.getString(j));
                            }
                            continue;
                        }
                        JSONObject templateObj = templateArray.getJSONObject(i);
                        // A template is added only when its startVersion is below minVersion, with
                        // 0 used when the field is missing. With minVersion 50, startVersion 40 is
                        // kept and 60 is skipped; with minVersion 0, every template is skipped.
                        if (minVersion <= templateObj.optInt("startVersion", 0)) continue;
                        candidates.add(new LayoutTemplate(templateObj));
                    }
                    if (!sortOrder.isEmpty()) {
                        Collections.sort(candidates, new StringOrderComparator(sortOrder));
                    }
                    templateList.put(photoCount, candidates);
                    ruleList.addAll(candidates);
                    continue;
                } catch (NumberFormatException | JSONException exception) {
                    exception.printStackTrace();
                    AppUtils.reportException(exception);
                    continue;
                }
            }
            AppUtils.reportException(new NumberFormatException("key = " + keyStr));
        }
        // allTemplates now holds only templates from counts named in the per-count config; counts
        // present only in the base config drop out of the find searches.
        TemplateRepository.layoutsByCount = templateList;
        TemplateRepository.allTemplates = ruleList;
    }

    /**
     * Maps a photo count from 1 through 18 inclusive to its default template id; any other count
     * throws IllegalArgumentException.
     */
    public static String getLayoutNameForCount(int photoCount) {
        switch (photoCount) {
            case 1: {
                return "icon_1grids_01";
            }
            case 2: {
                return "icon_2grids_01";
            }
            case 3: {
                return "icon_3grids_03";
            }
            case 4: {
                return "icon_4grids_01";
            }
            case 5: {
                return "icon_5grids_22";
            }
            case 6: {
                return "icon_6grids_04";
            }
            case 7: {
                return "icon_7grids_02";
            }
            case 8: {
                return "icon_8grids_01";
            }
            case 9: {
                return "icon_9grids_01";
            }
            case 10: {
                return "icon_10grids_01";
            }
            case 11: {
                return "icon_11grids_02";
            }
            case 12: {
                return "icon_12grids_01";
            }
            case 13: {
                return "icon_13grids_03";
            }
            case 14: {
                return "icon_14grids_02";
            }
            case 15: {
                return "icon_15grids_03";
            }
            case 16: {
                return "icon_16grids_01";
            }
            case 17: {
                return "icon_17grids_02";
            }
            case 18: {
                return "icon_18grids_01";
            }
        }
        throw new IllegalArgumentException("photo count should be more than 0 and less than 18!");
    }

    /**
     * Returns the first template whose id equals the default id for this count, or null if none
     * matches; invalid counts throw through getLayoutNameForCount.
     */
    public static LayoutTemplate findLayoutForCount(int count) {
        String layoutName = TemplateRepository.getLayoutNameForCount(count);
        for (LayoutTemplate template : TemplateRepository.allTemplates) {
            if (!template.id.equals(layoutName)) continue;
            return template;
        }
        return null;
    }

    /**
     * A null name or no matching id gives null; otherwise the first template in allTemplates with
     * that id is returned.
     */
    public static LayoutTemplate findLayoutByName(String layoutName) {
        if (layoutName != null) {
            for (LayoutTemplate template : TemplateRepository.allTemplates) {
                if (!template.id.equals(layoutName)) continue;
                return template;
            }
        }
        return null;
    }

    /**
     * True when fewer than 9 photo counts are loaded or no flat templates exist, meaning the
     * configs should be parsed again.
     */
    public static boolean needsReload() {
        return TemplateRepository.layoutsByCount.size() < 9 || TemplateRepository.allTemplates.isEmpty();
    }
}
