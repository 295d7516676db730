package unnamed;

import android.content.Context;
import android.net.Uri;

/**
 * A sticker read from a uri, e.g. an entry of the recent stickers.
 */
public class UriStickerItem extends Sticker2 {
    public Uri uri;

    @Override
    public Uri getUri(Context context) {
        return uri;
    }
}
