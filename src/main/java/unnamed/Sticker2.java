package unnamed;

import android.content.Context;
import android.net.Uri;

/**
 * A sticker in the sticker lists; value is its drawable resource id.
 */
public class Sticker2 {
    public int value;

    /** Where the sticker's image is read from; here the drawable resource. */
    public Uri getUri(Context context) {
        return DensityUtils.getResourceUri(context, value);
    }
}
