/*
 * Keeps a mosaic layer painted over a photo. generateMosaic turns sourceBitmap2 into cachedBitmap,
 * the fill that brush strokes paint with: a tiled or cover-scaled picture, a downscaled blur, or a
 * pixelation of 30 blocks. commitStroke has drawStroke rasterise the current stroke into
 * eraserBitmap or pathBitmap, merges the result into mosaicBitmap, composites base and mosaic onto
 * drawCanvas and records the stroke. updateMosaicBitmap instead rebuilds the layer from
 * savedBitmap by replaying every recorded stroke. loadFromUri must succeed before a commit, since
 * it creates drawCanvas and, through updateMosaicBitmap, mosaicCanvas.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class MosaicBrushItem extends ImageItem {
   public int bitmapHeight;
   public Canvas drawCanvas;
   public String imagePath;
   public Bitmap eraserSource;
   public Bitmap sourceBitmap2;
   /**
    * Set to true by any committed or replayed stroke marked edited; it is the value carried by
    * DirtyEvent.
    */
   public boolean hasChanges;
   public BrushMode brushMode;
   public Bitmap cachedBitmap;
   public Bitmap eraserBitmap;
   public Bitmap baseBitmap;
   public int bitmapWidth;
   public Bitmap savedBitmap;
   public Canvas mosaicCanvas;
   public Bitmap mosaicBitmap;
   public Bitmap pathBitmap;
   public Stroke currentStroke;
   /**
    * Committed strokes in order; updateMosaicBitmap replays them all, and commitStroke empties
    * undoneStrokes each time it appends here.
    */
   public List<Stroke> strokes;
   public List<Stroke> undoneStrokes;
   /**
    * Only the last entries of rects and rotations are read, by drawStroke's CUSTOM branch, so both
    * must be non-empty while a CUSTOM stroke is drawn.
    */
   public List<Rect> rects;
   public List<Float> rotations;
   public List<Bitmap> bitmapHistory;
   public float defaultStrokeWidth;
   public int version;
   /**
    * commitStroke acts only while this is true and clears it, so one stroke cannot be committed
    * twice.
    */
   public boolean pending;
   public StrokeBase touchHelper;
   public ArrayList<String> history;
   public boolean hidden;
   public Paint paint;
   public float tempX;
   public float tempY;
   public float tempZ;
   public float tempW;
   public Rect bounds;
   /**
    * Picks, in BITMAP mode, between repeating the picture as tiles and scaling one copy to cover
    * the source.
    */
   public boolean tiledMode;
   public String historyName;

   public MosaicBrushItem() {
      this.bounds = new Rect();
      this.brushMode = BrushMode.NORMAL;
      this.history = new ArrayList<>(50);
      this.cachedBitmap = null;
      this.tiledMode = true;
      this.hidden = false;
      this.strokes = new ArrayList<>();
      this.undoneStrokes = new ArrayList<>();
      this.defaultStrokeWidth = DensityUtils.dpToPx(this.context, 30.0F);
      // Flag 1 is Paint.ANTI_ALIAS_FLAG; the stroke geometry set below is shared by every stroke
      // drawn with this paint.
      this.paint = new Paint(1);
      this.paint.setStyle(Paint.Style.STROKE);
      this.paint.setStrokeJoin(Paint.Join.ROUND);
      this.paint.setStrokeCap(Paint.Cap.ROUND);
      this.paint.setPathEffect(new CornerPathEffect(20.0F));
      this.paint.setStrokeWidth(this.defaultStrokeWidth);
      // Transparent until drawStroke or updateMosaicBitmap sets a color, shader or transfer mode
      // for a particular stroke.
      this.paint.setColor(0);
   }

   /**
    * Rebuilds cachedBitmap at sourceBitmap2's size. It does nothing if the source is invalid, and
    * leaves the old fill for modes other than BITMAP, BLUR and NORMAL, though brushMode is still
    * updated. A failed decode or out-of-memory leaves cachedBitmap null.
    */
   public final void generateMosaic(BrushMode brushMode) {
      if(!BitmapUtils.isValid(this.sourceBitmap2)) {
         return;
      }

      this.brushMode = brushMode;
      Bitmap bitmap = null;
      if(brushMode == BrushMode.BITMAP) {
         if(this.tiledMode) {
            // repeat the picture as a tile pattern that fills the source size
            Context context = this.context;
            String imagePath = this.imagePath;
            int viewWidth = this.sourceBitmap2.getWidth();
            int viewHeight = this.sourceBitmap2.getHeight();

            try (InputStream tileStream = context.getContentResolver().openInputStream(UriUtil.toUri(imagePath))) {
               Bitmap tileBitmap = BitmapFactory.decodeStream(tileStream);
               if(BitmapUtils.isValid(tileBitmap)) {
                  int tileWidth = tileBitmap.getWidth();
                  int tileHeight = tileBitmap.getHeight();
                  float scale;
                  // The tile is scaled so that it spans a third of the side with the larger ratio.
                  // Example: view 1200x800 and tile 100x100 give 12 > 8, so scale = 1200/300 = 4,
                  // and each tile becomes 400 px wide, three across.
                  if((float)viewWidth / tileWidth > (float)viewHeight / tileHeight) {
                     scale = (float)viewWidth / (tileWidth * 3);
                  } else {
                     scale = (float)viewHeight / (tileHeight * 3);
                  }

                  Matrix matrix = new Matrix();
                  matrix.postScale(scale, scale);
                  Bitmap newBg = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
                  Paint paint = new Paint();
                  paint.setAntiAlias(true);
                  paint.setFilterBitmap(true);
                  paint.setDither(true);
                  Canvas canvas2 = new Canvas(newBg);
                  canvas2.setMatrix(matrix);
                  BitmapShader bitmapShader = new BitmapShader(tileBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                  // The canvas matrix already scales by scale, so the rectangle is given in tile
                  // space; dividing by scale and rounding up covers the whole bitmap, for example
                  // 1200/4 = 300 by 800/4 = 200.
                  Rect rect = new Rect(0, 0, (int)Math.ceil(viewWidth / scale), (int)Math.ceil(viewHeight / scale));
                  paint.setShader(bitmapShader);
                  canvas2.drawRect(rect, paint);
                  bitmap = newBg;
               }
            } catch (IOException e) {
               e.printStackTrace();
            } catch (OutOfMemoryError e) {
               e.printStackTrace();
               System.gc();
            }
         } else {
            // scale the picture to cover the source size, centered
            Context context = this.context;
            String imagePath = this.imagePath;
            int width = this.sourceBitmap2.getWidth();
            int height = this.sourceBitmap2.getHeight();
            if(width > 0 && height > 0) {
               Bitmap picture = BitmapUtils.decodeUri(context, UriUtil.toUri(imagePath), new BitmapFactory.Options());
               if(BitmapUtils.isValid(picture)) {
                  bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                  int targetWidth = bitmap.getWidth();
                  int targetHeight = bitmap.getHeight();
                  int pictureWidth = picture.getWidth();
                  int pictureHeight = picture.getHeight();
                  // Flags 3 combine ANTI_ALIAS_FLAG and FILTER_BITMAP_FLAG, for smooth scaling of
                  // the picture.
                  Paint paint = new Paint(3);
                  Canvas canvas = new Canvas(bitmap);
                  Matrix matrix = new Matrix();
                  float scale = (float)targetWidth / pictureWidth;
                  float scaleY = (float)targetHeight / pictureHeight;
                  // The larger ratio wins, so the picture covers the target and the overflow is
                  // cropped. Example: target 1000x500 and picture 500x500 give scales 2 and 1, so
                  // 2 is used, the picture becomes 1000x1000, and 250 px are cut from the top and
                  // bottom.
                  if(!(scale > scaleY)) {
                     scale = scaleY;
                  }

                  // Moves the picture's centre to the origin, scales it about that point, then
                  // moves it to the target's centre.
                  matrix.preTranslate(-pictureWidth / 2.0F, -pictureHeight / 2.0F);
                  matrix.postScale(scale, scale);
                  matrix.postTranslate(targetWidth / 2.0F, targetHeight / 2.0F);
                  canvas.drawBitmap(picture, matrix, paint);
               }
            }
         }
      } else if(brushMode == BrushMode.BLUR) {
         // The shared static is reset on every call, so a halving left by an earlier out-of-memory
         // retry does not carry over.
         BitmapUtils.blurScale = 0.25F;
         Bitmap source = this.sourceBitmap2;
         if(BitmapUtils.isValid(source)) {
            try {
               bitmap = BitmapUtils.blur(source, BitmapUtils.blurScale, 8, 0, false);
            } catch (OutOfMemoryError e) {
               // retry once at half the scale
               BitmapUtils.blurScale /= 2.0F;
               System.gc();

               try {
                  bitmap = BitmapUtils.blur(source, BitmapUtils.blurScale, 8, 0, false);
               } catch (OutOfMemoryError ignored) {
               }
            }
         }
      } else {
         if(brushMode != BrushMode.NORMAL) {
            return;
         }

         Bitmap srcBitmap = this.sourceBitmap2;
         int columns = 30;
         int width = srcBitmap.getWidth();
         int height = srcBitmap.getHeight();

         try {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
         } catch (OutOfMemoryError e) {
            System.gc();
            Logger2.log("ImageUtils", "createMosaicBitmap OOM");
            this.cachedBitmap = bitmap;
            return;
         }

         Canvas canvas = new Canvas(bitmap);
         // the longer side is split into 30 blocks
         int blockSize;
         int rows;
         // The longer side gets 30 blocks and the shorter side as many blocks as fit. Example:
         // 900x600 gives blockSize 30, 30 columns and 20 rows; 600x900 gives 20 columns and 30
         // rows.
         if(width > height) {
            blockSize = (int)Math.ceil((float)width / 30);
            rows = (int)Math.ceil((float)height / blockSize);
         } else {
            blockSize = (int)Math.ceil((float)height / 30);
            columns = (int)Math.ceil((float)width / blockSize);
            rows = 30;
         }

         Paint mPaint = new Paint();
         mPaint.setAntiAlias(true);

         for(int a = 0; a < columns; ++a) {
            for(int b = 0; b < rows; ++b) {
               int left = blockSize * a;
               int top = blockSize * b;
               int right = left + blockSize;
               // The clamps keep the sampled pixel and the rectangle inside the bitmap, so
               // getPixel never gets an out-of-range coordinate, and blocks on the right and
               // bottom edges are cut short.
               if(left >= width) {
                  left = width - 1;
               }

               if(right > width) {
                  right = width;
               }

               int bottom = top + blockSize;
               if(top >= height) {
                  top = height - 1;
               }

               if(bottom > height) {
                  bottom = height;
               }

               // Each block is filled with the single color of its top-left source pixel, which is
               // what produces the pixelated look.
               int pixel = srcBitmap.getPixel(left, top);
               Rect bitmapRect = new Rect(left, top, right, bottom);
               mPaint.setColor(pixel);
               canvas.drawRect(bitmapRect, mPaint);
            }
         }

         canvas.save();
      }

      this.cachedBitmap = bitmap;
   }

   /**
    * Paints currentStroke onto the given canvas. ERASE strokes use a transparent color with
    * MULTIPLY. CUSTOM strokes draw the path and then the latest rotated fill into the latest rect.
    * Other strokes paint the path with cachedBitmap as a repeating shader. Non-erase strokes draw
    * nothing when cachedBitmap is missing or recycled. Settings stay on the shared paint between
    * calls, so each branch sets its own transfer mode.
    */
   public final void drawStroke(Canvas canvas) {
      if(this.currentStroke != null) {
         this.paint.setAntiAlias(true);
         this.paint.setFilterBitmap(true);
         this.paint.setDither(true);
         this.paint.setStrokeWidth(this.currentStroke.strokeWidth);
         // Adds the anti-alias and bitmap-filter flags to everything drawn on this canvas.
         canvas.setDrawFilter(new PaintFlagsDrawFilter(0, 3));
         if(this.currentStroke.mode == BrushMode.ERASE) {
            this.paint.setColor(0);
            this.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
         } else {
            this.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            if(this.cachedBitmap == null || this.cachedBitmap.isRecycled()) {
               return;
            }

            if(this.currentStroke.mode == BrushMode.CUSTOM) {
               canvas.drawPath(this.currentStroke.path, this.paint);
               Matrix rotateMatrix = new Matrix();
               rotateMatrix.postRotate(this.rotations.get(this.rotations.size() - 1).floatValue());
               // A rotated copy of the fill is made for this draw and recycled right after it is
               // used, so nothing is kept between frames.
               Bitmap rotatedBitmap = Bitmap.createBitmap(this.cachedBitmap, 0, 0, this.cachedBitmap.getWidth(), this.cachedBitmap.getHeight(), rotateMatrix, true);
               canvas.drawBitmap(rotatedBitmap, null, this.rects.get(this.rects.size() - 1), null);
               rotatedBitmap.recycle();
               return;
            }

            this.paint.setColor(-16776961);
            // With a shader set, the paint's color supplies only the alpha; the pixels come from
            // cachedBitmap repeated across the path.
            this.paint.setShader(new BitmapShader(this.cachedBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
         }

         canvas.drawPath(this.currentStroke.path, this.paint);
      }
   }

   @Override
   public void saveState() {
      if(this.adjustMatrix != null && !this.adjustMatrix.isIdentity() && this.matrix != null) {
         Matrix inverse = new Matrix();
         boolean result = this.adjustMatrix.invert(inverse);
         Logger2.log("MosaicBrushItem", "mAdjustMatrix.invert result=" + result);
         this.matrix.postConcat(inverse);
         this.matrix.mapPoints(this.mappedPoints, this.srcPoints);
         this.adjustMatrix.reset();
      }

      super.saveState();
   }

   @Override
   public void updateMatrix(int viewWidth, int viewHeight, int dstWidth, int dstHeight) {
      if(this.filterHolder == null) {
         return;
      }

      this.matrix.reset();
      float scale = (float)viewWidth * 1.0F / (float)dstWidth;
      float scaleY = (float)viewHeight * 1.0F / (float)dstHeight;
      this.scale = Math.min(scaleY, scale);
      this.fitMatrix(viewWidth, viewHeight, dstWidth, dstHeight);
   }

   /**
    * Discards mosaicBitmap and rebuilds it at bitmapWidth by bitmapHeight. savedBitmap is drawn
    * first, then every recorded stroke is replayed with the same rules as drawStroke, except that
    * ERASE uses CLEAR and CUSTOM and fill strokes use their own stored bitmaps. hasChanges then
    * becomes the OR of the strokes' edited flags and is posted. With a zero size nothing is
    * rebuilt.
    */
   public final void updateMosaicBitmap() {
      if(this.bitmapWidth > 0 && this.bitmapHeight > 0) {
         if(this.mosaicBitmap != null) {
            this.mosaicBitmap.recycle();
         }

         this.mosaicBitmap = Bitmap.createBitmap(this.bitmapWidth, this.bitmapHeight, Bitmap.Config.ARGB_8888);
         this.mosaicCanvas = new Canvas(this.mosaicBitmap);
         this.mosaicCanvas.setDrawFilter(new PaintFlagsDrawFilter(0, 3));
         if(BitmapUtils.isValid(this.savedBitmap)) {
            this.mosaicCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
            this.mosaicCanvas.drawBitmap(this.savedBitmap, 0.0F, 0.0F, null);
         }

         boolean hasEdited = false;

         for(int i = 0; i < this.strokes.size(); ++i) {
            Stroke s = this.strokes.get(i);
            hasEdited |= s.edited;
            this.paint.setStrokeWidth(s.strokeWidth);
            if(s.mode == BrushMode.ERASE) {
               this.paint.setColor(0);
               this.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            } else {
               this.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
               if(s.mode == BrushMode.CUSTOM) {
                  List<Bitmap> bitmaps = s.bitmaps;
                  List<Float> rotations = s.rotations;
                  List<Rect> rects = s.rects;

                  // bitmaps, rotations and rects are read by the same index, so a CUSTOM stroke
                  // must hold at least as many rotations and rects as bitmaps; recycled or null
                  // entries are skipped.
                  for(int k = 0; k < bitmaps.size(); ++k) {
                     Bitmap tempCanvas = bitmaps.get(k);
                     if(tempCanvas != null && !tempCanvas.isRecycled()) {
                        if(k == 0) {
                           this.paint.setColor(0);
                           this.mosaicCanvas.drawPath(s.path, this.paint);
                        }

                        Matrix m = new Matrix();
                        m.postRotate(rotations.get(k).floatValue());
                        Bitmap rotatedBitmap = Bitmap.createBitmap(tempCanvas, 0, 0, tempCanvas.getWidth(), tempCanvas.getHeight(), m, true);
                        this.mosaicCanvas.drawBitmap(rotatedBitmap, null, rects.get(k), null);
                        rotatedBitmap.recycle();
                     }
                  }
                  continue;
               }

               List<Bitmap> bitmapHistory = s.bitmaps;
               // A non-custom stroke paints with the last bitmap in its own list, not with the
               // current cachedBitmap, so replay shows the fill that was current when the stroke
               // was made. Strokes with no valid bitmap are skipped.
               if(bitmapHistory == null || bitmapHistory.size() <= 0 || !BitmapUtils.isValid(bitmapHistory.get(bitmapHistory.size() - 1))) {
                  continue;
               }

               this.paint.setColor(-16776961);
               this.paint.setShader(new BitmapShader(bitmapHistory.get(bitmapHistory.size() - 1), Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
            }

            this.mosaicCanvas.drawPath(s.path, this.paint);
         }

         this.hasChanges = hasEdited;
         EventBus.getDefault().post(new DirtyEvent(this.hasChanges));
      }
   }

   /**
    * Commits the pending stroke and returns true, or returns false when nothing is pending or
    * there is no touch helper. It requires currentStroke and mosaicCanvas to exist. Redo history
    * is dropped and historyName is pushed onto history.
    */
   public final boolean commitStroke() {
      if(this.pending && this.touchHelper != null) {
         this.undoneStrokes.clear();
         this.history.add(this.historyName);
         this.strokes.size();
         this.hasChanges |= this.currentStroke.edited;
         this.pending = false;
         // An erase result replaces the whole layer: eraserBitmap is built from eraserSource plus
         // the stroke, then the canvas is cleared and redrawn from it. Other strokes are added on
         // top through pathBitmap. Each scratch bitmap is recycled once merged.
         if(this.currentStroke.mode == BrushMode.ERASE) {
            this.updateEraserBitmap();
            if(BitmapUtils.isValid(this.eraserBitmap)) {
               this.mosaicCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
               this.mosaicCanvas.drawBitmap(this.eraserBitmap, 0.0F, 0.0F, null);
               this.eraserBitmap.recycle();
            }
         } else {
            this.updatePathBitmap();
            if(BitmapUtils.isValid(this.pathBitmap)) {
               this.mosaicCanvas.drawBitmap(this.pathBitmap, 0.0F, 0.0F, null);
               this.pathBitmap.recycle();
            }
         }

         this.drawLayers();
         EventBus.getDefault().post(new DirtyEvent(this.hasChanges));
         // The stroke is recorded after merging, so a later updateMosaicBitmap replays it together
         // with the earlier strokes.
         this.strokes.add(this.currentStroke);
         EventBus.getDefault().post(new RefreshEvent(1));
         return true;
      } else {
         return false;
      }
   }

   /**
    * The photo is drawn first and the mosaic second, so the mosaic sits on top; both are scaled
    * into bounds on drawCanvas.
    */
   public final void drawLayers() {
      if(BitmapUtils.isValid(this.baseBitmap)) {
         this.drawCanvas.drawBitmap(this.baseBitmap, null, this.bounds, null);
      }

      if(BitmapUtils.isValid(this.mosaicBitmap)) {
         this.drawCanvas.drawBitmap(this.mosaicBitmap, null, this.bounds, null);
      }
   }

   /**
    * Builds a transparent layer-sized bitmap, copies eraserSource into it and applies the current
    * erase stroke on top. It does nothing when eraserSource is invalid.
    */
   public final void updateEraserBitmap() {
      if(!BitmapUtils.isValid(this.eraserSource)) {
         return;
      }

      if(this.eraserBitmap != null) {
         this.eraserBitmap.recycle();
      }

      try {
         this.eraserBitmap = Bitmap.createBitmap(this.bitmapWidth, this.bitmapHeight, Bitmap.Config.ARGB_8888);
      } catch (OutOfMemoryError e) {
         System.gc();
         Logger2.log("MosaicBrushItem", "updateEraserBitmap createBitmap OOM");
      }

      if(BitmapUtils.isValid(this.eraserBitmap)) {
         Canvas canvas = new Canvas(this.eraserBitmap);
         canvas.drawARGB(0, 0, 0, 0);
         canvas.drawBitmap(this.eraserSource, 0.0F, 0.0F, null);
         this.drawStroke(canvas);
      }
   }

   /**
    * The stroke is drawn into a scratch bitmap and copied into a fresh pathBitmap. Both are
    * allocated in one try, so running out of memory on either skips the drawing.
    */
   public final void updatePathBitmap() {
      if(this.bitmapWidth > 0 && this.bitmapHeight > 0) {
         if(this.pathBitmap != null) {
            this.pathBitmap.recycle();
         }

         Bitmap bitmap = null;

         try {
            bitmap = Bitmap.createBitmap(this.bitmapWidth, this.bitmapHeight, Bitmap.Config.ARGB_8888);
            this.pathBitmap = Bitmap.createBitmap(this.bitmapWidth, this.bitmapHeight, Bitmap.Config.ARGB_8888);
         } catch (OutOfMemoryError e) {
            System.gc();
            Logger2.log("MosaicBrushItem", "updatePathBitmap createBitmap OOM");
         }

         if(BitmapUtils.isValid(bitmap) && BitmapUtils.isValid(this.pathBitmap)) {
            Canvas canvas = new Canvas(bitmap);
            this.drawStroke(canvas);
            canvas.setBitmap(this.pathBitmap);
            canvas.drawARGB(0, 0, 0, 0);
            canvas.drawBitmap(bitmap, 0.0F, 0.0F, null);
            bitmap.recycle();
         }

      } else {
         Logger2.log("MosaicBrushItem", "updatePathBitmap bitmap width or height not valid");
      }
   }

   @Override
   public void translate(float x, float y) {
      // The reference points are re-mapped after every move, so mappedPoints keeps following the
      // item's corners and centre.
      this.matrix.postTranslate(x, y);
      this.matrix.mapPoints(this.mappedPoints, this.srcPoints);
   }

   @Override
   public void renderTo(Bitmap dst) {
      Canvas canvas = new Canvas(dst);
      if(this.mosaicBitmap != null) {
         canvas.drawBitmap(this.mosaicBitmap, (Rect)null, new Rect(0, 0, dst.getWidth(), dst.getHeight()), null);
      }

   }

   @Override
   public void recycle() {
      // These loops throw NullPointerException on a null stroke before anything is cleared or
      // recycled.
      for(Stroke s : this.strokes) {
         Objects.requireNonNull(s);
      }

      for(Stroke s : this.undoneStrokes) {
         Objects.requireNonNull(s);
      }

      this.strokes.clear();
      this.undoneStrokes.clear();
      BitmapUtils.recycle(this.eraserSource, this.eraserBitmap, this.pathBitmap, this.savedBitmap, this.baseBitmap, this.cachedBitmap, this.sourceBitmap2, this.mosaicBitmap);
      if(this.currentStroke != null) {
         Objects.requireNonNull(this.currentStroke);
      }

      this.currentStroke = null;
   }

   @Override
   public void draw(Canvas canvas) {
      canvas.save();
      if(BitmapUtils.isValid(this.baseBitmap)) {
         canvas.drawBitmap(this.baseBitmap, this.matrix, null);
      }

      if(!this.hidden) {
         if(BitmapUtils.isValid(this.eraserBitmap)) {
            canvas.drawBitmap(this.eraserBitmap, this.matrix, null);
         } else if(BitmapUtils.isValid(this.mosaicBitmap)) {
            canvas.drawBitmap(this.mosaicBitmap, this.matrix, null);
         }

         if(BitmapUtils.isValid(this.pathBitmap)) {
            canvas.drawBitmap(this.pathBitmap, this.matrix, null);
         }
      }

      canvas.restore();
   }

   @Override
   public boolean loadFromUri(Uri uri) {
      if(!BitmapUtils.isValid(this.baseBitmap)) {
         return false;
      }

      this.width = this.baseBitmap.getWidth();
      this.height = this.baseBitmap.getHeight();
      // The ten values are the four corners clockwise from the top left, then the centre, as x,y
      // pairs; mapPoints turns them into view coordinates.
      this.srcPoints[0] = 0.0F;
      this.srcPoints[1] = 0.0F;
      this.srcPoints[2] = (float)this.width;
      this.srcPoints[3] = 0.0F;
      this.srcPoints[4] = (float)this.width;
      this.srcPoints[5] = (float)this.height;
      this.srcPoints[6] = 0.0F;
      this.srcPoints[7] = (float)this.height;
      this.srcPoints[8] = (float)this.width / 2.0F;
      this.srcPoints[9] = (float)this.height / 2.0F;
      double scale = (double)((float)this.viewWidth * 1.0F / (float)this.width) * 1.0D;
      double scaleY = (double)((float)this.viewHeight * 1.0F / (float)this.height) * 1.0D;
      scale = Math.min(scaleY, scale);
      this.updateMatrix(this.viewWidth, this.viewHeight, this.width, this.height);
      this.matrix.mapPoints(this.mappedPoints, this.srcPoints);
      // The brushed mosaic starts as an empty layer; drawLayers puts the photo and it together.
      this.updateMosaicBitmap();
      this.bounds.set(0, 0, this.bitmapWidth, this.bitmapHeight);
      // bitmapWidth and bitmapHeight must be positive, because Bitmap.createBitmap throws
      // IllegalArgumentException for zero sizes.
      this.drawCanvas = new Canvas(Bitmap.createBitmap(this.bitmapWidth, this.bitmapHeight, Bitmap.Config.ARGB_8888));
      return true;
   }

   @Override
   public RectF getBounds() {
      // Reports the view's area, not the image's mapped corners.
      return new RectF(0.0F, 0.0F, (float)this.viewWidth, (float)this.viewHeight);
   }
}
