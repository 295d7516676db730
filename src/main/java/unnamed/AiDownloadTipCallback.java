package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fenneno.collagemaker.MyApp;
import com.fenneno.collagemaker.fragment.imagefragment.StickerCutoutFragment;

import photoeditor.photocollage.fotogrid.photogrid.R;

/**
 * Task of the model download dialog of the sticker cutout screen. When the dialog goes away before
 * the AI model was ever downloaded, the screen leaves AI mode and no tab stays highlighted.
 */
public class AiDownloadTipCallback implements TipCallback {
    public final StickerCutoutFragment fragment;

    public AiDownloadTipCallback(StickerCutoutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void cancel() {
        SharedPreferences preferences = MyApp.getAppContext().getSharedPreferences("fenneno_guide", Context.MODE_PRIVATE);
        if (!preferences.getBoolean("down_ai_success", false)) {
            fragment.setCutoutMode(-1);
            int color = ContextCompat.getColor(fragment.context, R.color.c4);
            for (LinearLayout tab : fragment.tabLayouts) {
                ImageView icon = (ImageView) tab.getChildAt(0);
                icon.setBackground(TintUtils.tint(icon.getDrawable(), color));
                ((TextView) tab.getChildAt(1)).setTextColor(color);
            }
        }
    }
}
