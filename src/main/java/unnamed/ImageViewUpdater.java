package unnamed;

import android.widget.ImageView;

/**
 * Posted to the main thread by a thumbnail load task whose pack is not on the device yet: loads
 * the pack's remote thumbnail of the task's entry into the view, unless the view was given to
 * another task meanwhile.
 */
public class ImageViewUpdater implements Runnable {
    public final ThumbnailAdapter.BitmapLoadTask task;
    public final ImageView imageView;

    public ImageViewUpdater(ThumbnailAdapter.BitmapLoadTask task, ImageView imageView) {
        this.task = task;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        FilterItem item = task.item;
        if (imageView.getTag() != task || item.descriptor == null) {
            return;
        }
        ImageLoader.with(imageView)
                .load(item.descriptor.baseUrl + "thumb" + item.index + (item.descriptor.noSuffix ? "" : ".jpg"))
                .into(imageView);
    }
}
