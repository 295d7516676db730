/*
 * Runs the cutout-sticker editing screen. It borrows views from the host activity (editor canvas,
 * apply and cancel, undo and redo, brush seek bar), switches the CutoutEditorView between AI,
 * manual and shape modes, and turns the saved cutout into a new sticker or a replacement image for
 * the selected free item. onActivityCreated sizes the editor and loads the image on an IO thread,
 * and onClick routes the mode tabs, apply (an IO-thread save whose result comes back on the main
 * thread) and cancel. AI mode needs two model files, and modelDownloadListener follows their
 * download through dialogs and the "down_ai_success" preference flag. onViewCreated hooks
 * listeners onto the activity's views and onDestroyView removes them, so any change to one must be
 * matched in the other.
 */
package com.fenneno.collagemaker.fragment.freefragment;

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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenneno.baseutils.widget.AnimCircleView;
import com.fenneno.collagemaker.MyApp;
import com.fenneno.collagemaker.activity.EditActivity;
import com.fenneno.collagemaker.activity.FreeStyleActivity;
import com.fenneno.collagemaker.fragment.imagefragment.ImageCutoutBgFragment;
import com.fenneno.collagemaker.fragment.imagefragment.ImageGalleryFragment;
import com.fenneno.collagemaker.fragment.imagefragment.StickerCutoutFragment;
import com.fenneno.collagemaker.item.editorview.CutoutEditorView;
import com.fenneno.collagemaker.item.graphicsitems.DoodleView;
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

import unnamed.ActionGate;
import unnamed.AiCutoutTask;
import unnamed.AILoadingDialogFragment;
import unnamed.AiModelItems;
import unnamed.AiStatusEvent;
import unnamed.AnalyticsHelper;
import unnamed.AppHelper;
import unnamed.AppUtils;
import unnamed.ApplyResultConsumer;
import unnamed.BitmapUtils;
import unnamed.BrushSaver;
import unnamed.ByteArrayAdapter;
import unnamed.CallbackAdapter;
import unnamed.CloudDirs;
import unnamed.CommonUtils;
import unnamed.CropFilter;
import unnamed.CutoutReadyCallback;
import unnamed.CutoutTabEvent;
import unnamed.DefaultFragment;
import unnamed.DensityUtils;
import unnamed.DisplayUtil;
import unnamed.DownloadInfo;
import unnamed.EditorSession;
import unnamed.DownloadManager;
import unnamed.EventCode;
import unnamed.FileUtils;
import unnamed.FilterCallback;
import unnamed.FilterData;
import unnamed.FragmentFactory;
import unnamed.FragmentPresenter;
import unnamed.FreeItem;
import unnamed.FreeStylePresenter;
import unnamed.GridImageItem;
import unnamed.GuidePrefs;
import unnamed.LoadResultConsumer;
import unnamed.Logger;
import unnamed.NetworkUtils;
import unnamed.PhotoGridManager;
import unnamed.ProgressDialogFragment;
import unnamed.RecyclerItemClickHelper;
import unnamed.RefreshEvent;
import unnamed.ShapeAdapter;
import unnamed.SpaceItemDecoration;
import unnamed.StatusBaseFragment;
import unnamed.StickerAIDownErrDialogFragment;
import unnamed.StickerAIDownTipDialogFragment;
import unnamed.StickerCutoutGuide;
import unnamed.StickerNoNetWorkDialogFragment;
import unnamed.TaskExecutor;
import unnamed.TintUtils;
import unnamed.StickerItem2;
import unnamed.StickerManager2;
import unnamed.StickerSaveTask;
import unnamed.TipCallback;
import unnamed.UriUtil;
import unnamed.ViewUtils;
import unnamed.Strings;

public class FreeStickerCutoutFragment extends StatusBaseFragment implements View.OnClickListener, BrushSaver.Callback, ManualSeekBar.OnProgressChangeListener, ManualSeekBar.OnModeChangedListener, View.OnTouchListener {

    public static final int STATE_NONE = 0;

    /**
     * Shape tab. Its id is the case in onClick and selectModeTab that shows the shape list and
     * hides the brush seek bar.
     */
    @BindView(R.id.gf)
    public LinearLayout mBtnShape;

    @BindView(R.id.ey)
    public LinearLayout mBtnCutout;

    /**
     * AI tab. The download listener calls performClick on it to resume the AI flow once the model
     * arrives, and onEvent recolors it on AiStatusEvent.
     */
    @BindView(R.id.ec)
    public LinearLayout btnAI;

    /**
     * Row holding the shape list. selectModeTab shows it only for the shape tab.
     */
    @BindView(R.id.tb)
    public LinearLayout llShape;

    /**
     * "No shape" tile. Its drawable background marks that no shape is chosen; picking a shape
     * clears the background and resetCutout restores it.
     */
    @BindView(R.id.md)
    public FrameLayout shapeNone;

    /**
     * Horizontal list of shapes, fed by shapeAdapter and handled through shapeClickListener.
     */
    @BindView(R.id.a1k)
    public RecyclerView mRecyclerView;

    /**
     * selectedPosition -1 means no shape is highlighted.
     */
    public ShapeAdapter shapeAdapter;

    /**
     * Created on the first AI tap and shown while AiCutoutTask runs; hideLoadingDialogDelayed
     * closes it.
     */
    public AILoadingDialogFragment aiLoadingDialog;

    /**
     * Progress dialog for the segmentation model download. It is created lazily by the AI tap or
     * by the retry callback.
     */
    public ProgressDialogFragment aiDownloadDialog;

    /**
     * This field and the view fields below it are looked up in the activity's layout, not this
     * fragment's, so they outlive the fragment; onDestroyView hides them and detaches the
     * listeners set here.
     */
    public AppCompatImageView cancelButton;

    public View applyButton;

    public View bottomBar;

    public View seekBarContainer;

    public View toolbarPanel;

    public FrameLayout bottomContainer;

    public AppCompatImageView redoButton;

    public AppCompatImageView undoButton;

    public CutoutEditorView cutoutEditor;

    /**
     * While it is held down, onTouch has the editor show the original image. RefreshEvent decides
     * whether it is visible.
     */
    public ImageView touchOverlay;

    public DoodleView doodleView;

    public EraserPreView eraserPreview;

    public AnimCircleView loadingCircle;

    public ManualSeekBar brushSeekBar;

    /**
     * Set only when onViewCreated hid a visible doodle view in FreeStyleActivity, so that
     * onDestroyView restores only what this fragment hid.
     */
    public boolean doodleWasVisible;

    /**
     * Read from the "isFromPhotoOnPhoto" argument. When true, a successful save replaces the
     * selected free item's image instead of adding a sticker.
     */
    public boolean fromPhotoOnPhoto;

    public String filePath;

    /**
     * When this holds a valid bitmap, an AI tap redraws currentPath on the editor instead of
     * starting a new AI cutout.
     */
    public Bitmap sourceBitmap;

    public Bitmap cutoutBitmap;

    /**
     * Set when onViewCreated hid the activity's loading circle, so that exitCutout can show it
     * again.
     */
    public boolean loadingCircleWasVisible;

    /**
     * Flipped by onModeChanged and reapplied to the editor whenever the manual or shape tab is
     * chosen.
     */
    public boolean eraserMode;

    /**
     * Brush seek-bar value on the 1..100 range. It is persisted under "ManualPainWith" and in the
     * saved instance state.
     */
    public int brushSize = 1;

    /**
     * Saved to and restored from the instance state together with brushSize.
     */
    public int brushFeather = 18;

    public float brushScale;

    /**
     * Filled in onViewCreated in the order AI, manual, shape. Tab tinting loops over this list.
     */
    public ArrayList<LinearLayout> modeButtons = new ArrayList<>();

    /**
     * Gate for shape taps, mirrored onto the shape list, seek bar, apply and cancel by
     * setControlsEnabled.
     */
    public boolean controlsEnabled;

    /**
     * Index of the shape last sent to the editor, or -1 for none. It stops a repeat tap from
     * resending the same shape.
     */
    public int selectedShapeIndex = -1;

    public CropFilter stickerData = null;

    /**
     * AI mode needs both model files below this directory. onClick and the retry callback start a
     * download for each one that is missing and not already downloading.
     */
    public String modelDir = CloudDirs.getModelDir();

    public String segModelPath = (this.modelDir + "portrait_seg_v5.1.model");

    public String mattingModelPath = (this.modelDir + "portrait_matting_v5.1.model");

    /**
     * Each callback returns at once unless the file name is the segmentation model, so the matting
     * model's progress, success and failure never reach the dialogs or the success flag.
     */
    public FilterCallback modelDownloadListener = new FilterCallback() {
        @Override
        public void onDownloadStart(String fileName) {
        }

        @Override
        public void onDownloadProgress(String fileName, int percent) {
            if (!TextUtils.equals(fileName, "portrait_seg_v5.1.model")) {
                return;
            }
            ProgressDialogFragment dialogFragment = FreeStickerCutoutFragment.this.aiDownloadDialog;
            // Progress is applied only while the download dialog is on screen, so events that
            // arrive after it closes are dropped.
            if ((dialogFragment == null) || !dialogFragment.isVisible()) {
                return;
            }
            FreeStickerCutoutFragment.this.aiDownloadDialog.setProgressAnimated(percent);
        }

        @Override
        public void onDownloadSuccess(String fileName) {
            if (!TextUtils.equals(fileName, "portrait_seg_v5.1.model")) {
                return;
            }
            // onClick reads this flag to choose between showing the download dialog and running
            // the cutout, so it must be written before the programmatic click below.
            SharedPreferences preferences = MyApp.getAppContext().getSharedPreferences("fenneno_guide", Context.MODE_PRIVATE);
            SharedPreferences.Editor mEditor = preferences.edit();
            mEditor.putBoolean("down_ai_success", true);
            mEditor.apply();
            String buttonId = "CutoutYes";
            AnalyticsHelper.logEnumEventWithParam(FreeStickerCutoutFragment.this.getActivity(), EventCode.AI_MODEL_DOWNLOAD, buttonId);
            AILoadingDialogFragment loadingDialog = FreeStickerCutoutFragment.this.aiLoadingDialog;
            ProgressDialogFragment downloadDialog = FreeStickerCutoutFragment.this.aiDownloadDialog;
            // If the user is still waiting in either dialog, the progress dialog is closed and the
            // AI tab is clicked again so onClick continues with the model now in place. If both
            // dialogs are gone, nothing is resumed.
            if ((loadingDialog != null && loadingDialog.isVisible()) || (downloadDialog != null && downloadDialog.isVisible())) {
                if (downloadDialog != null && downloadDialog.isVisible()) {
                    FreeStickerCutoutFragment.this.aiDownloadDialog.dismiss();
                }
                FreeStickerCutoutFragment.this.btnAI.performClick();
            }
        }

        @Override
        public void onDownloadFailed(String fileName, DownloadInfo downloadInfo) {
            if (!TextUtils.equals(fileName, "portrait_seg_v5.1.model")) {
                return;
            }
            String tag = "CutoutNo";
            AnalyticsHelper.logEnumEventWithParam(FreeStickerCutoutFragment.this.getActivity(), EventCode.AI_MODEL_DOWNLOAD, tag);
            DownloadManager.getInstance().logDownloadError(FreeStickerCutoutFragment.this.getActivity(), downloadInfo);
            ProgressDialogFragment dialogFragment = FreeStickerCutoutFragment.this.aiDownloadDialog;
            if ((dialogFragment != null) && dialogFragment.isVisible()) {
                FreeStickerCutoutFragment.this.aiDownloadDialog.dismiss();
            }
            // On failure the progress dialog is replaced by an error dialog offering retry or
            // cancel, and a toast is shown as well.
            StickerAIDownErrDialogFragment errorDialog = new StickerAIDownErrDialogFragment();
            errorDialog.callback = new TipCallback() {
                @Override
                public void onRetry() {
                    // Retry closes both dialogs, shows a fresh progress dialog and restarts only
                    // the missing downloads. Success is then picked up again by onDownloadSuccess.
                    AILoadingDialogFragment loadingDialog = FreeStickerCutoutFragment.this.aiLoadingDialog;
                    if (loadingDialog != null && loadingDialog.isVisible()) {
                        FreeStickerCutoutFragment.this.aiLoadingDialog.dismiss();
                    }
                    ProgressDialogFragment downloadDialog = FreeStickerCutoutFragment.this.aiDownloadDialog;
                    if (downloadDialog != null && downloadDialog.isVisible()) {
                        FreeStickerCutoutFragment.this.aiDownloadDialog.dismiss();
                    }
                    if (FreeStickerCutoutFragment.this.aiDownloadDialog == null) {
                        FreeStickerCutoutFragment.this.aiDownloadDialog = new ProgressDialogFragment();
                    }
                    if (!FreeStickerCutoutFragment.this.aiDownloadDialog.isVisible()) {
                        FreeStickerCutoutFragment.this.aiDownloadDialog.show(FreeStickerCutoutFragment.this.getChildFragmentManager(), "stickerAiDowningDialogFragment");
                    }
                    // Restart whichever model is neither on disk nor already downloading
                    if (!FileUtils.isFileExists(FreeStickerCutoutFragment.this.mattingModelPath)
                            && !DownloadManager.getInstance().isDownloading("portrait_matting_v5.1.model")) {
                        DownloadManager.getInstance().startDownload(AiModelItems.create(false), true);
                    }
                    if (!FileUtils.isFileExists(FreeStickerCutoutFragment.this.segModelPath)
                            && !DownloadManager.getInstance().isDownloading("portrait_seg_v5.1.model")) {
                        DownloadManager.getInstance().startDownload(AiModelItems.create(true), true);
                    }
                }

                @Override
                public void onCancel() {
                    // If the model never finished downloading, the editor leaves AI mode (-1) and
                    // every tab is painted in the normal color, so no tab looks selected.
                    SharedPreferences sharedPreferences = MyApp.getAppContext().getSharedPreferences("fenneno_guide", Context.MODE_PRIVATE);
                    boolean isAiDownSuccess = sharedPreferences.getBoolean("down_ai_success", false);
                    if (!isAiDownSuccess) {
                        FreeStickerCutoutFragment.this.setCutoutMode(-1);
                        Context context = FreeStickerCutoutFragment.this.context;
                        int color2 = ContextCompat.getColor(context, R.color.c4);
                        for (LinearLayout modeButton : FreeStickerCutoutFragment.this.modeButtons) {
                            ((ImageView) modeButton.getChildAt(0)).setBackground(TintUtils.tint(((ImageView) modeButton.getChildAt(0)).getDrawable(), color2));
                            ((TextView) modeButton.getChildAt(1)).setTextColor(color2);
                        }
                    }
                }

                @Override
                public void onDismiss() {
                }
            };
            errorDialog.show(FreeStickerCutoutFragment.this.getChildFragmentManager(), "StickerAIDownErrDialogFragment");
            String tipText = FreeStickerCutoutFragment.this.getString(R.string.cc);
            // The toast's vertical offset is the resolved dimension multiplied by 15.
            int toastOffset = AppUtils.getPixelDimension(R.dimen.o3) * 15;

            CommonUtils.defaultInstance.showToastInternal(MyApp.getAppContext(), tipText, 0, toastOffset);
        }
    };

    public List<Path> drawnPaths = new ArrayList<>();

    public List<Path> redoPaths = new ArrayList<>();

    /**
     * Path handed to the editor's drawCutoutPath when an AI tap finds a valid sourceBitmap.
     */
    public Path currentPath = new Path();

    public Matrix drawMatrix = new Matrix();

    /**
     * Taps are ignored when RecyclerItemClickHelper reports position -1, when controls are
     * disabled, or while the loading view is visible.
     */
    public RecyclerItemClickHelper.OnItemClickListener shapeClickListener = new RecyclerItemClickHelper.OnItemClickListener() {
        @Override
        public void onItemClick(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int position, View masterView) {
            if (position == -1) {
                return;
            }
            if (!FreeStickerCutoutFragment.this.controlsEnabled) {
                return;
            }
            View view = FreeStickerCutoutFragment.this.loadingView;
            if ((view != null) && (view.getVisibility() == 0)) {
                return;
            }
            ShapeAdapter adapter = FreeStickerCutoutFragment.this.shapeAdapter;
            // The highlight moves and the "no shape" tile is cleared before the editor check, so
            // the list updates even if the editor is absent.
            if (adapter != null) {
                adapter.selectedPosition = position;
                adapter.notifyDataSetChanged();
                FreeStickerCutoutFragment.this.shapeNone.setBackground(null);
            }
            CutoutEditorView cutoutEditor = FreeStickerCutoutFragment.this.cutoutEditor;
            if (cutoutEditor != null) {
                // A repeat tap on the current shape stops here, so the editor keeps its shape
                // state untouched.
                if (FreeStickerCutoutFragment.this.selectedShapeIndex == position) {
                    return;
                }
                cutoutEditor.setShapeModel(FreeStickerCutoutFragment.this.shapeAdapter.shapeList.get(position));
                selectedShapeIndex = position;
            }
        }
    };


    /**
     * Before switching, the eraser blend layout height is set to 200 dp in pixels, rounded to
     * nearest: at density 2.75, 200 × 2.75 + 0.5 = 550.5, which becomes 550. This class passes -1
     * (off), 0 (manual), 1 (shape) and 3 (AI). The result is the editor's, or false when there is
     * no editor.
     */
    public boolean setCutoutMode(int mode) {
        CutoutEditorView cutoutEditor = this.cutoutEditor;
        if (cutoutEditor != null) {
            cutoutEditor.setBlendEraserLayoutHeight((int) (DisplayUtil.getDisplayMetrics().density * 200.0F + 0.5F));
            return this.cutoutEditor.setCutoutMode(mode);
        } else {
            return false;
        }
    }

    /**
     * Does nothing when the editor is absent.
     */
    public void setEraserMode(boolean enabled) {
        CutoutEditorView cutoutEditor = this.cutoutEditor;
        if (cutoutEditor != null) {
            cutoutEditor.setEraserMode(enabled);
        }
    }

    /**
     * The field is read when the runnable fires one second later, so the dialog dismissed then is
     * whatever aiLoadingDialog holds at that moment.
     */
    public final void hideLoadingDialogDelayed() {
        MyApp.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AILoadingDialogFragment loadingDialog = FreeStickerCutoutFragment.this.aiLoadingDialog;
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        }, 1000L);
    }

    /**
     * Tints the tab whose id matches in the selected color and the others in the normal color. It
     * then picks the bottom container margin: the manual tab shows the seek bar with 145 dp, the
     * shape tab shows the shape list with 154 dp, and any other id hides both with 65 dp.
     */
    public final void selectModeTab(int id) {
        Context context = this.context;
        int selectedColor = ContextCompat.getColor(context, R.color.sb);
        int normalColor = ContextCompat.getColor(this.context, R.color.c4);
        for (LinearLayout modeButton : this.modeButtons) {
            ImageView iconView = (ImageView) modeButton.getChildAt(0);
            int color2 = modeButton.getId() == id ? selectedColor : normalColor;

            iconView.setBackground(TintUtils.tint(((ImageView) modeButton.getChildAt(0)).getDrawable(), color2));
            TextView labelView = (TextView) modeButton.getChildAt(1);
            color2 = modeButton.getId() == id ? selectedColor : normalColor;

            labelView.setTextColor(color2);
        }
        int bottomMargin = 65;
        if (id == R.id.ey) {
            ViewUtils.setVisibility(llShape, 8);
            ViewUtils.setVisible(seekBarContainer, true);
            bottomMargin = 145;
        } else if (id == R.id.gf) {
            ViewUtils.setVisibility(llShape, 0);
            ViewUtils.setVisible(seekBarContainer, false);
            bottomMargin = 154;
        } else {
            ViewUtils.setVisibility(llShape, 8);
            ViewUtils.setVisible(seekBarContainer, false);
        }
        setBottomMargin(bottomMargin);
    }

    /**
     * The steps run in this order: restore brush values, build the shape list, look up the
     * activity's views, hide the loading circle and doodle view while remembering them, wire the
     * listeners, set up the seek bar, enable the controls, disable undo and redo, and register for
     * model download events.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AnalyticsHelper.logEnumEventWithParam(getContext(), EventCode.PAGE_OPEN, "KeyingPage");
        if (savedInstanceState != null) {
            brushSize = savedInstanceState.getInt("mProgressSize", 50);
            brushFeather = savedInstanceState.getInt("mProgressFeather", 18);
        }
        shapeAdapter = new ShapeAdapter(context);
        mRecyclerView.setAdapter(shapeAdapter);
        SpaceItemDecoration decoration = new SpaceItemDecoration(
                DensityUtils.dp2px(context, 5.0f), true);
        mRecyclerView.addItemDecoration(decoration);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, 0, false);
        mRecyclerView.setLayoutManager(layoutManager);
        RecyclerItemClickHelper helper = RecyclerItemClickHelper.attach(mRecyclerView);
        helper.listener = shapeClickListener;
        bottomBar = activity.findViewById(R.id.j7);
        cancelButton = activity.findViewById(R.id.f0);
        applyButton = activity.findViewById(R.id.ez);
        toolbarPanel = activity.findViewById(R.id.sh);
        redoButton = activity.findViewById(R.id.gw);
        undoButton = activity.findViewById(R.id.gv);
        cutoutEditor = activity.findViewById(R.id.j8);
        bottomContainer = activity.findViewById(R.id.un);
        eraserPreview = activity.findViewById(R.id.a50);
        loadingCircle = activity.findViewById(R.id.o5);
        doodleView = activity.findViewById(R.id.k7);
        // Visibility 0 is View.VISIBLE. The circle is hidden while this screen is open.
        if (loadingCircle.getVisibility() == 0) {
            loadingCircleWasVisible = true;
            ViewUtils.setVisible(loadingCircle, false);
        }
        if (getActivity() instanceof FreeStyleActivity && doodleView.getVisibility() == 0) {
            doodleWasVisible = true;
            doodleView.setVisibility(8);
        }
        ViewUtils.setVisible(bottomBar, true);
        ViewUtils.setVisible(bottomContainer, true);
        if (cancelButton != null) {
            cancelButton.setOnClickListener(this);
        }
        if (applyButton != null) {
            applyButton.setOnClickListener(this);
        }
        if (redoButton != null) {
            redoButton.setOnClickListener(this);
        }
        ViewUtils.setVisible(toolbarPanel, true);
        if (undoButton != null) {
            undoButton.setOnClickListener(this);
        }
        if (shapeNone != null) {
            shapeNone.setOnClickListener(this);
        }
        // Order matches the case order used by CutoutTabEvent in onEvent: AI, shape, manual.
        modeButtons.addAll(Arrays.asList(new LinearLayout[]{btnAI, mBtnCutout, mBtnShape}));
        touchOverlay = activity.findViewById(R.id.r8);
        ViewUtils.setVisible(touchOverlay, false);
        if (touchOverlay != null) {
            touchOverlay.setOnTouchListener(this);
        }
        eraserPreview = activity.findViewById(R.id.a50);
        seekBarContainer = activity.findViewById(R.id.mc);
        brushSeekBar = activity.findViewById(R.id.tu);
        AppCompatActivity hostActivity = this.activity;
        // The seek bar's parent differs by host activity, so the layout-params cast depends on the
        // activity type. Both branches set a 65 dp bottom margin.
        if (hostActivity instanceof EditActivity) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) seekBarContainer.getLayoutParams();
            lp.bottomMargin = DensityUtils.dp2px(this.activity, 65.0f);
        } else if (hostActivity instanceof FreeStyleActivity) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) seekBarContainer.getLayoutParams();
            lp.bottomMargin = DensityUtils.dp2px(this.activity, 65.0f);
        }
        brushSeekBar.setRange(1, 100);
        SharedPreferences sharedPreferences = MyApp.getAppContext().getSharedPreferences("fenneno_guide", Context.MODE_PRIVATE);
        int pain = sharedPreferences.getInt("ManualPainWith", 0);
        // A stored 0 means no width has been saved yet (the range starts at 1), so brushSize is
        // kept. Otherwise the stored width overrides the size restored from the Bundle above.
        if (pain == 0) {
            pain = brushSize;
        } else {
            brushSize = pain;
        }
        brushSeekBar.setSeekBarCurrent(pain);
        // The seek bar belongs to the activity, so these checks keep a recreated view from
        // registering this fragment twice.
        if (!brushSeekBar.progressListeners.contains(this)) {
            brushSeekBar.progressListeners.add(this);
        }
        if (!brushSeekBar.modeListeners.contains(this)) {
            brushSeekBar.modeListeners.add(this);
        }
        setControlsEnabled(true);
        redoButton.setEnabled(false);
        undoButton.setEnabled(false);
        DownloadManager.getInstance().addListener(modelDownloadListener);
    }

    /**
     * Skipped while ImageCutoutBgFragment is showing. Only user drags resize the brush: progress p
     * maps to 70 × p / 100 + 5 dp, so 1 gives 5.7 dp, 50 gives 40 dp and 100 gives 75 dp. The
     * value is then persisted under "ManualPainWith".
     */
    @Override
    public void onProgressChanged(ManualSeekBar seekBar, int progress, boolean fromUser) {
        if (AppHelper.isFragmentShown(activity, ImageCutoutBgFragment.class)) {
            return;
        }
        if (fromUser) {
            float t = (float) progress / 100f;
            int w = 70;
            int b = 5;
            float tmpProgress = t * w + b;
            float width = DensityUtils.dp2px(this.context, tmpProgress);
            brushSize = progress;
            SharedPreferences sharedPreferences = MyApp.getAppContext().getSharedPreferences("fenneno_guide", Context.MODE_PRIVATE);
            SharedPreferences.Editor mEditor = sharedPreferences.edit();
            mEditor.putInt("ManualPainWith", progress);
            mEditor.apply();

            // The editor gets the new width only when the eraser preview view was found.
            if (eraserPreview != null) {
                if (cutoutEditor != null) {
                    cutoutEditor.setBrushWidth(width);
                }
                eraserPreview.setEraserWidth(width);
            }
        }
    }

    /**
     * Shows the brush-size preview as soon as a drag starts. DisplayUtil.mapProgress receives the
     * same 100, 70 and 5 constants as the formula in onProgressChanged.
     */
    @Override
    public void onStartTouch(ManualSeekBar seekBar) {
        if (AppHelper.isFragmentShown(activity, ImageCutoutBgFragment.class)) {
            return;
        }
        if (eraserPreview != null) {
            eraserPreview.setVisibility(View.VISIBLE);
            float tmpProgress = DisplayUtil.mapProgress(brushSeekBar.getProgress(), 100.0F, 70.0F, 5.0F);
            eraserPreview.setEraserWidth(DensityUtils.dp2px(context, tmpProgress));
        }
    }

    @Override
    public void onStopTouch(ManualSeekBar seekBar) {
        // The preview is shown only while the seek bar is being touched.
        ViewUtils.setVisible(eraserPreview, false);
    }

    /**
     * Result 0 is success. Controls are re-enabled and the BrushSaver callback is cleared before
     * branching, so later saves don't call back into this fragment. On failure a toast is shown
     * and the fragment stays open.
     */
    @Override
    public void onFinishSavedBrush(int result, String path) {
        Logger.log("StickerCutoutFragment", "onFinishSavedBrush result = " + result);
        hideLoading();
        setControlsEnabled(true);
        redoButton.setEnabled(true);
        undoButton.setEnabled(true);
        BrushSaver.getInstance(context).callback = null;
        if (result == 0) {
            if (fromPhotoOnPhoto) {
                if (!TextUtils.isEmpty(path)) {
                    // In photo-on-photo mode the selected free item gets a new CropFilter marked
                    // applied with the saved path, and FreeStyleActivity redraws it. An empty path
                    // or no selection changes nothing.
                    FreeItem freeItem = EditorSession.getSelectedFreeItem();
                    if (freeItem != null) {
                        CropFilter cropFilter = new CropFilter();
                        FilterData filterHolder = freeItem.filterHolder;
                        filterHolder.cropFilter = cropFilter;
                        filterHolder.applied = true;
                        filterHolder.path = path;
                        AppCompatActivity hostActivity = this.activity;
                        if (hostActivity instanceof FreeStyleActivity) {
                            ((FreeStyleActivity) hostActivity).refreshItem(freeItem);
                        }
                    }
                }
            } else {
                Uri uri = UriUtil.toUri(path);
                Logger.log("TesterLog-Sticker", "点击选取贴纸:CutoutSticker");

                // The sticker starts sized to the canvas rect. If a grid image is selected, one
                // side shrinks to that image's aspect ratio.
                StickerItem2 sticker = new StickerItem2();
                sticker.isCutout = true;
                Rect canvasRect = PhotoGridManager.sCanvasRect;

                int w = canvasRect.width();
                int h = canvasRect.height();

                if (EditorSession.isGridItemSelected()) {
                    GridImageItem gridImageItem = EditorSession.getSelectedGridItem();
                    if (gridImageItem instanceof GridImageItem) {
                        float itemWidth;
                        int itemHeight;
                        // Rotations that are not a multiple of 180 swap width and height. Example:
                        // a 1200×800 image at 0° on a 1080×1080 canvas gives ratio 1.5 > 1, so h =
                        // 1080 / 1.5 = 720 and w stays 1080. At 90° the ratio is 800/1200 ≈ 0.667,
                        // so w = (int)(1080 × 0.667) = 720.
                        if (gridImageItem.rotation % 180.0F != 0.0F) {
                            itemWidth = gridImageItem.orgImageHeight;
                            itemHeight = gridImageItem.orgImageWidth;
                        } else {
                            itemWidth = gridImageItem.orgImageWidth;
                            itemHeight = gridImageItem.orgImageHeight;
                        }
                        float ratio = itemWidth / itemHeight;
                        float canvasWidth = w;
                        float canvasHeight = h;
                        if (ratio > canvasWidth / canvasHeight) {
                            h = (int) (canvasWidth / ratio);
                        } else {
                            w = (int) (canvasHeight * ratio);
                        }
                    }
                }
                sticker.setWidth(w);
                sticker.layoutHeight = h;
                // The sticker is added, saved and made the only selection only when the URI parses
                // and loadSticker succeeds.
                if (uri != null && sticker.loadSticker(uri, 0.35f)) {
                    sticker.saveState();
                    StickerManager2.getInstance().addItem(sticker);
                    StickerManager2.getInstance().deselectAll();
                    StickerManager2.getInstance().setSelectedItem(sticker);

                    if (EditorSession.isFreeStyle()) {
                        sticker.selected = true;
                        EditorSession.getItems().indexOf(sticker);
                    }
                    EditorSession.setEdited(true);
                    notifyActivity();
                }
            }
            // After a successful save the fragment closes whether or not a sticker or item was
            // updated.
            notifyActivity();
            FragmentFactory.removeFragment(activity, FreeStickerCutoutFragment.class);
        } else {
            String toastText = AppUtils.getStringRes(R.string.mn);
            AppUtils.showToast(toastText, 1);
        }
    }

    /**
     * Three guards come first, in order: the ActionGate click throttle, a visible loading view,
     * and the fragment not being attached.
     */
    @Override
    @OnClick
    public void onClick(View view) {

        if (!ActionGate.canClick("sclick:button-click")) return;

        View loadingView = this.loadingView;
        boolean isLoadingVisible = loadingView != null && loadingView.getVisibility() == View.VISIBLE;

        if (isLoadingVisible) return;

        if (!isAdded()) {
            return;
        }

        switch (view.getId()) {
            case R.id.ec:
                AnalyticsHelper.logEnumEventWithParam(context, EventCode.CUTOUT_MENU_CLICK, "AI");
                // Mode 3 and the shape reset happen before the network check, so an offline tap
                // still switches the editor into AI mode and then shows the no-network dialog.
                setCutoutMode(3);
                resetCutout();
                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                    new StickerNoNetWorkDialogFragment().show(getParentFragmentManager(), "StickerNoNetWorkDialogFragment");
                    break;
                }
                selectModeTab(R.id.ec);
                if (aiLoadingDialog == null) {
                    aiLoadingDialog = new AILoadingDialogFragment();
                }
                if (aiDownloadDialog == null) {
                    aiDownloadDialog = new ProgressDialogFragment();
                }
                // Each model file is downloaded only if it is missing and not already downloading,
                // so repeat taps don't start duplicate downloads.
                if (!FileUtils.isFileExists(mattingModelPath)
                        && !DownloadManager.getInstance().isDownloading("portrait_matting_v5.1.model")) {
                    DownloadManager.getInstance().startDownload(AiModelItems.create(false), true);
                }
                if (!FileUtils.isFileExists(segModelPath)
                        && !DownloadManager.getInstance().isDownloading("portrait_seg_v5.1.model")) {
                    DownloadManager.getInstance().startDownload(AiModelItems.create(true), true);
                }

                SharedPreferences sharedPreferences =
                        MyApp.getAppContext().getSharedPreferences("fenneno_guide", Context.MODE_PRIVATE);
                boolean isAiDownloadSuccess = sharedPreferences.getBoolean("down_ai_success", false);

                // Until the success flag is set, the segmentation download is requested again and
                // the progress dialog is shown. onDownloadSuccess later clicks this tab again to
                // continue.
                if (!isAiDownloadSuccess) {
                    DownloadManager.getInstance().startDownload(AiModelItems.create(true), true);
                    ProgressDialogFragment downloadDialog = this.aiDownloadDialog;
                    downloadDialog.task = new StickerCutoutGuide(this);
                    downloadDialog.show(getChildFragmentManager(), "stickerAiDowningDialogFragment");
                    break;
                }
                // With a valid source bitmap the stored path is redrawn instead of running the AI
                // cutout again.
                if (BitmapUtils.isValid(sourceBitmap)) {
                    this.cutoutEditor.drawCutoutPath(currentPath);
                    break;
                }
                if (!aiLoadingDialog.isVisible()) {
                    aiLoadingDialog.show(getChildFragmentManager(), "AILoadingDialogFragment");
                }
                CutoutEditorView editor = this.cutoutEditor;
                if (editor != null) {
                    Bitmap editorBitmap = editor.getOrgBitmap();
                    // The AI cutout runs on TaskExecutor using the editor's original bitmap.
                    // Nothing starts if the editor is absent, though the loading dialog is already
                    // showing by then.
                    TaskExecutor.execute(new AiCutoutTask(this, editorBitmap, 0));
                }
                break;

            case R.id.ey:
                AnalyticsHelper.logEnumEventWithParam(context, EventCode.CUTOUT_MENU_CLICK, "Mannual");
                Logger.log("StickerCutoutFragment", "点击Cutout Sticker编辑页底部菜单: Cutout");
                setCutoutMode(0);
                selectModeTab(R.id.ey);
                setEraserMode(eraserMode);
                resetCutout();
                break;

            case R.id.ez:
                Logger.log("StickerCutoutFragment", "点击Cutout Sticker编辑页 Apply按钮");
                // The loading view is shown first, which also blocks further taps through the
                // guard above. The save runs on an IO thread and ApplyResultConsumer receives its
                // result on the main thread.
                showLoading();
                StickerSaveTask saveTask = new StickerSaveTask(this);
                Observable.fromCallable(saveTask).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApplyResultConsumer(this), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION);
                break;

            case R.id.f0:
                Logger.log("StickerCutoutFragment", "点击Cutout Sticker编辑页 Cancel按钮");
                exitCutout();
                break;

            case R.id.gf:
                AnalyticsHelper.logEnumEventWithParam(context, EventCode.CUTOUT_MENU_CLICK, "Shape");
                Logger.log("StickerCutoutFragment", "点击Cutout Sticker编辑页底部菜单: Shape");
                // Unlike the manual and AI tabs, the shape tab does not call resetCutout, so the
                // current shape selection is kept.
                setCutoutMode(1);
                selectModeTab(R.id.gf);
                setEraserMode(eraserMode);
                break;

            case R.id.gv: {
                CutoutEditorView cutoutEditor = this.cutoutEditor;
                // Each history button forwards to the editor only when it exists.
                if (cutoutEditor != null) {
                    cutoutEditor.redo();
                }
                break;
            }

            case R.id.gw: {
                CutoutEditorView cutoutEditor = this.cutoutEditor;
                if (cutoutEditor != null) {
                    cutoutEditor.undo();
                }
                break;
            }

            case R.id.md:
                // The "no shape" tile is highlighted and the shape cleared. In FreeStyleActivity,
                // the shown instance of this fragment class is looked up and reset as well.
                shapeNone.setBackground(ContextCompat.getDrawable(context, R.drawable.f6));
                resetCutout();
                if (getContext() instanceof FreeStyleActivity) {
                    FreeStyleActivity freeStyleActivity = (FreeStyleActivity) getContext();
                    if (AppHelper.isFragmentShown(freeStyleActivity, FreeStickerCutoutFragment.class)) {
                        FreeStickerCutoutFragment stickerCutout = (FreeStickerCutoutFragment) FragmentFactory.findFragment(freeStyleActivity, FreeStickerCutoutFragment.class);
                        stickerCutout.resetCutout();
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Converts dp to pixels rounded to nearest: 154 dp at density 3 gives 462.5, which becomes
     * 462. The bottom container's layout params must be MarginLayoutParams.
     */
    public final void setBottomMargin(int marginDp) {

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) bottomContainer.getLayoutParams();

        int margin = (int) (marginDp * DisplayUtil.getDisplayMetrics().density + 0.5f);

        layoutParams.bottomMargin = margin;

        bottomContainer.setLayoutParams(layoutParams);
    }

    /**
     * Requires cutoutEditor to be set, since it is used without a null check. The touch overlay is
     * hidden only when the editor's save-path list is non-null and empty.
     */
    public void resetCutout() {
        ShapeAdapter adapter = shapeAdapter;
        if (adapter != null) {
            adapter.setSelectedPosition(-1);
            selectedShapeIndex = -1;
        }
        if (cutoutEditor.getSavePath() != null && cutoutEditor.getSavePath().size() == 0) {
            ViewUtils.setVisible(touchOverlay, false);
        }
        CutoutEditorView editor = this.cutoutEditor;
        editor.shapeModel = null;
        editor.postInvalidate();
        shapeNone.setBackground(ContextCompat.getDrawable(context, R.drawable.f6));
    }


    /**
     * RefreshEvent types 0 to 3 work like two bits: bit 0 shows the overlay and enables
     * redoButton, bit 1 enables undoButton. Types 4 and 5 only show or hide the overlay, and any
     * other type is ignored.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object event) {
        if (event instanceof RefreshEvent) {
            switch (((RefreshEvent) event).type) {
                case 0:
                    ViewUtils.setVisible(touchOverlay, false);
                    redoButton.setEnabled(false);
                    undoButton.setEnabled(false);
                    break;
                case 1:
                    ViewUtils.setVisible(touchOverlay, true);
                    redoButton.setEnabled(true);
                    undoButton.setEnabled(false);
                    break;
                case 2:
                    ViewUtils.setVisible(touchOverlay, false);
                    redoButton.setEnabled(false);
                    undoButton.setEnabled(true);
                    break;
                case 3:
                    ViewUtils.setVisible(touchOverlay, true);
                    redoButton.setEnabled(true);
                    undoButton.setEnabled(true);
                    break;
                case 4:
                    ViewUtils.setVisible(touchOverlay, true);
                    break;
                case 5:
                    ViewUtils.setVisible(touchOverlay, false);
                    break;
                default:
                    break;
            }
        } else if (event instanceof DefaultFragment) {
            EditorSession.clearSelection();
            FragmentFactory.removeFragment(activity, FreeStickerCutoutFragment.class);
        } else if (event instanceof AiStatusEvent) {
            // Status 0 takes the editor out of AI mode and greys the AI tab, but only if it was in
            // mode 3. Any other status puts it back into mode 3 with the tab highlighted, but only
            // from mode -1. Other combinations are left as they are.
            if (((AiStatusEvent) event).status == 0) {
                if (cutoutEditor.getCutoutMode() == 3) {
                    int colorId = ContextCompat.getColor(context, R.color.c4);
                    ImageView imageView = (ImageView) btnAI.getChildAt(0);
                    imageView.setBackground(TintUtils.tint(((ImageView) btnAI.getChildAt(0)).getDrawable(), colorId));
                    TextView labelView = (TextView) btnAI.getChildAt(1);
                    labelView.setTextColor(colorId);
                    cutoutEditor.setCutoutMode(-1);
                }
            } else if (cutoutEditor.getCutoutMode() == -1) {
                int colorId = ContextCompat.getColor(context, R.color.sb);
                ImageView imageView = (ImageView) btnAI.getChildAt(0);
                imageView.setBackground(TintUtils.tint(((ImageView) btnAI.getChildAt(0)).getDrawable(), colorId));
                TextView labelView = (TextView) btnAI.getChildAt(1);
                labelView.setTextColor(colorId);
                cutoutEditor.setCutoutMode(3);
            }
        } else if (event instanceof CutoutTabEvent) {
            // Position 0 maps to the AI tab, 1 to the shape tab and anything else to the manual
            // tab. Only the tab colors and margins change here, not the editor mode.
            int mTag = ((CutoutTabEvent) event).position;
            int modeTab;

            if (mTag == 0) {
                modeTab = R.id.ec;
            } else if (mTag == 1) {
                modeTab = R.id.gf;
            } else {
                modeTab = R.id.ey;
            }
            selectModeTab(modeTab);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.cl;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Press shows the original image and release shows the cutout again. The event is consumed
        // only when the editor exists.
        int action = event.getActionMasked();

        if (action == MotionEvent.ACTION_DOWN) {

            CutoutEditorView cutoutEditor = this.cutoutEditor;

            if (cutoutEditor != null) {
                cutoutEditor.showOriginal(true);
                return true;
            }
        } else if (action == MotionEvent.ACTION_UP) {
            CutoutEditorView cutoutEditor = this.cutoutEditor;

            if (cutoutEditor != null) {
                cutoutEditor.showOriginal(false);
                return true;
            }
        }
        return false;
    }

    /**
     * Reapplies the saved brush size to the activity's seek bar, defaulting to 50 when no size was
     * saved.
     */
    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        if (savedInstanceState != null) {
            brushSize = savedInstanceState.getInt("mProgressSize", 50);
            brushFeather = savedInstanceState.getInt("mProgressFeather", 18);
            brushSeekBar.setSeekBarCurrent(brushSize);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (outState != null) {
            outState.putInt("mProgressSize", brushSize);
            outState.putInt("mProgressFeather", brushFeather);
        }
    }

    /**
     * A missing path argument closes the fragment at once. Loading continues when the path is a
     * non-empty image file, or whenever the host is not FreeStyleActivity.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        String filePath = null;

        Bundle arguments = getArguments();
        if (arguments != null) {
            filePath = arguments.getString(Strings.decode("", ""));
            fromPhotoOnPhoto = arguments.getBoolean(
                    "isFromPhotoOnPhoto");
        }

        if (filePath == null) {
            Logger.log("StickerCutoutFragment", "onActivityCreated, path = null");
            FragmentFactory.removeFragment(activity, FreeStickerCutoutFragment.class);
            return;
        }

        showLoading();

        this.filePath = filePath;

        if (!TextUtils.isEmpty(filePath) && FileUtils.isImageFile(filePath) || !(getActivity() instanceof FreeStyleActivity)) {
            Rect screenBounds = ViewUtils.getScreenRect(this.context, true);

            // The editor area is the screen minus 154 dp of bottom bar and a padding dimension.
            // For example, a 1080×2340 screen at density 3 with a 48 px padding gives 1080×(2340 −
            // 462 − 48) = 1080×1830.
            int bottomBarHeight = DensityUtils.dp2px(this.context, 154.0F);

            int bottomPaddingPx = (int) this.context.getResources().getDimension(R.dimen.a2b);
            Rect usableArea = new Rect(0, 0, screenBounds.width(), screenBounds.height() - bottomBarHeight - bottomPaddingPx);

            int editorWidth;
            // If the bottom bar and padding leave no area, the editor falls back to the screen
            // width for its size.
            if (usableArea.isEmpty()) {
                editorWidth = screenBounds.width();
            } else {
                editorWidth = usableArea.width();
            }

            int editorHeight;
            if (usableArea.isEmpty()) {
                editorHeight = screenBounds.width();
            } else {
                editorHeight = usableArea.height();
            }

            ViewGroup.LayoutParams layoutParams = this.cutoutEditor.getLayoutParams();
            layoutParams.width = editorWidth;
            layoutParams.height = editorHeight;

            this.cutoutEditor.setLayoutParams(layoutParams);

            CutoutReadyCallback loadTask = new CutoutReadyCallback(this, editorWidth, editorHeight);

            // The image loads on an IO thread at the editor's size. subscribe's three arguments
            // are the onNext, onError and onComplete handlers, in that order.
            Observable.create(loadTask).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(ByteArrayAdapter.INSTANCE, new LoadResultConsumer(this, 0), new CallbackAdapter(this));

            this.setLayoutVisible(false);
            return;
        }

        // Reached only in FreeStyleActivity with an empty or non-image path, so the casts below
        // hold. The activity's loading state is cleared because this fragment closes without
        // loading.
        CommonUtils.showToast(this.getString(R.string.jo));
        FragmentFactory.removeFragment((FreeStyleActivity) getActivity(), FreeStickerCutoutFragment.class);
        ((FreeStyleActivity) getActivity()).hideLoading2();
    }

    @Override
    public FragmentPresenter createPresenter() {
        // Casts the host to FreeStyleActivity, so this presenter assumes that host.
        return new FreeStylePresenter((FreeStyleActivity) getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Shows the AI download tip dialog when GuidePrefs reports the first-use key for AI
        // stickers.
        if (GuidePrefs.checkAndDismissGuide("KEY_FIRST_CUSTOM_STICKERS_AI")) {
            StickerAIDownTipDialogFragment dialog = new StickerAIDownTipDialogFragment();
            dialog.show(getChildFragmentManager(), "StickerAIDownTipDialogFragment");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // applyButton being found is the sign that onViewCreated set up the activity's views. Only
        // then are they reset and the editor released.
        if (applyButton != null) {
            setControlsEnabled(true);

            redoButton.setEnabled(false);
            undoButton.setEnabled(false);

            // The seek bar belongs to the activity, so it is returned to mode 0 and the 0..100
            // range, and this fragment's listeners are removed.
            brushSeekBar.selectMode(0);
            brushSeekBar.setRange(0, 100);
            brushSeekBar.progressListeners.remove(this);
            brushSeekBar.modeListeners.remove(this);

            cutoutEditor.release();

            ViewUtils.setVisible(cutoutEditor, false);
            ViewUtils.setVisible(bottomContainer, false);
        }

        if (getActivity() instanceof FreeStyleActivity && doodleWasVisible) {
            ((FreeStyleActivity) getActivity()).showDoodleView();
            doodleWasVisible = false;
        }
        // Unregistering here stops later download callbacks from reaching dialogs and views of a
        // destroyed fragment.
        DownloadManager.getInstance().removeListener(modelDownloadListener);
        // Puts back the 65 dp margin that selectModeTab may have changed.
        setBottomMargin(65);
        setLayoutVisible(true);

        if (touchOverlay != null) {
            touchOverlay.setOnTouchListener(null);
        }

        if (applyButton != null) {
            applyButton.setOnClickListener(null);
        }
        if (cancelButton != null) {
            cancelButton.setOnClickListener(null);
        }
        if (redoButton != null) {
            redoButton.setOnClickListener(null);
        }
        if (undoButton != null) {
            undoButton.setOnClickListener(null);
        }
        if (undoButton != null) {
            undoButton.setOnClickListener(null);
        }
        ViewUtils.setVisible(bottomBar, false);
        ViewUtils.setVisible(toolbarPanel, false);
        ViewUtils.setVisible(seekBarContainer, false);
        ViewUtils.setVisible(touchOverlay, false);
        // In FreeStyleActivity, the free-item menu comes back when an item is still selected.
        if (EditorSession.getSelectedFreeItem() != null && getActivity() instanceof FreeStyleActivity) {
            ((FreeStyleActivity) getActivity()).showFreeMenu();
        }
    }

    @Override
    public String getScreenName() {
        return "StickerCutoutFragment";
    }

    @Override
    public void onLoadingChanged(boolean loading) {
        // Only the start of loading is handled here. onFinishSavedBrush re-enables the controls
        // when a save ends.
        if (loading) {
            setControlsEnabled(false);

            redoButton.setEnabled(false);
            undoButton.setEnabled(false);
            showLoading();
        }
    }

    @Override
    public void onModeChanged() {
        // Toggles between eraser and brush, then pushes brushSize back to the seek bar so that
        // switching keeps the same width.
        this.eraserMode ^= true;
        setEraserMode(this.eraserMode);
        brushSeekBar.setSeekBarCurrent(brushSize);
    }

    /**
     * If the gallery is open on top, only the gallery closes, the seek bar reappears and false is
     * returned. Otherwise this fragment closes, the loading circle comes back if it had been
     * hidden, and FreeStyleActivity shows its sticker fragment with the menu hidden. In that case
     * the result is true.
     */
    public final boolean exitCutout() {
        if (AppHelper.isFragmentShown(activity, ImageGalleryFragment.class)) {
            FragmentFactory.removeFragment(activity, ImageGalleryFragment.class);
            ViewUtils.setVisible(seekBarContainer, true);
            return false;
        }

        ViewUtils.setVisibility(touchOverlay, 8);
        if (loadingCircleWasVisible) {
            ViewUtils.setVisibility(loadingCircle, 0);
        }

        FragmentFactory.removeFragment(activity, FreeStickerCutoutFragment.class);

        AppCompatActivity hostActivity = activity;

        if (hostActivity instanceof FreeStyleActivity) {
            ((FreeStyleActivity) hostActivity).menuHidden = true;
            ((FreeStyleActivity) hostActivity).showStickerFragment();
        }

        return true;
    }

    /**
     * The flag is stored first, so the shape-tap gate and the views it is copied to always agree.
     */
    public final void setControlsEnabled(boolean enabled) {
        controlsEnabled = enabled;
        if (mRecyclerView != null) {
            mRecyclerView.setEnabled(enabled);
        }
        if (brushSeekBar != null) {
            brushSeekBar.setEnable(controlsEnabled);
        }
        if (applyButton != null) {
            applyButton.setEnabled(controlsEnabled);
        }
        if (cancelButton != null) {
            cancelButton.setEnabled(controlsEnabled);
        }
    }
}
