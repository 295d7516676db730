/*
 * Runs the filter picker for the selected photo in the collage editor. It shows a horizontal
 * thumbnail list of filters, handles selection, gates filters behind AdStatus checks, and applies
 * the chosen filter through background tasks on ImageFilterPresenter. Thumbnails arrive in
 * onThumbnailsReady, which either builds the ThumbnailAdapter and installs the tap listener or
 * refreshes the existing adapter. Taps, lookups by package name and finished downloads all run the
 * same steps: reset the old item's strength to 1.0, copy the new item's params into editParams,
 * move currentFilterIndex, then call onDataLoaded, which replaces any running apply task.
 * savedFilterIndex and savedFilterState hold the state to fall back to when a gated filter is
 * previewed but not bought. Listeners are registered with DownloadManager and AdStatus in
 * onViewCreated and removed in onDestroyView, which also shuts down the presenter executor and,
 * after a filter change, prepares the grid on an IO thread.
 */
package com.fenneno.collagemaker.fragment.imagefragment;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.OnClick;

import com.fenneno.collagemaker.activity.EditActivity;
import com.fenneno.collagemaker.item.graphicsitems.ItemView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import photoeditor.photocollage.fotogrid.photogrid.R;

import unnamed.AnalyticsHelper;
import unnamed.AdStatus;
import unnamed.AppMode;
import unnamed.BackgroundTask;
import unnamed.BaseAttachFragment;
import unnamed.BaseEditFragment;
import unnamed.CloudStoreManager;
import unnamed.CommonUtils;
import unnamed.DensityUtils;
import unnamed.DownloadInfo;
import unnamed.EditorSession;
import unnamed.FileUtils;
import unnamed.FilterCallback;
import unnamed.FilterItem;
import unnamed.FilterParams;
import unnamed.FragmentFactory;
import unnamed.FragmentPresenter;
import unnamed.GpuFilter;
import unnamed.GridContainerItem;
import unnamed.GridImageItem;
import unnamed.ImageItem;
import unnamed.ImageFilterPresenter;
import unnamed.LogFormat;
import unnamed.Logger2;
import unnamed.MemoryCache;
import unnamed.PhotoPrefs;
import unnamed.PrepareGridFunc;
import unnamed.RecyclerItemClickHelper;
import unnamed.DownloadManager;
import unnamed.ResultConsumer;
import unnamed.ScrollToSelectedRunnable;
import unnamed.PackageDescriptor;
import unnamed.TaskStatusUtils;
import unnamed.ThumbnailAdapter;
import unnamed.ThumbnailCallback;
import unnamed.UriUtil;
import unnamed.ViewUtils;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class ImageFilterFragment extends BaseEditFragment implements ThumbnailCallback, FilterCallback, SharedPreferences.OnSharedPreferenceChangeListener {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Stays null until the first onThumbnailsReady, so every download, preference and hint
     * callback checks it before use.
     */
    public ThumbnailAdapter adapter;
    /**
     * Package name taken from the "STORE_AUTOSHOW_NAME" argument; it is applied once when the
     * adapter is first built and then cleared here and in the arguments, so a rebuilt adapter does
     * not apply it again.
     */
    public String autoShowName;
    /**
     * Set by every onDataLoaded; onDestroyView prepares the grid only when this is true and
     * storeOpened is false.
     */
    public boolean filterUpdated;
    public TextView hintView;
    /**
     * Grid item that was selected when the fragment opened or at the last check;
     * checkAndApplyFilter compares it by reference to detect a change of photo.
     */
    public GridImageItem lastFilterModel;
    /**
     * True while a gated filter is being previewed; the apply button then opens the subscribe page
     * instead of closing. It survives recreation through the saved instance state.
     */
    public boolean needPay;
    /**
     * Package name of the gated filter being previewed, or null; onSharedPreferenceChanged matches
     * preference keys against it.
     */
    public String previewFilterName;
    /**
     * Copy of editParams taken when thumbnails load or the adjust tab reloads; it is restored when
     * a gated preview is abandoned.
     */
    public FilterParams savedFilterState;
    public int savedFilterIndex;
    /**
     * Set only by the apply path that is not gated; it stops onDestroyView from starting
     * PrepareGridFunc.
     */
    public boolean storeOpened;
    /**
     * Descriptor of the gated item being previewed; when it is null the apply button cannot open
     * the subscribe page and restores the saved filter instead.
     */
    public PackageDescriptor storeBean;
    /**
     * Set in onDestroyView so that a late updateHintVisibility call keeps the compare button
     * hidden.
     */
    public boolean viewDestroyed;

    /**
     * Reacts only to package names that start with "filter_". If UriUtil.isDownloaded is false for
     * the name, the whole list is reloaded. If it is true and the item is still the adapter's
     * selected index, the filter is applied as if it had just been tapped, which finishes a
     * selection that was deferred while the download ran.
     */
    @Override
    public void onDownloadSuccess(String str) {
        Logger2.debug("ImageFilterFragment", "downloadSuccess packageName = " + str);
        if (adapter != null && str != null && str.startsWith("filter_")) {
            if (UriUtil.isDownloaded(str)) {
                int indexOfItem = adapter.indexOfItem(str);
                if (indexOfItem != -1) {
                    adapter.notifyItemChanged(indexOfItem);
                    if (indexOfItem == adapter.selectedIndex) {
                        Logger2.debug("ImageFilterFragment", "downloadSuccess apply filter");
                        filterRecycler.smoothScrollToPosition(indexOfItem);
                        FilterItem item = adapter.getItem(indexOfItem);
                        // Puts the outgoing filter's strength back to 1.0 before
                        // currentFilterIndex moves; the tap and lookup-by-name paths do the same.
                        adapter.getItem(currentFilterIndex).params.strength = 1.0f;
                        currentFilterIndex = indexOfItem;
                        editParams.copyFrom(item.params);
                        selectedAdjustIndex = 0;
                        scrollToSelected();
                        updatePanelState();
                        onDataLoaded();
                        return;
                    }
                    return;
                }
                return;
            }
            // Offsets are rebuilt from the new item list before the full redraw, so positions
            // match the reloaded list.
            adapter.items = loadFilters();
            adapter.rebuildOffsets();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public String getLogTag() {
        return "ImageFilterFragment";
    }

    @Override
    public int getLayoutResId() {
        return R.layout.ct;
    }

    @Override
    public FragmentPresenter createPresenter() {
        return new ImageFilterPresenter();
    }

    /**
     * The presenter mode follows the selected tab after layout, while any change to the params
     * forces mode 1.
     */
    @Override
    public void onPostLayout() {
        ((ImageFilterPresenter) presenter).setMode(selectedTab);
    }

    @Override
    public void onParamsChanged() {
        ((ImageFilterPresenter) presenter).setMode(1);
    }

    @Override
    public void onEditLayoutShown() {
        ViewUtils.setVisible(editLayoutView, true);
    }

    /**
     * Sets needsRestore and EditorSession.adjustPreview to true, then refreshes and redraws;
     * onDestroyView sets both back to false.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (gridContainerItem != null) {
            ImageFilterPresenter imageFilterPresenter = (ImageFilterPresenter) presenter;
            // This local reads the presenter's container, not the fragment field checked just
            // above; both must be non-null before the preview is touched.
            GridContainerItem gridContainerItem = imageFilterPresenter.gridContainer;
            if (gridContainerItem != null) {
                gridContainerItem.needsRestore = true;
                EditorSession.adjustPreview = true;
                imageFilterPresenter.gridContainer.refresh();
                imageFilterPresenter.editView.invalidate();
            }
        }
    }

    /**
     * All setup is skipped when gridContainerItem is null, so no listeners are registered in that
     * case.
     */
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        if (gridContainerItem != null) {
            AnalyticsHelper.logFirebaseEvent(context, "Filter\u7f16\u8f91\u9875\u663e\u793a");
            GridContainerItem gridItem = EditorSession.getGridItem();
            // Remembered so that checkAndApplyFilter can tell later whether the user has picked a
            // different grid item.
            lastFilterModel = gridItem != null && gridItem.getSelectedItem() != null ? gridItem.getSelectedItem() : null;
            ItemView itemForEdit = getItemView();
            if (itemForEdit != null) {
                // Swapping items is disabled while this fragment is shown and enabled again in
                // onDestroyView.
                itemForEdit.setForbidSwap(true);
            }
            viewDestroyed = false;
            hintView = (TextView) activity.findViewById(R.id.a8s);
            if (arguments != null) {
                // Adjust mode opens on tab 1. If the fragment is being recreated from a saved
                // bundle it is reopened and this method returns before initViews and listener
                // registration.
                if (arguments.getBoolean("Key.Adjust.Mode", false)) {
                    selectedTab = 1;
                    if (bundle != null) {
                        reopenFragment(getClass());
                        return;
                    }
                }
                autoShowName = arguments.getString("STORE_AUTOSHOW_NAME");
            }
            // initViews must come first so the views exist before refreshFilterState and the
            // listeners use them.
            initViews();
            refreshFilterState();
            DownloadManager.getInstance().addListener(this);
            AdStatus.register(this);
            ViewUtils.setVisible(view.findViewById(R.id.a6t), false);
        }
    }

    /**
     * Receives the thumbnail cache, folder path, the current filter index i and its params, and
     * the placeholder bitmap. editParams is filled from the params (copy, then merge) and a clone
     * is saved as the fallback state. If no adapter exists yet and loadFilters returns an empty
     * list, the method returns with adapter still null, and most later callbacks then do nothing.
     */
    @Override
    public void onThumbnailsReady(MemoryCache memoryCache, String str, int i, FilterParams filterParams, Bitmap bitmap) {
        currentFilterIndex = i;
        try {
            editParams.copyFrom(filterParams);
            editParams.mergeFrom(filterParams);
            savedFilterIndex = currentFilterIndex;
            savedFilterState = (FilterParams) editParams.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        ThumbnailAdapter thumbnailAdapter = adapter;
        if (thumbnailAdapter == null) {
            Logger2.debug("ImageFilterFragment", "onCreateFilterThumbnailAdapter mAdapter = null");
            List<FilterItem> loadFilters = loadFilters();
            if (loadFilters.size() == 0) {
                return;
            }
            adapter = new ThumbnailAdapter(context, loadFilters, bitmap, memoryCache, str);
            // currentFilterIndex comes from the caller and may be outside the list, so strength is
            // copied only when the index is valid; the same check guards the preview binding
            // below.
            if (adapter.items.size() > currentFilterIndex) {
                adapter.items.get(currentFilterIndex).params.strength = editParams.strength;
            }
            filterRecycler.setAdapter(adapter);
            // An auto-show name takes priority over scrolling to new filters. Both branches turn
            // the Move2NewFilter preference off, so each happens once.
            if (!TextUtils.isEmpty(autoShowName)) {
                applyFilterByName(autoShowName);
                autoShowName = null;
                Bundle bundle = arguments;
                if (bundle != null) {
                    bundle.remove("STORE_AUTOSHOW_NAME");
                }
                PhotoPrefs.setMove2NewFilterEnabled(context, false);
            } else if (PhotoPrefs.isMove2NewFilterEnabled(context) && !CloudStoreManager.getInstance().visibleFilters.isEmpty()) {
                filterRecycler.post(new ScrollToSelectedRunnable(this));
                PhotoPrefs.setMove2NewFilterEnabled(context, false);
            }
            if (adapter.items.size() > currentFilterIndex) {
                bindPreviewFilter(adapter.items.get(currentFilterIndex));
            }
            // The click listener is attached only when the adapter is first built; the refresh
            // branch below keeps the existing one.
            RecyclerItemClickHelper listener = RecyclerItemClickHelper.attach(filterRecycler);
            listener.listener = new RecyclerItemClickHelper.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int i, View view) {
                    // Ignores positions of -1 and taps on the filter that is already current.
                    if (i != -1 && i != currentFilterIndex) {
                        ArrayList imagePaths = EditorSession.getImagePaths();
                        int currentIndex = EditorSession.getCurrentIndex();
                        // If the current image file no longer exists on disk, a toast is shown and
                        // the selection does not change.
                        if (imagePaths != null && imagePaths.size() > currentIndex && !FileUtils.exists((String) imagePaths.get(currentIndex))) {
                            CommonUtils.showResourceToast(R.string.jo);
                            return;
                        }
                        hideProPanel();
                        adapter.setSelectedIndex(i);
                        // Scroll the tapped thumbnail to the horizontal center of the list
                        try {
                            int firstVisible = layoutManager.findFirstVisibleItemPosition();
                            // The child index is relative to the first visible position. If the
                            // tapped view is not attached, the null child throws inside the try
                            // and only the centering scroll is skipped.
                            View childAt = filterRecycler.getChildAt(i - firstVisible);
                            // Example: a child spanning 300 to 500 px has center 400. In a list
                            // 720 px wide the center is 360, so the list scrolls 40 px to the
                            // right.
                            int childCenter = (childAt.getRight() + childAt.getLeft()) / 2;
                            int recyclerCenter = (filterRecycler.getRight() - filterRecycler.getLeft()) / 2;
                            filterRecycler.smoothScrollBy(childCenter - recyclerCenter, 0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        FilterItem item = adapter.getItem(i);
                        adapter.getItem(currentFilterIndex).params.strength = 1.0f;
                        bindPreviewFilter(item);
                        PackageDescriptor storeItem = item.descriptor;
                        // A descriptor of the special type for which AdStatus.isUnlocked is true
                        // and no subscription exists marks the preview as gated and shows the
                        // panel with the descriptor's count.
                        if (storeItem != null && storeItem.isSpecialType() && AdStatus.isUnlocked(context, storeItem.resolvedPackageId) && !AdStatus.isSubscribed(context)) {
                            needPay = true;
                            showProPanel(storeItem, getString(R.string.aq, storeItem.count));
                        }
                        // If the filter file is missing, a download starts and the method returns
                        // with only the adapter selection moved; onDownloadSuccess completes the
                        // switch if this item is still selected then.
                        if (item.descriptor != null && !FileUtils.exists(item.params.filePath)) {
                            Logger2.debug("ImageFilterFragment", "onClickAdapter begin download");
                            DownloadManager.getInstance().downloadSubItem(item.descriptor, item.index);
                            return;
                        }
                        // editParams is updated before currentFilterIndex, and both are updated
                        // before onDataLoaded, because the apply task reads them at creation.
                        editParams.copyFrom(item.params);
                        currentFilterIndex = i;
                        selectedAdjustIndex = 0;
                        scrollToSelected();
                        onDataLoaded();
                        // Position 0 hides the main seek bar; any other position updates it.
                        if (i == 0) {
                            hideMainSeekBar();
                        } else {
                            updateMainSeekBar();
                        }
                    }
                }
            };
            adapter.setSelectedIndex(currentFilterIndex);
            updatePanelState();
            layoutManager.scrollToPositionWithOffset(currentFilterIndex, centerOffset);
        } else {
            // Reuses the existing adapter: pending thumbnail loads are cancelled before the
            // bitmap, folder and cache are swapped, so old loads do not draw into the new source.
            thumbnailAdapter.cancelPendingLoads();
            adapter.placeholderBitmap = bitmap;
            adapter.folderPath = str;
            adapter.bitmapCache = memoryCache;
            if (adapter.items.size() > currentFilterIndex) {
                adapter.items.get(currentFilterIndex).params.strength = editParams.strength;
            }
            adapter.setSelectedIndex(currentFilterIndex);
            adapter.notifyDataSetChanged();
            layoutManager.scrollToPositionWithOffset(currentFilterIndex, centerOffset);
            updatePanelState();
        }
        updateHintVisibility();
    }

    /**
     * Scans the items in order and applies the first one whose packageName equals the given name;
     * if none matches, or there is no adapter, nothing changes.
     */
    public void applyFilterByName(String str) {
        ThumbnailAdapter thumbnailAdapter = adapter;
        if (thumbnailAdapter != null && thumbnailAdapter.items != null) {
            int i = 0;
            while (i < adapter.items.size()) {
                FilterItem item = adapter.getItem(i);
                if (item == null || !TextUtils.equals(item.packageName, str)) {
                    i++;
                } else {
                    bindPreviewFilter(item);
                    adapter.setSelectedIndex(i);
                    layoutManager.scrollToPositionWithOffset(i, centerOffset);
                    adapter.getItem(currentFilterIndex).params.strength = 1.0f;
                    editParams.copyFrom(item.params);
                    currentFilterIndex = i;
                    selectedAdjustIndex = 0;
                    scrollToSelected();
                    updatePanelState();
                    onDataLoaded();
                    return;
                }
            }
        }
    }

    /**
     * Does nothing while EditorSession.isLocked is true. When the selected grid item differs from
     * lastFilterModel, a pending gated preview is dropped and the saved params and index are
     * re-applied to the previous item through RefreshFilterTask; otherwise the filter state is
     * reloaded for the new item.
     */
    public void checkAndApplyFilter() {
        GridImageItem gridImageItem;
        if (!EditorSession.isLocked()) {
            GridContainerItem gridItem = EditorSession.getGridItem();
            if (gridItem == null || gridItem.getSelectedItem() == null) {
                gridImageItem = null;
            } else {
                gridImageItem = gridItem.getSelectedItem();
            }
            if (lastFilterModel != gridImageItem) {
                if (previewFilterName == null || !AdStatus.isUnlocked(context, previewFilterName) || AdStatus.isSubscribed(getHostContext())) {
                    refreshFilterState();
                    updateHintVisibility();
                } else {
                    needPay = false;
                    previewFilterName = null;
                    hideProPanel();
                    ImageFilterPresenter imageFilterPresenter = (ImageFilterPresenter) presenter;
                    GridImageItem previousItem = lastFilterModel;
                    FilterParams filterParams = savedFilterState;
                    int i = savedFilterIndex;
                    BackgroundTask backgroundTask = imageFilterPresenter.refreshTask;
                    // Any unfinished refresh task is cancelled first, so only one refresh runs on
                    // the executor.
                    if (backgroundTask != null && !backgroundTask.isFinished()) {
                        Logger2.debug("ImageFilterPresenter", LogFormat.format("------------ Cancel thread11, thread status:").append(TaskStatusUtils.describe(imageFilterPresenter.refreshTask.status)).append("---------------").toString());
                        imageFilterPresenter.refreshTask.cancel(true);
                        imageFilterPresenter.refreshTask = null;
                    }
                    // Needs the presenter executor; after onDestroyView has set it to null this
                    // path is not guarded.
                    imageFilterPresenter.refreshTask = imageFilterPresenter.new RefreshFilterTask(imageFilterPresenter.gridContainer, previousItem, imageFilterPresenter.editView, filterParams, i);
                    imageFilterPresenter.refreshTask.executeOnExecutor(imageFilterPresenter.executor, new Void[0]);
                }
                lastFilterModel = gridImageItem;
            }
        }
    }

    /**
     * Only the adjust tab (1) reloads params from the image's GpuFilter, taken from the main image
     * in the alternate AppMode. The presenter preview refresh runs on every tab.
     */
    public void refreshFilterState() {
        if (selectedTab == 1) {
            ImageItem currentImage = EditorSession.getCurrentImage();
            if (AppMode.isAlternateMode()) {
                currentImage = EditorSession.getMainImage();
            }
            if (currentImage != null) {
                GpuFilter gpuFilter = currentImage.gpuFilter;
                if (gpuFilter != null) {
                    try {
                        FilterParams filterParams = gpuFilter.filterParams;
                        editParams.copyFrom(filterParams);
                        editParams.mergeFrom(filterParams);
                        savedFilterState = (FilterParams) editParams.clone();
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                    updateSeekBarValue();
                }
            }
        }
        FragmentPresenter fragmentPresenter = (FragmentPresenter) presenter;
        if (fragmentPresenter != null) {
            ((ImageFilterPresenter) fragmentPresenter).refreshPreview();
        }
    }

    /**
     * Sets the three gating fields together when the item is pro-locked, unlocked per AdStatus and
     * not subscribed; otherwise clears all of them and hides the panel.
     */
    public final void bindPreviewFilter(FilterItem filterItem) {
        if (filterItem.isProLocked() && AdStatus.isUnlocked(context, filterItem.descriptor.resolvedPackageId) && !AdStatus.isSubscribed(context)) {
            needPay = true;
            previewFilterName = filterItem.packageName;
            storeBean = filterItem.descriptor;
        } else {
            needPay = false;
            hideProPanel();
            storeBean = null;
            previewFilterName = null;
        }
    }

    /**
     * Ignored while busy. The two apply ids behave the same; the close id only removes the
     * fragment, leaving storeOpened false so that onDestroyView still prepares the grid after a
     * filter change.
     */
    @OnClick
    public void onClickBtnApply(View view) {
        if (!isBusy()) {
            switch (view.getId()) {
                case R.id.eh:
                case R.id.r7:
                    Logger2.debug("TesterLog-Filter", "\u70b9\u51fb\u5e94\u7528\u6ee4\u955c\u6309\u94ae");
                    if (needPay) {
                        // Switches back to the filter tab before the subscribe page or the
                        // fallback.
                        if (selectedTab == 1) {
                            selectedTab = 0;
                            ((TabLayout) filterPanel.findViewById(R.id.a4i)).getTabAt(selectedTab).select();
                        }
                        Logger2.debug("ImageFilterFragment", "点击应用按钮时显示购买弹窗");
                        if (storeBean != null) {
                            openSubscribePage("ProFilter");
                        } else {
                            Logger2.debug("ImageFilterFragment", "获取StoreBean失败，无法显示购买弹窗，应用原图");
                            // Without a descriptor the preview cannot be sold, so the saved index
                            // and a clone of the saved params are restored and re-applied.
                            ThumbnailAdapter thumbnailAdapter = adapter;
                            if (thumbnailAdapter != null) {
                                previewFilterName = null;
                                needPay = false;
                                hideProPanel();
                                if (thumbnailAdapter != null) {
                                    thumbnailAdapter.getItem(currentFilterIndex).params.strength = 1.0f;
                                }
                                try {
                                    editParams = (FilterParams) savedFilterState.clone();
                                } catch (CloneNotSupportedException e) {
                                    e.printStackTrace();
                                }
                                currentFilterIndex = savedFilterIndex;
                                selectedAdjustIndex = 0;
                                if (thumbnailAdapter != null) {
                                    thumbnailAdapter.setSelectedIndex(currentFilterIndex);
                                }
                                layoutManager.scrollToPositionWithOffset(currentFilterIndex, centerOffset);
                                scrollToSelected();
                                updatePanelState();
                                onDataLoaded();
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    // Must be set before removeFragment, because removal reaches onDestroyView,
                    // which checks this flag.
                    storeOpened = true;
                    FragmentFactory.removeFragment(activity, ImageFilterFragment.class);
                    return;
                case R.id.qt:
                    FragmentFactory.removeFragment(activity, ImageFilterFragment.class);
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * A change to the previewed filter's key closes the fragment once AdStatus.isUnlocked turns
     * false for it. A subscription turning on clears the gating, so the apply button closes
     * normally.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
        if (TextUtils.equals(str, previewFilterName)) {
            Logger2.debug("ImageFilterFragment", "onSharedPreferenceChanged key = " + str);
            if (!AdStatus.isUnlocked(context, str)) {
                FragmentFactory.removeFragmentIfPresent(activity, ImageFilterFragment.class);
            }
        } else if (TextUtils.equals("SubscribePro", str) && AdStatus.isSubscribed(context)) {
            needPay = false;
            hideProPanel();
            // adapter may not exist yet when a subscription change arrives. Redraw so the pro
            // marks update.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Runs only when the touch state actually changes and nothing is busy. It flips useBlurBg on
     * every grid item, the background and the mirror item, and redraws; it is skipped while the
     * container's filter is the default.
     */
    @Override
    public void onPanelVisibilityChanged(boolean z) {
        if (isTouchActive != z && !isBusy()) {
            isTouchActive = z;
            ImageFilterPresenter imageFilterPresenter = (ImageFilterPresenter) presenter;
            Logger2.debug("TesterLog-Filter", new StringBuilder().append("\u5bf9\u6bd4,\u663e\u793a:").append(z ? "\u539f\u56fe" : "\u6548\u679c\u56fe").toString());
            GridContainerItem gridContainerItem = imageFilterPresenter.gridContainer;
            if (gridContainerItem != null && !gridContainerItem.isFilterDefault()) {
                for (int i = 0; i < gridContainerItem.gridItems.size(); i++) {
                    gridContainerItem.gridItems.get(i).useBlurBg = z;
                }
                gridContainerItem.backgroundItem.useBlurBg = z;
                gridContainerItem.mirrorItem.useBlurBg = z;
                imageFilterPresenter.editView.invalidate();
            }
        }
    }

    /**
     * The compare button shows only when tab 1 is active or a filter other than position 0 is
     * selected, the session is locked, nothing is busy and the view still exists. For example, tab
     * 0 with position 0 keeps it hidden.
     */
    @Override
    public void updateHintVisibility() {
        if (adapter != null) {
            boolean z = false;
            if (((selectedTab != 0 || adapter.selectedIndex != 0) && EditorSession.isLocked() && !isBusy()) && !viewDestroyed) {
                z = true;
            }
            ViewUtils.setVisible(compareButton, z);
        }
    }

    /**
     * The index, params and tab flag are passed into a new ApplyFilterTask after any unfinished
     * one is cancelled, so the latest selection wins. Once onDestroyView has nulled the executor,
     * nothing runs.
     */
    @Override
    public void onDataLoaded() {
        filterUpdated = true;
        Logger2.info("ImageFilterFragment", "updateFilter");
        ImageFilterPresenter imageFilterPresenter = (ImageFilterPresenter) presenter;
        int i = currentFilterIndex;
        FilterParams filterParams = editParams;
        boolean z = selectedTab == 1;
        Logger2.debug("TesterLog-Filter", "图片滤镜类型应用处理");
        Logger2.debug("ImageFilterPresenter", "processFilterSelected");
        BackgroundTask backgroundTask = imageFilterPresenter.applyTask;
        if (backgroundTask != null && !backgroundTask.isFinished()) {
            Logger2.debug("ImageFilterPresenter", LogFormat.format("------------ Cancel thread, thread status:").append(TaskStatusUtils.describe(imageFilterPresenter.applyTask.status)).append("---------------").toString());
            imageFilterPresenter.applyTask.cancel(true);
            imageFilterPresenter.applyTask = null;
        }
        if (imageFilterPresenter.executor != null) {
            imageFilterPresenter.applyTask = imageFilterPresenter.new ApplyFilterTask(imageFilterPresenter.gridContainer, imageFilterPresenter.editView, i, filterParams, z);
            imageFilterPresenter.applyTask.executeOnExecutor(imageFilterPresenter.executor, new Void[0]);
            return;
        }
        Logger2.debug("ImageFilterPresenter", "mExecutorService is null");
    }

    /**
     * Redraws the matching thumbnail so that its download state shows.
     */
    @Override
    public void onDownloadStart(String str) {
        if (!(adapter == null || str == null || !str.startsWith("filter_"))) {
            adapter.notifyItemChanged(adapter.indexOfItem(str));
        }
    }

    @Override
    public void onDownloadProgress(String str, int i) {
    }

    /**
     * As on start, only "filter_" packages are redrawn, here to reflect the failure.
     */
    @Override
    public void onDownloadFailed(String str, DownloadInfo downloadInfo) {
        if (!(adapter == null || str == null || !str.startsWith("filter_"))) {
            adapter.notifyItemChanged(adapter.indexOfItem(str));
        }
    }

    /**
     * Undoes onViewCreated: re-enables swapping, clears gating and hides the compare button. When
     * both adapter and presenter exist it also stops the executor, resets the restore flags and
     * clears the thumbnail cache.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger2.debug("ImageFilterFragment", "onDestroyView");
        ItemView itemForEdit = getItemView();
        if (itemForEdit != null) {
            itemForEdit.setForbidSwap(false);
        }
        needPay = false;
        hideProPanel();
        viewDestroyed = true;
        ViewUtils.setVisible(compareButton, false);
        if (adapter != null && presenter != null) {
            ImageFilterPresenter imageFilterPresenter = (ImageFilterPresenter) presenter;
            Logger2.debug("ImageFilterPresenter", "destroy filter presenter");
            if (imageFilterPresenter.executor != null) {
                imageFilterPresenter.executor.shutdown();
                imageFilterPresenter.executor = null;
            }
            GridContainerItem gridContainerItem = imageFilterPresenter.gridContainer;
            if (gridContainerItem != null) {
                gridContainerItem.needsRestore = false;
                EditorSession.adjustPreview = false;
                gridContainerItem.refresh();
                imageFilterPresenter.gridContainer.refresh();
                imageFilterPresenter.editView.invalidate();
            }
            adapter.cancelPendingLoads();
            MemoryCache memoryCache = ((ImageFilterPresenter) presenter).cache;
            if (memoryCache != null) {
                memoryCache.clear();
                Logger2.debug("ImageFilterPresenter", "clearCache for filter thumbnail bitmap");
            }
        }
        // Listeners are removed even when setup was skipped; this matches their registration in
        // onViewCreated.
        DownloadManager.getInstance().removeListener(this);
        AdStatus.unregister(this);
        // After a filter change, unless storeOpened was set, show loading and run PrepareGridFunc
        // through the Observable chain. The result goes to ResultConsumer.
        if (filterUpdated && !storeOpened) {
            // Shows loading, then runs PrepareGridFunc on an IO thread and delivers its result to
            // ResultConsumer on the main thread.
            final EditActivity editActivity = (EditActivity) activity;
            editActivity.showLoading();
            GridContainerItem gridItem = EditorSession.getGridItem();
            PrepareGridFunc prepareGridFunc = new PrepareGridFunc(gridItem);
            Observable.fromCallable(prepareGridFunc).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultConsumer(editActivity));
        }
    }

    /**
     * Only the preview name and needPay are kept across recreation.
     */
    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        if (bundle != null) {
            bundle.putString("mPreviewFilterName", previewFilterName);
            bundle.putBoolean("mNeedPay", needPay);
        }
    }

    @Override
    public void onViewStateRestored(Bundle bundle) {
        super.onViewStateRestored(bundle);
        if (bundle != null) {
            previewFilterName = bundle.getString("mPreviewFilterName");
            needPay = bundle.getBoolean("mNeedPay");
        }
    }

    /**
     * The usable area keeps the full width and subtracts 197 dp, converted to pixels, from the
     * height. For example, if dpToPx returns 591, a 1080x1920 area becomes Rect(0, 0, 1080, 1329).
     */
    @Override
    public Rect computeDisplaySize(int i, int i2) {
        return new Rect(0, 0, i, i2 - DensityUtils.dpToPx(context, 197.0f));
    }
}
