/*
 * Decodes bitmaps from byte arrays or content URIs with BitmapFactory, and checks or recycles
 * them. Caught decode failures are logged, printed and turned into a null return, with a code
 * stored in ImageErrorState.lastErrorCode: 777 for out of memory (byte arrays only), 770 for a
 * null pointer, 771 for a security exception and 768 for a missing file or read error. A null that
 * BitmapFactory itself returns leaves the stored code unchanged.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils2 {
   public static Bitmap decodeBytes(byte[] bytes, BitmapFactory.Options options) {
      try {
         // A null array throws NullPointerException on bytes.length, which is reported as 770.
         return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
      } catch (OutOfMemoryError e) {
         Logger2.log("ImageUtils", AppHelper.stackTraceToString(e));
         ImageErrorState.lastErrorCode.set(777);
         e.printStackTrace();
         return null;
      } catch (NullPointerException e) {
         ImageErrorState.lastErrorCode.set(770);
         Logger2.log("ImageUtils", AppHelper.stackTraceToString(e));
         e.printStackTrace();
         return null;
      } catch (SecurityException e) {
         ImageErrorState.lastErrorCode.set(771);
         Logger2.log("ImageUtils", AppHelper.stackTraceToString(e));
         e.printStackTrace();
         return null;
      }
   }

   public static Bitmap decodeUri(Context context, Uri uri, BitmapFactory.Options options) {
      InputStream stream = null;
      try {
         stream = context.getContentResolver().openInputStream(uri);
         Bitmap bitmap = BitmapFactory.decodeStream(stream, null, options);
         // The stream is closed here on success and again in the finally block; a failure of that
         // second close is only logged.
         stream.close();
         return bitmap;
      } catch (FileNotFoundException e) {
         Logger2.log("ImageUtils", AppHelper.stackTraceToString(e));
         ImageErrorState.lastErrorCode.set(768);
         e.printStackTrace();
         return null;
      } catch (IOException e) {
         ImageErrorState.lastErrorCode.set(768);
         Logger2.log("ImageUtils", AppHelper.stackTraceToString(e));
         e.printStackTrace();
         return null;
      } catch (NullPointerException e) {
         ImageErrorState.lastErrorCode.set(770);
         Logger2.log("ImageUtils", AppHelper.stackTraceToString(e));
         e.printStackTrace();
         return null;
      } catch (SecurityException e) {
         ImageErrorState.lastErrorCode.set(771);
         Logger2.log("ImageUtils", AppHelper.stackTraceToString(e));
         e.printStackTrace();
         return null;
      } finally {
         if (stream != null) {
            try {
               stream.close();
            } catch (Exception e) {
               Logger2.log("ImageUtils", AppHelper.stackTraceToString(e));
               e.printStackTrace();
            }
         }
      }
   }

   /**
    * False for null, recycled, zero-width or zero-height bitmaps.
    */
   public static boolean isValid(Bitmap bitmap) {
      return bitmap != null && !bitmap.isRecycled() && bitmap.getWidth() > 0 && bitmap.getHeight() > 0;
   }

   public static boolean recycleBitmap(Bitmap bitmap) {
      boolean recycled;
      // Returns true only when this call recycled the bitmap; null or already recycled bitmaps
      // give false.
      if (bitmap != null && !bitmap.isRecycled()) {
         bitmap.recycle();
         recycled = bitmap.isRecycled();
      } else {
         recycled = false;
      }

      return recycled;
   }
}
