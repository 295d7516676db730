/*
 * Builds a horizontal row of frame tiles plus a seek bar, and turns taps and slider drags into
 * calls on the FramePresenter that edits the current collage. onViewCreated creates one tile per
 * entry of the parallel icon and label arrays, highlights the tile at selectedFrameIndex and wires
 * the seek bar. onClick takes a fit path at index 0 and applies a masked square frame at other
 * indices. selectedFrameIndex and zoomScale are shared by the click handler, the seek bar listener
 * and updateSeekBar, and list positions in frameItemLayouts serve as frame indices. Apply and
 * cancel route to onBtnClick, where cancel writes the presenter's saved original values back into
 * EditorSession.
 */
package com.fenneno.collagemaker.fragment.imagefragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.OnClick;

import com.fenneno.collagemaker.view.RippleImageView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import photoeditor.photocollage.fotogrid.photogrid.R;

import unnamed.IImageFrameView;
import unnamed.ViewUtils;
import unnamed.ScaleRange;
import unnamed.StringUtil;
import unnamed.LogFormat;
import unnamed.ImageItem;
import unnamed.EditorSession;
import unnamed.FragmentPresenter;
import unnamed.DensityUtils;
import unnamed.BackgroundItem;
import unnamed.GridContainerItem;
import unnamed.PhotoPrefs;
import unnamed.GridImageItem;
import unnamed.BaseAttachFragment;
import unnamed.FramePresenter;
import unnamed.Logger2;

public class ImageFrameFragment extends BaseAttachFragment implements View.OnClickListener, IImageFrameView {

    /**
     * Parallel to frameLabelIds: entry i of each array forms tile i, so both must keep the same
     * order, and the label array must be at least as long as this one or onViewCreated throws.
     */
    public static final int[] frameIconIds = {R.drawable.kx, R.drawable.l9, R.drawable.l_, R.drawable.la, R.drawable.lb, R.drawable.lc, R.drawable.ld, R.drawable.le, R.drawable.lf, R.drawable.lg, R.drawable.lh, R.drawable.li, R.drawable.lj, R.drawable.lk, R.drawable.ll};

    public static final int frameLabelIds[] = {R.string.e0, R.string.e1, R.string.e7, R.string.e8, R.string.e9, R.string.e_, R.string.ea, R.string.eb, R.string.ec, R.string.ed, R.string.e2, R.string.e3, R.string.e4, R.string.e5, R.string.e6};

    public SeekBar frameSeekBar;
    /**
     * Frame size in the range 0.5 to 1.0, which the seek bar maps onto progress 0 to 20; the
     * default 0.75 gives progress 10.
     */
    public float zoomScale = 0.75f;
    /**
     * Position of the highlighted tile; 0 takes the fit path, and any larger value is a shape
     * index passed to setFrame.
     */
    public int selectedFrameIndex = 0;

    /**
     * Tiles in creation order; onClick finds the tapped tile's index by its position here.
     */
    public List<LinearLayout> frameItemLayouts = new ArrayList<>();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayout frameContainerLayout = (LinearLayout) view.findViewById(R.id.ms);
        ArrayList<View> frameItemViews = new ArrayList<>();
        // Converted once before the loop; at density 2 the 2.5 dp gap between icon and label is 5
        // px.
        int iconMarginTop = DensityUtils.dp2px(mContext, 2.5f);
        int i = 0;
        while (i < frameIconIds.length) {
            final RippleImageView iconImageView = new RippleImageView(mContext, null);
            iconImageView.setScaleType(ImageView.ScaleType.CENTER);
            iconImageView.setImageResource(frameIconIds[i]);
            // Grey is the unselected tint; the selected tile is switched to white below and in
            // onClick.
            iconImageView.setColorFilter(Color.rgb(85, 85, 85));
            TextView labelTextView = new TextView(mContext);
            labelTextView.setGravity(Gravity.CENTER);
            labelTextView.setText(frameLabelIds[i]);
            labelTextView.setTextColor(Color.parseColor("#555555"));
            labelTextView.setTextSize(10);
            LinearLayout frameLayout = new LinearLayout(mContext);
            frameLayout.setOrientation(LinearLayout.VERTICAL);
            frameLayout.setBackgroundResource(R.drawable.y1);
            frameLayout.setGravity(Gravity.CENTER);
            frameLayout.setOnClickListener(this);
            frameLayout.addView(iconImageView);
            frameLayout.addView(labelTextView);
            // Width comes from a dimension resource, and height -1 is MATCH_PARENT so each tile
            // fills the row; the width may be replaced after the loop.
            LinearLayout.LayoutParams frameLayoutParams = new LinearLayout.LayoutParams((int) mActivity.getResources().getDimension(R.dimen.pi), -1);
            frameLayout.setLayoutParams(frameLayoutParams);
            LinearLayout.LayoutParams iconImageViewParams = new LinearLayout.LayoutParams(-2, -2);
            iconImageView.setLayoutParams(iconImageViewParams);
            LinearLayout.LayoutParams iconLabelParams = new LinearLayout.LayoutParams(-2, -2);
            iconLabelParams.topMargin = iconMarginTop;
            labelTextView.setLayoutParams(iconLabelParams);
            frameContainerLayout.addView(frameLayout);
            frameItemLayouts.add(frameLayout);
            frameItemViews.add(frameLayout);
            i++;
        }
        int screenWidth = DensityUtils.getScreenWidth(mContext);
        int frameViewsCount = frameItemViews.size();
        // Number of items that fit on screen, plus half an item so the row looks scrollable
        float visibleItemCount = screenWidth / getResources().getDimensionPixelSize(R.dimen.ph) + 0.5f;
        // The pixel division is integer division before 0.5 is added: 1080 px over 200 px gives
        // 5.5, so 15 tiles qualify and each gets 1080 / 5.5 = 196 px. If fewer tiles exist than
        // fit, the resource width stays.
        if (frameViewsCount >= visibleItemCount) {
            int itemWidth = (int) (screenWidth / visibleItemCount);
            for (View itemView : frameItemViews) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) itemView.getLayoutParams();
                params.width = itemWidth;
                itemView.setLayoutParams(params);
            }
        }

        this.frameSeekBar = (SeekBar) view.findViewById(R.id.mu);
        this.frameSeekBar.setMax(20);
        // Reopening the editor restores the container's current shape and scale instead of the
        // defaults.
        if (gridContainerItem != null) {
            this.selectedFrameIndex = gridContainerItem.maskShapeIndex;
            this.zoomScale = gridContainerItem.maskScale;
        }
        // Inverse of the listener's progress / 40 + 0.5 mapping: a scale of 0.75 gives 10, and 1.0
        // gives the maximum 20.
        int progress = (int) ((this.zoomScale  * 40) - 20);
        this.frameSeekBar.setProgress(progress);
        // A stored index outside 0..14 makes get throw; the catch lets the view finish setup with
        // no tile highlighted.
        try {
            LinearLayout selectedFrameLayout = frameItemLayouts.get(selectedFrameIndex);
            ((ImageView) selectedFrameLayout.getChildAt(0)).setColorFilter(Color.rgb(255, 255, 255));
            ((TextView) selectedFrameLayout.getChildAt(1)).setTextColor(Color.parseColor("#FFFFFF"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs before the listener is attached, so the setProgress inside it triggers no scaling.
        this.updateSeekBar(this.selectedFrameIndex);
        this.frameSeekBar.setOnSeekBarChangeListener(
                new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        Log.e("Progress", "Progress:" + progress);
                        // Programmatic setProgress calls from updateSeekBar report fromUser false
                        // and are ignored, so they don't reapply the frame.
                        if (!fromUser) {
                            return;
                        }
                        if (selectedFrameIndex > 0) {
                            StringUtil.logValue("调整Frame大小：", progress, "TesterLog-Frame");
                            // Progress 0..20 maps to 0.5..1.0; for example 8 gives 0.7. The value
                            // is kept in zoomScale so a later tile tap reuses it.
                            float frameScale = progress * 1.0F / 40.0F + 0.5F;
                            zoomScale = frameScale;
                            ((FramePresenter) mPresenter).setFrame(selectedFrameIndex, frameScale);
                        } else {
                            ScaleRange scaleRange = ((FramePresenter) mPresenter).scaleRange;

                            float targetScale;
                            // Below 45 the scale rises linearly from scaleRange.minScale to 1.0:
                            // with minScale 0.5, progress 18 gives 0.5 + 18 * 0.5 / 45 = 0.7.
                            if (progress < 45) {
                                targetScale = scaleRange.minScale + progress * (1.0F - scaleRange.minScale) / 45.0F;
                            } else {
                                int offset = progress - 50;
                                // Progress around the middle snaps to the original scale
                                if (Math.abs(offset) <= 5) {
                                    targetScale = 1.0F;
                                } else {
                                    // Past the snap zone the scale grows from 1.0 toward maxScale:
                                    // with maxScale 1.9, progress 80 gives offset 30 and 1 + 25 *
                                    // 0.9 / 45 = 1.5. A result within 0.02 of defaultScale snaps
                                    // to it.
                                    targetScale = 1.0F + (offset - 5) * (scaleRange.maxScale - 1.0F) / 45.0F;
                                    if (Math.abs(targetScale - scaleRange.defaultScale) < 0.02F) {
                                        targetScale = scaleRange.defaultScale;
                                    }
                                }
                            }

                            // Nothing is scaled while the session is in position mode 7; an item
                            // still in mode 7 is moved to mode 1 first.
                            if (EditorSession.getPositionMode() != 7) {
                                FramePresenter presenter = ((FramePresenter) mPresenter);
                                if (!presenter.isValid()) {
                                    Logger2.log("ImageFramePresenter", "changeImageZoomIn failed!");
                                } else {
                                    GridImageItem imageItem = presenter.containerItem.getSelectedItem();
                                    if (imageItem != null) {
                                        if (7 == imageItem.positionMode) {
                                            imageItem.positionMode = 1;
                                        }

                                        // Resetting before postScale makes the scale absolute
                                        // rather than compounding across drag events. In mode 2
                                        // the target is divided by computeFullModeScale before it
                                        // is applied.
                                        imageItem.resetTransform();
                                        float scale = targetScale;
                                        if (imageItem.positionMode == 2) {
                                            scale = targetScale / imageItem.computeFullModeScale();
                                        }

                                        imageItem.postScale(scale / 1.0F, imageItem.getCenterX(), imageItem.getCenterY());
                                        presenter.mView.requestRender();
                                    }
                                }
                            }

                            Logger2.log("TesterLog-Fit", "调节Fit缩放拖动条：" + targetScale);
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                        if (selectedFrameIndex > 0) {
                            Logger2.log("TesterLog-Frame", "开始调整Frame大小");
                        } else {
                            Logger2.log("TesterLog-Frame", "开始调整InstaSize");
                        }

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        if (selectedFrameIndex > 0) {
                            Logger2.log("TesterLog-Frame", "结束调整Frame大小");
                        } else {
                            Logger2.log("TesterLog-Frame", "结束调整InstaSize");
                        }
                    }
                }
        );
    }

    @Override
    public Rect computeDisplaySize(int displayWidth, int displayHeight) {
        // Reserves 124 dp at the bottom for this panel; at density 3 the preview rect loses 372 px
        // of height.
        int bottomPanelHeight = DensityUtils.dp2px(mContext, 124.0f);
        return new Rect(0, 0, displayWidth, displayHeight - bottomPanelHeight);
    }

    @Override
    public String getFragmentName() {
        return "ImageFrameFragment";
    }

    @Override
    public int getLayoutId() {
        return R.layout.cu;
    }

    /**
     * Apply confirms through the presenter. Cancel undoes the editor's changes, but only when the
     * presenter is valid and still has a view.
     */
    @OnClick({R.id.eh, R.id.eq})
    public void onBtnClick(View ve) {
        switch (ve.getId()) {
            case R.id.eh:
                ((FramePresenter) mPresenter).confirm();
                return;
            case R.id.eq:
                // Restore the state saved when the frame editor was opened
                FramePresenter presenter = ((FramePresenter) mPresenter);
                if (presenter.isValid() && presenter.mView != null) {
                    // Position mode and ratio are restored first, so the free or grid layout is
                    // rebuilt before the background and frame are reverted.
                    EditorSession.setPositionMode(presenter.positionMode);
                    EditorSession.setRatio(presenter.context, presenter.originalRatio, EditorSession.isSingleMode());
                    if (EditorSession.isFreeMode()) {
                        presenter.mView.updateFreeModeLayout();
                    } else {
                        presenter.mView.updateGridLayout();
                    }
                    GridContainerItem containerItem;
                    // If the background mode changed, the original mode and blur level are written
                    // back and persisted; otherwise only a changed solid color is restored.
                    // updateBackground runs only in the branch that reverted something.
                    if (presenter.originalBackgroundMode != EditorSession.getBackgroundMode()) {
                        int backgroundMode = presenter.originalBackgroundMode;
                        GridContainerItem modeItem = EditorSession.getContainerItem();
                        if (modeItem != null) {
                            BackgroundItem backgroundItem = modeItem.backgroundItem;
                            boolean singleLayout = modeItem.isSingleItem();
                            backgroundItem.backgroundMode = backgroundMode;
                            PhotoPrefs.setBackgroundMode(backgroundItem.context, backgroundMode, singleLayout);
                        }
                        int backgroundLevel = presenter.originalBackgroundLevel;
                        GridContainerItem levelItem = EditorSession.getContainerItem();
                        if (levelItem != null) {
                            levelItem.backgroundItem.blurLevel = backgroundLevel;
                        }
                        containerItem = EditorSession.getContainerItem();
                        if (containerItem != null) {
                            containerItem.updateBackground();
                        }
                    } else {
                        int bgColor = presenter.originalBgColor;
                        GridContainerItem currentItem = presenter.containerItem;
                        if (bgColor != currentItem.backgroundItem.bgColor) {
                            currentItem.setBgColor(bgColor);
                            containerItem = EditorSession.getContainerItem();
                            if (containerItem != null) {
                                containerItem.updateBackground();
                            }
                        }
                    }
                    // setFrame is called only when the shape index or the scale differs from the
                    // original; a missing container compares as index -1 and scale 1.0.
                    int frameIndex = presenter.originalFrameIndex;
                    ImageItem indexItem = EditorSession.getContainerItem();
                    if (frameIndex == (indexItem != null ? indexItem.maskShapeIndex : -1)) {
                        float frameScale = presenter.originalFrameScale;
                        ImageItem scaleItem = EditorSession.getContainerItem();
                        if (frameScale != (scaleItem != null ? scaleItem.maskScale : 1.0F)) {
                            presenter.setFrame(presenter.originalFrameIndex, presenter.originalFrameScale);
                        }
                    } else {
                        presenter.setFrame(presenter.originalFrameIndex, presenter.originalFrameScale);
                    }
                    // The stored pre-frame background is cleared to -1 when no mask shape is
                    // active, and otherwise rewritten from the presenter's saved values.
                    if (!EditorSession.isMaskShapeEnabled()) {
                        PhotoPrefs.saveBackgroundBeforeFrame(presenter.context, -1, -1);
                    } else {
                        PhotoPrefs.saveBackgroundBeforeFrame(presenter.context, presenter.savedFrameBgMode, presenter.savedFrameBgColor);
                    }
                    // Mode 7 images get their position restored against the current screen size
                    // before the fragment removes itself and the preview is redrawn.
                    if (presenter.positionMode == 7) {
                        presenter.restoreImagePosition(ViewUtils.getScreenSize(presenter.context), presenter.positionMode);
                    }
                    presenter.mView.removeFragment(ImageFrameFragment.class);
                    presenter.mView.requestRender();
                }
            default:
                return;
        }
    }

    @Override
    public void onClick(View view) {
        int index = 0;
        // Every tile is repainted, the tapped one white and the rest grey, so one stays
        // highlighted; a view not found in the list leaves selectedFrameIndex unchanged.
        for (Iterator iterator = frameItemLayouts.iterator(); iterator.hasNext(); ++index) {
            LinearLayout itemLayout = (LinearLayout) iterator.next();
            if (itemLayout == view) {
                selectedFrameIndex = index;
                ((ImageView) itemLayout.getChildAt(0)).setColorFilter(Color.rgb(255, 255, 255));
                ((TextView) itemLayout.getChildAt(1)).setTextColor(Color.parseColor("#FFFFFF"));
            } else {
                ((ImageView) itemLayout.getChildAt(0)).setColorFilter(Color.rgb(85, 85, 85));
                ((TextView) itemLayout.getChildAt(1)).setTextColor(Color.parseColor("#555555"));
            }
        }

        if (selectedFrameIndex == 0) {

            FramePresenter presenter = ((FramePresenter) mPresenter);
            Rect displayRect = maxDisplaySize;
            if (presenter.isValid()) {
                float ratio = 1.0F;
                // Outside mode 7 the image returns to mode 1. If a default background mode is
                // stored (not -1), that background is reapplied, along with the saved single-image
                // color when it isn't -1.
                if (presenter.positionMode != 7) {
                    presenter.positionMode = 1;
                    int defaultBackgroundMode = PhotoPrefs.getDefaultBackgroundMode(presenter.context);
                    int bgColor = PhotoPrefs.getSingleImageBgColor(presenter.context);
                    if (defaultBackgroundMode != -1) {
                        presenter.containerItem.setBackgroundOpacity(defaultBackgroundMode);
                        presenter.containerItem.backgroundItem.setBackgroundId(PhotoPrefs.getDefaultBackgroundId(presenter.context), EditorSession.isSingleMode());
                        if (bgColor != -1) {
                            presenter.containerItem.setBgColor(bgColor);
                        }

                        presenter.containerItem.backgroundItem.refresh();
                    }
                }

                presenter.updatePositionMode(presenter.positionMode);
                PhotoPrefs.setImagePositionMode(presenter.context, presenter.positionMode);
                // Mode 7 uses the image's own aspect: 4000 x 3000 gives 1.333, and a 90 or 270
                // degree rotation inverts it to 0.75. Other modes restore the original ratio.
                if (presenter.positionMode == 7) {
                    GridImageItem imageItem = EditorSession.getSelectedImageItem();
                    if (imageItem instanceof GridImageItem) {
                        ratio = (float) imageItem.orgImageWidth  / (float) imageItem.orgImageHeight ;
                        if (imageItem.rotation % 180.0F != 0.0F) {
                            ratio = 1.0F / ratio;
                        }
                    }
                } else {
                    ratio = presenter.originalRatio;
                    EditorSession.setRatio(presenter.context, ratio, EditorSession.isSingleMode());
                }

                // The crop rect is computed from maxDisplaySize, the chosen ratio and 30 dp, then
                // applied through cropHelper before redrawing.
                Rect ratioRect = ViewUtils.computeRatioRect(displayRect, ratio, DensityUtils.dp2px(presenter.context, 30.0F));
                presenter.cropHelper.apply(ratioRect);
                presenter.mView.requestRender();
            }
        } else {
            FramePresenter presenter = ((FramePresenter) mPresenter);
            Rect displayRect = maxDisplaySize;
            int frameIndex = selectedFrameIndex;
            float frameScale = zoomScale;
            // Frames need the display size and the crop helper; without them a tap only updates
            // the highlight and the seek bar. Every frame forces a 1:1 ratio.
            if (displayRect != null && presenter.cropHelper != null) {
                EditorSession.setRatio(presenter.context, 1.0F, EditorSession.isSingleMode());
                Rect squareRect = ViewUtils.computeRatioRect(displayRect, 1.0F, DensityUtils.dp2px(presenter.context, 30.0F));
                // An image in mode 7 is switched to mode 1 and its transform reset before the
                // square crop is applied.
                if (presenter.containerItem.getPositionMode() == 7) {
                    PhotoPrefs.setImagePositionMode(presenter.context, 1);
                    presenter.containerItem.setSelectedType(1);
                    presenter.containerItem.getSelectedItem().resetTransform();
                }

                // The pre-frame background is saved only while no mask is active yet, so switching
                // between frames doesn't overwrite it with the white background set below.
                if (!presenter.containerItem.maskShapeEnabled) {
                    Context context = presenter.context;
                    BackgroundItem backgroundItem = presenter.containerItem.backgroundItem;
                    PhotoPrefs.saveBackgroundBeforeFrame(context, backgroundItem.backgroundMode, backgroundItem.bgColor);
                }

                presenter.containerItem.maskShapeEnabled = true;
                presenter.containerItem.setBgColor(-1);
                presenter.cropHelper.apply(squareRect);
                presenter.setFrame(frameIndex, frameScale);
                presenter.containerItem.setBackgroundOpacity(4);
                GridImageItem imageItem = EditorSession.getSelectedImageItem();
                if (imageItem instanceof GridImageItem) {
                    // Zoom is measured relative to the fit scale, so scale 1.2 against a fit of
                    // 0.8 gives 1.5. It is stored with the full-mode scale in scaleRange, which
                    // the seek bar's fit mapping reads its limits from.
                    float currentScale = (float) (imageItem.getScale() / imageItem.computeFitScale());
                    presenter.scaleRange.update(currentScale, imageItem.computeFullModeScale());
                }

                BackgroundItem backgroundItem = presenter.containerItem.backgroundItem;
                boolean singleMode = EditorSession.isSingleMode();
                backgroundItem.backgroundId = "White";
                PhotoPrefs.setBackgroundId(backgroundItem.context, "White", singleMode);
                presenter.mView.updateDisplayMode(3);
            }
        }

        this.updateSeekBar(this.selectedFrameIndex);
        Logger2.log("TesterLog-Frame", this.selectedFrameIndex > 0 ? LogFormat.newBuilder("选择Frame类型：").append(this.selectedFrameIndex).toString() : "关闭Frame");
    }


    @Override
    public void updateDisplayMode(int mode) {
        if (toolsMenuLayout != null) {
            toolsMenuLayout.updateTitle(mode);
        }
    }

    @Override
    public FragmentPresenter createPresenter() {
        return new FramePresenter();
    }

    public void updateSeekBar(int selectedFrameIndex) {
        // Hidden in single free mode whatever is selected; otherwise shown only for frame indices,
        // where the max is reset to 20 and the progress is set from zoomScale.
        if (EditorSession.isSingleMode() && EditorSession.isFreeMode()) {
            this.frameSeekBar.setVisibility(View.INVISIBLE);
            return;
        }

        if (selectedFrameIndex > 0) {
            this.frameSeekBar.setVisibility(View.VISIBLE);
            this.frameSeekBar.setMax(20);
            int seekBarProgress = (int)((this.zoomScale * 40) - 20);
            this.frameSeekBar.setProgress(seekBarProgress);
        } else {
            this.frameSeekBar.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        // onViewCreated appends tiles to this list; clearing it stops a recreated view from
        // finding stale tiles at the frame indices.
        frameItemLayouts.clear();
        super.onDestroyView();
    }

}
