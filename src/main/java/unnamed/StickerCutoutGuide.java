/*
 * Tip callback for the sticker cutout screen that only acts on cancel: unless the guide
 * preferences record a successful AI download, it clears the fragment's cutout mode and tints
 * every mode button's icon background and label with one colour.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fenneno.collagemaker.MyApp;
import com.fenneno.collagemaker.fragment.freefragment.FreeStickerCutoutFragment;

import photoeditor.photocollage.fotogrid.photogrid.R;

public class StickerCutoutGuide implements TipCallback {

    public final FreeStickerCutoutFragment fragment;

    public StickerCutoutGuide(FreeStickerCutoutFragment freeStickerCutoutFragment) {
        this.fragment = freeStickerCutoutFragment;
    }

    @Override
    public  void cancel() {
        SharedPreferences sharedPreferences = MyApp.getAppContext().getSharedPreferences("fenneno_guide", 0);
        // A missing flag reads as false, so the reset also runs before any download has been
        // recorded.
        if (!sharedPreferences.getBoolean("down_ai_success", false)) {
            this.fragment.setCutoutMode(-1);

            Context context = this.fragment.context;
            Object lock = ContextCompat.class;
            int color = ContextCompat.getColor(context, R.color.c4);

            // Each button layout must hold its icon at child 0 and its label at child 1, or the
            // casts fail.
            for (LinearLayout layout : this.fragment.modeButtons) {
                Drawable drawable = TintUtils.tint(((ImageView) layout.getChildAt(0)).getDrawable(), color);
                ((ImageView) layout.getChildAt(0)).setBackground(drawable);
                ((TextView) layout.getChildAt(1)).setTextColor(color);
            }
        }
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess() {
    }

}
