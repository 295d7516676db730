package unnamed;

import android.graphics.drawable.Drawable;

public final class ThumbnailBuilder extends TransitionBuilder<ThumbnailBuilder, Drawable> {

    public ThumbnailBuilder withCrossFade() {
        transition = new CrossFadeFactory(300, false);
        return this;
    }
}
