/*
 * Image target with a fixed width and height, checked by SizeChecks at construction and handed
 * straight to the size callback. It keeps whatever load request is set on it. Its load and
 * lifecycle callbacks do nothing, leaving them for subclasses to override.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public abstract class SizedTarget<T> implements ImageTarget<T> {
    public final int width;
    public final int height;
    public LoadRequest request;

    /**
     * The size is checked before any field is set, so an invalid pair never produces an object and
     * the exception message reports both values.
     */
    public SizedTarget(int i, int i2) {
        if (SizeChecks.isValidSize(i, i2)) {
            this.width = i;
            this.height = i2;
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given width: ");
        sb.append(i);
        sb.append(" and height: ");
        sb.append(i2);
        throw new IllegalArgumentException(sb.toString());
    }

    @Override
    public void onLoadStarted(Drawable drawable) {
    }

    @Override
    public void onLoadFailed(Drawable drawable) {
    }

    @Override
    public final LoadRequest getRequest() {
        return this.request;
    }

    @Override
    public final void setRequest(LoadRequest request) {
        this.request = request;
    }

    /**
     * Answers at once with the stored size; the callback must be a SizedLoadRequest, otherwise the
     * cast throws ClassCastException.
     */
    @Override
    public final void getSize(SizeCallback callback) {
        ((SizedLoadRequest) callback).onSizeReady(this.width, this.height);
    }

    /**
     * Nothing to remove, since getSize replies immediately and keeps no callback.
     */
    @Override
    public final void removeSizeCallback(SizeCallback callback) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }
}
