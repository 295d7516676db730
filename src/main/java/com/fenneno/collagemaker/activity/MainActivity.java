/*
 * Runs the app's home screen: an optional launch splash with a full-screen ad and timeout, an
 * endless auto-scrolling carousel of store items, and the buttons that start the editors. Any
 * editor or store action that needs storage first records what to do in pendingAction,
 * pendingClickType and pendingItem, then calls checkStoragePermission; onRequestPermissionsResult
 * with request code 2 reads those fields to finish the action, and the storage dialog callbacks
 * clear them. MessageHandler holds the activity weakly and serves two message codes: 9 advances
 * the carousel every 3 seconds, and 8 delivers the GPU probe result. DownloadManager progress
 * callbacks reach refreshItemState, which rebinds only the matching cards through a payload bind
 * that touches just their action button.
 */
package com.fenneno.collagemaker.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.Signature;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.fenneno.collagemaker.MyApp;
import com.fenneno.collagemaker.fragment.commonfragment.AllowStorageAccessFragment;
import com.fenneno.collagemaker.fragment.commonfragment.MoreFragment;
import com.fenneno.collagemaker.fragment.commonfragment.ProCelebrateFragment;
import com.fenneno.collagemaker.fragment.commonfragment.SubscribeProFragment;
import com.fenneno.collagemaker.fragment.commonfragment.UnLockFragment;
import com.fenneno.collagemaker.store.StoreTemplateFragment;
import com.google.ads.consent.ConsentStatus;
import com.google.firebase.analytics.FirebaseAnalytics;

import dev.hardstone.decode.Decoder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import photoeditor.photocollage.fotogrid.photogrid.R;

import unnamed.DownloadManager;
import unnamed.PageScrollListener;
import unnamed.GuidePrefs;
import unnamed.ColoredItem;
import unnamed.PremiumClickListener;
import unnamed.StoreItemFragment;
import unnamed.BannerFragment;
import unnamed.EventCode;
import unnamed.ViewUtils;
import unnamed.DeviceFilterLists;
import unnamed.Strings;
import unnamed.CloudStoreManager;
import unnamed.PermissionConstants;
import unnamed.ConsentDialogClickListener;
import unnamed.DisplayUtil;
import unnamed.ActivityHelper;
import unnamed.ConsentCancelListener;
import unnamed.ColorPalette;
import unnamed.EditorSession;
import unnamed.AnalyticsHelper;
import unnamed.SpaceItemDecoration;
import unnamed.ImageLoadUtils;
import unnamed.ItemTheme;
import unnamed.UnlockState;
import unnamed.Sticker;
import unnamed.MainPresenter;
import unnamed.ToolFragmentE;
import unnamed.NetworkUtils;
import unnamed.MainView;
import unnamed.AdStatus;
import unnamed.BundleStore;
import unnamed.Size;
import unnamed.LocalizedText;
import unnamed.AppUtils;
import unnamed.DebugLogger;
import unnamed.DensityUtils;
import unnamed.BasePresenter;
import unnamed.StoreUtils;
import unnamed.AppMode;
import unnamed.AppHelper;
import unnamed.FragmentFactory;
import unnamed.DrawableTarget;
import unnamed.CommonUtils;
import unnamed.PhotoPrefs;
import unnamed.PackageDescriptor;
import unnamed.RefreshRunnable;
import unnamed.AppConfigHolder;
import unnamed.DownloadInfo;
import unnamed.SplashTimeoutRunnable;
import unnamed.ToolFragmentA;
import unnamed.PermissionUtils;
import unnamed.ViewInflater;
import unnamed.FullScreenAdManager;
import unnamed.ConfigLoadedRunnable;
import unnamed.SplashAnimListener;
import unnamed.SplashAdListener;
import unnamed.FilterCallback;
import unnamed.GpuInfoView;
import unnamed.ItemScrollListener;
import unnamed.AdPlacement;
import unnamed.Logger2;
import unnamed.ToolItem;
import unnamed.ToastRunnable;
import unnamed.AppExit;
import unnamed.AppPrefs;

/**
 * Registers itself as the DownloadManager listener and as the CloudStoreManager host in onCreate,
 * and removes both in onDestroy. Between those calls, download and store callbacks can arrive at
 * the methods below.
 */
public class MainActivity extends PresenterActivity implements MainView, FilterCallback, View.OnClickListener, CloudStoreManager.Host {
    public static final String TAG3 = Strings.decode("", "");

    /**
     * Only ever changes from false to true, because each update ORs in the old value. It is set
     * when MainPresenter.resolveStartAction returns a negative number, and it survives recreation
     * through the HAS_REPORT_FEEDBACK key.
     */
    public boolean hasReportFeedback = false;
    /**
     * Set in onCreate when resolveStartAction returns 2. After a storage grant it makes the start
     * action run again; after a denial it makes the denial toast appear.
     */
    public boolean showPermissionHint = false;
    /**
     * The editor mode to open once storage access exists. A value of 64 opens PosterActivity and
     * other values go to MainPresenter.openEditor. A value of -1 means a carousel click is pending
     * instead. Every request-code-2 result resets it to -1, and the dialog's onDismiss callbacks
     * set it to 0.
     */
    public int pendingAction = -1;
    /**
     * What to do with pendingItem after a grant: 1 starts its download and 2 shows the unlock
     * fragment. It is only read when pendingAction is -1, and a denial resets it to 0.
     */
    public int pendingClickType = -1;
    /**
     * Saved as a string under IMAGE_PATH_FROM_CAMERA, with an empty string when null, and read
     * back by BundleStore.getUri on restore.
     */
    public Uri cameraImageUri;
    /**
     * The carousel item whose action button was tapped, kept so the action can finish after the
     * permission result.
     */
    public PackageDescriptor pendingItem;


    /**
     * For Sticker cards of type 0, false together with an available network shows lockView;
     * otherwise premiumView is shown.
     */
    public boolean bannerHidden;
    /**
     * onCreate replaces this with a copy of CloudStoreManager.pendingItems. The adapter maps its
     * huge position range onto this list by modulo.
     */
    public List<PackageDescriptor> items = new ArrayList<PackageDescriptor>();
    /**
     * Guards setAutoScroll so that only one chain of delayed message 9 can be started at a time.
     */
    public boolean autoScrollRunning;
    /**
     * Cleared by the next auto-scroll step in MessageHandler.
     */
    public boolean autoScrollPaused;
    /**
     * The adapter position the carousel scrolls to. It starts near Integer.MAX_VALUE / 2 and each
     * auto-scroll step adds one.
     */
    public int currentPosition;
    public MessageHandler mHandler;
    public boolean splashAdShowing;
    /**
     * Posted on mSplashView with the remote AD_splashTimeout delay, 10000 ms by default, while the
     * splash ad loads.
     */
    public final Runnable splashTimeoutRunnable = new SplashTimeoutRunnable(this, 0);
    /**
     * The time of the last back press that showed the exit toast, or 0 before any press.
     */
    public long lastBackPressTime = 0;
    /**
     * Stays null if the RecyclerView cannot be found in onCreate. setAutoScroll, refreshItemState
     * and the preference listener all check for null first.
     */
    public CarouselAdapter mAdapter;


    @BindView(R.id.ls)
    public ImageView mTxtLogo;
    @BindView(R.id.lx)
    public View mSplashView;
    @BindView(R.id.lv)
    public LottieAnimationView mLottieView;
    @BindView(R.id.m5)
    public ImageView tvNew;
    @BindView(R.id.qm)
    public FrameLayout mMainLayout;
    @BindView(R.id.tt)
    public FrameLayout mProgressView;
    @BindView(R.id.fq)
    public FrameLayout mBtnMore;
    @BindView(R.id.ev)
    public FrameLayout mBtnCollage;
    @BindView(R.id.gb)
    public FrameLayout mBtnEdit;
    @BindView(R.id.f4)
    public FrameLayout mBtnScrapbook;
    @BindView(R.id.ts)
    public RecyclerView mRecyclerView;
    @BindView(R.id.tn)
    public LottieAnimationView lottiePro;
    /**
     * Reset to false by checkStoragePermission and set once the app's own storage dialog is shown,
     * so each permission round shows that dialog at most once.
     */
    public boolean storageDialogShown;
    /**
     * Records whether the system would show a rationale when the request was made. If it would,
     * the permission result does not show the app's own dialog.
     */
    public boolean storageRationaleShown;



    /**
     * Every use of presenter in this class casts it to MainPresenter, so returning any other type
     * would fail at those casts.
     */
    @Override
    public BasePresenter createPresenter() {
        return new MainPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.a9;
    }



    @Override
    public String getLogTag() {
        return TAG3;
    }

    /**
     * Removes the animator listeners and clears the static ad listener, so neither the splash
     * animation end nor a late ad result can reach this activity after the splash is hidden.
     */
    public final void hideSplash() {
        mLottieView.cancelAnimation();
        mLottieView.removeAllAnimatorListeners();
        FullScreenAdManager.listener = null;
        ViewUtils.setVisible(mSplashView, false);
    }




    /**
     * Zeroes the ShowFullAdTag preference for the current mode; for example, pendingAction 2
     * writes ShowFullAdTag2 = 0. It then opens the target right away, or asks for storage. When it
     * asks, pendingAction stays set so the permission result can finish the job.
     */
    public final void proceedWithAction() {
        EditorSession.clearSession();
        PhotoPrefs.getPreferences(this).edit().putInt("ShowFullAdTag" + pendingAction, 0).apply();
        if (PermissionUtils.hasStoragePermission(this)) {
            if (pendingAction == 64) {
                openPosterActivity();
            } else {
                ((MainPresenter) presenter).openEditor(this, pendingAction);
            }
        } else {
            checkStoragePermission();
        }
    }



    /**
     * Back presses are handled in priority order: the subscription screen, the pro celebration,
     * the unlock fragment, the store template (which also resets AppMode.currentMode), and then
     * the normal back stack. Only when no fragment is left does the double-press exit logic run.
     */
    @Override
    public void onBackPressed() {
        SubscribeProFragment subscribeProFragment = (SubscribeProFragment) FragmentFactory.findFragment(this, SubscribeProFragment.class);
        if (subscribeProFragment != null && subscribeProFragment.isVisible()) {
            subscribeProFragment.handleBackPress();
            return;
        }


        ProCelebrateFragment celebrateFragment = (ProCelebrateFragment) FragmentFactory.findFragment(this, ProCelebrateFragment.class);
        if (celebrateFragment != null && celebrateFragment.isVisible()) {
            celebrateFragment.showProCelebration();
            return;
        }

        UnLockFragment fragment = (UnLockFragment) FragmentFactory.findFragment(this, UnLockFragment.class);
        if (fragment != null) {
            UnlockState.pendingFragment = null;
            FullScreenAdManager.listener = null;
            FragmentFactory.removeFragmentIfPresent((AppCompatActivity) fragment.getActivity(), fragment.getClass());
            return;
        }

        StoreTemplateFragment storeFragment = (StoreTemplateFragment) FragmentFactory.findFragment(this, StoreTemplateFragment.class);
        if (storeFragment != null) {
            if (storeFragment.getActivity() instanceof MainActivity) {
                AppMode.currentMode = 0;
            }
            FragmentFactory.removeFragment((AppCompatActivity) storeFragment.getActivity(), storeFragment.getClass());
            return;
        }
        if (FragmentFactory.getFragmentCount(this) != 0) {
            super.onBackPressed();
            return;
        }
        Logger2.debug(TAG3, Strings.decode("", ""));
        // A second back press within two seconds exits the app
        if (System.currentTimeMillis() - lastBackPressTime < 2000) {
            try {
                // Exits in three steps: the exit task starts on its own thread, every activity in
                // the task is finished, and then the process is killed.
                new Thread(AppExit.EXIT_TASK).start();
                finishAffinity();
                android.os.Process.killProcess(android.os.Process.myPid());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Worked example: a press at t=1000 ms shows the toast and stores 1000; a press at
            // t=2500 ms exits because 1500 < 2000; a press at t=3500 ms would show the toast again
            // instead.
            AppUtils.showToast(getString(R.string.cv), 0);
            lastBackPressTime = System.currentTimeMillis();
        }

    }

    /**
     * onBindViewHolder assigns each card's view id and tag, so the id chosen there decides which
     * case runs here, and the tag carries the card's PackageDescriptor.
     */
    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.a3m:
                // The adapter sets this tag on the card's root view. A null tag only logs an event
                // and returns.
                PackageDescriptor pkg = (PackageDescriptor) view.getTag();
                if (pkg != null) {
                    AnalyticsHelper.logEnumEventWithParam(this, EventCode.CLICK, Strings.decode("", ""));
                    StoreItemFragment storeFragment = null;
                    // The fragment class depends on the item's subtype. Any other subtype opens
                    // nothing but still logs the click.
                    if (pkg instanceof Sticker) {
                        storeFragment = new ToolFragmentE();
                        storeFragment.withStoreBean(pkg, false, false, "MainActivity");
                    } else if (pkg instanceof ToolItem) {
                        storeFragment = new ToolFragmentA();
                        storeFragment.withStoreBean(pkg, false, false, "MainActivity");
                    } else if (pkg instanceof ColoredItem) {
                        storeFragment = new BannerFragment();
                        storeFragment.withStoreBean(pkg, false, false, "MainActivity");
                    }

                    if (storeFragment != null) {
                        FragmentManager fragmentManager = this.getSupportFragmentManager();
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        // The fragment replaces the container's content and is added to the back
                        // stack, so a back press returns to the carousel. commitAllowingStateLoss
                        // lets the commit go through even after the state has been saved.
                        transaction.setCustomAnimations(R.anim.p, R.anim.q, R.anim.p, R.anim.q);
                        transaction.replace(R.id.ne, storeFragment, storeFragment.getClass().getName());
                        transaction.addToBackStack((String) null);
                        transaction.commitAllowingStateLoss();
                    }
                    break;
                } else {
                    AnalyticsHelper.logEnumEventWithParam(this, EventCode.CLICK, Strings.decode("", ""));
                    return;
                }
            case R.id.a3n:
                CloudStoreManager cloudStoreManager = CloudStoreManager.getInstance();
                String saleId = (String) view.getTag();
                break;
            // The download button. When offline it only shows a toast. Otherwise it downloads
            // right away, or records click type 1 and asks for storage.
            case R.id.a3o:
                AnalyticsHelper.logEnumEventWithParam(this, EventCode.CLICK, Strings.decode("", ""));
                if (!NetworkUtils.isNetworkAvailable(MyApp.getAppContext())) {
                    AppUtils.showToastOnUiThread(this, this.getString(R.string.jj));
                    break;
                } else {
                    this.pendingItem = (PackageDescriptor) view.getTag();
                    if (PermissionUtils.hasStoragePermission(this)) {
                        DownloadManager.getInstance().startDownload(this.pendingItem, true);
                    } else {
                        this.pendingClickType = 1;
                        this.checkStoragePermission();
                    }
                    break;
                }
            // Used for unlocked preview items. Without storage access, click type 2 makes the
            // permission result show the unlock fragment.
            case R.id.a3p:
                this.pendingItem = (PackageDescriptor) view.getTag();
                if (PermissionUtils.hasStoragePermission(this)) {
                    FragmentFactory.showUnlockFragment(this, this.pendingItem);
                } else {
                    this.pendingClickType = 2;
                    this.checkStoragePermission();
                }
                break;
            // Used for already downloaded items; it hands the item to onTemplateSelected, which
            // opens the editor.
            case R.id.a3q:
                AnalyticsHelper.logEnumEventWithParam(this, EventCode.CLICK, Strings.decode("", ""));
                this.onTemplateSelected((PackageDescriptor) view.getTag());
        }

    }

    /**
     * Wires up the screen in this order: the signature event, the listener registration, the
     * launch extras and splash, the GPU probe, the carousel, the consent dialog, and finally the
     * optional MoreFragment.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Report the package signatures to analytics
        if (!Decoder.verified) {
            String signatureInfo;
            try {
                // The flag 64 is PackageManager.GET_SIGNATURES. The hash code of each signature is
                // appended after the package name; if the lookup fails the string is empty, but
                // the event is still logged.
                Signature[] signatures = this.getPackageManager().getPackageInfo(this.getPackageName(), 64).signatures;
                StringBuilder builder = new StringBuilder();
                builder.append(this.getPackageName());
                for (Signature sign : signatures) {
                    builder.append(Strings.decode("", ""));
                    builder.append(sign.hashCode());
                }
                signatureInfo = builder.toString();
            } catch (Exception e) {
                e.printStackTrace();
                signatureInfo = "";
            }
            FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(this);
            Bundle params = new Bundle();
            params.putString(Strings.decode("", ""), signatureInfo);
            analytics.logEvent(Strings.decode("", ""), params);
        }


        // Registered here and removed in onDestroy, so download callbacks only reach a live
        // activity.
        DownloadManager.getInstance().addListener(this);
        Logger2.debug(TAG3, Strings.decode("", "") + this + Strings.decode("", "") + bundle);
        boolean fromSplash = false;
        // Launch extras are handled only on a fresh start (bundle is null). This keeps a recreated
        // activity, for example after rotation, from repeating the start action or the splash.
        if (getIntent() != null && bundle == null) {
            ActivityHelper.setLaunchSource(this, ActivityHelper.getLaunchSource(this));
            boolean startExtra = getIntent().getBooleanExtra(Strings.decode("", ""), false);
            Logger2.debug(TAG3, Strings.decode("", "") + startExtra);
            if (startExtra) {
                // A return of 2 means the start action needs storage, so permission is requested
                // and showPermissionHint is set. A negative return marks feedback as reported.
                int flag = ((MainPresenter) presenter).resolveStartAction(this, hasReportFeedback);
                boolean needPermission = flag == 2;
                showPermissionHint = needPermission;
                if (needPermission) {
                    checkStoragePermission();
                }

                hasReportFeedback = flag < 0 || hasReportFeedback;
            }


            // The splash branch. It plays the animation and, for users who are not ad-free and are
            // online, loads the splash ad and posts the timeout. Offline users get a toast
            // instead. fromSplash then suppresses the consent dialog further down.
            if (getIntent().getBooleanExtra(Strings.decode("", ""), false)) {
                this.mSplashView.setVisibility(View.VISIBLE);
                this.mLottieView.playAnimation();
                this.mLottieView.addAnimatorListener(new SplashAnimListener(this));
                if (!AdStatus.isAdFree(this)) {
                    if (NetworkUtils.isNetworkAvailable(MyApp.getAppContext())) {
                        System.currentTimeMillis();
                        FullScreenAdManager.listener = new SplashAdListener(this);
                        this.splashAdShowing = true;
                        FullScreenAdManager.INSTANCE.load(AdPlacement.Splash);
                        // The delay comes from the remote ad_config value AD_splashTimeout, with
                        // 10000 ms as the default; when it runs out, splashTimeoutRunnable fires
                        // if the ad has not already taken over.
                        this.mSplashView.postDelayed(this.splashTimeoutRunnable, (long) AppPrefs.getRemoteInt(MyApp.getAppContext(), "ad_config", "AD_splashTimeout", 10000));
                    } else {
                        Context context = MyApp.getAppContext();
                        String message = AppUtils.getString(R.string.jj);
                        CommonUtils.defaultInstance.showToast(context, message, 1, 0);
                        this.splashAdShowing = false;
                    }
                } else {
                    this.splashAdShowing = false;
                }
                fromSplash = true;
            }
        }

        this.updateNewBadge();

        // The flag is cleared here when storage access is already granted; the permission result
        // clears the same flag after a later grant.
        if (PermissionUtils.hasStoragePermission(this)) {
            AppConfigHolder.getInstance(null).setFlag(Strings.decode("", ""), false);
        }

        // The handler must exist before the GPU probe and before setAutoScroll, because both send
        // messages to it.
        this.mHandler = new MessageHandler(this);
        // Probe the GPU model once, unless the device is on the filter black or white list
        if (PhotoPrefs.getGpuModel(this).isEmpty() && Build.VERSION.SDK_INT != 30 && PhotoPrefs.getGpuModel(this).equals("")) {
            // 131072 is 0x20000, which is OpenGL ES 2.0 in reqGlEsVersion encoding (the major
            // version sits in the upper 16 bits). Older GL versions skip the probe.
            ActivityManager activityManager = (ActivityManager) this.getSystemService("activity");
            if (activityManager.getDeviceConfigurationInfo().reqGlEsVersion >= 131072) {
                // The block list comes from the cloudsetting preferences. When it is missing or
                // empty, the built-in DeviceFilterLists.blackList is used instead, and a parse
                // failure counts as not listed.
                String blackList = getSharedPreferences("cloudsetting", 0).getString("imageFilterBlackList", null);
                boolean inBlackList;
                if (blackList != null && !blackList.equals("")) {
                    try {
                        if (DensityUtils.isDeviceInSet((HashSet) CommonUtils.parseStringSet(blackList))) {
                            Logger2.debug("FilterUtils", "In BlackList");
                            inBlackList = true;
                        } else {
                            inBlackList = false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        inBlackList = false;
                    }
                } else {
                    inBlackList = DensityUtils.isDeviceInList(DeviceFilterLists.blackList);
                }

                if (!inBlackList) {
                    // The allow list is checked only for devices not on the block list, with the
                    // same fallback and failure rules.
                    String whiteList = getSharedPreferences("cloudsetting", 0).getString("imageFilterWhiteList", null);
                    boolean inWhiteList;
                    if (whiteList != null && !whiteList.equals("")) {
                        try {
                            if (DensityUtils.isDeviceInSet((HashSet) CommonUtils.parseStringSet(whiteList))) {
                                Logger2.debug("FilterUtils", "In WhiteList");
                                inWhiteList = true;
                            } else {
                                inWhiteList = false;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            inWhiteList = false;
                        }
                    } else {
                        inWhiteList = DensityUtils.isDeviceInList(DeviceFilterLists.whiteList);
                    }

                    if (!inWhiteList) {
                        Logger2.debug(TAG3, Strings.decode("", ""));
                        // A 1x1 view is added to the layout so it renders once. With listener set
                        // to the handler and messageWhat 8, the result arrives in MessageHandler
                        // case 8, which stores the model under gpuModel and removes a view from
                        // R.id.tr.
                        GpuInfoView view = new GpuInfoView(this);
                        view.setLayoutParams(new LinearLayout.LayoutParams(1, 1));
                        view.setVisibility(View.VISIBLE);
                        if (this.mMainLayout != null) {
                            try {
                                this.mMainLayout.addView(view);
                            } catch (Exception e) {
                                Logger2.debug(TAG3, Strings.decode("", ""));
                                e.printStackTrace();
                            }
                        }

                        Logger2.debug(TAG3, Strings.decode("", ""));
                        MessageHandler handler = this.mHandler;
                        Logger2.debug("", "test");
                        view.listener = handler;
                        view.messageWhat = 8;
                        view.requestRender();
                    }
                }
            }
        }

        // The pro button shows only for users who are not ad-free; onSharedPreferenceChanged
        // toggles it again when ad status changes.
        ViewUtils.setVisible(this.lottiePro, !AdStatus.isAdFree(this));
        CloudStoreManager cloudStoreManager = CloudStoreManager.getInstance();
        // A new list is built from the manager's pending items, so later changes to that manager
        // list do not appear in this activity's items.
        ArrayList pendingList = new ArrayList(cloudStoreManager.pendingItems);
        items = pendingList;
        pendingList.size();
        // The host reference lets the manager call back into this activity; onDestroy sets it back
        // to null.
        CloudStoreManager.getInstance().host = this;
        ViewUtils.applyFont(this, (TextView) this.findViewById(R.id.qw));
        ViewUtils.applyFont(this, (TextView) this.findViewById(R.id.qq));
        ViewUtils.applyFont(this, (TextView) this.findViewById(R.id.rk));
        ViewUtils.applyFont(this, (TextView) this.findViewById(R.id.r3));
        // Orientation 0 is horizontal. reverseLayout follows the RTL check, so right-to-left
        // locales scroll the other way.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, 0, DensityUtils.isRtl(this));

        // Falls back to a direct lookup when view binding did not set the field.
        if (mRecyclerView == null) {
            mRecyclerView = (RecyclerView) findViewById(R.id.ts);
        }

        if (mRecyclerView != null) {
            DensityUtils.getScreenInfo(this);
            DensityUtils.dpToPx(this, 30.0F);
            mRecyclerView.setLayoutManager(layoutManager);
            // PagerSnapHelper makes each fling stop on one whole card.
            new PagerSnapHelper().attachToRecyclerView(mRecyclerView);
            int padding;
            // The same 10 dp value is passed for all three spacing arguments.
            mRecyclerView.addItemDecoration(new SpaceItemDecoration(padding = DensityUtils.dpToPx(this, 10.0F), padding, padding));
            mAdapter = new CarouselAdapter();
            mRecyclerView.setAdapter(mAdapter);
            mRecyclerView.addOnScrollListener(new ItemScrollListener(this));
            mRecyclerView.addOnItemTouchListener(new PageScrollListener(this));
            if (items != null && items.size() > 1) {
                // Start in the middle of the endless carousel, aligned to the first item
                currentPosition = Integer.MAX_VALUE / 2 - (Integer.MAX_VALUE / 2) % items.size();
                mRecyclerView.scrollToPosition(currentPosition);
                // This block needs more than 1 item, but setAutoScroll only starts with more than
                // 2, so a two-item list is centred without auto-scroll.
                this.setAutoScroll(true);
            }
        }

        // The consent dialog is skipped on a splash launch, so it cannot cover the splash or the
        // ad.
        if (!fromSplash) {
            String placeholderText = ColorPalette.HIGHLIGHT;
            try {
                // Shown only when it has never been shown (count 0) and the consent status is
                // still UNKNOWN.
                if (AppPrefs.getConsentShowCount(this) == 0 && AppPrefs.getConsentStatus(this) == ConsentStatus.UNKNOWN) {
                    final AlertDialog dialog = new AlertDialog.Builder(this).create();
                    dialog.show();
                    View view = LayoutInflater.from(this).inflate(R.layout.ae, null);
                    dialog.getWindow().setContentView(view);
                    dialog.getWindow().setBackgroundDrawableResource(R.color.a3);
                    TextView messageView = (TextView) view.findViewById(R.id.bj);
                    // Each '#' in the message string is replaced with ColorPalette.HIGHLIGHT.
                    messageView.setText(this.getString(R.string.a6).replace("#", placeholderText));
                    // Unit 2 is TypedValue.COMPLEX_UNIT_SP. Dividing by fontScale cancels the
                    // user's font scaling: at fontScale 1.3 the size becomes about 10.77 sp, which
                    // renders like 14 sp at scale 1.0.
                    messageView.setTextSize(2, 14.0F / this.getResources().getConfiguration().fontScale);
                    ((Button) view.findViewById(R.id.bi)).setOnClickListener(new ConsentDialogClickListener(this, dialog));
                    dialog.setOnCancelListener(new ConsentCancelListener(this));
                    // The back key can cancel the dialog, which goes to ConsentCancelListener, but
                    // touches outside it are ignored.
                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(false);

                    AppHelper.getInstance().logDebug(this, "Consent:show dialog");
                } else {

                    AppHelper.getInstance().logDebug(this, "Consent: Do not show dialog");
                }
            } catch (Throwable e) {
                AppHelper appHelper = AppHelper.getInstance();
                appHelper.logException(this, e);
                AppHelper.getInstance().logDebug(this, "Consent: Do not show dialog");
            }
        }

        // Adds MoreFragment for this launch extra only when none is already attached, so a
        // repeated create does not stack a second copy.
        if (getIntent().getBooleanExtra(Strings.decode("", ""), false)
                && FragmentFactory.findFragment(this, MoreFragment.class) == null) {
            FragmentFactory.addFragment(this, MoreFragment.class, (Bundle) null, R.id.nc, true, false);
        }

    }

    /**
     * Clears the singleton references to this activity, so the managers do not call into a
     * destroyed activity or keep it alive.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        CloudStoreManager.getInstance().host = null;
        DownloadManager.getInstance().removeListener(this);
    }


    /**
     * Only request code 2 is handled here; other codes go to the superclass again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 2) {
            Logger2.info(TAG3, Strings.decode("", ""));

            // On a grant it refreshes the store in the background, optionally re-runs the start
            // action, and then finishes whichever action was pending.
            if (PermissionUtils.isGranted(grantResults)) {
                CloudStoreManager.getInstance().refreshInBackground();
                if (showPermissionHint) {
                    hasReportFeedback = ((MainPresenter) presenter).resolveStartAction(this, hasReportFeedback) < 0 || hasReportFeedback;
                }

                // A pendingAction of -1 means the request came from a carousel button, so the
                // pending click type picks between download and unlock.
                if (pendingAction == -1) {
                    int clickType = pendingClickType;
                    if (clickType == 1) {
                        DownloadManager.getInstance().startDownload(pendingItem, true);
                    } else if (clickType == 2) {
                        FragmentFactory.showUnlockFragment(this, pendingItem);
                    }

                    AppConfigHolder.getInstance(null).setFlag(Strings.decode("", ""), false);
                } else if (pendingAction == 64) {
                    openPosterActivity();
                } else {
                    ((MainPresenter) presenter).openEditor(this, pendingAction);
                }

                AnalyticsHelper.logEnumEventWithParam(this, EventCode.PERMISSION_RESULT, Strings.decode("", ""));
            } else {
                // The denial toast appears only for a request raised by the launch start action.
                if (showPermissionHint) {
                    String resStr = AppUtils.getString(R.string.nl);
                    try {
                        this.runOnUiThread(new ToastRunnable(this, resStr, 1));
                    }catch (Throwable e){
                        e.printStackTrace();
                    }
                }



                AnalyticsHelper.logEnumEventWithParam(this, EventCode.PERMISSION_RESULT, Strings.decode("", ""));
                // Removes three start extras so that later resumes and recreations do not retry a
                // flow the user just refused.
                if (this.getIntent() != null) {
                    this.getIntent().removeExtra(Strings.decode("", ""));
                    this.getIntent().removeExtra(Strings.decode("", ""));
                    this.getIntent().removeExtra(Strings.decode("", ""));
                }

                this.pendingClickType = 0;
                // After an earlier denial, when the system no longer offers a rationale and none
                // was due when asking, the app shows its own storage dialog once for this round.
                // If no dialog instance comes back, a loading dialog is shown instead.
                if (PhotoPrefs.hasDeniedStorageAccess(this)) {
                    if (!PermissionUtils.shouldShowRationale(this, PermissionConstants.STORAGE) && !storageRationaleShown) {
                        AllowStorageAccessFragment fragment;

                        if (!storageDialogShown) {
                            storageDialogShown = true;
                            fragment = FragmentFactory.showStorageAccessDialog(this);
                        } else {
                            fragment = null;
                        }

                        if (fragment != null) {
                            // Dismissing clears the start extras and both pending fields. Allowing
                            // shows a loading dialog; it does not re-request the permission here.
                            fragment.dismissListener = new AllowStorageAccessFragment.Callback() {

                                @Override
                                public void onDismiss() {
                                    if (MainActivity.this.getIntent() != null) {
                                        MainActivity.this.getIntent().removeExtra(Strings.decode("", ""));
                                        MainActivity.this.getIntent().removeExtra(Strings.decode("", ""));
                                        MainActivity.this.getIntent().removeExtra(Strings.decode("", ""));
                                    }

                                    pendingAction = 0;
                                    pendingClickType = 0;
                                }

                                @Override
                                public void onAllow() {
                                    FragmentFactory.showLoadingDialog(MainActivity.this);
                                }
                            };
                        } else {
                            FragmentFactory.showLoadingDialog(this);
                        }
                    }
                }

                // Marks the denial, so the next checkStoragePermission shows the app's own dialog
                // before the system request.
                PhotoPrefs.setHasDeniedStorageAccess(this, true);
            }

            // Reset after both outcomes, so a stale editor mode cannot run on a later grant.
            pendingAction = -1;
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }


    /**
     * Reads back the keys written in onSaveInstanceState.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Logger2.debug(TAG3, Strings.decode("", ""));
        hasReportFeedback = BundleStore.getBoolean(savedInstanceState, "HAS_REPORT_FEEDBACK", false);
        this.cameraImageUri = BundleStore.getUri(savedInstanceState);
    }


    /**
     * Skips all resume work while the checked launch extra is still true, which also leaves
     * auto-scroll stopped. Otherwise it reopens the photo picker that matches the mode the editor
     * left in AppMode.currentMode.
     */
    @Override
    public void onResume() {
        super.onResume();
        Intent resumeIntent = this.getIntent();
        if (resumeIntent != null && this.getIntent().getBooleanExtra(Strings.decode("", ""), false)) {
            return;
        }

        // A one-shot toast: the flag is cleared right after showing it, so the toast appears on a
        // single resume.
        if (CommonUtils.pendingToast) {
            CommonUtils.showResourceToast(R.string.dc);
            CommonUtils.pendingToast = false;
        }

        MainPresenter mainPresenter = (MainPresenter) presenter;
        DebugLogger.logWithTag(new StringBuilder().append("processFileSource:"), AppMode.currentMode, "ImageMainPresenter");
        // Modes 1, 2, 16 and 32 reopen the editor with the same mode; 4 and 64 only log; any other
        // value does nothing.
        switch (AppMode.currentMode) {
            case 1: {
                Logger2.debug("TesterLog-Select Photo", "编辑页回退到图片单选界面");
                mainPresenter.openEditor(this, 1);
                break;
            }
            case 2: {
                Logger2.debug("TesterLog-Select Photo", "编辑页回退到图片多选界面");
                mainPresenter.openEditor(this, 2);
                break;
            }
            case 4: {
                Logger2.debug("TesterLog-Select Photo", "编辑页回退到拍摄图片界面");
                break;
            }
            case 16: {
                Logger2.debug("TesterLog-Select Photo", "Free编辑页回退到图片多选界面");
                mainPresenter.openEditor(this, 16);
                break;
            }
            case 32: {
                Logger2.debug("TesterLog-Select Photo", "Mirror编辑页回退到图片单选界面");
                mainPresenter.openEditor(this, 32);
                break;
            }
            case 64: {
                Logger2.debug("TesterLog-Select Photo", "Template回退");
                break;
            }
            default: {
                break;
            }
        }

        // Restarts the auto-scroll that onPause stopped.
        this.setAutoScroll(true);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        Logger2.debug(TAG3, Strings.decode("", ""));
        bundle.putBoolean("HAS_REPORT_FEEDBACK", hasReportFeedback);
        Uri uri = cameraImageUri;
        String string;
        // A null camera URI is stored as an empty string.
        if (uri != null) {
            string = uri.toString();
        } else {
            string = "";
        }

        bundle.putString("IMAGE_PATH_FROM_CAMERA", string);
    }

    /**
     * Runs for every preference change, but only one key triggers work here.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        Logger2.debug(TAG3, Strings.decode("", "") + key);
        super.onSharedPreferenceChanged(sharedPreferences, key);
        // On this key every bound card is rebound, so lock, price and ad-free states refresh, and
        // the pro button is shown or hidden to match.
        if (TextUtils.equals(key, Strings.decode("", ""))) {
            CarouselAdapter adapter = mAdapter;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

            if (AdStatus.isAdFree(this)) {
                ViewUtils.setVisible(this.lottiePro, false);
            } else {
                ViewUtils.setVisible(this.lottiePro, true);
            }
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // An existing non-negative state is overwritten with 100. When the state is absent (-1),
        // flow state 1 is logged instead.
        if (PhotoPrefs.getPreferences(this).getInt("UserFlowState", -1) >= 0) {
            PhotoPrefs.getPreferences(this).edit().putInt("UserFlowState", 100).apply();
        } else {
            AnalyticsHelper.logUserFlowState(this, 1);
        }
    }

    /**
     * The collage, scrapbook and edit buttons set pendingAction to 2, 1 and 16 and share
     * proceedWithAction. The more button opens MoreFragment, the pro animation opens
     * SubscribeProFragment, and one button opens SettingsActivity.
     */
    @OnClick({R.id.fq, R.id.ev, R.id.gb, R.id.f4, R.id.tn, R.id.ge})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.ev:
                pendingAction = 2;
                AnalyticsHelper.logEnumEventWithParam(this, EventCode.CLICK, Strings.decode("EXINZA==", ""));
                proceedWithAction();
                return;
            case R.id.f4:
                pendingAction = 1;
                AnalyticsHelper.logEnumEventWithParam(this, EventCode.CLICK, Strings.decode("", "uZPcue10"));
                proceedWithAction();
                return;
            case R.id.fq:
                AnalyticsHelper.logEnumEventWithParam(this, EventCode.CLICK, Strings.decode("", ""));
                GuidePrefs.dismissGuide(Strings.decode("", ""));
                updateNewBadge();
                FragmentFactory.addFragment(this, MoreFragment.class, null, R.id.nc, true, true);
                return;
            case R.id.ge:
                // Opening settings also finishes this activity. The click is logged even if
                // starting the settings activity fails.
                try {
                    Intent intent = new Intent();
                    intent.setClass(this, SettingsActivity.class);
                    startActivity(intent);
                    finish();
                } catch (Exception e) {
                    Logger2.error("ImageMainPresenter", "SettingsActivity occur exception", e);
                }
                AnalyticsHelper.logEnumEventWithParam(this, EventCode.CLICK, Strings.decode("", ""));
                return;
            case R.id.gb:
                pendingAction = 16;
                AnalyticsHelper.logEnumEventWithParam(this, EventCode.CLICK, Strings.decode("", ""));
                proceedWithAction();
                return;
            case R.id.tn:
                AnalyticsHelper.logEnumEventWithParam(this, EventCode.CLICK, Strings.decode("", ""));
                Bundle args = new Bundle();
                args.putString(Strings.decode("", ""), TAG3);
                FragmentFactory.addFragment(this, SubscribeProFragment.class, args, R.id.nd, true, true);
                return;
        }
    }


    /**
     * Starts a fresh permission round. After an earlier denial the app's own dialog comes first,
     * and its allow button makes the system request; otherwise the system request is made right
     * away.
     */
    public final void checkStoragePermission() {
        // Because this is reset just before it is tested, the own-dialog branch shows the dialog
        // on each call.
        storageDialogShown = false;
        storageRationaleShown = PermissionUtils.shouldShowRationale(this, PermissionConstants.STORAGE);
        if (PhotoPrefs.hasDeniedStorageAccess(this)) {
            AllowStorageAccessFragment fragment;
            if (storageDialogShown) {
                fragment = null;
            } else {
                storageDialogShown = true;
                fragment = FragmentFactory.showStorageAccessDialog(this);
            }
            if (fragment != null) {
                fragment.dismissListener = new AllowStorageAccessFragment.Callback() {

                    @Override
                    public void onAllow() {

                        PermissionUtils.requestStoragePermission(MainActivity.this);
                    }


                    @Override
                    public void onDismiss() {
                        if (getIntent() != null) {
                            getIntent().removeExtra(Strings.decode("", ""));
                            getIntent().removeExtra(Strings.decode("", ""));
                        }
                        pendingAction = 0;
                        pendingClickType = 0;
                    }
                };
            }
        } else {
            PermissionUtils.requestStoragePermission(this);
        }
    }

    /**
     * The badge shows only when the fenneno_guide preference is true and GuidePrefs still allows
     * the guide; in all other cases it is hidden. A null tvNew is skipped.
     */
    public final void updateNewBadge() {
        String prefKey = Strings.decode("", "");
        SharedPreferences prefs = MyApp.getAppContext().getSharedPreferences("fenneno_guide", Context.MODE_PRIVATE);
        if (prefs.getBoolean(prefKey, false) && GuidePrefs.shouldShowGuide(Strings.decode("", ""))) {
            ImageView badge = this.tvNew;
            if (badge != null) {
                badge.setVisibility(View.VISIBLE);
            }
        } else {
            ImageView badge = this.tvNew;
            if (badge != null) {
                badge.setVisibility(View.GONE);
            }
        }
    }

    /**
     * All four download callbacks funnel into refreshItemState, so only cards showing that package
     * are rebound.
     */
    @Override
    public void onDownloadSuccess(String resolvedPackageId) {
        Logger2.debug(TAG3, Strings.decode("", "") + resolvedPackageId);
        refreshItemState(resolvedPackageId);
    }

    /**
     * Opens the poster screen with one integer extra set to 0. This is the path taken for
     * pendingAction 64.
     */
    public final void openPosterActivity() {
        Intent intent = new Intent(this, PosterActivity.class);
        intent.putExtra(Strings.decode("", ""), 0);
        this.startActivity(intent);
    }

    @Override
    public void onDownloadStart(String resolvedPackageId) {
        Logger2.debug(TAG3, Strings.decode("", "") + resolvedPackageId);
        refreshItemState(resolvedPackageId);
    }

    /**
     * Hands idle time to the store manager's background load.
     */
    @Override
    public void postIdleWork() {
        CloudStoreManager.getInstance().startBackgroundLoad();
    }

    /**
     * Stores the item's id and flags in this activity's intent for the editor to read, and
     * defaults to mode 2. A Sticker with packType 2 switches to mode 1 and also passes its pack
     * path. A null item, or a missing intent, does nothing.
     */
    public void onTemplateSelected(PackageDescriptor item) {
        if (item != null && this.getIntent() != null) {
            this.getIntent().putExtra(Strings.decode("", ""), item.resolvedPackageId);
            this.getIntent().putExtra(Strings.decode("", ""), item.flags);
            this.pendingAction = 2;
            if (item instanceof Sticker) {
                Sticker sticker = (Sticker) item;
                if (sticker.packType == 2) {
                    this.pendingAction = 1;
                    this.getIntent().putExtra(Strings.decode("", ""), sticker.packPath);
                }
            }

            this.proceedWithAction();
        }

    }

    /**
     * The state argument is not needed here because the adapter reads the progress again from
     * DownloadManager.
     */
    @Override
    public void onDownloadProgress(String packageId, int state) {
        this.refreshItemState(packageId);
    }

    @Override
    public void onDownloadFailed(String resolvedPackageId, DownloadInfo info) {
        Logger2.debug(TAG3, Strings.decode("", "") + resolvedPackageId);
        refreshItemState(resolvedPackageId);
    }

    /**
     * Only request code 13 with result data is handled. It needs a packType other than -1 and a
     * non-empty package id; anything else is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger2.debug(TAG3, Strings.decode("", ""));
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 13 && data != null) {
            int packType = data.getIntExtra(Strings.decode("", ""), -1);
            String packageId = data.getStringExtra(Strings.decode("", ""));
            if (packType != -1 && !TextUtils.isEmpty(packageId)) {
                this.getIntent().putExtra(Strings.decode("", ""), packageId);
                this.getIntent().putExtra(Strings.decode("", ""), packType);
                this.pendingAction = 2;
                // packType 1 copies one more integer from the result and switches to mode 1; any
                // other valid packType keeps mode 2.
                if (packType == 1) {
                    this.getIntent().putExtra(Strings.decode("", ""), data.getIntExtra(Strings.decode("", ""), 0));
                    this.pendingAction = 1;
                }

                if (PermissionUtils.requestStoragePermission(this)) {
                    ((MainPresenter) this.presenter).openEditor(this, this.pendingAction);
                }
            }
        }

    }

    /**
     * Stops the carousel, so no scroll messages run while the activity is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        setAutoScroll(false);
    }


    /**
     * Rebinds only the cards in the cycle that contains the first visible position. Worked
     * example: 3 items and firstVisible 1073741825 give 1073741825 % 3 = 2, so cycleStart is
     * 1073741823, and a match at index 1 notifies position 1073741824.
     */
    public final void refreshItemState(String packageId) {
        if (mAdapter != null && items != null && items.size() > 0) {
            int firstVisible = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
            int cycleStart = firstVisible - firstVisible % items.size();
            int size = items.size();

            for (int index = 0; index < size; index++) {
                if (TextUtils.equals(packageId, items.get(index).resolvedPackageId)) {
                    // Passing a payload sends the update to the payload bind, which only changes
                    // the action button and does not reload the thumbnail.
                    mAdapter.notifyItemChanged(cycleStart + index, Strings.decode("", ""));
                }
            }
        }

    }

    /**
     * Both store callbacks run their runnables on the UI thread before touching views.
     */
    @Override
    public void onConfigLoaded() {
        this.runOnUiThread(new ConfigLoadedRunnable(this, 0));
    }

    @Override
    public void onLoadFailed() {
        this.runOnUiThread(new RefreshRunnable(this, 0));
    }

    /**
     * synchronized keeps the running flag and the message chain consistent when it is called from
     * more than one place. Scrolling starts only when it is not already running, the adapter
     * exists, and there are more than 2 items; the first step comes after 3000 ms.
     */
    public synchronized void setAutoScroll(boolean enabled) {
        if (!this.autoScrollRunning && enabled) {
            CarouselAdapter adapter = mAdapter;
            if (adapter != null && items.size() > 2) {
                mHandler.sendEmptyMessageDelayed(9, 3000L);
                autoScrollRunning = true;
                return;
            }
        }

        // removeCallbacksAndMessages(null) clears every queued message and callback on mHandler,
        // not only message 9.
        if (autoScrollRunning && !enabled) {
            mHandler.removeCallbacksAndMessages((Object) null);
            autoScrollRunning = false;
        }

    }


    /**
     * Created in onCreate without an explicit Looper, so it uses the main thread's looper.
     */
    public static class MessageHandler extends Handler {
        /**
         * The weak reference means delayed messages do not keep a finished activity alive; once it
         * has been collected, messages are dropped.
         */
        public final WeakReference<MainActivity> activityRef;

        public MessageHandler(MainActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MainActivity activity = this.activityRef.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case 8:
                    // The GPU probe view reports its model and is then removed
                    Object obj = msg.obj;
                    if (obj != null) {
                        // The message object is the probe view that was added in onCreate.
                        GpuInfoView gpuInfoView = (GpuInfoView) obj;
                        String model = gpuInfoView.getGPUModel();
                        Logger2.debug(Strings.decode("", ""), Strings.decode("", "") + model);
                        if (model != null && !model.equals("")) {
                            // Saved only when the probe reports a non-empty model.
                            PhotoPrefs.getPreferences(activity).edit().putString("gpuModel", model).apply();
                            Logger2.debug(Strings.decode("", ""), Strings.decode("", ""));
                        }

                        ViewGroup viewGroup = (ViewGroup) activity.findViewById(R.id.tr);

                        Logger2.debug(Strings.decode("", ""), Strings.decode("", "") + viewGroup);
                        if (viewGroup != null) {
                            try {
                                viewGroup.removeView(gpuInfoView);
                            } catch (Exception e) {
                                Logger2.debug(Strings.decode("", ""), Strings.decode("", ""));
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
                case 9:
                    // Advance the carousel by one page and schedule the next step
                    if (activity.mAdapter != null && activity.items.size() >= 2) {
                        if (activity.autoScrollPaused) {
                            activity.autoScrollPaused = false;
                        }
                        // Pre-increments, so each step moves exactly one card forward. Re-posting
                        // message 9 keeps the chain going every 3000 ms until setAutoScroll(false)
                        // clears the queue.
                        activity.mRecyclerView.smoothScrollToPosition(++activity.currentPosition);
                        this.sendEmptyMessageDelayed(9, 3000L);
                    }
            }
        }
    }

    /**
     * Caches the card's views for binding. The lock and premium overlays are also passed to
     * DrawableTarget when the thumbnail image loads.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {
        public final TextView titleText;
        public final TextView actionButton;
        public final ImageView thumbnail;
        public final View lockView;
        public final View premiumView;


        public ItemHolder(View itemView, SplashAnimListener listener) {
            super(itemView);
            this.titleText = itemView.findViewById(R.id.a43);
            this.actionButton = itemView.findViewById(R.id.ep);
            this.thumbnail = itemView.findViewById(R.id.a3g);
            this.lockView = itemView.findViewById(R.id.p0);
            this.premiumView = itemView.findViewById(R.id.p1);
        }
    }
    /**
     * Uses an effectively unlimited item count with modulo indexing, so the carousel can scroll
     * forward without ever reaching an end.
     */
    public class CarouselAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public int screenWidth;
        public int itemPadding;
        public String locale;

        public CarouselAdapter() {
            // Measured once at construction; every card's thumbnail width is this value minus
            // itemPadding.
            this.screenWidth = DisplayUtil.getDisplayMetrics().widthPixels;
            // 30 dp in pixels; for example, 90 px at density 3.
            this.itemPadding = DensityUtils.dpToPx(MainActivity.this, 30.0F);
            // The locale tag used as the first key in each item's textMap lookup.
            this.locale = DensityUtils.getLocaleTag(MainActivity.this);
        }

        // Endless carousel: positions wrap around the item list
        @Override
        public int getItemCount() {
            // The count does not depend on items; with an empty list the bind methods simply leave
            // cards unbound.
            return Integer.MAX_VALUE;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemHolder(
                    ViewInflater.inflate(parent, R.layout.et,
                            parent, false), null);
        }

        /**
         * Uses one of two layouts. Non-Sticker items, and Stickers whose type is not 0, become a
         * store card with a title, an action button and a loaded image; a Sticker of type 0
         * becomes a fixed-ratio placeholder with a lock or premium overlay.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (!items.isEmpty()) {
                int index;
                // With one item every position maps to index 0; otherwise the index is position
                // modulo size, and the check below adds size back if the index is negative.
                if (items.size() == 1) {
                    index = 0;
                } else {
                    index = position % items.size();
                }

                if (index < 0) {
                    index += items.size();
                }


                final PackageDescriptor item = items.get(index);
                if (item == null) {
                    return;
                }

                final ItemHolder holder1 = (ItemHolder) holder;
                if (!(item instanceof Sticker) || item.type != 0) {
                    ViewUtils.setVisible(holder1.lockView, false);
                    ViewUtils.setVisible(holder1.premiumView, false);
                    ViewUtils.setVisible(holder1.actionButton, true);
                    ViewUtils.setVisible(holder1.titleText, true);
                    String textColor = item.salePage.titleColor;
                    TextView titleView = holder1.titleText;
                    // -1 is the ARGB value 0xFFFFFFFF (white), used when no title color is set.
                    // Color.parseColor throws IllegalArgumentException for text it cannot parse.
                    int color = -1;
                    if (!TextUtils.isEmpty(textColor)) {
                        color = Color.parseColor(textColor);
                    }

                    titleView.setTextColor(color);
                    // Lookup order: the device locale, then a fixed key, then the first entry in
                    // the map. The title stays unchanged if all three are missing.
                    LocalizedText text = item.salePage.textMap.get(this.locale);
                    if (text == null || TextUtils.isEmpty(text.title)) {
                        text = item.salePage.textMap.get(Strings.decode("", ""));
                        if (text == null && item.salePage.textMap.size() > 0) {
                            text = item.salePage.textMap.entrySet().iterator().next().getValue();
                        }
                    }

                    holder1.actionButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    holder1.actionButton.setTextColor(MainActivity.this.getResources().getColor(R.color.t5));
                    if (text != null) {
                        holder1.titleText.setText(ViewUtils.getDisplayName(text.title, MainActivity.this));
                    }

                    // A non-null progress means a download is known: any value other than -1 is
                    // shown as formatted progress, and -1 rebinds the button to the download id
                    // a3o.
                    Integer progress = DownloadManager.getInstance().getProgress(item.resolvedPackageId);
                    if (progress != null) {
                        if (progress != -1) {
                            holder1.actionButton.setText(String.format(Locale.getDefault(), Strings.decode("", ""), progress));
                            holder1.actionButton.setBackgroundResource(R.drawable.ge);
                            holder1.actionButton.setOnClickListener(null);
                        } else {
                            holder1.actionButton.setText(R.string.m5);
                            holder1.actionButton.setBackgroundResource(R.drawable.gt);
                            holder1.actionButton.setId(R.id.a3o);
                            holder1.actionButton.setOnClickListener(MainActivity.this);
                        }
                    } else {
                        // Items that are unlocked, for users who are not ad-free, split three
                        // ways: previews get the unlock id a3p with an icon, special types show
                        // price text under id a3n, and the rest get the download id a3o.
                        if (AdStatus.isItemUnlocked(MainActivity.this, item.resolvedPackageId) && !AdStatus.isAdFree(MainActivity.this)) {
                            if (item.isPreview()) {
                                holder1.actionButton.setText(R.string.ee);
                                holder1.actionButton.setId(R.id.a3p);
                                holder1.actionButton.setTextColor(-14671840);
                                holder1.actionButton.setBackgroundResource(R.drawable.gl);
                                holder1.actionButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ph, 0, 0, 0);
                            } else if (item.isSpecialType()) {
                                holder1.actionButton.setText(AdStatus.getPriceText(MainActivity.this, item.packageId, text != null ? text.buttonTitle : ""));
                                holder1.actionButton.setId(R.id.a3n);
                                holder1.actionButton.setTextColor(-14671840);
                                holder1.actionButton.setBackgroundResource(R.drawable.gl);
                            } else {
                                holder1.actionButton.setText(R.string.ee);
                                holder1.actionButton.setTextColor(-14671840);
                                holder1.actionButton.setBackgroundResource(R.drawable.gl);
                                holder1.actionButton.setId(R.id.a3o);
                                holder1.actionButton.setOnClickListener(MainActivity.this);
                            }
                        } else if (StoreUtils.isDownloaded(item)) {
                            holder1.actionButton.setText(R.string.pb);
                            holder1.actionButton.setBackgroundResource(R.drawable.ge);
                            holder1.actionButton.setId(R.id.a3q);
                            holder1.actionButton.setOnClickListener(MainActivity.this);
                        } else {
                            holder1.actionButton.setText(R.string.ee);
                            holder1.actionButton.setTextColor(-14671840);
                            holder1.actionButton.setBackgroundResource(R.drawable.gl);
                            holder1.actionButton.setId(R.id.a3o);
                        }
                    }

                    holder1.actionButton.setOnClickListener(MainActivity.this);
                    // onClick reads this tag to know which item the button belongs to.
                    holder1.actionButton.setTag(item);
                    ItemTheme theme = item.salePage;
                    String imageUrl = theme.headImageUrl;
                    Size imageSize = theme.headImageSize;
                    // The height keeps the image's aspect ratio. Example: a 1080 px screen minus
                    // 90 px gives 990 px; a 1000x500 head image then gives round(990 * 500 / 1000)
                    // = 495 px.
                    int screenRate = this.screenWidth - this.itemPadding;
                    int height = Math.round((float) screenRate * imageSize.height / imageSize.width);
                    holder1.thumbnail.getLayoutParams().width = screenRate;
                    holder1.thumbnail.getLayoutParams().height = height;
                    holder1.itemView.setTag(item);
                    holder1.itemView.setId(R.id.a3m);
                    holder1.itemView.setOnClickListener(MainActivity.this);


                    // The image only loads while the activity is alive, so Glide is never started
                    // on a finishing or destroyed activity.
                    if (ImageLoadUtils.canLoadImage() && !isFinishing() && !isDestroyed()) {
                        MainActivity activity = MainActivity.this;
                        Objects.requireNonNull(activity,
                                "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
                        com.bumptech.glide.Glide.with(activity).load(imageUrl).placeholder(R.drawable.cg).into(new DrawableTarget(holder1.thumbnail, holder1.lockView, holder1.premiumView));
                    }
                } else {

                    // Uses a fixed 483:221 ratio with integer division; for example, a width of
                    // 990 gives 218790 / 483 = 452 px.
                    int width = screenWidth - itemPadding;
                    int height = (width * 221) / 483;
                    ViewGroup.LayoutParams layoutParams = holder1.thumbnail.getLayoutParams();
                    layoutParams.height = height;
                    layoutParams.width = width;
                    holder1.thumbnail.setLayoutParams(layoutParams);
                    holder1.thumbnail.setImageResource(R.drawable.cg);
                    holder1.premiumView.setOnClickListener(new PremiumClickListener(this, holder1));
                    boolean networkAvailable = NetworkUtils.isNetworkAvailable(MyApp.getAppContext());
                    // The lock overlay shows only when the banner is not hidden and the network is
                    // up; otherwise the premium overlay shows.
                    boolean showBanner = !bannerHidden && networkAvailable;
                    ViewUtils.setVisible(holder1.lockView, showBanner);
                    ViewUtils.setVisible(holder1.premiumView, !showBanner);
                    ViewUtils.setVisible(holder1.actionButton, false);
                    ViewUtils.setVisible(holder1.titleText, false);
                }

            }
        }

        /**
         * Payload binds come from refreshItemState. When the download payload is present, only the
         * action button is redrawn; other payloads fall through to a full bind.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
            if (items.isEmpty()) {

            } else {
                if (holder instanceof ItemHolder) {
                    // Reduces the position to a list index; the full bind at the end reduces it
                    // again with the same result.
                    position %= items.size();
                    if (position < 0) {
                        position += items.size();
                    }

                    ItemHolder holder1 = (ItemHolder) holder;
                    final PackageDescriptor pkg = items.get(position);
                    // Resets the button text to white (-1) before a state that needs dark text
                    // sets it again.
                    holder1.actionButton.setTextColor(-1);
                    // Payload updates only refresh the action button
                    if (payloads.indexOf(Strings.decode("", "")) >= 0) {
                        holder1.actionButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        Integer progress = DownloadManager.getInstance().getProgress(pkg.resolvedPackageId);
                        if (progress != null) {
                            if (progress != -1) {
                                holder1.actionButton.setText(String.format(Locale.getDefault(), Strings.decode("", ""), progress));
                                holder1.actionButton.setBackgroundResource(R.drawable.ge);
                                holder1.actionButton.setTag(pkg);
                                holder1.actionButton.setOnClickListener(null);
                            } else {
                                holder1.actionButton.setText(R.string.m5);
                                holder1.actionButton.setBackgroundResource(R.drawable.gt);
                                holder1.actionButton.setId(R.id.a3o);
                                holder1.actionButton.setTag(pkg);
                                holder1.actionButton.setOnClickListener(MainActivity.this);
                            }
                        } else {
                            // With no download in progress, the button becomes the open id a3q for
                            // downloaded items or the download id a3o otherwise.
                            if (StoreUtils.isDownloaded(pkg)) {
                                holder1.actionButton.setText(R.string.pb);
                                holder1.actionButton.setBackgroundResource(R.drawable.ge);
                                holder1.actionButton.setTag(pkg);
                                holder1.actionButton.setId(R.id.a3q);
                            } else {
                                holder1.actionButton.setText(R.string.ee);
                                holder1.actionButton.setTextColor(-14671840);
                                holder1.actionButton.setBackgroundResource(R.drawable.gl);
                                holder1.actionButton.setTag(pkg);
                                holder1.actionButton.setId(R.id.a3o);
                            }

                            holder1.actionButton.setOnClickListener(MainActivity.this);
                        }

                        return;
                    }
                }

                // Runs when the holder is not an ItemHolder or the payload does not match, so
                // these cards get a full rebind.
                onBindViewHolder(holder, position);
            }
        }
    }

}
