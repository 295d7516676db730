package com.fenneno.collagemaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fenneno.collagemaker.fragment.imagefragment.TextBackgroundPanel;
import com.fenneno.collagemaker.fragment.imagefragment.TextColorPanel;
import com.fenneno.collagemaker.fragment.imagefragment.TextFontPanel;
import com.fenneno.collagemaker.fragment.imagefragment.TextHighLightPanel;
import com.fenneno.collagemaker.fragment.imagefragment.TextSnapPanel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import photoeditor.photocollage.fotogrid.photogrid.R;
import unnamed.EditorSession;
import unnamed.ImageEditPresenter;
import unnamed.ImageTextPresenter;
import unnamed.StickerManager2;
import unnamed.TextItem;

/**
 * Text in the editor. The text tool (gy) opens ImageTextFragment, whose view checks the app's
 * signature; these tests begin behind that check and drive its presenter and panels as it does.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTextTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshSession() {
        new GridEditorTest().freshSession();
    }

    /** A panel the text screen shows in its bottom area, here in the editor's tool container. */
    private static <T extends Fragment> T panel(EditActivity edit, T panel) {
        edit.getSupportFragmentManager().beginTransaction().add(R.id.mo, panel).commitNow();
        ShadowLooper.idleMainLooper();
        return panel;
    }

    /** A tap on the list row at the position. */
    private static void tap(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 2000, 2000);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        float x = (row.getLeft() + row.getRight()) / 2f, y = (row.getTop() + row.getBottom()) / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Pixels of the saved picture's middle third that are not the blue photo. */
    private static int notBlue(Bitmap saved) {
        int n = 0;
        for (int y = saved.getHeight() / 3; y < saved.getHeight() * 2 / 3; y++) {
            for (int x = saved.getWidth() / 3; x < saved.getWidth() * 2 / 3; x++) {
                n += GridEditorTest.near(saved.getPixel(x, y)) != Color.BLUE ? 1 : 0;
            }
        }
        return n;
    }

    /** As the text tool's event does before the screen opens; then the screen's keyboard panel takes the typing. */
    private static TextItem typed(EditActivity edit, String text) {
        TextItem item = EditorSession.getOrCreateTextItem(edit);
        EditText field = edit.findViewById(R.id.kw);
        ImageTextPresenter presenter = new ImageTextPresenter(field);
        presenter.enterEditMode();
        field.setText(text);
        presenter.commitText();
        return item;
    }

    @Test
    public void typedTextShowsInTheSavedJpegAndThePanelsChangeIt() throws Exception {
        EditActivity edit = GridEditorTest.loaded(Robolectric.buildActivity(EditActivity.class, GridEditorTest.photos(app, Color.BLUE)).setup().get());
        TextItem item = typed(edit, "HELLO WORLD");
        assertEquals("HELLO WORLD", item.text);

        TextColorPanel colours = panel(edit, new TextColorPanel());
        tap(colours.mColorSelectorRv, 2);
        assertEquals(colours.colorAdapter.items.get(2).color, item.textColor);
        TextFontPanel fonts = panel(edit, new TextFontPanel());
        tap(fonts.mRecyclerView, 1);
        assertNotEquals(null, item.fontName);
        TextBackgroundPanel background = panel(edit, new TextBackgroundPanel());
        View swatch = background.mColorLayout.getChildAt(1);
        swatch.performClick();
        assertEquals(swatch.getTag(), item.backgroundColor);
        TextSnapPanel snap = panel(edit, new TextSnapPanel());
        int box = item.boxMode;
        snap.mSwitchSnap.performClick();
        assertNotEquals(box, item.boxMode);

        Bitmap saved = GridEditorTest.save(edit);
        assertTrue("the text and its background show on the photo", notBlue(saved) > 500);
    }

    /** Pixels of the saved picture from the row down nearest the colour (see GridEditorTest.near). */
    private static int count(Bitmap saved, int color, int fromRow) {
        int n = 0;
        for (int y = fromRow; y < saved.getHeight(); y++) {
            for (int x = 0; x < saved.getWidth(); x++) {
                n += GridEditorTest.near(saved.getPixel(x, y)) == color ? 1 : 0;
            }
        }
        return n;
    }

    /** The highlight panel colours the whole text at first, and after a long press only the pressed word. */
    @Test
    public void highlightColoursTheWholeTextThenTheLongPressedWord() throws Exception {
        EditActivity edit = GridEditorTest.loaded(Robolectric.buildActivity(EditActivity.class, GridEditorTest.photos(app, Color.BLUE)).setup().get());
        TextItem item = typed(edit, "HELLO WORLD");

        TextHighLightPanel highlight = panel(edit, new TextHighLightPanel());
        tap(highlight.mRecyclerView, 7);
        assertEquals(Color.parseColor("#F44336"), item.textColor);
        assertFalse(item.hasSpans);
        highlight.mSelectTextView.performLongClick();
        tap(highlight.mRecyclerView, 17);
        assertTrue("the pressed word alone takes the colour", item.hasSpans);
        assertEquals(Color.parseColor("#F44336"), item.textColor);

        Bitmap saved = GridEditorTest.save(edit);
        assertTrue("red text shows", count(saved, Color.RED, 0) > 100);
        assertTrue("its green word shows", count(saved, Color.GREEN, 0) > 100);
    }

    /**
     * A double tap on the text reopens the text screen, whose view checks the signature; behind the
     * check, its keyboard starts from the item's text and the edit shows in the save.
     */
    @Test
    public void doubleTappedTextIsEditedAgain() throws Exception {
        EditActivity edit = GridEditorTest.loaded(Robolectric.buildActivity(EditActivity.class, GridEditorTest.photos(app, Color.BLUE)).setup().get());
        TextItem item = typed(edit, "HI");
        EditText field = edit.findViewById(R.id.kw);
        EditorSession.deselectAll();

        View itemView = edit.findViewById(R.id.po);
        itemView.draw(new Canvas(Bitmap.createBitmap(itemView.getWidth(), itemView.getHeight(), Bitmap.Config.ARGB_8888)));
        float x = item.getCenterX(), y = item.getCenterY();
        long t = SystemClock.uptimeMillis();
        try {
            for (int tap = 0; tap < 2; tap++) {
                itemView.dispatchTouchEvent(MotionEvent.obtain(t, t + tap * 100, MotionEvent.ACTION_DOWN, x, y, 0));
                itemView.dispatchTouchEvent(MotionEvent.obtain(t, t + tap * 100 + 10, MotionEvent.ACTION_UP, x, y, 0));
            }
            ShadowLooper.idleMainLooper();
            fail("the text screen checks the signature");
        } catch (SecurityException expected) {
        }
        assertEquals(item, EditorSession.getSelectedTextItem());

        field.setText(""); // the field may hold other typing; the reopened keyboard starts from the item's text
        ImageTextPresenter again = new ImageTextPresenter(field);
        again.enterEditMode();
        assertEquals("HI", field.getText().toString());
        field.append(" THERE");
        again.commitText();
        assertEquals("HI THERE", item.text);
        assertTrue("the edited text shows on the photo", count(GridEditorTest.save(edit), Color.WHITE, 150) > 500);
    }

    /** Typing nothing leaves an empty item, which leaving the text screen removes; a deleted item is gone. */
    @Test
    public void emptyTextIsDroppedAndDeletedTextIsGone() throws Exception {
        EditActivity edit = GridEditorTest.loaded(Robolectric.buildActivity(EditActivity.class, GridEditorTest.photos(app, Color.BLUE)).setup().get());
        TextItem item = EditorSession.getOrCreateTextItem(edit);
        new ImageTextPresenter(edit.findViewById(R.id.kw)).commitText();
        assertFalse(EditorSession.hasNonEmptyText(edit, item));
        ((ImageEditPresenter) edit.presenter).cancelPreview();
        assertFalse(StickerManager2.getInstance().items.contains(item));
    }
}
