/*
 * Runs the sticker cutout screen: it loads an image into the host activity's CutoutEditorView,
 * lets the user cut it out with an AI mask, a manual brush or eraser, or a shape, and saves the
 * result as a sticker. The bitmap is loaded on an IO thread in onActivityCreated, and
 * onViewCreated wires up views that belong to the host activity. Tab clicks switch the editor's
 * cutout mode (3 AI, 0 manual, 1 shape, -1 none) and recolor the three tabs. The AI path depends
 * on two downloaded model files and a shared-preferences flag. Apply saves on a background thread
 * and ends in onFinishSavedBrush, which adds or updates the sticker and closes the fragment.
 */
package com.fenneno.collagemaker.fragment.imagefragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenneno.baseutils.widget.AnimCircleView;
import com.fenneno.collagemaker.MyApp;
import com.fenneno.collagemaker.activity.EditActivity;
import com.fenneno.collagemaker.activity.FreeStyleActivity;
import com.fenneno.collagemaker.item.editorview.CutoutEditorView;
import com.fenneno.collagemaker.view.EraserPreView;
import com.fenneno.collagemaker.view.ManualSeekBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.schedulers.Schedulers;

import photoeditor.photocollage.fotogrid.photogrid.R;

import unnamed.AILoadingDialogFragment;
import unnamed.ActionGate;
import unnamed.AiDownloadTipCallback;
import unnamed.AiModelItems;
import unnamed.AiStatusEvent;
import unnamed.AnalyticsHelper;
import unnamed.AppHelper;
import unnamed.AppMode;
import unnamed.AppUtils;
import unnamed.BaseAttachFragment;
import unnamed.BitmapUtils;
import unnamed.CallbackAdapter;
import unnamed.CloudDirs;
import unnamed.CommonUtils;
import unnamed.CropFilter;
import unnamed.CustomStickerItem;
import unnamed.BrushSaver;
import unnamed.CutoutTabEvent;
import unnamed.DefaultFragment;
import unnamed.DensityUtils;
import unnamed.DisplayUtil;
import unnamed.DownloadInfo;
import unnamed.DownloadManager;
import unnamed.EditorSession;
import unnamed.EventCode;
import unnamed.FileUtils;
import unnamed.FragmentFactory;
import unnamed.FilterCallback;
import unnamed.GridImageItem;
import unnamed.GuidePrefs;
import unnamed.LoadBitmapCallable;
import unnamed.LoadDoneAction;
import unnamed.LoadErrorConsumer;
import unnamed.LoadResultConsumer;
import unnamed.LogFormat;
import unnamed.Logger2;
import unnamed.NetworkUtils;
import unnamed.PhotoGridManager;
import unnamed.PhotoGridPresenter;
import unnamed.ProgressDialogFragment;
import unnamed.RecyclerItemClickHelper;
import unnamed.RefreshEvent;
import unnamed.SaveCutoutCallable;
import unnamed.ShapeAdapter;
import unnamed.StickerAIDownErrDialogFragment;
import unnamed.StickerAIDownTipDialogFragment;
import unnamed.StickerCutoutPresenter;
import unnamed.StickerCutoutTask;
import unnamed.StickerItem2;
import unnamed.StickerManager2;
import unnamed.StickerNoNetWorkDialogFragment;
import unnamed.TaskExecutor;
import unnamed.TintUtils;
import unnamed.TipCallback;
import unnamed.UriUtil;
import unnamed.ViewUtils;

/**
 * Implements the seek bar progress and mode listeners, the BrushSaver save callback, and a touch
 * listener for the compare overlay. Most views it drives are found in the host activity rather
 * than in its own layout, so onDestroyView has to undo their listeners and visibility.
 */
public class StickerCutoutFragment extends BaseAttachFragment
        implements View.OnClickListener, ManualSeekBar.OnProgressChangeListener, BrushSaver.Callback,
        ManualSeekBar.OnModeChangedListener, View.OnTouchListener {
    /**
     * Shape tab. Its view id is the one that onClick and updateTabSelection treat as the shape
     * case.
     */
    @BindView(R.id.gf)
    public LinearLayout mBtnShape;
    @BindView(R.id.dh)
    public ConstraintLayout blendEraserLayout;
    /**
     * Manual cutout tab. Its id selects manual mode and shows shapePanel in updateTabSelection.
     */
    @BindView(R.id.ey)
    public LinearLayout mBtnCutout;
    /**
     * AI tab. Clicking it starts or resumes the model download, or runs segmentation. It is also
     * clicked from code when the model download succeeds.
     */
    @BindView(R.id.ec)
    public LinearLayout btnAI;
    @BindView(R.id.tb)
    public LinearLayout llShape;
    /**
     * The "no shape" cell. It is highlighted with drawable f6 by resetCutout and cleared when a
     * shape in the list is picked.
     */
    @BindView(R.id.md)
    public FrameLayout shapeNone;
    @BindView(R.id.a1k)
    public RecyclerView mRecyclerView;
    public View bottomBar2;
    public AppCompatImageView cancelButton;
    public View applyButton;
    public View toolPanel;
    public AppCompatImageView undoButton;
    public AppCompatImageView redoButton;
    public CutoutEditorView cutoutEditor;
    /**
     * Compare overlay. While it is pressed, onTouch shows the original image. It is only visible
     * while there is edit history, as driven by RefreshEvent.
     */
    public ImageView touchOverlay;
    public View shapePanel;
    public ManualSeekBar sizeSeekBar;
    public EraserPreView eraserPreview;
    public float strokeWidth;
    public static final int DEFAULT_FLAG = 0;

    /**
     * Both flags are 0, so this evaluates to 1. It is replaced by the stored "ManualPainWith"
     * value or by a restored state value (default 50).
     */
    public int brushSize = DEFAULT_FLAG | 0x1;
    /**
     * 0 | 0x12 evaluates to 18, the same default used when restoring "mProgressFeather".
     */
    public int featherSize = DEFAULT_FLAG | 0x12;
    /**
     * Read from the "isFromPhotoOnPhoto" argument. When true, a successful save replaces the
     * selected custom sticker's image instead of adding a new StickerItem2.
     */
    public boolean fromPhotoOnPhoto;
    /**
     * Local eraser toggle state. onModeChanged flips it, and the manual and shape tabs push it
     * back to the editor.
     */
    public boolean eraserMode;
    public AnimCircleView loadingCircleView;
    /**
     * Records that the activity's loading circle was visible on entry and was hidden here, so
     * exitCutout can show it again.
     */
    public boolean circleWasVisible;
    /**
     * Mirrors the last setPanelEnabled value. The shape list click listener refuses selections
     * while it is false.
     */
    public boolean panelEnabled;
    public Bitmap sourceBitmap;
    public Bitmap previewBitmap;
    public Bitmap cutoutBitmap;
    public AILoadingDialogFragment aiLoadingDialog;
    public ProgressDialogFragment aiDownloadingDialog;
    /**
     * Filled in onViewCreated in the order AI, manual, shape. Each entry is assumed to hold an
     * ImageView at child 0 and a TextView at child 1, which is what the tinting loops cast to.
     */
    public ArrayList<LinearLayout> tabLayouts = new ArrayList<>();
    public ShapeAdapter shapeAdapter;
    /**
     * Index of the shape currently applied to the editor; -1 means no shape. It lets a repeated
     * tap on the same shape skip reloading it.
     */
    public int selectedShapeIndex = -1;
    public CropFilter pendingStickerData = null;
    public String modelDirectory = CloudDirs.getModelDir();
    /**
     * Both model paths are built by appending the fixed file names to the cloud model directory.
     * They are checked with FileUtils.exists before deciding whether to start a download.
     */
    public String segModelPath = LogFormat.concat(new StringBuilder(), modelDirectory, "portrait_seg_v5.1.model");
    public String mattingModelPath = LogFormat.concat(new StringBuilder(), modelDirectory, "portrait_matting_v5.1.model");

    public RecyclerItemClickHelper.OnItemClickListener shapeClickListener = new RecyclerItemClickHelper.OnItemClickListener() {
        @Override
        public void onItemClick(RecyclerView recyclerView, RecyclerView.ViewHolder holder, int position, View v) {
            // A position of -1 means no adapter position. Taps are also ignored while the panel is
            // disabled or a save or load is running.
            if (position != -1 && panelEnabled && !isProcessing()) {
                if (shapeAdapter != null) {
                    shapeAdapter.selectedPosition = position;
                    shapeAdapter.notifyDataSetChanged();
                    shapeNone.setBackground(null);
                }
                // The adapter highlight is updated even when the same shape is tapped again; only
                // reapplying the shape to the editor is skipped.
                if (cutoutEditor == null || selectedShapeIndex == position) {
                    return;
                }

                cutoutEditor.setShapeModel(shapeAdapter.shapeList.get(position));
                selectedShapeIndex = position;
            }
        }
    };

    public List<Path> brushPaths = new ArrayList<>();
    public List<Path> cutoutPaths = new ArrayList<>();
    public Path maskPath = new Path();
    public Matrix transformMatrix = new Matrix();

    /**
     * Registered with the shared DownloadManager in onViewCreated and removed in onDestroyView, so
     * it only runs while the view exists. Every callback checks the name, so only events for the
     * segmentation model file get a response; events for the matting model are ignored.
     */
    public FilterCallback modelDownloadListener = new FilterCallback() {
        @Override
        public void onDownloadStart(String name) {
        }

        @Override
        public void onDownloadProgress(String name, int progress) {
            // Progress is forwarded only while the progress dialog is showing; updates that arrive
            // after it is dismissed are dropped.
            if (TextUtils.equals(name, "portrait_seg_v5.1.model") && aiDownloadingDialog != null && aiDownloadingDialog.isVisible()) {
                aiDownloadingDialog.setProgressAnimated(progress);
            }
        }

        // On failure it logs the event, closes the progress dialog and shows an error dialog with
        // retry and cancel handlers, followed by a toast.
        @Override
        public void onDownloadFailed(String name, DownloadInfo error) {
            if (TextUtils.equals(name, "portrait_seg_v5.1.model")) {
                AnalyticsHelper.logEnumEventWithParam(getActivity(), EventCode.AI_DOWNLOAD, "CutoutNo");
                DownloadManager.getInstance().logDownloadError(getActivity(), error);
                if (aiDownloadingDialog != null && aiDownloadingDialog.isVisible()) {
                    aiDownloadingDialog.dismiss();
                }
                StickerAIDownErrDialogFragment obj = new StickerAIDownErrDialogFragment();
                obj.callback = new TipCallback() {
                    @Override
                    public void onRetry() {
                        if (aiLoadingDialog != null && aiLoadingDialog.isVisible()) {
                            aiLoadingDialog.dismiss();
                        }
                        if (aiDownloadingDialog != null && aiDownloadingDialog.isVisible()) {
                            aiDownloadingDialog.dismiss();
                        }
                        if (aiDownloadingDialog == null) {
                            aiDownloadingDialog = new ProgressDialogFragment();
                        }
                        if (!aiDownloadingDialog.isVisible()) {
                            aiDownloadingDialog.show(getChildFragmentManager(), "stickerAiDowningDialogFragment");
                        }
                        if (!FileUtils.exists(mattingModelPath) && !DownloadManager.getInstance().isDownloading("portrait_matting_v5.1.model")) {
                            DownloadManager.getInstance().startDownload(AiModelItems.create(false), true);
                        }
                        if (!FileUtils.exists(segModelPath) && !DownloadManager.getInstance().isDownloading("portrait_seg_v5.1.model")) {
                            DownloadManager.getInstance().startDownload(AiModelItems.create(true), true);
                        }
                    }

                    @Override
                    public void onCancel() {
                        SharedPreferences prefs = MyApp.getAppContext().getSharedPreferences("fenneno_guide", Context.MODE_PRIVATE);
                        if (!prefs.getBoolean("down_ai_success", false)) {
                            setCutoutMode(-1);
                            Object lock = ContextCompat.class;
                            int normalColor = ContextCompat.getColor(context, R.color.c4);
                            for (LinearLayout tab : tabLayouts) {
                                ((ImageView) tab.getChildAt(0))
                                        .setBackground(TintUtils.tint(((ImageView) tab.getChildAt(0)).getDrawable(), normalColor));
                                ((TextView) tab.getChildAt(1)).setTextColor(normalColor);
                            }
                        }
                    }

                    @Override
                    public void onDismiss() {
                    }
                };
                obj.show(getChildFragmentManager(), "StickerAIDownErrDialogFragment");
                String str = getString(R.string.cc);
                // The toast's vertical offset is fifteen times the o3 dimension in pixels; for
                // example, an o3 of 10 px gives an offset of 150 px.
                int yOffset = AppUtils.getPixelDimension(R.dimen.o3) * 15;
                CommonUtils.defaultInstance.showToastInternal(MyApp.getAppContext(), str, 0, yOffset);
            }
        }


        // On success for the segmentation model, it persists "down_ai_success" so later AI clicks
        // take the ready branch in onClick.
        @Override
        public void onDownloadSuccess(String name) {
            if (TextUtils.equals(name, "portrait_seg_v5.1.model")) {
                SharedPreferences pref = MyApp.getAppContext().getSharedPreferences("fenneno_guide", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = pref.edit();
                edit.putBoolean("down_ai_success", true);
                edit.apply();
                AnalyticsHelper.logEnumEventWithParam(getActivity(), EventCode.AI_DOWNLOAD, "CutoutYes");
                // The AI button is clicked again only if one of the AI dialogs is still on screen.
                // This way a download that finishes after the user has left the AI flow does not
                // start a cutout by surprise.
                if ((aiLoadingDialog != null && aiLoadingDialog.isVisible()) || (aiDownloadingDialog != null && aiDownloadingDialog.isVisible())) {
                    if (aiDownloadingDialog != null && aiDownloadingDialog.isVisible()) {
                        aiDownloadingDialog.dismiss();
                    }
                    // Start the AI cutout now that the model is available
                    btnAI.performClick();
                }
            }
        }
    };

    @Override
    @SuppressLint("CheckResult")
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Nothing is set up unless the host activity reports it is ready. The view wiring in
        // onViewCreated still runs on its own.
        if (!isEditActivityReady()) {
            return;
        }
        String path = null;

        if (getArguments() != null) {
            path = getArguments().getString("EXTRA_KEY_FILE_PATH");
            fromPhotoOnPhoto = getArguments().getBoolean("isFromPhotoOnPhoto");
        }

        // A missing path closes the fragment at once, because there is nothing to cut out.
        if (path == null) {
            Logger2.log("StickerCutoutFragment", "onActivityCreated, path = null");
            removeFragment(StickerCutoutFragment.class);
        } else {
            showLoadingView();
            // && binds tighter than ||, so loading goes ahead when the path is a non-empty valid
            // image, or whenever the host is not an EditActivity. The else branch is therefore
            // reached only inside an EditActivity, which is why it can cast getActivity() there.
            if (!TextUtils.isEmpty(path) && FileUtils.isImageFile(path) || !(getActivity() instanceof EditActivity)) {
                Rect rect = ViewUtils.getScreenRect(context, true);
                // The size passed to the loader comes from maxDisplaySize: its width, and its
                // height minus the ow dimension. When maxDisplaySize is empty, the screen
                // rectangle's width is used for both values.
                int displayWidth = maxDisplaySize.isEmpty() ? rect.width() : maxDisplaySize.width();
                int displayHeight = maxDisplaySize.isEmpty() ? rect.width() : maxDisplaySize.height() - context.getResources().getDimensionPixelSize(R.dimen.ow);
                // The image is decoded on an IO thread and the result is delivered on the main
                // thread. The consumer classes receive this fragment so they can put the bitmap
                // into the editor, report errors, and finish loading.
                Observable.fromCallable(new LoadBitmapCallable(this, displayWidth, displayHeight, path))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(LoadResultConsumer.INSTANCE, new LoadErrorConsumer(this), new LoadDoneAction(this));

                // The host's tool menu, secondary bar and right panel are hidden while the cutout
                // screen owns the bottom area.
                setToolsMenuVisible(false);
                setSecondaryBarVisible(false);
                setRightPanelVisible(false);
            } else {
                CommonUtils.showToast(getString(R.string.jo));
                ((EditActivity) getActivity()).removeFragment(StickerCutoutFragment.class);
                ((EditActivity) getActivity()).hideLoading();
            }
        }
    }

    /**
     * Dismisses the AI loading dialog after one second on the app's main handler. If the dialog
     * was never created, the delayed call does nothing.
     */
    public final void dismissAiLoadingDelayed() {
        MyApp.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (aiLoadingDialog != null) {
                    aiLoadingDialog.dismiss();
                }
            }
        }, 1000L);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AnalyticsHelper.logEnumEventWithParam(getContext(), EventCode.PAGE_ENTER, "KeyingPage");

        // Restores brush and feather values saved by onSaveInstanceState, with defaults of 50 and
        // 18. They are applied before the stored preference value is checked below.
        if (savedInstanceState != null) {
            brushSize = savedInstanceState.getInt("mProgressSize", 50);
            featherSize = savedInstanceState.getInt("mProgressFeather", 18);
        }

        shapeAdapter = new ShapeAdapter(context);
        mRecyclerView.setAdapter(shapeAdapter);
        // The 0 passed here is LinearLayoutManager.HORIZONTAL, so the shapes scroll sideways.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), 0, false));
        RecyclerItemClickHelper.addTo(mRecyclerView).listener = shapeClickListener;
        // These views belong to the host activity's layout, not to this fragment. That is why
        // onDestroyView must clear their listeners and hide them again.
        bottomBar2 = activity.findViewById(R.id.j7);
        cancelButton = activity.findViewById(R.id.f0);
        applyButton = activity.findViewById(R.id.ez);
        toolPanel = activity.findViewById(R.id.sh);
        undoButton = activity.findViewById(R.id.gw);
        redoButton = activity.findViewById(R.id.gv);
        cutoutEditor = activity.findViewById(R.id.j8);
        eraserPreview = activity.findViewById(R.id.a50);
        loadingCircleView = activity.findViewById(R.id.o5);

        // The activity's loading circle is hidden while the cutout is open, and the flag lets
        // exitCutout restore it.
        if (loadingCircleView.getVisibility() == View.VISIBLE) {
            circleWasVisible = true;
            ViewUtils.setVisible(loadingCircleView, false);
        }

        ViewUtils.setVisible(bottomBar2, true);
        if (cancelButton != null) cancelButton.setOnClickListener(this);
        if (applyButton != null) applyButton.setOnClickListener(this);
        if (undoButton != null) undoButton.setOnClickListener(this);
        ViewUtils.setVisible(toolPanel, true);
        if (redoButton != null) redoButton.setOnClickListener(this);
        if (shapeNone != null) shapeNone.setOnClickListener(this);
        tabLayouts.addAll(Arrays.asList(btnAI, mBtnCutout, mBtnShape));
        touchOverlay = activity.findViewById(R.id.r8);
        ViewUtils.setVisible(touchOverlay, false);
        if (touchOverlay != null) {
            touchOverlay.setOnTouchListener(this);
        }

        eraserPreview = activity.findViewById(R.id.a50);
        shapePanel = activity.findViewById(R.id.mc);
        sizeSeekBar = activity.findViewById(R.id.tu);
        // The shape panel sits in a different parent layout in each host activity, so the layout
        // params are cast per host. In both cases the bottom margin is 65 dp; other hosts leave
        // the margin unchanged.
        if (activity instanceof EditActivity) {
            ((FrameLayout.LayoutParams) shapePanel.getLayoutParams()).bottomMargin = DensityUtils.dp2px(activity, 65.0F);
        } else if (activity instanceof FreeStyleActivity) {
            ((RelativeLayout.LayoutParams) shapePanel.getLayoutParams()).bottomMargin = DensityUtils.dp2px(activity, 65.0F);
        }

        sizeSeekBar.setRange(1, 100);
        SharedPreferences sharedPref = MyApp.getAppContext().getSharedPreferences("fenneno_guide", Context.MODE_PRIVATE);
        int savedPainSize = sharedPref.getInt("ManualPainWith", 0);
        // A stored value of 0 means the brush width was never saved. In that case the field's
        // current brushSize is shown; otherwise the stored width becomes the brush size.
        if (savedPainSize == 0) {
            savedPainSize = brushSize;
        } else {
            brushSize = savedPainSize;
        }

        sizeSeekBar.setSeekBarCurrent(savedPainSize);
        ManualSeekBar seekBar = sizeSeekBar;
        // Checking the listener lists first keeps repeated view creation from registering this
        // fragment twice. A double registration would deliver each progress change twice.
        if (!seekBar.progressListeners.contains(this)) {
            seekBar.progressListeners.add(this);
        }
        if (!seekBar.modeListeners.contains(this)) {
            seekBar.modeListeners.add(this);
        }

        setPanelEnabled(true);
        // Undo and redo start disabled; RefreshEvent types 1 to 3 enable them once the editor has
        // history.
        undoButton.setEnabled(false);
        redoButton.setEnabled(false);
        DownloadManager.getInstance().addListener(modelDownloadListener);
    }

    @Override
    public void onProgressChanged(ManualSeekBar seekBar, int progress, boolean fromUser) {
        // While the background cutout fragment is shown, the seek bar belongs to it, so progress
        // changes are ignored here.
        if (AppHelper.isFragmentShown(activity, ImageCutoutBgFragment.class)) return;
        if (fromUser) {
            // Brush width in dp is progress / 100 × 70 + 5. For example, progress 50 gives 40 dp,
            // and the seek bar range of 1 to 100 covers about 5.7 to 75 dp before conversion to
            // pixels.
            float brushWidth = DensityUtils.dp2px(context, progress / 100.0F * 70.0F + 5.0F);
            brushSize = progress;
            // Only user drags are saved to "ManualPainWith". Calls from setSeekBarCurrent in code
            // do not overwrite the stored width.
            SharedPreferences prefs = MyApp.getAppContext().getSharedPreferences("fenneno_guide", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("ManualPainWith", progress);
            editor.apply();
            // The editor brush width is only updated when the eraser preview exists, so both
            // always show the same width.
            if (eraserPreview != null) {
                if (cutoutEditor != null) {
                    cutoutEditor.setBrushWidth(brushWidth);
                }
                eraserPreview.setEraserWidth(brushWidth);
            }
        }
    }

    /**
     * Tints the tab whose id matches with color sb and all the others with c4, then sets panel
     * visibility for that tab.
     */
    public final void updateTabSelection(int selectedTabId) {
        Object lock = ContextCompat.class;
        int selectedTheme = ContextCompat.getColor(context, R.color.sb);
        int normalColor = ContextCompat.getColor(context, R.color.c4);

        for (LinearLayout tab : tabLayouts) {
            ((ImageView) tab.getChildAt(0)).setBackground(TintUtils.tint(((ImageView) tab.getChildAt(0)).getDrawable(),
                    tab.getId() == selectedTabId ? selectedTheme : normalColor));
            ((TextView) tab.getChildAt(1)).setTextColor(tab.getId() == selectedTabId ? selectedTheme : normalColor);
        }

        // For the manual tab, the shape list becomes INVISIBLE (value 4, so it keeps its space)
        // and the brush panel is shown. For the shape tab the list becomes VISIBLE (0); for any
        // other tab it is GONE (8). Both of those hide the brush panel.
        if (selectedTabId == R.id.ey) {
            ViewUtils.setVisibility(llShape, 4);
            ViewUtils.setVisible(shapePanel, true);
        } else {
            if (selectedTabId == R.id.gf) {
                ViewUtils.setVisibility(llShape, 0);
            } else {
                ViewUtils.setVisibility(llShape, 8);
            }
            ViewUtils.setVisible(shapePanel, false);
        }
    }

    @Override
    public void onFinishSavedBrush(int result, String picturePath) {
        Logger2.log("StickerCutoutFragment", "onFinishSavedBrush result = " + result);
        hideLoadingView();

        setPanelEnabled(true);
        undoButton.setEnabled(true);
        redoButton.setEnabled(true);
        // The callback is cleared so this fragment gets no later BrushSaver notifications after
        // the save has been handled.
        BrushSaver.getInstance(context).callback = null;
        if (result == 0) {
            if (fromPhotoOnPhoto) {
                // In the photo-on-photo flow, the selected custom sticker gets the new file. Its
                // crop is reset to a new CropFilter and its texture is reloaded, so the old crop
                // is not applied to the cut-out image.
                Uri localUri = UriUtil.fromPath(picturePath);
                if (localUri != null) {
                    CustomStickerItem stickerItem = EditorSession.getSelectedCustomSticker();
                    if (stickerItem != null) {
                        stickerItem.stickerUri = localUri;
                        stickerItem.cropFilter = new CropFilter();
                        stickerItem.reloadTexture(true);
                    }
                }
            } else {
                Uri stickerUri = UriUtil.fromPath(picturePath);
                Logger2.log("TesterLog-Sticker", "\u70b9\u51fb\u9009\u53d6\u8d34\u7eb8:CutoutSticker");
                StickerItem2 sticker = new StickerItem2();
                sticker.isCutout = true;
                sticker.setOutlineEnabled(true);
                // A new sticker starts at the full canvas size and shrinks on one axis to match
                // the selected grid image's aspect ratio.
                Rect canvas = PhotoGridManager.sCanvasRect;
                int stickerWidth = canvas.width();
                int stickerHeight = canvas.height();

                // Fit the sticker to the aspect ratio of the selected grid image
                if (EditorSession.isGridItemSelected()) {
                    GridImageItem grid = EditorSession.getSelectedGridItem();
                    if (grid instanceof GridImageItem) {
                        float ratio;
                        // A rotation of 90 or 270 degrees swaps the ratio. For example, a 600×400
                        // image gives 1.5 unrotated, but 0.667 when turned by 90 degrees.
                        if (grid.rotation % 180.0F != 0.0F) {
                            ratio = (float) grid.orgImageHeight / grid.orgImageWidth;
                        } else {
                            ratio = (float) grid.orgImageWidth / grid.orgImageHeight;
                        }
                        // Canvas 1000×800 has a ratio of 1.25. With ratio 1.5 the height becomes
                        // 1000 / 1.5 = 666. With ratio 0.667 the width becomes 800 × 0.667 = 533,
                        // so the sticker always fits inside the canvas.
                        if (ratio > (float) stickerWidth / (float) stickerHeight) {
                            stickerHeight = (int) ((float) stickerWidth / ratio);
                        } else {
                            stickerWidth = (int) ((float) stickerHeight * ratio);
                        }
                    }
                }

                sticker.setWidth(stickerWidth);
                sticker.layoutHeight = stickerHeight;
                if (stickerUri != null) {
                    float scale = 0.35F;
                    // The sticker is only registered when loading succeeds; the 0.35 scale is
                    // passed to loadSticker. After that it becomes the only selected sticker, and
                    // the session is marked changed.
                    if (sticker.loadSticker(stickerUri, scale)) {
                        sticker.saveState();
                        StickerManager2.getInstance().addItem(sticker);
                        StickerManager2.getInstance().deselectAll();
                        StickerManager2.getInstance().setSelectedItem(sticker);
                        if (EditorSession.isFreeLayout()) {
                            sticker.selected = true;
                            EditorSession.getItemList().indexOf(sticker);
                        }
                        EditorSession.setItemChanged(true);
                        invalidateViews();
                    }
                }
            }
            // Views are refreshed and the fragment closes after any successful save, including the
            // photo-on-photo branch.
            invalidateViews();
            removeFragment(StickerCutoutFragment.class);
        } else {
            // On failure an error toast is shown and the fragment stays open, so the user can try
            // Apply again.
            AppUtils.showToast(AppUtils.getStringRes(R.string.mn), 1);
        }
    }

    /**
     * Returns false when it only closed an open gallery fragment and brought back the shape panel.
     * Returns true when the cutout screen itself was closed.
     */
    public final boolean exitCutout() {
        if (AppHelper.isFragmentShown(this.activity, ImageGalleryFragment.class)) {
            removeFragment(ImageGalleryFragment.class);
            ViewUtils.setVisible(shapePanel, true);
            return false;
        } else {
            ViewUtils.setVisible(touchOverlay, false);
            // Brings back the loading circle only if onViewCreated hid it.
            if (circleWasVisible) {
                ViewUtils.setVisibility(loadingCircleView, 0);
            }

            removeFragment(StickerCutoutFragment.class);
            if (this.activity instanceof EditActivity) {
                ((EditActivity) this.activity).onCutoutExit();
            }

            return true;
        }
    }

    /**
     * Clears any applied shape: the adapter and selectedShapeIndex go back to -1, the editor's
     * shape model is cleared and redrawn, and the "no shape" cell is highlighted again.
     */
    public void resetCutout() {
        if (shapeAdapter != null) {
            shapeAdapter.setSelectedPosition(-1);
            selectedShapeIndex = -1;
        }

        // The compare overlay is hidden only when the editor's saved-path list exists and is
        // empty, meaning there are no strokes to compare against.
        if (cutoutEditor.getSavePath() != null && cutoutEditor.getSavePath().size() == 0) {
            ViewUtils.setVisible(touchOverlay, false);
        }

        cutoutEditor.shapeModel = null;
        cutoutEditor.postInvalidate();
        Object lock = ContextCompat.class;
        shapeNone.setBackground(ContextCompat.getDrawable(context, R.drawable.f6));
    }

    public boolean setCutoutMode(int mode) {
        if (cutoutEditor != null) {
            // Sets the blend-eraser layout height to 200 dp in pixels, rounded to the nearest
            // integer; for example, density 2.0 gives 400.5, which becomes 400. It then returns
            // the editor's result, or false when there is no editor.
            float _ratio = DisplayUtil.getDisplayMetrics().density * 200.0F;
            int height = (int) (_ratio + 0.5F);
            cutoutEditor.setBlendEraserLayoutHeight(height);
            return cutoutEditor.setCutoutMode(mode);
        } else {
            return false;
        }
    }

    @Override
    @OnClick
    public void onClick(View view) {
        StringBuilder builder;
        String tag;
        // Clicks go through ActionGate with the "sclick:button-click" key. They are also ignored
        // while processing or when the fragment is not attached, so a save in progress cannot be
        // interrupted by a tab switch.
        if (ActionGate.allow("sclick:button-click") && !isProcessing() && isAdded()) {
            int viewId = view.getId();

            switch (viewId) {
                case R.id.ec: {
                    // Ai btn
                    AnalyticsHelper.logEnumEventWithParam(context, EventCode.CUTOUT_MODE, "AI");
                    // AI mode is set and any shape is cleared before the network check, so even an
                    // offline tap leaves the editor in mode 3.
                    setCutoutMode(3);
                    resetCutout();
                    if (NetworkUtils.isAvailable(getActivity())) {
                        updateTabSelection(R.id.ec);
                        if (aiLoadingDialog == null) {
                            aiLoadingDialog = new AILoadingDialogFragment();
                        }
                        if (aiDownloadingDialog == null) {
                            aiDownloadingDialog = new ProgressDialogFragment();
                        }

                        // Each model file is downloaded only if it is missing and not already
                        // downloading, so repeated taps do not queue duplicate downloads.
                        if (!FileUtils.exists(mattingModelPath) && !DownloadManager.getInstance().isDownloading("portrait_matting_v5.1.model")) {
                            DownloadManager.getInstance().startDownload(AiModelItems.create(false), true);
                        }

                        if (!FileUtils.exists(segModelPath) && !DownloadManager.getInstance().isDownloading("portrait_seg_v5.1.model")) {
                            DownloadManager.getInstance().startDownload(AiModelItems.create(true), true);
                        }
                        SharedPreferences preferences = MyApp.getAppContext().getSharedPreferences("fenneno_guide", Context.MODE_PRIVATE);
                        boolean downAiSuccess = preferences.getBoolean("down_ai_success", false);
                        String tagName = "stickerAiDowningDialogFragment";
                        // The preference flag, not the file check, decides which branch runs. It
                        // is only set by the download success callback.
                        if (!downAiSuccess) {
                            // Model not downloaded yet: download it and show the progress dialog
                            DownloadManager.getInstance().startDownload(AiModelItems.create(true), true);
                            aiDownloadingDialog.task = new AiDownloadTipCallback(this);
                            aiDownloadingDialog.show(getChildFragmentManager(), tagName);
                        } else {
                            // When sourceBitmap holds a valid bitmap, the stored maskPath is
                            // applied to the editor directly instead of running segmentation
                            // again.
                            if (BitmapUtils.isValid(sourceBitmap)) {
                                cutoutEditor.applyPath(maskPath);
                            } else {
                                // Otherwise the loading dialog is shown once and StickerCutoutTask
                                // runs on the editor's original bitmap through TaskExecutor.
                                if (!aiLoadingDialog.isVisible()) {
                                    tag = "AILoadingDialogFragment";
                                    aiLoadingDialog.show(getChildFragmentManager(), tag);
                                }
                                if (cutoutEditor != null) {
                                    Bitmap bmp = cutoutEditor.getOrgBitmap();
                                    TaskExecutor.execute(new StickerCutoutTask(this, bmp));
                                }
                            }
                        }
                    } else {
                        tag = "StickerNoNetWorkDialogFragment";
                        // Without a network connection, a no-network dialog opens on the parent
                        // fragment manager and the tab highlight is not changed.
                        new StickerNoNetWorkDialogFragment().show(getParentFragmentManager(), tag);
                    }
                    return;
                }
                case R.id.ey: {
                    // Manual btn(Cutout)
                    AnalyticsHelper.logEnumEventWithParam(context, EventCode.CUTOUT_MODE, "Mannual");
                    tag = "StickerCutoutFragment";
                    builder = new StringBuilder();
                    builder.append("\u70b9\u51fbCutout Sticker\u7f16\u8f91\u9875\u5e95\u90e8\u83dc\u5355: ");
                    String stickerTypeName = "Cutout";
                    builder.append(stickerTypeName);
                    String logMsg = builder.toString();
                    Logger2.log(tag, logMsg);
                    // Manual mode reapplies the current eraserMode to the editor, so the eraser
                    // toggle carries over when switching from another tab. It also clears any
                    // shape.
                    setCutoutMode(0);
                    updateTabSelection(R.id.ey);
                    boolean flag = eraserMode;
                    setEraserMode(flag);
                    resetCutout();
                    return;
                }
                case R.id.gf: {
                    // Shape button
                    AnalyticsHelper.logEnumEventWithParam(context, EventCode.CUTOUT_MODE, "Shape");
                    tag = "StickerCutoutFragment";
                    builder = new StringBuilder();
                    builder.append("\u70b9\u51fbCutout Sticker\u7f16\u8f91\u9875\u5e95\u90e8\u83dc\u5355: ");
                    String stickerTypeName = "Shape";
                    builder.append(stickerTypeName);
                    String logMsg = builder.toString();
                    Logger2.log(tag, logMsg);
                    // Unlike the manual tab, the shape tab keeps the currently applied shape.
                    setCutoutMode(1);
                    updateTabSelection(R.id.gf);
                    boolean flag = eraserMode;
                    setEraserMode(flag);
                    return;
                }
                case R.id.f0: {
                    // Cancel button
                    tag = "StickerCutoutFragment";
                    String msg = "\u70b9\u51fbCutout Sticker\u7f16\u8f91\u9875 Cancel\u6309\u94ae";
                    Logger2.log(tag, msg);
                    exitCutout();
                    return;
                }
                case R.id.ez: {
                    // Apply button
                    AnalyticsHelper.logEnumEventWithParam(context, EventCode.STICKER_APPLY, "CustomSticker");
                    tag = "StickerCutoutFragment";
                    String msg = "\u70b9\u51fbCutout Sticker\u7f16\u8f91\u9875 Apply\u6309\u94ae";
                    Logger2.log(tag, msg);
                    showLoadingView();
                    // The cutout is saved on an IO thread, and CallbackAdapter receives the result
                    // on the main thread. The loading view stays up until onFinishSavedBrush hides
                    // it.
                    SaveCutoutCallable loader = new SaveCutoutCallable(this, 1);
                    Observable.fromCallable(loader)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new CallbackAdapter(this), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION);
                    return;
                }
                case R.id.gw: {
                    if (cutoutEditor != null) {
                        cutoutEditor.undo();
                    }
                    return;
                }
                case R.id.gv: {
                    if (cutoutEditor != null) {
                        cutoutEditor.redo();
                    }
                    return;
                }
                // Clearing the shape also calls resetCutout on the StickerCutoutFragment found in
                // the EditActivity, if one is shown.
                case R.id.md: {
                    // No-shape button
                    Object lock = ContextCompat.class;
                    shapeNone.setBackground(ContextCompat.getDrawable(context, R.drawable.f6));
                    resetCutout();
                    if (getContext() instanceof EditActivity) {
                        EditActivity ed = (EditActivity) getContext();
                        boolean isStickerActive = AppHelper.isFragmentShown(ed, StickerCutoutFragment.class);
                        if (isStickerActive) {
                            StickerCutoutFragment sticker = (StickerCutoutFragment) FragmentFactory.findFragment(ed, StickerCutoutFragment.class);
                            sticker.resetCutout();
                        }
                    }
                    return;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Receives bus events on the main thread. The next 5 comments cover the RefreshEvent,
     * DefaultFragment, AiStatusEvent and CutoutTabEvent branches; other event types are ignored.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object event) {
        // RefreshEvent types set the overlay and undo/redo state. 0: overlay hidden, both off. 1:
        // overlay shown, undo on, redo off. 2: overlay hidden, undo off, redo on. 3: overlay
        // shown, both on. 4: overlay shown, buttons unchanged. 5: overlay hidden only. Other types
        // are ignored.
        if (event instanceof RefreshEvent) {
            int eventType = ((RefreshEvent) event).type;
            if (eventType == 0) {
                ViewUtils.setVisible(touchOverlay, false);
                undoButton.setEnabled(false);
                redoButton.setEnabled(false);
                return;
            }

            if (eventType != 1) {
                if (eventType != 2) {
                    if (eventType != 3) {
                        if (eventType != 4) {
                            if (eventType == 5) {
                                ViewUtils.setVisible(touchOverlay, false);
                                return;
                            }
                            return;
                        }
                        ViewUtils.setVisible(touchOverlay, true);
                        return;
                    }
                    ViewUtils.setVisible(touchOverlay, true);
                    undoButton.setEnabled(true);
                    redoButton.setEnabled(true);
                    return;
                }
                ViewUtils.setVisible(touchOverlay, false);
                undoButton.setEnabled(false);
                redoButton.setEnabled(true);
                return;
            }
            ViewUtils.setVisible(touchOverlay, true);
            undoButton.setEnabled(true);
            redoButton.setEnabled(false);
            return;
        }

        // A DefaultFragment event clears the editor selection and closes this screen.
        if (event instanceof DefaultFragment) {
            EditorSession.clearSelection();
            removeFragment(StickerCutoutFragment.class);
            return;
        }

        if (event instanceof AiStatusEvent) {
            // Status 0 turns the AI tab off only if the editor is in AI mode (3). Any other status
            // turns it on only if the editor has no mode (-1). Each case sets both the tab color
            // and the editor mode, so the two stay in step.
            if (((AiStatusEvent) event).status == 0) {
                if (cutoutEditor.getCutoutMode() == 3) {
                    Object lock = ContextCompat.class;
                    int themedColor = ContextCompat.getColor(context, R.color.c4);
                    ((ImageView) btnAI.getChildAt(0))
                            .setBackground(TintUtils.tint(((ImageView) btnAI.getChildAt(0)).getDrawable(), themedColor));
                    ((TextView) btnAI.getChildAt(1)).setTextColor(themedColor);
                    cutoutEditor.setCutoutMode(-1);
                }
            } else {
                if (cutoutEditor.getCutoutMode() == -1) {
                    Object lock = ContextCompat.class;
                    int themedColor = ContextCompat.getColor(context, R.color.sb);
                    ((ImageView) btnAI.getChildAt(0))
                            .setBackground(TintUtils.tint(((ImageView) btnAI.getChildAt(0)).getDrawable(), themedColor));
                    ((TextView) btnAI.getChildAt(1)).setTextColor(themedColor);
                    cutoutEditor.setCutoutMode(3);
                }
            }
            return;
        }

        if (event instanceof CutoutTabEvent) {
            // Position 0 selects the AI tab and 1 the shape tab; any other position selects the
            // manual tab. Only the tab highlight and panels change, not the editor mode.
            int position = ((CutoutTabEvent) event).position;
            int targetTab = R.id.ec;
            if (position == 0) {
                // AI
                updateTabSelection(targetTab);
            } else {
                targetTab = R.id.gf;
                if (position == 1) {
                    updateTabSelection(targetTab);
                } else {
                    // Cutout(Mannual)
                    targetTab = R.id.ey;
                    updateTabSelection(targetTab);
                }
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // When the host is a ready EditActivity, the collage menu is hidden and the layout
        // refreshed. The menu is shown again unless a free-layout grid item is selected or AppMode
        // is active.
        if (isEditActivityReady()) {
            ((EditActivity) activity).hideCollageMenu(false);
            refreshLayout();
            if ((EditorSession.isFreeLayout() && EditorSession.isGridItemSelected()) || AppMode.isActive()) {
                return;
            }
            ((EditActivity) activity).showCollageMenu(false);
        }
    }

    @Override
    public Rect computeDisplaySize(int screenW, int screenH) {
        // The display area is the full screen width and the screen height minus 145 dp and the a2b
        // dimension, leaving room for the bottom bars.
        return new Rect(0, 0, screenW, screenH - DensityUtils.dp2px(context, 145.0F) - ((int) context.getResources().getDimension(R.dimen.a2b)));
    }

    @Override
    public void onResume() {
        super.onResume();
        GuidePrefs guide = GuidePrefs.instance;
        // The AI tip dialog is shown only when the guide check for "KEY_FIRST_CUSTOM_STICKERS_AI"
        // returns true.
        if (GuidePrefs.checkAndDismissGuide("KEY_FIRST_CUSTOM_STICKERS_AI")) {
            new StickerAIDownTipDialogFragment().show(getChildFragmentManager(), "StickerAIDownTipDialogFragment");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putInt("mProgressSize", brushSize);
            outState.putInt("mProgressFeather", featherSize);
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Besides restoring the sizes, this pushes the restored brush size into the seek bar,
        // since onViewCreated had already set it from preferences.
        if (savedInstanceState != null && sizeSeekBar != null) {
            brushSize = savedInstanceState.getInt("mProgressSize", 50);
            featherSize = savedInstanceState.getInt("mProgressFeather", 18);
            sizeSeekBar.setSeekBarCurrent(brushSize);
        }
    }

    @Override
    public PhotoGridPresenter createPresenter() {
        StickerCutoutPresenter gp = new StickerCutoutPresenter();
        return gp;
    }

    @Override
    public float getScaleFactor() {
        // Returns the width-to-height ratio of the display size, for example 1080×1500 gives 0.72,
        // or 1.0 before any size is known.
        if (maxDisplaySize.isEmpty()) {
            return 1.0F;
        } else {
            float width = maxDisplaySize.width();
            return width / maxDisplaySize.height();
        }
    }

    @Override
    public Rect computeDisplayRect(float factor) {
        int margin = 0;
        // Fits a rectangle of the given aspect factor inside maxDisplaySize with no margin.
        return ViewUtils.fitRect(maxDisplaySize, factor, margin);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getActionMasked();
        // 0 and 1 are ACTION_DOWN and ACTION_UP, so the original image shows only while a finger
        // is held on the overlay. Other actions, or a missing editor, return false.
        if (action == 0) {
            if (cutoutEditor != null) {
                cutoutEditor.showOriginal(true);
                return true;
            }
        } else if (action == 1) {
            if (cutoutEditor != null) {
                cutoutEditor.showOriginal(false);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A non-null applyButton means onViewCreated found the activity views. Only then are the
        // seek bar and editor reset: mode 0, range back to 0 to 100, listeners removed, editor
        // released and hidden.
        if (applyButton != null) {
            setPanelEnabled(true);
            undoButton.setEnabled(false);
            redoButton.setEnabled(false);
            sizeSeekBar.selectMode(0);
            sizeSeekBar.setRange(0, 100);
            sizeSeekBar.progressListeners.remove(this);
            sizeSeekBar.modeListeners.remove(this);
            cutoutEditor.release();
            ViewUtils.setVisible(cutoutEditor, false);
        }

        // The download listener is removed here, matching onViewCreated, so download callbacks
        // cannot reach a destroyed view.
        DownloadManager.getInstance().removeListener(modelDownloadListener);
        refreshLayout();
        if (touchOverlay != null) {
            touchOverlay.setOnTouchListener(null);
        }

        if (applyButton != null) {
            applyButton.setOnClickListener(null);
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
        if (redoButton != null) {
            redoButton.setOnClickListener(null);
        }

        // The shared bottom bar, tool panel, shape panel and compare overlay are hidden, because
        // they live in the activity and would otherwise stay on screen.
        boolean flag = false;
        ViewUtils.setVisible(bottomBar2, flag);
        ViewUtils.setVisible(toolPanel, flag);
        ViewUtils.setVisible(shapePanel, flag);
        ViewUtils.setVisible(touchOverlay, flag);
        // When returning to an EditActivity with a custom sticker selected, its layout and bottom
        // menus are shown again.
        if (EditorSession.getSelectedCustomSticker() != null && getActivity() instanceof EditActivity) {
            boolean _b = true;
            EditActivity ed = (EditActivity) getActivity();
            ed.setLayoutMenuVisible(_b);
            ed.setBottomMenuVisible(_b);
        }
    }

    @Override
    public boolean needsStatusBarOffset() {
        return false;
    }

    @Override
    public boolean hasStatusPanel() {
        return false;
    }

    @Override
    public void onStopTouch(ManualSeekBar seekBar) {
        // The eraser preview is only visible while the seek bar is being dragged.
        ViewUtils.setVisible(eraserPreview, false);
    }

    @Override
    public void onStartTouch(ManualSeekBar seekBar) {
        // On drag start, the preview width comes from mapProgress with the constants 100, 70 and
        // 5, the same ones used in onProgressChanged. Nothing happens while the background cutout
        // fragment is shown.
        if (AppHelper.isFragmentShown(activity, ImageCutoutBgFragment.class)) return;
        if (eraserPreview != null) {
            eraserPreview.setVisibility(View.VISIBLE);
            float width = DisplayUtil.mapProgress(sizeSeekBar.getProgress(), 100.0F, 70.0F, 5.0F);
            eraserPreview.setEraserWidth(DensityUtils.dp2px(context, width));
        }
    }

    @Override
    public void onModeChanged() {
        // Each mode change flips between brush and eraser, passes the new mode to the editor, and
        // resets the seek bar to brushSize, since both modes share one size value.
        boolean oldMode = eraserMode;
        boolean newMode = !oldMode;
        eraserMode = newMode;
        setEraserMode(newMode);
        sizeSeekBar.setSeekBarCurrent(brushSize);
    }

    public void setEraserMode(boolean isEraser) {
        CutoutEditorView editorView = cutoutEditor;
        if (editorView != null) {
            editorView.setEraserMode(isEraser);
        }
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        // Only the start of loading is handled here: controls are disabled and the loading view is
        // shown. Re-enabling happens in onFinishSavedBrush.
        if (isLoading) {
            setPanelEnabled(false);
            undoButton.setEnabled(false);
            redoButton.setEnabled(false);
            showLoadingView();
        }
    }

    @Override
    public String getScreenName() {
        return "StickerCutoutFragment";
    }

    /**
     * Stores the flag, which the shape click listener checks, and enables or disables the shape
     * list, size seek bar, apply and cancel buttons, skipping any that are null.
     */
    public final void setPanelEnabled(boolean isEnabled) {
        panelEnabled = isEnabled;
        ViewGroup mRecyclerView = this.mRecyclerView;
        if (mRecyclerView != null) {
            mRecyclerView.setEnabled(isEnabled);
        }
        FrameLayout sizeSeekBar = this.sizeSeekBar;
        if (sizeSeekBar != null) {
            boolean isPanelEnabled = panelEnabled;
            sizeSeekBar.setEnabled(isPanelEnabled);
        }
        View applyButton = this.applyButton;
        if (applyButton != null) {
            boolean isPanelEnabled = panelEnabled;
            applyButton.setEnabled(isPanelEnabled);
        }
        ImageView cancelButton = this.cancelButton;
        if (cancelButton != null) {
            boolean isPanelEnabled = panelEnabled;
            cancelButton.setEnabled(isPanelEnabled);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.cl;
    }
}
