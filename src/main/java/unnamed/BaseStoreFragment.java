/*
 * Shows a list of store packages in a RecyclerView and runs the download, unlock, use and
 * subscribe actions started from its rows. The list comes from the subclass's loadItems(),
 * filtered by setItems(), and is drawn by the inner ItemAdapter, which puts getHeaderCount() rows
 * before the items and treats positions 0 and 1 as special rows. Every click is dispatched in
 * onClick by view id and tag. An action that needs storage permission stores its code in
 * pendingAction and its item in selectedItem, and onRequestPermissionsResult replays it after a
 * grant. The listeners registered in onViewCreated are removed in onDestroyView; store reloads
 * arrive in onStatusChanged, and download callbacks arrive in updateProgress, which refreshes
 * matching rows with a "progress" payload.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenneno.collagemaker.MyApp;
import com.fenneno.collagemaker.fragment.commonfragment.AllowStorageAccessFragment;
import com.fenneno.collagemaker.fragment.commonfragment.ProCelebrateFragment;
import com.fenneno.collagemaker.fragment.commonfragment.SubscribeProFragment;
import com.fenneno.collagemaker.store.StoreActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import photoeditor.photocollage.fotogrid.photogrid.R;

/**
 * Subclasses supply the item list, the row layouts, the header counts and sizes, price binding,
 * item use and the banner detail fragment; this class owns the lifecycle, permissions and click
 * routing.
 */
public abstract class BaseStoreFragment extends androidx.fragment.app.Fragment
        implements View.OnClickListener, SharedPreferences.OnSharedPreferenceChangeListener,
        FilterCallback, CloudStoreManager.Listener {
    /**
     * Null until onViewCreated builds it and null again after onDestroyView, so the refresh paths
     * check it before notifying.
     */
    public ItemAdapter adapter;
    /**
     * Replaced in onCreate by loadItems(), which may return null; a null list makes onResume
     * remove the fragment and makes onViewCreated and onClick return early.
     */
    public List<PackageDescriptor> items = new ArrayList<>();
    public RecyclerView recyclerView;
    public View emptyView;
    public AppCompatImageView refreshButton;
    public AppCompatImageView progressView;
    /**
     * The item of the last download, unlock or a3n click, read again when a permission grant
     * replays pendingAction.
     */
    public PackageDescriptor selectedItem;
    /**
     * Set by onClick before a permission request: 1 replays a download, 2 the unlock fragment, 3
     * the a3n path, 4 onFontsGranted().
     */
    public int pendingAction;
    /**
     * Whether the rationale should have been shown just before the last request; the denial path
     * only offers the settings route when this was false.
     */
    public boolean storageRationaleShown;
    /**
     * Reset at the start of requestStoragePermission and set by getStorageFragment, so the storage
     * dialog is shown at most once per request flow.
     */
    public boolean storageDialogPending;
    public TextView titleView;
    /**
     * Read from the STORE_SHOW_TOPBAR argument; when true, the adapter also adds 56dp to the first
     * row's top margin so the row clears the bar.
     */
    public boolean showTopBar = true;

    /** The list starts with what the store has loaded so far; onStatusChanged refreshes it. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        items = loadItems();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.dk, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A null list means the subclass had nothing to load, so the fragment takes itself out;
        // commitAllowingStateLoss avoids an exception if state is already saved.
        if (items == null) {
            if (getActivity() != null) {
                androidx.fragment.app.FragmentManager fm = getActivity().getSupportFragmentManager();
                androidx.fragment.app.FragmentTransaction ft = fm.beginTransaction();
                ft.remove(this);
                ft.commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        // Registered before the early return, so the unregister in onDestroyView always has a matching
        // register.
        EventBus.getDefault().register(this);
        // With no list, no views are wired and the adapter stays null, so the later refresh
        // methods skip their work.
        if (items == null) {
            return;
        }
        if (getArguments() != null) {
            // Defaults to true when the argument is absent.
            showTopBar = getArguments().getBoolean("STORE_SHOW_TOPBAR", true);
        }
        // Logged here unless STORE_FROM is true; setUserVisibleHint logs again each time the page becomes visible.
        if (getArguments() == null || !getArguments().getBoolean("STORE_FROM", false)) {
            AnalyticsHelper.logEvent(getContext(), EventCode.STORE_SOURCE, getSourceName());
        }
        View topBarContainer = rootView.findViewById(R.id.a6l);
        topBarContainer.setAlpha(0.9f);
        ViewUtils.setVisible(topBarContainer, showTopBar);
        titleView = (TextView) topBarContainer.findViewById(R.id.gz);
        // R.id.ej is the id onClick uses to remove this fragment.
        topBarContainer.findViewById(R.id.ej).setOnClickListener(this);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.z7);
        RecyclerView recyclerView1 = recyclerView;
        recyclerView1.setLayoutManager(new LinearLayoutManager(recyclerView1.getContext()));
        // Built only after showTopBar is read, because the adapter constructor uses it to compute
        // firstItemTopMargin.
        adapter = new ItemAdapter();
        recyclerView.setAdapter(adapter);
        View scrollTopButton = rootView.findViewById(R.id.h0);
        scrollTopButton.setOnClickListener(this);
        // The scroll-to-top button is toggled on every scroll from whether the layout manager's
        // findFirstVisibleItemPosition() is above 0.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                ViewUtils.setVisible(scrollTopButton,
                        ((LinearLayoutManager) BaseStoreFragment.this.recyclerView.getLayoutManager()).findFirstVisibleItemPosition() > 0);
            }
        });
        emptyView = rootView.findViewById(R.id.a3u);
        refreshButton = (AppCompatImageView) rootView.findViewById(R.id.a3z);
        progressView = (AppCompatImageView) rootView.findViewById(R.id.a3w);
        refreshButton.setOnClickListener(this);

        // With an empty list, the spinner runs and the empty view is hidden until onStatusChanged
        // reports a result; with items, the spinner is stopped and hidden instead.
        View target;
        if (items == null || items.isEmpty()) {
            target = emptyView;
            ViewUtils.setVisible(progressView, true);
            ViewUtils.startRotation(progressView);
        } else {
            target = progressView;
            if (progressView != null) {
                progressView.clearAnimation();
            }
        }
        ViewUtils.setVisible(target, false);
        // Each of these three registrations is removed again in onDestroyView.
        AdStatus.registerListener(this);
        DownloadManager.getInstance().addListener(this);
        CloudStoreManager.getInstance().addListener(this);
        // Outside StoreActivity, the root view is moved down by the notch height so the top bar is
        // not covered.
        if (!(getActivity() instanceof StoreActivity)) {
            ViewUtils.setTopMargin(getView(), PhotoPrefs.getNotchHeight(getActivity()));
        }
    }

    /**
     * Each time the page turns visible, both analytics events are logged and the spinner is shown
     * again if there is still nothing to list.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            AnalyticsHelper.logEvent(MyApp.getAppContext(), EventCode.STORE_SOURCE, getSourceName());
            AnalyticsHelper.logFirebaseEvent(MyApp.getAppContext(), getSourceName());
            if (items == null || items.isEmpty()) {
                ViewUtils.setVisible(progressView, true);
                ViewUtils.startRotation(progressView);
                ViewUtils.setVisible(emptyView, false);
            } else {
                if (progressView != null) {
                    progressView.clearAnimation();
                }
                ViewUtils.setVisible(progressView, false);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks are dropped when ActionGate refuses this key, when isAdded() is false, or when the
        // host is gone or finishing.
        if (!ActionGate.allow("sclick:button-click") || !isAdded() || getActivity() == null || getActivity().isFinishing() || items == null) {
            return;
        }

        switch (view.getId()) {
            case R.id.ej:
                // Removes the fragment registered under this concrete class.
                FragmentFactory.removeFragment((androidx.appcompat.app.AppCompatActivity) getActivity(), getClass());
                break;
            case R.id.h0:
                recyclerView.smoothScrollToPosition(0);
                break;
            // Every row root gets this id in onBindViewHolder(), so the tag decides the action. A
            // PackageDescriptor opens the banner detail fragment, "vip.yearly" opens the subscribe
            // screen, and "ImportFonts" goes through the storage check.
            case R.id.a3m:
                if (view.getTag() instanceof PackageDescriptor) {
                    Logger2.log(getTag(), "ClickBanner");
                    // Each banner click asks the subclass for a detail fragment, configures it
                    // with the clicked item and the caller's simple class name, and adds it to the
                    // back stack.
                    StoreItemFragment fragment = getBannerFragment();
                    fragment.withStoreBean((PackageDescriptor) view.getTag(), false, false, getClass().getSimpleName());
                    androidx.fragment.app.FragmentManager fm = getActivity().getSupportFragmentManager();
                    androidx.fragment.app.FragmentTransaction ft = fm.beginTransaction();
                    ft.setCustomAnimations(R.anim.p,
                            R.anim.q,
                            R.anim.p,
                            R.anim.q);
                    // Added over R.id.ne with the class name as tag; addToBackStack lets back
                    // navigation pop it.
                    ft.add(R.id.ne, fragment, fragment.getClass().getName());
                    ft.addToBackStack(null);
                    ft.commitAllowingStateLoss();
                } else if (view.getTag() instanceof String) {
                    if ("vip.yearly".equals(view.getTag())) {
                        AnalyticsHelper.logFirebaseEvent(getContext(), "商店里点击Pro Banner");
                        Bundle args = new Bundle();
                        args.putString("PRO_FROM", "Store");
                        // Opens SubscribeProFragment in R.id.nd, with PRO_FROM set to "Store".
                        FragmentFactory.addFragment((androidx.appcompat.app.AppCompatActivity) getActivity(), SubscribeProFragment.class, args, R.id.nd, true, true);
                    } else if ("ImportFonts".equals(view.getTag())) {
                        // With permission already held, the import runs at once, and the break
                        // skips the permission request below.
                        if (PermissionUtils.hasStoragePermission(getContext())) {
                            onFontsGranted();
                            break;
                        } else {
                            // Kept so that onRequestPermissionsResult calls onFontsGranted() after
                            // a grant.
                            pendingAction = 4;
                        }

                        requestStoragePermission();
                    }
                }
                break;
            // This id is set on the buttons of activeType 2 rows, which carry a PackageDescriptor
            // tag, and on the banner button, whose String tag matches neither check here.
            case R.id.a3n:
                if (view.getTag() instanceof PackageDescriptor) {
                    selectedItem = (PackageDescriptor) view.getTag();
                    if (PermissionUtils.hasStoragePermission(getContext())) {
                        // no purchase action is started for the selected item here
                        CloudStoreManager.getInstance();
                        getActivity();
                        String packageId = selectedItem.packageId;
                        break;
                    } else {
                        // Replayed as the a3n path in onRequestPermissionsResult.
                        pendingAction = 3;
                    }

                    requestStoragePermission();
                }
                break;
            // a3o is the id of the download button, for items not yet downloaded and for failed
            // downloads.
            case R.id.a3o:
                Logger2.log(getTag(), "ClickDownload");
                // Without a network, only a toast is shown; selectedItem and pendingAction stay as
                // they were.
                if (!NetworkUtils.isConnected(MyApp.getAppContext())) {
                    AppUtils.showToast(MyApp.getAppContext().getString(R.string.jj), 0);
                    break;
                }
                selectedItem = (PackageDescriptor) view.getTag();
                if (PermissionUtils.hasStoragePermission(getActivity())) {
                    // The same startDownload(item, true) call is replayed for pendingAction 1
                    // after a grant.
                    DownloadManager.getInstance().startDownload(selectedItem, true);
                    break;
                }
                pendingAction = 1;

                requestStoragePermission();
                break;
            // a3p is the id set on locked items with activeType 1, bound with an icon in
            // onBindViewHolder.
            case R.id.a3p:
                selectedItem = (PackageDescriptor) view.getTag();
                if (PermissionUtils.hasStoragePermission(getContext())) {
                    FragmentFactory.showUnlockFragment((androidx.appcompat.app.AppCompatActivity) getActivity(), selectedItem);
                    break;
                } else {
                    pendingAction = 2;

                    requestStoragePermission();
                }
                break;
            // a3q is the id set on downloaded items; the subclass decides what using one means.
            case R.id.a3q:
                Logger2.log(getTag(), "ClickUse");
                useItem((PackageDescriptor) view.getTag());
                break;
            // The refresh button in the empty view; the reload result comes back through
            // onStatusChanged, which hides the spinner on success.
            case R.id.a3z:
                ViewUtils.setVisible(emptyView, false);
                ViewUtils.setVisible(progressView, true);
                ViewUtils.startRotation(progressView);
                CloudStoreManager.getInstance().reload();
                break;
        }
    }

    /**
     * Called on each banner click; the returned fragment is configured and added by onClick.
     */
    public abstract StoreItemFragment getBannerFragment();

    /**
     * Receives the row's item when its action button is in the downloaded state.
     */
    public abstract void useItem(PackageDescriptor item);

    /**
     * Events with any type other than 2 are ignored.
     */
    @Subscribe
    public void onEvent(RefreshEvent2 event) {
        boolean shouldRefresh = event.type == 2;
        if (shouldRefresh) {
            refreshAdapter();
        }
    }

    /**
     * hasPro is re-read before notifyDataSetChanged() because getItemViewType() and onBindViewHolder() both depend on it.
     */
    public void refreshAdapter() {
        if (adapter != null) {
            adapter.hasPro = AdStatus.isPro(MyApp.getAppContext());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSharedPreferenceChanged(final SharedPreferences preferences, String key) {
        Logger2.log("BaseStoreFragment", "onSharedPreferenceChanged key = " + key);
        if (items == null || adapter == null || key == null ||
                !key.equals("SubscribePro"))
            return;
        adapter.hasPro = AdStatus.isPro(MyApp.getAppContext());
        adapter.notifyDataSetChanged();
        // The celebrate flag is cleared before the fragment is shown, so a later change to the
        // same key does not show it again; it is skipped while SubscribeProFragment is showing.
        if (AdStatus.isPro(getContext()) &&
                PhotoPrefs.isProCelebrateEnabled(getContext()) &&
                !AppHelper.isFragmentShowing((androidx.appcompat.app.AppCompatActivity) getActivity(), SubscribeProFragment.class)
        ) {
            PhotoPrefs.setProCelebrateEnabled(getContext(), false);
            FragmentFactory.addFragment((androidx.appcompat.app.AppCompatActivity) getActivity(), ProCelebrateFragment.class, null, R.id.nd, true, true);
        }
    }

    /**
     * Receives 0 or 1, the view types returned by getItemViewType().
     */
    public abstract int getItemLayoutRes(int viewType);

    /**
     * Logged as the store source and used as a Firebase event name.
     */
    public abstract String getSourceName();

    /**
     * Number of adapter rows before the items; item i sits at position headerCount + i, and
     * onBindViewHolder binds positions 0 and 1 as header rows.
     */
    public abstract int getHeaderCount();

    /**
     * Added to firstItemTopMargin in the adapter constructor.
     */
    public abstract int getHeaderHeight();

    /**
     * Top margin of ordinary rows.
     */
    public abstract int getItemTopMargin();

    /**
     * Receives the item's count after the price view has been hidden for the bind; the subclass
     * decides whether to show it.
     */
    public abstract void bindPrice(TextView priceView, int price);

    /**
     * Matches by resolvedPackageId and notifies every matching row with the "progress" payload,
     * which onBindViewHolder(holder, position, payloads) checks to take its short path. The adapter position is offset by the header rows:
     * with headerCount 2, item 0 is position 2.
     */
    public final void updateProgress(String id) {
        if (adapter == null || items == null) {
            return;
        }
        int size = items.size();
        // The loop does not stop at the first match, so every row sharing the id is refreshed.
        for (int i = 0; i < size; i++) {
            if (TextUtils.equals(id, items.get(i).resolvedPackageId)) {
                adapter.notifyItemChanged(adapter.headerCount + i, "progress");
            }
        }
    }

    /**
     * Called in onCreate and after each successful store status change; a null result on create
     * makes the fragment remove itself in onResume.
     */
    public abstract List<PackageDescriptor> loadItems();

    /**
     * Refills the existing list in place and drops items with activeType -1; for example,
     * activeTypes [1, -1, 2] leave two items.
     */
    public void setItems(List<PackageDescriptor> items) {
        this.items.clear();
        for (PackageDescriptor item : items) {
            if (item.activeType != -1) {
                this.items.add(item);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getActivity() != null) {
            // Clears Glide's memory cache when the fragment is destroyed, freeing the thumbnails
            // it loaded.
            com.bumptech.glide.Glide.get(getActivity())
                    .clearMemory();
        }
    }

    /**
     * CloudStoreManager callback: success reloads and filters the list and redraws all rows, while
     * failure only shows the empty view with its refresh button if there is nothing to list.
     */
    @Override
    public void onStatusChanged(int what, boolean success) {
        if (success) {
            setItems(loadItems());
            if (progressView != null) {
                progressView.clearAnimation();
            }
            ViewUtils.setVisible(progressView, false);
            ViewUtils.setVisible(emptyView, false);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else {
            if (items == null || items.isEmpty()) {
                ViewUtils.setVisible(emptyView, true);
            }
        }
    }

    /**
     * The url is matched against resolvedPackageId in updateProgress, so a failed download redraws
     * the rows of its item in the failed state.
     */
    @Override
    public void onDownloadFailed(String url, DownloadInfo info) {
        updateProgress(url);
    }

    @Override
    public void onDownloadProgress(String url, int progress) {
        updateProgress(url);
    }

    @Override
    public void onDownloadStart(String url) {
        updateProgress(url);
    }

    @Override
    public void onDownloadSuccess(String path) {
        // The path is matched against resolvedPackageId in the same way as the url in the other
        // callbacks.
        updateProgress(path);
    }

    /**
     * Undoes the registrations made in onViewCreated. Nulling the adapter makes later refreshAdapter and
     * updateProgress calls skip their work.
     */
    @Override
    public void onDestroyView() {
        // Nulling the adapter first makes callbacks that still arrive during teardown skip their
        // notify calls.
        adapter = null;
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        AdStatus.unregisterListener(this);
        DownloadManager.getInstance().removeListener(this);
        // Removed straight from the manager's listeners list, the same list addListener added to
        // in onViewCreated.
        CloudStoreManager.getInstance().listeners.remove(this);
    }

    /**
     * Records the rationale state before the request; after an earlier denial, the explanation
     * dialog is shown first and the system request runs only when the user allows.
     */
    public void requestStoragePermission() {
        if (getActivity() == null) {
            return;
        }
        // Cleared here so getStorageFragment can show the dialog once for this request.
        storageDialogPending = false;
        storageRationaleShown = PermissionUtils.shouldShowRationale(getActivity(), PermissionConstants.STORAGE);
        if (PhotoPrefs.hasDeniedStorageAccess(getActivity())) {
            AllowStorageAccessFragment frg = getStorageFragment();
            if (frg != null) {
                frg.dismissListener = new AllowStorageAccessFragment.Callback() {
                    @Override
                    public void onAllow() {
                        PermissionUtils.requestPermission(BaseStoreFragment.this);
                    }

                    @Override
                    public void onDismiss() {

                    }
                };
            }
        } else {
            PermissionUtils.requestPermission(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for other request codes are ignored.
        if (requestCode != 2) {
            return;
        }
        boolean success = PermissionUtils.isGranted(grantResults);
        if (success) {
            // After a grant, the store is refreshed in the background and the rows are redrawn
            // before the pending action is replayed.
            CloudStoreManager.getInstance().refreshInBackground();
            refreshAdapter();
            if (pendingAction == 1) {
                DownloadManager.getInstance().startDownload(selectedItem, true);
            } else if (pendingAction == 2) {
                FragmentFactory.showUnlockFragment((androidx.appcompat.app.AppCompatActivity) getActivity(), selectedItem);
            } else if (pendingAction == 3) {
                // no purchase action is started for the selected item here
                CloudStoreManager.getInstance();
                getActivity();
                String packageId = selectedItem.packageId;
            } else if (pendingAction == 4) {
                onFontsGranted();
            }
            AnalyticsHelper.logEvent(getActivity(), EventCode.STORAGE_PERMISSION, "true");
        } else {
            AnalyticsHelper.logEvent(getActivity(), EventCode.STORAGE_PERMISSION, "false");
            // The settings route is offered only when storage was denied before, and the rationale
            // is no longer shown either before or after this request.
            if (PhotoPrefs.hasDeniedStorageAccess(getActivity()) &&
                    !PermissionUtils.shouldShowRationale(getActivity(), PermissionConstants.STORAGE) &&
                    !storageRationaleShown) {
                // On the settings route, allowing in the dialog calls requestStorageAccess instead
                // of asking for the permission again.
                AllowStorageAccessFragment frg = getStorageFragment();
                if (frg != null) {
                    frg.dismissListener = new AllowStorageAccessFragment.Callback() {
                        @Override
                        public void onAllow() {
                            FragmentFactory.requestStorageAccess((androidx.appcompat.app.AppCompatActivity) BaseStoreFragment.this.getActivity());
                        }

                        @Override
                        public void onDismiss() {

                        }
                    };
                } else {
                    // A null fragment means the dialog was already shown in this request flow, so
                    // storage access is requested directly.
                    FragmentFactory.requestStorageAccess((androidx.appcompat.app.AppCompatActivity) getActivity());
                }
            }
            // Marks the denial, so the next requestStoragePermission shows the explanation dialog
            // first.
            PhotoPrefs.setHasDeniedStorageAccess(getActivity(), true);
        }
    }

    /**
     * Empty hook for subclasses, called for the ImportFonts row once storage permission is held or
     * granted.
     */
    public void onFontsGranted() {
    }

    /**
     * Returns null when the dialog has already been shown since the last requestStoragePermission;
     * callers then skip setting the dismiss listener.
     */
    public AllowStorageAccessFragment getStorageFragment() {
        if (storageDialogPending) {
            return null;
        }
        storageDialogPending = true;
        return FragmentFactory.showStorageAccessDialog((androidx.appcompat.app.AppCompatActivity) getActivity());
    }

    /**
     * One holder type serves the banner, header and item rows; divider1 and divider2 go to the
     * image target, and divider3 is only shown on the banner.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public final TextView titleView;
        public final TextView priceView;
        public final TextView actionButton;
        public final View colorBar;
        public final ImageView thumbnailView;
        public final View divider1;
        public final View divider2;
        public final View divider3;

        public ItemViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.a43);
            priceView = (TextView) itemView.findViewById(R.id.a3i);
            colorBar = itemView.findViewById(R.id.a3h);
            actionButton = (TextView) itemView.findViewById(R.id.ep);
            thumbnailView = (ImageView) itemView.findViewById(R.id.a3g);
            divider1 = itemView.findViewById(R.id.p0);
            divider2 = itemView.findViewById(R.id.p1);
            divider3 = itemView.findViewById(R.id.s_);
        }
    }

    @SuppressLint("DefaultLocale")
    public class ItemAdapter extends RecyclerView.Adapter {
        public final int headerCount;
        public final boolean isStoreActivityStyle;
        public final boolean useAltLabel;
        public final int horizontalMargin;
        public final int itemTopMargin;
        public final int firstItemTopMargin;
        public final int thumbWidth;
        public final int iconPadding;
        /**
         * The only mutable field; refreshAdapter and onSharedPreferenceChanged re-read it before
         * notifying.
         */
        public boolean hasPro;
        public final boolean isFontsStyle;

        /**
         * Sizes are computed once here; for example, a 1080px screen with a 40px margin gives
         * thumbWidth 1000.
         */
        public ItemAdapter() {
            useAltLabel = PhotoPrefs.isFreeTryProEnabled(MyApp.getAppContext());
            headerCount = BaseStoreFragment.this.getHeaderCount();
            int screenWidth = DisplayUtil.getDisplayMetrics().widthPixels;
            horizontalMargin = MyApp.getAppContext().getResources().getDimensionPixelSize(R.dimen.a1k);
            itemTopMargin = BaseStoreFragment.this.getItemTopMargin();
            // The first visible row is pushed below the header height plus a 56dp top bar when the
            // bar is shown.
            firstItemTopMargin = BaseStoreFragment.this.getHeaderHeight() + (showTopBar ? DensityUtils.dpToPx(MyApp.getAppContext(), 56.0f) : 0);
            thumbWidth = screenWidth - (horizontalMargin << 1);
            iconPadding = DensityUtils.dpToPx(MyApp.getAppContext(), 5.0f);
            hasPro = AdStatus.isPro(MyApp.getAppContext());
            // Both flags check getActivity() at construction time, which happens in onViewCreated.
            isStoreActivityStyle = BaseStoreFragment.this instanceof ToolFragmentF && BaseStoreFragment.this.getActivity() instanceof StoreActivity;
            isFontsStyle = BaseStoreFragment.this instanceof FontFragment && !(BaseStoreFragment.this.getActivity() instanceof StoreActivity);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // One layout per view type, chosen by the subclass from getItemViewType().
            return new ItemViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(BaseStoreFragment.this.getItemLayoutRes(viewType), parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            ItemViewHolder holder = (ItemViewHolder) viewHolder;
            // Returns without binding when the host is gone or the list is empty, so the holder
            // keeps whatever it showed before.
            if (BaseStoreFragment.this.getActivity() == null || BaseStoreFragment.this.getActivity().isFinishing() || items.isEmpty()) {
                return;
            }
            // Holders are recycled among banner, header and item rows, so margins, visibility, id
            // and text color are reset before each bind.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
            params.rightMargin = params.leftMargin = horizontalMargin;
            params.topMargin = itemTopMargin;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.itemView.setVisibility(View.VISIBLE);
            // Every row root gets a3m, and onClick then chooses the action from the row's tag.
            holder.itemView.setId(R.id.a3m);
            holder.actionButton.setCompoundDrawablePadding(0);
            holder.actionButton.setTextColor(-14671840);
            ViewUtils.setVisible(holder.priceView, false);
            ViewUtils.setVisible(holder.divider3, false);

            // The fonts style hides the title and shows the button first; the branches below may
            // set them again.
            if (isFontsStyle) {
                ViewUtils.setVisible(holder.titleView, false);
                ViewUtils.setVisible(holder.actionButton, true);
            }
            if (position == 0) {
                if (!hasPro) {
                    ViewUtils.setVisible(holder.titleView, true);
                    ViewUtils.setVisible(holder.actionButton, true);
                    params.topMargin = firstItemTopMargin;
                    ViewUtils.setVisible(holder.divider3, true);
                    holder.titleView.setText(ViewUtils.formatText(BaseStoreFragment.this.getString(R.string.l0), BaseStoreFragment.this.getContext()));
                    // The banner image has a fixed 216:668 aspect; a thumbWidth of 1000 gives
                    // round(323.35) = 323.
                    int imageHeight = Math.round((float) thumbWidth * 216 / 668);
                    holder.thumbnailView.getLayoutParams().width = thumbWidth;
                    holder.thumbnailView.getLayoutParams().height = imageHeight;
                    // useAltLabel picks the button label for the free-try setting.
                    holder.actionButton.setText(BaseStoreFragment.this.getString(useAltLabel ? R.string.kk : R.string.l4));
                    holder.actionButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    holder.actionButton.setBackgroundResource(R.drawable.cf);
                    holder.actionButton.setId(R.id.a3n);
                    holder.actionButton.setTag("vip.yearly");
                    holder.actionButton.setOnClickListener(BaseStoreFragment.this);
                    holder.itemView.setTag("vip.yearly");
                    holder.itemView.setOnClickListener(BaseStoreFragment.this);
                    ImageLoader.with(BaseStoreFragment.this).load(R.drawable.c6)
                            .override(thumbWidth, imageHeight).into(holder.thumbnailView);
                    holder.divider1.setVisibility(View.GONE);
                    holder.divider2.setVisibility(View.GONE);
                } else {
                    // For pro users the banner row is collapsed to zero height and GONE rather
                    // than removed. This keeps it counted in getItemCount(), so item positions keep their
                    // headerCount offset.
                    params.topMargin = 0;
                    params.height = 0;
                    holder.itemView.setVisibility(View.GONE);
                }
            } else if (position != 1) {
                if (hasPro) {
                    // With pro, the banner collapses, so position 2 gets the first-row margin; in
                    // the fonts style, the header at position 1 takes that margin instead.
                    params.topMargin = !isFontsStyle && position == 2 ? firstItemTopMargin : itemTopMargin;
                } else {
                    params.topMargin = itemTopMargin;
                }
                // With headerCount 2, position 5 maps to item 3.
                int itemIndex = position - headerCount;
                PackageDescriptor item = items.get(itemIndex);
                String textColor = item.salePage.titleColor;
                // A non-empty titleColor must be a string Color.parseColor accepts, or it throws
                // an IllegalArgumentException.
                holder.titleView.setTextColor(!TextUtils.isEmpty(textColor) ? Color.parseColor(textColor) : -14671840);
                LocalizedText localizedInfo = StoreUtils.getLocalizedInfo(item);
                BaseStoreFragment.this.bindPrice(holder.priceView, item.count);

                // The color bar is only shown for a ColoredItem with a non-empty colorHex.
                if (!(item instanceof ColoredItem) || TextUtils.isEmpty(((ColoredItem) item).colorHex)) {
                    ViewUtils.setVisible(holder.colorBar, false);
                } else {
                    holder.colorBar.setBackgroundColor(Color.parseColor(((ColoredItem) item).colorHex));
                    ViewUtils.setVisible(holder.colorBar, true);
                }
                holder.actionButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                if (localizedInfo != null) {
                    holder.titleView.setText(ViewUtils.formatText(localizedInfo.title, BaseStoreFragment.this.getContext()));
                }

                // A null progress means no download is tracked for the item; -1 binds the failed
                // state as a download button, and any other value shows a percentage, such as 42
                // shown as "42%".
                Integer progress = DownloadManager.getInstance().getProgress(item.resolvedPackageId);
                if (progress != null) {
                    if (progress == -1) {
                        holder.actionButton.setText(R.string.m5);
                        holder.actionButton.setTextColor(BaseStoreFragment.this.getResources().getColor(R.color.t5));
                        holder.actionButton.setBackgroundResource(R.drawable.gt);
                        holder.actionButton.setId(R.id.a3o);
                        holder.actionButton.setOnClickListener(BaseStoreFragment.this);
                    } else {
                        holder.actionButton.setText(String.format("%d%%", progress));
                        holder.actionButton.setBackgroundResource(R.drawable.ge);
                        holder.actionButton.setOnClickListener(null);
                    }
                } else {
                    // locked packages show their unlock action, others download or use
                    if (AdStatus.isPro(MyApp.getAppContext()) || !AdStatus.isLocked(MyApp.getAppContext(), item.resolvedPackageId)) {
                        if (StoreUtils.isDownloaded(item)) {
                            holder.actionButton.setText(R.string.pb);
                            holder.actionButton.setTextColor(BaseStoreFragment.this.getResources().getColor(R.color.t5));
                            holder.actionButton.setBackgroundResource(R.drawable.ge);
                            holder.actionButton.setId(R.id.a3q);
                        } else {
                            holder.actionButton.setText(R.string.ee);
                            holder.actionButton.setBackgroundResource(R.drawable.gl);
                            holder.actionButton.setId(R.id.a3o);
                        }
                    } else if (item.activeType == 1) {
                        holder.actionButton.setText(R.string.ee);
                        holder.actionButton.setId(R.id.a3p);
                        holder.actionButton.setBackgroundResource(R.drawable.gl);
                        holder.actionButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ph,
                                0, 0,
                                0);
                        holder.actionButton.setCompoundDrawablePadding(iconPadding);
                    } else if (item.activeType == 2) {
                        if (localizedInfo != null) {
                            holder.actionButton.setText(AdStatus.getPriceText(MyApp.getAppContext(), item.packageId, localizedInfo.buttonTitle));
                        }
                        holder.actionButton.setId(R.id.a3n);
                        holder.actionButton.setBackgroundResource(R.drawable.gl);
                    } else {
                        holder.actionButton.setText(R.string.ee);
                        holder.actionButton.setBackgroundResource(R.drawable.gl);
                        holder.actionButton.setId(R.id.a3o);
                    }
                }
                // The tag carries the item, so onClick can recover the PackageDescriptor from the
                // clicked button.
                holder.actionButton.setOnClickListener(BaseStoreFragment.this);
                holder.actionButton.setTag(item);
                String imageUrl = item.salePage.headImageUrl;
                Size imageSize = item.salePage.headImageSize;
                // The thumbnail height keeps the sale page image's aspect; for thumbWidth 1000 and
                // a 750x500 image, it is round(666.67) = 667.
                int imageHeight = Math.round((float) thumbWidth * imageSize.height / (float) imageSize.width);
                holder.thumbnailView.getLayoutParams().width = thumbWidth;
                holder.thumbnailView.getLayoutParams().height = imageHeight;
                holder.itemView.setTag(item);
                holder.itemView.setOnClickListener(BaseStoreFragment.this);
                // Only the last item gets a bottom margin, equal to its top margin; with 5 items
                // and headerCount 2, that is position 6.
                if (position == items.size() - 1 + headerCount) {
                    params.bottomMargin = params.topMargin;
                } else {
                    params.bottomMargin = 0;
                }
                // The image is sized to the computed box, and DrawableTarget also receives the two
                // dividers.
                ImageLoader.with(BaseStoreFragment.this).load(imageUrl).placeholder(new ColorDrawable(-1))
                        .override(thumbWidth, imageHeight)
                        .into(new DrawableTarget(holder.thumbnailView, holder.divider1, holder.divider2));
            } else if (isFontsStyle) {
                // The ImportFonts header row, 98:668 in aspect, so a thumbWidth of 1000 gives
                // height 147; its "ImportFonts" tag sends clicks through the storage check in
                // onClick.
                params.topMargin = hasPro ? firstItemTopMargin : itemTopMargin;
                int imageHeight = Math.round((float) thumbWidth * 98 / 668);
                holder.thumbnailView.getLayoutParams().width = thumbWidth;
                holder.thumbnailView.getLayoutParams().height = imageHeight;
                holder.thumbnailView.setImageResource(R.drawable.c5);
                holder.titleView.setText(ViewUtils.formatText(BaseStoreFragment.this.getString(R.string.du), BaseStoreFragment.this.getContext()));
                ViewUtils.setVisible(holder.titleView, true);
                ViewUtils.setVisible(holder.actionButton, false);
                holder.itemView.setTag("ImportFonts");
                holder.itemView.setOnClickListener(BaseStoreFragment.this);
            } else if (hasPro || !isStoreActivityStyle) {
                params.topMargin = 0;
                params.height = 0;
                holder.itemView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
            // Header rows and an empty list always get a full bind. A "progress" payload updates
            // only the action button, and any other payload falls back to onBindViewHolder(holder, position).
            ItemViewHolder holder = (ItemViewHolder) viewHolder;
            // Position < headerCount covers the header rows.
            if (position <= headerCount - 1 || items.isEmpty()) {
                onBindViewHolder(holder, position);
                return;
            }
            int itemIndex = position - headerCount;
            PackageDescriptor item = items.get(itemIndex);
            // Reset first, since both progress branches and the downloaded branch set the color
            // again.
            holder.actionButton.setTextColor(-14671840);
            // indexOf finds the marker even when several payloads were merged into one bind.
            if (payloads.indexOf("progress") >= 0) {
                holder.actionButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                Integer percent = DownloadManager.getInstance().getProgress(item.resolvedPackageId);
                if (percent != null) {
                    if (percent == -1) {
                        holder.actionButton.setText(R.string.m5);
                        holder.actionButton.setId(R.id.a3o);
                        holder.actionButton.setTextColor(BaseStoreFragment.this.getResources().getColor(R.color.t5));
                        holder.actionButton.setBackgroundResource(R.drawable.gt);
                        holder.actionButton.setTag(item);
                        holder.actionButton.setOnClickListener(BaseStoreFragment.this);
                    } else {
                        holder.actionButton.setText(String.format("%d%%", percent));
                        holder.actionButton.setTextColor(BaseStoreFragment.this.getResources().getColor(R.color.t5));
                        holder.actionButton.setBackgroundResource(R.drawable.ge);
                        holder.actionButton.setTag(item);
                        holder.actionButton.setOnClickListener(null);
                    }
                    return;
                } else {
                    // When no download is tracked, this path chooses only between use and
                    // download, without the lock and activeType checks of the full bind.
                    if (StoreUtils.isDownloaded(item)) {
                        holder.actionButton.setText(R.string.pb);
                        holder.actionButton.setTextColor(BaseStoreFragment.this.getResources().getColor(R.color.t5));
                        holder.actionButton.setBackgroundResource(R.drawable.ge);
                        holder.actionButton.setTag(item);
                        holder.actionButton.setId(R.id.a3q);
                    } else {
                        holder.actionButton.setText(R.string.ee);
                        holder.actionButton.setBackgroundResource(R.drawable.gl);
                        holder.actionButton.setTag(item);
                        holder.actionButton.setId(R.id.a3o);
                    }
                    holder.actionButton.setOnClickListener(BaseStoreFragment.this);
                    return;
                }
            }
            onBindViewHolder(holder, position);
        }

        @Override
        public int getItemViewType(int position) {
            // Type 0 is only used for position 0 when the user has no pro, so the banner layout is
            // inflated only in that case.
            return hasPro || position != 0 ? 1 : 0;
        }

        @Override
        public int getItemCount() {
            // An empty or null list yields 0 rows, so the header rows never appear without items;
            // for example, 3 items and headerCount 2 give 5 rows.
            return items == null || items.isEmpty() ? 0 : items.size() + headerCount;
        }
    }
}
