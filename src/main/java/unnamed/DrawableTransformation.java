/*
 * Adapts a bitmap transformation to drawables. The drawable is converted to a bitmap using the
 * image pool, the wrapped transformation runs on it, and a changed result is wrapped back into a
 * drawable resource. The disk-cache key, equality and hash all defer to the wrapped
 * transformation, so wrappers around equal transformations count as equal.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.security.MessageDigest;

/**
 * 将Drawable转为Bitmap后应用变换
 *
 */
public class DrawableTransformation implements ResourceTransformation<Drawable> {
  public final ResourceTransformation<Bitmap> bitmapTransformation;
  public final boolean isRequired;

  public DrawableTransformation(ResourceTransformation<Bitmap> wrapped, boolean isRequired) {
    bitmapTransformation = wrapped;
    this.isRequired = isRequired;
  }

  @Override
  public ResourceWrapper<Drawable> transform(Context context, ResourceWrapper<Drawable> resource, int outWidth,
      int outHeight) {
    ImagePool bitmapPool = com.bumptech.glide.a.c(context).u;
  
    Drawable drawable = resource.get();
    ResourceWrapper<Bitmap> bitmapResourceWrapper = BitmapConverter.drawableToBitmap(bitmapPool, drawable, outWidth, outHeight);
    // Null means the drawable couldn't be converted. isRequired then decides between throwing and
    // returning the input unchanged.
    if (bitmapResourceWrapper == null) {
      if (isRequired) {
        throw new IllegalArgumentException("Unable to convert " + drawable + " to a Bitmap");
      }
      return resource;
    }
  
    ResourceWrapper<Bitmap> transformed = bitmapTransformation.transform(context, bitmapResourceWrapper, outWidth, outHeight);
    // When the transformation returns the same wrapper, nothing changed: the converted bitmap is
    // recycled and the original drawable is returned. Otherwise a new drawable is built from the
    // transformed bitmap.
    if (!transformed.equals(bitmapResourceWrapper)) {
      return (ResourceWrapper<Drawable>) (ResourceWrapper) DrawableFactory.obtain(context.getResources(), transformed);
    } else {
      transformed.recycle();
      return resource;
    }
  }

  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {
    bitmapTransformation.updateDiskCacheKey(messageDigest);
  }


  @Override
  public boolean equals(Object o) {
    if (o instanceof DrawableTransformation) {
      DrawableTransformation other = (DrawableTransformation) o;
      return bitmapTransformation.equals(other.bitmapTransformation);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return bitmapTransformation.hashCode();
  }
}
