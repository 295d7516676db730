package unnamed;

import com.fenneno.collagemaker.fragment.stickerfragment.CutoutStickerPanel;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Takes the loaded cutout stickers into the panel: keeps them as the panel's models, shows them
 * in a new adapter and shows the first-use tip when there are none.
 */
public final class StickerLoadConsumer implements Consumer<List<StickerItem>> {
    public final CutoutStickerPanel panel;

    public StickerLoadConsumer(CutoutStickerPanel panel) {
        this.panel = panel;
    }

    @Override
    public void accept(List<StickerItem> stickers) {
        panel.stickerModels = new ArrayList<>(stickers);
        panel.stickerAdapter = new StickerPanelAdapter(panel.mPanelContext, panel.stickerModels);
        if (panel.mRecyclerView != null) {
            panel.mRecyclerView.setAdapter(panel.stickerAdapter);
        }
        if (panel.flFirstTip != null) {
            panel.updateFirstTipVisibility();
        }
    }
}
