/*
 * Runs the mosaic brush editing panel. On view creation it looks up shared toolbar controls in the
 * host activity, wires them and a size slider to itself, registers with EventBus and starts in
 * normal mosaic mode. Clicks go through the MosaicPresenter's brush controller: the mode buttons
 * switch between mosaic and eraser and restore each mode's remembered size. Undo and redo move
 * strokes between the brush item's strokes and undoneStrokes lists, and apply stores the used
 * brush names before handing the presenter to BrushSaver. RefreshEvent posts from undo and redo
 * decide which history buttons are enabled and whether the touch overlay shows, and onDestroyView
 * reverses the wiring.
 */
package com.fenneno.collagemaker.fragment.imagefragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.fenneno.collagemaker.view.EraserPreView;
import com.fenneno.collagemaker.view.XSeekBarWithTextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import photoeditor.photocollage.fotogrid.photogrid.R;

import unnamed.ActionGate;
import unnamed.AdStatus;
import unnamed.BaseAttachFragment;
import unnamed.BaseItem;
import unnamed.BrushMode;
import unnamed.BrushSaver;
import unnamed.DensityUtils;
import unnamed.DirtyEvent;
import unnamed.DisplayUtil;
import unnamed.AppSession;
import unnamed.EditorSession;
import unnamed.FragmentFactory;
import unnamed.PhotoGridPresenter;
import unnamed.LabeledValue;
import unnamed.Logger2;
import unnamed.MosaicBrushController;
import unnamed.MosaicBrushItem;
import unnamed.MosaicBrushView;
import unnamed.MosaicPresenter;
import unnamed.PhotoPrefs;
import unnamed.PhotoUtils;
import unnamed.RefreshEvent;
import unnamed.RefreshEvent2;
import unnamed.StickerManager2;
import unnamed.Stroke;
import unnamed.TouchOverlayListener;
import unnamed.ViewUtils;

public class ImageMosaicBrushFragment extends BaseAttachFragment implements MosaicBrushView, View.OnClickListener, XSeekBarWithTextView.ProgressChangeListener {
    public static final int DEFAULT_MODE = 0;
    public View toolbarView;
    public AppCompatImageView btnCancel;
    public View btnApply;
    public View mainPanel;
    public AppCompatImageView btnUndo;
    public AppCompatImageView btnRedo;
    public View touchOverlay;
    /**
     * Master gate that onClick checks before acting. It is only changed through
     * setControlsEnabled, which also enables or disables the slider, apply and cancel.
     */
    public boolean controlsEnabled;
    public EraserPreView eraserPreView;
    @BindView(R.id.fr)
    public LinearLayout mBtnMosaic;
    @BindView(R.id.f6)
    public LinearLayout mBtnEraser;
    /**
     * Slider value from 1 to 100 for normal mosaic mode. It is kept apart from eraserSize so that
     * switching modes brings back each mode's own size.
     */
    public int mosaicSize = 50;
    public XSeekBarWithTextView seekBar;
    public boolean eraserMode;
    public int eraserSize = 50;
    public LabeledValue brushModel;
    public List<LinearLayout> modeButtons = new ArrayList<>();
    /**
     * Set when the arguments carry STORE_AUTOSHOW_NAME, and carried through the saved instance
     * state.
     */
    public boolean newFunctionGuideShown;

    public ImageMosaicBrushFragment() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // If the presenter asked to close while the fragment was paused, the fragment removes
        // itself as soon as it resumes.
        if (((MosaicPresenter) this.mPresenter).closeRequested) {
            this.removeFragment(ImageMosaicBrushFragment.class);
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without a ready edit activity the fragment removes itself and skips all setup, so every
        // view field below stays null.
        if (!this.isEditActivityReady()) {
            if (this.mActivity != null) {
                FragmentFactory.removeFragment(this.mActivity, ImageMosaicBrushFragment.class);
            }

        } else {
            // Sizes are read before the slider is positioned, so a recreated fragment starts at
            // the saved value instead of the default 50.
            if (savedInstanceState != null) {
                this.mosaicSize = savedInstanceState.getInt("mProgressSize", 50);
                this.eraserSize = savedInstanceState.getInt("mEraserProgressSize", 50);
            }
            if (getArguments() != null && getArguments().getString("STORE_AUTOSHOW_NAME") != null) {
                this.newFunctionGuideShown = true;
            }
            // These controls live in the host activity's layout, not in this fragment's view. They
            // are looked up through mActivity, and onDestroyView hides them and clears the
            // listeners set here.
            this.toolbarView = this.mActivity.findViewById(R.id.j7);
            this.btnCancel = (AppCompatImageView) this.mActivity.findViewById(R.id.f0);
            this.btnApply = this.mActivity.findViewById(R.id.ez);
            this.mainPanel = this.mActivity.findViewById(R.id.sh);
            this.btnUndo = (AppCompatImageView) this.mActivity.findViewById(R.id.gw);
            this.btnRedo = (AppCompatImageView) this.mActivity.findViewById(R.id.gv);
            this.eraserPreView = (EraserPreView) this.mActivity.findViewById(R.id.a50);
            ViewUtils.setVisible(this.mainPanel, true);
            ViewUtils.setVisible(this.toolbarView, true);
            View button = this.btnCancel;
            if (button != null) {
                button.setOnClickListener(this);
            }

            button = this.btnApply;
            if (button != null) {
                button.setOnClickListener(this);
            }

            button = this.btnUndo;
            if (button != null) {
                button.setOnClickListener(this);
            }

            button = this.btnRedo;
            if (button != null) {
                button.setOnClickListener(this);
            }

            this.eraserPreView = (EraserPreView) this.mActivity.findViewById(R.id.a50);
            this.seekBar = (XSeekBarWithTextView) view.findViewById(R.id.ld);
            this.seekBar.setRange(1, 100);
            ViewUtils.setVisible(this.seekBar, true);
            this.seekBar.setSeekBarCurrent(this.mosaicSize);
            // The listener is added only if absent, so a progress change is never delivered to
            // this fragment twice.
            if (!this.seekBar.progressListeners.contains(this)) {
                this.seekBar.progressListeners.add(this);
            }
            this.touchOverlay = this.mActivity.findViewById(R.id.ik);
            if (this.touchOverlay != null) {
                // Any earlier touch listener is cleared before a new one bound to this fragment is
                // attached.
                this.touchOverlay.setOnTouchListener(null);
                this.touchOverlay.setOnTouchListener(new TouchOverlayListener(this));
            }

            // setControlsEnabled dereferences seekBar, btnApply and btnCancel without checks, so
            // it must run after those lookups. Undo and redo start disabled until a RefreshEvent
            // reports history.
            this.setControlsEnabled(true);
            this.btnUndo.setEnabled(false);
            this.btnRedo.setEnabled(false);
            // Registration lets onEvent receive posts from undo, redo and the presenter.
            // onDestroyView unregisters it.
            EventBus.getDefault().register(this);
            // The brush model starts as NORMAL with this label. The same object is passed to
            // setBrush on every mode switch, with only the eraser flag changing.
            LabeledValue brush = new LabeledValue();
            brush.value = BrushMode.NORMAL;
            brush.label = "PACKAGE_NAME_MOSAIC_NORMAL";
            this.brushModel = brush;
            // updateModeButtons tints only the buttons in this list, so a new mode button must be
            // added here.
            this.modeButtons.add(this.mBtnMosaic);
            this.modeButtons.add(this.mBtnEraser);
            this.mBtnMosaic.setOnClickListener(this);
            this.mBtnEraser.setOnClickListener(this);
            // Highlights the mosaic button to match the initial eraserMode of false.
            this.updateModeButtons(R.id.fr);

            ViewUtils.applyTypeface(this.getContext(), (TextView) view.findViewById(R.id.r4));
            ViewUtils.applyTypeface(this.getContext(), (TextView) view.findViewById(R.id.qs));
        }
    }

    /**
     * Maps a slider value linearly onto a stroke width of 10 to 50 dp, then converts it to pixels.
     * For example, size 50 gives 10 + 0.5 × 40 = 30 dp, size 1 gives 10.4 dp and size 100 gives 50
     * dp. The raw size is stored in the field for the current mode. The width reaches the brush
     * item and the preview only when eraserPreView was found.
     */
    public final void applyBrushSize(int size) {
        float dp = DensityUtils.dp2px(this.mContext, 10.0F + (float) size / 100.0F * 40.0F);
        if (this.eraserMode) {
            this.eraserSize = size;
        } else {
            this.mosaicSize = size;
        }

        if (this.eraserPreView != null) {
            MosaicBrushItem item = ((MosaicPresenter) this.mPresenter).brushController.brushItem;
            if (item != null) {
                item.defaultStrokeWidth = dp;
            }

            this.eraserPreView.setEraserWidth(dp);
        }

    }

    /**
     * Assumes each mode button holds an ImageView at child 0 and a TextView at child 1. The button
     * whose id equals selectedId gets the active color on both, and every other button gets the
     * inactive color.
     */
    public final void updateModeButtons(int selectedId) {
        int activeColor = ContextCompat.getColor(this.mContext, R.color.sb);
        int inactiveColor = ContextCompat.getColor(this.mContext, R.color.sn);
        Iterator iterator = this.modeButtons.iterator();

        while (iterator.hasNext()) {
            LinearLayout button = (LinearLayout) iterator.next();
            ((ImageView) button.getChildAt(0)).setColorFilter(button.getId() == selectedId ? activeColor : inactiveColor);
            ((TextView) button.getChildAt(1)).setTextColor(button.getId() == selectedId ? activeColor : inactiveColor);
        }

    }

    @Override
    public void onClick(View view) {
        // A click is ignored unless ActionGate allows this key, no processing is running, the
        // fragment is attached and controlsEnabled is true.
        if (ActionGate.allow("sclick:button-click") && !this.isProcessing() && isAdded() && this.controlsEnabled) {
            switch (view.getId()) {
                case R.id.f0: {
                    Logger2.log(this.getFragmentTag(), "点击MosaicBrush编辑页 Cancel按钮");
                    ((MosaicPresenter) this.mPresenter).cancel();
                    break;
                }
                case R.id.ez: {
                    Logger2.log(this.getFragmentTag(), "点击MosaicBrush编辑页 Apply按钮");
                    MosaicPresenter presenter = (MosaicPresenter) this.mPresenter;
                    // Apply does nothing until the presenter reports it is ready.
                    if (!presenter.isReady()) {
                        return;
                    }

                    MosaicBrushItem item = presenter.brushController.brushItem;
                    // An existing item with an empty history makes apply act as cancel. A null
                    // item gives false here, so the save path below still runs.
                    boolean noHistory = item != null ? item.history.isEmpty() : false;
                    if (noHistory) {
                        presenter.cancel();
                        return;
                    }

                    item = presenter.brushController.brushItem;
                    if (item != null) {
                        // The item's state is saved before its history is read and the presenter
                        // is handed to the saver.
                        item.saveState();
                    }

                    MosaicBrushItem current = presenter.brushController.brushItem;
                    // Builds the union of this session's history names and the names already
                    // stored under "UsedBrushes". It stays null when there is no brush item, which
                    // leaves the preferences untouched.
                    Set usedBrushes;
                    if (current != null) {
                        usedBrushes = new HashSet(50);
                        if (!current.history.isEmpty()) {
                            usedBrushes.addAll(current.history);
                        }
                    } else {
                        usedBrushes = null;
                    }

                    if (usedBrushes != null) {
                        Context context = presenter.context;
                        // The stored names are copied into the new set, and only the new set is
                        // written back, so earlier names are kept and duplicates collapse.
                        Set savedBrushes = PhotoPrefs.getPreferences(context).getStringSet("UsedBrushes", (Set) null);
                        if (savedBrushes != null) {
                            usedBrushes.addAll(savedBrushes);
                        }

                        SharedPreferences.Editor editor = PhotoPrefs.getPreferences(context).edit();
                        editor.putStringSet("UsedBrushes", usedBrushes).apply();
                    }

                    // Before saving starts, the progress view is shown, the selection is cleared,
                    // the editor is marked changed, the grid is refreshed and touch is disabled.
                    presenter.mView.showProgress(false);
                    EditorSession.clearSelection();
                    EditorSession.changed = true;
                    EditorSession.refreshGrid(EditorSession.getGridContainer());
                    presenter.mView.setTouchEnabled(false);
                    Context context = presenter.context;
                    BrushSaver saveHelper = BrushSaver.getInstance(context);
                    // Each apply gets a fresh save key before BrushSaver takes over with the
                    // presenter.
                    saveHelper.saveKey = PhotoUtils.newSaveKey();
                    saveHelper.save(presenter);
                    // Carries the app session's dirty flag over to the editor session.
                    if (AppSession.getInstance().isDirty) {
                        EditorSession.dirty = true;
                    }
                    break;
                }
                case R.id.f6: {
                    // Switches to eraser mode and restores the eraser's remembered size.
                    // applyBrushSize is called directly because onProgressChanged only resizes on
                    // user-driven changes.
                    this.updateModeButtons(R.id.f6);
                    this.eraserMode = true;
                    ((MosaicPresenter) this.mPresenter).brushController.setBrush(this.brushModel, this.eraserMode);
                    this.seekBar.setSeekBarCurrent(this.eraserSize);
                    this.applyBrushSize(this.eraserSize);
                    break;
                }
                case R.id.fr: {
                    // Same steps as the eraser case, but back to normal mode with the mosaic size.
                    this.updateModeButtons(R.id.fr);
                    this.eraserMode = false;
                    ((MosaicPresenter) this.mPresenter).brushController.setBrush(this.brushModel, this.eraserMode);
                    this.seekBar.setSeekBarCurrent(this.mosaicSize);
                    this.applyBrushSize(this.mosaicSize);
                    break;
                }
                // Redo moves the last undone stroke back to strokes, re-adds its package name to
                // history and redraws. It then posts state 1 (undo only) if nothing is left to
                // redo, otherwise 3 (both). For example, with two undone strokes, one redo leaves
                // one and posts 3.
                case R.id.gv: {
                    MosaicBrushController controller = ((MosaicPresenter) this.mPresenter).brushController;
                    MosaicBrushItem item = controller.brushItem;
                    if (item != null) {
                        if (item.undoneStrokes.size() > 0) {
                            Stroke stroke = item.undoneStrokes.remove(item.undoneStrokes.size() - 1);
                            item.strokes.add(stroke);
                            item.history.add(stroke.packageName);
                            item.updateMosaicBitmap();
                            item.drawLayers();
                            int state = item.undoneStrokes.size() == 0 ? 1 : 3;
                            EventBus.getDefault().post(new RefreshEvent(state));
                        }

                        // The canvas is invalidated even when there was nothing to redo.
                        controller.canvasView.invalidate();
                    }
                    break;
                }
                // Undo moves the last stroke onto undoneStrokes and drops the last history entry
                // if one exists. It posts state 2 (redo only) when no strokes remain, otherwise 3,
                // and then rebuilds the bitmap and layers.
                case R.id.gw: {
                    MosaicBrushController controller = ((MosaicPresenter) this.mPresenter).brushController;
                    MosaicBrushItem item = controller.brushItem;
                    if (item != null) {

                        if (item.strokes.size() > 0) {
                            item.undoneStrokes.add(item.strokes.remove(item.strokes.size() - 1));
                            if (!item.history.isEmpty()) {
                                item.history.remove(item.history.size() - 1);
                            }
                            int state = item.strokes.size() == 0 ? 2 : 3;
                            EventBus.getDefault().post(new RefreshEvent(state));
                            item.updateMosaicBitmap();
                            item.drawLayers();
                        }

                        controller.canvasView.invalidate();
                    }
                    break;
                }
            }
        }

    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object event) {
        if (event instanceof RefreshEvent) {
            switch (((RefreshEvent) event).state) {
                case 0:
                    this.btnUndo.setEnabled(false);
                    this.btnRedo.setEnabled(false);
                    break;
                case 1:
                    this.btnUndo.setEnabled(true);
                    this.btnRedo.setEnabled(false);
                    break;
                case 2:
                    this.btnUndo.setEnabled(false);
                    this.btnRedo.setEnabled(true);
                    break;
                case 3:
                    this.btnUndo.setEnabled(true);
                    this.btnRedo.setEnabled(true);
                    break;
            }

            // With a MosaicBrushItem selected in ERASE mode, the overlay shows only if the strokes
            // include both an erase and a normal stroke. In other modes it shows when there is at
            // least one stroke. With no such item selected, it follows whether undo is enabled.
            BaseItem selected = StickerManager2.getInstance().getSelectedItem();
            MosaicBrushItem item = selected instanceof MosaicBrushItem ? (MosaicBrushItem) selected : null;
            if (item != null) {
                View overlay = this.touchOverlay;
                boolean visible = true;
                if (item.brushMode == BrushMode.ERASE) {
                    boolean hasErase = false;
                    boolean hasNormal = false;

                    for (Stroke stroke : item.strokes) {
                        if (stroke.mode == BrushMode.ERASE) {
                            hasErase = true;
                        }

                        if (stroke.mode == BrushMode.NORMAL) {
                            hasNormal = true;
                        }
                    }

                    if (!hasNormal || !hasErase) {
                        visible = false;
                    }
                } else {
                    List strokes = item.strokes;
                    if (strokes == null || strokes.size() <= 0) {
                        visible = false;
                    }
                }
                ViewUtils.setVisible(overlay, visible);
            } else {
                ViewUtils.setVisible(this.touchOverlay, this.btnUndo.isEnabled());
            }
        } else if (event instanceof DirtyEvent) {
            // Views are invalidated only when the event asks for a refresh.
            if (((DirtyEvent) event).needRefresh) {
                this.invalidateViews();
            }
        } else if (event instanceof RefreshEvent2) {
            RefreshEvent2 refreshEvent = (RefreshEvent2) event;
            // Only type 5 of this event toggles the controls.
            if (refreshEvent.type == 5) {
                this.setControlsEnabled(refreshEvent.enabled);
            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // btnApply is assigned only during full setup, so this skips the control reset when the
        // fragment removed itself early.
        if (this.btnApply != null) {
            this.setControlsEnabled(true);
            this.btnUndo.setEnabled(false);
            this.btnRedo.setEnabled(false);
            this.seekBar.reset();
            this.seekBar.progressListeners.remove(this);
        }

        // The controller is marked released and its brush item is recycled and dropped, so later
        // undo, redo or apply clicks find no item.
        MosaicBrushController controller = ((MosaicPresenter) this.mPresenter).brushController;
        if (controller != null) {
            controller.released = true;
            MosaicBrushItem item = controller.brushItem;
            if (item != null) {
                item.recycle();
            }

            controller.brushItem = null;
        }

        ViewUtils.setVisible(this.eraserPreView, false);
        ViewUtils.setVisible(this.touchOverlay, false);
        if (this.touchOverlay != null) {
            this.touchOverlay.setOnTouchListener(null);
        }
        View button = this.btnApply;
        if (button != null) {
            button.setOnClickListener(null);
        }

        button = this.btnCancel;
        if (button != null) {
            button.setOnClickListener(null);
        }

        button = this.btnUndo;
        if (button != null) {
            button.setOnClickListener(null);
        }

        button = this.btnRedo;
        if (button != null) {
            button.setOnClickListener(null);
        }

        ViewUtils.setVisible(this.toolbarView, false);
        ViewUtils.setVisible(this.mainPanel, false);
        ViewUtils.setVisible(this.seekBar, false);
        // Matches the registration in onViewCreated.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public PhotoGridPresenter createPresenter() {
        // The presenter is built around the item view supplied by the base fragment.
        return new MosaicPresenter(this.getItemView());
    }

    @Override
    public boolean hasStatusPanel() {
        return false;
    }

    /**
     * Width divided by height minus twice the dimension p_ passed through dp2px, or 1 when
     * maxDisplaySize is empty. For example, 1080 wide and 1600 high with a 40 px result gives 1080
     * / 1520 ≈ 0.71.
     */
    @Override
    public float getScaleFactor() {
        float ratio;
        if (this.maxDisplaySize.isEmpty()) {
            ratio = 1.0F;
        } else {
            ratio = (float) this.maxDisplaySize.width() * 1.0F / (float) (this.maxDisplaySize.height() - 2 * DensityUtils.dp2px(this.mContext, this.mContext.getResources().getDimension(R.dimen.p_)));
        }

        return ratio;
    }

    @Override
    public boolean isDisplaySizeChangeEnabled() {
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // These keys match the ones read in onViewCreated and onViewStateRestored.
            outState.putInt("mProgressSize", this.mosaicSize);
            outState.putInt("mEraserProgressSize", this.eraserSize);
            outState.putBoolean("mFromNewFunctionGuide", this.newFunctionGuideShown);
        }

    }

    @Override
    public void onProgressChanged(XSeekBarWithTextView view, int progress, boolean fromUser) {
        // Only user drags resize the brush. Programmatic positioning goes through explicit
        // applyBrushSize calls.
        if (fromUser) {
            this.applyBrushSize(progress);
        }

    }

    @Override
    public void onStopTrackingTouch(XSeekBarWithTextView seekBar) {
        // Hides the preview that onStartTrackingTouch showed.
        ViewUtils.setVisible(this.eraserPreView, false);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Applies the saved sizes again once view state is restored, then positions the slider and
        // brush for the current mode. eraserMode is not saved, so a recreated fragment uses its
        // field value. The seekBar check skips this when setup never ran.
        if (savedInstanceState != null && this.seekBar != null) {
            this.eraserSize = savedInstanceState.getInt("mEraserProgressSize", 50);
            this.mosaicSize = savedInstanceState.getInt("mProgressSize", 50);
            this.newFunctionGuideShown = savedInstanceState.getBoolean("mFromNewFunctionGuide");
            this.seekBar.setSeekBarCurrent(this.eraserMode ? this.eraserSize : this.mosaicSize);
            this.applyBrushSize(this.eraserMode ? this.eraserSize : this.mosaicSize);
        }

    }

    @Override
    public Rect computeDisplaySize(int maxWidth, int maxHeight) {
        // Leaves 189 dp below the image for the panel. For example, a maxHeight of 1920 at density
        // 3 gives 1920 − 567 = 1353.
        int height = maxHeight - DensityUtils.dp2px(this.mContext, 189.0F);
        return new Rect(0, 0, maxWidth, height);
    }

    @Override
    public void onControlsToggled(boolean disabled) {
        if (!disabled) {
            this.setControlsEnabled(true);
            this.btnUndo.setEnabled(true);
            this.btnRedo.setEnabled(true);
        }

    }

    @Override
    public void onStartTrackingTouch(XSeekBarWithTextView view) {
        // The preview appears only when the slider's mode is 0. Its width uses
        // DisplayUtil.mapProgress with the same 100, 40 and 10 constants as applyBrushSize.
        if (view.getMode() == 0 && this.eraserPreView != null) {
            this.eraserPreView.setVisibility(0);
            float width = DisplayUtil.mapProgress(view.getProgress(), 100.0F, 40.0F, 10.0F);
            this.eraserPreView.setEraserWidth(DensityUtils.dp2px(this.mContext, width));
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.da;
    }

    /**
     * Undo and redo are not touched here, and callers set them separately.
     */
    public final void setControlsEnabled(boolean enabled) {
        this.controlsEnabled = enabled;
        this.seekBar.setEnable(enabled);
        this.btnApply.setEnabled(this.controlsEnabled);
        this.btnCancel.setEnabled(this.controlsEnabled);
    }

    @Override
    public void onReset() {
        this.setControlsEnabled(false);
        this.btnUndo.setEnabled(false);
        this.btnRedo.setEnabled(false);
        ViewUtils.setVisible(this.touchOverlay, false);
    }

    @Override
    public Rect getMaxDisplaySize() {
        return this.maxDisplaySize;
    }
}
