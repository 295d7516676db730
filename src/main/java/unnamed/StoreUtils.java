/*
 * Static helpers over the store packages held by CloudStoreManager. They pick the local or remote
 * list by id prefix and find background and frame packages by id. They check on disk whether a
 * package is fully downloaded, and they pull file names, extensions and folder names out of paths.
 * getLocalizedInfo picks a package's sale-page text. isDownloaded chooses a folder by package
 * type; for sticker, background and frame packages it checks every file named in the folder's
 * info.json, while colored items check numbered images through isComplete.
 */
package unnamed;

import android.text.TextUtils;

import com.fenneno.collagemaker.MyApp;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StoreUtils {
    /**
     * 判断某一套贴纸 是否被完整下载
     * 名字是有规则的 图片名是 packageId + index + 有没有后缀
     */
    public static boolean isComplete(PackageDescriptor pack) {
        // Example: count 3, id "abc" and a suffix check abc1.png, abc2.png and abc3.png in the
        // pack folder, stopping at the first missing one. A count of 0 or less returns true
        // without checking anything.
        for (int i = 1; i <= pack.count; i++) {

            String folder = pack.resolvedPackageId;
            String file = pack.resolvedPackageId + i + (pack.noSuffix ? "" : ".png");

            boolean found = false;
            // An empty id counts as a missing file, so the pack is reported incomplete.
            if (!TextUtils.isEmpty(folder) && !TextUtils.isEmpty(file)) {
                File imgFile = new File(PathUtil.getPackFolder(folder), file);
                found = imgFile.exists();
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }

    public static List<? extends PackageDescriptor> getLocalItems(String prefix) {
        List<? extends PackageDescriptor> lists;

        // Prefixes are tried in this order, and any other prefix falls through to stickers.
        // "font_" maps to frames and "frame_" maps to unlockableTemplates. A null prefix throws at
        // startsWith.
        if (prefix.startsWith("bg_")) {
            lists = CloudStoreManager.getInstance().bgVisibleItems;
        } else if (prefix.startsWith("font_")) {
            lists = CloudStoreManager.getInstance().frames;
        } else if (prefix.startsWith("filter_")) {
            lists = CloudStoreManager.getInstance().visibleFilters;
        } else if (prefix.startsWith("frame_")) {
            lists = CloudStoreManager.getInstance().unlockableTemplates;
        } else {
            lists = CloudStoreManager.getInstance().visibleStickers;
        }
        return lists;
    }

    public static List<? extends PackageDescriptor> getRemoteItems(String prefix) {
        List<? extends PackageDescriptor> lists;
        // The same prefix order as the local lookup, returning the manager's own lists rather than
        // copies.
        if (prefix.startsWith("bg_")) {
            lists = CloudStoreManager.getInstance().bgItems;
        } else if (prefix.startsWith("font_")) {
            lists = CloudStoreManager.getInstance().templateItems;
        } else if (prefix.startsWith("filter_")) {
            lists = CloudStoreManager.getInstance().filters;
        } else if (prefix.startsWith("frame_")) {
            lists = CloudStoreManager.getInstance().templates;
        } else {
            lists = CloudStoreManager.getInstance().allStickers;
        }
        return lists;
    }


    public static BgItem findBgItem(String packageId) {
        if (TextUtils.isEmpty(packageId)) return null;

        // Scans while holding the list's monitor and returns the first package whose id matches
        // exactly, or null.
        synchronized (CloudStoreManager.getInstance().bgItems) {
            for (PackageDescriptor pack : CloudStoreManager.getInstance().bgItems) {
                if (pack.resolvedPackageId.equals(packageId)) {
                    // The cast assumes every bgItems entry is a BgItem.
                    return (BgItem) pack;
                }
            }
            return null;
        }

    }

    public static ResourcePack findFrameItem(String packageId) {
        if (TextUtils.isEmpty(packageId)) return null;

        synchronized (CloudStoreManager.getInstance().templates) {

            for (ResourcePack pack : CloudStoreManager.getInstance().templates) {
                if (pack.resolvedPackageId.equals(packageId)) {
                    return pack;
                }
            }
            return null;
        }
    }


    /**
     * 存储单元是否已下载
     */
    public static boolean isDownloaded(PackageDescriptor pack) {
        if (pack == null || pack.resolvedPackageId == null) return false;

        String packUrl = null;
        // The first matching instanceof branch wins. Font, colored and extra items return straight
        // away; stickers, backgrounds and frames fall through to the folder check; any other type
        // leaves packUrl null and returns false.
        if (pack instanceof Sticker) {

            packUrl = PathUtil.getStickerFolder(pack.resolvedPackageId);

        } else if (pack instanceof BgItem) {

            packUrl = PathUtil.getBgFolder(pack.resolvedPackageId);

        } else if (pack instanceof FontItem) {
            FontItem font = (FontItem) pack;
            String fontJson = PathUtil.getFontFolder(font.resolvedPackageId);
            File fontFile = new File(fontJson);
            // The font folder must exist and be non-empty, and then the item's own font file must
            // exist in it.
            if (fontFile.exists() && fontFile.isDirectory()) {
                String[] files = fontFile.list();
                if (files != null && files.length > 0) {
                    fontFile = new File(fontFile, font.getFileName());
                    return fontFile.exists();
                }
            }
            return false;
        } else if (pack instanceof ColoredItem) {
            return isComplete(pack);
        } else if (pack instanceof ResourcePack) {
            packUrl = PathUtil.getFrameFolder(pack.resolvedPackageId);
        } else if (pack instanceof ExtraItem) {
            ExtraItem item = (ExtraItem)pack;

            String extraRootPath = PathUtil.getExtraFolder();
            // The extra root must be a non-empty folder, and an entry named by the package id must
            // exist in it.
            if (extraRootPath != null) {
                File extraFile = new File(extraRootPath);
                if (extraFile.exists() && extraFile.isDirectory()) {
                    String[] files = extraFile.list();
                    if (files != null && files.length > 0) {
                        extraFile = new File(extraFile, item.resolvedPackageId);
                        return extraFile.exists();
                    }
                }
            }
            return false;
        }

        if (packUrl == null) {
            return false;
        }

        File localFolder = new File(packUrl);

        if (!localFolder.exists()) {
            return false;
        } else if (!localFolder.isDirectory()) {
            return false;
        }
        String[] fileNames = localFolder.list();
        if (fileNames == null || fileNames.length <= 1) {//只有一个下载文件则认为未下载完或不存在
            return false;
        } else {
            // Past this point the folder holds at least two entries, and info.json must be one of
            // them.
            File infoFile = new File(localFolder, "info.json");
            if (!infoFile.exists()) {
                return false;
            } else {
                String infoContent = GeneralUtils.readFileToString(infoFile, "utf-8");
                // If the file can't be read, the listing check is skipped and the method ends at
                // the final return true.
                if (infoContent != null) {
                    JSONArray array = null;
                    try {
                        // info.json may be an object whose tattooItemsURL holds the list, or a
                        // bare array. A missing key or two failed parses leave array null, which
                        // returns false.
                        JSONObject object = new JSONObject(infoContent);
                        array = object.optJSONArray("tattooItemsURL");
                    } catch (JSONException e) {
                        try {
                            array = new JSONArray(infoContent);
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }

                    if (array == null) return false;


                    boolean exist;
                    boolean isExisted = false;

                    // Every listed name must equal a file name exactly, and the first miss stops
                    // the loop. Example: a list of a.png and b.png against files info.json and
                    // a.png fails on b.png. An empty list leaves isExisted false, which also
                    // returns false.
                    for (int j = 0; j < array.length(); j++) {
                        exist = false;
                        String item = array.optString(j);

                        for (String fileName : fileNames) {
                            if (fileName.equals(item)) {
                                exist = true;
                                break;
                            }
                        }
                        if (!exist) {
                            isExisted = false;
                            break;
                        } else {
                            isExisted = true;
                        }
                    }

                    if (!isExisted) {
                        Logger2.log("StoreUtils", "校验文件失败，重新解压");
                        return false;
                    } else {
                        return true;
                    }
                }
            }

            return true;
        }
    }

    /**
     * 如 http://.../abc.ttf
     * 取出来 abc
     */
    public static String getFileNameWithoutExt(String url) {

        // If there is no dot after the last '/', or the only dot is at index 0, the input comes back unchanged.
        if (TextUtils.isEmpty(url)) return null;
        int index = url.lastIndexOf('.');
        return index > 0 && index > url.lastIndexOf('/') ? url.substring(url.lastIndexOf('/') + 1, index) : url;
    }


    public static String getFontPath(FontItem fontItem) {
        return PathUtil.getFontFolder(fontItem.resolvedPackageId) + File.separator + fontItem.getFileName();
    }

    /**
     * Returns the text after the last dot, e.g. "a/b.tar.gz" gives "gz". Input with no dot, or
     * null or empty input, comes back unchanged.
     */
    public static String getExtension(String url) {
        int index;
        if (!TextUtils.isEmpty(url)) {
            index = url.lastIndexOf(".");
            if (index >= 0) {
                url = url.substring(index + 1);
            }
        }
        return url;
    }

    public static String getFolderName(String srcUrl) {
        if (TextUtils.isEmpty(srcUrl)) {
            return "";
        }

        /*取路径中倒数第二段，即文件所在目录的名字
         */
        String folderName = srcUrl;
        try {
            // File.separator is used as a regex here. Example: "a/b/c.png" gives "b". A path with
            // a single segment makes the index -1, and the exception is caught so the input comes
            // back unchanged.
            String[] s = folderName.split(File.separator);
            folderName = s[s.length - 2];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return folderName;
    }


    public static LocalizedText getLocalizedInfo(PackageDescriptor pack) {
        LocalizedText info = null;
        // Returns null when the pack, its sale page or its text map is null, or when the map is
        // empty.
        if (pack != null && pack.salePage != null && pack.salePage.textMap != null) {
            String language = DensityUtils.getLanguageCode(MyApp.getContext());

            //先取当前语言的介绍语
            info = pack.salePage.textMap.get(language);
            // English is tried when the current language has no entry or its title is empty. An
            // English entry is used even if its own title is empty.
            if (info == null || TextUtils.isEmpty(info.title)) {
                //再取英语
                info = pack.salePage.textMap.get("en");

                if (info == null){
                    //再没有，就随便取一个
                    if (pack.salePage.textMap.size() > 0) {
                        Set<Map.Entry<String, LocalizedText>> entrySet = pack.salePage.textMap.entrySet();
                        Iterator<Map.Entry<String, LocalizedText>> iterator = entrySet.iterator();

                        if (iterator.hasNext()) {
                            info = iterator.next().getValue();
                        }
                    }
                }
            }

        }
        return info;
    }

}
