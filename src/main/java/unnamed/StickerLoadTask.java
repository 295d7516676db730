package unnamed;

import android.os.Bundle;

import com.fenneno.collagemaker.fragment.stickerfragment.CutoutStickerPanel;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Loads the cutout stickers for the cutout panel: the list saved in the panel's state when there
 * is one, otherwise the pictures in the cutout sticker folder (where the cutout screen saves
 * them), newest first.
 */
public final class StickerLoadTask implements Callable<List<StickerItem>> {
    public final CutoutStickerPanel panel;
    public final Bundle savedInstanceState;

    public StickerLoadTask(CutoutStickerPanel panel, Bundle savedInstanceState) {
        this.panel = panel;
        this.savedInstanceState = savedInstanceState;
    }

    @Override
    public List<StickerItem> call() {
        if (savedInstanceState != null) {
            ArrayList<StickerItem> saved = savedInstanceState.getParcelableArrayList("mStickerModels");
            if (saved != null) {
                return saved;
            }
        }
        List<StickerItem> stickers = new ArrayList<>();
        File[] files = new File(AppUtils.getAppStoragePath() + "/.cutoutsticker/").listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    stickers.add(new StickerItem(file.getAbsolutePath(), file.lastModified()));
                }
            }
        }
        Collections.sort(stickers, new Comparator<StickerItem>() {
            @Override
            public int compare(StickerItem first, StickerItem second) {
                return Long.compare(second.lastModified, first.lastModified);
            }
        });
        return stickers;
    }
}
