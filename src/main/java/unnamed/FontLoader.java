package unnamed;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

/**
 * Typefaces by name: a name starting with "/" is a downloaded font file, any other name a font
 * in the app's assets. Each is created once and kept; null when it cannot be read.
 */
public class FontLoader {

    private static final HashMap<String, Typeface> cache = new HashMap<>();

    public static synchronized Typeface loadTypeface(Context context, String name) {
        Typeface typeface = cache.get(name);
        if (typeface == null) {
            try {
                if (name.startsWith("/")) {
                    typeface = Typeface.createFromFile(name);
                } else {
                    typeface = Typeface.createFromAsset(context.getAssets(), name);
                }
                cache.put(name, typeface);
            } catch (RuntimeException e) {
                Logger2.error("FontLoader", "Cannot load font " + name, e);
            }
        }
        return typeface;
    }

    public static Typeface load(Context context, String name) {
        return loadTypeface(context, name);
    }

    public static Typeface loadFont(Context context, String name) {
        return loadTypeface(context, name);
    }
}
