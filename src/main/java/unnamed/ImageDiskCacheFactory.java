/*
 * Disk cache factory for the image_manager_disk_cache directory, with a size argument of 262144000
 * (250 × 1024 × 1024).
 */
package unnamed;

import android.content.Context;

public final class ImageDiskCacheFactory extends SizedDiskCacheFactory {

  public ImageDiskCacheFactory(Context context) {
    super(new CacheDirectoryGetter(context, "image_manager_disk_cache"), 262144000L);
  }
}
