/*
 * Runs a photo cutout screen for the selected grid image: it copies that image's bitmap into a
 * CutoutEditorView along with same-sized paint, preview and mask layers, then lets the user brush,
 * erase, feather and pick shapes. onViewCreated looks up views that belong to the host activity
 * and registers this fragment as their click and seek-bar listener. The framework calls
 * onViewCreated before onActivityCreated, so editorView is already assigned when onActivityCreated
 * fills it. Next loads a cutout bitmap off the main thread and hands it to CutoutResultConsumer.
 * Confirm saves a PNG through BrushSaver, which reports back to onFinishSavedBrush. EventBus
 * events keep the undo, redo and saved state in step, and onDestroyView and onDestroy hand the
 * shared views and the grid back.
 */
package com.fenneno.collagemaker.fragment.imagefragment;

import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenneno.collagemaker.item.editorview.CutoutEditorView;
import com.fenneno.collagemaker.view.EraserPreView;
import com.fenneno.collagemaker.view.NewFeatureHintView;
import com.fenneno.collagemaker.view.XSeekBarWithTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.schedulers.Schedulers;

import photoeditor.photocollage.fotogrid.photogrid.R;

import unnamed.ViewUtils;
import unnamed.DirtyEvent;
import unnamed.DisplayUtil;
import unnamed.RefreshEvent;
import unnamed.EditorSession;
import unnamed.HintClickAction;
import unnamed.SpaceItemDecoration;
import unnamed.CutoutResultConsumer;
import unnamed.BackgroundTaskRunner;
import unnamed.CutoutBitmapLoader;
import unnamed.BrushSaver;
import unnamed.ImageCutoutPresenter;
import unnamed.AppUtils;
import unnamed.DensityUtils;
import unnamed.RefreshEvent2;
import unnamed.AppHelper;
import unnamed.ActionGate;
import unnamed.BitmapUtils;
import unnamed.RecyclerItemClickHelper;
import unnamed.FragmentFactory;
import unnamed.FileUtils;
import unnamed.DefaultFragment;
import unnamed.PhotoPrefs;
import unnamed.PhotoGridManager;
import unnamed.ImageCutoutView;
import unnamed.GridImageItem;
import unnamed.PhotoGridPresenter;
import unnamed.BaseAttachFragment;
import unnamed.ShapeAdapter;
import unnamed.Logger2;

public class ImageCutoutFragment extends BaseAttachFragment
        implements ImageCutoutView, View.OnClickListener, XSeekBarWithTextView.ProgressChangeListener,
        XSeekBarWithTextView.ModeChangeListener, XSeekBarWithTextView.SwitchClickListener,
        BrushSaver.SaveListener {
    public static final int DEFAULT_VALUE = 0;
    private static final String TAG = "ImageCutoutFragment";
    /**
     * Tab highlighted by onViewCreated; it is the same id that mBtnCutout is bound to, so the
     * cutout tab starts selected.
     */
    private static final int DEFAULT_TAB = R.id.ey;
    /**
     * These views come from the activity layout, not this fragment's, so they outlive the
     * fragment; onDestroyView unhooks their listeners and hides them.
     */
    public View headerView;
    public AppCompatImageView cancelButton;
    public View nextButton;
    public AppCompatImageView confirmButton;
    public AppCompatImageView toggleIcon;
    public AppCompatImageView undoButton;
    public AppCompatImageView redoButton;
    public EraserPreView eraserPreview;
    public XSeekBarWithTextView seekBar;
    public NewFeatureHintView newFeatureHintView;

    /**
     * Bound from this fragment's layout; together with mBtnShape it fills toolButtons for tab
     * tinting.
     */
    @BindView(R.id.ey)
    public LinearLayout mBtnCutout;
    @BindView(R.id.gf)
    public LinearLayout mBtnShape;
    @BindView(R.id.qi)
    public RecyclerView mRecyclerView;

    /**
     * Both containers are shown only while tab R.id.ey is selected (see selectTab and
     * resetBottomBar).
     */
    public View shapeOptionsContainer;
    public View seekBarContainer;
    public CutoutEditorView editorView;
    public ShapeAdapter toolAdapter;

    /**
     * Last shape index sent to editorView; a repeated tap on the same item is not sent again.
     */
    public int shapeIndex;
    /**
     * Brush slider value in the seek bar's 1..100 range; it is mapped to a width through
     * DisplayUtil.mapProgress before it reaches the editor.
     */
    public int progressSize = 50;
    /**
     * Feather slider value, passed unchanged to editorView.feather.
     */
    public int progressFeather = 18;
    /**
     * Id of the highlighted tab; resetBottomBar reads it to pick editor mode 1 for R.id.gf and 0
     * otherwise.
     */
    public int selectedTab;
    public int seekBarMode;

    /**
     * Set when a RefreshEvent2 asks for the hint; selectTab(R.id.ey) shows the hint only if this
     * is true.
     */
    public boolean featureHintPending;
    /**
     * True once Next starts the background step; it is saved across recreation, and onDestroy
     * leaves the grid untouched while it is set.
     */
    public boolean addBackground;
    /**
     * Toggled by the seek bar's switch; resetBottomBar hides the mode switch while it is true.
     */
    public boolean eraserMode;
    public boolean fromNewFunctionGuide;
    /**
     * Records whether the background view was visible on entry, so onDestroy can show it again.
     */
    public boolean showBackgroundView;
    /**
     * Mirrors setControlsEnabled; shape taps are ignored while it is false.
     */
    public boolean controlsEnabled;
    /**
     * True after a successful save or a DirtyEvent reporting a saved state; while true, the
     * confirm button does not save again.
     */
    public boolean brushSaved;

    public ArrayList<LinearLayout> toolButtons = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.cl;
    }

    @Override
    public PhotoGridPresenter createPresenter() {
        return new ImageCutoutPresenter();
    }

    @Override
    public String getFragmentTag() {
        return "ImageCutoutFragment";
    }

    @Override
    public boolean hasStatusPanel() {
        return false;
    }

    @Override
    public boolean needsStatusBarOffset() {
        return false;
    }

    @Override
    public Rect computeDisplaySize(int i, int i2) {
        // Reserves 145dp plus the status bar height from the available height; e.g. 1080x2000 px
        // at density 3 with a 72 px status bar gives 1080 x (2000 - 435 - 72) = 1080x1493.
        return new Rect(0, 0, i, i2 - DensityUtils.dp2px(context, 145.0F) - ViewUtils.getStatusBarHeight(context));
    }

    @Override
    public float getScaleFactor() {
        // An empty size gives a neutral factor of 1; otherwise width is divided by height minus
        // twice dimen p_, e.g. 1080 / (1493 - 2*50) ≈ 0.775.
        if (maxDisplaySize.isEmpty()) {
            return 1.0f;
        } else {
            return maxDisplaySize.width()
                    / (maxDisplaySize.height() - context.getResources().getDimensionPixelSize(R.dimen.p_) * 2f);
        }
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        if (!isEditActivityReady()) {
            return;
        }
        // If the background step is already attached, both fragments are removed instead of
        // rebuilding the editor.
        if (AppHelper.isFragmentAdded(activity, ImageCutoutBgFragment.class)) {
            removeFragment(ImageCutoutBgFragment.class);
            removeFragment(ImageCutoutFragment.class);
        } else {
            Bitmap orgBmp = null;
            Matrix imageMatrix = null;
            // Clears rotation, flips and the adjust matrix so the editor receives the image
            // upright; a single-image session also switches the item to position mode 1.
            GridImageItem gridImageItem = EditorSession.getSelectedImageItem();
            if (gridImageItem != null) {
                orgBmp = gridImageItem.getSourceBitmap();
                imageMatrix = gridImageItem.matrix;
                // Kept for onDestroy, which scales and centres the photo back with applyScaleAndCenter.
                gridImageItem.updateOffsets();
                if (EditorSession.isSingleImage()) {
                    gridImageItem.positionMode = 1;
                }
                gridImageItem.angle = 0.0f;
                gridImageItem.flipHorizontal = false;
                gridImageItem.flipVertical = false;
                gridImageItem.refresh();
                gridImageItem.adjustMatrix.reset();
            }
            // All three are needed to build the editor; without them the state is logged and the
            // fragment removes itself.
            if (displayRect != null && orgBmp != null && imageMatrix != null) {
                ViewUtils.setVisible(editorView, true);
                editorView.setViewWidth(displayRect.width());
                editorView.setViewHeight(displayRect.height());
                // Copy the source bitmap and create the working layers with their canvases
                if (BitmapUtils.isValid(orgBmp)) {
                    boolean created = true;
                    try {
                        // Every layer is an ARGB_8888 bitmap at 4 bytes per pixel, e.g. 3000x4000
                        // costs 48 MB per layer, about 192 MB for the four, so an OutOfMemoryError
                        // is expected here.
                        editorView.orgBitmap = Bitmap.createBitmap(orgBmp.getWidth(), orgBmp.getHeight(),
                                Bitmap.Config.ARGB_8888);
                        editorView.checkerBitmap = BitmapUtils.decodeSampledResource(editorView.context, R.drawable.cb,
                                orgBmp.getWidth(), orgBmp.getHeight());
                        new Canvas(editorView.orgBitmap).drawBitmap(orgBmp, 0.0F, 0.0F, null);
                        editorView.bitmapRect.set(0, 0, editorView.orgBitmap.getWidth(), editorView.orgBitmap.getHeight());
                        editorView.bitmapWidth = editorView.orgBitmap.getWidth();
                        int height = editorView.orgBitmap.getHeight();
                        editorView.bitmapHeight = height;
                        int width = editorView.bitmapWidth;
                        editorView.originWidth = width;
                        editorView.originHeight = height;
                        editorView.paintBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                        editorView.previewBitmap = Bitmap.createBitmap(editorView.bitmapWidth, editorView.bitmapHeight,
                                Bitmap.Config.ARGB_8888);
                        editorView.maskBitmap = Bitmap.createBitmap(editorView.bitmapWidth, editorView.bitmapHeight,
                                Bitmap.Config.ARGB_8888);
                    } catch (OutOfMemoryError e) {
                        // On OOM, created stays false, so the canvases and scales are not set up,
                        // while mode, matrix and layout are still applied below.
                        System.gc();
                        Logger2.log("CutoutEditorView", "OOM occurred when setOrgBitmap, return");
                        created = false;
                    }
                    if (created) {
                        editorView.paintCanvas = new Canvas(editorView.paintBitmap);
                        // Adds flags 3, anti-alias (1) plus bitmap filtering (2), to every draw on
                        // the paint and preview canvases; the mask canvas gets no such filter.
                        editorView.paintCanvas.setDrawFilter(new PaintFlagsDrawFilter(0, 3));
                        editorView.previewCanvas = new Canvas(editorView.previewBitmap);
                        editorView.previewCanvas.setDrawFilter(new PaintFlagsDrawFilter(0, 3));
                        editorView.maskCanvas = new Canvas(editorView.maskBitmap);
                        // Fit-to-view scale, e.g. view 1080x1493 with a 3000x4000 bitmap gives
                        // min(0.36, 0.373) = 0.36.
                        editorView.currentScale = editorView.baseScale = Math.min(
                                editorView.viewWidth * 1.0F / editorView.bitmapWidth,
                                editorView.viewHeight * 1.0F / editorView.bitmapHeight);
                    }
                }
                editorView.setEraserMode(eraserMode);
                editorView.setImageOrgMatrix(imageMatrix);
                // Mode 0 matches the default tab; the grid items are then frozen, the overlay
                // hidden and the views re-laid out and redrawn.
                applyEditorMode(0);
                setItemFreezed(true);
                setOverlayVisible(false);
                refreshLayout();
                invalidateViews();
            } else {
                Logger2.log("ImageCutoutFragment", "onActivityCreated, orgBmp = " + orgBmp + ", imageMatrix = " + imageMatrix);
                removeFragment(ImageCutoutFragment.class);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Without a ready edit activity the fragment removes itself through FragmentFactory, and
        // only when activity is non-null.
        if (!isEditActivityReady()) {
            if (activity != null) {
                FragmentFactory.removeFragment(activity, ImageCutoutFragment.class);
            }
            return;
        }
        // Restores slider values after recreation, with the same defaults as the field
        // initialisers (50 and 18).
        if (bundle != null) {
            addBackground = bundle.getBoolean("mAddBg");
            progressSize = bundle.getInt("mProgressSize", 50);
            progressFeather = bundle.getInt("mProgressFeather", 18);
        }
        Bundle arguments = getArguments();
        // Any STORE_AUTOSHOW_NAME argument marks entry from the new-function guide; only its
        // presence is checked.
        if (arguments != null && arguments.getString("STORE_AUTOSHOW_NAME") != null) {
            fromNewFunctionGuide = true;
        }
        showBackgroundView = ViewUtils.isVisible(getBackgroundView());
        toolAdapter = new ShapeAdapter(context);
        mRecyclerView.setAdapter(toolAdapter);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtils.dp2px(context, 5.0F), true));
        // Orientation 0 is horizontal, not reversed.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, 0, false));
        RecyclerItemClickHelper.attach(mRecyclerView).listener = shapeSelectListener;
        // These lookups expect the host layout to contain the ids; confirmButton, toggleIcon,
        // undoButton and redoButton are used below without a null check.
        headerView = this.activity.findViewById(R.id.j7);
        cancelButton = (AppCompatImageView) this.activity.findViewById(R.id.f0);
        nextButton = this.activity.findViewById(R.id.ez);
        toggleIcon = (AppCompatImageView) this.activity.findViewById(R.id.qb);
        confirmButton = this.activity.findViewById(R.id.ga);
        shapeOptionsContainer = this.activity.findViewById(R.id.sh);
        undoButton = this.activity.findViewById(R.id.gw);
        redoButton = this.activity.findViewById(R.id.gv);
        editorView = (CutoutEditorView) this.activity.findViewById(R.id.j8);
        eraserPreview = (EraserPreView) this.activity.findViewById(R.id.a50);
        confirmButton.setImageResource(R.drawable.mm);
        toggleIcon.setImageResource(R.drawable.p8);
        ViewUtils.setVisible(headerView, true);
        ViewUtils.setVisible(confirmButton, true);
        if (confirmButton != null) {
            confirmButton.setOnClickListener(this);
        }
        if (cancelButton != null) {
            cancelButton.setOnClickListener(this);
        }
        if (nextButton != null) {
            nextButton.setOnClickListener(this);
        }
        if (undoButton != null) {
            undoButton.setOnClickListener(this);
        }
        ViewUtils.setVisible(shapeOptionsContainer, true);
        if (redoButton != null) {
            redoButton.setOnClickListener(this);
        }
        // Order matters only for tinting; selectTab reads child 0 of each as the icon and child 1
        // as the label.
        toolButtons.addAll(Arrays.asList(new LinearLayout[]{
                mBtnCutout, mBtnShape
        }));
        eraserPreview = (EraserPreView) activity.findViewById(R.id.a50);
        seekBarContainer = activity.findViewById(R.id.sf);
        seekBar = (XSeekBarWithTextView) activity.findViewById(R.id.ks);
        ViewUtils.setVisible(seekBarContainer, true);
        ((FrameLayout.LayoutParams) seekBarContainer.getLayoutParams()).bottomMargin = DensityUtils.dp2px(activity, 65.0F);
        // Range 1..100 keeps the brush size from reaching 0; onDestroyView restores 0..100 for the
        // next user of this shared seek bar.
        seekBar.setModeTitles(R.string.ox, R.string.c3);
        ViewUtils.setVisible(seekBar.modeIcon, true);
        seekBar.modeIcon.setImageResource(R.drawable.gw);
        seekBar.modeIcon.setBackgroundResource(R.drawable.eq);
        seekBar.setRange(1, 100);
        seekBar.setSeekBarCurrent(progressSize);
        // The seek bar is shared and outlives the fragment, so the contains checks prevent double
        // registration; onDestroyView removes all three listeners.
        if (!seekBar.progressListeners.contains(this)) {
            seekBar.progressListeners.add(this);
        }
        if (!seekBar.modeListeners.contains(this)) {
            seekBar.modeListeners.add(this);
        }
        if (!seekBar.switchListeners.contains(this)) {
            seekBar.switchListeners.add(this);
        }
        selectTab(DEFAULT_TAB);
        // The hint is built only while pref New_Feature_3 is false: layout b2 is inflated into the
        // hint view's parent, anchored top-end with a 40dp margin on the end side (the left margin
        // under RTL), and left GONE with a prepared 1 s bob of 0 to 5dp to 0 that repeats forever;
        // setFeatureHintVisible shows it and starts the animation.
        if (!PhotoPrefs.getPrefs(context).getBoolean("New_Feature_3", false)) {
            newFeatureHintView = (NewFeatureHintView) activity.findViewById(R.id.a_z);
            ((FrameLayout.LayoutParams) newFeatureHintView.getLayoutParams()).gravity = 0;
            int topMargin = DensityUtils.dp2px(context, 40.0F);
            NewFeatureHintView hintView = newFeatureHintView;
            String hintText = getResources().getString(R.string.jk);
            hintView.layoutResId = R.layout.b2;
            hintView.prefKey = "New_Feature_3";
            boolean alreadyShown;
            if (TextUtils.isEmpty("New_Feature_3")) {
                alreadyShown = false;
            } else {
                alreadyShown = PhotoPrefs.getPrefs(hintView.getContext()).getBoolean(hintView.prefKey, false);
            }
            // dismissed mirrors the pref, and setFeatureHintVisible skips the hint while it is
            // true.
            hintView.dismissed = alreadyShown;
            if (!alreadyShown) {
                ViewGroup parent = (ViewGroup) hintView.getParent();
                hintView.hintTarget = LayoutInflater.from(hintView.getContext()).inflate(hintView.layoutResId, parent, false);
                hintView.hintTarget.setOnClickListener(new HintClickAction(hintView, 1));
                hintView.container = (ViewGroup) hintView.hintTarget.findViewById(R.id.tq);
                ImageView arrowView = (ImageView) hintView.hintTarget.findViewById(R.id.od);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) hintView.container.getLayoutParams();
                layoutParams.gravity = Gravity.TOP | Gravity.END;
                layoutParams.topMargin = topMargin;
                if (DensityUtils.isRtl(hintView.hintTarget.getContext())) {
                    layoutParams.leftMargin = topMargin;
                } else {
                    layoutParams.rightMargin = topMargin;
                }
                hintView.container.setLayoutParams(layoutParams);
                FrameLayout.LayoutParams arrowParams = (FrameLayout.LayoutParams) arrowView.getLayoutParams();
                arrowParams.gravity = Gravity.TOP | Gravity.END;
                arrowView.setLayoutParams(arrowParams);
                TextView textView = (TextView) hintView.hintTarget.findViewById(R.id.oe);
                if (textView != null) {
                    textView.setText(hintText);
                }
                parent.addView(hintView.hintTarget);
                hintView.animator = ObjectAnimator.ofFloat(hintView.hintTarget, "translationY",
                        0.0F, DensityUtils.dp2px(hintView.getContext(), 5.0F), 0.0F);
                hintView.animator.setInterpolator(new AccelerateDecelerateInterpolator());
                hintView.animator.setDuration(1000L);
                hintView.animator.setRepeatCount(ObjectAnimator.INFINITE);
                hintView.hintTarget.setVisibility(View.GONE);
            }
            // Posted to run later on the main thread, after this view setup finishes.
            confirmButton.post(new BackgroundTaskRunner(this, 0));
        }
        // Undo and redo start disabled until a RefreshEvent reports history.
        setControlsEnabled(true);
        undoButton.setEnabled(false);
        redoButton.setEnabled(false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After Next (addBackground) the grid is left as the cutout set it; otherwise the canvas
        // size, the redraw, the background view and the photo's scale and centre are restored.
        if (!isEditActivityReady() || addBackground) {
            return;
        }
        restoreLayout();
        refreshEditView();
        if (showBackgroundView) {
            showBackgroundView();
        }
        GridImageItem gridImageItem = EditorSession.getSelectedImageItem();
        if (gridImageItem != null) {
            gridImageItem.applyScaleAndCenter();
        }
        // Sets the target zoom to 0.1 and display mode 1 when leaving the cutout.
        PhotoPrefs.setTargetZoomScale(context, 0.1f);
        EditorSession.setDisplayMode(1);
    }

    @Override
    public void onSwitchClicked() {
        // Flips eraserMode, forwards it to the editor and re-applies progressSize to the slider.
        boolean z = !this.eraserMode;
        this.eraserMode = z;
        if (editorView != null) {
            editorView.setEraserMode(z);
        }
        seekBar.setSeekBarCurrent(this.progressSize);
    }

    @Override
    public void onStartTrackingTouch(XSeekBarWithTextView seekBarWithTextView) {
        // While the background step is visible, slider drags belong to it, so no eraser preview is
        // shown.
        if (AppHelper.isFragmentVisible(activity, ImageCutoutBgFragment.class)) {
            return;
        }
        // Only the size mode (0) shows the preview, sized by mapping the progress through
        // DisplayUtil.mapProgress with 100, 70 and 5 to dp, then to px.
        if (seekBarWithTextView.getMode() == 0 && eraserPreview != null) {
            eraserPreview.setVisibility(View.VISIBLE);
            float f = DisplayUtil.mapProgress(seekBarWithTextView.getProgress(), 100.0f, 70.0f, 5.0f);
            eraserPreview.setEraserWidth(DensityUtils.dp2px(context, f));
        }
    }

    @Override
    public void onStopTrackingTouch(XSeekBarWithTextView seekBarWithTextView) {
        ViewUtils.setVisible(eraserPreview, false);
    }

    @Override
    public void onProgressChanged(XSeekBarWithTextView seekBarWithTextView, int i, boolean z) {
        if (AppHelper.isFragmentVisible(activity, ImageCutoutBgFragment.class)) {
            return;
        }
        // Acts only when z is set; mode 0 updates the brush width and mode 1 the feather.
        if (z) {
            if (seekBarWithTextView.getMode() == 0) {
                float f = DisplayUtil.mapProgress(i, 100.0f, 70.0f, 5.0f);
                float d = DensityUtils.dp2px(context, f);
                // The brush width reaches the editor only when eraserPreview also exists, whereas
                // progressSize is always stored.
                this.progressSize = i;
                if (eraserPreview != null) {
                    if (editorView != null) {
                        editorView.setBrushWidth(d);
                    }
                    eraserPreview.setEraserWidth(d);
                }
            } else if (seekBarWithTextView.getMode() == 1) {
                this.progressFeather = i;
                if (editorView != null) {
                    editorView.feather = i;
                }
            }
        }
    }

    @Override
    public void onViewStateRestored(Bundle bundle) {
        super.onViewStateRestored(bundle);
        // Requires seekBar, so it only applies once onViewCreated has run; it restores every value
        // onSaveInstanceState writes.
        if (bundle != null && seekBar != null) {
            addBackground = bundle.getBoolean("mAddBg");
            progressSize = bundle.getInt("mProgressSize", 50);
            progressFeather = bundle.getInt("mProgressFeather", 18);
            fromNewFunctionGuide = bundle.getBoolean("mFromNewFunctionGuide");
            showBackgroundView = bundle.getBoolean("mIsShowBackgroundView");
            seekBar.setSeekBarCurrent(progressSize);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        if (bundle != null) {
            bundle.putBoolean("mAddBg", addBackground);
            bundle.putInt("mProgressSize", progressSize);
            bundle.putInt("mProgressFeather", progressFeather);
            bundle.putBoolean("mFromNewFunctionGuide", fromNewFunctionGuide);
            bundle.putBoolean("mIsShowBackgroundView", showBackgroundView);
        }
    }

    @Override
    public void setLoading(boolean z) {
        // Only shows the loader; hideLoadingView is called on save completion and on the Next
        // error path.
        if (z) {
            showLoadingView();
        }
    }

    @Override
    @OnClick
    public void onClick(View view) {
        // Clicks are dropped when the ActionGate key refuses them, during processing, or once
        // detached.
        if (!ActionGate.isAllowed("sclick:button-click") || isProcessing() || !isAdded()) {
            return;
        }
        switch (view.getId()) {
            case R.id.ey:
                Logger2.log(TAG, "点击Cutout编辑页底部菜单: Cutout");
                applyEditorMode(0);
                selectTab(R.id.ey);
                return;
            case R.id.ez:
                Logger2.log(TAG, "点击Cutout编辑页 Next按钮");
                // Next: marks addBackground, hides the confirm button, shape options and tip,
                // resets the slider to mode 0, loads the cutout bitmap on the io scheduler and
                // delivers it on the main thread to CutoutResultConsumer; on error, resetBottomBar
                // clears addBackground and restores the bar.
                addBackground = true;
                setFeatureHintVisible(false);
                ViewUtils.setVisible(confirmButton, false);
                ViewUtils.setVisible(shapeOptionsContainer, false);
                showLoadingView();
                ViewUtils.setVisible(seekBar.tipLayout, false);
                seekBar.setMode(0);
                CutoutBitmapLoader loader = new CutoutBitmapLoader(this);
                Observable.fromCallable(loader)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new CutoutResultConsumer(this), throwable -> {
                            Logger2.log(TAG, "load cutout bitmap failed: " + throwable);
                            hideLoadingView();
                            resetBottomBar();
                        }, Functions.EMPTY_ACTION);
                return;
            case R.id.f0:
                Logger2.log(TAG, "点击Cutout编辑页 Cancel按钮");
                handleBackPress();
                return;
            case R.id.ga:
                // Confirm saves only if nothing is saved yet; the hint is dismissed and nulled, so
                // later setFeatureHintVisible calls do nothing.
                if (!brushSaved && isEditActivityReady()) {
                    if (editorView != null) {
                        if (newFeatureHintView != null) {
                            newFeatureHintView.dismiss();
                            newFeatureHintView = null;
                        }
                        EditorSession.clearSelection();
                        EditorSession.getGridContainer().refresh();
                        showLoadingView();
                        BrushSaver imageSave = BrushSaver.getInstance(context);
                        String imagePath = AppUtils.getAppStoragePath() + "/.cutoutsticker/";
                        File file = new File(imagePath);
                        // A plain file at the folder path is deleted first, so mkdirs can create
                        // the directory.
                        if (file.exists() && !file.isDirectory()) {
                            file.delete();
                        }
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                        imageSave.savePath = FileUtils.createFileName(imagePath + "FenneNo_Cutout_", ".png");
                        imageSave.editorView = editorView;
                        imageSave.addToGallery = false;
                        imageSave.showResult = false;
                        imageSave.saveFormat = 1;
                        // Result arrives through onFinishSavedBrush, which hides the loader this
                        // branch showed.
                        imageSave.save(this);
                        return;
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            case R.id.gf:
                Logger2.log(TAG, "点击Cutout编辑页底部菜单: Shape");
                applyEditorMode(1);
                selectTab(R.id.gf);
                return;
            case R.id.gv:
                if (editorView != null) {
                    editorView.redo();
                    return;
                }
                return;
            case R.id.gw:
                if (editorView != null) {
                    editorView.undo();
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onFinishSavedBrush(int i, String str) {
        // Result 0 marks the brush saved and shows a toast 25dp below mid-screen, e.g. a 2340 px
        // screen at density 3 gives 1170 + 75 = 1245; any other result shows an error toast.
        if (!isAdded()) {
            return;
        }
        Logger2.log(TAG, "onFinishSavedBrush result = " + i);
        hideLoadingView();
        setControlsEnabled(true);
        if (i == 0) {
            brushSaved = true;
            String message = getString(R.string.mq);
            int t = ViewUtils.getScreenRect(context, true).height() / 2;
            AppUtils.showToastAtPosition(message, 0, t + DensityUtils.dp2px(context, 25.0F));
            // Same saved icon as a DirtyEvent with isSaved uses.
            confirmButton.setImageResource(R.drawable.mn);
            return;
        }
        AppUtils.showToast(AppUtils.getString(R.string.mn), 1);
    }

    /**
     * Covers the shape list, slider, Next and Cancel only; undo, redo and confirm keep their own
     * state.
     */
    public final void setControlsEnabled(boolean z) {
        controlsEnabled = z;
        mRecyclerView.setEnabled(controlsEnabled);
        seekBar.setEnable(controlsEnabled);
        nextButton.setEnabled(controlsEnabled);
        cancelButton.setEnabled(controlsEnabled);
    }

    /**
     * Tints the icon and label of each tool button, colour sb for the selected one and c_ for the
     * others. Tab R.id.ey shows the shape options and slider and makes the list INVISIBLE (4) so
     * it keeps its space; any other tab hides both containers, shows the list and the hint.
     */
    public final void selectTab(int i) {
        selectedTab = i;
        int a = ContextCompat.getColor(context, R.color.sb);
        int b = ContextCompat.getColor(context, R.color.c_);
        for (LinearLayout linearLayout : toolButtons) {
            ImageView imageView = (ImageView) linearLayout.getChildAt(0);
            imageView.setColorFilter(linearLayout.getId() == i ? a : b);
            TextView textView = (TextView) linearLayout.getChildAt(1);
            textView.setTextColor(linearLayout.getId() == i ? a : b);
        }
        if (i == R.id.ey) {
            setFeatureHintVisible(featureHintPending);
            ViewUtils.setVisible(shapeOptionsContainer, true);
            ViewUtils.setVisibility(mRecyclerView, 4);
            ViewUtils.setVisible(seekBarContainer, true);
        } else {
            setFeatureHintVisible(true);
            ViewUtils.setVisible(shapeOptionsContainer, false);
            ViewUtils.setVisibility(mRecyclerView, View.VISIBLE);
            ViewUtils.setVisible(seekBarContainer, false);
        }
        ViewUtils.setVisible(seekBar.tipLayout, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A non-null nextButton shows that onViewCreated's lookups ran, so the shared seek bar and
        // editor can be reset, unhooked and released.
        if (nextButton != null) {
            setControlsEnabled(true);
            undoButton.setEnabled(false);
            redoButton.setEnabled(false);
            seekBar.reset();
            seekBar.setMode(0);
            seekBar.setRange(0, 100);
            seekBar.progressListeners.remove(this);
            seekBar.modeListeners.remove(this);
            seekBar.switchListeners.remove(this);
            editorView.release();
            ViewUtils.setVisible(editorView, false);
            toggleIcon.setImageResource(R.drawable.ri);
        }
        ViewUtils.isVisible(null);
        setFeatureHintVisible(false);
        // Click listeners are cleared so the activity's buttons no longer call into this destroyed
        // view.
        if (confirmButton != null) {
            confirmButton.setOnClickListener(null);
        }
        if (nextButton != null) {
            nextButton.setOnClickListener(null);
        }
        if (cancelButton != null) {
            cancelButton.setOnClickListener(null);
        }
        if (undoButton != null) {
            undoButton.setOnClickListener(null);
        }
        if (redoButton != null) {
            redoButton.setOnClickListener(null);
        }
        ViewUtils.setVisible(headerView, false);
        ViewUtils.setVisible(shapeOptionsContainer, false);
        ViewUtils.setVisible(confirmButton, false);
        ViewUtils.setVisible(seekBarContainer, false);
        refreshEditView();
    }

    /** Frees the items and gives the grid the canvas view's size (xz) back, which opening fitted to the cutout. */
    private void restoreLayout() {
        setItemFreezed(false);
        View canvas = activity.findViewById(R.id.xz);
        PhotoGridManager.getInstance(context).setCanvasSize(canvas.getWidth(), canvas.getHeight());
    }

    private void refreshEditView() {
        invalidateViews();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object event) {
        // RefreshEvent states act like two bits, undo = 1 and redo = 2: state 3 enables both and 0
        // neither; any other value is ignored.
        if (event instanceof RefreshEvent) {
            RefreshEvent refreshEvent = (RefreshEvent) event;
            switch (refreshEvent.state) {
                case 0:
                    undoButton.setEnabled(false);
                    redoButton.setEnabled(false);
                    return;
                case 1:
                    undoButton.setEnabled(true);
                    redoButton.setEnabled(false);
                    return;
                case 2:
                    undoButton.setEnabled(false);
                    redoButton.setEnabled(true);
                    return;
                case 3:
                    undoButton.setEnabled(true);
                    redoButton.setEnabled(true);
                    return;
                default:
                    return;
            }
        } else if (event instanceof DirtyEvent) {
            // Keeps brushSaved and the confirm icon in sync: mn when saved, mm (the icon set in
            // onViewCreated) when not.
            DirtyEvent dirtyEvent = (DirtyEvent) event;
            brushSaved = dirtyEvent.isSaved;
            confirmButton.setImageResource(brushSaved ? R.drawable.mn : R.drawable.mm);
        } else if (event instanceof RefreshEvent2) {
            RefreshEvent2 pipStartEvent = (RefreshEvent2) event;
            // Type 4 restores the bottom bar; any other type with showHint records the pending
            // hint and shows it.
            if (pipStartEvent.type == 4) {
                resetBottomBar();
            } else if (pipStartEvent.showHint) {
                featureHintPending = true;
                setFeatureHintVisible(true);
            }
        } else if (event instanceof DefaultFragment) {
            EditorSession.clearSelection();
            removeFragment(ImageCutoutFragment.class);
        }
    }

    /**
     * Returns the editor's switchMode result, or false when there is no editor.
     */
    public boolean applyEditorMode(int mode) {
        CutoutEditorView editorView = this.editorView;
        if (editorView != null) {
            return editorView.switchMode(mode);
        } else {
            return false;
        }
    }

    /**
     * Ignores taps without a position, while controls are disabled or during processing. Since
     * shapeIndex starts at 0, a first tap on item 0 only highlights it and sends nothing to the
     * editor.
     */
    public RecyclerItemClickHelper.OnItemClickListener shapeSelectListener = new RecyclerItemClickHelper.OnItemClickListener() {
        @Override
        public void onItemClick(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int i, View view) {
            if (i != RecyclerView.NO_POSITION && controlsEnabled && !isProcessing()) {
                if (toolAdapter != null) {
                    toolAdapter.selectedPosition = i;
                    toolAdapter.notifyDataSetChanged();
                }
                if (editorView != null && shapeIndex != i) {
                    editorView.setShapeIndex(i);
                    shapeIndex = i;
                }
            }
        }
    };

    /**
     * Closes the gallery or the background step when one is visible and returns false; otherwise
     * closes this screen and returns true, as StickerCutoutFragment.exitCutout does.
     */
    public final boolean handleBackPress() {
        if (AppHelper.isFragmentVisible(activity, ImageGalleryFragment.class)) {
            removeFragment(ImageGalleryFragment.class);
            // The seek bar container is shown again after the gallery closes.
            ViewUtils.setVisible(seekBarContainer, true);
        } else if (AppHelper.isFragmentVisible(activity, ImageCutoutBgFragment.class)) {
            ImageCutoutBgFragment fragment = (ImageCutoutBgFragment) FragmentFactory.findFragment(activity, ImageCutoutBgFragment.class);
            // Cancels the background step, then rebuilds the cutout bottom bar.
            fragment.cancelEdit();
            resetBottomBar();
        } else {
            removeFragment(ImageCutoutFragment.class);
            return true;
        }
        return false;
    }

    /**
     * Rebuilds the bottom bar after the background step: clears addBackground, picks the editor
     * mode from selectedTab, shows options and slider only on tab R.id.ey, restores the slider
     * value for seekBarMode (size for 0, feather otherwise), hides the mode switch in eraser mode,
     * and reattaches the Cancel and Next listeners.
     */
    public final void resetBottomBar() {
        addBackground = false;
        setFeatureHintVisible(true);
        applyEditorMode(selectedTab == R.id.gf ? 1 : 0);
        ((FrameLayout.LayoutParams) seekBarContainer.getLayoutParams()).bottomMargin = DensityUtils.dp2px(activity, 65.0F);
        seekBar.setModeTitles(R.string.ox, R.string.c3);
        ViewUtils.setVisible(seekBar.modeIcon, true);
        seekBar.modeIcon.setImageResource(R.drawable.gw);
        seekBar.modeIcon.setBackgroundResource(R.drawable.eq);
        seekBar.setRange(1, 100);
        ViewUtils.setVisible(shapeOptionsContainer, selectedTab == R.id.ey);
        ViewUtils.setVisible(seekBarContainer, selectedTab == R.id.ey);
        seekBar.setMode(seekBarMode);
        XSeekBarWithTextView seekBar = this.seekBar;
        boolean z = !eraserMode;
        ViewUtils.setVisible(seekBar.modeSwitchLayout, z);
        seekBar.setSeekBarCurrent(seekBarMode == 0 ? progressSize : progressFeather);
        cancelButton.setImageResource(R.drawable.p9);
        toggleIcon.setImageResource(R.drawable.p8);
        ViewUtils.setVisible(confirmButton, true);
        if (cancelButton != null) {
            cancelButton.setOnClickListener(this);
        }
        if (nextButton != null) {
            nextButton.setOnClickListener(this);
        }
    }

    public final void setFeatureHintVisible(boolean z) {
        if (!z) {
            // Hiding cancels the bob animation and sets the hint GONE, unless it was dismissed or
            // never inflated.
            if (newFeatureHintView != null && !newFeatureHintView.dismissed && newFeatureHintView.hintTarget != null) {
                if (newFeatureHintView.animator != null) {
                    newFeatureHintView.animator.cancel();
                }
                newFeatureHintView.hintTarget.setVisibility(View.GONE);
            }
            return;
        }
        // Showing needs the pref still false, the hint not dismissed and the target inflated but
        // not yet visible; cancel then start restarts the bob from the top.
        if (newFeatureHintView != null && !PhotoPrefs.getPrefs(context).getBoolean("New_Feature_3", false)
                && !newFeatureHintView.dismissed) {
            View hintTarget = newFeatureHintView.hintTarget;
            if (hintTarget != null && hintTarget.getVisibility() != View.VISIBLE) {
                newFeatureHintView.hintTarget.setVisibility(View.VISIBLE);
                ObjectAnimator animator = newFeatureHintView.animator;
                if (animator != null) {
                    animator.cancel();
                    newFeatureHintView.animator.start();
                }
            }
        }
    }

    @Override
    public void onModeChanged(int i) {
        // Puts the stored value for the new mode back on the slider: size for mode 0, feather for
        // any other mode.
        seekBar.setSeekBarCurrent(i == 0 ? progressSize : progressFeather);
    }
}
