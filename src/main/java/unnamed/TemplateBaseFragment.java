/*
 * Shows a two-column store grid of downloadable packages. Subclasses fill storeItems in
 * reloadData. Each cell's action button reflects the download progress, lock state and downloaded
 * state for its package. Cloud-store load status, download events and pro-status changes either
 * reload the list or refresh the adapter. Clicks from cells and buttons all go to onClick, which
 * dispatches on the view id that binding assigned and reads the PackageDescriptor stored as the
 * view's tag. The pixel scroll offset is tracked, saved in the state bundle and passed through
 * intent extras so the grid can return to the same place.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.fenneno.collagemaker.MyApp;
import com.fenneno.collagemaker.activity.EditActivity;
import com.fenneno.collagemaker.activity.MainActivity;
import com.fenneno.collagemaker.fragment.commonfragment.SubscribeProFragment;
import com.fenneno.collagemaker.view.CircularProgressView;

import java.util.HashMap;
import java.util.List;

import photoeditor.photocollage.fotogrid.photogrid.R;

/**
 * Acts as the adapter's click listener and as the listener for store-load, download and preference
 * events. All of these paths work from the shared storeItems list.
 */
public abstract class TemplateBaseFragment extends BaseEditFragment implements View.OnClickListener, CloudStoreManager.Listener, FilterCallback, SharedPreferences.OnSharedPreferenceChangeListener {
    public static final int defaultIndex = 0;
    public RecyclerView recyclerView;
    /**
     * Zero means a downloaded item opens the editor. Any other value hands the item back to the
     * calling activity and finishes it.
     */
    public int storeMode = 0;
    public AppCompatImageView loadingImage;
    public View emptyView;
    /**
     * The adapter reads this list directly, and binding casts each entry to ResourcePack.
     */
    public List<PackageDescriptor> storeItems;
    public StoreAdapter adapter;
    /**
     * Holds an accumulated pixel offset, not an item index. It is applied with scrollBy and is
     * never used as an adapter position.
     */
    public int scrollPosition = 0;
    public StaggeredGridLayoutManager layoutManager2;

    /**
     * Written into EXTRA_KEY_STORE_TAB when the editor is opened, so the editor knows which tab to
     * return to.
     */
    public abstract int getStoreTab();
    /**
     * Expected to refill storeItems. It is called on view creation and again after a successful
     * status-4 load.
     */
    public abstract void reloadData();

    @Override
    public int getLayoutResId() {
        return R.layout.dq;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.a56);
        // Uses two spans and orientation 1, which is VERTICAL. Gap strategy 0 below is
        // GAP_HANDLING_NONE.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, 1);
        this.layoutManager2 = staggeredGridLayoutManager;
        this.layoutManager2.setGapStrategy(0);
        this.recyclerView.setLayoutManager(this.layoutManager2);
        // The adapter's field initializer and constructor read the fragment's context, so context
        // must already be set when the view is created.
        this.recyclerView.setAdapter(this.adapter = new StoreAdapter());
        this.emptyView = view.findViewById(R.id.a3u);
        this.loadingImage = (AppCompatImageView) view.findViewById(R.id.a3w);

        // Acts as the retry button. Its click branch restarts the background load.
        view.findViewById(R.id.a3z).setOnClickListener(this);

        // Runs before the emptiness check so that items already loaded show at once, without
        // waiting for a network load.
        reloadData();
        View viewToShow;
        // With items present, the spinner is stopped and hidden. Otherwise a background load
        // starts, the spinner runs and the empty view is hidden until onStatusChanged reports the
        // result.
        if (this.storeItems != null && !this.storeItems.isEmpty()) {
            AppCompatImageView appCompatImageView = this.loadingImage;
            if (appCompatImageView != null) {
                appCompatImageView.clearAnimation();
            }
            viewToShow = this.loadingImage;
        } else {
            CloudStoreManager.getInstance().startBackgroundLoad();
            ViewUtils.setVisible(this.loadingImage, true);
            ViewUtils.startLoadingAnimation(this.loadingImage);
            viewToShow = this.emptyView;
        }
        ViewUtils.setVisible(viewToShow,false);
        // The extra is removed only for MainActivity hosts. In any other host it stays on the
        // intent and is read again each time the view is recreated.
        if (getActivity() != null && getActivity().getIntent() != null && getActivity().getIntent().hasExtra("EXTRA_KEY_STORE_SCROLL_POSITION")) {
            this.scrollPosition = getActivity().getIntent().getIntExtra("EXTRA_KEY_STORE_SCROLL_POSITION", 0);
            if (getActivity() instanceof MainActivity) {
                getActivity().getIntent().removeExtra("EXTRA_KEY_STORE_SCROLL_POSITION");
            }
            // When saved state exists, the block below does the scrolling, which avoids scrolling
            // twice.
            if (savedInstanceState == null) {
                this.recyclerView.scrollBy(0, this.scrollPosition);
            }
        }

        // A saved offset replaces scrollPosition. If an intent extra was also present, only the
        // saved offset is scrolled by.
        if (savedInstanceState != null) {
            this.scrollPosition = savedInstanceState.getInt("EXTRA_KEY_STORE_SCROLL_POSITION", 0);
            recyclerView.scrollBy(0, this.scrollPosition);
        }

        // The CloudStoreManager and DownloadManager listeners are removed in onDestroyView.
        CloudStoreManager.getInstance().addListener(this);
        DownloadManager.getInstance().addListener(this);
        AdStatus.registerListener(this);

        View btnScrollToTop = view.findViewById(R.id.h0);
        btnScrollToTop.setOnClickListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // tracks the scroll offset and shows the scroll-to-top button once the
            // second column's first fully visible item is past index 3
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The sum of dy values gives the content offset. For example, scrolling down 300
                // and then up 100 leaves 200, which scrollBy later reapplies from the top.
                TemplateBaseFragment.this.scrollPosition += dy;
                int i3 = TemplateBaseFragment.this.layoutManager2.getSpanCount();
                // The array is sized to the span count, so index 1 is the second column. This
                // relies on the two spans set in onViewCreated.
                int[] one = TemplateBaseFragment.this.layoutManager2.findFirstCompletelyVisibleItemPositions(new int[i3]);

                boolean flag = false;

                // flag is always false, so the button hides whenever that position is 3 or less.
                // With first fully visible positions {4, 5}, 5 > 3 shows it.
                ViewUtils.setVisible(btnScrollToTop, one[1] > 3 ? true : flag);
            }
        });
    }


    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onStatusChanged(int status, boolean status2) {
        // Only status 4 is handled. status2 tells a successful load apart from a failed one.
        if (status != 4) {
            return;
        }
        if (status2) {
            reloadData();
            AppCompatImageView appCompatImageView = this.loadingImage;
            if (appCompatImageView != null) {
                appCompatImageView.clearAnimation();
            }
            ViewUtils.setVisible(this.loadingImage, false);
            ViewUtils.setVisible(this.emptyView,false);
            StoreAdapter adapter3 = this.adapter;
            if (adapter3 != null) {
                adapter3.notifyDataSetChanged();
                return;
            }
            return;
        }
        // On failure, the empty view appears only when there is nothing to show, so a list loaded
        // earlier stays visible.
        List<PackageDescriptor> list = this.storeItems;
        if (list == null || list.isEmpty()) {
            ViewUtils.setVisible(this.emptyView, true);
        }
    }

    @Override
    public void onClick(View view) {
        // Each guard returns silently: the gate check, a detached fragment, a finishing activity,
        // or a list that has not loaded yet.
        if (!ActionGate.isAllowed("sclick:button-click")) {
            return;
        }
        if (!isAdded()) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        if (getActivity().isFinishing()) {
            return;
        }
        if (this.storeItems == null) {
            return;
        }
        // Item ids and tags were assigned in onBindViewHolder, so a cell's id selects its action
        // and its tag supplies the descriptor.
        switch (view.getId()) {
            // Assigned to locked items with activeType 2. The pro page opens only for special-type
            // items when the user is not pro.
            case R.id.a3n:
                PackageDescriptor proObject = (PackageDescriptor) view.getTag();
                if (!proObject.isSpecialType() || AdStatus.isPro(getContext())) {
                    return;
                }

                showProPage("ProPoster");
                return;
            // Assigned for items that need downloading or retrying. Without a connection, a toast
            // is shown and no download starts.
            case R.id.a3o:
                Context context = MyApp.getAppContext();
                if (NetworkUtils.isConnected(context)) {

                    PackageDescriptor object = (PackageDescriptor) view.getTag();
                    DownloadManager.getInstance().startDownload(object, true);
                    return;
                }
                Context context2 = this.context;
                AppUtils.showToast(context2.getString(R.string.jj), 0);
                return;
            // Assigned to locked items with activeType 1. The descriptor is handed to the unlock
            // screen.
            case R.id.a3p:
                PackageDescriptor unlockData = (PackageDescriptor) view.getTag();
                FragmentFactory.showUnlockFragment((AppCompatActivity) getActivity(), unlockData);
                return;
            // Assigned to downloaded items. In mode 0, an item with an empty resolvedPackageId
            // does nothing.
            case R.id.a3q:
                PackageDescriptor storeData = (PackageDescriptor) view.getTag();
                if (this.storeMode == 0) {
                    if (!TextUtils.isEmpty(storeData.resolvedPackageId)) {
                        // Passes the tab and scroll offset to the editor, so a later return can
                        // restore this grid position.
                        AppMode.currentMode = 64;
                        Intent intent = new Intent();
                        intent.putExtra(Strings.decode("", ""), storeData.resolvedPackageId);
                        intent.putExtra("STORE_AUTOSHOW_TYPE", 5);
                        intent.putExtra("EXTRA_KEY_STORE_TAB", getStoreTab());
                        intent.putExtra("EXTRA_KEY_STORE_SCROLL_POSITION", this.scrollPosition);
                        intent.setClass(activity, EditActivity.class);
                        startActivity(intent);
                        return;
                    }
                    return;
                }
                // hand the chosen item back to the calling activity
                Intent posterIntent = new Intent();
                ((HashMap) DataHolder.data).put("storeBean", storeData);
                if (getActivity() != null) {
                    getActivity().setResult(-1, posterIntent);
                    getActivity().finish();
                    return;
                }
                return;
            // Repeats the empty-list branch of onViewCreated: hide the empty view, show the
            // spinner and reload.
            case R.id.a3z:
                ViewUtils.setVisible(this.emptyView, false);
                ViewUtils.setVisible(this.loadingImage,true);
                ViewUtils.startLoadingAnimation(this.loadingImage);
                CloudStoreManager.getInstance().startBackgroundLoad();
                return;
            case R.id.om:
                // The mode is reset only when hosted by MainActivity, before this fragment is
                // removed from its activity.
                if (getActivity() instanceof MainActivity) {
                    AppMode.currentMode = 0;
                }
                FragmentFactory.removeFragment((AppCompatActivity) getActivity(), getClass());
                return;
            case R.id.h0:
                // Shows the first item again, moving the first-visible position back under the
                // threshold that hides this button.
                this.recyclerView.smoothScrollToPosition(0);
                return;
            default:
                return;
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
        // Binding checks isPro when it decides lock styling, so a full refresh clears the lock
        // badges once the user becomes pro.
        if (AdStatus.isPro(this.context) && this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the cloud-store and download callbacks, which would otherwise touch the adapter
        // after the view is gone.
        CloudStoreManager.getInstance().listeners.remove(this);
        DownloadManager.getInstance().removeListener(this);
    }

    /**
     * Scans the whole list and sends a "progress" payload to every item whose id matches,
     * duplicates included. A null str matches items whose id is also null, because
     * TextUtils.equals treats two nulls as equal.
     */
    public final void refreshItemProgress(String str) {
        if (this.adapter != null && this.storeItems != null) {
            int size = this.storeItems.size();
            for (int i = 0; i < size; i++) {
                if (TextUtils.equals(str, this.storeItems.get(i).resolvedPackageId)) {
                    this.adapter.notifyItemChanged(i, "progress");
                }
            }
        }
    }

    @Override
    public void onDownloadSuccess(String str) {
        // Start, progress, success and failure all end in the same partial refresh, and
        // onBindViewHolder then reads the current state from DownloadManager.
        Logger2.debug("TemplateBaseFragment", "downloadSuccess packageName = " + str);
        refreshItemProgress(str);
    }

    @Override
    public void onDownloadStart(String str) {
        Logger2.debug("TemplateBaseFragment", "downloadStart packageName = " + str);
        refreshItemProgress(str);
    }

    @Override
    public void onDownloadProgress(String str, int i) {
        refreshItemProgress(str);
    }

    @Override
    public void onDownloadFailed(String str, DownloadInfo exception) {
        Logger2.debug("TemplateBaseFragment", "downloadFailed packageName = " + str);
        refreshItemProgress(str);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // Read back in onViewCreated, where it overrides any scroll offset taken from the intent.
        bundle.putInt("EXTRA_KEY_STORE_SCROLL_POSITION", this.scrollPosition);
    }

    /** Opens the subscribe screen; from names the entry point (PRO_FROM). */
    public void showProPage(String from) {
        // Adds SubscribeProFragment into container nd. The from value is stored under PRO_FROM.
        Bundle args = new Bundle();
        args.putString("PRO_FROM", from);
        FragmentFactory.addFragment((AppCompatActivity) getActivity(), SubscribeProFragment.class, args, R.id.nd, true, true);
    }

    /**
     * Caches the views of one layout e1 cell, so binding avoids repeated lookups.
     */
    public class StoreViewHolder extends RecyclerView.ViewHolder {
        public final AppCompatImageView thumbnail;
        public final ViewGroup container;
        public final TextView actionText;
        public final CircularProgressView progressView;
        public final ImageView statusIcon;
        public final View badgeView;
        public final View footerView;

        public StoreViewHolder(View view) {
            super(view);
            this.thumbnail = (AppCompatImageView) view.findViewById(R.id.a3k);
            this.container = (ViewGroup) view.findViewById(R.id.m9);
            this.actionText = (TextView) view.findViewById(R.id.a3l);
            this.progressView = (CircularProgressView) view.findViewById(R.id.p0);
            this.statusIcon = (ImageView) view.findViewById(R.id.p1);
            this.badgeView = view.findViewById(R.id.or);
            this.footerView = view.findViewById(R.id.tv);
            // The custom font is applied once here, when the holder is created, not on every bind.
            ViewUtils.applyFont(view.getContext(), this.actionText);
        }
    }

    public class StoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final String iconPathPrefix;
        /**
         * Runs before the constructor body, so itemWidth below can use it.
         */
        public final int itemMargin = TemplateBaseFragment.this.context.getResources().getDimensionPixelSize(R.dimen.o8);
        public final int itemWidth;

        public StoreAdapter() {
            int windowScreenWidth = DensityUtils.getScreenWidth(MyApp.getAppContext());
            // Splits the remaining width into two columns. For example, a 1080 px screen with
            // itemMargin 24 and o4 12 gives (1080 − 48 − 24) / 2 = 504.
            this.itemWidth = (windowScreenWidth - (this.itemMargin * 2) - (TemplateBaseFragment.this.context.getResources().getDimensionPixelSize(R.dimen.o4) * 2)) / 2;
            // Prefix for local icon paths. The bind step appends the package id and icon file name
            // to it.
            this.iconPathPrefix = PathUtil.getFrameFolder("");
        }

        @Override
        public int getItemCount() {
            List<PackageDescriptor> list = TemplateBaseFragment.this.storeItems;
            // Returns 0 for both a null list and an empty list, so binding is never asked for
            // positions that do not exist.
            return list != null && !list.isEmpty() ? TemplateBaseFragment.this.storeItems.size() : 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new StoreViewHolder(ViewInflater.inflate(viewGroup, R.layout.e1, viewGroup, false));
        }


        // a "progress" payload only refreshes the action button; anything else rebinds fully
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder b0Var, int i, List<Object> list) {
            // Takes the partial path only when there is a payload, the list is non-empty, the
            // holder type matches and the payload contains "progress". Every other case falls
            // through to the full bind.
            if (!(list.isEmpty() || TemplateBaseFragment.this.storeItems.isEmpty())) {
                if (b0Var instanceof StoreViewHolder) {
                    StoreViewHolder viewHolder = (StoreViewHolder) b0Var;
                    // Recycled holders may carry the highlight color, so the default text color is
                    // restored first.
                    viewHolder.actionText.setTextColor(-14671840);
                    // Items must be ResourcePack instances, or this cast throws.
                    PackageDescriptor tz = (ResourcePack) TemplateBaseFragment.this.storeItems.get(i);
                    if (list.contains("progress")) {
                        viewHolder.actionText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        // A null result means no active download, -1 marks a failed one, and any
                        // other value is a percentage. Unlike the full bind, this path does not
                        // consult the lock state.
                        Integer progress = DownloadManager.getInstance().getProgress(tz.resolvedPackageId);
                        if (progress == null) {
                            if (StoreUtils.isDownloaded(tz)) {
                                viewHolder.actionText.setText(R.string.pb);
                                viewHolder.actionText.setTextColor(TemplateBaseFragment.this.getResources().getColor(R.color.t5));
                                viewHolder.actionText.setBackgroundResource(R.drawable.ge);
                                viewHolder.itemView.setTag(tz);
                                viewHolder.itemView.setId(R.id.a3q);
                            } else {
                                viewHolder.actionText.setText(R.string.ei);
                                viewHolder.actionText.setBackgroundResource(R.drawable.gl);
                                viewHolder.itemView.setTag(tz);
                                viewHolder.itemView.setId(R.id.a3o);
                            }
                            viewHolder.itemView.setOnClickListener(TemplateBaseFragment.this);
                        } else if (progress.intValue() == -1) {
                            viewHolder.actionText.setText(R.string.m5);
                            viewHolder.actionText.setTextColor(TemplateBaseFragment.this.getResources().getColor(R.color.t5));
                            viewHolder.actionText.setBackgroundResource(R.drawable.gt);
                            viewHolder.itemView.setId(R.id.a3o);
                            viewHolder.itemView.setTag(tz);
                            viewHolder.itemView.setOnClickListener(TemplateBaseFragment.this);
                        } else {
                            viewHolder.actionText.setText(progress + "%");
                            viewHolder.actionText.setTextColor(TemplateBaseFragment.this.getResources().getColor(R.color.t5));
                            viewHolder.actionText.setBackgroundResource(R.drawable.ge);
                            viewHolder.itemView.setTag(tz);
                            // While a download is running, taps on the cell do nothing.
                            viewHolder.itemView.setOnClickListener(null);
                        }
                        return;
                    }
                }
            }
            onBindViewHolder(b0Var, i);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder b0Var, final int i) {
            // The cast assumes the item layout's parameters are MarginLayoutParams.
            ViewGroup.MarginLayoutParams marginLayoutParams2 = (ViewGroup.MarginLayoutParams) b0Var.itemView.getLayoutParams();
            // Both side margins get a quarter of itemMargin.
            marginLayoutParams2.rightMargin = marginLayoutParams2.leftMargin = this.itemMargin / 4;
            
            float requiredTopMargin;
            // Positions 0 and 1 form the first row of the two columns, so they get the larger 18
            // dp top gap. All other positions get 3 dp.
            if (i == 0 || i == 1) {
                requiredTopMargin = 18.0f;
            } else {
                requiredTopMargin = 3.0f;
            }
            marginLayoutParams2.topMargin = DensityUtils.dp2px(TemplateBaseFragment.this.context, requiredTopMargin);
            if ((b0Var instanceof StoreViewHolder)) {
                StoreViewHolder viewHolder = (StoreViewHolder) b0Var;
                final ResourcePack tz = (ResourcePack) TemplateBaseFragment.this.storeItems.get(i);
                ViewUtils.setVisible(viewHolder.badgeView, tz.recommend);
                viewHolder.actionText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                viewHolder.actionText.setTextColor(-14671840);

                Integer progress = DownloadManager.getInstance().getProgress(tz.resolvedPackageId);
                // An active or failed download takes precedence over the lock and downloaded
                // states.
                if (progress != null) {
                    if (progress == -1) {
                        viewHolder.actionText.setText(R.string.m5);
                        viewHolder.actionText.setTextColor(TemplateBaseFragment.this.getResources().getColor(R.color.t5));
                        viewHolder.actionText.setBackgroundResource(R.drawable.gt);
                        viewHolder.itemView.setId(R.id.a3o);
                        viewHolder.itemView.setOnClickListener(TemplateBaseFragment.this);
                    } else {
                        viewHolder.actionText.setText(progress + "%");
                        viewHolder.actionText.setTextColor(TemplateBaseFragment.this.getResources().getColor(R.color.t5));
                        viewHolder.actionText.setBackgroundResource(R.drawable.ge);
                        viewHolder.itemView.setOnClickListener(null);
                    }
                } else {
                    // The return value is discarded. The downloaded state is checked again further
                    // down.
                    StoreUtils.isDownloaded(tz);

                    // Only locked items for users who are not pro reach these branches. activeType
                    // 2 routes to the pro page, 1 to the unlock screen with an extra icon, and
                    // anything else to a plain download.
                    if (AdStatus.isLocked(TemplateBaseFragment.this.getContext(), tz.resolvedPackageId) && !AdStatus.isPro(TemplateBaseFragment.this.getContext())) {
                        if (tz.activeType == 2) {
                            viewHolder.actionText.setBackgroundResource(R.drawable.gy);
                            viewHolder.actionText.setText(R.string.ei);
                            viewHolder.itemView.setId(R.id.a3n);
                        } else if (tz.activeType == 1) {
                            viewHolder.actionText.setText(R.string.ei);
                            viewHolder.itemView.setId(R.id.a3p);
                            viewHolder.actionText.setBackgroundResource(R.drawable.gy);
                            viewHolder.actionText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ph, 0, 0, 0);
                            viewHolder.actionText.setCompoundDrawablePadding(TemplateBaseFragment.this.context.getResources().getDimensionPixelSize(R.dimen.p7));
                        } else {
                            viewHolder.actionText.setText(R.string.ei);
                            viewHolder.actionText.setBackgroundResource(R.drawable.gy);
                            viewHolder.itemView.setId(R.id.a3o);
                        }
                    } else if (StoreUtils.isDownloaded(tz)) {
                        viewHolder.actionText.setText(R.string.pb);
                        viewHolder.actionText.setTextColor(TemplateBaseFragment.this.getResources().getColor(R.color.t5));
                        viewHolder.actionText.setBackgroundResource(R.drawable.ge);
                        viewHolder.itemView.setId(R.id.a3q);
                    } else {
                        viewHolder.actionText.setText(R.string.ei);
                        viewHolder.actionText.setBackgroundResource(R.drawable.gy);
                        viewHolder.itemView.setId(R.id.a3o);
                    }

                    viewHolder.itemView.setOnClickListener(TemplateBaseFragment.this);
                }

                // Set on every path, because each onClick branch reads the descriptor from the
                // tag.
                viewHolder.itemView.setTag(tz);
                Size size = tz.size;
                // Keeps the item's aspect ratio. For example, width 504 with a 600×800 size gives
                // 504 × 800 / 600 = 672. A zero size.width makes the float division non-finite.
                int i2 = Math.round((float) this.itemWidth * size.height / size.width);
                viewHolder.thumbnail.getLayoutParams().width = this.itemWidth;
                viewHolder.thumbnail.getLayoutParams().height = i2;

                // prefer the downloaded local icon, fall back to the remote one
                String thumbnailPath = iconPathPrefix + tz.resolvedPackageId + "/.icon" + (tz.noSuffix ? "" : ".png");

                // Falls back to the remote iconUrl when no downloaded icon exists at the local
                // path.
                if (!FileUtils.exists(thumbnailPath)) {
                    thumbnailPath = tz.iconUrl;
                }

                // The target receives both the progress view and the status icon alongside the
                // thumbnail, while the placeholder cg shows until loading finishes.
                ImageLoader.with(TemplateBaseFragment.this)
                        .load(thumbnailPath)
                        .placeholder(R.drawable.cg)
                        .into(new DrawableTarget(viewHolder.thumbnail, viewHolder.progressView, viewHolder.statusIcon));

                // Visibility is set on both branches because holders are recycled. Only the last
                // position shows the footer.
                if (i == this.getItemCount() - 1) {
                    ViewUtils.setVisible(viewHolder.footerView, true);
                } else {
                    ViewUtils.setVisible(viewHolder.footerView, false);
                }
            }
        }
    }
}
