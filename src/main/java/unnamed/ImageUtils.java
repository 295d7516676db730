/*
 * Static helpers for images and views. getDomains reads a comma-separated preference and splits
 * it. saveImageItem applies a grid item's flips and rotation to its source bitmap, then draws the
 * result stretched over the whole output bitmap. findTextViewWithText scans a toolbar's direct
 * children for a TextView showing the given text.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.fenneno.collagemaker.MyApp;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.security.InvalidParameterException;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;

/** App image helpers; the library parts R8 had merged in are in ImageUtilsLib. */
public class ImageUtils {
   public static String[] getDomains() {
      String rawData = PreferenceUtils.getString(MyApp.getContext(), "domains", null);
      // A missing or empty preference yields null rather than an empty array, so callers must
      // null-check. For example, "a,b" gives {"a", "b"}.
      if (rawData == null || rawData.isEmpty()) {
         return null;
      }
      return rawData.split(",");
   }
   // ===== 保存 ImageItem =====
   public static int saveImageItem(GridImageItem item, Bitmap output) {
      Trace2.log("ImageItem/Save");

      float rotation = item.rotation;
      boolean isHFlip = item.flipHorizontal;
      boolean isVFlip = item.flipVertical;
      // A nonzero code from loadSource is returned unchanged before anything is drawn.
      int point = item.loadSource(output.getWidth(), output.getHeight());
      if (point != 0) {
         return point;
      }

      Canvas canvas = new Canvas(output);
      // normal image item
      if (!BitmapUtils.isValid(item.sourceBitmap)) {
         throw new InvalidParameterException("saveForImageItemNormal: FilteredBitmap is not valid");
      }
      Paint paint = new Paint();
      paint.setAntiAlias(true);
      paint.setFilterBitmap(true);
      Bitmap filtered = item.sourceBitmap;
      // Transforms run in order: horizontal flip, vertical flip, then rotation, each applied to
      // the previous result.
      if (isHFlip) {
         Matrix matrix = new Matrix();
         matrix.postScale(-1.0F, 1.0F);
         filtered = BitmapUtils.applyMatrix(filtered, matrix, filtered.getWidth(), filtered.getHeight());
      }
      if (isVFlip) {
         Matrix matrix = new Matrix();
         matrix.postScale(1.0F, -1.0F);
         filtered = BitmapUtils.applyMatrix(filtered, matrix, filtered.getWidth(), filtered.getHeight());
      }
      if (rotation != 0.0F) {
         Matrix matrix = new Matrix();
         matrix.postRotate(rotation);
         filtered = BitmapUtils.applyMatrix(filtered, matrix, filtered.getWidth(), filtered.getHeight());
      }
      canvas.save();
      canvas.drawColor(0);
      // The source rect covers the whole transformed bitmap and the destination covers the whole
      // canvas, so the image is stretched to the output size whatever its aspect ratio.
      canvas.drawBitmap(filtered, new Rect(0, 0, filtered.getWidth(), filtered.getHeight()),
              new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), paint);
      canvas.restore();
      // Recycles the final bitmap. With no flip and no rotation, that is item.sourceBitmap itself.
      filtered.recycle();
      // point is 0 here, because a nonzero value returned earlier.
      return point;
   }


   public static TextView findTextViewWithText(Toolbar toolbar, CharSequence text) {
      // Only direct children are checked. The first match wins, and null means no child matched.
      for (int i = 0; i < toolbar.getChildCount(); i++) {
         View childAt = toolbar.getChildAt(i);
         if (childAt instanceof TextView) {
            TextView view = (TextView) childAt;
            if (TextUtils.equals(view.getText(), text)) {
               return view;
            }
         }
      }
      return null;
   }

}
