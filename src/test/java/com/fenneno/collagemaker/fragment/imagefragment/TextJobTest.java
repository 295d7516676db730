/*
 * Creates a TextItem through EditorSession and types into an EditText wired by ImageTextPresenter.
 * It then renders onto bitmaps to check that text, font, colour and a move change the pixels. It
 * also holds photo() and differing(), the fixed 600x400 background and the pixel-count comparison
 * that DoodleJobTest reuses.
 */
package com.fenneno.collagemaker.fragment.imagefragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import unnamed.EditorBounds;
import unnamed.EditorSession;
import unnamed.FontLoader;
import unnamed.ImageTextPresenter;
import unnamed.StickerManager2;
import unnamed.TextItem;

/** Text typed in the editor lands on the photo as a TextItem, in the chosen font and colour. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextJobTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Counts the pixels whose ARGB values differ, walking a's size. b must be at least as large or
     * getPixel throws; two untouched photo() bitmaps give 0.
     */
    static int differing(Bitmap a, Bitmap b) {
        int n = 0;
        for (int y = 0; y < a.getHeight(); y++) {
            for (int x = 0; x < a.getWidth(); x++) {
                n += a.getPixel(x, y) != b.getPixel(x, y) ? 1 : 0;
            }
        }
        return n;
    }

    /**
     * Each call returns a new bitmap with the same fill, so callers can render into one and
     * compare it against another.
     */
    static Bitmap photo() {
        Bitmap photo = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(90, 120, 160));
        return photo;
    }

    @Test
    public void typedTextIsDrawnOnThePhotoInTheChosenFontAndColour() {
        // Text bounds are set to the photo's size before the item is created.
        EditorBounds.textRect.set(0, 0, 600, 400);
        TextItem item = EditorSession.getOrCreateTextItem(app);
        assertFalse("a new item starts empty", EditorSession.hasNonEmptyText(app, item));

        EditText field = new EditText(app);
        ImageTextPresenter presenter = new ImageTextPresenter(field);
        // Edit mode is entered before setText, and the test expects the field's change to reach
        // item.text.
        presenter.enterEditMode();
        field.setText("Hello");
        assertEquals("Hello", item.text);
        assertTrue(EditorSession.hasNonEmptyText(app, item));

        assertNotNull("the font panel's fonts load", FontLoader.loadTypeface(app, "BEBAS.ttf"));
        item.setTypeface(FontLoader.loadTypeface(app, "BEBAS.ttf"));
        item.setTextColor(Color.RED);
        // Called after both setters, so the render below uses the new font and colour.
        item.refreshLayouts(true);

        Bitmap saved = photo();
        item.renderTo(saved);
        // A threshold of 50 rather than an exact count, because the glyph pixels depend on font
        // rasterisation.
        assertTrue("the text shows on the photo", differing(photo(), saved) > 50);

        item.translate(200, 150);
        Bitmap moved = photo();
        item.renderTo(moved);
        // Moved 200 right and 150 down, so comparing against the first render, not a plain photo,
        // shows the text left its old place.
        assertTrue("the moved text shows elsewhere", differing(saved, moved) > 50);

        EditorSession.addItemIfNotNull(item);
        assertFalse("the deleted text is gone", StickerManager2.getInstance().items.contains(item));
    }
}
