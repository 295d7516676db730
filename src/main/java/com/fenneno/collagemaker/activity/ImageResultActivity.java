/*
 * Base for the result screens shown after an edit. It wires an ImageResultPresenter, shows or
 * hides the pro button, opens a PreviewFragment for a saved file and may show a five-star rating
 * dialog. The ad banner follows the lifecycle: onPostCreate finds the containers, onResume hands
 * the top one to BannerAdManager and attaches the cached ad, onPause drops message 100 from the
 * manager's handler, and onDestroy lets the container go. The presenter's fullScreenAttempted flag
 * is carried across recreation in the saved-state bundle.
 */
package com.fenneno.collagemaker.activity;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.fenneno.collagemaker.fragment.commonfragment.ProCelebrateFragment;
import com.fenneno.collagemaker.fragment.commonfragment.SubscribeProFragment;
import com.fenneno.collagemaker.rate.view.StarCheckView;
import com.fenneno.collagemaker.rate.view.StarGroup;

import java.util.ArrayList;
import java.util.Objects;

import photoeditor.photocollage.fotogrid.photogrid.R;

import unnamed.AnalyticsHelper;
import unnamed.AppMode;
import unnamed.AppUtils;
import unnamed.BannerAdListener;
import unnamed.BannerAdManager;
import unnamed.BasePresenter;
import unnamed.BundleBuilder;
import unnamed.EditEvent;
import unnamed.EditorState;
import unnamed.FileUtils;
import unnamed.AppHelper;
import unnamed.FragmentFactory;
import unnamed.ImageResultPresenter;
import unnamed.ImageResultView;
import unnamed.DensityUtils;
import unnamed.Logger2;
import unnamed.PhotoPrefs;
import unnamed.PreviewFragment;
import unnamed.ProButtonClickListener;
import unnamed.AdStatus;
import unnamed.RateCancelListener;
import unnamed.RateConfig;
import unnamed.RateDialogHolder;
import unnamed.RateDismissListener;
import unnamed.RateEventLogger;
import unnamed.RateSubmitListener;
import unnamed.SessionFlags;
import unnamed.StarAnimationTask;
import unnamed.Strings;
import unnamed.ViewUtils;

public abstract class ImageResultActivity extends PresenterActivity implements ImageResultView {
    static {
        Strings.decode("", "");
    }

    @Override
    public BasePresenter createPresenter() {
        // PresenterActivity.onCreate calls this before the layout is set. onRestoreInstanceState
        // and onSaveInstanceState cast the presenter back to this type.
        return new ImageResultPresenter();
    }

    @Override
    public void refreshUi() {
    }

    /**
     * Opens a full preview of the image at path str. If no file exists there, an error toast is
     * shown instead. If a PreviewFragment is already showing, nothing happens.
     */
    public void showResultFragment(String str) {
        Fragment fragment;
        if (!FileUtils.exists(str)) {
            AppUtils.showToastOnUiThread(this, getString(R.string.k1));
        } else {
            // The size of view zl is passed to the fragment. Both dimensions stay -1 when that
            // view is missing, and they read 0 if it has not been laid out yet.
            int width = -1;
            View findViewById = findViewById(R.id.zl);
            if (findViewById != null) {
                width = findViewById.getWidth();
            }
            int height = -1;
            if (findViewById != null) {
                height = findViewById.getHeight();
            }
            try {
                if (AppHelper.isFragmentShowing(this, PreviewFragment.class)) {
                    return;
                }
                BundleBuilder fragmentArgs = new BundleBuilder();
                ((Bundle) fragmentArgs.bundle).putInt(Strings.decode("", ""), width);
                ((Bundle) fragmentArgs.bundle).putInt(Strings.decode("", ""), height);
                ((Bundle) fragmentArgs.bundle).putString(Strings.decode("", ""), str);
                // Builds the fragment from its class name and attaches the bundle as its
                // arguments.
                fragment = Fragment.instantiate(this, PreviewFragment.class.getName(), (Bundle) fragmentArgs.bundle);
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fm.beginTransaction();
                // replace swaps out whatever is in container na, and addToBackStack lets back
                // return to it. commitAllowingStateLoss lets the commit go through after the state
                // was saved, where commit would throw.
                fragmentTransaction.replace(R.id.na, fragment, PreviewFragment.class.getName());
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commitAllowingStateLoss();
            } catch (Exception e2) {
                e2.printStackTrace();
            }

        }
    }
    /**
     * Set in onPause and cleared in onResume.
     */
    public boolean isPaused;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsHelper.logScreen(this, Strings.decode("", ""));
        ProButtonClickListener clickListener = new ProButtonClickListener(this, 0);
        View view = findViewById(R.id.ha);
        // Pro users get button ha hidden. Everyone else gets it shown with the click listener.
        // onSharedPreferenceChanged hides it again if pro status arrives later.
        if (AdStatus.isPro(this)) {
            ViewUtils.setVisible(view, false);
        } else {
            ViewUtils.setVisible(view, true);
            if (view != null) {
                view.setOnClickListener(clickListener);
            }
        }
        // A new result page takes over the banner: the previous page's container is let go.
        BannerAdManager.container = null;
        // Logged once per process
        if (!SessionFlags.editEventLogged) {
            SessionFlags.editEventLogged = true;
            EditEvent evt;
            String encoded;
            String cipherKey;
            // Modes are tested in this order and the first match picks the event. If none match,
            // onCreate returns here with the flag already set, so this branch will not log later
            // either.
            if (AppMode.isCollageMode()) {
                evt = EditEvent.COLLAGE;
                encoded = "";
                cipherKey = "";
            }
            else if (AppMode.isGridMode()) {
                evt = EditEvent.GRID;
                encoded = "";
                cipherKey = "";
            }
            else if (AppMode.isFreestyleMode()) {
                evt = EditEvent.FREESTYLE;
                encoded = "";
                cipherKey = "";
            }
            else if (AppMode.isTemplateMode()) {
                evt = EditEvent.TEMPLATE;
                encoded = "";
                cipherKey = "";
            }
            else if (AppMode.isSingleMode()) {
                evt = EditEvent.SINGLE;
                encoded = "";
                cipherKey = "";
            }
            else {
                return;
            }
            AnalyticsHelper.logEditEvent(this, evt, Strings.decode(encoded, cipherKey));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The banner manager's static field no longer points at this screen's view once the screen
        // is gone.
        BannerAdManager.container = null;
    }

    @Override
    public void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        // This runs after onCreate, so the presenter built there exists. requireNonNull makes a
        // missing one fail here rather than at the field access.
        ImageResultPresenter t = (ImageResultPresenter) presenter;
        Objects.requireNonNull(t);
        // The flag defaults to false when the key is absent. The key must match the one written in
        // onSaveInstanceState.
        t.fullScreenAttempted = bundle.getBoolean("mIsRunShowFullAd", false);
        Logger2.log("ImageResultPresenter", "onRestoreBundleState, mIsRunShowFullAd=" + t.fullScreenAttempted);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        ImageResultPresenter t = (ImageResultPresenter) presenter;
        // This is the same key read back in onRestoreInstanceState. Renaming only one side loses
        // the flag on recreation.
        bundle.putBoolean("mIsRunShowFullAd", t.fullScreenAttempted);
        Logger2.log("ImageResultPresenter", "onSaveBundleState, mIsRunShowFullAd=" + t.fullScreenAttempted);
    }

    /**
     * Shows the rating dialog only when "isRated" in PhotoPrefs is not true. It builds a
     * RateConfig and inflates layout f3 into a Dialog. The five stars share one StarClickListener,
     * and the rate button, cancel and dismiss each get their own listener. A star animation starts
     * 1200 ms later. Any exception is printed and not rethrown.
     */
    @Override
    public void showRateDialog() {
        boolean rated;
        ArrayList<StarCheckView> arrayList;
        StarCheckView starCheckView;
        Logger2.log(Strings.decode("", ""), Strings.decode("", ""));
        RateConfig rateApp = new RateConfig();
        rateApp.rtl = DensityUtils.isRtl(this);

        // 4194304 is ApplicationInfo.FLAG_SUPPORTS_RTL (0x400000), set when the manifest enables
        // RTL support.
        rateApp.supportsRtl = ((getApplicationInfo().flags & 4194304) == 4194304);
        rateApp.showFeedback = false;
        rateApp.customBackground = false;
        // The store link is built from this app's package name, and storePackage names the Play
        // Store app.
        rateApp.storeUrl = "https://play.google.com/store/apps/details?id=" + getPackageName();
        rateApp.storePackage = "com.android.vending";
        getResources().getString(R.string.f3);
        RateEventLogger logger = new RateEventLogger(this);
        RateDialogHolder holder = new RateDialogHolder();
        try {
            rated = PhotoPrefs.get(this).getBoolean("isRated", false);
            if (!rated) {
                logger.logEvent("AppRate_new", "Show", "");
                Dialog dialog = new Dialog(this, R.style.gx);
                View inflate = LayoutInflater.from(this).inflate(R.layout.f3, null);
                // In RTL layouts the views yl and sq are mirrored horizontally.
                if (rateApp.rtl) {
                    inflate.findViewById(R.id.yl).setScaleX(-1.0f);
                    inflate.findViewById(R.id.sq).setScaleX(-1.0f);
                }
                holder.iconView = (ImageView) inflate.findViewById(R.id.yk);
                holder.rateButtonLayout = (LinearLayout) inflate.findViewById(R.id.sp);
                holder.rateButton = (TextView) inflate.findViewById(R.id.so);
                TextView titleView = (TextView) inflate.findViewById(R.id.yp);
                if (rateApp.customBackground) {
                    inflate.setBackgroundResource(R.drawable.rl);
                }
                holder.rateButton.setEnabled(false);
                holder.rateButton.setAlpha(0.5f);
                holder.rateButtonLayout.setAlpha(0.5f);
                TextView rateOkTv = holder.rateButton;
                rateOkTv.setText(getString(R.string.f2).toUpperCase());
                ((TextView) inflate.findViewById(R.id.yq)).setText(getString(R.string.c7, new Object[]{getString(R.string.ak)}));
                TextView messageView = (TextView) inflate.findViewById(R.id.yn);
                holder.star1 = (StarCheckView) inflate.findViewById(R.id.yr);
                holder.star2 = (StarCheckView) inflate.findViewById(R.id.ys);
                holder.star3 = (StarCheckView) inflate.findViewById(R.id.yt);
                holder.star4 = (StarCheckView) inflate.findViewById(R.id.yu);
                holder.star5 = (StarCheckView) inflate.findViewById(R.id.yv);
                // One listener instance is created as an inner class of holder and serves all five
                // stars, so it works on the shared holder state.
                RateDialogHolder.StarClickListener starClickListener = holder.new StarClickListener(rateApp, logger);
                holder.star1.setOnClickListener(starClickListener);
                holder.star2.setOnClickListener(starClickListener);
                holder.star3.setOnClickListener(starClickListener);
                holder.star4.setOnClickListener(starClickListener);
                holder.star5.setOnClickListener(starClickListener);
                dialog.setContentView(inflate);
                dialog.setOnCancelListener(new RateCancelListener(logger));
                holder.rateButton.setOnClickListener(new RateSubmitListener(holder, dialog, this, rateApp, logger));
                dialog.setOnDismissListener(new RateDismissListener(logger));
                dialog.show();
                // The window is adjusted after show(). Gravity 17 is Gravity.CENTER, and y moves
                // the dialog 30 dp up. The width is the screen width minus 56 dp, leaving 28 dp on
                // each side, and height -2 is WRAP_CONTENT.
                if (dialog.getWindow() != null) {
                    WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                    params.y = DensityUtils.dpToPx(this, -30.0f);
                    params.gravity = 17;
                    dialog.getWindow().setAttributes(params);
                    dialog.getWindow().setLayout(DensityUtils.getScreenWidth(this) - DensityUtils.dpToPx(this, 56.0f), -2);
                }
                // Star order is reversed for right-to-left layouts unless the app supports RTL
                arrayList = new ArrayList<>();
                if (rateApp.rtl && !rateApp.supportsRtl) {
                    arrayList.add(holder.star5);
                    arrayList.add(holder.star4);
                    arrayList.add(holder.star3);
                    arrayList.add(holder.star2);
                    starCheckView = holder.star1;
                } else {
                    arrayList.add(holder.star1);
                    arrayList.add(holder.star2);
                    arrayList.add(holder.star3);
                    arrayList.add(holder.star4);
                    starCheckView = holder.star5;
                }
                arrayList.add(starCheckView);
                // StarGroup receives the stars in the order just built. For example, in RTL
                // without app RTL support, star5 comes first.
                holder.starGroup = new StarGroup(arrayList);
                // Posted on the dialog's content view, so the task runs 1200 ms later on the main
                // thread.
                inflate.postDelayed(new StarAnimationTask(holder), 1200L);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back is handled in this order: a visible SubscribeProFragment first, then a return to
        // the editor when FragmentFactory counts no fragments. Otherwise the default handling
        // runs, which can pop a preview added to the back stack.
        SubscribeProFragment fragment = (SubscribeProFragment) FragmentFactory.findFragment(this, SubscribeProFragment.class);
        if (fragment != null && fragment.isVisible()) {
            fragment.handleBackPress();
            return;
        }
        if (FragmentFactory.getFragmentCount(this) == 0) {
            returnToEditor();
            return;
        }
        super.onBackPressed();
    }


    /** Leaves the result page for the editor underneath; the subclasses restart the editor instead. */
    public boolean returnToEditor() {
        finish();
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;
        // A pending message 100 on the banner handler is removed, so it does not fire while this
        // screen is paused.
        BannerAdManager.handler.removeMessages(100);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // These views are looked up after onCreate has set the layout and before onResume, which
        // hands topAdContainer to BannerAdManager. bottomAdContainer is only stored.
        topAdContainer = (FrameLayout) findViewById(R.id.cd);
        bottomAdContainer = (FrameLayout) findViewById(R.id.a1a);
    }

    @Override
    public void onResume() {
        super.onResume();
        isPaused = false;
        // Each return to the result page clears the editor's pending task and its save-in-progress
        // flag.
        EditorState.pendingTask = null;
        EditorState.saveInProgress = false;
        // This screen claims the static banner container and attaches the cached ad only when ads
        // may be shown.
        if (AdStatus.canShowAds(this)) {
            BannerAdManager.container = this.topAdContainer;
            BannerAdManager.INSTANCE.attach(BannerAdManager.cachedAd, true);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        super.onSharedPreferenceChanged(sharedPreferences, key);
        // Only a change of this one key is acted on. If the user is now pro, the button is hidden.
        // If PhotoPrefs' celebrate flag is also on, it is cleared before ProCelebrateFragment is
        // added to nd, so one set flag yields one celebration.
        if (TextUtils.equals(key, Strings.decode("", ""))) {
            View findViewById = findViewById(R.id.ha);
            if (AdStatus.isPro(this)) {
                ViewUtils.setVisible(findViewById, false);
                if (PhotoPrefs.isProCelebrateEnabled(this)) {
                    PhotoPrefs.setProCelebrateEnabled(this, false);
                    FragmentFactory.addFragment(this, ProCelebrateFragment.class, null, R.id.nd, true, true);
                }
            }
        }
    }
    /**
     * Both are found in onPostCreate, and either is null if the layout lacks its id.
     */
    public FrameLayout topAdContainer;
    public FrameLayout bottomAdContainer;
}
