package unnamed;

import android.graphics.Bitmap;

/**
 * The bitmaps of one image: the original as loaded (after cropping) and the filtered one shown.
 * Until a filtered bitmap is set the original is shown. timestamp is -1 until an original is set.
 * With autoRecycle a bitmap that is replaced is recycled, unless it is still held in the other
 * slot; enabled is turned off while an item renders for saving, so nothing it replaces then is
 * recycled. A managed holder owns its bitmaps, so release recycles them.
 */
public class BitmapHolder {

    private Bitmap original;
    private Bitmap filtered;
    public long timestamp = -1L;
    public boolean enabled = true;
    public boolean autoRecycle;
    public boolean managed;

    public synchronized Bitmap getOriginal() {
        return original;
    }

    public Bitmap getSourceBitmap() {
        return getOriginal();
    }

    public Bitmap getRawBitmap() {
        return getOriginal();
    }

    public synchronized void setOriginal(Bitmap bitmap) {
        Bitmap old = original;
        original = bitmap;
        timestamp = System.currentTimeMillis();
        dropReplaced(old);
    }

    public void setSourceBitmap(Bitmap bitmap) {
        setOriginal(bitmap);
    }

    /** The filtered bitmap, or the original while there is none. */
    public synchronized Bitmap getFiltered() {
        return BitmapUtils.isValid(filtered) ? filtered : original;
    }

    public Bitmap getBitmap() {
        return getFiltered();
    }

    public Bitmap getBitmap(boolean original) {
        return original ? getOriginal() : getFiltered();
    }

    public synchronized void setFiltered(Bitmap bitmap) {
        Bitmap old = filtered;
        filtered = bitmap;
        dropReplaced(old);
    }

    public void setBitmap(Bitmap bitmap) {
        setFiltered(bitmap);
    }

    private void dropReplaced(Bitmap old) {
        if (autoRecycle && enabled && old != null && old != original && old != filtered) {
            BitmapUtils.recycleBitmap(old);
        }
    }

    public synchronized boolean isRecycled() {
        return !BitmapUtils.isValid(original);
    }

    public boolean isEmpty() {
        return !BitmapUtils.isValid(getFiltered());
    }

    public int getWidth() {
        Bitmap bitmap = getFiltered();
        return BitmapUtils.isValid(bitmap) ? bitmap.getWidth() : 0;
    }

    public int getHeight() {
        Bitmap bitmap = getFiltered();
        return BitmapUtils.isValid(bitmap) ? bitmap.getHeight() : 0;
    }

    /** Recycles both bitmaps and forgets them. */
    public synchronized void recycle() {
        if (filtered != original) {
            BitmapUtils.recycleBitmap(filtered);
        }
        BitmapUtils.recycleBitmap(original);
        filtered = null;
        original = null;
        timestamp = -1L;
    }

    /** Forgets the bitmaps; recycles them when the holder owns them. */
    public synchronized void release() {
        if (managed || autoRecycle) {
            recycle();
        } else {
            filtered = null;
            original = null;
            timestamp = -1L;
        }
    }
}
