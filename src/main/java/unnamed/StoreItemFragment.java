/*
 * Shows one store package's detail page: a list of sample images with a text row, plus an action
 * area whose label, background and view id follow the package's download, lock and purchase state.
 * onViewCreated restores saved flags, lets the subclass load the package, picks the localized
 * text, binds the views, builds an ItemAdapter over the package's sale page and registers for
 * preference and download events, which onDestroyView unregisters. updateDownloadButton is the one
 * place that redraws the action area, and all four download callbacks and the matching preference
 * changes call it. onClick dispatches on the id that updateDownloadButton gave the button; when
 * storage access is missing it stores pendingAction and asks for permission, and
 * onRequestPermissionsResult resumes that action once access is granted.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenneno.collagemaker.MyApp;
import com.fenneno.collagemaker.fragment.commonfragment.AllowStorageAccessFragment;
import com.fenneno.collagemaker.store.StoreActivity;

import java.util.Map;

import photoeditor.photocollage.fotogrid.photogrid.R;

public abstract class StoreItemFragment extends BaseEditFragment implements View.OnClickListener, SharedPreferences.OnSharedPreferenceChangeListener, FilterCallback {
    public static final int DEFAULT_FLAG = 0;
    /**
     * When true, onDestroy clears Glide's memory cache; it survives recreation through the
     * "clearMemoryWhenDestory" key.
     */
    public boolean clearMemoryOnDestroy = true;
    /**
     * When true, a successful download of this package removes the fragment (see
     * onDownloadSuccess).
     */
    public boolean closeWhenDownloaded;
    /**
     * Guard set by getStorageFragment so the storage-access dialog appears at most once per
     * permission round; checkStoragePermission resets it to false.
     */
    public boolean storageFragmentShown;
    /**
     * Whether a permission rationale would have been shown when checkStoragePermission started;
     * onRequestPermissionsResult shows the storage dialog only if this was false.
     */
    public boolean storageRationaleShown;
    /**
     * Sale-page text chosen in onViewCreated, falling back from the device language to "en" to the
     * map's first entry; stays null if the map is empty.
     */
    public LocalizedText localizedInfo;
    public View downloadButton;
    public TextView actionText;
    public View mainStateView;
    public View detailView;
    public ProgressBar progressBar;
    public RecyclerView recyclerView;
    public String fromSource;
    /**
     * Action resumed after storage permission is granted: 1 starts the download, 2 shows the
     * unlock fragment, 3 is the buy action. It is never cleared, so it keeps the last value set by
     * onClick.
     */
    public int pendingAction;
    /**
     * Label added to the analytics event in updateDownloadButton; withStoreBean replaces it for
     * font, colored and background packages and leaves it for every other type.
     */
    public String typeLabel = "Sticker";
    /**
     * Package shown on the page, set through withStoreBean or loadArguments; onClick, the download
     * callbacks and updateDownloadButton do nothing while it is null.
     */
    public PackageDescriptor storeBean;

    /**
     * View holder for one image row: the image plus two extra views that are handed, with it, to
     * the DrawableTarget that receives the loaded drawable.
     */
    public class ImageHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;
        public final View overlayView;
        public final View frameView;

        public ImageHolder(View itemView) {
            super(itemView);
            this.imageView = (ImageView) itemView.findViewById(R.id.a3r);
            this.overlayView = itemView.findViewById(R.id.p0);
            this.frameView = itemView.findViewById(R.id.p1);
        }
    }

    /**
     * Adapter over the sale page's sample images plus header rows. Row layout depends on the
     * fragment type: a banner page lists the images first and the text row last; a tool page shows
     * the head image at row 0, the text at row 1 and the samples from row 2; any other page shows
     * the first sample at row 0, the text at row 1 and the remaining samples from row 2.
     */
    public class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final int headerCount;
        public final int itemSpacing;
        public final boolean isBannerFragment;
        public final boolean isToolFragment;
        public final int screenWidth;
        public final ItemTheme theme;

        public ItemAdapter(ItemTheme theme) {
            this.theme = theme;
            // Captured once, so rows keep this width for the adapter's lifetime.
            this.screenWidth = DisplayUtil.getDisplayMetrics().widthPixels;
            boolean z;
            boolean z2;
            int i;
            if (StoreItemFragment.this instanceof ToolFragmentE) {
                z = true;
            } else {
                z = false;
            }
            this.isToolFragment = z;
            if (StoreItemFragment.this instanceof BannerFragment) {
                z2 = true;
            } else {
                z2 = false;
            }
            this.isBannerFragment = z2;
            // Banner pages use 20 dp of total horizontal margin per image, every other page 45 dp;
            // the pixel value is split evenly between the left and right margins in
            // onBindViewHolder.
            if (this.isBannerFragment) {
                i = 20;
            } else {
                i = 45;
            }
            this.itemSpacing = DensityUtils.dpToPx(StoreItemFragment.this.getContext(), (float) i);
            // Tool pages add two extra rows (head image and text); every other page adds one (the
            // text row).
            if (this.isToolFragment) {
                i = 2;
            } else {
                i = 1;
            }
            this.headerCount = i;
        }

        @Override
        public int getItemCount() {
            // With no theme or no image list only the header rows remain; otherwise, for example,
            // 5 samples on a tool page give 5 + 2 = 7 rows.
            if (this.theme == null || this.theme.sampleImages == null) {
                return this.headerCount;
            }
            return this.theme.sampleImages.size() + this.headerCount;
        }

        @Override
        public int getItemViewType(int position) {
            // View types double as row roles: 1 selects the text layout, 0 the first image layout
            // and any other value the second image layout.
            if (this.isBannerFragment) {
                // On a banner page the last row is the text row and every other row is an image.
                if (position == getItemCount() - 1) {
                    return 1;
                }
                return 0;
            }
            // Without items, the only row of a non-tool layout is the text row.
            if (!this.isToolFragment && getItemCount() == this.headerCount) {
                return 1;
            }
            // Using the position itself makes row 0 an image of layout ew, row 1 the text row and
            // each later row its own view type, all inflated from layout ex.
            return position;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 1) {
                return new TextHolder(ViewInflater.inflate(parent, R.layout.eu, parent, false));
            }
            if (viewType == 0) {
                return new ImageHolder(ViewInflater.inflate(parent, R.layout.ew, parent, false));
            }
            return new ImageHolder(ViewInflater.inflate(parent, R.layout.ex, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            String imageUrl;
            Size size;
            if (holder instanceof TextHolder) {
                // The text row stays unfilled until both the package and its localized text exist.
                if (StoreItemFragment.this.storeBean == null || StoreItemFragment.this.localizedInfo == null) {
                    return;
                }
                TextHolder textHolder = (TextHolder) holder;
                textHolder.titleView.setText(ViewUtils.formatText(StoreItemFragment.this.localizedInfo.title));
                if (StoreItemFragment.this.storeBean instanceof ColoredItem) {
                    // Colored packages get 2.5 dp side padding and 20 dp top padding and show the
                    // container tinted with the package's colorHex; Color.parseColor throws on a
                    // string it cannot parse.
                    holder.itemView.setPadding(DensityUtils.dpToPx(StoreItemFragment.this.getContext(), 2.5f), DensityUtils.dpToPx(StoreItemFragment.this.getContext(), 20.0f), DensityUtils.dpToPx(StoreItemFragment.this.getContext(), 2.5f), 0);
                    ViewUtils.setVisible(textHolder.containerView, true);
                    textHolder.containerView.setBackgroundColor(Color.parseColor(((ColoredItem) StoreItemFragment.this.storeBean).colorHex));
                    TextView subtitle = textHolder.subtitleView;
                    StringBuilder stringBuilder = new StringBuilder();
                    // Subtitle for colored packages: the formatted count, two spaces, then tag +
                    // "1-" + tag + count; with tag "F" and count 12 the tail reads "F1-F12".
                    stringBuilder.append(StoreItemFragment.this.getString(R.string.dn, new Object[]{Integer.valueOf(StoreItemFragment.this.storeBean.count)}));
                    stringBuilder.append("  ");
                    stringBuilder.append(((ColoredItem) StoreItemFragment.this.storeBean).tag);
                    stringBuilder.append("1-");
                    stringBuilder.append(((ColoredItem) StoreItemFragment.this.storeBean).tag);
                    stringBuilder.append(StoreItemFragment.this.storeBean.count);
                    ViewUtils.setText(subtitle, stringBuilder.toString());
                    return;
                }
                ViewUtils.setVisible(textHolder.containerView, false);
                // Packages that are not colored show the sale page's count, the package's own.
                textHolder.subtitleView.setText(StoreItemFragment.this.getString(R.string.no, new Object[]{Integer.valueOf(this.theme.count)}));
                return;
            }
            if (this.isBannerFragment) {
                // On banner pages the text row comes last, so the image index equals the position.
                Pair2<String, Size> data = this.theme.sampleImages.get(position);
                imageUrl = (String) data.first;
                size = (Size) data.second;
            } else if (this.isToolFragment) {
                // On tool pages row 0 is the head image and row 1 is text, so sample images start
                // at position 2 with index 0.
                if (position == 0) {
                    imageUrl = this.theme.headImageUrl;
                    size = this.theme.headImageSize;
                } else {
                    Pair2<String, Size> data2 = this.theme.sampleImages.get(position - 2);
                    imageUrl = (String) data2.first;
                    size = (Size) data2.second;
                }
            } else if (position == 0) {
                // Row 0 shows the first sample and row 1 is text, so row 2 maps to index 1 and no
                // sample appears twice.
                imageUrl = (String) this.theme.sampleImages.get(0).first;
                size = (Size) this.theme.sampleImages.get(0).second;
            } else {
                Pair2<String, Size> data3 = this.theme.sampleImages.get(position - 1);
                imageUrl = (String) data3.first;
                size = (Size) data3.second;
            }
            // Rows take the screen width minus the spacing and keep the image's aspect ratio: with
            // a 1080 px screen and 135 px spacing (45 dp at density 3), w = 945, a 600x800 image
            // gets height round(945 * 800 / 600) = 1260 and margins of 67 px each, because of the
            // integer division.
            ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            int w = this.screenWidth - this.itemSpacing;
            params.width = w;
            params.height = Math.round((((float) w) * size.height) / size.width);
            params.leftMargin = this.itemSpacing / 2;
            params.rightMargin = this.itemSpacing / 2;
            ImageHolder imageHolder = (ImageHolder) holder;
            // Loads with an opaque white placeholder (ColorDrawable(-1) is 0xFFFFFFFF),
            // cross-fades in the result and delivers it to a DrawableTarget that also receives the
            // overlay and frame views.
            RequestBuilder<Drawable> thumbnail = ImageLoader.with(StoreItemFragment.this).load(imageUrl).placeholder(new ColorDrawable(-1));
            DrawableTransitionOptions thumbnailBuilder = new DrawableTransitionOptions();
            thumbnailBuilder.crossFade();
            thumbnail.transition(thumbnailBuilder);
            thumbnail.into(new DrawableTarget(imageHolder.imageView, imageHolder.overlayView, imageHolder.frameView));
        }
    }

    /**
     * View holder for the text row: title, subtitle and a container that onBindViewHolder shows
     * only for colored packages.
     */
    public class TextHolder extends RecyclerView.ViewHolder {
        public final View containerView;
        public final TextView subtitleView;
        public final TextView titleView;

        public TextHolder(View itemView) {
            super(itemView);
            this.titleView = (TextView) itemView.findViewById(R.id.a43);
            this.subtitleView = (TextView) itemView.findViewById(R.id.a40);
            this.containerView = itemView.findViewById(R.id.a3h);
        }
    }

    /**
     * Redraws the action area from the package's download progress, lock state and activeType, and
     * rewrites the button's view id to the action onClick should run: a3o downloads, a3q uses, a3p
     * unlocks. Every call first shows the main view, hides the detail layout and clears the icon
     * and text color, so no state from an earlier call leaks into this one.
     */
    @SuppressLint("DefaultLocale")
    public void updateDownloadButton() {
        if (this.downloadButton != null && this.storeBean != null) {
            ViewUtils.setVisible(this.mainStateView, true);
            ViewUtils.setVisible(this.detailView, false);
            this.actionText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            this.actionText.setTextColor(getResources().getColor(R.color.bp));
            Integer progress = DownloadManager.getInstance().getProgress(this.storeBean.resolvedPackageId);
            // A non-null progress means the download manager is tracking the package: -1 shows the
            // m5 text and turns the button back into a download button; any other value, such as
            // 42, shows "42%" with the progress bar.
            if (progress != null) {
                if (progress.intValue() == -1) {
                    this.progressBar.setVisibility(8);
                    this.actionText.setText(R.string.m5);
                    this.downloadButton.setId(R.id.a3o);
                    this.downloadButton.setBackgroundResource(R.drawable.gt);
                } else {
                    this.progressBar.setVisibility(0);
                    this.progressBar.setProgress(progress.intValue());
                    this.actionText.setText(String.format("%d%%", new Object[]{progress}));
                    this.downloadButton.setBackgroundDrawable(null);
                    this.downloadButton.setOnClickListener(null);
                    this.downloadButton.setEnabled(false);
                    // Returns early so the button stays disabled with no listener until the next
                    // progress update redraws it.
                    return;
                }
            } else {
                this.progressBar.setVisibility(8);
                // The plain path runs when isItemUnlocked is false or the user is pro: the button
                // offers use if the package is already downloaded, and download otherwise.
                if (!AdStatus.isItemUnlocked(getContext(), this.storeBean.resolvedPackageId) || AdStatus.isPro(getContext())) {
                    if (StoreUtils.isDownloaded(this.storeBean)) {
                        this.actionText.setText(R.string.pb);
                        this.downloadButton.setBackgroundResource(R.drawable.gf);
                        this.downloadButton.setId(R.id.a3q);
                    } else {
                        this.actionText.setText(R.string.ef);
                        this.downloadButton.setBackgroundResource(R.drawable.gf);
                        this.downloadButton.setId(R.id.a3o);
                    }
                } else {
                    PackageDescriptor packageBean = this.storeBean;
                    // Otherwise activeType decides: 1 shows the unlock button with an icon and id
                    // a3p, 2 replaces the main view with the detail layout, and any other value
                    // falls back to a download button.
                    if (packageBean.activeType == 1) {
                        this.actionText.setText(R.string.p7);
                        this.downloadButton.setBackgroundResource(R.drawable.gf);
                        this.downloadButton.setId(R.id.a3p);
                        this.actionText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pg, 0, 0, 0);
                        this.actionText.setCompoundDrawablePadding(DensityUtils.dpToPx(getContext(), 10.0f));
                    } else if (packageBean.activeType == 2) {
                        // Logs an analytics event that carries the type label set by
                        // withStoreBean.
                        AnalyticsHelper.logFirebaseEvent(context, LogFormat.create("付费商品详情页显示：").append(this.typeLabel).toString());
                        View vipLayout = this.detailView;
                        TextView titleView = (TextView) vipLayout.findViewById(R.id.a6e);
                        TextView subtitleView = (TextView) vipLayout.findViewById(R.id.ji);
                        TextView vipUnlockView = (TextView) vipLayout.findViewById(R.id.y1);
                        ViewUtils.setVisible(this.mainStateView, false);
                        ViewUtils.setVisible(vipLayout, true);
                        LocalizedText localizedText = StoreUtils.getLocalizedInfo(packageBean);
                        // Without localized text the title and unlock label are left unchanged,
                        // but the subtitle and click handlers below are still set.
                        if (localizedText != null) {
                            titleView.setText(localizedText.title);
                            if (AdStatus.isItemUnlocked(getContext(), packageBean.resolvedPackageId)) {
                                if (packageBean.activeType == 2) {
                                    vipUnlockView.setText(AdStatus.getPriceText(context, packageBean.packageId, localizedText.buttonTitle));
                                    vipUnlockView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                                    vipUnlockView.setCompoundDrawablePadding(0);
                                } else if (packageBean.activeType == 1) {
                                    vipUnlockView.setText(R.string.ee);
                                    vipUnlockView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.rf, 0, 0, 0);
                                    vipUnlockView.setCompoundDrawablePadding(DensityUtils.dpToPx(getContext(), 2.0f));
                                }
                            } else {
                                // In this branch the unlock label follows download progress the
                                // same way the main button does: no progress shows ee, -1 shows
                                // m5, any other value a percentage.
                                Integer vipProgress = DownloadManager.getInstance().getProgress(packageBean.resolvedPackageId);
                                if (vipProgress == null) {
                                    vipUnlockView.setText(R.string.ee);
                                } else if (vipProgress.intValue() == -1) {
                                    vipUnlockView.setText(R.string.m5);
                                } else {
                                    vipUnlockView.setText(String.format("%d%%", new Object[]{vipProgress}));
                                }
                                vipUnlockView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                                vipUnlockView.setCompoundDrawablePadding(0);
                            }
                        }
                        // The subtitle template depends on the package class (ns by default, aq
                        // for backgrounds, dn for colored packages) and is always filled with the
                        // package's count.
                        int tipId = R.string.ns;
                        if (packageBean instanceof BgItem) {
                            tipId = R.string.aq;
                        } else if (packageBean instanceof ColoredItem) {
                            tipId = R.string.dn;
                        }
                        subtitleView.setText(getString(tipId, new Object[]{Integer.valueOf(packageBean.count)}));
                        // The two detail-layout buttons get their own listeners, so their clicks
                        // do not go through onClick.
                        vipLayout.findViewById(R.id.g0).setOnClickListener(new SubscribeClickListener(this));
                        vipLayout.findViewById(R.id.ep).setOnClickListener(new ItemClickListener(this, packageBean));
                    } else {
                        this.actionText.setText(R.string.ef);
                        this.downloadButton.setBackgroundResource(R.drawable.gf);
                        this.downloadButton.setId(R.id.a3o);
                    }
                }
                this.progressBar.setVisibility(8);
            }
            // Every state that reaches this point re-enables the button with the fragment as its
            // listener, so the id chosen above routes the next click.
            this.downloadButton.setOnClickListener(this);
            this.downloadButton.setEnabled(true);
        }
    }

    /**
     * Handles only request code 2. On grant it refreshes the cloud store in the background,
     * resumes pendingAction and logs "true". On denial it logs "false" and may offer the
     * storage-access dialog, then records the denial in PhotoPrefs.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != 2) {
            return;
        }
        if (PermissionUtils.isGranted(grantResults)) {
            CloudStoreManager.getInstance().refreshInBackground();
            // pendingAction is read but not reset, so it still holds this value until onClick sets
            // another.
            if (this.pendingAction == 1) {
                DownloadManager.getInstance().startDownload(this.storeBean, true);
            } else if (this.pendingAction == 2) {
                FragmentFactory.showUnlockFragment((androidx.appcompat.app.AppCompatActivity) getActivity(), this.storeBean);
            } else if (this.pendingAction == 3) {
                // The buy action does nothing beyond these lookups.
                CloudStoreManager.getInstance();
                getActivity();
                String packageId = this.storeBean.packageId;
            }
            AnalyticsHelper.logEnumEventWithParam(getActivity(), EventCode.STORAGE_PERMISSION, "true");
        } else {
            AnalyticsHelper.logEnumEventWithParam(getActivity(), EventCode.STORAGE_PERMISSION, "false");
            // The check reads the denial recorded by an earlier request, and this request's own
            // denial is stored only at the end, so the first ever denial never shows the dialog.
            if (PhotoPrefs.hasDeniedStorageAccess(getActivity())) {
                // Applies only when storage is denied for good (no rationale before or after this
                // request). If getStorageFragment returns null because a dialog was already shown for
                // this request, the loading dialog is shown directly.
                if (!PermissionUtils.shouldShowRationale(getActivity(), PermissionConstants.STORAGE) && !this.storageRationaleShown) {
                    AllowStorageAccessFragment.Callback callback;
                    AllowStorageAccessFragment fragment = getStorageFragment();
                    if (fragment != null) {
                        callback = new AllowStorageAccessFragment.Callback() {
                            @Override
                            public void onAllow() {
                                FragmentFactory.showLoadingDialog((androidx.appcompat.app.AppCompatActivity) StoreItemFragment.this.getActivity());
                            }

                            @Override
                            public void onDismiss() {
                            }
                        };
                        // Choosing allow in the dialog shows the loading dialog; dismissing it
                        // does nothing.
                        fragment.dismissListener = callback;
                    } else {
                        FragmentFactory.showLoadingDialog((androidx.appcompat.app.AppCompatActivity) getActivity());
                    }
                }
            }
            // Recorded after the check above, so the next denied request sees it.
            PhotoPrefs.setHasDeniedStorageAccess(getActivity(), true);
        }
    }

    /**
     * Starts a permission round: resets the dialog guard and records whether a rationale would
     * show now, for onRequestPermissionsResult to compare. After a recorded denial the system
     * request waits for the user to allow in the storage-access dialog; otherwise it is made at
     * once.
     */
    public void checkStoragePermission() {
        AllowStorageAccessFragment.Callback callback;
        this.storageFragmentShown = false;
        this.storageRationaleShown = PermissionUtils.shouldShowRationale(getActivity(), PermissionConstants.STORAGE);
        if (PhotoPrefs.hasDeniedStorageAccess(getActivity())) {
            AllowStorageAccessFragment fragment = getStorageFragment();
            if (fragment != null) {
                callback = new AllowStorageAccessFragment.Callback() {
                    @Override
                    public void onAllow() {
                        PermissionUtils.requestPermission(StoreItemFragment.this);
                    }

                    @Override
                    public void onDismiss() {
                    }
                };
                fragment.dismissListener = callback;
                // Both returns skip the direct request; if the dialog was already shown this round
                // (fragment is null), no request is made at all.
                return;
            }
            return;
        }
        PermissionUtils.requestPermission(this);
    }

    // Skips the base implementation and only marks the call as made.
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        // The keys match those written by onSaveInstanceState; the same bundle then goes to
        // loadArguments.
        if (savedInstanceState != null) {
            this.closeWhenDownloaded = savedInstanceState.getBoolean("closeWhenDownloadOK");
            this.clearMemoryOnDestroy = savedInstanceState.getBoolean("clearMemoryWhenDestory");
            this.fromSource = savedInstanceState.getString("from");
        }
        loadArguments(savedInstanceState);
        // Without a package the view stays unbound and no listeners are registered.
        if (this.storeBean == null) {
            return;
        }
        // Example fallback: with the device language set to "de" and no "de" entry, or one with an
        // empty title, the "en" entry is used even if its own title is empty; if "en" is missing
        // too, the map's first entry is used in iteration order.
        this.localizedInfo = (LocalizedText) this.storeBean.salePage.textMap.get(DensityUtils.getLanguageCode(getContext()));
        if (this.localizedInfo == null || TextUtils.isEmpty(this.localizedInfo.title)) {
            this.localizedInfo = (LocalizedText) this.storeBean.salePage.textMap.get("en");
            if (this.localizedInfo == null && this.storeBean.salePage.textMap.size() > 0) {
                this.localizedInfo = (LocalizedText) ((Map.Entry) this.storeBean.salePage.textMap.entrySet().iterator().next()).getValue();
            }
        }
        this.downloadButton = rootView.findViewById(R.id.a3j);
        this.actionText = (TextView) rootView.findViewById(R.id.a42);
        ViewUtils.setFont(getContext(), this.actionText);
        this.progressBar = (ProgressBar) rootView.findViewById(R.id.a3y);
        this.mainStateView = rootView.findViewById(R.id.dv);
        this.detailView = rootView.findViewById(R.id.du);
        // Runs only after the button views are looked up, since it writes to all of them.
        updateDownloadButton();
        // onClick removes the fragment for a3f, while a3x, which would open the store, is hidden.
        rootView.findViewById(R.id.a3f).setOnClickListener(this);
        ViewUtils.setVisible(rootView.findViewById(R.id.a3x), false);
        this.recyclerView = (RecyclerView) rootView.findViewById(R.id.z7);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        this.recyclerView.setLayoutManager(manager);
        this.recyclerView.addItemDecoration(new SpacingItemDecoration(DensityUtils.dpToPx(getContext(), 60.0f), DensityUtils.dpToPx(getContext(), 90.0f)));
        // The adapter keeps the sale page as its theme; its type checks on this fragment pick the
        // row layout.
        this.recyclerView.setAdapter(new ItemAdapter(this.storeBean.salePage));
        // Both registrations are undone in onDestroyView.
        AdStatus.registerPrefsListener(this);
        DownloadManager.getInstance().addListener(this);
        // Pushes the content below the notch by the stored notch height.
        ViewUtils.setTopPadding(getView(), PhotoPrefs.getNotchHeight(getActivity()));
    }

    @Override
    public void onClick(View view) {
        // Clicks are ignored once the fragment is detached, its activity is finishing or no
        // package is set.
        if (isAdded() && getActivity() != null && !getActivity().isFinishing() && this.storeBean != null) {
            int id = view.getId();
            // Removes this fragment before opening the store on the subclass's tab.
            if (id == R.id.a3x) {
                Logger2.log(getLogTag(), "ClickMore");
                FragmentFactory.removeFragment((androidx.appcompat.app.AppCompatActivity) getActivity(), getClass());
                Intent intent = new Intent(getContext(), StoreActivity.class);
                intent.putExtra("EXTRA_KEY_STORE_TAB", getStoreTab());
                getActivity().startActivity(intent);
                return;
            }
            // i is the pending action for the buy case; any id other than a3f goes to the switch,
            // and a3f falls through to the removal at the end.
            int i = 2;
            if (id != R.id.a3f) {
                switch (id) {
                    case R.id.a3n:
                        Logger2.log(getLogTag(), "ClickBuy");
                        i = 3;
                        if (PermissionUtils.checkStorage(getContext())) {
                            // The buy action does nothing beyond these lookups.
                            CloudStoreManager.getInstance();
                            getActivity();
                            String packageId = this.storeBean.packageId;
                            return;
                        }
                        this.pendingAction = i;
                        checkStoragePermission();
                        return;
                    case R.id.a3o:
                        Logger2.log(getLogTag(), "ClickDownload");
                        // Without a network it shows the jj toast and sets no pending action, so
                        // nothing resumes later.
                        if (!NetworkUtils.isNetworkAvailable(MyApp.getContext())) {
                            AppUtils.showToast(context.getString(R.string.jj), 0);
                            return;
                        } else if (PermissionUtils.checkStorage(getActivity())) {
                            DownloadManager.getInstance().startDownload(this.storeBean, true);
                            return;
                        } else {
                            // Without storage access the download resumes from
                            // onRequestPermissionsResult once granted.
                            this.pendingAction = 1;
                            checkStoragePermission();
                            return;
                        }
                    case R.id.a3p:
                        Logger2.log(getLogTag(), "ClickUnlock");
                        if (PermissionUtils.checkStorage(getContext())) {
                            FragmentFactory.showUnlockFragment((androidx.appcompat.app.AppCompatActivity) getActivity(), this.storeBean);
                            return;
                        }
                        this.pendingAction = 2;
                        checkStoragePermission();
                        return;
                    case R.id.a3q:
                        Logger2.log(getLogTag(), "ClickUse");
                        // The use state (id a3q) is set by updateDownloadButton only after
                        // StoreUtils reports the package as downloaded.
                        useItem();
                        return;
                    default:
                        return;
                }
            }
            // Reached only for a3f: the fragment removes itself.
            FragmentFactory.removeFragment((androidx.appcompat.app.AppCompatActivity) getActivity(), getClass());
        }
    }

    /**
     * Run for the use action; each subclass decides what applying the package means.
     */
    public abstract void useItem();

    @Override
    public void onDownloadSuccess(String packageId) {
        // Each download callback ignores other packages by comparing the resolved id and redraws
        // the button for this one.
        if (this.storeBean != null && TextUtils.equals(this.storeBean.resolvedPackageId, packageId)) {
            updateDownloadButton();
            // Removes the page after this package's download when closeWhenDownloaded is set.
            if (this.closeWhenDownloaded) {
                FragmentFactory.removeFragment((androidx.appcompat.app.AppCompatActivity) getActivity(), getClass());
            }
        }
    }

    @Override
    public void onDownloadStart(String packageId) {
        if (this.storeBean != null && TextUtils.equals(this.storeBean.resolvedPackageId, packageId)) {
            updateDownloadButton();
        }
    }

    @Override
    public void onDownloadProgress(String packageId, int progress) {
        if (this.storeBean != null && TextUtils.equals(this.storeBean.resolvedPackageId, packageId)) {
            updateDownloadButton();
        }
    }

    @Override
    public void onDownloadFailed(String packageId, DownloadInfo info) {
        if (this.storeBean != null && TextUtils.equals(this.storeBean.resolvedPackageId, packageId)) {
            updateDownloadButton();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dj;
    }

    /**
     * Called by onViewCreated with the saved bundle after the flags are restored; if storeBean is
     * still null afterwards, the view is left unbound.
     */
    public abstract void loadArguments(Bundle savedInstanceState);

    /**
     * Tab sent to StoreActivity as EXTRA_KEY_STORE_TAB when a3x is clicked.
     */
    public abstract int getStoreTab();

    /** A store page has no photo display of its own: no rect, so the editor's canvas keeps its size. */
    @Override
    public Rect computeDisplaySize(int w, int h) {
        return null;
    }

    /** Nor an editor's ratio to apply: the page has no presenter (BaseAttachFragment.onResume asks this). */
    @Override
    public boolean canLoadFrame() {
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Nothing is saved without a package; the package is saved as its raw JSON under
        // "mStoreBean".
        if (this.storeBean != null) {
            outState.putBoolean("closeWhenDownloadOK", this.closeWhenDownloaded);
            outState.putBoolean("clearMemoryWhenDestory", this.clearMemoryOnDestroy);
            outState.putString("from", this.fromSource);
            outState.putString("mStoreBean", this.storeBean.rawJson);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences arg0, String key) {
        // Redraws on the "SubscribePro" key or a key equal to the package's resolved id. It
        // dereferences storeBean, which is always set when this listener exists, because
        // onViewCreated registers it only after the null check.
        if (!TextUtils.equals(key, "SubscribePro") && !TextUtils.equals(key, this.storeBean.resolvedPackageId)) {
            return;
        }
        updateDownloadButton();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.clearMemoryOnDestroy && getActivity() != null) {
            com.bumptech.glide.Glide.get(getActivity()).clearMemory();
        }
    }

    /**
     * Sets the package and its flags and returns this for chaining. FontItem is tested first, then
     * ColoredItem, then BgItem.
     */
    public StoreItemFragment withStoreBean(PackageDescriptor bean, boolean clearMemoryOnDestroy, boolean closeWhenDownloaded, String from) {
        this.storeBean = bean;
        this.clearMemoryOnDestroy = clearMemoryOnDestroy;
        this.closeWhenDownloaded = closeWhenDownloaded;
        this.fromSource = from;
        if (this.storeBean instanceof FontItem) {
            this.typeLabel = "Font";
        } else if (this.storeBean instanceof ColoredItem) {
            this.typeLabel = "Filter";
        } else if (this.storeBean instanceof BgItem) {
            this.typeLabel = "BG";
        }
        return this;
    }

    /**
     * Shows the storage-access dialog at most once until checkStoragePermission clears the guard;
     * later calls return null and show nothing.
     */
    public AllowStorageAccessFragment getStorageFragment() {
        if (this.storageFragmentShown) {
            return null;
        }
        this.storageFragmentShown = true;
        return FragmentFactory.showStorageAccessDialog((androidx.appcompat.app.AppCompatActivity) getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AdStatus.unregisterPrefsListener(this);
        DownloadManager.getInstance().removeListener(this);
    }
}
