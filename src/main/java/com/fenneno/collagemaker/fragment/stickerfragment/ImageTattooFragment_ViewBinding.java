/*
 * Binds the seek bar and the eraser, opacity and add buttons of ImageTattooFragment by id.
 * findRequiredView throws when an id is missing from source, and castView throws when the view has
 * the wrong type. unbind sets the four fields back to null and can run only once.
 */
package com.fenneno.collagemaker.fragment.stickerfragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

import com.fenneno.collagemaker.view.SeekBarWithTextView;

import photoeditor.photocollage.fotogrid.photogrid.R;

import butterknife.internal.Utils;

public class ImageTattooFragment_ViewBinding implements Unbinder {
    public ImageTattooFragment target;

    public ImageTattooFragment_ViewBinding(ImageTattooFragment t, View source) {
        this.target = t;
        t.mSeekBar = Utils.castView(Utils.findRequiredView(source, R.id.a51, "field 'mSeekBar'"), R.id.a51, "field 'mSeekBar'", SeekBarWithTextView.class);
        t.mBtnEraser = Utils.castView(Utils.findRequiredView(source, R.id.gt, "field 'mBtnEraser'"), R.id.gt, "field 'mBtnEraser'", LinearLayout.class);
        t.mBtnOpacity = Utils.castView(Utils.findRequiredView(source, R.id.gu, "field 'mBtnOpacity'"), R.id.gu, "field 'mBtnOpacity'", LinearLayout.class);
        t.mBtnAdd = Utils.castView(Utils.findRequiredView(source, R.id.e_, "field 'mBtnAdd'"), R.id.e_, "field 'mBtnAdd'", AppCompatImageView.class);
    }

    @Override
    public void unbind() {
        ImageTattooFragment t = this.target;
        if (null == t) {
            // A second unbind call ends here because target was cleared by the first one.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            t.mSeekBar = null;
            t.mBtnEraser = null;
            t.mBtnOpacity = null;
            t.mBtnAdd = null;
        }
    }
}
