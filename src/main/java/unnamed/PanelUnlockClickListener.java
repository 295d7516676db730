package unnamed;

import android.os.Bundle;
import android.view.View;

import com.fenneno.collagemaker.fragment.commonfragment.SubscribeProFragment;

import photoeditor.photocollage.fotogrid.photogrid.R;

/**
 * Click on the pro bar of a cloud sticker pack that only subscribers can use: opens the
 * subscription page.
 */
public class PanelUnlockClickListener implements View.OnClickListener {
    public final CloudStickerPanel panel;

    public PanelUnlockClickListener(CloudStickerPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        if (panel.hostActivity == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("PRO_FROM", "ProSticker");
        FragmentFactory.addFragment(panel.hostActivity, SubscribeProFragment.class, bundle, R.id.nd, true, true);
    }
}
