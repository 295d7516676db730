/*
 * Drives the filter panel of the free-style editor: it shows a strip of filter thumbnails, writes
 * the chosen filter or adjustment into the GPU filter of the selected photo item (or of every item
 * when none is selected), and holds back paid filters behind a purchase panel. Loading starts in
 * onViewCreated through refreshFilterPreview, which either resyncs through onFilterChanged when
 * the presenter already handled the same image, hands a source bitmap to onThumbnailAdapterReady,
 * or starts an async ThumbnailLoadTask. Thumbnail clicks then flow through updateFilterPreview and
 * updateFilter. panelMode, editParams, savedFilterIndex and lastParams are shared by these
 * methods; the last two are a snapshot taken whenever parameters are loaded from an item, and
 * resetToOriginal restores it. onResume hides the doodle and sticker layers and onDestroyView
 * shows them again, saving the filter if the apply path has not already done so.
 */
package com.fenneno.collagemaker.fragment.freefragment;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.OnClick;

import com.fenneno.collagemaker.activity.FreeStyleActivity;
import com.fenneno.collagemaker.fragment.imagefragment.ImageFilterFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

import photoeditor.photocollage.fotogrid.photogrid.R;

import unnamed.AdStatus;
import unnamed.AnalyticsHelper;
import unnamed.AppSession;
import unnamed.BackgroundTask;
import unnamed.BitmapUtils;
import unnamed.CloudStoreManager;
import unnamed.CommonUtils;
import unnamed.DensityUtils;
import unnamed.DoodleItem;
import unnamed.DownloadInfo;
import unnamed.DownloadListener;
import unnamed.EditorSession;
import unnamed.FileUtils;
import unnamed.FilterCallback;
import unnamed.FilterItem;
import unnamed.FilterParams;
import unnamed.FilterPresenter;
import unnamed.FragmentFactory;
import unnamed.FragmentPresenter;
import unnamed.FreeItem;
import unnamed.GpuFilter;
import unnamed.StickerManager2;
import unnamed.Logger2;
import unnamed.MemoryCache;
import unnamed.PackageDescriptor;
import unnamed.PhotoPrefs;
import unnamed.RecyclerItemClickHelper;
import unnamed.DownloadManager;
import unnamed.BaseEditFragment;
import unnamed.ThumbnailAdapter;
import unnamed.ThumbnailLoadTask;
import unnamed.UriUtil;
import unnamed.ViewUtils;

public class FreeFilterFragment extends BaseEditFragment implements FilterCallback, DownloadListener, SharedPreferences.OnSharedPreferenceChangeListener {
    public static final int DEFAULT_INDEX = 0;
    public View footerView;
    public View headerView;
    /**
     * True while the previewed filter must be bought before it can be applied; set by
     * updateFilterPreview and the click listener, and cleared on reset, on subscription and on
     * destroy.
     */
    public boolean needPay;
    /**
     * Item that was selected when restoreFilterIfNeeded last ran or the view was created; if the
     * selection is still the same, that method returns early.
     */
    public FreeItem lastFreeItem;
    /**
     * Filter 是否点击Apply
     */
    public boolean applyRequested;
    /**
     * 用于重置的滤镜参数
     */
    public FilterParams lastParams;
    /**
     * Descriptor of the locked filter being previewed. updateFilterPreview sets it only together
     * with needPay and nulls it otherwise, and onClickBtnApply opens the purchase page only when
     * it is non-null.
     */
    public PackageDescriptor storeBean;
    // Filter adapter
    public ThumbnailAdapter filterAdapter;
    /**
     * 被选中的Filter 的名字
     */
    public String previewFilterName;
    /**
     * Filter position captured together with lastParams whenever parameters are loaded from an
     * item, so that resetToOriginal can reselect it.
     */
    public int savedFilterIndex;
    /**
     * Drops a paid preview and returns the panel to the index and parameters captured in
     * savedFilterIndex and lastParams, then reapplies them to the image through updateFilter. Does
     * nothing until the adapter exists.
     */
    public final void resetToOriginal() {
        if (filterAdapter == null) {
            return;
        }

        previewFilterName = null;
        needPay = false;

        hideProPanel();
        ViewUtils.setVisible(headerView, true);
        ViewUtils.setVisible(footerView, true);

        // 重置编辑参数到"修改前"状态并刷新面板
        filterAdapter.getItem(panelMode).params.strength = 1.0f;
        try {
            // 还原为上一次的参数和选择项
            editParams = (FilterParams) lastParams.clone();
        } catch (CloneNotSupportedException e) {
          e.printStackTrace();
        }
        // Select previous other items
        panelMode = savedFilterIndex;
        // Adjustment selection restarts at the first entry.
        selectedAdjustIndex = 0;
        // Update filter items
        filterAdapter.setSelectedIndex(panelMode);
        // Scroll to filter
        layoutManager.scrollToPositionWithOffset(panelMode, centerOffset);
        // Refresh header bar
        scrollToSelected();
        updatePanelState();
        // Update view
        updateFilter();
    }
    /**
     * Filter 应用、取消按钮
     */
    @OnClick({R.id.eh, R.id.qt, R.id.r7})
    public void onClickBtnApply(View v) {
        int viewId = v.getId();
        if (viewId != R.id.eh) {
            if (viewId == R.id.qt) {
                ((FilterPresenter) presenter).saveFilter();
                // Marks the save as done, so onDestroyView does not save again when the fragment
                // is removed.
                applyRequested = true;
                FragmentFactory.removeFragment(activity, FreeFilterFragment.class);
                return;
            }
            if (viewId != R.id.r7) {
                return;
            }
        }
        // Filter download wait
        if ((activity instanceof FreeStyleActivity) && ((FreeStyleActivity) activity).isBusy) {
            return;
        }
        // A locked filter is being previewed, so it is not saved; if the adjust tab is open, the
        // filter tab is selected first.
        if (needPay) {
            if (selectedTab == 1) {
                selectedTab = 0;
                TabLayout tabLayout = rootView.findViewById(R.id.a4i);
                tabLayout.getTabAt(selectedTab).select();
            }
            Logger2.debug("FreeFilterFragment", "点击应用按钮时显示购买弹窗");
            // With no descriptor there is no purchase page to open, so the preview is discarded
            // through resetToOriginal instead.
            if (storeBean != null) {
                openSubscribePage("ProFilter");
                // The bars stay hidden while the purchase page is up; resetToOriginal, a thumbnail
                // click or onDestroyView shows them again.
                ViewUtils.setVisibility(headerView, View.INVISIBLE);
                ViewUtils.setVisibility(footerView, View.INVISIBLE);
            } else {
                Logger2.debug("FreeFilterFragment", "获取StoreBean失败，无法显示购买弹窗，应用原图");
                resetToOriginal();
            }
        } else {
            ((FilterPresenter) presenter).saveFilter();
            applyRequested = true;
            FragmentFactory.removeFragment(activity, FreeFilterFragment.class);
            Logger2.debug("TesterLog-Filter", "点击应用滤镜按钮");
        }
    }
    /**
     * Writes editParams and panelMode into the GPU filter of the selected FreeItem, or of every
     * item when no FreeItem is selected. An item with no params yet gets a clone of editParams and
     * keeps its index. On the adjust tab (selectedTab 1) the edit is merged into the existing
     * params. On the filter tab the index is set and the params are copied over. A single item is
     * redrawn with refreshItem; the all-items path relaunches the layout instead.
     */
    @Override
    public void updateFilter() {
        Logger2.info("FreeFilterFragment", "updateFilter");
        FilterPresenter filterPresenter = (FilterPresenter) presenter;
        int index = panelMode;
        FilterParams params = editParams;
        boolean adjustMode = selectedTab == 1;
        Logger2.debug("TesterLog-Filter", "图片滤镜类型应用处理");
        Logger2.debug("FreeFilterPresenter", "processFilterSelected");
        if (EditorSession.getSelectedItem() instanceof FreeItem) {
            FreeItem item = (FreeItem) EditorSession.getSelectedItem();
            GpuFilter gpuFilter = item.filterHolder.gpuFilter;
            FilterParams current = gpuFilter.filterParams;
            if (current == null) {
                try {
                    // Cloned rather than shared, so the item holds no reference to the fragment's
                    // working editParams.
                    item.filterHolder.gpuFilter.filterParams = (FilterParams) params.clone();
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            } else if (adjustMode) {
                current.mergeFrom(params);
            } else {
                gpuFilter.filterIndex = index;
                current.copyFrom(params);
            }
            FreeStyleActivity freeStyleActivity = filterPresenter.activity;
            if (freeStyleActivity != null) {
                freeStyleActivity.refreshItem(item);
            }
        } else {
            // 没有选中项时应用到全部图片
            for (FreeItem item : (List<FreeItem>) EditorSession.getItems()) {
                GpuFilter gpuFilter = item.filterHolder.gpuFilter;
                FilterParams current = gpuFilter.filterParams;
                if (current == null) {
                    try {
                        item.filterHolder.gpuFilter.filterParams = (FilterParams) params.clone();
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                } else if (adjustMode) {
                    current.mergeFrom(params);
                } else {
                    gpuFilter.filterIndex = index;
                    current.copyFrom(params);
                }
            }
            filterPresenter.activity.restartLayout();
        }
    }
    /**
     * A filter needs payment when the item is pro-locked, AdStatus.isPackageOwned returns true for
     * its resolved package id, and there is no subscription. In that case the descriptor and
     * package name are kept for the purchase flow. Otherwise the pro panel is hidden, the bars are
     * shown and both values are cleared. storeBean is assigned last, so it is non-null exactly
     * when needPay was set here.
     */
    public final void updateFilterPreview(FilterItem filterItem) {
        PackageDescriptor bean = null;
        if (filterItem.isProLocked() && AdStatus.isPackageOwned(context, filterItem.descriptor.resolvedPackageId) &&
                !AdStatus.isSubscribed(context)) {
            bean = filterItem.descriptor;
            previewFilterName = filterItem.packageName;
            needPay = true;
        } else {
            needPay = false;
            hideProPanel();
            ViewUtils.setVisible(headerView, true);
            ViewUtils.setVisible(footerView, true);
            previewFilterName = null;
        }
        storeBean = bean;
    }
    /**
     * 刷新当前滤镜图信
     */
    public void refreshFilterPreview() {
        // 更新当前编辑参数
        if (selectedTab == 1) {
            Object selectedItem = EditorSession.getSelectedItem();
            FreeItem freeItem;
            if (selectedItem instanceof FreeItem) {
                freeItem = (FreeItem) selectedItem;
            } else {
                freeItem = (FreeItem) EditorSession.getItems().get(0);
            }
            if (freeItem != null && freeItem.filterHolder.gpuFilter != null) {
                GpuFilter filter = freeItem.filterHolder.gpuFilter;
                try {
                    editParams.copyFrom(filter.filterParams);
                    editParams.mergeFrom(filter.filterParams);
                    lastParams = (FilterParams) editParams.clone();
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
                updateSeekBarValue();
            }
        }

        if (presenter != null) {
            FilterPresenter filterPresenter = (FilterPresenter) presenter;
            Logger2.debug("TesterLog-Filter", "开始加载或更新滤镜界面");
            if (EditorSession.getItems().size() > 0) {
                Object current = EditorSession.getSelectedItem();
                FreeItem item = current instanceof FreeItem ? (FreeItem) current : (FreeItem) EditorSession.getItems().get(0);
                GpuFilter gpuFilter = item.filterHolder.gpuFilter;
                if (item.filterHolder.applied) {
                    String lastPath = filterPresenter.currentPath;
                    // The presenter already handled this applied image, so only the selection is
                    // resynced through onFilterChanged, with index 0 and fresh params when the
                    // item has no GPU filter; thumbnails are not rebuilt.
                    if (lastPath != null && lastPath.equalsIgnoreCase(item.filterHolder.path)) {
                        Logger2.debug("TesterLog-Filter", "滤镜Path相同，不重复加载");
                        int index = gpuFilter != null ? gpuFilter.filterIndex : 0;
                        FilterParams params = gpuFilter == null ? new FilterParams() : gpuFilter.filterParams;
                        filterPresenter.view.onFilterChanged(index, params);
                        return;
                    }
                }
                int filterIndex = gpuFilter == null ? 0 : gpuFilter.filterIndex;
                FilterParams filterParams = gpuFilter == null ? new FilterParams() : gpuFilter.filterParams;
                // The path is recorded on the presenter, so the next call for the same applied
                // image takes the shortcut above.
                Uri uri = UriUtil.fromPath(filterPresenter.currentPath = item.filterHolder.path);
                Bitmap preview = item.getBitmap();
                // The item's own bitmap is used unless it is missing or recycled; in that case the
                // thumbnail cache is looked up by path.
                Bitmap source = preview == null || preview.isRecycled()
                        ? filterPresenter.thumbnailCache.get(filterPresenter.currentPath) : preview;
                if (BitmapUtils.isValid(source)) {
                    // Thumbnail folder key is the encoded path plus an underscore; an encoded path
                    // /x/p.jpg gives /x/p.jpg_.
                    String filterDirectory = uri.getEncodedPath() + "_";
                    filterPresenter.view.onThumbnailAdapterReady(filterPresenter.thumbnailCache, filterDirectory, filterIndex, filterParams, source);
                    filterPresenter.view.invalidateViews();
                } else {
                    // 缩略图不可用时异步加载
                    BackgroundTask<Uri, Void, Bitmap> task = new ThumbnailLoadTask(filterPresenter.context, filterPresenter.context.getResources().getDimensionPixelSize(R.dimen.pg),
                            new ThumbnailLoadTask.FilterThumbnailListener(filterPresenter, uri, gpuFilter));
                    Uri[] uris = {uri};
                    task.executeOnExecutor(BackgroundTask.THREAD_POOL_EXECUTOR, uris);
                }
            }
        }
    }
    /**
     * Selects the first adapter entry whose packageName equals the argument and applies it at full
     * strength. It follows the same steps as a thumbnail click, but without the download or
     * pro-panel checks. Does nothing before the adapter exists or when no entry matches.
     */
    public void selectFilterByName(String path) {
        if (filterAdapter == null || filterAdapter.items == null) {
            return;
        }
        for (int i = 0; i < filterAdapter.items.size(); i++) {
            FilterItem item = filterAdapter.getItem(i);
            if (item != null && TextUtils.equals(item.packageName, path)) {
                updateFilterPreview(item);
                filterAdapter.setSelectedIndex(i);
                // Scroll to filter pos
                layoutManager.scrollToPositionWithOffset(i, centerOffset);
                // Update current item
                editParams.copyFrom(item.params);
                editParams.strength = 1.0f;
                panelMode = i;
                selectedAdjustIndex = 0;
                // Update header bar
                scrollToSelected();
                // Update view
                updateFilter();
                break;
            }
        }
    }
    /**
     * While the panel is open, the doodle is frozen and its view hidden, and the sticker layer is
     * hidden and made unselectable; onDestroyView undoes each step. The doodle item is taken from
     * StickerManager2 once and cached on the presenter.
     */
    @Override
    public void onResume() {
        super.onResume();
        FilterPresenter filterPresenter = (FilterPresenter) presenter;
        if (filterPresenter.doodleItem == null) {
            filterPresenter.doodleItem = (DoodleItem) StickerManager2.getInstance().doodleItem;
        }
        DoodleItem doodleItem = filterPresenter.doodleItem;
        if (doodleItem != null) {
            doodleItem.frozen = true;
            ViewUtils.setVisibility(filterPresenter.activity.mDoodleView, View.GONE);
        }
        StickerManager2.getInstance().setLayerVisible(false);
        StickerManager2.getInstance().setLayerSelectable(false);
        filterPresenter.view.invalidateViews();
    }
    /**
     * 检查之前的配置是否需要恢复
     */
    public void restoreFilterIfNeeded() {
        if (AppSession.getInstance().count == 1) {
            // We don't need to resume here.
            return;
        }
        FreeItem currentFreeItem = EditorSession.getSelectedFreeItem();
        // Selection has not changed since the last check, so nothing is reloaded.
        if (lastFreeItem == currentFreeItem) {
            return;
        }
        // When a locked filter was being previewed, the preview is dropped and the previous item
        // (or every item when there was none) goes back to filter 0 with default params before the
        // new item is loaded.
        if (previewFilterName != null && AdStatus.isPackageOwned(context, previewFilterName) && !AdStatus.isSubscribed(getActivity())) {
            needPay = false;
            previewFilterName = null;
            hideProPanel();
            FilterPresenter filterPresenter = (FilterPresenter) presenter;
            FreeItem restoreItem = lastFreeItem;
            Logger2.debug("FreeFilterPresenter", "processRestoreFilter freeItem = " + restoreItem);
            if (restoreItem != null) {
                GpuFilter gpuFilter = restoreItem.filterHolder.gpuFilter;
                gpuFilter.filterIndex = 0;
                gpuFilter.filterParams = new FilterParams();
                FreeStyleActivity freeStyleActivity = filterPresenter.activity;
                if (freeStyleActivity != null) {
                    freeStyleActivity.refreshItem(restoreItem);
                }
            } else {
                for (FreeItem item : (List<FreeItem>) EditorSession.getItems()) {
                    GpuFilter gpuFilter = item.filterHolder.gpuFilter;
                    gpuFilter.filterIndex = 0;
                    gpuFilter.filterParams = new FilterParams();
                }
                filterPresenter.activity.restartLayout();
            }
        }

        // lastFreeItem is updated only after loading, so the next call with the same item returns
        // early.
        refreshFilterPreview();
        lastFreeItem = currentFreeItem;

    }
    @Override
    public FragmentPresenter createPresenter() {
        return new FilterPresenter((FreeStyleActivity) getActivity());
    }
    @Override
    public int getLayoutResId() {
        return R.layout.ct;
    }

    /**
     * Preview area is the full width and the height minus 197 dp for the panel. At density 3.0,
     * 197 dp is 591 px, so a 1080x2000 area becomes 1080x1409.
     */
    @Override
    public Rect computeDisplaySize(int width, int height) {
        // The filter panel takes the bottom 197 dp.
        return new Rect(0, 0, width, height - DensityUtils.dpToPx(context, 197.0f));
    }
    /**
     * Presenter mode follows the tab: 0 for filters and 1 for adjustments, the same value
     * updateFilter tests.
     */
    @Override
    public void refreshPresenterMode() {
        ((FilterPresenter) presenter).setMode(selectedTab);
    }
    @Override
    public void enterAdjustMode() {
        ((FilterPresenter) presenter).setMode(1);
    }
    @Override
    public String getLogTag() {
        return "FreeFilterFragment";
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AnalyticsHelper.logFirebaseEvent(context, "Filter编辑页显示");

        view.setBackgroundColor(Color.parseColor("#1A1B1C"));
        // Baseline for the first restoreFilterIfNeeded comparison.
        lastFreeItem = EditorSession.getSelectedFreeItem();
        headerView = activity.findViewById(R.id.mw);
        footerView = activity.findViewById(R.id.n7);
        Bundle args = getArguments();
        // When opened in adjust mode, the adjust tab is preselected. A recreated instance in that
        // mode removes itself before any views are set up.
        if (args != null && args.getBoolean("Key.Adjust.Mode", false)) {
            selectedTab = 1;
            if (savedInstanceState != null) {
                Class<? extends FreeFilterFragment> fragmentClass = getClass();
                FragmentFactory.removeFragment(activity, fragmentClass);
                return;
            }
        }
        initViews();
        // Compare is offered only on the adjust tab, with a selection that is not locked.
        boolean visibleCompare = EditorSession.hasSelection() && !EditorSession.isLocked() && selectedTab == 1;
        ViewUtils.setVisible(compareButton, visibleCompare);
        TextView resetButton = activity.findViewById(R.id.a8s);
        // 加载Filter预览图
        refreshFilterPreview();
        // Both listeners registered here are removed in onDestroyView.
        DownloadManager.getInstance().addListener(this);
        AdStatus.registerListener(this);
        ViewUtils.setVisible(view.findViewById(R.id.a6t), false);
    }
    /**
     * Presenter callback for an unchanged image. The stored index and params become the panel
     * state and the reset snapshot, then the strip is synced. Ignored until the adapter exists.
     */
    @Override
    public void onFilterChanged(int index, FilterParams paramsModel) {
        if (filterAdapter == null) {
            return;
        }
        panelMode = index;
        try {
            editParams.copyFrom(paramsModel);
            editParams.mergeFrom(paramsModel);
            savedFilterIndex = panelMode;
            lastParams = (FilterParams) editParams.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        // The selected adapter entry carries the current strength.
        filterAdapter.items.get(panelMode).params.strength = editParams.strength;
        // Update filter items
        filterAdapter.setSelectedIndex(panelMode);
        // Refresh UI
        filterAdapter.notifyDataSetChanged();
        filterRecycler.smoothScrollToPosition(panelMode);
        updatePanelState();
    }

    /**
     * Receives the source thumbnail and the item's stored state. The reset snapshot is taken
     * first, even if the adapter cannot be built. The first call creates the adapter and its click
     * listener; later calls only point the existing adapter at the new image.
     */
    @Override
    public void onThumbnailAdapterReady(MemoryCache cache, String filterDirectory, int index, FilterParams params, Bitmap thumbnail) {
        panelMode = index;
        //        保存 滤镜的 原始数据
        try {
            editParams.copyFrom(params);
            editParams.mergeFrom(params);
            // 保存历史记录，用于重置
            savedFilterIndex = panelMode;
            lastParams = (FilterParams) editParams.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        if (filterAdapter == null) {
            Logger2.debug("FreeFilterFragment", "onCreateFilterThumbnailAdapter mAdapter = null");
            List<FilterItem> items = loadFilters();
            // No filters to show, so the adapter stays null and later callbacks that need it
            // return early.
            if (items.size() == 0) {
                return;
            }
            filterAdapter = new ThumbnailAdapter(context, items, thumbnail, cache, filterDirectory);
            // 设置选中效果
            filterAdapter.items.get(panelMode).params.strength = editParams.strength;
            filterRecycler.setAdapter(filterAdapter);
            // One-time scroll toward newer filters: the flag is cleared right away, and post
            // delays the scroll until the newly set adapter has been laid out.
            if (PhotoPrefs.isMove2NewFilterEnabled(context) && !CloudStoreManager.getInstance().visibleFilters.isEmpty()) {
                filterRecycler.post(new Runnable() {
                    @Override
                    public void run() {
                        filterRecycler.smoothScrollToPosition(23);
                    }
                });
                PhotoPrefs.setMove2NewFilterEnabled(context, false);
            }
            // Update pay state for the selected filter
            updateFilterPreview(filterAdapter.items.get(panelMode));
            //recycler view item click,更换滤镜
            RecyclerItemClickHelper.attach(filterRecycler).listener = new RecyclerItemClickHelper.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView recyclerView, RecyclerView.ViewHolder holder, int position, View view) {
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // 如果filter没加载成功，无法进行操作
                    if ((activity instanceof FreeStyleActivity) && ((FreeStyleActivity) activity).isBusy) {
                        return;
                    }
                    // The selected item's source file must still exist; otherwise only a toast is
                    // shown.
                    if (EditorSession.getSelectedFreeItem() != null && (EditorSession.getSelectedFreeItem() != null) &&
                            !FileUtils.isFileExists(EditorSession.getSelectedFreeItem().filterHolder.path)) {
                        CommonUtils.showResourceToast(R.string.jo);
                        return;
                    }
                    ViewUtils.setVisible(headerView, true);
                    ViewUtils.setVisible(footerView, true);
                    // 未修改item
                    if (position == panelMode) {
                        return;
                    }
                    hideProPanel();
                    // Update filter items
                    filterAdapter.setSelectedIndex(position);
                    //Move this to center
                    try {
                        // getChildAt takes an index among the visible children, hence the
                        // subtraction. A child spanning 300..500 has center 400, and a 600 px wide
                        // list has center 300, so the list scrolls by 100 px. Any exception here,
                        // such as a child that is not laid out, is swallowed and the list stays
                        // where it is.
                        int firstVisible = layoutManager.findFirstVisibleItemPosition();
                        View childAt = filterRecycler.getChildAt(position - firstVisible);
                        int childCenter = (childAt.getRight() + childAt.getLeft()) / 2;
                        int recyclerCenter = (filterRecycler.getRight() - filterRecycler.getLeft()) / 2;
                        filterRecycler.smoothScrollBy(childCenter - recyclerCenter, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // 根据选择项，刷新预览名字和需购买标记
                    FilterItem filterItem = filterAdapter.getItem(position);
                    // The old entry's strength is reset while panelMode still points at it.
                    filterAdapter.getItem(panelMode).params.strength = 1.0f;
                    updateFilterPreview(filterItem);
                    // 如果点击的是收费类型Item
                    PackageDescriptor tz = filterItem.descriptor;
                    // For special-type packages the pro panel is also shown, titled with the
                    // package count.
                    if (tz != null && tz.isSpecialType() && AdStatus.isPackageOwned(context, tz.resolvedPackageId) && !AdStatus.isSubscribed(context)) {
                        needPay = true;
                        String title = getString(R.string.aq, tz.count);
                        showProPanel(tz, title);
                    }
                    // 如果选择的是可下载的滤镜并且滤镜未下载则开始下载
                    if (filterItem.descriptor != null &&
                            !FileUtils.isFileExists(filterItem.params.filePath)) {
                        Logger2.debug("FreeFilterFragment", "onClickAdapter begin download");
                        DownloadManager.getInstance().downloadSubItem(filterItem.descriptor, filterItem.index);
                        return;
                    }
                    // Update current item
                    editParams.copyFrom(filterItem.params);
                    panelMode = position;
                    selectedAdjustIndex = 0;
                    // Update header bar
                    scrollToSelected();
                    // Update view
                    updateFilter();
                    // Entry 0 hides the main seek bar; every other entry updates it.
                    if (position == 0) {
                        hideMainSeekBar();
                    } else {
                        updateMainSeekBar();
                    }
                }

            };
            // Update filter list selection
            filterAdapter.setSelectedIndex(panelMode);
            updatePanelState();
            layoutManager.scrollToPositionWithOffset(panelMode, centerOffset);
        } else {
            // Pending loads for the previous image are cancelled before the placeholder, folder
            // and cache are swapped.
            filterAdapter.cancelPendingLoads();
            filterAdapter.placeholderBitmap = thumbnail;
            filterAdapter.folderPath = filterDirectory;
            filterAdapter.bitmapCache = cache;

            filterAdapter.items.get(panelMode).params.strength = editParams.strength;
            // Update filter items
            filterAdapter.setSelectedIndex(panelMode);
            filterAdapter.notifyDataSetChanged();
            layoutManager.scrollToPositionWithOffset(panelMode, centerOffset);
            updatePanelState();
        }
    }
    @Override
    public void onDownloadSuccess(String packageName) {
        Logger2.debug("FreeFilterFragment", "downloadSuccess packageName = " + packageName);
        // Only package names starting with filter_ concern this panel.
        if (filterAdapter == null || packageName == null || !packageName.startsWith("filter_")) {
            return;
        }
        // A single filter finished downloading: its icon is refreshed, and if it is still the
        // selected entry it is applied the way a click would apply it.
        if (UriUtil.isPackageUri(packageName)) {
            int index = filterAdapter.indexOfItem(packageName);
            if (index == -1) {
                return;
            }
            // Refresh revolved filter icon
            filterAdapter.notifyItemChanged(index);
            if (index == filterAdapter.selectedIndex) {
                Logger2.debug("FreeFilterFragment", "downloadSuccess apply filter");
                filterRecycler.smoothScrollToPosition(index);
                FilterItem filterItem = filterAdapter.getItem(index);
                filterAdapter.getItem(panelMode).params.strength = 1.0f;
                panelMode = index;
                editParams.copyFrom(filterItem.params);
                selectedAdjustIndex = 0;
                // Update header bar
                scrollToSelected();
                updatePanelState();
                // Update view
                updateFilter();
            }
        } else {// material package items download success
            // rebuilt the adapter
            filterAdapter.items = loadFilters();
            filterAdapter.rebuildOffsets();
            filterAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDownloadProgress(String fileName, int progress) {

    }

    @Override
    public void onDownloadStart(String packageName) {
        if (filterAdapter == null || packageName == null || !packageName.startsWith("filter_")) {
            return;
        }
        // Redraws the entry so its row reflects that the download has started.
        int index = filterAdapter.indexOfItem(packageName);
        filterAdapter.notifyItemChanged(index);
    }

    @Override
    public void onDownloadFailed(String fileName, DownloadInfo errorMsg) {
        if (filterAdapter == null || fileName == null || !fileName.startsWith("filter_")) {
            return;
        }
        // Redraws the entry so its row no longer shows a download in progress.
        int index = filterAdapter.indexOfItem(fileName);
        filterAdapter.notifyItemChanged(index);
    }
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // A change to the key named after the previewed package triggers a check of its owned
        // flag.
        if (TextUtils.equals(key, previewFilterName)) {
            Logger2.debug("FreeFilterFragment", "onSharedPreferenceChanged key = " + key);
            if (!AdStatus.isPackageOwned(context, key)) {
                FragmentFactory.removeFragmentIfPresent(activity, ImageFilterFragment.class);
            }
        } else if (TextUtils.equals("SubscribePro", key)) {
            // Once subscribed, the paywall is lifted for the current preview and the whole strip
            // is redrawn.
            if (AdStatus.isSubscribed(context)) {
                needPay = false;
                hideProPanel();
                filterAdapter.notifyDataSetChanged();
            }
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger2.debug("FreeFilterFragment", "onDestroyView");
        needPay = false;
        hideProPanel();
        ViewUtils.setVisible(headerView, true);
        ViewUtils.setVisible(footerView, true);
        // Filter destroy processing
        if (presenter != null && filterAdapter != null) {
            // Leaving by any other path still saves the current filter; applyRequested is set only
            // when the apply path has already saved.
            if (!applyRequested) {
                ((FilterPresenter) presenter).saveFilter();
            }
            FilterPresenter filterPresenter = (FilterPresenter) presenter;
            Logger2.debug("FreeFilterPresenter", "processDestroy filter presenter");
            if (filterPresenter.doodleItem == null) {
                filterPresenter.doodleItem = (DoodleItem) StickerManager2.getInstance().doodleItem;
            }
            DoodleItem doodleItem = filterPresenter.doodleItem;
            if (doodleItem != null) {
                doodleItem.frozen = false;
                ViewUtils.setVisibility(filterPresenter.activity.mDoodleView, View.VISIBLE);
            }
            StickerManager2.getInstance().setLayerVisible(true);
            StickerManager2.getInstance().setLayerSelectable(true);
            // Selection is cleared, so the editor comes back with no item selected.
            EditorSession.clearSelection();
            filterPresenter.activity.hideFreeMenu(false);
            filterPresenter.view.invalidateViews();
            filterAdapter.cancelPendingLoads();
            // Clear bitmap caches after destroy
            MemoryCache cache = ((FilterPresenter) presenter).thumbnailCache;
            if (cache != null) {
                cache.clear();
                Logger2.debug("FreeFilterPresenter", "clearCache for filter thumbnail bitmap");
            }
        }
        // Unregistered whether or not the adapter was ever built.
        DownloadManager.getInstance().removeListener(this);
        AdStatus.unregisterListener(this);
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState == null)
            return;
        // The preview name and pay flag survive recreation; onViewStateRestored reads them back
        // under the same keys.
        outState.putString("mPreviewFilterName", previewFilterName);
        outState.putBoolean("mNeedPay", needPay);
    }
    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState == null)
            return;
        previewFilterName = savedInstanceState.getString("mPreviewFilterName");
        needPay = savedInstanceState.getBoolean("mNeedPay");
    }
}
