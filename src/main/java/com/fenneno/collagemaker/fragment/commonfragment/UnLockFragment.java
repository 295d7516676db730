/*
 * Shows a dialog that unlocks a store item by subscription or by an ad, then starts that item's
 * download. Tapping Watch switches the dialog to a loading state through StateHandler messages and
 * tries to show a ready reward video; otherwise it requests a new one. Delayed messages 6 and 4
 * act as timeouts that fall back to an interstitial and finally to unlocking with no ad. The
 * fragment and its two ad listeners share the static listener slots of RewardAdManager and
 * FullScreenAdManager, plus the flags videoShowing, hasClickWatch and adUnlocked. onResume reads
 * these when an ad hands control back, and onDestroyView clears the slots and any pending
 * messages.
 */
package com.fenneno.collagemaker.fragment.commonfragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenneno.collagemaker.MyApp;
import com.fenneno.collagemaker.view.CircularProgressView;

import java.lang.ref.WeakReference;

import photoeditor.photocollage.fotogrid.photogrid.R;

import unnamed.AdConfig;
import unnamed.AdHandle;
import unnamed.AdLoader;
import unnamed.AdPlacement;
import unnamed.AdRequest;
import unnamed.AdRequestParams;
import unnamed.AdSdk;
import unnamed.AdStatus;
import unnamed.AnalyticsHelper;
import unnamed.AppHelper;
import unnamed.AppUtils;
import unnamed.BgItem;
import unnamed.BaseFragment;
import unnamed.ColorPalette;
import unnamed.ColoredItem;
import unnamed.DrawableTarget;
import unnamed.DownloadManager;
import unnamed.EventCode;
import unnamed.FragmentFactory;
import unnamed.FullScreenAdManager;
import unnamed.ImageLoader;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import unnamed.Logger2;
import unnamed.NetworkUtils;
import unnamed.PackageDescriptor;
import unnamed.PatternItem;
import unnamed.RemoteConfig;
import unnamed.RewardAdManager;
import unnamed.Sticker;
import unnamed.ViewUtils;

public class UnLockFragment extends BaseFragment {

    @BindView(R.id.a93)
    public TextView mBtnJoinPro;
    @BindView(R.id.a_f)
    public TextView mBtnWatch;
    @BindView(R.id.a_b)
    public TextView mTextTitle;
    @BindView(R.id.a8i)
    public TextView mTextDesc;
    @BindView(R.id.qy)
    public AppCompatImageView mIvIcon;
    @BindView(R.id.r2)
    public CircularProgressView mProgress;
    @BindView(R.id.re)
    public ImageView mIvRetry;
    /**
     * The item being unlocked. Only its package id, active type, icon URL and package URL survive
     * recreation. Its concrete subtype is rebuilt from a saved type code.
     */
    public PackageDescriptor storeBean;
    /**
     * Appended to the analytics event names that the Subscribe and Watch buttons log.
     */
    public String itemType = "Sticker";
    public Handler handler;
    /**
     * Milliseconds read from remote config in onViewCreated. The defaults are 10000 for the
     * reward-video wait and 4000 for the interstitial wait.
     */
    public int videoTimeout, interstitialTimeout;
    /**
     * Set only when showIfReady reports that a reward video was shown. onResume then decides the
     * outcome from RewardAdManager.state.
     */
    public boolean videoShowing;
    /**
     * Set once Watch starts the ad flow. After recreation, onViewCreated uses it to point the
     * static listener slots at the new instance.
     */
    public boolean hasClickWatch;
    /**
     * Set by every path that started the download after an ad. The next onResume then closes the
     * dialog.
     */
    public boolean adUnlocked;

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the loading rotation that onPause cancelled.
        if (this.mIvIcon != null && this.mIvIcon.getAnimation() != null) {
            this.mIvIcon.getAnimation().start();
        }
        // Coming back from a full-screen ad lands here. An unlocked item closes the dialog. After
        // a reward video, state 2 downloads the item and closes the dialog, and any other state
        // sends message 3, the failure view.
        if (this.adUnlocked) {
            FragmentFactory.removeFragmentIfPresent((AppCompatActivity) getHostActivity(), UnLockFragment.class);
        } else if (this.videoShowing) {
            if (RewardAdManager.state != 2) {
                if (this.handler != null) {
                    this.handler.sendEmptyMessage(3);
                }
            } else {
                DownloadManager.getInstance().startDownload(this.storeBean, true);
                FragmentFactory.removeFragmentIfPresent((AppCompatActivity) getHostActivity(), UnLockFragment.class);
            }
        }
        // This check is separate from the branches above, so an ad-free status closes the dialog
        // even when no ad was involved.
        if (AdStatus.isAdFree(this.context)) {
            FragmentFactory.removeFragmentIfPresent((AppCompatActivity) getHostActivity(), UnLockFragment.class);
        }
        // Reset after every resume, so a value left by an earlier video is not read on a later
        // return with videoShowing set.
        RewardAdManager.state = 1;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Nothing is saved while storeBean is null. Recreation then builds a Sticker whose ids and
        // URLs are null.
        if (this.storeBean != null) {
            // The type codes are 0 for Sticker or any other subtype, 1 for ColoredItem, 2 for
            // PatternItem and 3 for BgItem. onViewCreated maps the same numbers back.
            int type = 0;
            if (this.storeBean instanceof ColoredItem) {
                type = 1;
            } else if (this.storeBean instanceof PatternItem) {
                type = 2;
            } else if (this.storeBean instanceof BgItem) {
                type = 3;
            }
            outState.putInt("type", type);
            outState.putString("packageName", this.storeBean.packageId);
            outState.putInt("activeType", this.storeBean.activeType);
            outState.putString("iconURL", this.storeBean.iconUrl);
            outState.putString("packageURL", this.storeBean.packageUrl);
            outState.putBoolean("mVideoShowing", this.videoShowing);
            outState.putBoolean("mHasClickWatch", this.hasClickWatch);
        }
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // A storeBean that is already present is kept. Only a missing one is rebuilt from the
            // bundle.
            if (this.storeBean == null) {
                int type = savedInstanceState.getInt("type", 0);
                switch (type) {
                    case 1:
                        this.storeBean = new ColoredItem();
                        break;
                    case 2:
                        this.storeBean = new PatternItem();
                        break;
                    case 3:
                        this.storeBean = new BgItem();
                        break;
                    default:
                        this.storeBean = new Sticker();
                        break;
                }
                // A missing activeType defaults to 1, the only value for which onClick starts the
                // ad flow.
                this.storeBean.activeType = savedInstanceState.getInt("activeType", 1);
                this.storeBean.packageId = savedInstanceState.getString("packageName");
                this.storeBean.iconUrl = savedInstanceState.getString("iconURL");
                this.storeBean.packageUrl = savedInstanceState.getString("packageURL");
            }
            // Both flags are restored even when storeBean was kept, so onResume and the listener
            // setup below see the pre-recreation flow.
            this.videoShowing = savedInstanceState.getBoolean("mVideoShowing", false);
            this.hasClickWatch = savedInstanceState.getBoolean("mHasClickWatch", false);
        }
        ViewUtils.applyPrimaryFont(rootView.getContext(), (TextView) rootView.findViewById(R.id.a_b));
        ViewUtils.applyPrimaryFont(rootView.getContext(), (TextView) rootView.findViewById(R.id.a93));
        ViewUtils.applySecondaryFont(rootView.getContext(), (TextView) rootView.findViewById(R.id.a8i));
        ViewUtils.applyHighlightFont(rootView.getContext(), (TextView) rootView.findViewById(R.id.a_f));
        // Message 1 sets the initial texts and loads the item icon.
        this.handler = new StateHandler(this);
        this.handler.sendEmptyMessage(1);
        this.videoTimeout = RemoteConfig.getInt(getSafeContext(), "unlockVideoTimeout", 10000);
        this.interstitialTimeout = RemoteConfig.getInt(getSafeContext(), "unlockInterstitialTimeout", 4000);
        // Re-registers the listeners of this new instance after recreation during an ad flow. The
        // interstitial listener is registered only when no reward video was showing.
        if (this.hasClickWatch) {
            RewardAdManager.listener = this.rewardListener;
            if (!this.videoShowing) {
                FullScreenAdManager.listener = this.interstitialListener;
            }
        }
    }

    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            // Opens SubscribeProFragment in the container, with an origin tag in its bundle.
            case R.id.a93:
                AnalyticsHelper.logFirebaseEvent(this.context, "解锁弹窗点击订阅按钮：" + this.itemType);
                Bundle bundle = new Bundle();
                bundle.putString("PRO_FROM", "ProSticker");
                FragmentFactory.addFragment((AppCompatActivity) getHostActivity(), SubscribeProFragment.class, bundle, R.id.nd, true, true);
                return;
            case R.id.a_f:
                AnalyticsHelper.logFirebaseEvent(this.context, "解锁弹窗点击Unlock按钮：" + this.itemType);
                // Without an item there is nothing to unlock, so the dialog just closes.
                if (this.storeBean == null) {
                    Logger2.debug("UnLockFragment", "mStoreBean is null !!!");
                    FragmentFactory.removeFragmentIfPresent((AppCompatActivity) getHostActivity(), UnLockFragment.class);
                    return;
                } else if (!NetworkUtils.isNetworkAvailable(MyApp.getAppContext())) {
                    AppUtils.showToast(getString(R.string.jj), 0);
                    AnalyticsHelper.logEnumEventWithParam(getHostActivity(), EventCode.UNLOCK_POPUP, "NoNetwork");
                    return;
                } else if (this.storeBean.activeType == 1) {
                    // Message 2 hides both buttons and starts the spinner before any ad work, so
                    // Watch cannot start a second flow.
                    this.handler.sendEmptyMessage(2);
                    this.hasClickWatch = true;
                    RewardAdManager.listener = this.rewardListener;
                    // When a video is shown, the result arrives later through onRewarded or the
                    // videoShowing branch of onResume.
                    if (RewardAdManager.INSTANCE.showIfReady(this.activity)) {
                        AnalyticsHelper.logEnumEventWithParam(getHostActivity(), EventCode.UNLOCK_POPUP, "Video");
                        this.videoShowing = true;
                    } else {
                        // No reward video ready: request a new one, message 6 falls back to an interstitial after the timeout
                        RewardAdManager.source = "";
                        // rewardListener.onAdReady cancels this timeout, also when it runs at once
                        // below. If onAdReady never runs, message 6 tries an interstitial.
                        this.handler.sendEmptyMessageDelayed(6, this.videoTimeout);
                        try {
                            // Without a current activity no load is requested, and only message 6
                            // ends the wait.
                            Activity currentActivity = AppHelper.currentActivity;
                            if (currentActivity != null) {
                                // When the ad SDK is not initialized, no load is attempted.
                                if (!AdSdk.isInitialized()) {
                                    RewardAdManager.RewardListener listener = RewardAdManager.listener;
                                    if (listener != null) {
                                        listener.onAdReady();
                                    }
                                } else {
                                    // The previous loader's ad is destroyed and its callbacks
                                    // detached, so a result from the older request cannot reach
                                    // the manager.
                                    AdLoader previousLoader = RewardAdManager.loader;
                                    if (previousLoader != null) {
                                        AdHandle adHandle = previousLoader.adHandle;
                                        if (adHandle != null) {
                                            adHandle.destroy(currentActivity);
                                        }
                                        previousLoader.loadCallback = null;
                                        previousLoader.showCallback = null;
                                    }
                                    RewardAdManager.loadStartTime = System.currentTimeMillis();
                                    // The new loader replaces the stored one only after load has
                                    // been called on it.
                                    AdLoader adLoader = new AdLoader();
                                    AdSdk.setScenario("Unlock");
                                    Context appContext = AppHelper.applicationContext;
                                    AdRequest request = new AdRequest(new AdRequestParams(""));
                                    AdSdk.applyTo(appContext, request);
                                    adLoader.load(currentActivity, request);
                                    RewardAdManager.loader = adLoader;
                                }
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                    return;
                } else {
                    return;
                }
            case R.id.qi:
                // Both listener slots are cleared before closing, so a late ad callback cannot
                // start a download for a dialog that is gone.
                RewardAdManager.listener = null;
                FullScreenAdManager.listener = null;
                FragmentFactory.removeFragmentIfPresent((AppCompatActivity) getHostActivity(), getClass());
                return;
            default:
                return;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger2.debug("UnLockFragment", "onDestroyView");
        // The static slots outlive the fragment, so they are reset here. Pending messages are
        // removed so a queued 4 or 6 cannot download or show an ad after the dialog is gone.
        RewardAdManager.state = 1;
        RewardAdManager.listener = null;
        FullScreenAdManager.listener = null;
        if (this.unbinder != null) {
            this.unbinder.unbind();
        }
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }
        if (this.rootView != null) {
            // Fades the root view from opaque to transparent over 200 ms. fillAfter keeps it
            // invisible when the animation ends.
            AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
            anim.setDuration(200);
            anim.setFillAfter(true);
            this.rootView.startAnimation(anim);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the spinner while the fragment is paused. onResume restarts it.
        if (this.mIvIcon != null && this.mIvIcon.getAnimation() != null) {
            this.mIvIcon.getAnimation().cancel();
        }
    }

    @Override
    public String getTagName() {
        return "UnLockFragment";
    }

    @Override
    public int getLayoutId() {
        return R.layout.dz;
    }

    // Messages: 1 initial state, 2 loading, 3 unlock failed, 4 no ad (unlock anyway), 5 stop loading animation, 6 reward video timed out
    public static class StateHandler extends Handler {
        /**
         * A weak reference, so delayed messages that are still queued do not keep a destroyed
         * fragment reachable. Once it is cleared, every message does nothing.
         */
        public final WeakReference<UnLockFragment> fragmentRef;

        public StateHandler(UnLockFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            UnLockFragment fragment = this.fragmentRef.get();
            if (fragment != null) {
                String bottomLabel;
                switch (msg.what) {
                    case 1:
                        ViewUtils.setVisible(fragment.mBtnWatch, true);
                        ViewUtils.setVisible(fragment.mBtnJoinPro, true);
                        ViewUtils.setText(fragment.mBtnWatch, fragment.getString(R.string.pf));
                        ViewUtils.setText(fragment.mTextTitle, fragment.getString(R.string.p7));
                        ViewUtils.setText(fragment.mTextDesc, fragment.getString(R.string.p8) + "(" + fragment.getString(R.string.p9) + ")");
                        ViewUtils.adjustTextView(fragment.mTextTitle, fragment.getSafeContext());
                        if (fragment.mIvIcon != null) {
                            fragment.mIvIcon.clearAnimation();
                        }
                        if (fragment.storeBean != null) {
                            // The icon URL is unlockIconUrl. For a Sticker with none, it is built
                            // from the package id: for packageId "hearts" it is storeBaseUrl +
                            // "collagemaker/stickerIcons/hearts.png".
                            bottomLabel = fragment.storeBean.unlockIconUrl;
                            if (fragment.storeBean instanceof Sticker && (bottomLabel == null || bottomLabel.isEmpty())) {
                                bottomLabel = ColorPalette.storeBaseUrl + "collagemaker/stickerIcons/" + fragment.storeBean.packageId + ".png";
                            }
                            RequestBuilder<Drawable> request = ImageLoader.with(fragment).load(bottomLabel);
                            DrawableTransitionOptions options = new DrawableTransitionOptions();
                            options.crossFade();
                            request.transition(options);
                            // The target receives the progress and retry views along with the
                            // icon. Message 2 later hides both of them.
                            request.into(new DrawableTarget(fragment.mIvIcon, fragment.mProgress, fragment.mIvRetry));
                            return;
                        }
                        return;
                    case 2:
                        ViewUtils.setVisible(fragment.mBtnWatch, false);
                        ViewUtils.setVisible(fragment.mBtnJoinPro, false);
                        ViewUtils.setVisible(fragment.mProgress, false);
                        ViewUtils.setVisible(fragment.mIvRetry, false);
                        ViewUtils.setText(fragment.mTextTitle, fragment.getString(R.string.fe));
                        ViewUtils.setText(fragment.mTextDesc, fragment.getString(R.string.p_));
                        ViewUtils.adjustTextView(fragment.mTextTitle, fragment.getSafeContext());
                        // The pending icon load is cleared before the placeholder is set, so a
                        // late image cannot replace the spinner drawable.
                        ImageLoader.with(MyApp.getAppContext()).clear(fragment.mIvIcon);
                        if (fragment.mIvIcon != null) {
                            fragment.mIvIcon.setImageResource(R.drawable.rc);
                        }
                        // Pivot type 1 with 0.5 rotates about the view's own centre, one turn per
                        // 2000 ms. A repeat count of -1 spins until message 3, 4 or 5, or onPause,
                        // clears or cancels it.
                        RotateAnimation animation = new RotateAnimation(0.0f, 360.0f, 1, 0.5f, 1, 0.5f);
                        animation.setInterpolator(new LinearInterpolator());
                        animation.setDuration(2000);
                        animation.setRepeatCount(-1);
                        animation.setFillAfter(true);
                        animation.setStartOffset(10);
                        ViewUtils.startAnimation(fragment.mIvIcon, animation);
                        return;
                    case 3:
                        // Both slots are cleared so a later ad callback cannot unlock after
                        // failure is shown. Watch reappears with a new label, so tapping it
                        // restarts the flow.
                        RewardAdManager.listener = null;
                        FullScreenAdManager.listener = null;
                        AnalyticsHelper.logEnumEventWithParam(fragment.getHostActivity(), EventCode.UNLOCK_POPUP, "UnlockFailed");
                        ViewUtils.setVisible(fragment.mBtnWatch, true);
                        ViewUtils.setVisible(fragment.mBtnJoinPro, true);
                        ViewUtils.setVisible(fragment.mProgress, false);
                        ViewUtils.setText(fragment.mTextTitle, fragment.getString(R.string.p5));
                        ViewUtils.setText(fragment.mTextDesc, fragment.getString(R.string.p6));
                        ViewUtils.setText(fragment.mBtnWatch, fragment.getString(R.string.m5));
                        ViewUtils.adjustTextView(fragment.mTextTitle, fragment.getSafeContext());
                        if (fragment.mIvIcon != null) {
                            fragment.mIvIcon.clearAnimation();
                        }
                        if (fragment.mIvIcon != null) {
                            fragment.mIvIcon.setImageResource(R.drawable.rb);
                            return;
                        }
                        return;
                    case 4:
                        // Reached when the interstitial wait expires or the interstitial fails.
                        // The item is downloaded anyway and both buttons stay hidden.
                        RewardAdManager.listener = null;
                        FullScreenAdManager.listener = null;
                        AnalyticsHelper.logEnumEventWithParam(fragment.getHostActivity(), EventCode.UNLOCK_POPUP, "NoAd");
                        if (fragment.storeBean != null) {
                            DownloadManager.getInstance().startDownload(fragment.storeBean, true);
                        }
                        ViewUtils.setVisible(fragment.mBtnWatch, false);
                        ViewUtils.setVisible(fragment.mBtnJoinPro, false);
                        ViewUtils.setVisible(fragment.mProgress, false);
                        ViewUtils.setText(fragment.mTextTitle, fragment.getString(R.string.jq));
                        ViewUtils.setText(fragment.mTextDesc, fragment.getString(R.string.jp));
                        if (fragment.mIvIcon != null) {
                            fragment.mIvIcon.clearAnimation();
                        }
                        if (fragment.mIvIcon != null) {
                            fragment.mIvIcon.setImageResource(R.drawable.ow);
                            return;
                        }
                        return;
                    case 5:
                        if (fragment.mIvIcon != null) {
                            fragment.mIvIcon.clearAnimation();
                            return;
                        }
                        return;
                    case 6:
                        // Runs when no reward video became ready within videoTimeout. An
                        // interstitial ready now unlocks at once. Otherwise one is loaded, and
                        // message 4 unlocks without an ad after interstitialTimeout unless
                        // onAdLoaded removes it first. With the defaults, that no-ad unlock comes
                        // about 14000 ms after the tap.
                        AdPlacement zeVideo = AdPlacement.Unlock;
                        if (FullScreenAdManager.INSTANCE.show(fragment.activity, zeVideo)) {
                            RewardAdManager.listener = null;
                            fragment.adUnlocked = true;
                            DownloadManager.getInstance().startDownload(fragment.storeBean, true);
                            AnalyticsHelper.logEnumEventWithParam(MyApp.getAppContext(), EventCode.UNLOCK_POPUP, "InterstitialAd");
                            return;
                        }
                        FullScreenAdManager.listener = fragment.interstitialListener;
                        FullScreenAdManager.INSTANCE.load(zeVideo);
                        sendEmptyMessageDelayed(4, fragment.interstitialTimeout);
                        return;
                    default:
                        return;
                }
            }
        }
    }

    /**
     * Handles the interstitial requested by message 6 or by rewardListener.onAdReady. Events for
     * other placements are ignored.
     */
    public final FullScreenAdManager.AdListener interstitialListener = new FullScreenAdManager.AdListener() {
        @Override
        public void onAdLoaded(AdPlacement zeModel) {
            if (zeModel == AdPlacement.Unlock) {
                Logger2.debug("UnLockFragment", "onFullAdLoaded");
                // A pending message 4 means the interstitial wait is still open, so a load after
                // it fired is ignored. If show fails, message 4 stays queued and still unlocks
                // later.
                if (UnLockFragment.this.handler != null && UnLockFragment.this.handler.hasMessages(4)) {
                    if (FullScreenAdManager.INSTANCE.show(UnLockFragment.this.activity, zeModel)) {
                        UnLockFragment.this.adUnlocked = true;
                        DownloadManager.getInstance().startDownload(UnLockFragment.this.storeBean, true);
                        RewardAdManager.listener = null;
                        AnalyticsHelper.logEnumEventWithParam(MyApp.getAppContext(), EventCode.UNLOCK_POPUP, "InterstitialAd");
                        // Removing message 4 keeps the no-ad path from starting a second download.
                        // Message 5 stops the spinner.
                        UnLockFragment.this.handler.removeMessages(4);
                        UnLockFragment.this.handler.sendEmptyMessage(5);
                    }
                }
            }
        }

        @Override
        public void onAdFailed(AdPlacement zeModel) {
            if (zeModel == AdPlacement.Unlock) {
                // A failed load skips the rest of the wait and sends message 4 at once.
                FullScreenAdManager.listener = null;
                UnLockFragment.this.handler.removeMessages(4);
                UnLockFragment.this.handler.sendEmptyMessage(4);
            }
        }

        @Override
        public void onAdClosed(AdPlacement zeModel) {
        }
    };

    public final RewardAdManager.RewardListener rewardListener = new RewardAdManager.RewardListener() {
        @Override
        public void onAdReady() {
            // Acts once: the slot is cleared on the first call, so a repeated ready signal is not
            // handled.
            RewardAdManager.listener = null;
            // A pending message 4 means an interstitial wait has already begun, so a late ready
            // signal is ignored. Otherwise message 6 is cancelled and the same interstitial
            // attempt runs here.
            if (!UnLockFragment.this.handler.hasMessages(4)) {
                UnLockFragment.this.handler.removeMessages(6);
                AdPlacement zePlacement = AdPlacement.Unlock;
                if (FullScreenAdManager.INSTANCE.show(UnLockFragment.this.activity, zePlacement)) {
                    UnLockFragment.this.adUnlocked = true;
                    DownloadManager.getInstance().startDownload(UnLockFragment.this.storeBean, true);
                    AnalyticsHelper.logEnumEventWithParam(MyApp.getAppContext(), EventCode.UNLOCK_POPUP, "InterstitialAd");
                    return;
                }
                FullScreenAdManager.listener = UnLockFragment.this.interstitialListener;
                FullScreenAdManager.INSTANCE.load(zePlacement);
                // Removing first keeps at most one message 4 queued.
                UnLockFragment.this.handler.removeMessages(4);
                UnLockFragment.this.handler.sendEmptyMessageDelayed(4, UnLockFragment.this.interstitialTimeout);
            }
        }

        @Override
        public void onRewarded(boolean completed) {
            Logger2.debug("UnLockFragment", "onRewarded isCompletedView = " + completed);
            // A completed view unlocks and downloads the item, and adUnlocked makes the next
            // onResume close the dialog. An incomplete view shows the failure state through
            // message 3.
            if (completed) {
                UnLockFragment.this.adUnlocked = true;
                Logger2.debug("UnLockFragment", "onRewarded begin download");
                DownloadManager.getInstance().startDownload(UnLockFragment.this.storeBean, true);
                return;
            }
            if (UnLockFragment.this.handler != null) {
                UnLockFragment.this.handler.sendEmptyMessage(3);
            }
        }
    };
}
