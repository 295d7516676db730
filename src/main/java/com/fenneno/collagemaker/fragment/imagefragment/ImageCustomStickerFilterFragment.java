/*
 * Picks and applies a GPU filter to the session's custom sticker. loadStickerBitmap takes the
 * sticker thumbnail from the presenter's cache or decodes it in the background, and that bitmap
 * feeds setupFilterAdapter, which builds or refreshes the ThumbnailAdapter at the sticker's saved
 * filter index and params. Selecting a filter, by name or after its download succeeds, first
 * resets the old item's intensity to 1.0, then updates currentFilterIndex and editParams and calls
 * updateFilter, which hands the presenter a clone of the params. isProFilter, pendingFilterName
 * and proStickerInfo record whether the chosen filter is locked; the apply button and preference
 * changes read them.
 */
package com.fenneno.collagemaker.fragment.imagefragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.OnClick;

import com.fenneno.collagemaker.activity.EditActivity;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

import photoeditor.photocollage.fotogrid.photogrid.R;

import unnamed.DownloadManager;
import unnamed.FilterItem;
import com.fenneno.collagemaker.MyApp;
import unnamed.FilterParams;
import unnamed.ViewUtils;
import unnamed.FilterItemClickListener;
import unnamed.LogFormat;
import unnamed.CloudStoreManager;
import unnamed.GpuFilter;
import unnamed.StickerBitmapLoadCallback;
import unnamed.CustomStickerFilterPresenter;
import unnamed.CustomStickerFilterView;
import unnamed.UriUtil;
import unnamed.EditorSession;
import unnamed.BackgroundTask;
import unnamed.CustomStickerItem;
import unnamed.TaskStatusUtils;
import unnamed.BitmapLoadTask;
import unnamed.ScrollToSelectedRunnable;
import unnamed.FragmentPresenter;
import unnamed.AdStatus;
import unnamed.DensityUtils;
import unnamed.BasePresenter;
import unnamed.MemoryCache;
import unnamed.BitmapUtils;
import unnamed.RecyclerItemClickHelper;
import unnamed.FragmentFactory;
import unnamed.PhotoPrefs;
import unnamed.PackageDescriptor;
import unnamed.DownloadInfo;
import unnamed.ThumbnailAdapter;
import unnamed.BaseAttachFragment;
import unnamed.BaseEditFragment;
import unnamed.FilterCallback;
import unnamed.Logger2;

/**
 * Filter picker for the session's custom sticker. The download and ad-status listeners registered
 * in onViewCreated are removed in onDestroyView.
 */
public class ImageCustomStickerFilterFragment extends BaseEditFragment implements CustomStickerFilterView, FilterCallback, SharedPreferences.OnSharedPreferenceChangeListener {
    public static final int DEFAULT_MODE = 0;
    public boolean isDestroyed;
    public ThumbnailAdapter filterAdapter;
    /**
     * Descriptor of the locked filter. onClickBtnApply opens the subscribe page only when this is
     * non-null.
     */
    public PackageDescriptor proStickerInfo;
    /**
     * The sticker most recently loaded; refreshOnStickerChange compares against this reference to
     * detect a switch.
     */
    public CustomStickerItem stickerItem;
    /**
     * Read from the arguments and consumed once in setupFilterAdapter, which also removes it from
     * the arguments so a recreated view does not select it again.
     */
    public String autoShowName;
    public boolean isProFilter;
    public String pendingFilterName;
    public TextView filterNameView;
    /**
     * Posted 1000 ms after each showFilterName call. Because pending posts are removed first,
     * picking filters quickly keeps the name shown until the last pick plus one second.
     */
    public Runnable hideNameRunnable = new Runnable() {
        @Override
        public void run() {
            if (filterNameView != null && mActivity != null && !mActivity.isFinishing()) {
                filterNameView.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public FragmentPresenter createPresenter() {
        return new CustomStickerFilterPresenter();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.ct;
    }

    @Override
    public String getPageName() {
        return "ImageFilterFragment";
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public Rect computeDisplaySize(int fullWidth, int fullHeight) {
        int filterHeight = fullHeight - DensityUtils.dp2px(mContext, 180.0f);
        return new Rect(0, 0, fullWidth, filterHeight);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reset on each view creation. onDestroyView sets it true, and updateUndoVisibility uses it to keep
        // the compare view hidden.
        isDestroyed = false;
        filterNameView = mActivity.findViewById(R.id.a8s);
        ImageView btnApply = (ImageView) view.findViewById(R.id.eh);
        // The argument Key.Adjust.Mode opens the panel on tab 1 instead of tab 0.
        if (getArguments() != null) {
            if (getArguments().getBoolean("Key.Adjust.Mode", false)) {
                selectedTab = 1;
            }
            autoShowName = getArguments().getString("STORE_AUTOSHOW_NAME");
        }
        // loadStickerBitmap may call setupFilterAdapter synchronously on a cache hit, so the views
        // must exist first. The listeners registered below are removed in onDestroyView.
        initViews();
        loadStickerBitmap();
        updateUndoVisibility();

        DownloadManager.getInstance().addListener(this);
        AdStatus.registerListener(this);
    }

    @Override
    public void setupFilterAdapter(MemoryCache imgCache, String folder, int selectedIndex,
                                   FilterParams filterParams, Bitmap placeHolderBmp) {
        // Set before the adapter is built because both branches read them to seed the selected
        // item's intensity.
        currentFilterIndex = selectedIndex;
        editParams = filterParams;

        if (filterAdapter == null) {
            Logger2.info("ImageFilterFragment", "onCreateFilterThumbnailAdapter mAdapter = null");
            List<FilterItem> itemsList = loadFilters();
            // With an empty list the adapter stays null, so the next call tries to create it
            // again.
            if (itemsList.size() == 0) {
                return;
            }
            filterAdapter = new ThumbnailAdapter(mContext, itemsList,
                    placeHolderBmp, imgCache, folder);
            filterAdapter.items.get(currentFilterIndex).params.intensity = editParams.intensity;
            filterRecycler.setAdapter(filterAdapter);
            // A pending auto-show name wins and disables the move-to-new-filter preference.
            // Otherwise that preference is cleared only once the cloud store has visible filters,
            // and the scroll is posted so it runs after the adapter lays out.
            if (!TextUtils.isEmpty(autoShowName)) {
                selectFilterByName(autoShowName);
                autoShowName = null;
                if (getArguments() != null) {
                    getArguments().remove("STORE_AUTOSHOW_NAME");
                }
                PhotoPrefs.setMove2NewFilterEnabled(mContext, false);
            } else {
                if (PhotoPrefs.isMove2NewFilterEnabled(mContext)) {
                    if (!CloudStoreManager.getInstance().visibleFilters.isEmpty()) {
                        filterRecycler.post(new ScrollToSelectedRunnable(this));

                        PhotoPrefs.setMove2NewFilterEnabled(mContext, false);
                    }
                }
            }
            // applyFilterItem only updates the locked state; no filter is applied here. The click
            // listener is attached only on creation, because the else branch reuses the same
            // recycler.
            applyFilterItem((FilterItem) filterAdapter.items.get(currentFilterIndex));
            RecyclerItemClickHelper.attach(filterRecycler).listener = new FilterItemClickListener(this);
            filterAdapter.setSelectedIndex(currentFilterIndex);
            updatePanelState();
            layoutManager.scrollToPositionWithOffset(currentFilterIndex, centerOffset);
        } else {
            // Reuse path: pending thumbnail loads are cancelled before the placeholder, folder and
            // cache are swapped, so loads started for the old sticker cannot land in the refreshed
            // list.
            filterAdapter.cancelPendingLoads();
            filterAdapter.placeholderBitmap = placeHolderBmp;
            filterAdapter.folderPath = folder;
            filterAdapter.bitmapCache = imgCache;
            filterAdapter.items.get(currentFilterIndex).params.intensity = editParams.intensity;
            filterAdapter.setSelectedIndex(currentFilterIndex);
            filterAdapter.notifyDataSetChanged();
            layoutManager.scrollToPositionWithOffset(currentFilterIndex, centerOffset);
            updatePanelState();
        }
    }

    public void selectFilterByName(String filterName) {
        if (this.filterAdapter != null && this.filterAdapter.items != null) {
            // Linear search on packageName that stops at the first match. If nothing matches, no
            // state changes.
            for (int index = 0; index < this.filterAdapter.items.size(); index++) {
                FilterItem filterItem = this.filterAdapter.getItem(index);
                if (filterItem != null) {
                    if (TextUtils.equals(filterItem.packageName, filterName)) {
                        applyFilterItem(filterItem);
                        this.filterAdapter.setSelectedIndex(index);
                        layoutManager.scrollToPositionWithOffset(index, centerOffset);
                        // Runs before currentFilterIndex is updated, so it resets the previously
                        // selected filter's intensity to 1.0.
                        this.filterAdapter.getItem(currentFilterIndex).params.intensity = 1.0F;
                        editParams = filterItem.params;
                        currentFilterIndex = index;
                        selectedAdjustIndex = 0;
                        scrollToSelected();
                        showFilterName(filterItem.label);
                        updateFilter();
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void showLoading() {
        showLoadingView();
    }

    @Override
    public void setShowOriginal(boolean show) {
        // No-op when the state is unchanged or isBusy() is true.
        if (isTouchActive != show && !isBusy()) {
            isTouchActive = show;
            BasePresenter presenter = (CustomStickerFilterPresenter) mPresenter;
            Logger2.info("TesterLog-Filter", "mCustomStickerItem\u5bf9\u6bd4,\u663e\u793a:"
                    + (show ? "\u539f\u56fe" : "\u6548\u679c\u56fe"));
            CustomStickerItem item = EditorSession.getCustomStickerItem();
            if (item != null) {
                // While show is true the item draws its secondary bitmap. isTouchActive records
                // the shown state so repeated calls with the same value do nothing.
                item.useSecondaryBitmap = show;
                item.drawStrokes();
                ((CustomStickerFilterView) presenter.mView).requestRender(1);
            }
        }
    }

    public void refreshOnStickerChange() {
        CustomStickerItem sticker = EditorSession.getCustomStickerItem();
        // Reference comparison: the method does nothing unless the session's sticker is a
        // different object from the one loaded last.
        boolean changed = stickerItem != sticker;
        if (changed) {
            if (pendingFilterName != null) {
                // If the pending filter is still locked, the previous sticker is re-filtered with
                // index 0 and default FilterParams before the switch. If it is no longer locked,
                // pendingFilterName is left as it was.
                if (AdStatus.isLocked(mContext, pendingFilterName)) {
                    hideProPanel();
                    pendingFilterName = null;
                    CustomStickerFilterPresenter presenter = (CustomStickerFilterPresenter) mPresenter;
                    CustomStickerItem oldSticker = this.stickerItem;
                    // Cancel a still running filter task, then reset the previous sticker to the first filter
                    if (presenter.mFilterTask != null && !presenter.mFilterTask.isCancelled()) {
                        Logger2.info("ImageFilterPresenter", LogFormat.newBuilder("------------ Cancel thread11, thread status:")
                                .append(TaskStatusUtils.describe(presenter.mFilterTask.status)).append("---------------").toString());
                        presenter.mFilterTask.cancel(true);
                        presenter.mFilterTask = null;
                    }
                    CustomStickerFilterPresenter.ApplyFilterTask task = presenter.new ApplyFilterTask(oldSticker, presenter.mView, 0
                            , new FilterParams());
                    presenter.mFilterTask = task;
                    task.executeOnExecutor(presenter.mExecutor);
                }
            }
            loadStickerBitmap();
            updateUndoVisibility();
        }


    }

    @Override
    public void updateUndoVisibility() {
        CustomStickerItem currentItem = EditorSession.getCustomStickerItem();
        // The compare button shows only when the sticker's filter params differ from the defaults
        // and the view has not been destroyed.
        boolean visible = (currentItem) != null && !currentItem.gpuFilter.filterParams.isDefault();
        ViewUtils.setVisible(compareButton, visible && !isDestroyed);
    }

    @Override
    public void onResume() {
        super.onResume();
        CustomStickerFilterPresenter presenter = (CustomStickerFilterPresenter) mPresenter;
        // Re-enters filter mode only when the presenter holds an edit item; onDestroyView performs
        // the matching exit.
        if (presenter.mEditItem != null) {
            presenter.mView.setFilterMode(true);
            presenter.mView.onFilterModeEntered();
            presenter.mView.refreshItemView();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        Logger2.info("ImageFilterFragment", "onDestroyView");
        if (mActivity instanceof EditActivity) {
            ((EditActivity) mActivity).setToolsMenuClickable(true);
            ((EditActivity) mActivity).setTopButtonsClickable(true);
        }
        hideProPanel();

        // Set before hiding the button so that later updateUndoVisibility calls keep it hidden.
        this.isDestroyed = true;
        ViewUtils.setVisible(compareButton, false);

        if (filterAdapter != null) {
            filterAdapter.cancelPendingLoads();
        }

        CustomStickerFilterPresenter presenter = (CustomStickerFilterPresenter) mPresenter;
        Logger2.info("ImageFilterPresenter", "destroy filter presenter");
        // The presenter's executor is shut down and dropped, so no further filter tasks run on it.
        if (presenter.mExecutor != null) {
            presenter.mExecutor.shutdown();
            presenter.mExecutor = null;
        }

        if (presenter.mEditItem != null) {
            presenter.mView.setFilterMode(false);
            presenter.mView.onFilterModeExited();
            presenter.mView.refreshItemView();
        }

        // Clearing the thumbnail cache means the next loadStickerBitmap misses and decodes the
        // sticker again.
        MemoryCache imageCache = ((CustomStickerFilterPresenter) mPresenter).mThumbnailCache;
        if (imageCache != null) {
            imageCache.clear();
            Logger2.info("ImageFilterPresenter", "clearCache for filter thumbnail bitmap");
        }

        DownloadManager.getInstance().removeListener(this);
        AdStatus.unregisterListener(this);
    }

    @Override
    public void onDownloadStart(String name) {
        // Only package names starting with filter_ concern this adapter; the matching row is
        // redrawn to show its download state.
        if (filterAdapter != null && name != null && name.startsWith("filter_")) {
            int position = filterAdapter.indexOfItem(name);
            filterAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public void onDownloadProgress(String packageName, int progress) {
    }

    @Override
    public void onDownloadSuccess(String name) {
        Logger2.info("ImageFilterFragment", "downloadSuccess packageName = " + name);
        if (filterAdapter != null && (name != null && name.startsWith("filter_"))) {
            // A listed filter updates just its own row. Otherwise the whole list is reloaded and
            // offsets rebuilt, since the set of items changed.
            if (UriUtil.isFilterListed(name)) {
                int position = filterAdapter.indexOfItem(name);
                if (position != -1) {
                    // Drop cached sketch thumbnails so they are rendered again
                    if (name.startsWith("filter_sketch")) {
                        FilterItem filterItem = filterAdapter.getItem(position);
                        MemoryCache memoryCache = filterAdapter.bitmapCache;
                        // Cache keys are the adapter folder plus the item label. With folder
                        // "/a/b.png_" from loadStickerBitmap and label "S1", the key is
                        // "/a/b.png_S1".
                        String key = filterAdapter.folderPath + filterItem.label;
                        synchronized (memoryCache.mCache) {
                            memoryCache.mCache.remove(key);
                        }
                        synchronized (memoryCache.mLoadingKeys) {
                            memoryCache.mLoadingKeys.remove(key);
                        }
                    }
                    filterAdapter.notifyItemChanged(position);
                    // Only a download of the currently selected filter re-applies it. The old
                    // selection's intensity is reset before currentFilterIndex changes.
                    if (position == filterAdapter.selectedIndex) {
                        Logger2.info("ImageFilterFragment", "downloadSuccess apply filter");
                        filterRecycler.smoothScrollToPosition(position);
                        FilterItem filterItem = filterAdapter.getItem(position);
                        filterAdapter.getItem(currentFilterIndex).params.intensity = 1.0F;
                        currentFilterIndex = position;
                        editParams = filterItem.params;
                        selectedAdjustIndex = 0;
                        scrollToSelected();
                        showFilterName(filterItem.label);
                        updatePanelState();
                        updateFilter();
                    }
                }
            } else {
                filterAdapter.items = loadFilters();
                filterAdapter.rebuildOffsets();
                filterAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDownloadFailed(String packageName, DownloadInfo info) {
        if (filterAdapter != null && (packageName != null && packageName.startsWith("filter_"))) {
            int position = filterAdapter.indexOfItem(packageName);
            filterAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public void onPanelShown() {
    }

    @Override
    public void onPanelHidden() {
    }

    public final void loadStickerBitmap() {
        // Recorded before loading so refreshOnStickerChange can detect the next switch.
        // showLoading runs first on every call.
        stickerItem = EditorSession.getCustomStickerItem();
        if (mPresenter != null) {
            CustomStickerFilterPresenter presenter = (CustomStickerFilterPresenter) mPresenter;
            Logger2.info("TesterLog-Filter", "Sticker\u5f00\u59cb\u52a0\u8f7d\u6216\u66f4\u65b0\u6ee4\u955c\u754c\u9762");
            presenter.mView.showLoading();
            CustomStickerItem item = EditorSession.getCustomStickerItem();
            if (item != null) {
                Uri uri = item.stickerUri;
                if (uri != null) {
                    // On a cache hit the adapter is set up at once, using filter index 0 and
                    // default params when the item has no gpuFilter. On a miss the sticker is
                    // decoded at the dimensions pg by pf, and the result goes to
                    // StickerBitmapLoadCallback.
                    Bitmap bitmap = presenter.mThumbnailCache.getBitmap(uri.getEncodedPath());
                    if (BitmapUtils.isValid(bitmap)) {
                        GpuFilter filterState = item.gpuFilter;
                        String key = uri.getEncodedPath() + "_";
                        int position = filterState == null ? 0 : filterState.filterIndex;
                        FilterParams params = filterState == null ? new FilterParams() : filterState.filterParams;
                        presenter.mView.setupFilterAdapter(presenter.mThumbnailCache, key, position, params, bitmap);
                    } else {
                        // Decode the sticker bitmap in the background at thumbnail size
                        Context context = presenter.mContext;
                        BackgroundTask<Uri, Void, Bitmap> task = new BitmapLoadTask(context,
                                context.getResources().getDimensionPixelSize(R.dimen.pg),
                                presenter.mContext.getResources().getDimensionPixelSize(R.dimen.pf),
                                new StickerBitmapLoadCallback(presenter, item, uri));
                        task.executeOnExecutor(BackgroundTask.THREAD_POOL_EXECUTOR, uri);
                    }
                }
            }
        }
    }

    @Override
    public void updateFilter() {
        Logger2.debug("ImageFilterFragment", "updateFilter");
        try {
            ((CustomStickerFilterPresenter) mPresenter).applyFilter(currentFilterIndex, (FilterParams) editParams.clone());
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
    }

    public final void applyFilterItem(FilterItem filterItem) {
        // A filter counts as locked only if the item is pro-locked, AdStatus reports its resolved
        // package id as locked, and the user is not pro. An item without a descriptor is checked
        // under an empty id.
        String pkgId = (filterItem.descriptor == null) ? "" : filterItem.descriptor.resolvedPackageId;
        PackageDescriptor packageDescriptor;
        if (filterItem.isProLocked() && AdStatus.isLocked(mContext, pkgId) && !AdStatus.isPro(mContext)) {
            isProFilter = true;
            pendingFilterName = filterItem.packageName;
            packageDescriptor = filterItem.descriptor;
        } else {
            isProFilter = false;
            hideProPanel();
            packageDescriptor = null;
            pendingFilterName = null;
        }
        proStickerInfo = packageDescriptor;
    }

    public final void showFilterName(String name) {
        // "No Filter", in any letter case, is replaced by the string resource e0 before display.
        if (name.equalsIgnoreCase("No Filter")) {
            name = ViewUtils.getString(getContext(), R.string.e0);
        }
        filterNameView.setText(name);
        filterNameView.setVisibility(View.VISIBLE);
        MyApp.mainHandler.removeCallbacks(this.hideNameRunnable);
        MyApp.mainHandler.postDelayed(this.hideNameRunnable, 1000L);

        Logger2.info("TesterLog-Filter", "选取滤镜类型：" + name);
    }

    @OnClick
    public void onClickBtnApply(View view) {
        // For a locked filter, tab 0 opens the subscribe page when a descriptor exists, and tab 1
        // switches the TabLayout a4i back to tab 0. An unlocked filter simply removes this
        // fragment.
        if (isProFilter) {
            if (selectedTab == 0) {
                if (proStickerInfo != null) {
                    openSubscribePage("ProSticker");
                }
            } else if (selectedTab == 1) {
                selectedTab = 0;
                TabLayout tabLayout = (TabLayout) mRootView.findViewById(R.id.a4i);
                tabLayout.getTabAt(selectedTab).select();
            }
        } else {
            Logger2.info("TesterLog-Filter", "点击应用滤镜按钮");
            FragmentFactory.removeFragment(mActivity, getClass());
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Reacts only to the key of the pending filter or "SubscribePro". When the user is pro or
        // the key is unlocked, the lock is cleared and every thumbnail is redrawn.
        if (key != null && (TextUtils.equals(key, pendingFilterName) || TextUtils.equals(
                "SubscribePro", key))) {
            Logger2.info("ImageFilterFragment", "onSharedPreferenceChanged key = " + key);
            if (AdStatus.isPro(mContext) || !AdStatus.isLocked(mContext, key)) {
                isProFilter = false;
                hideProPanel();
                filterAdapter.notifyDataSetChanged();
            } else {
                if (TextUtils.equals("SubscribePro", key) && AdStatus.isPro(mContext)) {
                    isProFilter = false;
                    View chooseFilterView = mActivity.findViewById(R.id.kv);
                    if (chooseFilterView.isShown()) {
                        return;
                    }
                    filterAdapter.notifyDataSetChanged();
                }
            }

        }
    }
}
