/*
 * Wraps a TypedArray obtained from a Context. Most getters forward to it directly. The
 * color-state-list, drawable and font getters first resolve the attribute's resource id through
 * ResourceCompat2, ResourceManager or FontLoader2, and some fall back to the TypedArray's own
 * value. The shown methods never recycle the TypedArray.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;

public class StyledAttributes {
   public final Context context;
   public final TypedArray typedArray;
   public TypedValue typedValue;

   public StyledAttributes(Context context, TypedArray typedArray) {
      this.context = context;
      this.typedArray = typedArray;
   }

   public static StyledAttributes obtain(Context context, AttributeSet set, int[] attrs) {
      return new StyledAttributes(context, context.obtainStyledAttributes(set, attrs));
   }

   /**
    * Style values are resolved from the given attribute set first, then from the defStyleAttr
    * theme attribute, then from defStyleRes.
    */
   public static StyledAttributes obtainWithStyle(Context context, AttributeSet set, int[] attrs, int defStyleAttr, int defStyleRes) {
      return new StyledAttributes(context, context.obtainStyledAttributes(set, attrs, defStyleAttr, defStyleRes));
   }

   public boolean getBoolean(int index, boolean defValue) {
      return this.typedArray.getBoolean(index, defValue);
   }

   public int getColor(int index, int defValue) {
      return this.typedArray.getColor(index, defValue);
   }

   /**
    * A non-zero resource id is loaded through ResourceCompat2. If that returns null, or if the
    * value is not a resource (such as a literal color), the TypedArray converts the value itself.
    */
   public ColorStateList getColorStateList(int index) {
      if(this.typedArray.hasValue(index)) {
         int resourceId = this.typedArray.getResourceId(index, 0);
         if(resourceId != 0) {
            ColorStateList value = ResourceCompat2.getColorStateList(this.context, resourceId);
            if(value != null) {
               return value;
            }
         }
      }

      return this.typedArray.getColorStateList(index);
   }

   public float getDimension(int index, float defValue) {
      return this.typedArray.getDimension(index, defValue);
   }

   public int getDimensionPixelOffset(int index, int defValue) {
      return this.typedArray.getDimensionPixelOffset(index, defValue);
   }

   public int getDimensionPixelSize(int index, int defValue) {
      return this.typedArray.getDimensionPixelSize(index, defValue);
   }

   /**
    * Unlike getColorStateList, a non-zero resource id returns ResourceCompat2's result even when
    * it is null; the TypedArray is read only when there is no resource id.
    */
   public Drawable getDrawable(int index) {
      if(this.typedArray.hasValue(index)) {
         int resourceId = this.typedArray.getResourceId(index, 0);
         if(resourceId != 0) {
            return ResourceCompat2.getDrawable(this.context, resourceId);
         }
      }

      return this.typedArray.getDrawable(index);
   }

   /**
    * Only resource references are handled, so a missing attribute or a literal value returns null.
    * Loading is synchronized on the shared ResourceManager instance.
    */
   public Drawable getCachedDrawable(int index) {
      if(this.typedArray.hasValue(index)) {
         int resourceId = this.typedArray.getResourceId(index, 0);
         if(resourceId != 0) {
            ResourceManager resourceManager = ResourceManager.get();
            Context context = this.context;
            synchronized(resourceManager) {
               return resourceManager.drawableLoader.getDrawable(context, resourceId, true);
            }
         }
      }

      return null;
   }

   public int getInt(int index, int defValue) {
      return this.typedArray.getInt(index, defValue);
   }

   public int getLayoutDimension(int index, int defValue) {
      return this.typedArray.getLayoutDimension(index, defValue);
   }

   public int getResourceId(int index, int defValue) {
      return this.typedArray.getResourceId(index, defValue);
   }

   public String getString(int index) {
      return this.typedArray.getString(index);
   }

   public CharSequence getText(int index) {
      return this.typedArray.getText(index);
   }

   public boolean hasValue(int index) {
      return this.typedArray.hasValue(index);
   }

   /**
    * A missing resource returns null, and so does a restricted context. typedValue is created on
    * first use and reused on later calls, so concurrent calls on one instance share it.
    */
   public Typeface getFont(int index, int style, FontLoader2.FontCallback fontCallback) {
      int resourceId = this.typedArray.getResourceId(index, 0);
      Typeface typeface = null;
      if(resourceId == 0) {
         return null;
      }

      if(this.typedValue == null) {
         this.typedValue = new TypedValue();
      }

      Context context = this.context;
      TypedValue typedValue = this.typedValue;
      ThreadLocal<TypedValue> typedValueCache = FontLoader2.typedValueCache;
      return !context.isRestricted() ? FontLoader2.loadFont(context, resourceId, typedValue, style, fontCallback, null, true, false) : typeface;
   }
}
