/*
 * Shows the store's poster categories as tabs over a ViewPager, with an empty state that offers a
 * retry button. onCreate first runs two signature comparisons that call SignatureChecker.fail and
 * throw on any mismatch or exception, then binds the views, registers with CloudStoreManager and
 * starts loadPosters. loadPosters runs PosterLoader on an io thread and hands its result to an
 * ErrorHandler on the main thread, while CloudStoreManager status callbacks for state 4 either
 * reload or pass the manager's current categories to updateViewState. updateViewState switches
 * between the empty and content views and rebuilds the pager pages from the category list, and
 * onDestroy undoes the listener registration made in onCreate.
 */
package com.fenneno.collagemaker.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.fenneno.collagemaker.fragment.commonfragment.SubscribeProFragment;
import com.google.android.material.tabs.TabLayout;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import photoeditor.photocollage.fotogrid.photogrid.R;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.schedulers.Schedulers;
import unnamed.SignatureChecker;
import kotlin.text.Charsets;
import unnamed.CloudStoreManager;
import unnamed.DressUpPagerAdapter;
import unnamed.ErrorHandler;
import unnamed.FragmentFactory;
import unnamed.SignatureChecker;
import kotlin.jvm.internal.Intrinsics;
import unnamed.Logger2;
import unnamed.PageChangeListener;
import unnamed.PosterData;
import unnamed.PosterLoader;
import unnamed.PosterPresenter;
import unnamed.Strings;
import unnamed.TopStoreTemplateBean;
import unnamed.ViewUtils;
import unnamed.BasePresenter;

public final class PosterActivity extends PresenterActivity implements View.OnClickListener, CloudStoreManager.Listener {
    /**
     * Serves as both the log tag returned by getLogTag and the tag for the destroy and finish log
     * lines.
     */
    public static final String TAG5 = Strings.decode("", "");
    public LinearLayout emptyLayout;
    public AppCompatImageView actionButton;
    public AppCompatImageView backButton;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public AppCompatImageView progressView;
    /**
     * Read from the launching intent in onCreate, 0 when the extra is absent, and passed into
     * every page that updateViewState builds.
     */
    public int posterIndex;
    public DressUpPagerAdapter adapter;
    /**
     * Filled in parallel with posterTitles, so index i in both lists refers to the same category.
     */
    public List<PosterData> posterItems = new ArrayList<PosterData>();
    public List<String> posterTitles = new ArrayList<String>();

    @Override
    public String getLogTag() {
        return TAG5;
    }

    @Override
    public int getLayoutId() {
        return R.layout.a_;
    }

    @Override
    public void onDestroy() {
        Logger2.log(TAG5, Strings.decode("", ""));
        // Balances addListener in onCreate; without it the manager would keep a reference to this
        // activity and go on calling onStatusChanged after it is destroyed.
        CloudStoreManager.getInstance().listeners.remove(this);
        super.onDestroy();
    }

    @Override
    public BasePresenter createPresenter() {
        return new PosterPresenter();
    }

    @Override
    public void onStatusChanged(int state, boolean success) {
        // Only state 4 is acted on; every other state is ignored.
        if (state == 4) {
            if (success) {
                this.loadPosters();
            } else {
                // On failure the manager's current category list is shown as it is; an empty list
                // leads updateViewState to show the empty layout.
                List<TopStoreTemplateBean> list = CloudStoreManager.getInstance().categories;
                Intrinsics.checkNotNullExpressionValue(list, Strings.decode("", ""));
                this.updateViewState(list);
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        SignatureChecker appSignatureGuard = SignatureChecker.INSTANCE;
        // Declared outside the first try and assigned inside it; that try can only finish normally
        // after the assignment, so the second check can read it.
        long divisor;
        // Checks the app signature; a mismatch is reported and stops the activity.
        try {
            // A signature shorter than 2328 characters makes substring throw, and the catch below
            // treats that as a failed check.
            String signature = SignatureChecker.getSignature(this).substring(2297, 2328);
            Intrinsics.checkNotNullExpressionValue(signature, "this as java.lang.String\u2026ing(startIndex, endIndex)");
            Charset charset = Charsets.UTF_8;
            byte[] actual = signature.getBytes(charset);
            Intrinsics.checkNotNullExpressionValue(actual, "this as java.lang.String).getBytes(charset)");
            byte[] expected = "".getBytes(charset);
            Intrinsics.checkNotNullExpressionValue(expected, "this as java.lang.String).getBytes(charset)");
            long now = System.currentTimeMillis();
            divisor = 2;
            // On even milliseconds only a prefix of random length is compared.
            if (now % divisor == 0L) {
                // For a 31-character ASCII slice actual has 31 bytes, so last is drawn from below
                // 15 and indices 0 through last, inclusive, are compared.
                int last = SignatureChecker.random.nextInt(0, actual.length / 2);
                int result;
                int index = 0;
                while (true) {
                    if (index > last) {
                        // 134217728 equals 0x8000000, so the XOR below is zero and the check
                        // passes; the mismatch value 16 gives a nonzero XOR and fails.
                        result = 134217728;
                        break;
                    }
                    // If expected is shorter than last + 1, this indexing throws and the catch
                    // treats it as a failure.
                    if (actual[index] != expected[index]) {
                        result = 16;
                        break;
                    }
                    index++;
                }
                if ((result ^ 0x8000000) != 0) {
                    SignatureChecker.fail();
                    // throw null raises a NullPointerException; inside the try it is caught below,
                    // which calls fail again and throws again from the catch.
                    throw null;
                }
            } else if (!Arrays.equals(expected, actual)) {
                SignatureChecker.fail();
                throw null;
            }
        }
        catch (Exception exception) {
            // Every exception from the try block ends here, including those thrown deliberately
            // above, so nothing in this block can let onCreate continue past a failed check.
            exception.printStackTrace();
            SignatureChecker.fail();
            throw null;
        }
        SignatureChecker installSignatureGuard = SignatureChecker.INSTANCE;
        // Same check against the install signature.
        try {
            String signature = SignatureChecker.getSignature(this).substring(1286, 1317);
            Intrinsics.checkNotNullExpressionValue(signature, "this as java.lang.String\u2026ing(startIndex, endIndex)");
            Charset charset = Charsets.UTF_8;
            byte[] actual = signature.getBytes(charset);
            Intrinsics.checkNotNullExpressionValue(actual, "this as java.lang.String).getBytes(charset)");
            byte[] expected = "".getBytes(charset);
            Intrinsics.checkNotNullExpressionValue(expected, "this as java.lang.String).getBytes(charset)");
            // The time is read again, so the two checks can take different branches; the slice
            // here covers characters 1286 to 1316.
            if (System.currentTimeMillis() % divisor == 0L) {
                int last = SignatureChecker.random.nextInt(0, actual.length / 2);
                int index = 0;
                int result;
                while (true) {
                    if (index > last) {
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
        }
        catch (Exception exception) {
            exception.printStackTrace();
            SignatureChecker.fail();
            throw null;
        }
        Intent intent = this.getIntent();
        // Must be read before updateViewState runs, since each page is built with this value.
        this.posterIndex = intent.getIntExtra(Strings.decode("", ""), 0);
        // Each lookup is checked non-null in turn; the views at a43 and cu are checked but not
        // stored.
        View view = this.findViewById(R.id.om);
        AppCompatImageView appCompatImageView = (AppCompatImageView)view;
        Intrinsics.checkNotNullExpressionValue(view, Strings.decode("", ""));
        Strings.decode("", "");
        this.backButton = appCompatImageView;
        view = this.findViewById(R.id.a43);
        Intrinsics.checkNotNullExpressionValue(view, Strings.decode("", ""));
        Strings.decode("", "");
        view = this.findViewById(R.id.a4h);
        Intrinsics.checkNotNullExpressionValue(view, Strings.decode("", ""));
        Strings.decode("", "");
        this.tabLayout = (TabLayout)view;
        view = this.findViewById(R.id.xx);
        Intrinsics.checkNotNullExpressionValue(view, Strings.decode("", ""));
        Strings.decode("", "");
        this.viewPager = (ViewPager)view;
        view = this.findViewById(R.id.cu);
        Intrinsics.checkNotNullExpressionValue(view, Strings.decode("", ""));
        Strings.decode("", "");
        view = this.findViewById(R.id.l9);
        Intrinsics.checkNotNullExpressionValue(view, Strings.decode("", ""));
        Strings.decode("", "");
        this.emptyLayout = (LinearLayout)view;
        view = this.findViewById(R.id.a3z);
        Intrinsics.checkNotNullExpressionValue(view, Strings.decode("", ""));
        Strings.decode("", "");
        this.actionButton = (AppCompatImageView)view;
        view = this.findViewById(R.id.a3w);
        Intrinsics.checkNotNullExpressionValue(view, Strings.decode("", ""));
        Strings.decode("", "");
        this.progressView = (AppCompatImageView)view;
        // Registered before the first load so status changes raised while loading reach
        // onStatusChanged.
        CloudStoreManager.getInstance().addListener(this);
        view = this.actionButton;
        if (view == null) {
            // Raises Kotlin's UninitializedPropertyAccessException rather than letting
            // setOnClickListener fail on a null view.
            Intrinsics.throwUninitializedPropertyAccessException(Strings.decode("", ""));
            throw null;
        }
        view.setOnClickListener(this);
        // The getter throws if tabLayout was not assigned above.
        TabLayout categoryTabs = this.getTabLayout();
        PageChangeListener pageChangeListener = new PageChangeListener();
        categoryTabs.addOnTabSelectedListener(pageChangeListener);
        AppCompatImageView backButtonView = this.backButton;
        if (backButtonView == null) {
            Intrinsics.throwUninitializedPropertyAccessException(Strings.decode("", ""));
            throw null;
        }
        backButtonView.setOnClickListener(this);
        // Initial load; later reloads come from onStatusChanged.
        this.loadPosters();
    }

    /**
     * The returned Disposable is not kept, so the CheckResult lint is silenced.
     */
    @SuppressLint(value={"CheckResult"})
    public final void loadPosters() {
        PosterLoader posterLoader = PosterLoader.INSTANCE;
        Strings.decode("", "");
        // PosterLoader.INSTANCE is the Callable, so its call runs on the io scheduler; its value
        // goes to ErrorHandler on the main thread, and an error goes to ON_ERROR_MISSING, which
        // RxJava reports as an unhandled error.
        Observable.fromCallable(posterLoader)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandler(this), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION);
    }

    /**
     * Both branches stop the progress animation and hide the progress view, so the spinner started
     * by a retry click always ends here. For three categories, three pages are built with indices
     * 0, 1 and 2, each given posterIndex, and three titles taken from each category's title in
     * order.
     */
    public final void updateViewState(List<TopStoreTemplateBean> list) {
        if (list.isEmpty()) {
            this.getProgressView().clearAnimation();
            ViewUtils.setVisible(this.getProgressView(), false);
            ViewUtils.setVisible(this.getEmptyLayout(), true);
            ViewUtils.setVisible(this.getTabLayout(), false);
            ViewUtils.setVisible(this.getViewPager(), false);
        } else {
            this.getProgressView().clearAnimation();
            ViewUtils.setVisible(this.getProgressView(), false);
            ViewUtils.setVisible(this.getEmptyLayout(), false);
            ViewUtils.setVisible(this.getTabLayout(), true);
            ViewUtils.setVisible(this.getViewPager(), true);
            // one page per category, its title on the tab; the pages open or hand back a pack as posterIndex says
            this.posterItems.clear();
            this.posterTitles.clear();
            for (int i = 0; i < list.size(); i++) {
                this.posterItems.add(PosterData.newPage(i, this.posterIndex));
                this.posterTitles.add(list.get(i).title);
            }
            // A new adapter replaces the pager's old one on every call, and setupWithViewPager
            // rebuilds the tabs from its titles.
            this.adapter = new DressUpPagerAdapter(this, this.getSupportFragmentManager(), this.posterItems, this.posterTitles);
            this.getViewPager().setAdapter(this.adapter);
            this.getTabLayout().setupWithViewPager(this.getViewPager());
        }
    }

    /**
     * Like the three getters below, throws UninitializedPropertyAccessException when called before
     * onCreate has assigned the view.
     */
    public final TabLayout getTabLayout() {
        TabLayout tabLayout = this.tabLayout;
        if (tabLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException(Strings.decode("", ""));
            throw null;
        }
        return tabLayout;
    }

    public final ViewPager getViewPager() {
        ViewPager viewPager = this.viewPager;
        if (viewPager == null) {
            Intrinsics.throwUninitializedPropertyAccessException(Strings.decode("", ""));
            throw null;
        }
        return viewPager;
    }

    public final AppCompatImageView getProgressView() {
        AppCompatImageView appCompatImageView = this.progressView;
        if (appCompatImageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException(Strings.decode("", ""));
            throw null;
        }
        return appCompatImageView;
    }

    public final LinearLayout getEmptyLayout() {
        LinearLayout linearLayout = this.emptyLayout;
        if (linearLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException(Strings.decode("", ""));
            throw null;
        }
        return linearLayout;
    }

    @Override
    public void onBackPressed() {
        // A visible subscription fragment consumes the back press; otherwise the activity's
        // default handling runs.
        Fragment fragment = FragmentFactory.findFragment(this, SubscribeProFragment.class);
        if (fragment instanceof SubscribeProFragment && ((SubscribeProFragment)(fragment = (SubscribeProFragment)fragment)).isVisible()) {
            ((SubscribeProFragment)fragment).handleBackPress();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        // A null view gives a null id, which matches neither branch, so the click is ignored.
        Integer object = view != null ? Integer.valueOf(view.getId()) : null;
        if (!(object != null && object == R.id.om)) {
            if (object != null && object == R.id.a3z) {
                // Shows and animates the progress view in place of the empty layout;
                // updateViewState is what hides it again.
                ViewUtils.setVisible(this.getProgressView(), true);
                ViewUtils.setVisible(this.getEmptyLayout(), false);
                ViewUtils.startLoadingAnimation(this.getProgressView());
                CloudStoreManager.getInstance().startBackgroundLoad();
            }
        } else {
            this.finish();
        }
    }

    @Override
    public void finish() {
        // Logs before finishing, so both the back button and the system path go through this log
        // line.
        Logger2.log(TAG5, Strings.decode("", ""));
        super.finish();
    }
}
