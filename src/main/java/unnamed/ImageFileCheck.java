/*
 * Prepares the item list through UriUtil, then emits one Boolean for the background item. True is
 * emitted only when the item is in blur mode, has a mask URI, and the mask path is missing or
 * cannot be decoded as an image. Every other case emits false.
 */
package unnamed;

import android.graphics.BitmapFactory;
import android.net.Uri;

import java.util.ArrayList;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

public final class ImageFileCheck implements ObservableOnSubscribe<Boolean> {
    public final ArrayList items;
    public final FreeBackgroundItem media;

    @Override
    public final void subscribe(ObservableEmitter<Boolean> result) {
        ArrayList items = this.items;
        FreeBackgroundItem media = this.media;
        UriUtil.prepare(items);
        boolean ok = true;
        if (media != null && media.isBlurMode()) {
            Uri maskUri = media.maskUri;
            if (maskUri != null) {
                String path = maskUri.getPath();
                int valid;
                if (FileUtils.exists(path)) {
                    // Decode only the bounds to see whether the file is a readable image
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(path, options);
                    // BitmapFactory leaves -1 sizes or a null MIME type when it cannot parse the
                    // file, so any of these marks it unreadable; a text file, for example, gives
                    // outWidth -1 and valid 0.
                    if (options.outHeight == -1 || options.outWidth == -1 || options.outMimeType == null) {
                        valid = 0;
                    } else {
                        valid = 1;
                    }
                } else {
                    valid = 0;
                }
                // A readable mask means no problem, so the result is false; only a missing or
                // broken mask keeps true.
                if (valid != 0) {
                    ok = false;
                }
            } else {
                ok = false;
            }
        } else {
            ok = false;
        }
        Boolean passed = ok;
        result.onNext(passed);
    }

    public ImageFileCheck(ArrayList items, FreeBackgroundItem media) {
        this.items = items;
        this.media = media;
    }
}
