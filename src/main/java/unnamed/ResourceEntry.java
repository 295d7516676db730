/*
 * Holds a key, label and request parameters. The constructor throws IllegalArgumentException for a
 * null or empty key, so every instance has a non-empty key.
 */
package unnamed;

import android.text.TextUtils;

public class ResourceEntry {
    public String key;
    public AdRequestParams config;
    public String label;

    public ResourceEntry(String label, String key, AdRequestParams resourceConfig) {
        if (!TextUtils.isEmpty(key)) {
            this.label = label;
            this.config = resourceConfig;
            this.key = key;
        } else {
            throw new IllegalArgumentException(Strings.concat("", ""));
        }
    }
}
