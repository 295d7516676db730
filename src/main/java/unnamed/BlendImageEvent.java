package unnamed;

import android.net.Uri;

/** Carries the photo picked in the gallery to use as the cutout background; null when none. */
public class BlendImageEvent {
    public final Uri uri;

    public BlendImageEvent(Uri uri) {
        this.uri = uri;
    }
}
