package unnamed;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fenneno.collagemaker.MyApp;
import com.fenneno.collagemaker.fragment.commonfragment.SubscribeProFragment;
import com.fenneno.collagemaker.view.SeekBarWithTextView;
import com.google.android.material.tabs.TabLayout;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;

import photoeditor.photocollage.fotogrid.photogrid.R;

public abstract class BaseEditFragment extends BaseAttachFragment {
    public static final int DEFAULT_INDEX = 0;
    public ImageView compareButton;
    public ViewGroup filterPanel;
    public SeekBarWithTextView mainSeekBar;
    public LinearLayoutManager layoutManager;
    public int centerOffset;
    public FrameLayout filterContainer;
    public RecyclerView filterRecycler;
    public ViewGroup styleListPanel;
    public SeekBarWithTextView primarySeekBar;
    public FrameLayout bottomPanel;
    public SeekBarWithTextView secondarySeekBar;
    public LinearLayout colorSwatchContainer;
    public FilterParams editParams;
    /** Position of the applied entry in the filter list. */
    public int currentFilterIndex;
    public int panelMode;
    public int colorTabIndex;
    public final int[] colorPaletteA;
    public final int[] colorPaletteB;
    public int selectedAdjustIndex;
    public int selectedTab;
    public float touchStartX;
    public float touchStartY;
    public int lastTouchX;
    public int lastTouchY;
    public boolean isTouchActive;
    public TextView proStatusText;


    public BaseEditFragment() {
        this.editParams = new FilterParams();
        this.panelMode = 0;
        this.colorTabIndex = 0;
        this.colorPaletteA = new int[]{0, -45747, -753630, -13056, -8269183, -9321002, -16747844, -10080879};
        this.colorPaletteB = new int[]{0, -1076602, -1388894, -859780, -5968466, -7742235, -13726776, -3303195};
        // -1 marks that no tool has been chosen yet. initViews replaces it with 0.
        this.selectedAdjustIndex = -1;
        this.selectedTab = 0;
        // The application context is used, so it is available before the fragment is attached.
        this.context = MyApp.getAppContext();
    }

    public List<FilterItem> loadFilters() {
        Context context = this.context;
        List<String> names = GpuFilter.names;
        List<FilterItem> mergedList = new ArrayList<>();
        List<FilterItem> staticFilters = null;
        String json;
        try (InputStreamReader streamReader = new InputStreamReader(context.getResources().openRawResource(R.raw.a));
             BufferedReader reader = new BufferedReader(streamReader)) {
            StringBuilder builder = new StringBuilder();
            while (true) {
                String line = reader.readLine();
                // Reading stops at the first empty line as well as at end of stream, because
                // readLine returns null at the end and TextUtils.isEmpty treats null and "" alike.
                // Anything after a blank line in the resource is never read.
                if (TextUtils.isEmpty(line)) {
                    break;
                }
                builder.append(line);
            }
            json = builder.toString();
        } catch (Exception e) {
            Logger2.log("FilterUtils", "readJsonFromFile error :" + e);
            e.printStackTrace();
            // A null json makes the JSONArray constructor below throw. That exception is caught
            // there, so a read failure ends with staticFilters still null and no static entries.
            json = null;
        }
        try {
            JSONArray array = new JSONArray(json);
            if (array.length() > 0) {
                List<FilterItem> parsed = new ArrayList<>(array.length());
                for (int i = 0; i < array.length(); i++) {
                    FilterItem item = FilterJsonParser.parseFilter(array.getJSONObject(i));
                    if (item != null) {
                        parsed.add(item);
                    }
                }
                staticFilters = parsed;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<ColoredItem> filterPackages = CloudStoreManager.getInstance().visibleFilters;
        List<FilterItem> dynamicFilters = new ArrayList<>();
        for (int i = 0; i < filterPackages.size(); i++) {
            try {
                PackageDescriptor descriptor = (PackageDescriptor) filterPackages.get(i);
                if (descriptor instanceof ColoredItem) {
                    String filterFolder = PathUtil.getPackFolder(descriptor.resolvedPackageId);
                    // j runs from 1 to count inclusive, so a count of 0 adds nothing. With count 3
                    // and namePrefix "A", the labels are, the thumbs are
                    // folder/thumb1.jpg to folder/thumb3.jpg, and the filters are
                    // folder/<resolvedPackageId>1.png and so on. noSuffix drops both extensions.
                    for (int j = 1; j <= descriptor.count; j++) {
                        FilterItem item = new FilterItem();
                        // Color.parseColor throws on a malformed colorHex. The catch sits inside
                        // the package loop, so only that package is skipped. Items added before
                        // it are kept and later packages are still scanned.
                        item.color = Color.parseColor(((ColoredItem) descriptor).colorHex);
                        item.label = ((ColoredItem) descriptor).tag + "-" + j;
                        item.params.label = item.label;
                        item.packageId = descriptor.resolvedPackageId;
                        item.params.packageId = item.packageId;
                        // unlockId keeps the raw packageId, while packageId holds
                        // resolvedPackageId. hasUnlockId is only set when packageId is non-null.
                        item.unlockId = descriptor.packageId;
                        if (item.unlockId != null) {
                            item.params.hasUnlockId = true;
                        }
                        item.index = j;
                        item.thumbPath = filterFolder + "/thumb" + j + (descriptor.noSuffix ? "" : ".jpg");
                        item.params.filePath = filterFolder + "/" + descriptor.resolvedPackageId + j + (descriptor.noSuffix ? "" : ".png");
                        item.params.description = ((ColoredItem) descriptor).colorHex;
                        item.descriptor = descriptor;
                        dynamicFilters.add(item);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Parsed resource filters always come before package filters, so list positions depend on
        // this order.
        if (staticFilters != null && staticFilters.size() > 0) {
            mergedList.addAll(staticFilters);
        }
        if (dynamicFilters.size() > 0) {
            mergedList.addAll(dynamicFilters);
        }
        // With nothing loaded, the fragment asks FragmentFactory to remove it but still returns
        // the empty list, so callers must cope with an empty result.
        if (mergedList.size() == 0) {
            Logger2.log(this.getLogTag(), "getFilters null");
            FragmentFactory.removeFragment(this.activity, ((Object) this).getClass());
        }
        return mergedList;
    }

    public String getLogTag() {
        return this.getClass().getSimpleName();
    }

    public final void hideBottomPanel() {
        // The primary bar is made visible even when there is no bottom panel to hide.
        ViewUtils.setVisible(this.primarySeekBar, true);
        if (this.bottomPanel == null) {
            return;
        }
        // When Z is null, the panel is hidden at once without animation.
        if (getView() == null) {
            this.bottomPanel.setVisibility(View.INVISIBLE);
            return;
        }
        // The reveal shrinks from Z's centre, starting at a radius equal to Z's width and ending
        // at 0, over 300 ms.
        int cx = (getView().getLeft() + getView().getRight()) / 2;
        int cy = (getView().getTop() + getView().getBottom()) / 2;

        Animator anim = ViewAnimationUtils.createCircularReveal(this.bottomPanel,
                cx, cy, getView().getWidth(), 0f);

        anim.setDuration(300L);
        anim.addListener(new RevealEndListener(this.bottomPanel));
        anim.start();
    }

    public abstract int getLayoutResId();

    public void initViews() {
        this.mainSeekBar = getView().findViewById(R.id.ly);
        this.mainSeekBar.setOnSeekBarChangeListener(new MainSeekListener(this));
        this.mainSeekBar.setRange(0, 100);
        this.mainSeekBar.setSeekBarCurrent(Math.round(this.editParams.strength * 100.0F));
        this.filterPanel = this.activity.findViewById(R.id.m1);
        // This is half the screen width less 32 dp. For example, 1080 px at density 3 gives 540 -
        // 96 = 444.
        int screenWidth = DensityUtils.getScreenWidth(this.context) / 2 - (DensityUtils.dpToPx(this.context, 32.0F));
        this.centerOffset = screenWidth;
        this.filterContainer = this.filterPanel.findViewById(R.id.m0);
        this.filterRecycler = this.filterContainer.findViewById(R.id.lz);
        this.layoutManager = new LinearLayoutManager(this.context);
        this.layoutManager.setOrientation(0);
        this.filterRecycler.setLayoutManager(this.layoutManager);
        int spaceHorizontal = DensityUtils.dpToPx(this.context, 20.0F);
        int spaceFixed = DensityUtils.dpToPx(this.context, 20.0F);
        this.filterRecycler.addItemDecoration(new SpaceItemDecoration(spaceHorizontal, spaceFixed, DensityUtils.dpToPx(this.context, 2.0F)));
        // 2 is View.OVER_SCROLL_NEVER.
        this.filterRecycler.setOverScrollMode(2);
        this.filterRecycler.setItemAnimator(null);
        this.styleListPanel = this.filterPanel.findViewById(R.id.lx);
        this.styleListPanel.setVisibility(View.GONE);
        RecyclerView styleRecycler = this.styleListPanel.findViewById(R.id.a6q);
        LinearLayoutManager layoutManagerH = new LinearLayoutManager(this.context);
        layoutManagerH.setOrientation(0);
        styleRecycler.setLayoutManager(layoutManagerH);
        styleRecycler.addItemDecoration(new SpaceItemDecoration(DensityUtils.dpToPx(this.context, 12.0F), true));
        styleRecycler.setClipToPadding(false);
        styleRecycler.setOverScrollMode(2);
        styleRecycler.setItemAnimator(null);
        ToolAdapter adjustAdapter = new ToolAdapter(this.context);
        ArrayList<AdjustToolItem> tools = new ArrayList<>();
        tools.add(new AdjustToolItem(R.string.fc, R.drawable.j7));
        tools.add(new AdjustToolItem(R.string.bt, R.drawable.ja));
        tools.add(new AdjustToolItem(R.string.pe, R.drawable.nc));
        tools.add(new AdjustToolItem(R.string.ml, R.drawable.ml));
        tools.add(new AdjustToolItem(R.string.cz, R.drawable.k6));
        tools.add(new AdjustToolItem(R.string.er, R.drawable.kb));
        tools.add(new AdjustToolItem(R.string.ne, R.drawable.n0));
        tools.add(new AdjustToolItem(R.string.p0, R.drawable.n_));
        tools.add(new AdjustToolItem(R.string.es, R.drawable.ke));
        tools.add(new AdjustToolItem(R.string.pd, R.drawable.nb));
        tools.add(new AdjustToolItem(R.string.nm, R.drawable.n2));
        // The last tool is added only for non-subscribers, so the list has 11 or 12 entries. Their
        // order must match the cases in updateSeekBarValue.
        if (!AdStatus.isSubscribed(this.getContext())) {
            tools.add(new AdjustToolItem(R.string.el, R.drawable.ka));
        }

        adjustAdapter.items = tools;
        styleRecycler.setAdapter(adjustAdapter);
        RecyclerItemClickHelper.attach(styleRecycler).listener = new AdjustToolClickListener(this);
        this.primarySeekBar = getView().findViewById(R.id.c_);
        this.primarySeekBar.setOnSeekBarChangeListener(new PrimarySeekListener(this));
        // -1 means nothing has been chosen yet, so the first setup selects tool 0. A later setup
        // on the same instance keeps the earlier choice.
        if (this.selectedAdjustIndex == -1) {
            this.selectedAdjustIndex = 0;
            adjustAdapter.setSelected(0);
        }

        styleRecycler.smoothScrollToPosition(this.selectedAdjustIndex);
        this.updateSeekBarValue();
        TabLayout filterTabs = this.filterPanel.findViewById(R.id.a4i);
        TabLayout.Tab tab1 = filterTabs.newTab();
        tab1.setText(R.string.dm);
        filterTabs.addTab(tab1);
        TabLayout.Tab tab2 = filterTabs.newTab();
        tab2.setText(R.string.ae);
        filterTabs.addTab(tab2);
        filterTabs.post(new TabPostRunnable(this, filterTabs, 0));
        filterTabs.getTabAt(this.selectedTab).select();
        // Only tabs 0 and 1 change visibility. Tab 0 shows the filter list and tab 1 shows the
        // tools with the primary bar instead of the main bar.
        if (selectedTab == 0) {
            filterContainer.setVisibility(View.VISIBLE);
            styleListPanel.setVisibility(View.GONE);
        } else if (selectedTab == 1) {
            filterContainer.setVisibility(View.GONE);
            styleListPanel.setVisibility(View.VISIBLE);
            ViewUtils.setVisible(this.mainSeekBar, false);
            ViewUtils.setVisible(this.primarySeekBar, true);
        }

        filterTabs.setOnTabSelectedListener(new FilterTabListener(this));
        this.bottomPanel = this.activity.findViewById(R.id.a69);
        TabLayout colorTabs = this.bottomPanel.findViewById(R.id.a6c);
        TextView tv1 = new TextView(this.getContext());
        tv1.setText(R.string.er);
        TabLayout.Tab ctab1 = colorTabs.newTab();
        ctab1.setCustomView(tv1);
        colorTabs.addTab(ctab1);
        TextView tv2 = new TextView(this.getContext());
        tv2.setText(R.string.ne);
        TabLayout.Tab ctab2 = colorTabs.newTab();
        ctab2.setCustomView(tv2);
        colorTabs.addTab(ctab2);
        colorTabs.post(new ColorTabPostRunnable(this, colorTabs));
        updateTabTextColors(this.colorTabIndex);
        colorTabs.setOnTabSelectedListener(new ColorTabListener(this));
        ImageView cancel = this.bottomPanel.findViewById(R.id.a6_);
        ImageView apply = this.bottomPanel.findViewById(R.id.rs);
        cancel.setOnClickListener(new CancelClickListener(this));
        apply.setOnClickListener(new ApplyClickListener(this));
        this.colorSwatchContainer = this.bottomPanel.findViewById(R.id.a6a);
        for (int swatchIndex = 0; swatchIndex < colorPaletteA.length; swatchIndex++) {
            int margin = 36;
            ColorCircleView colorView = new ColorCircleView(this.getContext());
            colorView.setSize(DensityUtils.dpToPx(this.context, 20.0F));
            // The tag is the palette index that updateColorSwatches reads back. There is one
            // swatch per colorPaletteA entry.
            colorView.setTag(swatchIndex);
            this.colorSwatchContainer.addView(colorView, LayoutUtils.createLayoutParams(this.context, margin, margin));
            colorView.setOnClickListener(new ColorSwatchClickListener(this));
        }

        // This must run after the loop above, because it walks the swatch views that the loop
        // adds.
        this.updateColorSwatches(false);
        this.secondarySeekBar = this.bottomPanel.findViewById(R.id.a6b);
        this.secondarySeekBar.setRange(0, 100);
        this.secondarySeekBar.setOnSeekBarChangeListener(new SecondarySeekListener(this));
        this.updateSecondarySeekBar();
        this.compareButton = this.activity.findViewById(R.id.ik);
        if (this.compareButton != null) {
            // The button is shown only when compare is enabled and not hidden.
            ViewUtils.setVisible(this.compareButton, EditorSession.isEditorActive() && !EditorSession.isItemViewFrozen());
            this.compareButton.setOnTouchListener(new CompareTouchListener(this));
        }

    }

    public void updateSeekBarValue() {
        int progress = 0;
        // Index 7 and any index not listed fall to default, which returns before the range or
        // value is touched.
        switch (this.selectedAdjustIndex) {
            case 0:
                this.primarySeekBar.setRange(-50, 50);
                // Brightness is scaled by 50, so 0.2 gives 10 and the bar ends stand for -1 and 1.
                progress = Math.round(this.editParams.brightness * 50.0F);
                break;
            case 1:
                // Contrast 1.0 is neutral and maps to 0. 1.3 gives 50 and 0.7 gives -50.
                progress = Math.round((this.editParams.contrast - 1.0F) * 50.0F / 0.3F);
                this.primarySeekBar.setRange(-50, 50);
                break;
            case 2:
                this.primarySeekBar.setRange(-50, 50);
                progress = Math.round(this.editParams.saturation * 50.0F);
                break;
            case 3:
                float tempValue = this.editParams.temperature - 1.0F;
                // Only values above 1 are divided by 1.05. Temperature 2.05 maps to 50 and 0.0
                // maps to -50, so each side of 1 fills half the bar.
                float scaled = tempValue > 0.0F ? tempValue / 1.05F : tempValue;
                progress = Math.round(scaled * 50.0F);
                this.primarySeekBar.setRange(-50, 50);
                break;
            case 4:
                this.primarySeekBar.setRange(0, 100);
                // Fade runs from 0 to 1 and maps straight to 0 to 100. For example, 0.25 gives 25.
                progress = Math.round(this.editParams.fade * 100.0F);
                break;
            case 5:
                // Highlight 1.75 gives 50 and 0.25 gives -50.
                progress = Math.round((this.editParams.highlight - 1.0F) * 50.0F / 0.75F);
                this.primarySeekBar.setRange(-50, 50);
                break;
            case 6:
                // Shadow 1.55 gives 50 and 0.45 gives -50.
                progress = Math.round((this.editParams.shadow - 1.0F) * 50.0F / 0.55F);
                this.primarySeekBar.setRange(-50, 50);
                break;
            case 8:
                // Sharpen 10 gives 50, and a negative sharpen gives a negative position.
                progress = Math.round(this.editParams.sharpen * 5.0F);
                this.primarySeekBar.setRange(-50, 50);
                break;
            case 9:
                this.primarySeekBar.setRange(0, 100);
                progress = Math.round(this.editParams.vignette * 100.0F);
                break;
            case 10:
                // Softness 0.11 sits at 0 and 0.71 reaches 100.
                progress = Math.round((this.editParams.softness - 0.11F) * 100.0F / 0.6F);
                this.primarySeekBar.setRange(0, 100);
                break;
            case 11:
                // Grain 0.04 fills the bar, so 0.02 gives 50.
                progress = Math.round(this.editParams.grain * 100.0F / 0.04F);
                this.primarySeekBar.setRange(0, 100);
                break;
            default:
                return;
        }

        this.primarySeekBar.setSeekBarCurrent(progress);
    }

    public void onPostLayout() {
    }

    /** Called when the host's edit layout is shown again. */
    public void onEditLayoutShown() {
    }

    /** Shows or hides the compare button for the current state. */
    public void updateHintVisibility() {
    }

    public void showProPanel(PackageDescriptor descriptor, String source) {
        // A null descriptor leaves the panel untouched.
        if (descriptor != null) {
            // The same prefix tags both analytics events and the PRO_FROM argument.
            String tag = descriptor instanceof BgItem ? "ProBG" : "ProFilter";
            AnalyticsHelper.logFirebaseEvent(context, tag + "编辑页Pro显示");

            View proPanel = activity.findViewById(R.id.kv);
            proPanel.setVisibility(View.VISIBLE);
            TextView proTitle = proPanel.findViewById(R.id.a6e);
            TextView proButton = proPanel.findViewById(R.id.ji);
            proStatusText = proPanel.findViewById(R.id.y1);
            ViewUtils.applyBold(this.getContext(), proTitle);
            ViewUtils.applyBold(this.getContext(), proPanel.findViewById(R.id.rc));
            ViewUtils.applyRegular(this.getContext(), proPanel.findViewById(R.id.a9l));
            ViewUtils.applyMedium(this.getContext(), proPanel.findViewById(R.id.y1));
            ViewUtils.applyRegular(this.getContext(), proPanel.findViewById(R.id.ji));
            LocalizedText price = StoreUtils.getLocalizedInfo(descriptor);
            if (price != null) {
                proTitle.setText(price.title);
                // For an unlocked package, type 2 shows a price and type 1 shows a string with an
                // icon. Any other type keeps the previous status text.
                if (AdStatus.isUnlocked(context, descriptor.resolvedPackageId)) {
                    int activeType = descriptor.activeType;
                    if (activeType == 2) {
                        proStatusText.setText(AdStatus.getPriceText(context, descriptor.packageId, price.buttonTitle));
                        proStatusText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        proStatusText.setCompoundDrawablePadding(0);
                    } else if (activeType == 1) {
                        proStatusText.setText(R.string.ee);
                        proStatusText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.rg, 0, 0, 0);
                        proStatusText.setCompoundDrawablePadding(DensityUtils.dpToPx(context, 2.0F));
                    }
                } else {
                    // Otherwise the download state is shown. null and -1 each get a fixed string,
                    // and any other value shows as a percent, so 42 becomes "42%".
                    Integer progress = DownloadManager.getInstance().getProgress(descriptor.resolvedPackageId);
                    if (progress == null) {
                        proStatusText.setText(R.string.ee);
                    } else if (progress == -1) {
                        proStatusText.setText(R.string.m5);
                    } else {
                        proStatusText.setText(String.valueOf(progress) + "%");
                    }
                    proStatusText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    proStatusText.setCompoundDrawablePadding(0);
                }
            }

            proButton.setText(source);
            View closeButton = proPanel.findViewById(R.id.g0);
            // Listeners are replaced on each call, so showing the panel again does not stack
            // handlers.
            closeButton.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    AnalyticsHelper.logFirebaseEvent(context, tag + "编辑页Pro点击");
                    Bundle args = new Bundle();
                    args.putString("PRO_FROM", tag);
                    FragmentFactory.addFragment(activity, SubscribeProFragment.class, args, R.id.nd, true, true);
                }
            });
            View proBtn = proPanel.findViewById(R.id.ep);
            proBtn.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    if (AdStatus.isUnlocked(context, descriptor.resolvedPackageId)) {
                        int btnType = descriptor.activeType;
                        if (btnType == 2) {
                            CloudStoreManager storeManager = CloudStoreManager.getInstance();
                            Objects.requireNonNull(storeManager);
                        } else if (btnType == 1) {
                            FragmentFactory.showUnlockFragment(activity, descriptor);
                        }
                    } else {
                        // A package that is not unlocked starts downloading when tapped.
                        DownloadManager.getInstance().startDownload(descriptor, true);
                    }
                }
            });
            Animation slideUp = AnimationUtils.loadAnimation(context, R.anim.ah);
            proPanel.startAnimation(slideUp);
        }
    }

    /** Shows or hides the host's loading layout. */
    public void setLoading(boolean loading) {
        if (loading) {
            showLoadingView();
        } else {
            hideLoadingView();
        }
    }

    public void showLoading() {
        showLoadingView();
    }

    /** Whether the host's edit layout is still busy (e.g. animating), so taps are ignored. */
    public boolean isBusy() {
        return activity instanceof com.fenneno.collagemaker.activity.EditActivity
                && ((com.fenneno.collagemaker.activity.EditActivity) activity).isEditLayoutBusy();
    }

    /** Closes this screen and opens it again with the same arguments. */
    public void reopenFragment(Class fragmentClass) {
        removeFragment(fragmentClass);
        FragmentFactory.addFragmentToContainer(activity, fragmentClass, getArguments(), true, true, false);
    }

    public void hideProPanel() {
        View proPanel = activity.findViewById(R.id.kv);
        proPanel.setVisibility(View.GONE);
    }

    public void onPanelVisibilityChanged(boolean visible) {
    }

    public void onParamsChanged() {
    }

    public void onDataLoaded() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be an androidx.appcompat.app.AppCompatActivity, otherwise this cast throws.
        this.activity = (androidx.appcompat.app.AppCompatActivity) activity;
        Logger2.log("BaseFragment", "attach to EditActivity");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // BaseAttachFragment finds the host's views, then BaseFragment inflates getLayoutResId and
        // binds it; the bindings are released in onDestroyView.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (view != null) {
            // A clickable root consumes touches, so they do not reach views beneath the fragment.
            view.setClickable(true);
        }
        Logger2.log(getLogTag(), "onViewCreated: savedInstanceState=" + savedInstanceState);
    }

    public void updateMainSeekBar() {
        ViewUtils.setVisible(this.mainSeekBar, true);
        // Strength 0.8 shows as 80, and then the onParamsChanged hook runs.
        int strengthProgress = Math.round(this.editParams.strength * 100.0F);
        this.mainSeekBar.setSeekBarCurrent(strengthProgress);
        this.onParamsChanged();
    }

    public void openSubscribePage(String fromArg) {
        Bundle args = Util.createBundle("PRO_FROM", fromArg);
        FragmentFactory.addFragment((androidx.appcompat.app.AppCompatActivity) this.getActivity(), SubscribeProFragment.class, args, R.id.nd, true, true);
    }

    // Lifecycle Callbacks
    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger2.log(this.getLogTag(), "onDestroy");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger2.log(this.getLogTag(), "onDestroyView");
        // The button belongs to the activity and outlives this view. Clearing its listener drops
        // its reference to this fragment.
        if (this.compareButton != null) {
            this.compareButton.setOnTouchListener(null);
        }

        if (this.unbinder != null) {
            this.unbinder.unbind();
        }
    }

    public void hideMainSeekBar() {
        ViewUtils.setVisible(this.mainSeekBar, false);
    }

    public final void updateColorSwatches(boolean show) {
        int count = this.colorSwatchContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = this.colorSwatchContainer.getChildAt(i);
            if (child instanceof ColorCircleView) {
                ColorCircleView swatch = (ColorCircleView) child;
                // Children without a ColorCircleView type are skipped. For swatches, the tag is
                // assumed to be the Integer set in initViews.
                int index = (Integer) swatch.getTag();
                boolean isSelected;
                // Check if this swatch is the one that matches currently selected color for current tab
                if (this.colorTabIndex == 0) {
                    isSelected = this.editParams.shadowColor == this.colorPaletteB[index];
                } else {
                    isSelected = this.editParams.highlightColor == this.colorPaletteA[index];
                }

                // Only set checked if it changed
                if (isSelected != swatch.isChecked) {
                    swatch.isChecked = isSelected;
                }

                int colorToDisplay;
                // Entry 0 is 0 in both palettes, meaning no tint. It is drawn with the fixed
                // colour -1 rather than a transparent 0.
                if (index == 0) {
                    colorToDisplay = -1;
                } else {
                    // Tab 1 shows colorPaletteA, otherwise colorPaletteB
                    colorToDisplay = (this.colorTabIndex == 1) ? this.colorPaletteA[index] : this.colorPaletteB[index];
                }
                swatch.setColor(colorToDisplay);
            }
        }
    }

    public void updatePanelState() {
        // Mode 0 always hides the main bar. Otherwise the bar shows only on the filter tab.
        if (this.panelMode == 0) {
            this.hideMainSeekBar();
        } else if (this.mainSeekBar != null) {
            ViewUtils.setVisible(this.mainSeekBar, this.selectedTab == 0);
            int strengthProgress = Math.round(this.editParams.strength * 100.0F);
            this.mainSeekBar.setSeekBarCurrent(strengthProgress);
        }

    }

    public final void updateSecondarySeekBar() {
        int progress;
        // A colour of 0 means none is chosen. The bar is then disabled and reset to 0 below. Tint
        // 0.35 shows as 35.
        if (this.colorTabIndex == 0) {
            if (this.editParams.shadowColor != 0) {
                this.secondarySeekBar.setEnable(true);
                progress = Math.round(this.editParams.shadowTint * 100.0F);
                this.secondarySeekBar.setSeekBarCurrent(progress);
                return;
            }
        } else if (this.colorTabIndex == 1) {
            if (this.editParams.highlightColor != 0) {
                this.secondarySeekBar.setEnable(true);
                progress = Math.round(this.editParams.highlightTint * 100.0F);
                this.secondarySeekBar.setSeekBarCurrent(progress);
                return;
            }
        } else {
            // Tab indices other than 0 and 1 leave the bar as it is.
            return;
        }

        this.secondarySeekBar.setEnable(false);
        this.secondarySeekBar.setSeekBarCurrent(0);
    }

    public final void updateTabTextColors(int activeIndex) {
        TabLayout colorTabs = this.activity.findViewById(R.id.a6c);
        for (int i = 0; i < colorTabs.getTabCount(); i++) {
            // Each tab's custom view must be the TextView set in initViews, otherwise the cast
            // below throws.
            View customView = colorTabs.getTabAt(i).getCustomView();
            TextView textView = (TextView) customView;
            Context textContext = this.getContext();
            int color;
            if (i == activeIndex) {
                ViewUtils.applyBold(textContext, textView);
                // The active tab is bold and uses R.color.sb. The others are regular and grey.
                color = this.getResources().getColor(R.color.sb);
            } else {
                ViewUtils.applyRegular(textContext, textView);
                color = Color.parseColor("#555555");
            }
            textView.setTextColor(color);
        }
    }

    public void scrollToSelected() {
        RecyclerView toolList = this.styleListPanel.findViewById(R.id.a6q);
        toolList.smoothScrollToPosition(this.selectedAdjustIndex);
        // The adapter is assumed to be the ToolAdapter set in initViews.
        ToolAdapter adapter = (ToolAdapter) toolList.getAdapter();
        adapter.setSelected(this.selectedAdjustIndex);
    }
}
