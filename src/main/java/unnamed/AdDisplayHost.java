package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.bumptech.glide.Glide;
import com.fenneno.collagemaker.fragment.stickerfragment.TattooFragment;
import com.fenneno.collagemaker.item.graphicsitems.ItemView;
import com.fenneno.collagemaker.view.HeaderGridView;

import java.util.ArrayList;

import photoeditor.photocollage.fotogrid.photogrid.R;

/**
 * Base of the sticker screen and its panels. The five static lists describe the sticker tabs:
 * index i of each list belongs to tab i (icon: a drawable id or an icon url; panel class name;
 * key; locked; new). A panel hands out its stickers through getStickerAt and adds the picked one
 * to the canvas through onStickerSelected.
 */
public abstract class AdDisplayHost extends BaseFragment<Object, BasePresenter<Object>> implements AdapterView.OnItemClickListener {
    public static final ArrayList<Object> tabIcons = new ArrayList<>();
    public static final ArrayList<String> tabPanels = new ArrayList<>();
    public static final ArrayList<String> tabKeys = new ArrayList<>();
    public static final ArrayList<Boolean> tabLocked = new ArrayList<>();
    public static final ArrayList<Boolean> tabNew = new ArrayList<>();

    public Context mPanelContext;
    public Context hostContext;
    public ItemView canvasView;
    /** The grid of a panel that lists its stickers in a GridView; a tap adds the sticker. */
    public HeaderGridView gridView;

    /** The key of tab i, or "" outside the tab lists. */
    public static String getPanelName(int i) {
        return i >= 0 && i < tabKeys.size() ? tabKeys.get(i) : "";
    }

    public static String getTabName(int i) {
        return getPanelName(i);
    }

    /** The key the panel files its i-th sticker under. */
    public abstract String getStickerKey(int index);

    /** The panel's i-th sticker, or null. */
    public abstract Sticker2 getStickerAt(int index);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mPanelContext = context;
        this.hostContext = context;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (activity != null) {
            canvasView = activity.findViewById(R.id.po);
        }
    }

    /**
     * Adds the sticker to the canvas as the only selected item, sized to the canvas, and puts its
     * uri first in the recent stickers.
     */
    public void onStickerSelected(int position, Sticker2 sticker) {
        if (sticker == null || mPanelContext == null) {
            return;
        }
        Uri uri = sticker.getUri(mPanelContext);
        if (uri == null) {
            return;
        }
        if (getParentFragment() instanceof TattooFragment) {
            addTattoo(uri);
            return;
        }
        StickerItem2 item = new StickerItem2();
        item.isCutout = sticker instanceof StickerItem;
        Rect canvas = PhotoGridManager.sCanvasRect;
        item.setWidth(canvas.width());
        item.layoutHeight = canvas.height();
        if (item.loadSticker(uri, 0.35f)) {
            item.saveState();
            StickerManager2 manager = StickerManager2.getInstance();
            manager.addItem(item);
            manager.deselectAll();
            manager.setSelectedItem(item);
            EditorSession.setItemChanged(true);
            StickerManager.recentStickers.remove(uri);
            StickerManager.recentStickers.add(0, uri);
            if (canvasView != null) {
                canvasView.invalidate();
            }
        }
    }

    /**
     * A tattoo lands as an EmojiItem, half the canvas wide at its centre, and is selected, which
     * makes EditActivity open the tattoo editing screen.
     */
    public void addTattoo(Uri uri) {
        Bitmap bitmap = BitmapLoader.load(mPanelContext, uri);
        if (!BitmapUtils.isValid(bitmap)) {
            return;
        }
        EmojiItem item = new EmojiItem(uri, bitmap);
        Rect canvas = PhotoGridManager.sCanvasRect;
        item.setWidth(canvas.width());
        item.layoutHeight = canvas.height();
        item.postScale(canvas.width() * 0.5f / bitmap.getWidth(), 0, 0);
        item.postTranslate(canvas.centerX() - item.getCenterX(), canvas.centerY() - item.getCenterY());
        StickerManager2 manager = StickerManager2.getInstance();
        manager.addItem(item);
        manager.deselectAll();
        manager.setSelectedItem(item);
        EditorSession.setItemChanged(true);
        if (canvasView != null) {
            canvasView.invalidate();
            if (canvasView.actionListener != null) {
                canvasView.actionListener.onSelectedItemChanged(canvasView, null, item);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        onStickerSelected(position, getStickerAt(position));
    }

    /** Drops the decoded sticker and tab images held in memory. */
    public void clearCache() {
        if (mPanelContext != null) {
            Glide.get(mPanelContext).clearMemory();
        }
    }
}
