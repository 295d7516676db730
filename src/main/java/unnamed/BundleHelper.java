package unnamed;

import android.os.Bundle;

import java.util.ArrayList;

/** Saved-state entries of the edit screens: the photo paths and the layout index. */
public class BundleHelper {

    public static void putEditItems(Bundle bundle, ArrayList<String> filePaths) {
        if (bundle != null) {
            bundle.putStringArrayList("Key.File.Paths", filePaths);
        }
    }

    public static void putEditParams(Bundle bundle, int layoutIndex) {
        if (bundle != null) {
            bundle.putInt("Key.Layout.Index", layoutIndex);
        }
    }
}
