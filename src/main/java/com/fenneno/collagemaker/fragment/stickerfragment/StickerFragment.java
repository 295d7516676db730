/*
 * Runs the sticker panel of the editor: it fills five parallel static tab lists inherited from
 * AdDisplayHost (icons, panel names, package keys, locked flags and new flags), feeds them to a
 * pager adapter and a tab indicator, and keeps the selected page in the "DefaultStickerPager"
 * preference. onViewCreated registers the fragment with the cloud store, download, ad-status and
 * sticker registries, and onDestroyView removes those registrations, so each pair must stay
 * matched. Store and download callbacks rebuild the tab lists, then refresh the adapter and the
 * indicator in that order. It also chains two portrait model downloads and saves the recent
 * sticker URIs when the view is destroyed.
 */
package com.fenneno.collagemaker.fragment.stickerfragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenneno.collagemaker.MyApp;
import com.fenneno.collagemaker.activity.EditActivity;
import com.fenneno.collagemaker.activity.FreeStyleActivity;
import com.fenneno.collagemaker.item.graphicsitems.ItemView;
import com.fenneno.collagemaker.view.HorizontalTabPageIndicator;
import com.fenneno.collagemaker.view.NoScrollViewPager;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import photoeditor.photocollage.fotogrid.photogrid.R;

import unnamed.DownloadManager;
import unnamed.GuidePrefs;
import unnamed.LineUtils;
import unnamed.StickerAdapter;
import unnamed.UriStickerItem;
import unnamed.EventCode;
import unnamed.StringUtil;
import unnamed.LogFormat;
import unnamed.BaseItem;
import unnamed.CloudStoreManager;
import unnamed.AppFlags;
import unnamed.StickerSheetFragment;
import unnamed.UriUtil;
import unnamed.FirstTipFragment;
import unnamed.EditorSession;
import unnamed.StickerRegistry;
import unnamed.AnalyticsHelper;
import unnamed.SignatureChecker;
import unnamed.StickerListener;
import unnamed.TipDialogFragment;
import unnamed.Sticker;
import unnamed.StickerDeleteListener;
import unnamed.StickerManager;
import unnamed.AdStatus;
import unnamed.TipCallback;
import unnamed.DebugLogger;
import unnamed.MemoryCache;
import unnamed.FragmentFactory;
import unnamed.AiModelItems;
import unnamed.CommonUtils;
import unnamed.FileUtils;
import unnamed.SubscribeProDialog;
import unnamed.GridContainerItem;
import unnamed.PhotoPrefs;
import unnamed.PackageDescriptor;
import unnamed.DownloadInfo;
import kotlin.text.Charsets;
import unnamed.StickerPagerAdapter;
import unnamed.StickerManager2;
import unnamed.Sticker2;
import unnamed.CloudDirs;
import unnamed.AdDisplayHost;
import unnamed.FilterCallback;
import unnamed.Logger2;

/**
 * Callbacks from the store, downloads, preferences and the sticker registry all arrive on this one
 * fragment. Several of them first check that the view or the pager still exists, because they can
 * fire after the view has been destroyed.
 */
public class StickerFragment extends AdDisplayHost implements HorizontalTabPageIndicator.OnTabReselectedListener, FilterCallback, CloudStoreManager.Listener, SharedPreferences.OnSharedPreferenceChangeListener, StickerListener, StickerDeleteListener {
    public static final int INITIAL_PAGE = 0;

    @BindView(R.id.x5)
    public HorizontalTabPageIndicator mPageIndicator;

    @BindView(R.id.eh)
    public androidx.appcompat.widget.AppCompatImageButton mBtnApply;

    @BindView(R.id.a_y)
    public NoScrollViewPager mViewPager;
    /**
     * Created in onViewCreated; its page count comes from the static tab lists, so those lists
     * must be rebuilt before each notifyDataSetChanged.
     */
    public FragmentStatePagerAdapter pagerAdapter;

    @BindView(R.id.a6x)
    public ViewGroup mTopTabLayout;
    @BindView(R.id.go)
    public AppCompatImageView btnStore;

    /**
     * Page to open first: the stored page (default 1, the EMOJI tab), plus one for update users
     * whose page guide is pending, or the tab index of the STORE_AUTOSHOW_NAME package.
     * onDownloadSuccess also reads it as a fallback.
     */
    public int defaultPager;
    /**
     * Set once, on first show, and never reset here, so the custom sticker tip appears at most
     * once per fragment instance.
     */
    public FirstTipFragment customStickerDialog;

    /**
     * Set in onPageSelected; the Apply, Cancel and Return panel names only replace the initial
     * "Unknown" value.
     */
    public String currentTabName = "Unknown";  //当前分类名
    /**
     * Assigned when the store button is clicked; onStatusChanged refreshes its list while it is
     * visible.
     */
    public StickerSheetFragment stickerStoreDialog;

    /**
     * Posting to the view queue moves the rebuild onto the UI thread. Visibility is checked again
     * inside the runnable because the fragment can be hidden between the post and the run.
     */
    @Override
    public void onStickerListChanged() {
        if (getView() != null && isVisible()) {
            getView().post(new Runnable() {
                @Override
                public void run() {
                    Fragment fragment = StickerFragment.this;
                    if (fragment.getView() != null && fragment.isVisible()) {
                        // The lists are rebuilt before notifyDataSetChanged, so the adapter sees
                        // the new tab count; populateTabs then redraws the indicator from those
                        // same lists.
                        reloadStickerPanels();
                        ViewPager viewPager = StickerFragment.this.mViewPager;
                        if (viewPager != null && viewPager.getAdapter() != null) {
                            StickerFragment.this.mViewPager.getAdapter().notifyDataSetChanged();
                        }
                        StickerFragment.this.mPageIndicator.populateTabs();
                    }
                }
            });
        }
    }

    /**
     * Shows the first-use tip for custom stickers only while its guide key is still pending and no
     * tip has been created yet. Confirming opens the photo picker with request code 15, closes
     * this fragment and marks the guide as seen. Skipping leaves the guide key untouched.
     */
    public final void showCustomStickerDialog() {
        if (GuidePrefs.shouldShowGuide("KEY_FIRST_CUSTOM_STICKERS") && this.customStickerDialog == null) {
            FirstTipFragment customStickerDialogFragment = new FirstTipFragment();
            this.customStickerDialog = customStickerDialogFragment;
            customStickerDialogFragment.tipCallback = new TipCallback() {
                @Override
                public void onConfirm() {
                    StickerFragment fragment = StickerFragment.this;
                    androidx.appcompat.app.AppCompatActivity activity = fragment.activity;
                    if (activity instanceof EditActivity) {
                        ((EditActivity) activity).startPickerForResult(15);
                    } else if (activity instanceof FreeStyleActivity) {
                        ((FreeStyleActivity) activity).openPicker(15);
                    }
                    FragmentFactory.removeFragment(StickerFragment.this.activity, StickerFragment.class);
                    GuidePrefs.dismissGuide("KEY_FIRST_CUSTOM_STICKERS");
                    StickerFragment.this.customStickerDialog.dismiss();
                }

                @Override
                public void onSkip() {
                }

                @Override
                public void onDismiss() {
                    GuidePrefs.dismissGuide("KEY_FIRST_CUSTOM_STICKERS");
                }
            };
            this.customStickerDialog.show(getChildFragmentManager(), "CustomStickerHandFragmentDialog");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Registers only when ensureStickersLoaded returns true; the contains check keeps a
        // recreated view from adding the same listener twice.
        if (CloudStoreManager.getInstance().ensureStickersLoaded()) {
            CloudStoreManager manager = CloudStoreManager.getInstance();
            if (!manager.listeners.contains(this)) {
                manager.listeners.add(this);
            }
        }
        String cachePath = CloudDirs.getModelDir();

        final String matteModel = "portrait_matting_v5.1.model";
        final String segModel = "portrait_seg_v5.1.model";
        final String segFile = LineUtils.resolvePath(cachePath, segModel);
        final String matteFile = cachePath + matteModel;

        // At most one download starts per call, and matting is preferred. Segmentation is also
        // started from onDownloadSuccess once matting finishes.
        if (!FileUtils.exists(matteFile) && !DownloadManager.getInstance().isDownloading(matteModel)) {
            // The false argument goes with the matting branch and true with segmentation, the same
            // pairing onDownloadSuccess uses.
            DownloadManager.getInstance().startDownload(AiModelItems.create(false), true);
        } else if (!FileUtils.exists(segFile) && !DownloadManager.getInstance().isDownloading(segModel)) {
            DownloadManager.getInstance().startDownload(AiModelItems.create(true), true);
        }

        Context ctx = getContext();
        // Tamper check: a slice of the value read from the context must match the expected bytes;
        // on even milliseconds only a random-length prefix is compared
        long divisor;
        try {
            // The slice 2089 to 2120 is 31 characters, the same length as the expected string. A
            // shorter value throws here, and the catch below turns that into a failure.
            String signature = SignatureChecker.getSignature(ctx).substring(2089, 2120);
            Charset charset = Charsets.UTF_8;
            byte[] actual = signature.getBytes(charset);
            byte[] expected = "5592a833bec037d524c40b00524a75e".getBytes(charset);
            long currentTimeMillis = System.currentTimeMillis();
            divisor = 2;
            if (currentTimeMillis % divisor == 0L) {
                // checkEnd is inclusive: with checkEnd 3, bytes 0 through 3 are compared. The
                // bound is half the slice length, 31 / 2 = 15.
                int checkEnd = SignatureChecker.random.nextInt(0, actual.length / 2);
                int index = 0;
                int result;
                while (true) {
                    if (index > checkEnd) {
                        // 134217728 equals 0x8000000, so the XOR below gives 0 and the check
                        // passes only when the whole prefix matched.
                        result = 134217728;
                        break;
                    }
                    if (actual[index] != expected[index]) {
                        // A mismatch stores 16; 16 XOR 0x8000000 is non-zero, so fail is called.
                        result = 16;
                        break;
                    }
                    index++;
                }
                if ((result ^ 0x8000000) != 0) {
                    SignatureChecker.fail();
                    throw null;
                }
            } else if (!Arrays.equals(expected, actual)) {
                SignatureChecker.fail();
                throw null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            SignatureChecker.fail();
            throw null;
        }
        // Same scheme on the slice 2168 to 2199. It reuses divisor from the first block, which is
        // always set here because that block's catch never completes normally.
        try {
            String signature = SignatureChecker.getSignature(ctx).substring(2168, 2199);
            Charset charset = Charsets.UTF_8;
            byte[] actual = signature.getBytes(charset);
            byte[] expected = "12f1d9071b3e333912043a1cc030d32".getBytes(charset);
            if (System.currentTimeMillis() % divisor == 0L) {
                int checkEnd = SignatureChecker.random.nextInt(0, actual.length / 2);
                int index = 0;
                int result;
                while (true) {
                    if (index > checkEnd) {
                        result = 134217728;
                        break;
                    }
                    if (actual[index] != expected[index]) {
                        result = 16;
                        break;
                    }
                    index++;
                }
                if ((result ^ 0x8000000) != 0) {
                    SignatureChecker.fail();
                    throw null;
                }
            } else if (!Arrays.equals(expected, actual)) {
                SignatureChecker.fail();
                throw null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            SignatureChecker.fail();
            throw null;
        }

        this.pagerAdapter = new StickerPagerAdapter(getChildFragmentManager(), 1);
        // Filling the tab lists before setAdapter makes the adapter's first page count match the
        // tabs.
        reloadStickerPanels();
        this.mViewPager.setAdapter(this.pagerAdapter);
        this.mViewPager.setOffscreenPageLimit(1);
        this.mPageIndicator.setViewPager(this.mViewPager);
        this.mPageIndicator.setOnTabReselectedListener(this);
        Context appContext = MyApp.getAppContext();
        SharedPreferences sharedPreferences = PhotoPrefs.getPreferences(appContext);
        PhotoPrefs.getVersionCode(appContext);
        // The fallback 1 selects the EMOJI tab, because reloadStickerPanels always puts Cutout at
        // 0 and EMOJI at 1.
        this.defaultPager = sharedPreferences.getInt("DefaultStickerPager", 1);

        SharedPreferences sharedPreferences2 = MyApp.getAppContext().getSharedPreferences("fenneno_guide", 0);
        // Update users whose page guide is still pending open one tab further on; for example, a
        // stored 1 becomes 2. onPageSelected clears that guide, so the shift happens only until a
        // page is chosen.
        if (sharedPreferences2.getBoolean("KEY_UPDATE_USER", false)) {
            if (GuidePrefs.shouldShowGuide("KEY_UPDATE_USER_PAGE_SELECTED")) {
                this.defaultPager++;
            }
        }

        // Page 0 is the Cutout tab, where custom stickers are made, so the tip shows when the
        // panel opens there.
        if (this.defaultPager == 0) {
            showCustomStickerDialog();
        }

        if (PhotoPrefs.isUpgradeUser(getContext()) &&
            GuidePrefs.shouldShowGuide("KEY_FIRST_SHOW_STICKER_FRAGMENT")) {

            // The guide is marked seen before the dialog shows, so the store tip appears once even
            // if the dialog is closed without any action.
            GuidePrefs.dismissGuide("KEY_FIRST_SHOW_STICKER_FRAGMENT");
            new TipDialogFragment().show(getChildFragmentManager(), "StickerStoreTipDialogFragment");
        }

        Bundle bundle2 = getArguments();
        if (bundle2 != null) {
            bundle2.getInt("EXTRA_KEY_MODE", 0);
            String shopIndex = bundle2.getString("STORE_AUTOSHOW_NAME");
            if (shopIndex != null) {
                // This overrides both the stored page and the update-user shift. The index comes
                // from the setProgress call made during reloadStickerPanels, which has already
                // run.
                this.defaultPager = CloudStoreManager.getInstance().getProgress(shopIndex);
            }
        }

        NoScrollViewPager viewPager = this.mViewPager;
        // The smaller of the icon and panel counts guards against a page past either list. For
        // example, with 5 tabs and defaultPager 7, the pager opens at 0.
        int tabCount = Math.min(AdDisplayHost.tabIcons.size(), AdDisplayHost.tabPanels.size());
        viewPager.setCurrentItem(tabCount > this.defaultPager ? this.defaultPager : 0);

        this.mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float f, int i2) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }

            @Override
            public void onPageSelected(int i) {
                // Selecting the Cutout tab shows the custom sticker tip, clears the new-badge
                // guide and redraws the tabs so the badge disappears.
                if (i == 0) {
                    StickerFragment.this.showCustomStickerDialog();
                    GuidePrefs.dismissGuide("KEY_UPDATE_USER_SHOW_STICKER_NEW");
                    StickerFragment.this.mPageIndicator.populateTabs();
                    AnalyticsHelper.logEnumEventWithParam(StickerFragment.this.getActivity(), EventCode.CUSTOM_STICKER_CLICK, "CustomSticker");
                }
                // Any selection clears the update-user guide, which ends the plus-one page shift
                // used in onViewCreated and onDownloadSuccess.
                GuidePrefs.dismissGuide("KEY_UPDATE_USER_PAGE_SELECTED");

                StickerFragment target = StickerFragment.this;
                String panelName = AdDisplayHost.getPanelName(i);
                Objects.requireNonNull(target);
                // Selecting the Apply, Cancel or Return panel fills the name only while it is
                // still "Unknown"; any other panel always replaces it.
                if ((panelName.equals("Apply") || panelName.equals("Cancel") || panelName.equals("Return"))) {
                    if (target.currentTabName.equals("Unknown")) {
                        target.currentTabName = panelName;
                    }
                } else {
                    target.currentTabName = panelName;
                }
                // Saved on every selection, so the next opening and onDownloadSuccess restore this
                // page.
                PhotoPrefs.getPreferences(MyApp.getAppContext()).edit().putInt("DefaultStickerPager", i).apply();
            }
        });

        // onDestroyView removes each of these registrations; a listener added here without a
        // matching removal there would outlive the view.
        DownloadManager.getInstance().addListener(this);
        AdStatus.register(this);
        StickerRegistry registry = StickerRegistry.instance;
        if (!StickerRegistry.listeners.contains(this)) {
            StickerRegistry.listeners.add(this);
        }
        if (!StickerRegistry.deleteListeners.contains(this)) {
            StickerRegistry.deleteListeners.add(this);
        }
    }

    @Override
    public void selectStickerPage(final int i) {
        if (getView() != null && isVisible()) {
            getView().post(new Runnable() {
                @Override
                public void run() {
                    Fragment fragment = StickerFragment.this;
                    if (fragment.getView() != null && fragment.isVisible()) {
                        PackageDescriptor descriptor = CloudStoreManager.getInstance().localStoreStickerList.get(i);
                        int currentItem = AdDisplayHost.tabKeys.indexOf(descriptor.resolvedPackageId);
                        StringUtil.logInt("currentItem=", currentItem, "StickerFragment");
                        NoScrollViewPager noScrollViewPager = StickerFragment.this.mViewPager;
                        if (noScrollViewPager != null) {
                            noScrollViewPager.setCurrentItem(currentItem);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void selectStickerByName(final String str) {
        if (getView() != null) {
            getView().post(new Runnable() {
                @Override
                public void run() {
                    StickerFragment fragment = StickerFragment.this;
                    if (fragment.getView() != null && fragment.mViewPager != null && mViewPager.getAdapter() != null && !TextUtils.isEmpty(str)) {
                        StickerFragment.this.reloadStickerPanels();
                        StickerFragment.this.mViewPager.getAdapter().notifyDataSetChanged();
                        StickerFragment.this.mPageIndicator.populateTabs();
                        int progress = CloudStoreManager.getInstance().getProgress(str);
                        if (progress != -1) {
                            StickerFragment.this.mViewPager.setCurrentItem(progress);
                        }
                    }
                }
            });
        }
    }

    /**
     * These settings are reversed in onDestroyView. Drag is turned on and the active item stops taking input.
     */
    @Override
    public void onResume() {
        super.onResume();
        // canvasView is inherited and may be null if no canvas is attached.
        ItemView itemView = canvasView;
        if (itemView != null) {
            itemView.setIsDragCanvasEnabled(true);
        }
        BaseItem activeItem = (GridContainerItem) StickerManager2.getInstance().gridContainer;
        if (activeItem != null) {
            activeItem.disabled = true;
        }
        EditorSession.setCanvasInteractive(false);
    }

    /**
     * The five static lists must stay the same length, so every block appends exactly one entry to
     * each list. Fixed tabs come first: Cutout at 0 and EMOJI at 1. Then come non-special packages
     * from allStickers, then special ones from getCloudStickers. Entries of type 2 and package ids
     * that already have a tab are skipped.
     */
    public void reloadStickerPanels() {
        AdDisplayHost.tabIcons.clear();
        AdDisplayHost.tabPanels.clear();
        AdDisplayHost.tabKeys.clear();
        AdDisplayHost.tabLocked.clear();
        AdDisplayHost.tabNew.clear();

        AdDisplayHost.tabIcons.add(Integer.valueOf(R.drawable.o0));
        AdDisplayHost.tabPanels.add("CutoutStickerPanel");
        AdDisplayHost.tabKeys.add("Cutout");
        AdDisplayHost.tabLocked.add(false);
        AdDisplayHost.tabNew.add(false);

        AdDisplayHost.tabIcons.add(Integer.valueOf(R.drawable.xm));
        AdDisplayHost.tabPanels.add("TwitterStickerPanel");
        AdDisplayHost.tabKeys.add("EMOJI");
        AdDisplayHost.tabLocked.add(false);
        AdDisplayHost.tabNew.add(false);

        for (Sticker sticker : CloudStoreManager.getInstance().getCloudStickers()) {
            // The return value is discarded here; the loop only calls isSpecialSticker on each
            // cloud sticker.
            AppFlags.isSpecialSticker(sticker);
        }
        List<Sticker> cloudStickers = CloudStoreManager.getInstance().getCloudStickers();
        List<Sticker> cloudStickers2 = (List) CloudStoreManager.getInstance().allStickers;
        for (Sticker sticker2 : cloudStickers2) {
            if (sticker2.type != 2 && !AppFlags.isSpecialSticker(sticker2)) {
                if (AdDisplayHost.tabKeys.contains(sticker2.resolvedPackageId)) {
                } else {
                    // The tab index is recorded before the append, so it equals the new tab's
                    // position; for example, the first cloud package gets index 2. getProgress
                    // later reads this value back.
                    CloudStoreManager.getInstance().setProgress(sticker2, AdDisplayHost.tabPanels.size());
                    AdDisplayHost.tabIcons.add(sticker2.iconUrl);
                    AdDisplayHost.tabPanels.add("CloudStickerPanel");
                    AdDisplayHost.tabKeys.add(sticker2.resolvedPackageId);
                    AdDisplayHost.tabLocked.add(false);
                    AdDisplayHost.tabNew.add(Boolean.valueOf(sticker2.recommend));
                }
            }
        }
        for (Sticker sticker : cloudStickers) {
            // Only special stickers are taken in this pass, so they always follow every
            // non-special package tab.
            if (sticker.type != 2 && AppFlags.isSpecialSticker(sticker)) {
                if (AdDisplayHost.tabKeys.contains(sticker.resolvedPackageId)) {
                } else {
                    CloudStoreManager.getInstance().setProgress(sticker, AdDisplayHost.tabPanels.size());
                    AdDisplayHost.tabIcons.add(sticker.iconUrl);
                    AdDisplayHost.tabPanels.add("CloudStickerPanel");
                    AdDisplayHost.tabKeys.add(sticker.resolvedPackageId);
                    AdDisplayHost.tabLocked.add(false);
                    AdDisplayHost.tabNew.add(Boolean.valueOf(sticker.recommend));
                }
            }
        }
        Logger2.log("StickerFragment", LogFormat.begin("BaseStickerPanel.sStickerPanelLabel = ").append(AdDisplayHost.tabKeys.size()).toString());
    }

    @Override
    public void onStatusChanged(int i, boolean z) {
        Logger2.log("StickerFragment", "onStoreDataChanged : " + z);
        if (i == 0 && z) {
            reloadStickerPanels();
            ViewPager viewPager = this.mViewPager;
            if (viewPager != null && viewPager.getAdapter() != null) {
                this.mViewPager.getAdapter().notifyDataSetChanged();
            }
            this.mPageIndicator.populateTabs();
            CloudStoreManager.getInstance().listeners.remove(this);
            if (this.stickerStoreDialog != null && this.stickerStoreDialog.isVisible()) {
                StickerSheetFragment dialog = this.stickerStoreDialog;
                Log.e(dialog.TAG, "type=" + i + ",success=" + z);
                if (i == 0 && z) {
                    // A visible store sheet gets a fresh copy of localStoreStickerList, and its
                    // adapter is given the new list before it is notified.
                    dialog.stickers.clear();
                    List<Sticker> localList = CloudStoreManager.getInstance().localStoreStickerList;
                    List list = dialog.stickers = new ArrayList<>(localList);
                    StickerAdapter adapter = dialog.adapter;
                    if (adapter != null) {
                        adapter.setItems(list);
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    @OnClick
    public void onClickBtnApply(View v) {
        int id = v.getId();
        if (id == R.id.eh) {
            StickerManager2.getInstance().clearSelection();
            AppFlags.stickerDirty = false;
            FragmentFactory.removeFragment(this.activity, StickerFragment.class);
            Logger2.log("TesterLog-Sticker", "\u70b9\u51fb\u5e94\u7528\u8d34\u7eb8\u6309\u94ae");
            Logger2.log("StickerFragment", "Apply");
        } else if (id == R.id.go) {
            AnalyticsHelper.logEnumEventWithParam(getContext(), EventCode.STICKER_SHOP_CLICK, "StickerShop");
            this.stickerStoreDialog = new StickerSheetFragment();
            this.stickerStoreDialog.show(getParentFragmentManager(), StickerSheetFragment.class.getSimpleName());
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
        // Reacts only to the "SubscribePro" key, showing the subscription dialog 300 ms later on
        // the main handler. removeCallbacks(this) drops any other pending posts of this same
        // runnable.
        if (TextUtils.equals(str, "SubscribePro")) {
            MyApp.mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    MyApp.mainHandler.removeCallbacks(this);
                    new SubscribeProDialog().show(StickerFragment.this.getParentFragmentManager(), SubscribeProDialog.class.getSimpleName());
                }
            }, 300L);
        }
    }

    @Override
    public void onDownloadSuccess(String modelName) {
        if (TextUtils.equals(modelName, "portrait_matting_v5.1.model")) {
            final String segModelName = "portrait_seg_v5.1.model";
            // Mirrors the check in onViewCreated, so the segmentation model is fetched only when
            // it is neither on disk nor already downloading.
            if (!FileUtils.exists(CloudDirs.getModelDir() + segModelName) && !DownloadManager.getInstance().isDownloading(segModelName)) {
                DownloadManager.getInstance().startDownload(
                    AiModelItems.create(true),
                    true);
            }
            return;
        }

        if (TextUtils.equals(modelName, "portrait_seg_v5.1.model")) {
            SharedPreferences prefs = MyApp.getAppContext()
                .getSharedPreferences("fenneno_guide", 0);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("down_ai_success", true);
            editor.apply();
            AnalyticsHelper.logEnumEventWithParam(
                getActivity(), EventCode.CUTOUT_RESULT, "CutoutYes");
            return;
        }

        ViewPager vp = this.mViewPager;
        if (vp == null) return;

        // Determine target page
        int selectedPage = vp.getCurrentItem();
        ArrayList<String> tabKeyList = AdDisplayHost.tabKeys;
        // Clamps the current page into the old key list; for example, page 6 with 4 keys becomes
        // 3. An empty list gives an empty key, which matches no package.
        if (selectedPage >= tabKeyList.size()) {
            selectedPage = tabKeyList.size() - 1;
        } else if (selectedPage < 0) {
            selectedPage = 0;
        }

        String selectedTabKey = !tabKeyList.isEmpty() ? tabKeyList.get(selectedPage) : "";

        // Reinitialize tab arrays with predefined defaults
        AdDisplayHost.tabIcons.clear();
        AdDisplayHost.tabPanels.clear();
        AdDisplayHost.tabKeys.clear();
        AdDisplayHost.tabLocked.clear();
        AdDisplayHost.tabNew.clear();

        AdDisplayHost.tabIcons.add(Integer.valueOf(R.drawable.o0));
        AdDisplayHost.tabPanels.add("CutoutStickerPanel");
        AdDisplayHost.tabKeys.add("Cutout");
        AdDisplayHost.tabLocked.add(false);
        AdDisplayHost.tabNew.add(false);

        AdDisplayHost.tabIcons.add(Integer.valueOf(R.drawable.xm));
        AdDisplayHost.tabPanels.add("TwitterStickerPanel");
        AdDisplayHost.tabKeys.add("EMOJI");
        AdDisplayHost.tabLocked.add(false);
        AdDisplayHost.tabNew.add(false);

        Context appCtx = MyApp.getAppContext();
        SharedPreferences prefs = PhotoPrefs.getPreferences(appCtx);
        PhotoPrefs.getVersionCode(appCtx);

        // Fallback page when the selected key is not a cloud package. If EMOJI was selected,
        // onPageSelected has stored 1, so the page stays on EMOJI.
        int restoredPage = prefs.getInt("DefaultStickerPager", 1);

        for (Sticker s : CloudStoreManager.getInstance().getCloudStickers()) {
            if (TextUtils.equals(s.resolvedPackageId, modelName)) {
                AppFlags.isSpecialSticker(s);
            }
        }
        List<Sticker> featuredList = CloudStoreManager.getInstance().getCloudStickers();

        List<Sticker> recentList = (List) CloudStoreManager.getInstance().allStickers;
        for (Sticker s : recentList) {
            if (s.type == 2 || AppFlags.isSpecialSticker(s)) continue;
            if (AdDisplayHost.tabKeys.contains(s.resolvedPackageId)) continue;

            // Restore selection if matches last tab
            if (TextUtils.equals(s.resolvedPackageId, selectedTabKey)) {
                // The size before the append is the index the package is about to receive; for
                // example, if it is the third cloud tab, restoredPage becomes 4.
                restoredPage = AdDisplayHost.tabPanels.size();
            }

            CloudStoreManager.getInstance().setProgress(s, AdDisplayHost.tabPanels.size());
            AdDisplayHost.tabIcons.add(s.iconUrl);
            AdDisplayHost.tabPanels.add("CloudStickerPanel");
            AdDisplayHost.tabKeys.add(s.resolvedPackageId);
            AdDisplayHost.tabLocked.add(false);
            AdDisplayHost.tabNew.add(Boolean.valueOf(s.recommend));
        }

        for (Sticker s : featuredList) {
            if (s.type == 2 || !AppFlags.isSpecialSticker(s)) continue;
            if (AdDisplayHost.tabKeys.contains(s.resolvedPackageId)) continue;

            if (TextUtils.equals(s.resolvedPackageId, selectedTabKey)) {
                restoredPage = AdDisplayHost.tabPanels.size();
            }

            CloudStoreManager.getInstance().setProgress(s, AdDisplayHost.tabPanels.size());
            AdDisplayHost.tabIcons.add(s.iconUrl);
            AdDisplayHost.tabPanels.add("CloudStickerPanel");
            AdDisplayHost.tabKeys.add(s.resolvedPackageId);
            AdDisplayHost.tabLocked.add(false);
            AdDisplayHost.tabNew.add(Boolean.valueOf(s.recommend));
        }

        SharedPreferences guidePrefs = MyApp.getAppContext().getSharedPreferences("fenneno_guide", 0);
        if (guidePrefs.getBoolean("KEY_UPDATE_USER", false)) {
            // With the update-user guide pending, a restored page of 0 is replaced by
            // defaultPager, unless defaultPager is also 0.
            if (GuidePrefs.shouldShowGuide("KEY_UPDATE_USER_PAGE_SELECTED") && restoredPage == 0) {
                restoredPage = this.defaultPager != 0 ? this.defaultPager : restoredPage;
            }
        }

        DebugLogger.logWithTag(StringUtil.builderOf("newSelectedItem=", restoredPage, ",defaultPager="), this.defaultPager, "newSelectedItem");

        // The adapter must learn the new count before setCurrentItem, or an index beyond the old
        // count could not be selected. The page switch is not animated, and the indicator is then
        // redrawn and moved to the same index.
        this.mViewPager.getAdapter().notifyDataSetChanged();
        this.mViewPager.setCurrentItem(restoredPage, false);
        this.mPageIndicator.populateTabs();
        this.mPageIndicator.setCurrentItem(restoredPage);
    }


    @Override
    public void onDestroyView() {
        // This unregisters every listener that onViewCreated added and restores the canvas and item
        // interaction that enableCanvasDrag turned off.
        super.onDestroyView();
        AdStatus.unregister(this);
        DownloadManager.getInstance().removeListener(this);
        CloudStoreManager.getInstance().listeners.remove(this);
        StickerRegistry registry = StickerRegistry.instance;
        StickerRegistry.listeners.remove(this);
        StickerRegistry.deleteListeners.remove(this);
        // Clears the bottom menu margins. The cast requires the menu's parent to use FrameLayout
        // parameters.
        View bottomMenu = this.activity.findViewById(R.id.xz);
        if (bottomMenu != null) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) bottomMenu.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            bottomMenu.setLayoutParams(layoutParams);
        }

        // This reverses what onResume set: canvas drag off, the grid item enabled again and the
        // canvas interactive.
        ItemView itemView = canvasView;
        if (itemView != null) {
            itemView.setIsDragCanvasEnabled(false);
        }
        BaseItem activeItem = (GridContainerItem) StickerManager2.getInstance().gridContainer;
        if (activeItem != null) {
            activeItem.disabled = false;
        }

        EditorSession.setCanvasInteractive(true);
        clearCache();
        Context context = this.hostContext;
        MemoryCache cache = StickerManager.cache;
        // Recent URIs are stored as strings under "RecentSticker", the same key getStickerKey
        // returns. A serialization failure is only logged; the sticker cache is cleared either
        // way.
        ArrayList arrayList = new ArrayList();
        for (Uri uri : StickerManager.recentStickers) {
            arrayList.add(uri.toString());
        }
        try {
            String serializeToJson = CommonUtils.serialize(arrayList);
            PhotoPrefs.getPreferences(context).edit().putString("RecentSticker", serializeToJson).apply();
        } catch (IOException e) {
            e.printStackTrace();
        }
        StickerManager.clearCache();
    }

    @Override
    public Sticker2 getStickerAt(int i) {
        ((ArrayList) StickerManager.extraStickers).clear();
        Iterator<Uri> it = StickerManager.recentStickers.iterator();
        while (it.hasNext()) {
            Uri uri = it.next();
            if (uri != null && UriUtil.isRemoteUri(uri.toString())) {
                if (!FileUtils.existsUri(uri)) {
                    it.remove();
                } else {
                    List<Sticker2> list = StickerManager.extraStickers;
                    UriStickerItem sticker = new UriStickerItem();
                    sticker.uri = uri;
                    ((ArrayList) list).add(sticker);
                }
            } else {
                List<Sticker2> list2 = StickerManager.extraStickers;
                UriStickerItem uriStickerItem = new UriStickerItem();
                uriStickerItem.uri = uri;
                ((ArrayList) list2).add(uriStickerItem);
            }
        }
        List<Sticker2> list3 = StickerManager.extraStickers;
        if (list3 == null || i < 0 || i >= ((ArrayList) list3).size()) {
            return null;
        }
        return (Sticker2) ((ArrayList) StickerManager.extraStickers).get(i);
    }

    @Override
    public String getStickerKey(int i) {
        return "RecentSticker";
    }

    @Override
    public void onDownloadStart(String str) {
    }

    @Override
    public String getTagName() {
        return "StickerFragment";
    }

    @Override
    public int getLayoutId() {
        return R.layout.dg;
    }

    @Override
    public void onDownloadProgress(String str, int i) {
    }

    @Override
    public void onPageChanged(int i) {
    }

    @Override
    public void onDownloadFailed(String str, DownloadInfo downloadInfo) {
        if (TextUtils.equals(str, "portrait_seg_v5.1.model")) {
            AnalyticsHelper.logEnumEventWithParam(getActivity(), EventCode.CUTOUT_RESULT, "CutoutNo");
            DownloadManager.getInstance().logDownloadError(getActivity(), downloadInfo);
        }
    }
}
