/*
 * Lets the user pick a background color or gradient for the selected text item and set that
 * background's opacity. onViewCreated builds one swatch per preset color and one per usable
 * gradient style. It then copies the selected text item's color, gradient index and transparency
 * into this panel and marks the matching swatch. The seek bar holds a transparency value, so the
 * label shows 100 minus it as opacity; user drags write the value to the selected text item and
 * request a redraw through the presenter's view. updateColorSelection checks the matching swatch,
 * scrolls it into view after layout, and then resets selectedGradientPosition to -1.
 */
package com.fenneno.collagemaker.fragment.imagefragment;

import photoeditor.photocollage.fotogrid.photogrid.R;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ViewUtils;
import unnamed.LogFormat;
import unnamed.EditorSession;
import unnamed.GradientStyle;
import unnamed.TextItem;
import unnamed.PatternCache;
import unnamed.BasePanelFragment;
import unnamed.FragmentPresenter;
import unnamed.PresetColorClickListener;
import unnamed.ImageItem2;
import unnamed.GradientClickListener;
import unnamed.DensityUtils;
import unnamed.BasePresenter;
import unnamed.LayoutUtils;
import unnamed.TextBackgroundPresenter;
import unnamed.TextBackgroundView;
import unnamed.GradientFactory;
import unnamed.ColorSwatchView;
import unnamed.StickerManager2;
import unnamed.Logger2;

public class TextBackgroundPanel extends BasePanelFragment implements TextBackgroundView, SeekBar.OnSeekBarChangeListener {
    // -20 stands for "no background color"
    public static final int[] PRESET_COLORS = {-20, -1, -16777216, -11645362, -4473925, -3465694, -42401, -47730, -169707, -20818, -17664, -6863, -3183, -10687283, -13119775, -13935696, -14526465, -7693057, -8181525, -1818113, -13618544, -7781889, -6148449, -9293282};
    /**
     * Holds a PRESET_COLORS value and is compared against each color swatch's Integer tag.
     */
    public int selectedColor;
    /**
     * Compared by reference with gradient swatch tags, so it matches only the very Drawable object
     * stored on a swatch.
     */
    public Drawable selectedDrawable;
    /**
     * -1 means no gradient; updateColorSelection resets it to -1 at the end of each pass, so it
     * must be set again before a call that should mark a gradient.
     */
    public int selectedGradientPosition = -1;

    @BindView(R.id.a5l)
    public LinearLayout mColorLayout;

    @BindView(R.id.a5m)
    public LinearLayout mGradientLayout;

    @BindView(R.id.wv)
    public SeekBar mOpacitySeekbar;

    @BindView(R.id.a0f)
    public HorizontalScrollView mScrollView;

    @BindView(R.id.a5r)
    public TextView mTvOpacity;

    @BindView(R.id.a7z)
    public TextView mTvTextBg;

    @BindView(R.id.a9f)
    public TextView mTvTextOpacity;

    @Override
    public void updateOpacity() {
        int progress;
        TextItem selectedTextItem = EditorSession.getSelectedTextItem();
        SeekBar seekBar = this.mOpacitySeekbar;
        // Does nothing until the seek bar is bound and a text item is selected.
        if (seekBar != null && selectedTextItem != null) {
            // A rotated item shows progress 0, i.e. a 100% label, whatever transparency it stores.
            if (selectedTextItem.isRotated()) {
                progress = 0;
            } else {
                progress = selectedTextItem.backgroundTransparencyProgress;
            }
            seekBar.setProgress(progress);
            // The label shows opacity as 100 minus transparency, so progress 30 reads "70%".
            this.mTvOpacity.setText(String.format("%s%%", String.valueOf(100 - progress)));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewUtils.prepareLabel(this.mTvTextBg, this.context);
        ViewUtils.prepareLabel(this.mTvTextOpacity, this.context);
        ViewUtils.styleLabel(this.context, this.mTvTextBg);
        ViewUtils.styleLabel(this.context, this.mTvTextOpacity);
        this.mOpacitySeekbar.setOnSeekBarChangeListener(this);
        // The label starts at 100% before any selected item is read.
        this.mTvOpacity.setText(String.format("%s%%", String.valueOf(100)));
        for (int color : PRESET_COLORS) {
            ColorSwatchView colorSwatchView = new ColorSwatchView(getAppContext());
            // Tags must be Integers because updateColorSelection casts them back to read the
            // color.
            colorSwatchView.setTag(Integer.valueOf(color));
            colorSwatchView.setSize(DensityUtils.dp2px(this.context, 47.0f));
            this.mColorLayout.addView(colorSwatchView, LayoutUtils.createLayoutParams(this.context, 58, 48));
            colorSwatchView.setOnClickListener(new PresetColorClickListener(this));
        }
        List<ImageItem2> patterns = PatternCache.defaultItems;
        // Every entry in PatternCache.defaultItems must be a GradientStyle or null. Null styles and null
        // drawables are skipped, so a swatch's child index can differ from its list index;
        // setGradientPosition keeps the list index for matching.
        for (int i = 0; i < ((ArrayList) patterns).size(); i++) {
            GradientStyle gradientStyle = (GradientStyle) patterns.get(i);
            if (gradientStyle != null) {
                // The pattern_gradient_14 style is always drawn left to right; every other style
                // uses its own orientation.
                Drawable drawable = gradientStyle.drawableId == photoeditor.photocollage.fotogrid.photogrid.R.drawable.pattern_gradient_14 ? GradientFactory.create(GradientDrawable.Orientation.LEFT_RIGHT, gradientStyle.colors) : GradientFactory.create(gradientStyle.orientation, gradientStyle.colors);
                if (drawable != null) {
                    ColorSwatchView colorSwatchView2 = new ColorSwatchView(getAppContext());
                    colorSwatchView2.setTag(drawable);
                    // The list index i is stored rather than the child index, because skipped
                    // entries shift the children.
                    colorSwatchView2.setGradientPosition(i);
                    colorSwatchView2.setSize(DensityUtils.dp2px(this.context, 47.0f));
                    this.mGradientLayout.addView(colorSwatchView2, LayoutUtils.createLayoutParams(this.context, 58, 48));
                    colorSwatchView2.setOnClickListener(new GradientClickListener(this));
                }
            }
        }
        TextItem selectedTextItem = EditorSession.getSelectedTextItem();
        // With no selected item, progress stays 100 but the seek bar and label are left as set
        // above.
        int progress = 100;
        if (selectedTextItem != null) {
            this.selectedColor = selectedTextItem.backgroundColor;
            this.selectedGradientPosition = selectedTextItem.backgroundIndex;
            progress = selectedTextItem.backgroundTransparencyProgress;
            // A rotated item shows no color, no gradient and 0 transparency, overriding its stored
            // values.
            if (selectedTextItem.isRotated()) {
                this.selectedColor = -20;
                this.selectedGradientPosition = -1;
                progress = 0;
            }
            this.mOpacitySeekbar.setProgress(progress);
            this.mTvOpacity.setText(String.format("%s%%", String.valueOf(100 - progress)));
        }
        // Gradient swatches are marked when the stored backgroundIndex is 0 or more; otherwise the
        // color swatches are.
        updateColorSelection(this.selectedGradientPosition >= 0);
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // setProgress calls from code arrive with fromUser false and are ignored, so updateOpacity
        // and onViewCreated never write back to the item.
        if (fromUser) {
            this.mTvOpacity.setText(String.format("%s%%", String.valueOf(100 - progress)));
            BasePresenter textPresenter = (TextBackgroundPresenter) this.presenter;
            TextItem textItem = StickerManager2.getInstance().getSelectedTextItem();
            // The write and redraw happen only when EditorSession.isTextItem accepts the item
            // taken from StickerManager2.
            if (EditorSession.isTextItem(textItem)) {
                textItem.setBackgroundTransparency(progress);
                ((TextBackgroundView) textPresenter.view).requestRender();
            }
        }
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Logs only the final progress when a drag ends, not every intermediate change.
        Logger2.log("TextBackgroundPanel", LogFormat.builder("change bg opacity end : ").append(seekBar.getProgress()).toString());
    }

    @Override
    public FragmentPresenter createPresenter() {
        return new TextBackgroundPresenter();
    }

    @Override
    public boolean supportsPreview() {
        return false;
    }

    @Override
    public boolean supportsTemplates() {
        return false;
    }

    @Override
    public boolean supportsRatio() {
        return false;
    }

    @Override
    public boolean supportsOpacity() {
        return false;
    }

    /**
     * In color mode it checks the color swatch whose tag equals selectedColor. In gradient mode it
     * checks a gradient swatch whose tag is selectedDrawable or whose list index equals
     * selectedGradientPosition; for example, with index 3 and useGradient true, the swatch built
     * from list entry 3 is checked even if earlier entries were skipped.
     */
    public final void updateColorSelection(final boolean useGradient) {
        for (int i = 0; i < this.mColorLayout.getChildCount(); i++) {
            View v2 = this.mColorLayout.getChildAt(i);
            if (v2 != null && (v2 instanceof ColorSwatchView)) {
                final ColorSwatchView v = (ColorSwatchView) v2;
                v.setChecked(!useGradient && ((Integer) v.getTag()).intValue() == this.selectedColor);
                v.setColor(((Integer) v.getTag()).intValue());
                // The -20 swatch is never scrolled to; for other matches the scroll waits for the
                // next layout, when getLeft is known, and the listener removes itself so it runs
                // once.
                if (((Integer) v.getTag()).intValue() == this.selectedColor && this.selectedColor != -20) {
                    v.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                        @Override // android.view.View.OnLayoutChangeListener
                        public void onLayoutChange(View view, int left, int top, int right, int bottom, int left2, int top2, int right2, int bottom2) {
                            TextBackgroundPanel.this.mScrollView.scrollTo(v.getLeft(), 0);
                            v.removeOnLayoutChangeListener(this);
                        }
                    });
                }
            }
        }
        for (int i2 = 0; i2 < this.mGradientLayout.getChildCount(); i2++) {
            View v3 = this.mGradientLayout.getChildAt(i2);
            if (v3 != null && (v3 instanceof ColorSwatchView)) {
                final ColorSwatchView v4 = (ColorSwatchView) v3;
                boolean z = false;
                if (useGradient && (v4.getTag() == this.selectedDrawable || v4.getGradientPosition() == this.selectedGradientPosition)) {
                    z = true;
                }
                v4.setChecked(z);
                v4.setDrawable((Drawable) v4.getTag());
                // The scroll listener is added whenever the list index matches, whether or not
                // useGradient is set.
                if (v4.getGradientPosition() == this.selectedGradientPosition) {
                    v4.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                        @Override // android.view.View.OnLayoutChangeListener
                        public void onLayoutChange(View view, int left, int top, int right, int bottom, int left2, int top2, int right2, int bottom2) {
                            TextBackgroundPanel.this.mScrollView.scrollTo(v4.getLeft(), 0);
                            v4.removeOnLayoutChangeListener(this);
                        }
                    });
                }
            }
        }
        // Resetting here means a later call marks no gradient by index unless
        // selectedGradientPosition is assigned again first.
        this.selectedGradientPosition = -1;
    }

    @Override
    public int getLayoutId() {
        return photoeditor.photocollage.fotogrid.photogrid.R.layout.dr;
    }
}
