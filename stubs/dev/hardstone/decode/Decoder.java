// Stand-in for the maker's string-decoding library (dev.hardstone.decode), which no registry serves.
// Only the members the app reads are here. It decodes nothing; of the library's asset reading it does
// the one part the app needs: the grid layouts, shipped as plain JSON under assets/res/layout.
package dev.hardstone.decode;

public class Decoder {
    /** Whether the library found the app's signature genuine; the stand-in never sets it. */
    public static boolean verified;

    /** Whether the library can read the app's assets; the stand-in reads the plain JSON ones. */
    public static boolean libraryLoaded = true;

    /**
     * The keys of every .json file under the asset folder path, as one JSON object's text; null
     * when they can't be read.
     */
    public static String getAllJsonNative(android.content.res.AssetManager assets, String path) {
        try {
            org.json.JSONObject all = new org.json.JSONObject();
            for (String name : assets.list(path)) {
                if (!name.endsWith(".json")) {
                    continue;
                }
                try (java.io.InputStream in = assets.open(path + "/" + name)) {
                    org.json.JSONObject file = new org.json.JSONObject(new String(in.readAllBytes(), "UTF-8"));
                    for (java.util.Iterator<String> keys = file.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        all.put(key, file.get(key));
                    }
                }
            }
            return all.toString();
        } catch (java.io.IOException | org.json.JSONException e) {
            return null;
        }
    }
}
