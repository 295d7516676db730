/*
 * Static pass-throughs to three platform calls: create a Drawable from XML with a theme, read a
 * TypedArray's changing-configuration mask, and inflate an existing Drawable from XML. Each method
 * forwards its arguments unchanged and lets IOException and XmlPullParserException propagate to
 * the caller.
 */
package unnamed;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class DrawableInflater {
    public static Drawable createFromXml(Resources resources, XmlPullParser xmlPullParser, AttributeSet attributeSet, Resources.Theme theme) throws IOException, XmlPullParserException {
        return Drawable.createFromXmlInner(resources, xmlPullParser, attributeSet, theme);
    }

    public static int getChangingConfigurations(TypedArray typedArray) {
        return typedArray.getChangingConfigurations();
    }

    /**
     * Unlike createFromXml, which picks the drawable class from the XML tag, this fills a drawable
     * the caller has already constructed.
     */
    public static void inflateDrawable(Drawable drawable, Resources resources, XmlPullParser xmlPullParser, AttributeSet attributeSet, Resources.Theme theme) throws IOException, XmlPullParserException {
        drawable.inflate(resources, xmlPullParser, attributeSet, theme);
    }
}
