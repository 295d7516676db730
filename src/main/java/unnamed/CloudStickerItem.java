package unnamed;

import android.content.Context;
import android.net.Uri;

/**
 * A sticker of a downloaded store pack: its image file in the pack's folder, and the pack's
 * category, style, column count and blend flag.
 */
public class CloudStickerItem extends Sticker2 {
    public String imagePath;
    public int stickerCategory;
    public int stickerStyle;
    public int columnCount;
    public boolean needMultiply;

    @Override
    public Uri getUri(Context context) {
        return UriUtil.fromPath(imagePath);
    }
}
