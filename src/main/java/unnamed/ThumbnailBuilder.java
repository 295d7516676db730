/*
 * Glide transition options for drawables. withCrossFade applies a 300 millisecond cross-fade from
 * DrawableCrossFadeFactory and returns the options for chaining.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

public final class ThumbnailBuilder extends TransitionOptions<ThumbnailBuilder, Drawable> {

    public ThumbnailBuilder withCrossFade() {
        return transition(new DrawableCrossFadeFactory.Builder(300).build());
    }
}
