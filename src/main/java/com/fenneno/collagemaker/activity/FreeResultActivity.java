/*
 * The result screen shown after saving a free-style collage, either with an existing image file or
 * while a save is still running. When the intent carries a nonzero output width, height and size
 * index and no path has been restored, a FreeSaveManager renders in the background and reports
 * progress through onSaveProgress. Otherwise the screen needs an existing file at mImagePath or it
 * closes at once. Buttons return to the editor, leave the page, open the preview, or start a new
 * collage, and share targets pass the image path to the presenter. mImagePath and two flags
 * survive recreation through the saved-instance bundle.
 */
package com.fenneno.collagemaker.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenneno.collagemaker.MyApp;
import com.fenneno.collagemaker.view.CircularProgressView;

import java.util.ArrayList;

import photoeditor.photocollage.fotogrid.photogrid.R;

import unnamed.WrappedCallback;
import unnamed.EventCode;
import unnamed.ViewUtils;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import unnamed.AppSession;
import unnamed.Strings;
import unnamed.StringUtil;
import unnamed.FreeSaveManager;
import unnamed.SignatureChecker;
import unnamed.PageTracker;
import io.reactivex.rxjava3.schedulers.Schedulers;
import unnamed.ImageResultPresenter;
import unnamed.UriUtil;
import unnamed.PageId;
import unnamed.EditorSession;
import unnamed.AnalyticsHelper;
import unnamed.ThumbnailConsumer;
import unnamed.ImageLoader;
import unnamed.BackgroundTaskRunner;
import com.bumptech.glide.RequestBuilder;
import unnamed.ShareAdapter;
import unnamed.BundleStore;
import unnamed.PhotoUtils;
import unnamed.Size;
import io.reactivex.rxjava3.core.Observable;
import unnamed.DensityUtils;
import unnamed.AppMode;
import unnamed.SpaceItemDecoration;
import unnamed.RecyclerItemClickHelper;
import unnamed.FragmentFactory;
import unnamed.FileUtils;
import unnamed.Logger2;

public class FreeResultActivity extends ImageResultActivity implements RecyclerItemClickHelper.OnItemClickListener, FreeSaveManager.Listener {

    public static final String TAG2 = Strings.decode("", "");
    /**
     * Path of the saved image. It comes only from the saved-instance bundle, so on a fresh start
     * it is null.
     */
    public String mImagePath;

    @BindView(R.id.zm)
    public FrameLayout mImagePreviewLayout;
    @BindView(R.id.w_)
    public ProgressBar mPreViewProgressbar;
    @BindView(R.id.zo)
    public AppCompatImageView mImagePreview;
    @BindView(R.id.zz)
    public CircularProgressView mSaveProgressBar;
    @BindView(R.id.zn)
    public View mViewPreviewMask;
    @BindView(R.id.zd)
    public TextView mTxtTitle;
    @BindView(R.id.zf)
    public TextView mTxtRemoveAds;
    @BindView(R.id.zb)
    public TextView mBtnCreateNew;
    @BindView(R.id.zc)
    public AppCompatImageView mBtnBack;
    @BindView(R.id.ze)
    public AppCompatImageView mBtnHome;
    @BindView(R.id.wa)
    public LinearLayout mPreviewLayout;
    @BindView(R.id.a_k)
    public ImageView mImageThumbnail;
    @BindView(R.id.a_l)
    public View mLayoutResultThumbnail;
    @BindView(R.id.zl)
    public RecyclerView mShareRecyclerView;
    /**
     * Lists the share targets; its items start disabled while a background save is running.
     */
    public ShareAdapter mShareAdapter;

    /**
     * Created only in dragging mode; the back-to-editor button clears its listener so later save
     * callbacks no longer reach this activity.
     */
    public FreeSaveManager mSaveManager;
    /**
     * Kept across recreation via onSaveInstanceState and onRestoreInstanceState.
     */
    public boolean mEnabledShowBtnHome = false;
    public boolean mHasPopupRate = false;
    /**
     * Gates the create-new button; while false that click is ignored.
     */
    public boolean mSaveEnabled = false;

    @OnClick({R.id.ej, R.id.fh, R.id.zm, R.id.a8c})
    public void onClick(View v) {

        // The back and create-new cases log after acting and then break; the home and preview
        // cases log first and then return.
        switch (v.getId()) {
            case R.id.ej:
                if (mSaveManager != null) {
                    mSaveManager.listener = null;
                }

                navigateBackToEditor();
                AnalyticsHelper.logEvent(this, EventCode.RESULT_PAGE, Strings.decode("", ""));
                break;
            case R.id.fh:
                AnalyticsHelper.logEvent(this, EventCode.RESULT_PAGE, Strings.decode("", ""));
                // Clears the shared session before leaving, so the next collage does not reuse it.
                AppSession.instance = null;
                goBack();
                return;
            case R.id.zm:
                AnalyticsHelper.logEvent(this, EventCode.RESULT_PAGE, Strings.decode("", ""));
                showResultFragment(mImagePath);
                return;
            case R.id.a8c:
                 if (!mSaveEnabled) {
                     return;
                 }
                 // Both the app session and the editor session are cleared before the image
                 // selector opens for the current mode.
                 AppSession.instance = null;
                 EditorSession.clearSession();
                ((ImageResultPresenter) presenter).openImageSelector(this, AppMode.currentMode);
                AnalyticsHelper.logEvent(this, EventCode.RESULT_PAGE, Strings.decode("", ""));
                break;
        }
    }

    /**
     * Builds a CLEAR_TOP intent to FreeStyleActivity flagged as coming from the result page. It
     * carries over the original path list after UriUtil.checkPaths, then finishes this screen. The
     * return value is always true.
     */
    public boolean navigateBackToEditor() {
        Logger2.log("AppExitUtils", "appBackEditProcess");
        Intent i = getIntent();
        Intent intent = new Intent();
        PageTracker.INSTANCE.setCurrentPage(PageId.ResultPage);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("EXTRA_KEY_FROM_RESULT_PAGE", true);
        if (i != null && i.hasExtra("EXTRA_KEY_LIST_PATHS")) {
            ArrayList<String> filePaths = i.getStringArrayListExtra("EXTRA_KEY_LIST_PATHS");
            UriUtil.checkPaths(filePaths);
            intent.putStringArrayListExtra("EXTRA_KEY_LIST_PATHS", filePaths);
            Logger2.log("AppExitUtils", "filePaths=" + filePaths);
        }
        intent.setClass(this, FreeStyleActivity.class);
        startActivity(intent);
        finish();
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.aa;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger2.log(TAG2, Strings.decode("", "") + this + Strings.decode("", "") + savedInstanceState);
        SignatureChecker.check(this);
        SignatureChecker.check(this);

        // A restored bundle supplies the path, and a fresh start leaves it null; that null is what
        // allows dragging mode below.
        if (savedInstanceState != null) {
            mImagePath = savedInstanceState.getString(Strings.decode("", ""));
        } else {
            mImagePath = null;
        }

        // The share row is a horizontal list with 10 dp spacing and click handling attached
        // through RecyclerItemClickHelper.
        mShareRecyclerView.setLayoutManager(new LinearLayoutManager(this, 0, false));
        RecyclerItemClickHelper.addTo(mShareRecyclerView).listener = this;
        mShareAdapter = new ShareAdapter(this);
        mShareRecyclerView.setAdapter(mShareAdapter);
        mShareRecyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtils.dpToPx(this, 10.0F), DensityUtils.dpToPx(this, 10.0F), DensityUtils.dpToPx(this, 10.0F)));
        int outputWidth = 0;
        int outputHeight = 0;
        int outputVersion = 0;

        Intent intent = getIntent();
        if (intent != null) {
            outputWidth = intent.getIntExtra(Strings.decode("", ""), 0);
            outputHeight = intent.getIntExtra(Strings.decode("", ""), 0);
            outputVersion = intent.getIntExtra(Strings.decode("", ""), 0);
        }

        // Dragging mode needs no saved path and all three intent values nonzero; any zero value
        // falls through to the file check.
        boolean isDraggingMode = mImagePath == null && outputWidth != 0 && outputHeight != 0 && outputVersion != 0;

        if (isDraggingMode) {
            mSaveManager = new FreeSaveManager(this, outputWidth, outputHeight, this);
            mSaveManager.saveWidth = outputVersion;
            StringUtil.logValue("setSaveWidth : ", outputVersion, "FreeSaveManager");
            // The same intent value serves as saveWidth and as the index into SAVE_SIZES, so it
            // must be within that array's range.
            mSaveManager.saveSize = PhotoUtils.SAVE_SIZES[outputVersion];
            // The save runs on its own thread through BackgroundTaskRunner with mode 1, and
            // progress reaches onSaveProgress.
            new Thread(new BackgroundTaskRunner(mSaveManager, 1)).start();
        } else if (!FileUtils.exists(mImagePath)) {
            goBack();
            return;
        }

        mSaveProgressBar.setIndeterminate(false);
        ViewUtils.setVisible(mSaveProgressBar, false);
        // In dragging mode, sharing and the home button stay disabled; the save step is expected
        // to enable them when it finishes.
        mShareAdapter.setItemsEnabled(!isDraggingMode);
        mBtnHome.setEnabled(!isDraggingMode);

        ViewUtils.setTitleFont(this, mTxtTitle);

        ViewUtils.setTextFont(this, mTxtRemoveAds);

        ViewUtils.setTextFont(this, mBtnCreateNew);

        if (DensityUtils.isRtl(this)) {
            mBtnBack.setRotation(180.0F);
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The key names must match those written in onSaveInstanceState.
        mHasPopupRate = BundleStore.getBoolean(savedInstanceState, "KEY_HAS_POPUP_RATE", false);
        mEnabledShowBtnHome = BundleStore.getBoolean(savedInstanceState, "KEY_ENABLED_SHOW_BTN_HOME", false);
        mImagePath = savedInstanceState.getString(Strings.decode("", ""));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("KEY_HAS_POPUP_RATE", mHasPopupRate);
        outState.putBoolean("KEY_ENABLED_SHOW_BTN_HOME", mEnabledShowBtnHome);
        outState.putString(Strings.decode("", ""), mImagePath);
    }

    @Override
    public String getScreenName() {
        return Strings.decode("", "");
    }

    @Override
    public void showHomeButton() {
        mEnabledShowBtnHome = true;
        ViewUtils.setVisibility(mBtnHome, View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // With no fragments on the stack, back returns to the editor instead of closing; otherwise
        // the top fragment is popped.
        int stackCount = FragmentFactory.getFragmentCount(this);
        if (stackCount == 0) {
            navigateBackToEditor();
        } else {
            super.onBackPressed();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // 缩略图从保存的图片路径加载
        loadThumbnail();

        Logger2.log(TAG2, Strings.decode("", "") + android.os.Process.myPid());
    }

    /**
     * Loads the thumbnail from onResume at most once per view. It returns early when the activity
     * is finishing, the view is missing, or a drawable is already set.
     */
    public final void loadThumbnail() {
        if (isFinishing()) {
            return;
        } else if (mImageThumbnail == null) {
            return;
        }

        Drawable d = mImageThumbnail.getDrawable();
        if (d != null) {
            return;
        }

        WrappedCallback callback = new WrappedCallback(this);
        // WrappedCallback produces the image size on the io scheduler, and the layout and load run
        // on the main thread.
        Observable.create(callback)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new ThumbnailConsumer() {
                @Override
                public void accept(Object result) {
                    Size size = (Size) result;
                    if (mImageThumbnail != null) {
                        // The height is fixed at 78 dp and the width follows the aspect ratio; a
                        // null size gives a square. For example, if 78 dp is 156 px and the ratio
                        // is 1.5, the view becomes 234 by 156.
                        int size2 = DensityUtils.dpToPx(MyApp.getAppContext(), 78.0F);
                        int size1 = size2;
                        if (size != null) {
                            size1 = (int) (size2 * size.getAspectRatio());
                        }

                        ViewGroup.LayoutParams lp = mImageThumbnail.getLayoutParams();
                        lp.width = size1;
                        lp.height = size2;
                        mImageThumbnail.setLayoutParams(lp);

                        // Decodes at twice the view size, for example 468 by 312 for a 234 by 156
                        // view.
                        RequestBuilder<Bitmap> request = ImageLoader.with(mImageThumbnail)
                            .asBitmap()
                            .load(mImagePath)
                            .override(size1 * 2, size2 * 2);
                        ThumbnailLoadListener listener = new ThumbnailLoadListener(FreeResultActivity.this);
                        // listener() drops any earlier listeners before adding this one.
                        request.listener(listener);
                        request.into(mImageThumbnail);
                    }
                }
            });
    }

    @Override
    public void onSaveProgress(int progress) {
        ViewUtils.setVisible(mSaveProgressBar, progress < 100);
        // Progress only moves forward, so a report of 30 after 40 leaves the bar at 40. The bar is
        // hidden once a report reaches 100.
        if (progress > mSaveProgressBar.getProgress()) {
            mSaveProgressBar.setProgress(progress);
        }
    }

    /**
     * Any share item click passes the holder and the current image path to the presenter, which
     * picks the target.
     */
    @Override
    public void onItemClick(RecyclerView parent, RecyclerView.ViewHolder viewHolder, int position, View view) {
        ((ImageResultPresenter) presenter).shareToTarget(this, viewHolder, mImagePath);
    }
}
