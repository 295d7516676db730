/*
 * Drives the tattoo editing screen for the emoji item returned by EditorSession.getEmojiItem().
 * One seek bar serves two modes, chosen by enableEraser: in eraser mode it sets the item's
 * brushSize, and in opacity mode it sets the item's alpha and stroke paint. Undo and redo move
 * strokes between the item's strokes and extraStrokes lists. Apply saves item states and starts a
 * GridSaver, Cancel asks the presenter to exit, and Add opens TattooFragment. onViewCreated
 * restores the mode, wires the listeners and turns on item view gestures, and onDestroyView undoes
 * that wiring.
 */
package com.fenneno.collagemaker.fragment.stickerfragment;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;

import com.fenneno.collagemaker.item.graphicsitems.ItemView;
import com.fenneno.collagemaker.view.EraserPreView;
import com.fenneno.collagemaker.view.SeekBarWithTextView;

import java.util.Objects;

import photoeditor.photocollage.fotogrid.photogrid.R;

import unnamed.BaseAttachFragment;
import unnamed.BaseItem;
import unnamed.ActionGate;
import unnamed.DensityUtils;
import unnamed.DisplayUtil;
import unnamed.EditorSession;
import unnamed.EmojiItem;
import unnamed.ImageTattooView;
import unnamed.FragmentPresenter;
import unnamed.GridImageItem;
import unnamed.ImageTattooPresenter;
import unnamed.Logger2;
import unnamed.PhotoPrefs;
import unnamed.PhotoUtils;
import unnamed.GridSaver;
import unnamed.StickerManager2;
import unnamed.Stroke;
import unnamed.ViewUtils;

/**
 * Acts as the ImageTattooView that ImageTattooPresenter drives through its value field, and
 * listens to its own buttons and seek bar.
 */
public class ImageTattooFragment extends BaseAttachFragment implements ImageTattooView, View.OnClickListener, SeekBarWithTextView.OnSeekBarChangeListener {
    /**
     * The four bound views are assigned by ImageTattooFragment_ViewBinding and set back to null by
     * its unbind.
     */
    @BindView(R.id.e_)
    public AppCompatImageView mBtnAdd;
    @BindView(R.id.gt)
    public LinearLayout mBtnEraser;
    @BindView(R.id.gu)
    public LinearLayout mBtnOpacity;
    @BindView(R.id.a51)
    public SeekBarWithTextView mSeekBar;
    /**
     * Found in rootView during onViewCreated rather than bound, so each one may be null and is
     * checked before use.
     */
    public TextView cancelButton;
    public TextView applyButton;
    public View undoButton;
    public View redoButton;
    public View toolbarRow;
    public View overlayView;
    public EraserPreView eraserPreview;
    /**
     * True means the seek bar controls brush size and the undo/redo row is shown, false means it
     * controls opacity; it survives recreation under the key "mEnableEraser".
     */
    public boolean enableEraser;
    /**
     * While true, onClick ignores every button; the Apply path resets it through the presenter's
     * setBusy(false).
     */
    public boolean busy;

    public long lastActionTime = 0L;

    @Override
    public int getLayoutId() {
        return R.layout.dn;
    }

    @Override
    public String getTagName() {
        return "ImageTattooFragment";
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The bundle is null on first creation, so the field keeps false and the screen opens in
        // opacity mode.
        if (null != bundle) {
            this.enableEraser = bundle.getBoolean("mEnableEraser", false);
        }
        this.eraserPreview = rootView.findViewById(R.id.a50);
        this.toolbarRow = rootView.findViewById(R.id.k6);
        this.undoButton = rootView.findViewById(R.id.k5);
        this.redoButton = rootView.findViewById(R.id.k3);
        // Shown unconditionally here, but setEraserMode below sets the row to match the restored
        // mode.
        ViewUtils.setVisible(this.toolbarRow, true);
        if (this.undoButton != null) {
            this.undoButton.setOnClickListener(this);
        }
        if (this.redoButton != null) {
            this.redoButton.setOnClickListener(this);
        }
        this.overlayView = rootView.findViewById(R.id.a52);
        ViewUtils.setVisible(this.overlayView, true);
        this.cancelButton = rootView.findViewById(R.id.gs);
        this.applyButton = rootView.findViewById(R.id.gr);
        ViewUtils.applyTextStyle(this.cancelButton, this.context);
        ViewUtils.applyTextStyle(this.applyButton, this.context);
        if (this.cancelButton != null) {
            this.cancelButton.setOnClickListener(this);
        }
        if (this.applyButton != null) {
            this.applyButton.setOnClickListener(this);
        }
        // Starts the seek bar at 0; setEraserMode then replaces that with the selected item's
        // value, or leaves it at 0 if there is none.
        this.mSeekBar.setSeekBarThumbDrawable(R.drawable.ea);
        this.mSeekBar.setSeekBarCurrent(0);
        this.mSeekBar.setOnSeekBarChangeListener(this);
        if (this.mBtnEraser != null) {
            this.mBtnEraser.setOnClickListener(this);
        }
        if (this.mBtnOpacity != null) {
            this.mBtnOpacity.setOnClickListener(this);
        }
        if (this.mBtnAdd != null) {
            this.mBtnAdd.setOnClickListener(this);
        }
        // Runs only after the seek bar and buttons are set up, because it writes to all of them.
        this.setEraserMode(this.enableEraser);
        ItemView itemView = this.getItemView();
        // These four item view options are switched off again in onDestroyView.
        if (null != itemView) {
            itemView.setEnabledCheckBounds(true);
            itemView.setEnabledDoubleFingerZoom(true);
            itemView.setEnabledTranslateAnimation(true);
            itemView.setEnabledReferCanvasEdgeZoom(true);
        }
    }

    /**
     * Records the mode, updates the selected item and redraws layer 1, then restyles the controls.
     * The seek bar shows the current brush size or opacity of the item, or is disabled when no
     * item is selected.
     */
    public final void setEraserMode(boolean enable) {
        this.enableEraser = enable;
        ImageTattooPresenter imageTattooPresenter = (ImageTattooPresenter) this.presenter;
        Objects.requireNonNull(imageTattooPresenter);
        EmojiItem selectedItem = EditorSession.getEmojiItem();
        if (selectedItem != null) {
            // The item's handlesHidden flag follows the mode, so it is true only while erasing.
            selectedItem.handlesHidden = enable;
            ((ImageTattooView) imageTattooPresenter.value).invalidateLayers(1);
        }

        ViewUtils.setVisible(this.toolbarRow, enable);
        this.mSeekBar.setEnableReverseText(!enable);
        // The item is fetched again because the branch below also decides whether the controls are
        // enabled at all.
        EmojiItem emojiItem = EditorSession.getEmojiItem();
        if (emojiItem != null) {
            this.mBtnEraser.setEnabled(true);
            this.mBtnOpacity.setEnabled(true);
            this.mSeekBar.setEnable(true);
            int progress = 0;
            if (enable) {
                // Maps brushSize from 15..60 onto 0..100 as the inverse of onProgressChanged; for
                // example, a brushSize of 37.5 gives (22.5 * 100 / 45) = 50.
                progress = (int) ((emojiItem.brushSize - 15.0F) * 100.0F / 45.0F);
            } else {
                // The bar runs inverted to opacity; an alpha of 0.8 gives 100 - 80 = 20.
                progress = 100 - (int) (emojiItem.alpha * 100.0F);
            }

            this.mSeekBar.setSeekBarCurrent(progress);
            ((ImageView) this.mBtnEraser.getChildAt(0x0)).setColorFilter(enable ? Color.rgb(0x2a, 0xcb, 0xea) : Color.rgb(0xff, 0xff, 0xff));
            ((TextView) this.mBtnEraser.getChildAt(0x1)).setTextColor(this.getResources().getColor(enable ? R.color.bs : R.color.t5));
            ((ImageView) this.mBtnOpacity.getChildAt(0x0)).setColorFilter(!enable ? Color.rgb(0x2a, 0xcb, 0xea) : Color.rgb(0xff, 0xff, 0xff));
            ((TextView) this.mBtnOpacity.getChildAt(0x1)).setTextColor(this.getResources().getColor(enable ? R.color.t5 : R.color.bs));
        } else {
            // With no selected item, both mode buttons and the seek bar are disabled, the bar is
            // zeroed and the icons and labels are greyed.
            this.mBtnEraser.setEnabled(false);
            this.mBtnOpacity.setEnabled(false);
            this.mSeekBar.setEnable(false);
            this.mSeekBar.setSeekBarCurrent(0);
            ((ImageView) this.mBtnEraser.getChildAt(0x0)).setColorFilter(Color.rgb(72, 72, 72));
            ((TextView) this.mBtnEraser.getChildAt(0x1)).setTextColor(this.getResources().getColor(R.color.so));
            ((ImageView) this.mBtnOpacity.getChildAt(0x0)).setColorFilter(Color.rgb(0x48, 0x48, 0x48));
            ((TextView) this.mBtnOpacity.getChildAt(0x1)).setTextColor(this.getResources().getColor(R.color.so));
        }
    }

    @Override
    public Rect computeDisplaySize(int width, int height) {
        // Uses the full width and reduces the height by 252.5 dp converted to pixels for this
        // device's density.
        return new Rect(0x0, 0x0, width, height - DensityUtils.dp2px(this.context, 252.5F));
    }

    @Override
    public boolean hasStatusPanel() {
        return false;
    }

    @Override
    public boolean needsStatusBarOffset() {
        return true;
    }

    @Override
    public FragmentPresenter createPresenter() {
        return new ImageTattooPresenter();
    }

    @Override
    public void setOverlayClickable(boolean clickable) {
        // overlayView may be null when the layout lacks it, so the call is skipped in that case.
        if (this.overlayView != null) {
            this.overlayView.setClickable(clickable);
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks that ActionGate rejects are dropped before the busy and isAdded checks, so
        // nothing below runs for them.
        if (!ActionGate.allow("sclick:button-click")) {
            return;
        }
        if (!this.isBusy()) {
            if (this.isAdded()) {
                int viewId = view.getId();
                // Handles ids in this order: Add, Cancel, Apply, Undo, Redo, and then the switch
                // for Eraser and Opacity; any other id does nothing.
                if (viewId != R.id.e_) {
                    if (viewId != R.id.gs) {
                        if (viewId != R.id.gr) {
                            if (viewId != R.id.k5) {
                                if (viewId != R.id.k3) {
                                    switch (view.getId()) {
                                        case R.id.gt:
                                            Logger2.log("ImageTattooFragment", "Eraser");
                                            this.setEraserMode(true);
                                            break;
                                        case R.id.gu:
                                            Logger2.log("ImageTattooFragment", "Opacity");
                                            this.setEraserMode(false);
                                            break;
                                        default:
                                    }
                                } else {
                                    // Redo moves the last entry of extraStrokes back onto the end
                                    // of strokes. For example, strokes [a, b] and extraStrokes [c]
                                    // become [a, b, c] and []. When extraStrokes is empty nothing
                                    // moves, but layer 1 is still redrawn.
                                    Logger2.log("ImageTattooFragment", "Redo");
                                    ImageTattooPresenter currentPresenter = (ImageTattooPresenter) this.presenter;
                                    Objects.requireNonNull(currentPresenter);
                                    EmojiItem emojiItem = EditorSession.getEmojiItem();
                                    if (emojiItem != null) {
                                        if (emojiItem.extraStrokes.size() >= 0 && emojiItem.extraStrokes != null && emojiItem.extraStrokes.size() > 0) {
                                            int lastIdxDestination = emojiItem.extraStrokes.size() - 1;
                                            Stroke newStroke = emojiItem.extraStrokes.remove(lastIdxDestination);
                                            emojiItem.strokes.add(newStroke);
                                        }
                                        emojiItem.extraStrokes.size();
                                        ((ImageTattooView) currentPresenter.value).invalidateLayers(1);
                                    }
                                }
                            } else {
                                // Undo moves the last stroke onto extraStrokes so Redo can restore
                                // it. If extraStrokes is null, the removed stroke is dropped.
                                // Layer 1 is redrawn even when there was nothing to undo.
                                Logger2.log("ImageTattooFragment", "Undo");
                                ImageTattooPresenter currentPresenter = (ImageTattooPresenter) this.presenter;
                                Objects.requireNonNull(currentPresenter);
                                EmojiItem emojiItem = EditorSession.getEmojiItem();
                                if (emojiItem != null) {
                                    if (emojiItem.strokes != null && emojiItem.strokes.size() > 0) {
                                        int lastIdxStroke = emojiItem.strokes.size() - 1;
                                        Stroke newStroke = emojiItem.strokes.remove(lastIdxStroke);
                                        if (emojiItem.extraStrokes != null) {
                                            emojiItem.extraStrokes.add(newStroke);
                                        }
                                        emojiItem.strokes.size();
                                    }
                                    ((ImageTattooView) currentPresenter.value).invalidateLayers(1);
                                }
                            }
                        } else {
                            // Apply first saves each EmojiItem that is not frozen, then every
                            // session item, and then refreshes the grid container. It clears busy
                            // and redraws before starting the GridSaver, which writes to a new
                            // temporary tattoo path and receives the presenter.
                            Logger2.log("ImageTattooFragment", "Apply");
                            ImageTattooPresenter currentPresenter = (ImageTattooPresenter) this.presenter;
                            Objects.requireNonNull(currentPresenter);
                            for (BaseItem baseItem : StickerManager2.getInstance().items) {
                                if (baseItem instanceof EmojiItem && !((EmojiItem) baseItem).frozen) {
                                    baseItem.saveState();
                                }
                            }
                            EditorSession.saveAllItemStates();
                            EditorSession.refreshGrid(EditorSession.getGridContainer());
                            ((ImageTattooView) currentPresenter.value).setBusy(false);
                            ((ImageTattooView) currentPresenter.value).invalidateLayers(1);
                            GridSaver saveTask = GridSaver.create(currentPresenter.appContext);
                            saveTask.outputPath = PhotoUtils.createTattooTempPath();
                            saveTask.execute(currentPresenter);
                        }
                    } else {
                        // Cancel exits through the presenter without saving any item state.
                        Logger2.log("ImageTattooFragment", "Cancel");
                        ImageTattooPresenter imageTattooPresenter = (ImageTattooPresenter) this.presenter;
                        imageTattooPresenter.exitToFragment();
                    }
                } else {
                    // Add saves every item state, then stores the first grid item's minimum scale
                    // with margin as the target zoom scale, if that item exists. It then redraws
                    // and opens TattooFragment.
                    Logger2.log("ImageTattooFragment", "Add");
                    ImageTattooPresenter imageTattooPresenter = (ImageTattooPresenter) this.presenter;
                    Objects.requireNonNull(imageTattooPresenter);
                    EditorSession.saveAllItemStates();
                    GridImageItem gridImageItem = EditorSession.getGridItem(0);
                    if (gridImageItem != null) {
                        PhotoPrefs.setTargetZoomScale(imageTattooPresenter.appContext, (float) gridImageItem.computeMinScaleWithMargin());
                    }
                    ((ImageTattooView) imageTattooPresenter.value).invalidateLayers(1);
                    ((ImageTattooView) imageTattooPresenter.value).showFragment(TattooFragment.class, null, true, true, true);
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (null != outState) {
            // Uses the same key that onViewCreated reads, so the eraser/opacity mode is restored
            // after recreation.
            outState.putBoolean("mEnableEraser", this.enableEraser);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Reverses the four item view options that onViewCreated turned on.
        ItemView itemView = getItemView();
        if (null != itemView) {
            itemView.setEnabledCheckBounds(false);
            itemView.setEnabledDoubleFingerZoom(false);
            itemView.setEnabledTranslateAnimation(false);
            itemView.setEnabledReferCanvasEdgeZoom(false);
        }
        // Only the listeners on views found by id are cleared here; listeners on the bound views
        // and the seek bar stay set.
        if (this.applyButton != null) {
            this.applyButton.setOnClickListener(null);
        }

        if (this.cancelButton != null) {
            this.cancelButton.setOnClickListener(null);
        }

        if (this.undoButton != null) {
            this.undoButton.setOnClickListener(null);
        }

        if (this.redoButton != null) {
            this.redoButton.setOnClickListener(null);
        }
        // Hides the undo/redo row and the overlay, which onViewCreated showed.
        ViewUtils.setVisible(this.toolbarRow, false);
        ViewUtils.setVisible(this.overlayView, false);
    }

    @Override
    public void onProgressChanged(SeekBarWithTextView seekBar, int progress, boolean fromUser) {
        // Changes reported with fromUser false are ignored, so setting the bar from code does not
        // write back to the item.
        if (fromUser) {
            if (this.enableEraser) {
                // In eraser mode the brush size is stored only when eraserPreview exists, and no
                // redraw is requested.
                if (this.eraserPreview != null) {
                    // Maps progress 0..100 linearly onto 15..60; for example, progress 50 gives
                    // 0.5 * 45 + 15 = 37.5.
                    float eraserWidth = (float) progress / 100.0F * 45.0F + 15.0F;
                    this.eraserPreview.setEraserWidth(eraserWidth);
                    ImageTattooPresenter imageTattooPresenter = (ImageTattooPresenter) this.presenter;
                    Objects.requireNonNull(imageTattooPresenter);
                    EmojiItem emojiItem = EditorSession.getEmojiItem();
                    if (emojiItem != null) {
                        emojiItem.brushSize = eraserWidth;
                    }
                }
            } else {
                // Inverts the bar: progress 20 gives opacity 80 and alpha 0.8.
                int opacity = 100 - progress;
                float alpha = (float) opacity / 100.0F;
                ImageTattooPresenter imageTattooPresenter = (ImageTattooPresenter) this.presenter;
                Objects.requireNonNull(imageTattooPresenter);
                EmojiItem emojiItem = EditorSession.getEmojiItem();
                if (emojiItem != null) {
                    emojiItem.alpha = alpha;
                    Paint paint = emojiItem.strokePaint;
                    if (paint != null) {
                        // Scales alpha to the paint's 0..255 range, so 0.8 becomes 204.
                        paint.setAlpha((int) (alpha * 255.0F));
                    }

                    ((ImageTattooView) imageTattooPresenter.value).invalidateLayers(1);
                }
            }

        }
    }

    @Override
    public void setUndoVisible(boolean visible) {
        // Toggles the same row that setEraserMode shows only in eraser mode.
        ViewUtils.setVisible(this.toolbarRow, visible);
    }

    @Override
    public boolean isBusy() {
        return this.busy;
    }

    @Override
    public void setBusy(boolean busy) {
        this.busy = busy;
    }

    @Override
    public void setTattooMenuVisible(boolean visible) {
        ViewUtils.setVisible(this.toolbarRow, visible);
        ViewUtils.setVisible(this.overlayView, visible);
    }

    @Override
    public void onReset() {
        // Falls back to opacity mode and disables the Add button.
        this.setEraserMode(false);
        this.mBtnAdd.setEnabled(false);
    }

    @Override
    public void onStartTrackingTouch(SeekBarWithTextView seekBar) {
        // The preview appears only in eraser mode; 0x0 is View.VISIBLE. It is sized by passing the
        // same 100, 45 and 15 that onProgressChanged uses.
        if (this.enableEraser && this.eraserPreview != null) {
            this.eraserPreview.setVisibility(0x0);
            float width = DisplayUtil.scaleAndOffset(seekBar.getProgress(), 100.0F, 45.0F, 15.0F);
            this.eraserPreview.setEraserWidth(width);
        }

    }

    @Override
    public void onStopTrackingTouch(SeekBarWithTextView seekBar) {
        // Hides the preview whatever the mode is, so it never stays visible after a drag.
        ViewUtils.setVisible(this.eraserPreview, false);
    }
}
