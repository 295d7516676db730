/*
 * Builds the panel's views in code, binds them, and keeps them in step with DownloadManager:
 * refreshViews reads the stored progress of storeItem when the view is made, and the listener
 * callbacks update it while a download runs, each filtered by isCurrent. The button has three
 * states, idle, progress and failed, and each of them sets the button, its label, the bar, the
 * spinner and the retry icon together. The listener is registered in onViewCreated and removed in
 * onDestroyView, so download events reach the panel only while its views exist.
 */
package com.fenneno.collagemaker.fragment.commonfragment;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.fenneno.collagemaker.view.CircularProgressView;

import java.util.Locale;

import photoeditor.photocollage.fotogrid.photogrid.R;

import unnamed.AdStatus;
import unnamed.BaseFragment;
import unnamed.CommonUtils;
import unnamed.DownloadInfo;
import unnamed.DownloadManager;
import unnamed.FilterCallback;
import unnamed.FragmentFactory;
import unnamed.LocalizedText;
import unnamed.NetworkUtils;
import unnamed.PackageDescriptor;
import unnamed.StoreUtils;

/**
 * Panel for a store background that is not on the device yet: its icon and title, and a Get
 * button that downloads it, showing the progress in percent. A pro background asks a non-pro user
 * to subscribe instead. The panel closes itself once the download is done.
 */
public class DownloadBgFragment extends BaseFragment implements FilterCallback {
    public TextView mTitle;
    public TextView mDesc;
    public AppCompatImageView mIvIcon;
    public View mIvPro;
    public TextView mText;
    public View mBtnGet;
    public ProgressBar mProgressBar;
    public CircularProgressView mProgress;
    public ImageView mIvRetry;
    /**
     * Null until the host sets it; every path that reads it checks for null first, and
     * needsSubscription only runs after those checks.
     */
    public PackageDescriptor storeItem;

    /**
     * No layout resource names this panel, so it is built here with the ids its binding looks up.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setBackgroundColor(0xFFFFFFFF);
        // 16dp in pixels, e.g. 32px at density 2; it is also the button's top margin.
        int padding = (int) (16 * density);
        root.setPadding(padding, padding, padding, padding);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        FrameLayout iconFrame = new FrameLayout(context);
        AppCompatImageView icon = new AppCompatImageView(context);
        icon.setId(R.id.qy);
        // The 64dp icon and the 20dp pro star share one frame, the star pinned to the icon's top
        // end corner.
        iconFrame.addView(icon, new FrameLayout.LayoutParams((int) (64 * density), (int) (64 * density)));
        ImageView pro = new ImageView(context);
        pro.setId(R.id.rc);
        pro.setImageResource(android.R.drawable.star_on);
        iconFrame.addView(pro, new FrameLayout.LayoutParams((int) (20 * density), (int) (20 * density), Gravity.END | Gravity.TOP));
        root.addView(iconFrame);

        TextView title = new TextView(context);
        title.setId(R.id.a_b);
        title.setTextSize(16);
        title.setTextColor(0xFF000000);
        root.addView(title);
        TextView desc = new TextView(context);
        desc.setId(R.id.a8i);
        desc.setTextSize(13);
        root.addView(desc);

        // The Get button is a frame stacking the horizontal bar, the centred label, the spinner
        // and the retry icon; the show methods decide which of them are seen.
        FrameLayout button = new FrameLayout(context);
        button.setId(R.id.fe);
        ProgressBar bar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        bar.setId(R.id.y9);
        // A maximum of 100 lets the manager's percent go to the bar unchanged.
        bar.setMax(100);
        button.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView text = new TextView(context);
        text.setId(R.id.a_3);
        text.setGravity(Gravity.CENTER);
        button.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        CircularProgressView progress = new CircularProgressView(context);
        progress.setId(R.id.r2);
        button.addView(progress, new FrameLayout.LayoutParams((int) (24 * density), (int) (24 * density), Gravity.CENTER));
        ImageView retry = new ImageView(context);
        retry.setId(R.id.re);
        retry.setImageResource(android.R.drawable.ic_popup_sync);
        button.addView(retry, new FrameLayout.LayoutParams((int) (24 * density), (int) (24 * density), Gravity.CENTER));
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (44 * density));
        buttonParams.topMargin = padding;
        root.addView(button, buttonParams);

        // The binding fills the fields by the ids set above, so it must run after every view has
        // been added.
        unbinder = ButterKnife.bind(this, root);
        rootView = root;
        mRootView = root;
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mBtnGet.setOnClickListener(v -> onGetClick());
        // From here on the panel hears every download's events; isCurrent drops those of other
        // packages.
        DownloadManager.getInstance().addListener(this);
        refreshViews();
    }

    @Override
    public void onDestroyView() {
        // Removed before the views go away, so callbacks stop reaching the fields of a destroyed
        // view.
        DownloadManager.getInstance().removeListener(this);
        super.onDestroyView();
    }

    /** Shows storeItem and the state of its download; called again when the item changes. */
    public void refreshViews() {
        // mTitle is null until the views are bound, so a call made before that does nothing.
        if (mTitle == null || storeItem == null) {
            return;
        }
        LocalizedText info = StoreUtils.getLocalizedInfo(storeItem);
        // Without localized text the raw package id serves as the title.
        mTitle.setText(info != null ? info.title : storeItem.packageId);
        mDesc.setText(storeItem.salePage != null ? storeItem.salePage.packageSize : null);
        Glide.with(this).load(storeItem.iconUrl).into(mIvIcon);
        mIvPro.setVisibility(needsSubscription() ? View.VISIBLE : View.GONE);
        // The manager's progress for the package: null when it knows no download, -1 after a
        // failure, otherwise the percent done, e.g. 42 shows the button as 42%.
        Integer progress = DownloadManager.getInstance().getProgress(storeItem.resolvedPackageId);
        if (progress == null) {
            showIdle();
        } else if (progress == -1) {
            showFailed();
        } else {
            showProgress(progress);
        }
    }

    /** A pro (activeType 2) background asks a user without pro to subscribe. */
    public boolean needsSubscription() {
        return storeItem.isSpecialType() && !AdStatus.isPro(appContext);
    }

    public void onGetClick() {
        if (storeItem == null) {
            return;
        }
        if (needsSubscription()) {
            Bundle bundle = new Bundle();
            bundle.putString("PRO_FROM", "ProBG");
            // The subscription page is added over the container R.id.nd, with "ProBG" telling it
            // where the request came from.
            FragmentFactory.addFragment(hostActivity, SubscribeProFragment.class, bundle, R.id.nd, true, true);
        } else if (NetworkUtils.isNetworkAvailable(appContext)) {
            // Showing 0% first disables the button at once, so a second tap cannot start the
            // download again before the manager reports.
            showProgress(0);
            DownloadManager.getInstance().startDownload(storeItem, true);
        } else {
            CommonUtils.showToast(R.string.jj);
            // Without a network nothing is downloaded; the failed state shows the retry icon and
            // leaves the button enabled for another try.
            showFailed();
        }
    }

    public void showIdle() {
        mBtnGet.setEnabled(true);
        mText.setText(R.string.ee);
        mProgressBar.setProgress(0);
        mProgress.setVisibility(View.GONE);
        mIvRetry.setVisibility(View.GONE);
    }

    public void showProgress(int progress) {
        mBtnGet.setEnabled(false);
        // The default locale formats the number, so its digits follow the user's language; "%%"
        // prints the percent sign.
        mText.setText(String.format(Locale.getDefault(), "%d%%", progress));
        mProgressBar.setProgress(progress);
        mProgress.setVisibility(View.VISIBLE);
        mIvRetry.setVisibility(View.GONE);
    }

    public void showFailed() {
        mBtnGet.setEnabled(true);
        mText.setText(R.string.m5);
        mProgressBar.setProgress(0);
        mProgress.setVisibility(View.GONE);
        mIvRetry.setVisibility(View.VISIBLE);
    }

    public boolean isCurrent(String packageId) {
        // Every listener is called for every package, so each callback first checks that the id is
        // this panel's and that its views exist.
        return mTitle != null && storeItem != null && packageId != null && packageId.equals(storeItem.resolvedPackageId);
    }

    @Override
    public void onDownloadStart(String packageId) {
        if (isCurrent(packageId)) {
            showProgress(0);
        }
    }

    @Override
    public void onDownloadProgress(String packageId, int progress) {
        if (isCurrent(packageId)) {
            showProgress(progress);
        }
    }

    @Override
    public void onDownloadSuccess(String packageId) {
        if (isCurrent(packageId)) {
            // A finished download closes the panel rather than showing a done state.
            FragmentFactory.removeFragmentIfPresent(hostActivity, DownloadBgFragment.class);
        }
    }

    @Override
    public void onDownloadFailed(String packageId, DownloadInfo info) {
        if (isCurrent(packageId)) {
            showFailed();
        }
    }
}
