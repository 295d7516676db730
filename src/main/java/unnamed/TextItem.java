/*
 * Draws an editable text item on a canvas and keeps its settings in shared preferences. Up to
 * three layers are drawn, each from its own StaticLayout: a blurred shadow, a stroked outline and
 * the filled text. All three use the same textWidth, alignment and lineSpacing, so any change to
 * these goes through one of the rebuild methods. Those methods rebuild all three layouts and then
 * call updateBounds. updateBounds recomputes the local corners and centre in srcPoints and maps
 * them through matrix, or through centerMatrix in full-width mode (boxMode 1), into mappedPoints,
 * which getBounds and containsPoint read. loadPreferences creates mainPaint and the first layouts,
 * and it measures text, so text and the layout size must be set before it runs and before any
 * drawing. The style setters turn 0-100 slider progress into 0-255 alphas or pixel sizes and also
 * write the progress back to preferences.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Layout;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;

import java.util.Arrays;

public class TextItem extends BaseItem2 {
   public TextPaint shadowPaint;
   public boolean outlineEnabled;
   public boolean shadowEnabled;
   public TextPaint outlinePaint;
   public TextPaint mainPaint;
   public Editable spannedText;    // Source text carrying the color spans
   public Editable spanBuffer;        // Buffer the spans are copied into for drawing
   public String text;             // The plain text content
   public StaticLayout mainLayout;         // Layout for the main text content
   public StaticLayout shadowLayout;       // Layout for shadow text
   public StaticLayout outlineLayout;      // Layout for outline text
   public Paint backgroundPaint;  // Paint for the background box
   public Drawable backgroundDrawable;
   /**
    * Holds a 0-100 slider value; setOpacityProgress turns it into textAlpha.
    */
   public int opacityProgress;           // Global opacity
   public int shadowRadiusProgress;      // Shadow blur radius
   public int shadowOffsetX;             // Shadow offset X
   public int shadowOffsetY;             // Shadow offset Y
   public int shadowAlphaProgress;       // Shadow opacity
   public int outlineStrokeProgress;     // Outline thickness
   /**
    * Besides setting the outline thickness, this value is added to both shadow offsets in
    * drawItem.
    */
   public int outlineStrokeWidth;        // Outline thickness in pixels
   public int outlineAlphaProgress;      // Outline opacity
   public int backgroundTransparencyProgress; // Background transparency
   public int textColor;             // The color of the main text.
   public int minWidth;  // Minimum width for the text box.
   public int textWidth; // Current width of the text box
   /**
    * The value -20 means no colour background; drawItem skips the filled rectangle for it.
    */
   public int backgroundColor;
   public int backgroundIndex;
   public int shadowColor;
   public int outlineColor;
   /**
    * 1 is full-width mode: isRotated returns true, drawing and bounds use centerMatrix, the box
    * spans layoutWidth from x 0, and drawBackground paints a translucent black band. 2 only
    * changes the padding chosen in loadPreferences.
    */
   public int boxMode;
   public boolean readOnly;          // The text cannot be edited, only moved.
   public Layout.Alignment alignment;         // The text alignment (e.g., left, center, right).
   public int textSizeSp;            // The base font size in SP.
   public float lineSpacing;
   public Typeface typeface;
   public String fontName;
   public float fixedWidth;     // The boundary/target width set by the user.
   public Matrix centerMatrix;  // Matrix used while the box spans the full width
   public boolean userWidthSet; // Flag to know if user has resized the box horizontally
   /**
    * When both anchorX and anchorY are -1 there is no saved position: loadPreferences centres the
    * text, and updateBounds recentres after size changes only while anchorY is -1.
    */
   public int anchorY; // Anchor Y position for text box
   public int anchorX; // Anchor X position for text box
   /**
    * The value -1 turns off the extra prescale in refreshLayouts.
    */
   public int scaleReference;
   public boolean hasFixedWidth; // Flag to know if a fixed width was set (fixedWidth is valid)
   /**
    * In normal mode the text width is capped at layoutWidth minus this value.
    */
   public int sidePadding;
   /**
    * Ranges 0-255. It caps the shadow and outline alpha in drawItem and replaces the alpha of span
    * colours in applySpans.
    */
   public int textAlpha;
   public int outlineAlpha;
   public int shadowAlpha;
   public int backgroundAlpha;
   /**
    * Set by setShadowRadiusProgress to progress/100*20+1.
    */
   public float blurRadius;
   /**
    * Set once applySpans finds colour spans. From then on getDisplayText returns spanBuffer
    * instead of text. Only the constructor sets it back to false.
    */
   public boolean hasSpans;
   public boolean isEditing;          // The text fragment is open on this item.

   /**
    * Sets defaults, then overwrites most style fields with values saved in shared preferences. No
    * paints or layouts are created here, so loadPreferences must run before the item is drawn.
    */
   public TextItem() {
      // The default outline stroke is 1.2 dp rounded to pixels. At density 1.5 this gives 1.8+0.5
      // = 2.3, truncated to 2 px.
      outlineStrokeWidth = (int) (1.2F * context.getResources().getDisplayMetrics().density + 0.5F);
      outlineStrokeProgress = 24;
      outlineColor = -16777216;
      shadowColor = -16777216;
      shadowRadiusProgress = 25;
      textColor = -1;
      textSizeSp = 24;
      alignment = Layout.Alignment.ALIGN_NORMAL;
      PorterDuff.Mode mode = PorterDuff.Mode.SRC_IN;
      boxMode = 1;
      textAlpha = 255;
      outlineAlpha = 255;
      shadowAlpha = 255;
      backgroundAlpha = 255;
      opacityProgress = 0;
      outlineAlphaProgress = 0;
      backgroundTransparencyProgress = 100;
      shadowAlphaProgress = 0;
      shadowOffsetX = 0;
      shadowOffsetY = 0;
      shadowEnabled = false;
      outlineEnabled = false;
      backgroundColor = -20;
      backgroundIndex = -1;
      minWidth = DensityUtils.dpToPx(context, 50.0F);
      lineSpacing = 1.0F;
      sidePadding = DensityUtils.dpToPx(context, 35.0F);
      anchorX = -1;
      anchorY = -1;
      scaleReference = -1;
      hasSpans = false;
      blurRadius = 0.0F;
      centerMatrix = new Matrix();
      backgroundPaint = new Paint(1);
      padding = DensityUtils.dpToPx(context, 20.0F);
      // The progress values that the setters below save are read back here, so a new item starts
      // from the values stored last.
      opacityProgress = PhotoPrefs.getPreferences(context).getInt("TextOpacityProgress", 100);
      outlineAlphaProgress = PhotoPrefs.getPreferences(context).getInt("TextOutLineAlphaProgress", 100);
      outlineStrokeProgress = PhotoPrefs.getPreferences(context).getInt("TextOutLineStrokeProgress", 24);
      shadowAlphaProgress = PhotoPrefs.getPreferences(context).getInt("TextShadowAlphaProgress", 100);
      shadowRadiusProgress = PhotoPrefs.getPreferences(context).getInt("TextShadowRadiusProgress", 25);
      shadowOffsetX = PhotoPrefs.getPreferences(context).getInt("ShadowOffsetX", 0);
      shadowOffsetY = PhotoPrefs.getPreferences(context).getInt("ShadowOffsetY", 0);
      shadowEnabled = PhotoPrefs.getPreferences(context).getBoolean("EnableTextShadow", false);
      outlineEnabled = PhotoPrefs.getPreferences(context).getBoolean("EnableTextOutline", false);
      // The saved colours default to 0 when nothing is stored, which replaces the defaults set
      // above.
      shadowColor = PhotoPrefs.getPreferences(context).getInt("KEY_TEXT_SHADOW_COLOR", 0);
      outlineColor = PhotoPrefs.getPreferences(context).getInt("KEY_TEXT_OUTLINE_COLOR", 0);
      // All alphas stay at full until loadPreferences runs the progress setters.
      textAlpha = 255;
      outlineAlpha = 255;
      shadowAlpha = 255;
   }

   public boolean isReadOnly() {
      return readOnly;
   }

   @Override
   public void renderTo(Bitmap bitmap) {
      Trace2.logEvent("TextItem/Save");
      Canvas canvas = new Canvas(bitmap);
      Matrix worldMatrix = new Matrix(this.isRotated() ? this.centerMatrix : this.matrix);
      float scale = (float) bitmap.getWidth() / this.layoutWidth;
      worldMatrix.postScale(scale, scale, 0.0F, 0.0F);
      canvas.save();
      canvas.setMatrix(worldMatrix);
      canvas.setDrawFilter(this.drawFilter);
      this.drawBackground(canvas, new Paint(3));
      this.drawItem(canvas);
      canvas.restore();
   }

   /**
    * Only full-width mode gets this 148/255 black band. It spans srcPoints corners (0,1) to (4,5),
    * which updateBounds sets to the whole box.
    */
   public final void drawBackground(Canvas canvas, Paint paint) {
      if (this.boxMode == 1) {
         paint.setStyle(Paint.Style.FILL);
         paint.setColor(Color.argb(148, 0, 0, 0));
         RectF rect = new RectF(this.srcPoints[0], this.srcPoints[1], this.srcPoints[4], this.srcPoints[5]);
         canvas.drawRect(rect, paint);
      }
   }

   @Override
   @TargetApi(11)
   public void draw(Canvas canvas) {
      canvas.save();
      Matrix matrixToUse = this.isRotated() ? this.centerMatrix : this.matrix;
      canvas.concat(matrixToUse);
      canvas.setDrawFilter(this.drawFilter);
      Paint paint = new Paint(3);
      // The border width and corner radius are divided by this factor to offset the scale already
      // in the concatenated matrix. In full-width mode lineSpacing is used as the factor instead.
      double scale = this.isRotated() ? this.lineSpacing : this.scale;
      if (this.selected && this.showBorder) {
         paint.setStrokeWidth((float) (this.borderWidth / scale));
      }
      this.drawBackground(canvas, paint);
      this.drawItem(canvas);
      if (this.selected && this.showBorder) {
         paint.setColor(this.context.getResources().getColor(photoeditor.photocollage.fotogrid.photogrid.R.color.sb));
         paint.setStyle(Paint.Style.STROKE);
         RectF rect = new RectF(this.srcPoints[0], this.srcPoints[1], this.srcPoints[4], this.srcPoints[5]);
         canvas.drawRoundRect(rect, (float) (this.cornerRadius / scale), (float) (this.cornerRadius / scale), paint);

      }
      canvas.restore();
   }

   /**
    * Draws in the item's local coordinates. In normal modes an optional colour rectangle and an
    * optional drawable go behind the text; then come shadow, outline and fill, in that order, so
    * the fill lies on top. In full-width mode the text is first shifted right by half the spare
    * width; for example, a 600 px layout in a 1080 px box moves by (1080-600)/2 = 240.
    */
   public final void drawItem(Canvas canvas) {
      canvas.save();
      if (this.boxMode != 1) {
         if (this.backgroundColor != -20) {
            this.backgroundPaint.setColor(this.backgroundColor);
            this.backgroundPaint.setAlpha(this.backgroundAlpha);
            // The background reaches padding plus border width past the layout on each side. A
            // 300x100 layout with padding 20 and border 2 gives a rectangle from (-22,-22) to
            // (322,122).
            float paddingXSum = this.padding + this.borderWidth;
            float contentWidth = this.boxMode == 1 ? this.layoutWidth + 2.0F * this.borderWidth : this.mainLayout.getWidth() + 2.0F * paddingXSum;
            float contentHeight = this.mainLayout.getHeight() + 2.0F * paddingXSum;
            canvas.drawRect(0.0F - paddingXSum, 0.0F - paddingXSum, contentWidth - paddingXSum, contentHeight - paddingXSum, this.backgroundPaint);
         }
         if (this.backgroundDrawable != null) {
            int width = this.boxMode == 1 ? this.layoutWidth + 2 * this.borderWidth : this.mainLayout.getWidth() + 2 * (this.padding + this.borderWidth);
            int height = this.mainLayout.getHeight() + 2 * (this.padding + this.borderWidth);
            this.backgroundDrawable.setBounds(0 - this.padding - this.borderWidth,
                    0 - this.padding - this.borderWidth,
                    width - this.padding - this.borderWidth,
                    height - this.padding - this.borderWidth);
            this.backgroundDrawable.setAlpha(this.backgroundAlpha);
            this.backgroundDrawable.draw(canvas);
         }
      }

      // Draw text layers: shadow under outline under fill
      if (this.boxMode == 1) canvas.translate((this.layoutWidth - this.mainLayout.getWidth()) / 2.0F, 0.0F);

      if (this.shadowEnabled) {
         // Creates the shadow paint and layout on first use if they are missing.
         if (this.shadowLayout == null) {
            this.initShadow();
         }
         this.shadowPaint.setStyle(Paint.Style.FILL);
         this.shadowPaint.setColor(this.shadowColor);
         // Shadow and outline alpha never exceed textAlpha, so fading the text fades its effects
         // too. For example, textAlpha 128 with shadowAlpha 255 draws the shadow at 128.
         if (this.textAlpha < this.shadowAlpha) {
            this.shadowPaint.setAlpha(this.textAlpha);
         } else {
            this.shadowPaint.setAlpha(this.shadowAlpha);
         }
         // Translate for the offset
         float shadowTranslationX = (this.shadowOffsetX + outlineStrokeWidth) / 50.0F * textSizeSp;
         // The offset scales with font size and includes the outline stroke. Offset 10 with a 2 px
         // stroke at size 24 gives (10+2)/50*24 = 5.76 px, and even offset 0 moves the shadow by
         // 2/50*24 = 0.96 px.
         float shadowTranslationY = (this.shadowOffsetY + outlineStrokeWidth) / 50.0F * textSizeSp;
         canvas.translate(shadowTranslationX, shadowTranslationY);
         this.shadowLayout.draw(canvas);
         // Translating back keeps the outline and fill at the origin.
         canvas.translate(-shadowTranslationX, -shadowTranslationY); // Translate back
      }

      // Draw Outline
      if (this.outlineEnabled) {
         if (this.outlineLayout == null) {
            this.initOutline();
         }
         this.outlinePaint.setColor(this.outlineColor);
         if (this.textAlpha < this.outlineAlpha) {
            this.outlinePaint.setAlpha(this.textAlpha);
         } else {
            this.outlinePaint.setAlpha(this.outlineAlpha);
         }
         this.outlinePaint.setStrokeWidth(outlineStrokeWidth);
         // outlinePaint uses FILL_AND_STROKE, so this layer is the glyphs thickened by the stroke.
         // The fill drawn next covers the middle and leaves a rim of outline colour.
         this.outlineLayout.draw(canvas);
      }

      // Draw Main Text (Fill)
      this.mainPaint.setAlpha(this.textAlpha);
      // Spans are reapplied on every draw so their colours take the current textAlpha. This also
      // rebuilds mainLayout.
      if(spannedText != null && hasSpans) {
         applySpans(spannedText);
      }

      this.mainLayout.draw(canvas);

      canvas.restore();
   }

   /**
    * Shrinks textWidth to the measured width of the widest line when the box is wider than its
    * text. This happens only in normal mode without a fixed width, and the method never widens the
    * box. All three layouts are then rebuilt and the box is recentred.
    */
   public void resetTextWidth() {
      Logger2.log("TextItem", "resetTextWidth");
      if (boxMode != 1 && !hasFixedWidth) {
         int textContentWidth = Math.round(measureWidth(mainPaint, text));
         if (textWidth > textContentWidth) {
            textWidth = textContentWidth;
            mainLayout = new StaticLayout(getDisplayText(), mainPaint, textWidth, alignment, lineSpacing, 0.0f, true);
            outlineLayout = new StaticLayout(text, outlinePaint, textWidth, alignment, lineSpacing, 0.0f, true);
            shadowLayout = new StaticLayout(text, shadowPaint, textWidth, alignment, lineSpacing, 0.0f, true);
            updateBounds(true);
         }
      }
   }

   /**
    * Progress is a transparency, so it is inverted: 0 gives alpha 255, 100 gives 0, and 40 gives
    * 60/100*255 = 153. A result outside 0-255 keeps the old alpha, although the progress is stored
    * anyway.
    */
   public void setBackgroundTransparency(int progress) {
      this.backgroundTransparencyProgress = progress;
      progress = (int)((float)(100 - progress) / 100.0F * 255.0F);
      if (progress >= 0 && progress <= 255) {
         this.backgroundAlpha = progress;
      }
   }

   /**
    * Saves the progress first, then maps it to progress/20 dp in pixels: 24 gives 1.2 dp, which is
    * 3 px at density 2.5 (3.0+0.5 truncated). Progress above 100 or below 0 returns after saving
    * and leaves the width unchanged. outlinePaint must already exist; loadPreferences calls
    * initOutline before calling this.
    */
   public void setOutlineStrokeProgress(int progress) {
      this.outlineStrokeProgress = progress;
      PreferenceWriter.write(this.context, "TextOutLineStrokeProgress", progress); // Save setting

      float scaledStrokeWidth = progress / 20.0f; // Divide by factor for finer control
      if (scaledStrokeWidth < 0.0f || scaledStrokeWidth > 5.0f) {
         return; // Ignore out-of-range widths
      }

      Context context = this.context;
      int pixels = (int) ((scaledStrokeWidth * context.getResources().getDisplayMetrics().density) + 0.5f);
      outlineStrokeWidth = pixels;
      Logger2.log("setBgTextStrokeWidth", "" + outlineStrokeWidth);
      outlinePaint.setStrokeWidth(outlineStrokeWidth); // Use the member outlinePaint
      // The stroke does not change the measured text width, so the layouts are rebuilt at the
      // current textWidth.
      refreshLayouts(false);

   }

   public void setOutlineEnabled(boolean enabled) {
      this.outlineEnabled = enabled;
      BooleanPrefWriter.putBoolean(this.context, "EnableTextOutline", enabled);
   }

   /**
    * A new font changes glyph widths, so the width is measured again. In normal mode this is
    * skipped after a user resize; in full-width mode it always happens.
    */
   public void setTypeface(Typeface newTypeface) {
      if (this.typeface != newTypeface) {
         this.typeface = newTypeface;
         this.mainPaint.setTypeface(newTypeface);
         this.outlinePaint.setTypeface(this.typeface);
         this.shadowPaint.setTypeface(this.typeface);
         this.refreshLayouts(this.isRotated() || !this.userWidthSet);
      }

   }

   public boolean isRotated() {
      return this.boxMode == 1;
   }

   /**
    * Alignment does not change the width, so the layouts are rebuilt at the current textWidth.
    */
   public void setAlignment(Layout.Alignment alignment) {
      if (this.alignment != alignment) {
         this.alignment = alignment;
         this.refreshLayouts(false);
      }

   }

   /**
    * Only the flag and its preference change; drawItem creates the shadow paint and layout on the
    * next draw if they are missing.
    */
   public void setShadowEnabled(boolean enabled) {
      this.shadowEnabled = enabled;
      BooleanPrefWriter.putBoolean(this.context, "EnableTextShadow", enabled);
   }

   /**
    * Handles a drag resize. delta is divided by the item scale to get layout pixels; for example,
    * delta 30 at scale 1.5 adds 20. The width never goes below the smaller of minWidth and the
    * widest line, and a shrink is ignored once the width sits at that floor. userWidthSet is set
    * so that later font changes keep this width.
    */
   public void resizeWidth(float delta) {
      int minAllowed = Math.min(this.minWidth, Math.round(measureWidth(this.mainPaint, this.text)));
      int currentWidth = this.textWidth;
      if (currentWidth == minAllowed && delta < 0.0F) {
         return;
      }
      this.textWidth = (int) (delta / this.scale + (double) currentWidth);
      if (this.textWidth < minAllowed) {
         this.textWidth = minAllowed;
      }

      this.userWidthSet = true;
      this.mainLayout = new StaticLayout(this.getDisplayText(), this.mainPaint, this.textWidth, this.alignment, this.lineSpacing, 0.0F, true);
      this.outlineLayout = new StaticLayout(this.text, this.outlinePaint, this.textWidth, this.alignment, this.lineSpacing, 0.0F, true);
      this.shadowLayout = new StaticLayout(this.text, this.shadowPaint, this.textWidth, this.alignment, this.lineSpacing, 0.0F, true);
      this.updateBounds(true);
   }

   /**
    * Builds the item from saved settings. It creates mainPaint and the outline and shadow paints
    * and layouts, reapplies the saved style progress, positions both matrices and updates the
    * bounds. text, layoutWidth and layoutHeight must be set first. Always returns false.
    */
   public boolean loadPreferences() {
      SharedPreferences prefs = PhotoPrefs.getPreferences(this.context);
      this.textColor = prefs.getInt("KEY_TEXT_COLOR", -1);

      // Default font size scales with the screen width in dp
      if (!this.hasFixedWidth) {
         // The font size scales with screen width in dp against 320 dp: a 1080 px screen at
         // density 2.625 is 411 dp, which gives 411*20/320 = 25 sp with integer division.
         this.textSizeSp = (int) (DensityUtils.getScreenWidth(this.context) / this.context.getResources().getDisplayMetrics().density + 0.5F) * 20 / 320;
      }


      // valueOf throws if the stored string is not the name of an Alignment constant.
      this.alignment = Layout.Alignment.valueOf(prefs.getString("KEY_TEXT_ALIGNMENT", Layout.Alignment.ALIGN_CENTER.toString()));
      this.fontName = prefs.getString("KEY_TEXT_FONT", "Roboto-Medium.ttf");
      this.typeface = FontLoader.loadTypeface(this.context, this.fontName);

      this.mainPaint = new TextPaint();
      this.mainPaint.setAntiAlias(true);
      this.mainPaint.setColor(this.textColor);
      this.mainPaint.setTypeface(this.typeface);
      this.mainPaint.setTextSize(DensityUtils.spToPx(this.context, this.textSizeSp));
      this.mainPaint.setStyle(Paint.Style.FILL_AND_STROKE);

      // Calculate initial layout width
      this.textWidth = (this.hasFixedWidth && this.fixedWidth != 0.0f)
              ? (int)this.fixedWidth
              : Math.min(Math.round(this.measureWidth(this.mainPaint, this.text)), this.boxMode == 1 ? this.layoutWidth : this.layoutWidth - this.sidePadding);

      // Create the main layout with 5dp of extra width for wrapping
      this.mainLayout = new StaticLayout(this.getDisplayText(), this.mainPaint,
              this.textWidth + (int) (DisplayUtil.getDisplayMetrics().density * 5 + 0.5f),
              this.alignment, this.lineSpacing, 0, true);
      // initOutline and initShadow compute textWidth the same way but build their layouts without
      // the 5 dp slack, so only mainLayout is slightly wider.
      this.initOutline();
      this.initShadow();

      // Apply the stored settings
      if (!this.hasFixedWidth) {
         // The setters run again with the loaded progress to derive alphas, stroke width and blur,
         // and they write the same values back to preferences. They rely on the paints created
         // above, and this whole step is skipped when a fixed width is set.
         this.setOpacityProgress(this.opacityProgress); // textAlpha is set from progress
         // The background is always reset to fully transparent here, whatever
         // backgroundTransparencyProgress was stored.
         this.setBackgroundTransparency(100);
         this.setOutlineAlphaProgress(this.outlineAlphaProgress); // outlineAlpha set from progress
         this.setOutlineStrokeProgress(this.outlineStrokeProgress);
         this.setShadowAlphaProgress(this.shadowAlphaProgress); // shadowAlpha set from progress
         this.setShadowRadiusProgress(this.shadowRadiusProgress);
         this.setShadowOffsetX(this.shadowOffsetX);
         this.setShadowOffsetY(this.shadowOffsetY);
         this.setOutlineEnabled(this.outlineEnabled);
         this.setShadowEnabled(this.shadowEnabled);

         // Remove any shader and keep the solid colors
         int currentShadowColor = this.shadowColor;
         // Drops any shader on the shadow and outline paints so that their plain colours are
         // drawn.
         this.shadowPaint.setShader(null);
         if (this.shadowColor != currentShadowColor) {
            this.shadowColor = currentShadowColor;
            this.shadowPaint.setColor(this.shadowColor);
         }
         int currentOutlineColor = this.outlineColor;
         this.outlinePaint.setShader(null);
         if (this.outlineColor != currentOutlineColor) {
            this.outlineColor = currentOutlineColor;
            this.outlinePaint.setColor(this.outlineColor);
         }
      }


      // Reset matrices
      this.matrix.reset();
      // Both matrices restart from identity. centerMatrix only gets a vertical shift, because
      // full-width mode always starts at x 0.
      this.centerMatrix.reset();

      // Apply position (either from saved anchor or calculated center)
      if (this.anchorY != -1 && this.anchorX != -1) {
         // A saved anchor places the box's local origin at that point.
         this.matrix.postTranslate(this.anchorX, this.anchorY);
         this.centerMatrix.postTranslate(0, this.anchorY);
      } else if (!this.hasFixedWidth) {
         // Without an anchor the text is centred. A 1080x1920 layout and a 600x200 text layout
         // give a translation of (240, 860).
         this.centerMatrix.postTranslate(0, (this.layoutHeight - this.mainLayout.getHeight()) / 2.0f);
         this.matrix.postTranslate((this.layoutWidth - this.mainLayout.getWidth()) / 2.0f, (this.layoutHeight - this.mainLayout.getHeight()) / 2.0f);
      }


      // Adjust padding/size based on mode
      if (this.boxMode == 1) {
         // This runs after the paints were sized, so the existing paints keep their earlier text
         // size.
         this.textSizeSp = 20;
         this.padding = 0;
      } else if (this.boxMode == 2) {
         this.padding = DensityUtils.dpToPx(this.context, 10.0F);
      }

      float blurRadius = DisplayUtil.progressToValue(this.shadowRadiusProgress, 100.0F, 20.0F, 1.0F);
      if (blurRadius > 0) {
         this.shadowPaint.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL));
      }

      // Final bounds update
      this.updateBounds(true);

      return false;
   }

   /**
    * Maps 0-100 to 0-255 with truncation, so 50 gives 127. Progress outside 0-100 leaves
    * outlineAlpha unchanged but is still saved.
    */
   public void setOutlineAlphaProgress(int progress) {
      this.outlineAlphaProgress = progress;
      PreferenceWriter.write(context, "TextOutLineAlphaProgress", progress);
      // Map progress (0-100) to alpha (0-255)
      int alpha = (int) ((progress / 100.0f) * 255f);
      if (alpha >= 0 && alpha <= 255) {
         outlineAlpha = alpha;
      }

   }

   /**
    * Uses the same 0-100 to 0-255 mapping as the outline alpha; for example, 80 gives 204.
    */
   public void setShadowAlphaProgress(int progress) {
      this.shadowAlphaProgress = progress;
      PreferenceWriter.write(this.context, "TextShadowAlphaProgress", progress);
      progress = (int)((float)progress / 100.0F * 255.0F);
      if (progress >= 0 && progress <= 255) {
         this.shadowAlpha = progress;
      }
   }

   /**
    * Starts a fresh drawing buffer with no spans. The layouts keep showing the old text until one
    * of the rebuild methods runs.
    */
   public void setText(String newText) {
      this.text = newText;
      this.spanBuffer = Editable.Factory.getInstance().newEditable(this.text);
   }

   /**
    * Sets the text together with its colour spans (as kept by the highlight panel); the spans are
    * copied onto the drawing buffer.
    */
   public void setTextEditable(Editable editable) {
      // setText must run first so that spanBuffer holds the new text before the spans are copied
      // into it.
      setText(editable.toString());
      applySpans(editable);
   }

   /**
    * Changes only textAlpha. mainPaint takes it in drawItem and span colours take it in
    * applySpans, while shadow and outline follow it through their caps.
    */
   public void setOpacityProgress(int progress) {
      this.opacityProgress = progress;
      PreferenceWriter.write(this.context, "TextOpacityProgress", progress);
      progress = (int)((float)progress / 100.0F * 255.0F);
      if (progress >= 0 && progress <= 255) {
         this.textAlpha = progress;
      }
   }

   /**
    * Accepts progress 0-150 (progress/30 between 0 and 5); any other value returns before saving.
    * The stroke becomes progress/30 dp in pixels and the blur radius progress/100*20+1, so 50
    * gives a stroke of about 1.67 dp and a radius of 11, and 150 gives a radius of 31. The shadow
    * layout is rebuilt at the current textWidth.
    */
   public void setShadowRadiusProgress(int progress) {
      float scaledBlur = progress / 30.0f; // Divide by factor
      if (scaledBlur < 0.0f || scaledBlur > 5.0f) {
         return; // Ignore out-of-range values
      }

      this.shadowRadiusProgress = progress;
      PreferenceWriter.write(this.context, "TextShadowRadiusProgress", progress);

      Context context = this.context;
      int strokeWidthPixels = (int) ((scaledBlur * context.getResources().getDisplayMetrics().density) + 0.5f);
      this.shadowPaint.setStrokeWidth(strokeWidthPixels); // Use member shadowPaint

      this.blurRadius = (progress / 100.0f) * 20.0f + 1.0f; // Map 0-100 progress to 1-21 radius

      if (this.blurRadius > 0) {
         this.shadowPaint.setMaskFilter(new BlurMaskFilter(this.blurRadius, BlurMaskFilter.Blur.NORMAL));
         this.shadowPaint.setAlpha(127); // Set a semi-transparent alpha for the shadow base
         // Recreate shadow layout with updated paint settings
         this.shadowLayout = new StaticLayout(this.text, this.shadowPaint, this.textWidth, this.alignment, lineSpacing, 0.0f, true);
      }

   }

   /**
    * The offset is only stored and saved; drawItem reads it on the next draw and scales it by font
    * size.
    */
   public void setShadowOffsetX(int offsetX) {
      this.shadowOffsetX = offsetX;
      PreferenceWriter.write(this.context, "ShadowOffsetX", offsetX);
   }

   public void setShadowOffsetY(int offsetY) {
      this.shadowOffsetY = offsetY;
      PreferenceWriter.write(this.context, "ShadowOffsetY", offsetY);
   }

   /**
    * Copies each ForegroundColorSpan of the source onto spanBuffer, with the colour's alpha
    * replaced by textAlpha; for example, 0xFFFF0000 with textAlpha 128 becomes 0x80FF0000.
    * spanBuffer is created by setText, so nothing is copied before setText has run. A source with
    * no colour spans changes nothing, not even hasSpans.
    */
   public void applySpans(Editable spannableBuffer) {
      if (spannableBuffer == null) {
         return;
      }

      spannedText = spannableBuffer;

      int length = spannedText.length();
      ForegroundColorSpan[] spans = spannedText.getSpans(0, length, ForegroundColorSpan.class);
      if (spans != null && spanBuffer != null && spans.length > 0) {
         hasSpans = true;
         // Old copies are removed first, so a new alpha or colour does not stack on earlier spans.
         spanBuffer.clearSpans();

         for (ForegroundColorSpan span : spans) {
            int originalColor = span.getForegroundColor();

            // Prepare new color with the text alpha
            int alpha = textAlpha;

            if (alpha < 0 || alpha > 255) {
               throw new IllegalArgumentException("alpha must be between 0 and 255.");
            }
            // Clear existing alpha, then add new alpha
            int colorWithAlpha = (originalColor & 0xFFFFFF) | (alpha << 24);

            // Get original span range
            int currentStart = spannedText.getSpanStart(span);
            // Spans that start at or past the buffer's end are skipped, and ends are clipped; a
            // span 3-12 on a 10-character buffer becomes 3-10.
            if (currentStart <= spanBuffer.length() - 1) {
               int currentEnd = Math.min(spannedText.getSpanEnd(span), spanBuffer.length());

               // Apply span to the *buffer* using the calculated range
               ForegroundColorSpan newColorSpan = new ForegroundColorSpan(colorWithAlpha);
               spanBuffer.setSpan(
                       newColorSpan,
                       currentStart,
                       currentEnd,
                       Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
               );
            }
         }

         // When the lengths differ, the source is replaced by a copy of the buffer, so later
         // passes read ranges that fit it.
         if (spannedText.length() != spanBuffer.length()) {
            spannedText = Editable.Factory.getInstance().newEditable(spanBuffer);
         }

         // mainLayout draws spanBuffer through getDisplayText; the outline and shadow layouts keep
         // using the plain text.
         mainLayout = new StaticLayout(getDisplayText(), mainPaint, textWidth, alignment, lineSpacing, 0, true);
      }
   }

    @Override
    public void saveState() {
        super.saveState();
        bundle.putBoolean("SaveTextState", true);
        bundle.putInt("KEY_TEXT_COLOR", this.textColor);
        bundle.putString("KEY_TEXT_ALIGNMENT", this.alignment.toString());
        bundle.putString("KEY_TEXT_FONT", this.fontName);
        bundle.putString("TextItemText", this.text);
        bundle.putString("TextItemPos", Arrays.toString(srcPoints));

        float[] values = new float[9];
        matrix.getValues(values);

        String matrixString = Arrays.toString(values); // makes "[v0, v1, ..., v8]"

        // Store this String representation
        bundle.putString("TextItemMatrixValue", matrixString);
    }

   /**
    * Only mainPaint changes; colour does not affect width, so no layout is rebuilt.
    */
   public void setTextColor(int color) {
      if (this.textColor != color) {
         this.textColor = color;

         mainPaint.setColor(color);
      }
   }

   /**
    * Recomputes srcPoints in local coordinates: four corners in x,y pairs at 0-7 (top-left,
    * top-right, bottom-right, bottom-left) and the centre at 8-9. It then maps them into
    * mappedPoints. In normal mode the layout is wrapped by padding plus border on every side, so a
    * 300x100 layout with padding 20 and border 2 spans -22..322 by -22..122. Full-width mode
    * starts at x 0 and spans layoutWidth.
    */
   public final void updateBounds(boolean preserveCenter) {
      float oldWidth = this.srcPoints[2] - this.srcPoints[0];
      float oldHeight = this.srcPoints[5] - this.srcPoints[1];

      float contentWidth = this.boxMode == 1 ? this.layoutWidth : mainLayout.getWidth() + 2 * (this.padding + this.borderWidth);
      float contentHeight = mainLayout.getHeight() + 2 * (this.padding + this.borderWidth);


      this.srcPoints[0] = this.boxMode == 1 ? 0 : -(this.padding + this.borderWidth);
      this.srcPoints[1] = -(this.padding + this.borderWidth);
      this.srcPoints[2] = this.srcPoints[0] + contentWidth;
      this.srcPoints[3] = -(this.padding + this.borderWidth);
      this.srcPoints[4] = this.srcPoints[0] + contentWidth;
      this.srcPoints[5] = this.srcPoints[1] + contentHeight;
      this.srcPoints[6] = this.boxMode == 1 ? 0 : -(this.padding + this.borderWidth);
      this.srcPoints[7] = this.srcPoints[1] + contentHeight;
      this.srcPoints[8] = contentWidth / 2.0f + this.srcPoints[0];
      this.srcPoints[9] = contentHeight / 2.0f + this.srcPoints[1];

      // Adjust matrix translation to keep the content centered within the new bounds
      Matrix targetMatrix = isRotated() ? this.centerMatrix : this.matrix;

      // With preserveCenter, a size change in normal mode shifts the matrix by half the difference
      // so the centre stays in place. Shrinking from 344 to 300 wide moves the origin 22 local
      // units right. The shift is skipped on the first layout (old size 0), with an anchor, or
      // with a fixed width.
      if (!isRotated() && preserveCenter && oldWidth != 0 && oldHeight != 0 && this.anchorY == -1 && !this.hasFixedWidth) {
         float dx = (oldWidth - contentWidth) / 2.0f;
         float dy = (oldHeight - contentHeight) / 2.0f;
         targetMatrix.preTranslate(dx, dy);
      }

      // mappedPoints must follow every bounds change, because getBounds and hit tests read
      // it.
      targetMatrix.mapPoints(this.mappedPoints, this.srcPoints);
   }

   /**
    * Builds outlinePaint from the current typeface, size, stroke and colour. It then recomputes
    * textWidth from the main text, which replaces any earlier resize, and lays out the outline.
    */
   public final void initOutline() {
      this.outlinePaint = new TextPaint();
      this.outlinePaint.setAntiAlias(true);
      this.outlinePaint.setTypeface(this.typeface); // Must match main text
      this.outlinePaint.setTextSize(DensityUtils.spToPx(this.context, this.textSizeSp)); // Must match main text size
      this.outlinePaint.setStrokeWidth(outlineStrokeWidth);
      this.outlinePaint.setStyle(Paint.Style.FILL_AND_STROKE);

      this.outlinePaint.setColor(this.outlineColor);

      this.outlinePaint.setAlpha(this.backgroundAlpha);

      // Re-calculate layout width from the main text
      this.textWidth = (this.hasFixedWidth && this.fixedWidth != 0.0f)
              ? (int)this.fixedWidth
              : Math.min(Math.round(this.measureWidth(this.mainPaint, this.text)), (this.boxMode == 1 ? this.layoutWidth : this.layoutWidth - this.sidePadding));

      // Create the layout used for drawing the outline/stroke
      this.outlineLayout = new StaticLayout(this.text, this.outlinePaint, this.textWidth, this.alignment, this.lineSpacing, 0, true);

   }

   /**
    * Does for the shadow what initOutline does for the outline, with a 4 sp stroke and
    * shadowAlpha. Without a non-zero fixed width, the width is the widest line capped at
    * layoutWidth, or at layoutWidth minus sidePadding in normal mode. In a 1080 px normal box with
    * a 90 px sidePadding, 900 px of text gives 900 and 1200 px gives 990.
    */
   public final void initShadow() {
      this.shadowPaint = new TextPaint();
      this.shadowPaint.setAntiAlias(true);
      this.shadowPaint.setTypeface(this.typeface); // Must match main text
      this.shadowPaint.setTextSize(DensityUtils.spToPx(this.context, this.textSizeSp)); // Must match main text size
      this.shadowPaint.setStrokeWidth(DensityUtils.spToPx(this.context, 4));

      this.shadowPaint.setStyle(Paint.Style.FILL);
      this.shadowPaint.setColor(this.shadowColor);
      this.shadowPaint.setAlpha(this.shadowAlpha);

      // Re-calculate layout width from the main text
      this.textWidth = (this.hasFixedWidth && this.fixedWidth != 0.0f)
              ? (int)this.fixedWidth
              : Math.min(Math.round(this.measureWidth(this.mainPaint, this.text)), (this.boxMode == 1 ? this.layoutWidth : this.layoutWidth - this.sidePadding));

      this.shadowLayout = new StaticLayout(this.text, this.shadowPaint, this.textWidth, this.alignment, this.lineSpacing, 0, true);
   }

   /**
    * Once spans exist, the coloured buffer is drawn; otherwise the plain text is.
    */
   public final CharSequence getDisplayText() {
      return (spanBuffer != null && hasSpans) ? spanBuffer : text;
   }

   @Override
   public void release() {
   }

   /**
    * Rebuilds everything after a mode change. Padding is set for the mode (0 in full-width, 10 dp
    * otherwise), the width is measured again, and all three layouts are rebuilt. The bounds are
    * updated without recentring.
    */
   public void rebuildLayouts() {
      boolean isRotated = this.isRotated();
      this.padding = isRotated ? 0 : DensityUtils.dpToPx(this.context, 10.0F);

      int newWidth = (this.hasFixedWidth && this.fixedWidth != 0.0f) ? (int)this.fixedWidth : Math.min(Math.round(measureWidth(this.mainPaint, this.text)),
              this.boxMode == 1 ? this.layoutWidth : this.layoutWidth - this.sidePadding);

      textWidth = newWidth;

      mainLayout = new StaticLayout(getDisplayText(), mainPaint, textWidth, alignment, lineSpacing, 0, true);

      outlineLayout = new StaticLayout(text, outlinePaint, textWidth, alignment, lineSpacing, 0, true);

      shadowLayout = new StaticLayout(text, shadowPaint, textWidth, alignment, lineSpacing, 0, true);

      updateBounds(false);
   }

   // Width of the widest line of the text
   public final float measureWidth(TextPaint paint, String text) {
      String processedText = text;
      // Splits on the system line separator, which is a newline on Android; text must not be null.
      // "Hi\nHello" returns the width of "Hello", and an empty string yields one empty line of
      // width 0.
      String lineSeparator = System.getProperty("line.separator", "\n");
      String[] lines = processedText.split(lineSeparator);
      float maxWidth = 0.0f;

      for (String line : lines) {
         if (null != line) {
            float lineWidth = paint.measureText(line);
            if (lineWidth > maxWidth) {
               maxWidth = lineWidth;
            }
         }
      }
      return maxWidth;
   }

   /**
    * Rebuilds all three layouts. With preserveCenter the width is measured again first, and
    * updateBounds then keeps the box centred. When scaleReference is set, the matrix is also
    * prescaled by (scaleReference - anchorX)/textWidth, for example (700-100)/400 = 1.5; this
    * happens on every call, so repeated calls multiply.
    */
   public void refreshLayouts(boolean preserveCenter) {

      if (preserveCenter) {
         this.textWidth = (this.hasFixedWidth && this.fixedWidth != 0.0f)
                 ? (int)this.fixedWidth
                 : Math.min(Math.round(this.measureWidth(this.mainPaint, this.text)), (this.boxMode == 1 ? this.layoutWidth : this.layoutWidth - this.sidePadding));
      }


      mainLayout = new StaticLayout(getDisplayText(), mainPaint, textWidth, alignment, lineSpacing, 0, true);
      // Recreate outline layout
      outlineLayout = new StaticLayout(text, outlinePaint, textWidth, alignment, lineSpacing, 0, true);
      // Recreate shadow layout
      shadowLayout = new StaticLayout(text, shadowPaint, textWidth, alignment, lineSpacing, 0, true);

      if (scaleReference != -1) {
         float relativeScale = (float) (scaleReference - anchorX) / textWidth; // Scale relative to reference point
         this.matrix.preScale(relativeScale, relativeScale); // Apply scaling
      }

      updateBounds(true); // Recalculate bounds based on new layouts and matrix state
   }

   @Override
   public RectF getBounds() {
      float centerX = this.getCenterX();
      float centerY = this.getCenterY();

      // Get the width and height from the mapped points
      float boundsWidth = Math.abs(this.mappedPoints[2] - this.mappedPoints[0]);
      float boundsHeight = Math.abs(this.mappedPoints[5] - this.mappedPoints[3]);

      // Return a RectF centered at the item's center
      return new RectF(centerX - boundsWidth / 2.0f, centerY - boundsHeight / 2.0f, centerX + boundsWidth / 2.0f, centerY + boundsHeight / 2.0f);
   }

   @Override
   public boolean containsPoint(float x, float y) {
      float[] currentMappedPoints = this.srcPoints.clone();

      Matrix currentMatrix = isRotated() ? this.centerMatrix : this.matrix;
      currentMatrix.mapPoints(currentMappedPoints, this.srcPoints);

      if (isTooSmall(currentMappedPoints)) {
         return true;
      }

      // mappedPoints is stored only after the size check, so a box judged too small keeps its
      // previous mapped corners.
      this.mappedPoints = currentMappedPoints;

      // Get the 4 corner points of the item in world coordinates
      PointF p1 = new PointF(this.mappedPoints[0], this.mappedPoints[1]); // Top-left
      PointF p2 = new PointF(this.mappedPoints[2], this.mappedPoints[3]); // Top-right
      PointF p3 = new PointF(this.mappedPoints[4], this.mappedPoints[5]); // Bottom-right
      PointF p4 = new PointF(this.mappedPoints[6], this.mappedPoints[7]); // Bottom-left

      PointF touchPoint = new PointF(x, y);

      // Check if the point is within the quadrilateral defined by p1, p2, p3, p4
      boolean check1 = isInsideEdge(p1, p2, touchPoint); // Check against line p1-p2
      boolean check2 = isInsideEdge(p2, p3, touchPoint); // Check against line p2-p3
      boolean check3 = isInsideEdge(p3, p4, touchPoint); // Check against line p3-p4
      boolean check4 = isInsideEdge(p4, p1, touchPoint); // Check against line p4-p1

      return check1 && check2 && check3 && check4;
   }

}
