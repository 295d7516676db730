/*
 * Lets the user brush over the session's custom sticker, with two tabs that switch the sticker
 * item's eraseMode on or off. onViewCreated reads the CustomStickerItem from EditorSession and
 * closes the fragment if there is none. Otherwise it adjusts the ItemView's gestures, wires the
 * tabs and the activity's undo/redo bar, and seeds the brush width from the seek bar. Undo and
 * redo move BrushStroke objects between item.strokes and item.redoStrokes, then redraw and request
 * a render. onDestroyView reverses the gesture and bar changes and calls saveState on the item.
 */
package com.fenneno.collagemaker.fragment.imagefragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.OnClick;

import com.fenneno.collagemaker.activity.EditActivity;
import com.fenneno.collagemaker.item.graphicsitems.ItemView;
import com.fenneno.collagemaker.view.EraserPreView;
import com.fenneno.collagemaker.view.SeekBarWithTextView;

import java.util.ArrayList;
import java.util.List;

import photoeditor.photocollage.fotogrid.photogrid.R;

import unnamed.BrushStroke;
import unnamed.CustomStickerEraserPresenter;
import unnamed.ViewUtils;
import unnamed.CustomStickerEraserView;
import unnamed.DisplayUtil;
import unnamed.EditorSession;
import unnamed.CustomStickerItem;
import unnamed.FragmentPresenter;
import unnamed.AppUtils;
import unnamed.DensityUtils;
import unnamed.BasePresenter;
import unnamed.BaseAttachFragment;
import unnamed.Logger2;

public class ImageCustomStickerEraserFragment extends BaseAttachFragment implements CustomStickerEraserView, SeekBarWithTextView.OnSeekBarChangeListener, View.OnClickListener {
    /**
     * Holds the tab containers in the order added (f6, then eo); selectTab walks every entry, so a
     * tab missing from this list is never highlighted.
     */
    public ArrayList<LinearLayout> tabLayouts = new ArrayList<>();
    /**
     * Belongs to the activity, not this fragment's layout. It stays null if the lookup in
     * onViewCreated fails before assignment, which is why onDestroyView checks it.
     */
    public View undoLayout;
    /**
     * Activity-level preview of the brush size. Every seek bar callback checks it for null before
     * use.
     */
    public EraserPreView eraserPreview;


    @Override
    public int getLayoutId() {
        return R.layout.cj;
    }

    @Override
    public FragmentPresenter createPresenter() {
        return new CustomStickerEraserPresenter();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        CustomStickerItem customStickerItem = EditorSession.getCustomStickerItem();
        // Returning here skips all setup. onDestroyView still runs later, but its own null check
        // on the item keeps it from saving state.
        if (customStickerItem == null) {
            closeFragment(this.getClass());
            AppUtils.reportException(new IllegalStateException("CustomStickerItem is null!!"));
            return;
        }

        ItemView itemView = getItemView();
        // While erasing, rotation is blocked, the item is unfrozen and two-finger zoom is on.
        // onDestroyView undoes this and refreezes only when EditorSession reports the item view as
        // frozen.
        if (itemView != null) {
            itemView.setDisableRotate(true);
            itemView.setFreezed(false);
            itemView.setEnabledDoubleFingerZoom(true);
        }

        // Tabs must be added before selectTab, which only recolours what is in tabLayouts.
        // selectTab changes appearance only; eraseMode is set solely by tab clicks.
        tabLayouts.add((LinearLayout) view.findViewById(R.id.f6));
        tabLayouts.add((LinearLayout) view.findViewById(R.id.eo));
        selectTab(R.id.f6);

        // Any exception while wiring the activity's undo bar (for example a missing view) is
        // logged, and the rest of the setup still runs.
        if (isAdded() && mActivity != null) {
            try {
                undoLayout = mActivity.findViewById(R.id.k6);
                undoLayout.findViewById(R.id.k5).setOnClickListener(this);
                undoLayout.findViewById(R.id.k3).setOnClickListener(this);
                undoLayout.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                Logger2.info("ImageCustomStickerEraserFragment", "showUndoLayout e = " + e);
                e.printStackTrace();
            }
        }

        eraserPreview = mActivity.findViewById(R.id.a50);
        SeekBarWithTextView seekBar = view.findViewById(R.id.ld);
        seekBar.setOnSeekBarChangeListener(this);
        // Width maps progress 0..100 linearly onto 5..25. For example 5 + 20 * (50 / 100) = 15,
        // which becomes the starting strokeWidthBase.
        int seekingProgress = 50;
        seekBar.setSeekBarCurrent(seekingProgress);
        customStickerItem.strokeWidthBase = 5 + 20 * (seekingProgress / 100.0f);
    }

    @Override
    public String getPageName() {
        return "ImageCustomStickerEraserFragment";
    }

    @Override
    public void onProgressChanged(SeekBarWithTextView seekBar, int progress, boolean fromUser) {
        CustomStickerItem customStickerItem = EditorSession.getCustomStickerItem();
        // Only user drags change the width, and only while the item is adjusting. The preview
        // receives the value converted by dp2px, while strokeWidthBase keeps the unconverted
        // value.
        if (customStickerItem != null && fromUser && customStickerItem.adjusting && eraserPreview != null) {
            float eraserWidth = DisplayUtil.scaleProgress(seekBar.getProgress(), 100f, 20f, 5f);
            eraserPreview.setEraserWidth(DensityUtils.dp2px(mContext, eraserWidth));
            customStickerItem.strokeWidthBase = eraserWidth;
            requestRender(1);
        }
    }

    @Override
    public void onDestroyView() {
        CustomStickerItem customStickerItem;
        super.onDestroyView();
        // Teardown order: adjusting is turned off and the state saved before the render request,
        // so the render sees the final state. The activity's bottom menu and top bar are then
        // re-enabled.
        customStickerItem = EditorSession.getCustomStickerItem();
        if (customStickerItem != null) {
            customStickerItem.setAdjusting(false);
            customStickerItem.saveState();
            requestRender(1);
            if (mActivity instanceof EditActivity) {
                ((EditActivity) mActivity).setBottomMenuEnabled(true);
                ((EditActivity) mActivity).setTopBarEnabled(true);
            }
        }

        // The undo bar outlives this fragment, so its listeners are detached and the bar is hidden
        // to stop clicks from reaching a destroyed fragment.
        if (undoLayout != null) {
            undoLayout.findViewById(R.id.k5).setOnClickListener(null);
            undoLayout.findViewById(R.id.k3).setOnClickListener(null);
            undoLayout.setVisibility(View.GONE);
        }

        ItemView itemView = getItemView();
        if (itemView != null) {
            itemView.setDisableRotate(false);
            itemView.setEnabledDoubleFingerZoom(false);
            if (EditorSession.isItemViewFrozen()) {
                itemView.setFreezed(true);
            }
        }

    }

    @OnClick
    @Override
    public void onClick(View v) {
        // Clicks on ids eh, f6 and eo arrive through the ViewBinding class. Clicks on k5 and k3
        // arrive through the listeners set on the activity's undo bar.
        switch (v.getId()) {
            case R.id.eh:
                this.closeFragment(this.getClass());
                break;
            case R.id.f6:
                selectTab(R.id.f6);
                CustomStickerItem customCutoutItem = EditorSession.getCustomStickerItem();
                if (customCutoutItem != null) {
                    customCutoutItem.eraseMode = true;
                }
                break;
            case R.id.eo:
                selectTab(R.id.eo);
                CustomStickerItem customCutoutItem1 = EditorSession.getCustomStickerItem();
                if (customCutoutItem1 != null) {
                    customCutoutItem1.eraseMode = false;

                }
                break;
            case R.id.k5: {
                // Undo: move the last drawn stroke to the redo list
                BasePresenter presenter = (CustomStickerEraserPresenter) mPresenter;
                CustomStickerItem item = EditorSession.getCustomStickerItem();
                if (item != null) {
                    List<BrushStroke> strokes = item.strokes;
                    if (strokes != null && strokes.size() > 0) {
                        // Both lists act as stacks taken from the end. Strokes [a,b,c] become
                        // [a,b] with redo [c] after undo, and redo restores [a,b,c]. Undo redraws
                        // only when a stroke was removed; redo always redraws.
                        BrushStroke stroke = strokes.remove(strokes.size() - 1);
                        List<BrushStroke> removedStrokes = item.redoStrokes;
                        if (removedStrokes != null) {
                            removedStrokes.add(stroke);
                        }
                        item.drawStrokes();
                    }
                    ((CustomStickerEraserView) presenter.mView).requestRender(1);
                }
                break;
            }
            case R.id.k3: {
                // Redo: move the last undone stroke back to the drawn strokes
                BasePresenter presenter = (CustomStickerEraserPresenter) mPresenter;
                CustomStickerItem item = EditorSession.getCustomStickerItem();
                if (item != null) {
                    List<BrushStroke> removedStrokes = item.redoStrokes;
                    if (removedStrokes != null && removedStrokes.size() > 0) {
                        BrushStroke stroke = removedStrokes.remove(removedStrokes.size() - 1);
                        item.strokes.add(stroke);
                    }
                    item.drawStrokes();
                    ((CustomStickerEraserView) presenter.mView).requestRender(1);
                }
                break;
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBarWithTextView seekBar) {
        CustomStickerItem itemView = EditorSession.getCustomStickerItem();
        if (itemView != null) {
            if (itemView.adjusting && eraserPreview != null) {
                eraserPreview.setVisibility(View.VISIBLE);
                // Same 5..25 mapping as onViewCreated, converted to pixels. Progress 50 gives
                // dp2px(15).
                float eraserWidth = DensityUtils.dp2px(mContext, seekBar.getProgress() / 100.0f * 20.0f + 5.0f);
                eraserPreview.setEraserWidth(eraserWidth);
            }
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBarWithTextView seekBar) {
        ViewUtils.setVisible(eraserPreview, false);
    }

    @Override
    public Rect computeDisplaySize(int displayW, int displayH) {
        // Leaves 180 dp at the bottom for this panel. If dp2px maps 180 dp to 540 px, a 2000 px
        // tall display yields a 1460 px tall rect.
        return new Rect(0, 0, displayW, displayH - DensityUtils.dp2px(mContext, 180.0f));
    }

    /**
     * Each tab container is expected to hold a selectable view at child 0 and a TextView at child
     * 1. The matching tab gets colour bu, and every other tab gets t5.
     */
    public final void selectTab(int id) {
        for (LinearLayout tabLayout : tabLayouts) {
            tabLayout.getChildAt(0).setSelected(tabLayout.getId() == id);
            ((TextView) tabLayout.getChildAt(1)).setTextColor(mContext.getResources().getColor(tabLayout.getId() == id ? R.color.bu : R.color.t5));
        }
    }
}
