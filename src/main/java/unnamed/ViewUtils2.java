/*
 * Mixed view helper holding static routines and the instance methods for three interfaces. The
 * static part sends JavaScript calls to a ScriptHost, resolves theme colors and integers, blends
 * and clamps values, and tests whether a color is light from its CIE Y luminance. The instance
 * part releases a Releasable, creates a Signature, reads a delegated value, and writes
 * View.mViewFlags by reflection. The reflected field is looked up once and cached in static state
 * shared by all instances.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Matrix;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import java.lang.reflect.Field;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.Signature;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.GuardedBy;

import org.json.JSONObject;

import photoeditor.photocollage.fotogrid.photogrid.R;

@ParametersAreNonnullByDefault
public class ViewUtils2 implements ValueProvider, ConfigProvider, Handler2 {
    @GuardedBy("CachingReader.class")
    public static volatile CachedReader cachedReader;
    public static Field viewFlagsField;
    /**
     * Set after the first lookup even when it fails, so a missing field is never searched for
     * again and viewFlagsField stays null.
     */
    public static boolean viewFlagsFieldFetched;
    public static final int[] ATTRS = {R.attr.di, R.attr.dj};
    public static final ViewUtils2 INSTANCE = new ViewUtils2();
    public static final ConsumerGroup CONSUMERS = new ConsumerGroup(2);
    public static final FunctionGroup FUNCTIONS = new FunctionGroup(2);
    public static final ViewUtils2 DEFAULT = new ViewUtils2();
    public static final ProviderGroup PROVIDERS = new ProviderGroup(1);

    public static void dispatchEvent(ScriptHost host, String event, JSONObject data) {
        StringBuilder sb = new StringBuilder();
        // An absent handler falls back to a no-op function; event "x" with data {"a":1} evaluates
        // (window.AFMA_ReceiveMessage || function() {})('x',{"a":1});
        sb.append("(window.AFMA_ReceiveMessage || function() {})('");
        sb.append(event);
        sb.append("',");
        sb.append(data.toString());
        sb.append(");");
        ErrorLogger.debug("Dispatching AFMA event: ".concat(sb.toString()));
        host.evaluate(sb.toString());
    }

    public static void callFunction(ScriptHost host, String function, String args) {
        // Function "f" with args "1,2" evaluates f(1,2);
        host.evaluate(function + "(" + args + ");");
    }

    public void saveState(View view) {
        throw null;
    }

    public float getTransitionAlpha(View view) {
        throw null;
    }

    public void clearState(View view) {
        throw null;
    }

    public void setLeftTopRightBottom(View view, int i2, int i3, int i4, int i5) {
        throw null;
    }

    public void setTransitionAlpha(View view, float f2) {
        throw null;
    }

    public void transformToGlobal(View view, Matrix matrix) {
        throw null;
    }

    public void transformToLocal(View view, Matrix matrix) {
        throw null;
    }

    @Override
    public Object getValue() {
        return ((ProcessSpawner2) ProcessSpawnerHolder.INSTANCE.delegate.get()).value();
    }

    public static int getColor(View view, int i2) {
        return AttrResolver.resolveColor(view.getContext(), i2, view.getClass().getCanonicalName());
    }

    public static int blendWithAlpha(int i2, int i3, float f2) {
        // The alpha of i3 is scaled by f2 and rounded before compositing with i2; alpha 200 with
        // f2 0.5 becomes 100.
        return ColorMath.composite(ColorMath.withAlpha(i3, Math.round(((float) Color.alpha(i3)) * f2)), i2);
    }

    /**
     * Values below i3 give i3 and above i4 give i4, so clamp(15, 0, 10) is 10; when i3 exceeds i4
     * the lower bound is checked first.
     */
    public static int clamp(int i2, int i3, int i4) {
        if (i2 < i3) {
            return i3;
        }
        if (i2 > i4) {
            return i4;
        }
        return i2;
    }

    public static int resolveInteger(Context context, int i2, int i3) {
        TypedValue value = AttrResolver.resolve(context, i2);
        // Falls back to i3 when the attribute does not resolve.
        return value != null ? value.data : i3;
    }

    // A color counts as light when its relative luminance (CIE Y) exceeds 0.5.
    public static boolean isLightColor(int color) {
        // Only the exact int 0 is skipped; alpha is otherwise ignored, so transparent white
        // 0x00FFFFFF still counts as light.
        if (color != 0) {
            // Each thread reuses its own scratch array, allocated on first use.
            ThreadLocal tempArray = ColorMath.tempArray;
            double[] outXyz = (double[]) tempArray.get();
            if (outXyz == null) {
                outXyz = new double[3];
                tempArray.set(outXyz);
            }
            int red = Color.red(color);
            int green = Color.green(color);
            int blue = Color.blue(color);
            if (outXyz.length != 3) {
                throw new IllegalArgumentException("outXyz must have a length of 3.");
            }
            double sr = red / 255.0;
            // Each sRGB channel is linearized with the linear segment below 0.04045 and the 2.4
            // power curve above it; gray 128 becomes about 0.216.
            double r = sr < 0.04045 ? sr / 12.92 : Math.pow((sr + 0.055) / 1.055, 2.4);
            double sg = green / 255.0;
            double g = sg < 0.04045 ? sg / 12.92 : Math.pow((sg + 0.055) / 1.055, 2.4);
            double sb = blue / 255.0;
            double b = sb < 0.04045 ? sb / 12.92 : Math.pow((sb + 0.055) / 1.055, 2.4);
            outXyz[0] = (0.1805 * b + (0.3576 * g + 0.4124 * r)) * 100.0;
            // Only Y decides the result: white gives 100, above 50, so it is light, while gray 128
            // gives about 21.6 and is not; X and Z are still written to the array.
            outXyz[1] = (0.0722 * b + (0.7152 * g + 0.2126 * r)) * 100.0;
            outXyz[2] = (b * 0.9505 + (g * 0.1192 + r * 0.0193)) * 100.0;
            if (outXyz[1] / 100.0 > 0.5) {
                return true;
            }
        }
        return false;
    }

    public void setVisibilityFlags(View view, int i2) {
        // Reflective access to View.mViewFlags is looked up once.
        if (!viewFlagsFieldFetched) {
            try {
                Field declaredField = View.class.getDeclaredField("mViewFlags");
                viewFlagsField = declaredField;
                declaredField.setAccessible(true);
            } catch (NoSuchFieldException unused) {
                Log.i("ViewUtilsBase", "fetchViewFlagsField: ");
            }
            viewFlagsFieldFetched = true;
        }
        Field field = viewFlagsField;
        if (field != null) {
            try {
                int flags = field.getInt(view);
                // The mask -13 clears bits 4 and 8, View's INVISIBLE and GONE values, before
                // OR-ing in i2; flags 0x1C with i2 4 become 0x14.
                viewFlagsField.setInt(view, i2 | (flags & -13));
            } catch (IllegalAccessException unused2) {
            }
        }
    }

    /**
     * Releases the object, which must be a Releasable.
     */
    @Override
    public void signum(Object obj) {
        ((Releasable) obj).release();
    }

    @Override
    public Object getSignature(String str, Provider provider) throws NoSuchAlgorithmException {
        // A null provider falls back to the default provider lookup.
        if (provider == null) {
            return Signature.getInstance(str);
        }
        return Signature.getInstance(str, provider);
    }
}
