/*
 * Drives a screen that picks a background image for a cutout and saves the result. Tapping a list
 * item either starts a download of its resource package, remembering the id so onDownloadSuccess
 * can select it on arrival, or loads the image on an io thread through processImage; position 1
 * instead opens the gallery, whose pick returns as a BlendImageEvent. The seek bar sets sticker
 * opacity on the editor view, and Apply hands that view to the shared BrushSaver, whose
 * onFinishSavedBrush callback sets brushSaved and removes this fragment. brushSaved then steers
 * onResume, onDestroyView and onDestroy, and the EventBus and DownloadManager registrations made
 * in onViewCreated are undone in onDestroyView.
 */
package com.fenneno.collagemaker.fragment.imagefragment;

import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.fenneno.collagemaker.activity.EditActivity;
import com.fenneno.collagemaker.item.editorview.CutoutEditorView;
import com.fenneno.collagemaker.view.XSeekBarWithTextView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.schedulers.Schedulers;

import photoeditor.photocollage.fotogrid.photogrid.R;

import unnamed.ActionGate;
import unnamed.AppUtils;
import unnamed.AttachStatusListener;
import unnamed.BaseAttachFragment;
import unnamed.BlendImageEvent;
import unnamed.BrushSaver;
import unnamed.BundleBuilder;
import unnamed.CutoutBgAdapter;
import unnamed.CutoutBgLoader;
import unnamed.CutoutBgPresenter;
import unnamed.CutoutResultConsumer;
import unnamed.DensityUtils;
import unnamed.DownloadInfo;
import unnamed.EditorSession;
import unnamed.ErrorHandler;
import unnamed.FilterCallback;
import unnamed.ListUtils;
import unnamed.LogUtils;
import unnamed.PhotoPrefs;
import unnamed.PhotoGridPresenter;
import unnamed.RecyclerItemClickHelper;
import unnamed.RefreshEvent;
import unnamed.DownloadManager;
import unnamed.SpaceItemDecoration;
import unnamed.StoreUtils;
import unnamed.ToolListener;
import unnamed.UriUtil;
import unnamed.ViewUtils;

public class ImageCutoutBgFragment extends BaseAttachFragment implements
    View.OnClickListener, XSeekBarWithTextView.ProgressChangeListener,
    BrushSaver.SaveListener, FilterCallback, ToolListener, AttachStatusListener {
    @BindView(R.id.zb)
    public RecyclerView mRecyclerView;
    public AppCompatImageView cancelButton;
    public View applyButton;
    public View mainPanel;

    public AppCompatImageView toggleIcon;
    public XSeekBarWithTextView seekBar;
    /**
     * Opacity in the seek bar's 1 to 100 range; setOpacity turns it into a 0 to 255 alpha, and it
     * is saved and restored under mProgressOpacity.
     */
    public int opacityProgress = 100;
    /**
     * Set when the seek bar is in mode 1, and kept across state saves under mProgressFeather.
     */
    public int featherProgress = 10;
    public CutoutBgAdapter adapter;
    /**
     * Set only by a successful save; teardown and onResume use it to tell a finished Apply from a
     * Cancel.
     */
    public boolean brushSaved;
    public CutoutEditorView editorView;
    /**
     * Read from the IsShowBackgroundView argument; after a successful save onDestroy calls
     * showBackgroundView when it is true.
     */
    public boolean showBackgroundView;
    public View bottomPanel;
    /**
     * Adapter position of the applied background; position 1 is the custom photo, and tapping it
     * while selected clears it.
     */
    public int selectedIndex;

    /**
     * Package ids whose downloads were started by taps; onDownloadStart only refreshes items in
     * this list, and success or failure removes the id.
     */
    public List<String> pendingKeys = ListUtils.newList();
    /**
     * Holds only the most recently tapped download, so only that item is selected automatically
     * when its download succeeds.
     */
    public String pendingKey;
    /**
     * Mirrors setControlsEnabled; item taps are ignored while false, for example during a save or
     * after the editor view reports attaching.
     */
    public boolean enabled;
    public static final int defaultMode = 0;
    public RecyclerItemClickHelper.OnItemClickListener itemClickListener =
        new RecyclerItemClickHelper.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, RecyclerView.ViewHolder holder, int position,
                View v) {
                // A tap on the already selected item is ignored unless it is position 1: with
                // selectedIndex 3, tapping 3 does nothing, but with selectedIndex 1, tapping 1
                // goes on to clear the custom photo.
                if (position != -1 && (position != selectedIndex || position == 1) && enabled) {
                    if (adapter == null) {
                        return;
                    }
                    CutoutBgAdapter.Item item = adapter.getItem(position);
                    if (item == null) {
                        return;
                    }
                    if (item.needDownload) {
                        // An item is applied only when its package is stored and not downloading;
                        // otherwise startDownload is called and selection waits for
                        // onDownloadSuccess with the recorded id.
                        if (!StoreUtils.isDownloaded(item.resource) ||
                            DownloadManager.getInstance().isDownloading(item.resource.resolvedPackageId)) {
                            pendingKey = item.resource.resolvedPackageId;
                            pendingKeys.add(pendingKey);
                            DownloadManager.getInstance().startDownload(item.resource, false);
                            return;
                        }
                    }
                    onItemSelected(position, item);
                }
            }
        };

    @Override public int getLayoutId() {
        return R.layout.ck;
    }

    @Override public PhotoGridPresenter createPresenter() {
        return new CutoutBgPresenter();
    }

    @Override public boolean needsStatusBarOffset() {
        return false;
    }

    @Override public void updateEditLayout(boolean hasStatusOffset, boolean hasBottomOffset) {
        if (mActivity instanceof EditActivity) {
            setActionViewVisible(hasStatusOffset);
            setBottomVisible(hasBottomOffset);
        }
    }

    @Override public float getScaleFactor() {
        return super.getScaleFactor();
    }

    @Override public boolean needsFullScreen() {
        return false;
    }

    @Override public boolean isDisplaySizeChangeEnabled() {
        return false;
    }

    @Override public boolean hasStatusPanel() {
        return false;
    }

    /**
     * Keeps the full width but subtracts 165dp and the status bar height; at density 2 with a 50px
     * status bar, a 1920px height becomes 1920 - 330 - 50 = 1540.
     */
    @Override public Rect computeDisplaySize(int width, int height) {
        return new Rect(0, 0, width,
            height - DensityUtils.dp2px(mContext, 165.0f) -
                ViewUtils.getStatusBarHeight(mContext));
    }

    @Override public String getFragmentTag() {
        return "ImageCutoutBgFragment";
    }

    @Override public void onProgressChanged(XSeekBarWithTextView seekBar, int progress,
        boolean fromUserTouch) {
        // Only touch-driven changes apply; mode 0 sets opacity at once, while mode 1 only records
        // the feather value.
        if (fromUserTouch) {
            if (seekBar.getMode() == 0) {
                setOpacity(progress);
            } else if (seekBar.getMode() == 1) {
                featherProgress = progress;
            }
        }
    }

    @Override public void onStartTrackingTouch(XSeekBarWithTextView seekBar) {

    }

    @Override public void onStopTrackingTouch(XSeekBarWithTextView seekBar) {

    }

    /**
     * Restores slider values, builds the horizontal background list, and takes the buttons, seek
     * bar, panels and editor view from the activity rather than this fragment's layout, which is
     * why onDestroyView resets them.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState != null) {
            opacityProgress = savedInstanceState.getInt("mProgressOpacity",
                100);
            featherProgress =
                savedInstanceState.getInt("mProgressFeather", 10);
        }
        if (mArguments != null) {
            showBackgroundView = mArguments.getBoolean("IsShowBackgroundView");
        }

        adapter = new CutoutBgAdapter(mContext);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtils.dp2px(mContext, 7.5f), true));
        mRecyclerView.setLayoutManager(
            new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        RecyclerItemClickHelper.attach(mRecyclerView).listener = itemClickListener;
        mainPanel = (View) mActivity.findViewById(R.id.j7);
        cancelButton = (AppCompatImageView) mActivity.findViewById(R.id.f0);
        applyButton = (View) mActivity.findViewById(R.id.ez);
        toggleIcon = (AppCompatImageView) mActivity.findViewById(R.id.qb);
        editorView = (CutoutEditorView) mActivity.findViewById(R.id.j8);
        cancelButton.setImageResource(R.drawable.j6);
        toggleIcon.setImageResource(R.drawable.ne);
        ViewUtils.setVisible(mainPanel, true);
        if (cancelButton != null) {
            cancelButton.setOnClickListener(this);
        }
        if (applyButton != null) {
            applyButton.setOnClickListener(this);
        }

        bottomPanel = mActivity.findViewById(R.id.sf);
        seekBar = mActivity.findViewById(R.id.ks);
        ViewUtils.setVisible(bottomPanel, true);
        ((FrameLayout.LayoutParams) bottomPanel.getLayoutParams()).bottomMargin =
            DensityUtils.dp2px(mActivity, 85.0f);
        seekBar.setTitle(R.string.k0, 0);
        seekBar.setShowEraser(false);
        // The lower bound of 1 keeps opacity above zero; after a save onDestroyView puts the range
        // back to 0 to 100.
        seekBar.setRange(1, 100);
        seekBar.setSeekBarCurrent(opacityProgress);
        seekBar.addListener(this);
        EventBus.getDefault().register(this);
        DownloadManager.getInstance().addListener(this);
        // Must follow the lookups above, because setControlsEnabled dereferences the list, seek
        // bar and both buttons.
        setControlsEnabled(true);
        refreshLayout();
        // The editor view reports attach status back through onAttachStatusChanged.
        editorView.setAttachStatusChangedListener(this);
    }

    /**
     * Every position except 1 loads its imagePath and becomes selected. Position 1 opens the
     * gallery when it has no path, clears itself and reruns this method with position 0 when
     * already selected, and otherwise loads its stored path.
     */
    public void onItemSelected(int position, CutoutBgAdapter.Item item) {
        if (position != 1) {
            processImage(UriUtil.toUri(item.imagePath));
            selectedIndex = position;
            adapter.setSelectedPosition(position);
        } else {
            // Position 1 is the custom photo: pick one from the gallery when none is set
            if (item.imagePath == null) {
                BundleBuilder builder = new BundleBuilder();
                ((Bundle) builder.bundle).putBoolean("Key.Is.Single.Sub.Edit", true);
                ((Bundle) builder.bundle).putInt("Key.Gallery.Mode", 0);
                showFragmentInContainer(ImageGalleryFragment.class, (Bundle) builder.bundle, R.id.ds,
                    true, true);
                // The panel stays hidden while the gallery is up; the BlendImageEvent handler
                // shows it again.
                ViewUtils.setVisible(bottomPanel, false);
                return;
            }
            // Dropping the path means the next tap on the custom item opens the gallery again.
            if (selectedIndex == 1) {
                item.imagePath = null;
                onItemSelected(0, item);
                return;
            }
            processImage(UriUtil.toUri(item.imagePath));
            selectedIndex = position;
            adapter.setSelectedPosition(position);
        }
    }

    /**
     * Truncates to an alpha: 50 gives (int)(0.5 * 255) = 127, and 100 gives 255.
     */
    public final void setOpacity(int progress) {
        int a = (int) (progress / 100.0f * 255.0f);
        opacityProgress = progress;
        if (editorView != null) {
            editorView.setStickerAlpha(a);
        }
    }

    @Override
    public void onFinishSavedBrush(final int result, final String savePath) {
        LogUtils.log("ImageCutoutBgFragment",
            "onFinishSavedBrush result = " + result);
        hideLoadingView();
        hideLoadingView();
        setControlsEnabled(true);
        // The saver is a shared instance, so its reference to this fragment's editor view is
        // dropped.
        BrushSaver.getInstance(mContext).editorView = null;
        if (result == 0) {
            brushSaved = true;
            // With brushSaved set, the following onDestroyView and onDestroy take the post-save
            // path.
            removeFragment(ImageCutoutBgFragment.class);
            removeFragment(ImageCutoutFragment.class);
        } else {
            setControlsEnabled(true);
            AppUtils.showToast(AppUtils.getStringRes(R.string.mn), 1);
        }
    }

    @Override public void onClick(View view) {
        // ActionGate decides by this key whether the click proceeds; taps while processing or
        // while not resumed are also ignored.
        if (ActionGate.allow("sclick:button-click")) {
            if (isProcessing() || !isResumed()) {
                return;
            }
            switch (view.getId()) {
                case R.id.ez:
                    LogUtils.log("ImageCutoutBgFragment",
                            "点击Cutout背景编辑页 Apply按钮");
                    if (!isEditActivityReady()) {
                        return;
                    }
                    // Controls stay disabled until onFinishSavedBrush re-enables them.
                    setControlsEnabled(false);
                    EditorSession.clearSelection();
                    EditorSession.clearPending();
                    showLoadingView();
                    // Every setting on the shared saver is assigned before save, which reports
                    // back through onFinishSavedBrush on this fragment.
                    BrushSaver saver = BrushSaver.getInstance(mContext);
                    saver.item = EditorSession.getSelectedImageItem();
                    saver.editorView = editorView;
                    saver.autoCrop = true;
                    saver.keepSource = false;
                    saver.saveMode = 2;
                    saver.save(this);
                    break;
                case R.id.f0:
                    LogUtils.log("ImageCutoutBgFragment",
                            "点击Cutout背景编辑页 Cancel按钮");
                    cancelEdit();
                    break;
            }
        }
    }

    /**
     * Posts RefreshEvent(4) and clears the selection before removing itself; brushSaved stays
     * false, so teardown leaves the editor view visible and the buttons hooked. Always returns
     * false.
     */
    public final boolean cancelEdit() {
        EventBus.getDefault().post(new RefreshEvent(4));
        EditorSession.clearSelection();
        removeFragment(ImageCutoutBgFragment.class);
        return false;
    }

    /**
     * Stores the flag item taps check, then enables or disables the list, seek bar and both
     * buttons, which must all be non-null.
     */
    public final void setControlsEnabled(boolean enabled) {
        this.enabled = enabled;
        mRecyclerView.setEnabled(this.enabled);
        seekBar.setEnable(this.enabled);
        applyButton.setEnabled(this.enabled);
        cancelButton.setEnabled(this.enabled);
    }

    /**
     * Runs after onViewCreated, so it also pushes the restored opacity into the seek bar; here
     * showBackgroundView comes from saved state rather than the arguments.
     */
    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            opacityProgress = savedInstanceState.getInt("mProgressOpacity",
                100);
            featherProgress =
                savedInstanceState.getInt("mProgressFeather", 10);
            showBackgroundView =
                savedInstanceState.getBoolean("mIsShowBackgroundView");
            seekBar.setSeekBarCurrent(opacityProgress);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fragment still present after a successful save removes itself once it resumes.
        if (brushSaved) {
            removeFragment(ImageCutoutBgFragment.class);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Keys match those read in onViewCreated and onViewStateRestored.
            outState.putInt("mProgressOpacity", opacityProgress);
            outState.putInt("mProgressFeather", featherProgress);
            outState.putBoolean("mIsShowBackgroundView", showBackgroundView);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onResume hid the editor's header and tools bar (canShowItemView, canSwapBackground); they
        // show again for the cutout under this screen, or for the editor after Apply.
        setSecondaryBarVisible(true);
        setToolsMenuVisible(true);
        // A non-null applyButton means onViewCreated ran; the seek bar returns to mode 0 and drops
        // this listener in either case.
        if (applyButton != null) {
            setControlsEnabled(true);
            seekBar.setMode(0);
            seekBar.listeners.remove(this);
            // Only after a save are the editor view cleared and hidden and the cancel icon and 0
            // to 100 range restored.
            if (brushSaved) {
                editorView.clear();
                cancelButton.setImageResource(R.drawable.p9);
                seekBar.setRange(0, 100);
                ViewUtils.setVisible(editorView, false);
            }
        }
        // Resets the sticker alpha to 255 whether the screen was applied or cancelled.
        setOpacity(100);
        // The shared buttons and bottom panel are released only after a save; on Cancel they stay
        // hooked to this fragment.
        if (brushSaved) {
            if (applyButton != null) {
                applyButton.setOnClickListener(null);
            }
            if (cancelButton != null) {
                cancelButton.setOnClickListener(null);
            }
            ViewUtils.setVisible(bottomPanel, false);
        }
        // Pairs with the registrations in onViewCreated.
        EventBus.getDefault().unregister(this);
        DownloadManager.getInstance().removeListener(this);
    }

    @Override
    public void onAttachStatusChanged(boolean enable) {
        // Only true is handled; nothing here re-enables the controls when false arrives.
        if (enable) {
            setControlsEnabled(false);
            showLoadingView();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Post-save work only: unfreezes the item, optionally shows the background view, sets the
        // target zoom scale to 0.1 and display mode 1.
        if (isEditActivityReady() && brushSaved) {
            hideLoadingView();
            setItemFreezed(false);
            if (showBackgroundView) {
                showBackgroundView();
            }
            PhotoPrefs.setTargetZoomScale(mContext, 0.1f);
            EditorSession.setDisplayMode(1);
        }
    }

    @Override public void onDownloadProgress(String downloadId, int progress) {

    }

    @Override public void onDownloadSuccess(String downloadId) {
        // Only ids starting with cutout_ are handled; the adapter reloads so newly stored packages
        // show as available.
        if (downloadId.startsWith("cutout_")) {
            if (adapter != null) {
                adapter.reloadItems();
                adapter.notifyDataSetChanged();
                if (downloadId.equals(pendingKey)) {
                    // Stays -1 when no item has this key; selection is then set to -1 and an item
                    // is applied only if getItem returns one.
                    int position = -1;
                    for (int i = 0; i < adapter.items.size(); i++) {
                        if (TextUtils.equals(adapter.items.get(i).key, downloadId)) {
                            position = i;
                            break;
                        }
                    }
                    selectedIndex = position;
                    adapter.setSelectedPosition(position);
                    CutoutBgAdapter.Item item = adapter.getItem(position);
                    if (item != null) {
                        onItemSelected(position, item);
                    }
                }
            }
            // The id leaves the pending list whether or not it was the last tapped one.
            if (pendingKeys.size() > 0) {
                pendingKeys.remove(downloadId);
            }
        }
    }

    @Override public void onDownloadStart(String packageId) {
        // Only downloads started from this screen refresh their item.
        if (pendingKeys.contains(packageId)) {
            if (adapter != null) {
                adapter.updateItem(packageId);
            }
        }
    }

    @Override
    public void onDownloadFailed(String packageId, DownloadInfo downloadInfo) {
        // A failed id is forgotten so a later tap starts it again.
        pendingKeys.remove(packageId);
        if (adapter != null) {
            adapter.updateItem(packageId);
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object obj) {
        if (obj instanceof BlendImageEvent) {
            if (editorView != null) {
                Uri uri = ((BlendImageEvent) obj).uri;
                if (uri != null) {
                    CutoutBgAdapter.Item item = adapter.getItem(1);
                    if (item != null) {
                        item.imagePath = UriUtil.toPath(uri);
                    }
                    selectedIndex = 1;
                    adapter.setSelectedPosition(1);
                    processImage(uri);
                    setControlsEnabled(true);
                } else {
                    LogUtils.log("ImageCutoutBgFragment",
                        "processAddBlend failed: url == null");
                }
                ViewUtils.setVisible(bottomPanel, true);
            }
        }
    }

    /**
     * Shows loading, runs CutoutBgLoader on an io thread and observes on the main thread; emitted
     * items are discarded, errors go to CutoutResultConsumer and completion runs ErrorHandler.
     */
    public void processImage(Uri uri) {
        LogUtils.log("ImageCutoutBgFragment", "选取照片做Cutout背景: " + uri);
        showLoadingView();
        CutoutBgLoader loader = new CutoutBgLoader(this, uri);
        Observable.create(loader).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
            Functions.emptyConsumer(), new CutoutResultConsumer(this),
            new ErrorHandler(this));
    }
}
