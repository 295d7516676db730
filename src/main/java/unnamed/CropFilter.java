package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A photo's crop, as CropActivity returns it: first the bitmap is turned by matrix (EXIF and
 * user rotation or flip), then the crop rectangle is cut out of the result. The rectangle is kept
 * as fractions of the turned bitmap, so it fits any decode size.
 */
public class CropFilter implements Parcelable, Cloneable {
    public float left;
    public float top;
    public float widthRatio = 1.0f;
    public float heightRatio = 1.0f;
    /**
     * Width over height of the crop rectangle, in pixels of the bitmap it was made on.
     */
    public float cropRatio;
    /**
     * Applied before the crop; null until the item sets its starting rotation.
     */
    public Matrix matrix;

    public CropFilter() {
    }

    public CropFilter(float left, float top, float widthRatio, float heightRatio, float ratio) {
        this.left = left;
        this.top = top;
        this.widthRatio = widthRatio;
        this.heightRatio = heightRatio;
        this.cropRatio = ratio;
    }

    public boolean isInitialized() {
        return matrix != null;
    }

    public boolean hasRotation() {
        return matrix != null;
    }

    /**
     * True when the rectangle is smaller than the whole bitmap.
     */
    public boolean isModified() {
        return left != 0.0f || top != 0.0f || widthRatio != 1.0f || heightRatio != 1.0f;
    }

    public boolean isCropped() {
        return isModified();
    }

    /**
     * Returns a new bitmap, or the given one when there is nothing to do. The source is not
     * recycled.
     */
    public Bitmap apply(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Bitmap turned = bitmap;
        if (matrix != null && !matrix.isIdentity()) {
            turned = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        if (!isModified()) {
            return turned;
        }
        int width = turned.getWidth();
        int height = turned.getHeight();
        int x = Math.max(0, Math.min(width - 1, Math.round(left * width)));
        int y = Math.max(0, Math.min(height - 1, Math.round(top * height)));
        int cropWidth = Math.max(1, Math.min(width - x, Math.round(widthRatio * width)));
        int cropHeight = Math.max(1, Math.min(height - y, Math.round(heightRatio * height)));
        return Bitmap.createBitmap(turned, x, y, cropWidth, cropHeight);
    }

    @Override
    public CropFilter clone() {
        CropFilter copy = new CropFilter(left, top, widthRatio, heightRatio, cropRatio);
        if (matrix != null) {
            copy.matrix = new Matrix(matrix);
        }
        return copy;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(left);
        dest.writeFloat(top);
        dest.writeFloat(widthRatio);
        dest.writeFloat(heightRatio);
        dest.writeFloat(cropRatio);
        dest.writeInt(matrix != null ? 1 : 0);
        if (matrix != null) {
            float[] values = new float[9];
            matrix.getValues(values);
            dest.writeFloatArray(values);
        }
    }

    public static final Creator<CropFilter> CREATOR = new Creator<CropFilter>() {
        @Override
        public CropFilter createFromParcel(Parcel source) {
            CropFilter filter = new CropFilter(source.readFloat(), source.readFloat(),
                    source.readFloat(), source.readFloat(), source.readFloat());
            if (source.readInt() == 1) {
                float[] values = new float[9];
                source.readFloatArray(values);
                filter.matrix = new Matrix();
                filter.matrix.setValues(values);
            }
            return filter;
        }

        @Override
        public CropFilter[] newArray(int size) {
            return new CropFilter[size];
        }
    };
}
