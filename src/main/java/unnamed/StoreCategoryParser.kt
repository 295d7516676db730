/*
 * Builds the store's category tree from server JSON and keeps an "all" category that collects
 * every child category parsed so far. parseCategory turns each childCategory entry into a
 * TemplateCategory holding the server packs whose IDs it lists, and appends new ones to
 * cachedCategory. getAllCategory returns that shared cached bean, sorted by SortComparator and
 * titled with the localized string. Call parseCategory first, or the "all" list stays empty.
 */
package unnamed

import android.text.TextUtils
import com.fenneno.collagemaker.MyApp
import org.json.JSONException
import org.json.JSONObject
import photoeditor.photocollage.fotogrid.photogrid.R
import java.util.Locale

object StoreCategoryParser {

    /**
     * Shared across calls and may be set to null, in which case parsing no longer accumulates
     * categories.
     */
    @JvmField
    var cachedCategory: TopStoreTemplateBean? = TopStoreTemplateBean()

    /**
     * Returns the cached instance itself, sorted in place, not a copy.
     */
    fun getAllCategory(): TopStoreTemplateBean {
        cachedCategory?.run {
            // Re-read the localized title on every call
            title = MyApp.getAppContext().getString(R.string.all)
            if (twoStoreTemplateBean.size > 1) {
                twoStoreTemplateBean.sortWith(SortComparator())
            }
            return this
        }
        val title = MyApp.getAppContext().getString(R.string.all)
        return TopStoreTemplateBean(title, ArrayList())
    }

    @Throws(JSONException::class)
    fun parseCategory(json: JSONObject, serverStoreTemplateList: List<ResourcePack>): TopStoreTemplateBean {
        val titleMap = json.optJSONObject("titleMap")
        titleMap?.run {
            // Looks up the title by the device language code and falls back to the "en" entry when
            // that is missing or empty.
            var title = optString(DensityUtils.getLanguageCode(MyApp.getAppContext()))
            if (TextUtils.isEmpty(title))
                title = optString("en")
            val categoryArr = json.optJSONArray("childCategory")
            val allCategory = ArrayList<TemplateCategory>()

            categoryArr?.run {

                for (index in 0 until categoryArr.length()) {
                    val categoryItem = categoryArr.optJSONObject(index)
                    val categoryTitleMap = categoryItem.optJSONObject("titleMap")
                    // A child without its own titleMap becomes a default TemplateCategory.
                    val nCategory = categoryTitleMap?.run {
                        var nTitle = optString(DensityUtils.getLanguageCode(MyApp.getAppContext()))
                        if (TextUtils.isEmpty(nTitle))
                            nTitle = optString("en")
                        val packageIdList = ArrayList<String>()
                        val storeTemplateList = ArrayList<ResourcePack>()
                        val packageIdArr = categoryItem.optJSONArray("packageIDs")
                        packageIdArr?.run {
                            // IDs are lowercased with Locale.ROOT, so ["Foo","bar"] becomes
                            // ["foo","bar"].
                            for (id in (0 until packageIdArr.length())) {
                                (packageIdArr.get(id) as String).lowercase(Locale.ROOT).run { packageIdList.add(this) }
                            }
                        }
                        serverStoreTemplateList.run {
                            for (storeTemplate in this) {
                                // The match is an exact string comparison, so a pack whose
                                // packageId is "Foo" does not match "foo".
                                if (packageIdList.contains(storeTemplate.packageId)) {
                                    storeTemplateList.add(storeTemplate)
                                }
                            }
                        }
                        // Defaults to 0 when "sort" is absent.
                        val sort = categoryItem.optInt("sort")
                        TemplateCategory(nTitle, storeTemplateList, sort)
                    } ?: TemplateCategory()
                    allCategory.add(nCategory)
                    cachedCategory?.run {
                        // Duplicate detection relies on TemplateCategory equality.
                        if (!twoStoreTemplateBean.contains(nCategory)) {
                            twoStoreTemplateBean.add(nCategory)
                        }
                    }
                }
            }
            return TopStoreTemplateBean(title, allCategory)
        }
        // Without a top-level titleMap, the result is an empty bean and the cache is left
        // untouched.
        return TopStoreTemplateBean()
    }

}
