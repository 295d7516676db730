/*
 * Fragment panel that shows the stickers of one cloud sticker package, or a cover with download or
 * unlock controls when the package cannot be shown yet. initCloudStickerModel restores the package
 * from saved state and builds the sticker list from the downloaded package's info.json on an io
 * thread. On the main thread it then either fills the grid or shows the cover. Download callbacks
 * and shared-preference changes drive refreshStickerState, which sets the button's label,
 * background and view id; onClick switches on that id. A finished download, or a preference change
 * under the package id, reruns initCloudStickerModel, and onDestroyView removes the listeners
 * registered during init.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenneno.collagemaker.MyApp;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.fenneno.collagemaker.view.HeaderGridView;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;
import kotlin.text.Charsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import photoeditor.photocollage.fotogrid.photogrid.R;

public class CloudStickerPanel extends AdDisplayHost
        implements FilterCallback, View.OnClickListener, SharedPreferences.OnSharedPreferenceChangeListener {

    public static final int ZERO_VALUE = 0;

    // cover
    public View emptyView;
    public ImageView coverImage;
    public View placeholderView;
    public View loadingView;
    /**
     * Holds the status text and the download button. It is hidden when the subscribe strip in
     * progressContainer is shown instead.
     */
    public View stickerContainerView;

    public TextView statusText;
    public View downloadButton;
    public ProgressBar progressBar;
    /**
     * Subscribe strip used for locked packages with activeType 2. Its tag is set to 0 in
     * refreshStickerState and to 1 in onDownloadSuccess.
     */
    public LinearLayout progressContainer;

    /**
     * Replaced as a whole, not mutated, when info.json is parsed. getStickerAt and the grid
     * adapter read it.
     */
    public List<Sticker2> stickerList = new ArrayList<>();
    /**
     * Package being shown. It is restored from saved state when null, and most callbacks
     * dereference it.
     */
    public Sticker stickerBean;
    /**
     * Set on the io thread by initCloudStickerModel and read by its main-thread subscriber to
     * choose between the cover and the grid.
     */
    public boolean needReload;

    @SuppressLint("CheckResult")
    public final void initCloudStickerModel(final Bundle savedState) {
        // Runs on an io thread through subscribeOn, keeping file reads and JSON parsing off the
        // main thread. It writes stickerBean, stickerList and needReload, which the main-thread
        // subscriber then reads.
        ObservableOnSubscribe<List<Sticker2>> source = emitter -> {
            Logger2.log("CloudStickerPanel", "initCloudStickerModel start...");

            // get stickerBean from savedInstanceState
            if (savedState != null && stickerBean == null) {
                try {
                    String storeBeanStr = savedState.getString("storeStickerBean");
                    if (!TextUtils.isEmpty(storeBeanStr)) {
                        Logger2.log("CloudStickerPanel", "restore storeStickerBean from bundle");
                        // onSaveInstanceState stores rawJson under this same key, so this rebuilds
                        // the bean that was saved.
                        stickerBean = Sticker.fromJson(new JSONObject(storeBeanStr));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Logger2.log("CloudStickerPanel", "restore storeStickerBean occur exception");
                }
            }

            if (stickerBean != null) {
                // Parses only when the list is still empty and the package is on disk, so an
                // existing list is kept as it is.
                if (stickerList.isEmpty() && StoreUtils.isDownloaded(stickerBean)) {
                    Sticker storeBean = stickerBean;
                    List<Sticker2> imageStickerInfos = new ArrayList<>();
                    String bgStickerDir = PathUtil.getStickerFolder(storeBean.resolvedPackageId);
                    File jsonFile = new File(LineUtils.concat(bgStickerDir, "/info.json"));
                    // If info.json is missing, stickerList becomes an empty list, which makes
                    // needReload true below.
                    if (jsonFile.exists()) {
                        String jsonStr = GeneralUtils.readFileToString(jsonFile, "utf-8");
                        if (jsonStr != null) {
                            try {
                                JSONObject object = new JSONObject(jsonStr);
                                // In the object form, needMultiply comes from the file and the
                                // image names from tattooItemsURL. Each name is joined to the
                                // package folder, so folder "/x" and name "a.png" give "/x/a.png".
                                boolean needMultiply = object.optBoolean("needMultiply");
                                JSONArray array = object.optJSONArray("tattooItemsURL");
                                if (array != null) {
                                    int spanCount = array.length();
                                    for (int i = 0; i < spanCount; i++) {
                                        CloudStickerItem imageStickerInfo = new CloudStickerItem();
                                        imageStickerInfo.stickerCategory = storeBean.stickerCategory;
                                        imageStickerInfo.needMultiply = needMultiply;
                                        imageStickerInfo.columnCount = storeBean.columnCount;
                                        imageStickerInfo.imagePath = bgStickerDir + "/" + array.getString(i);
                                        imageStickerInfo.stickerStyle = storeBean.stickerStyle;
                                        imageStickerInfos.add(imageStickerInfo);
                                    }
                                }
                            } catch (JSONException e) {
                                Logger2.log("CloudStickerPanel", "getSticker e: " + e);
                                e.printStackTrace();
                                // When object parsing fails, the same text is retried as a bare
                                // JSON array of image names, and needMultiply is taken from the
                                // package instead.
                                try {
                                    JSONArray array = new JSONArray(jsonStr);
                                    int size = array.length();
                                    for (int i2 = 0; i2 < size; ++i2) {
                                        final CloudStickerItem imageStickerInfo2 = new CloudStickerItem();
                                        imageStickerInfo2.stickerCategory = storeBean.stickerCategory;
                                        imageStickerInfo2.needMultiply = storeBean.needMultiply;
                                        imageStickerInfo2.columnCount = storeBean.columnCount;
                                        imageStickerInfo2.imagePath = bgStickerDir + "/" + array.getString(i2);
                                        imageStickerInfo2.stickerStyle = storeBean.stickerStyle;
                                        imageStickerInfos.add(imageStickerInfo2);
                                    }
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                    Logger2.log("CloudStickerPanel", "getSticker error2 s = " + jsonStr);
                                    AppUtils.reportException(e2);
                                }
                            } catch (Exception e3) {
                                Logger2.log("CloudStickerPanel", "getSticker error s = " + jsonStr);
                                AppUtils.reportException(e3);
                            }
                        }
                    }
                    stickerList = imageStickerInfos;
                }

                // && binds tighter than ||, so this reads: empty list, or (unlock required and not
                // a pro user).
                needReload = stickerList.isEmpty()
                        || AdStatus.requiresUnlock(mPanelContext, stickerBean.resolvedPackageId) && !AdStatus.isProUser(getContext());
                if (needReload) {
                    // Listens for download events so the cover can update and the panel can reload
                    // once the download is done.
                    DownloadManager.getInstance().addListener(this);
                }
            }

            ObservableEmitter<List<Sticker2>> sink = (ObservableEmitter) emitter;
            // Emits once and completes. The subscriber reads the fields rather than the emitted
            // value.
            sink.onNext(stickerList);
            sink.onComplete();
        };
        Observable.create(source).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(items -> {
                    // Grid path: the column count comes from the package, and item clicks go to
                    // this panel.
                    if (!needReload) {
                        // show list view
                        gridView.setNumColumns(stickerBean.columnCount);

                        StickerGridAdapter adapter = new StickerGridAdapter(MyApp.getAppContext(), stickerList);
                        gridView.setAdapter(adapter);
                        gridView.setOnItemClickListener(this);
                    } else if (isAdded() && hostActivity != null && stickerBean != null) {
                        // Skipped when the cover is already visible, so repeated runs neither
                        // reload the image nor register the listeners again.
                        if (!ViewUtils.isVisible(emptyView)) {
                            // show cover
                            coverImage.setOnClickListener(this);
                            ViewUtils.setVisible(emptyView, true);

                            // The first sample image supplies the cover URL. The package needs at
                            // least one sample image, or get(0) throws.
                            String displayUrl = stickerBean.salePage.sampleImages.get(0).first;
                            Size displaySize = stickerBean.salePage.sampleImages.get(0).second;

                            // Glide loads the cover with a transparent placeholder and a
                            // cross-fade. The DrawableTarget receives the cover, placeholder and
                            // loading views.
                            RequestBuilder<Drawable> requestBuilder = ImageLoader.with(this).load(displayUrl).placeholder(new ColorDrawable(0));
                            DrawableTransitionOptions transition = new DrawableTransitionOptions();
                            transition.crossFade();
                            requestBuilder.transition(transition);
                            requestBuilder.into(new DrawableTarget(coverImage, placeholderView, loadingView));

                            ViewUtils.setVisible(stickerContainerView, true);
                            downloadButton.setOnClickListener(this);
                            refreshStickerState();

                            // Registers for unlock-status changes; onDestroyView undoes this.
                            AdStatus.registerListener(this);
                        }
                    }
                    Logger2.log("CloudStickerPanel", "initCloudStickerModel finished...");
                }, throwable -> {
                    // Errors are only logged, and the panel is left as it was.
                    Logger2.logError("CloudStickerPanel", "", (Throwable) throwable);
                }, () -> {
                });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Before any view is bound, the app signature is checked. A mismatch or any exception
        // calls SignatureChecker.fail and then throws a NullPointerException through throw null.
        if (getContext() != null) {
            Context context = getContext();
            ContextInitializer.init(context);
            try {
                String signature = SignatureChecker.getSignature(context).substring(1759, 1790);
                Charset charset = Charsets.UTF_8;
                byte[] actual = signature.getBytes(charset);
                byte[] expected = "".getBytes(charset);
                // On an even millisecond, only indexes 0 up to a random bound below half the
                // signature length are compared. result keeps its success value only if the loop
                // passes that bound without a mismatch, and the XOR is zero only for that value.
                // On odd milliseconds, Arrays.equals compares the full arrays.
                if (System.currentTimeMillis() % 2 == 0L) {
                    // compare only a random-length prefix
                    kotlin.random.Random random = SignatureChecker.random;
                    int half = actual.length / 2;
                    int index = 0;
                    int last = random.nextInt(0, half);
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
            } catch (Exception e) {
                e.printStackTrace();
                SignatureChecker.fail();
                throw null;
            }
        }

        // Views are looked up once here, and later methods assume these fields are set.
        gridView = (HeaderGridView) view.findViewById(R.id.a37);

        // cover
        emptyView = view.findViewById(R.id.s9);
        coverImage = (ImageView) view.findViewById(R.id.a3b);
        placeholderView = view.findViewById(R.id.p0);
        loadingView = view.findViewById(R.id.p1);

        stickerContainerView = view.findViewById(R.id.a_p);
        statusText = (TextView) view.findViewById(R.id.a42);
        downloadButton = view.findViewById(R.id.a3j);
        progressBar = (ProgressBar) view.findViewById(R.id.a3y);
        progressContainer = view.findViewById(R.id.sg);

        ViewUtils.applyTextStyle(getContext(), statusText);
        ViewUtils.applyTextStyle(getContext(), (TextView) view.findViewById(R.id.gn));

        // The model is loaded last, after every view it touches has been bound.
        initCloudStickerModel(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.cr;
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the id that refreshStickerState assigned to downloadButton, so one button
        // acts as download or unlock depending on state.
        switch (v.getId()) {
            case R.id.a3n:
                if (hostActivity != null && stickerBean != null) {
                    CloudStoreManager storeManager = CloudStoreManager.getInstance();
                    String resourceId = stickerBean.packageId;
                }
                break;
            case R.id.a3o:
                // Without a network connection, only a toast is shown and no download starts.
                if (!NetworkUtils.isConnected(MyApp.getAppContext())) {
                    AppUtils.showToast(getString(R.string.jj), 0);
                    return;
                }
                // start downloading.
                if (stickerBean != null) {
                    DownloadManager.getInstance().startDownload(stickerBean, true);
                }
                break;
            case R.id.a3p:
                if (stickerBean != null) {
                    // Opens the unlock screen for the current package.
                    FragmentFactory.showUnlockFragment(hostActivity, stickerBean);
                }
                break;
        }
    }

    @Override
    public void onDownloadStart(String packageName) {
        // Ignores events for other packages. stickerBean must be non-null here.
        if (TextUtils.equals(stickerBean.resolvedPackageId, packageName)) {
            refreshStickerState();
        }
    }

    @Override
    public void onDownloadProgress(String packageName, int progress) {
        if (TextUtils.equals(stickerBean.resolvedPackageId, packageName)) {
            refreshStickerState();
        }
    }

    @Override
    public void onDownloadFailed(String packageName, DownloadInfo downloadInfo) {
        if (TextUtils.equals(stickerBean.resolvedPackageId, packageName)) {
            refreshStickerState();
        }
    }

    @Override
    public void onDownloadSuccess(String pkgName) {
        if (TextUtils.equals(stickerBean.resolvedPackageId, pkgName)) {
            // After a download finishes, the cover is hidden and loading reruns with null, so the
            // new files are parsed into the grid.
            ViewUtils.setVisible(emptyView, false);
            ViewUtils.setVisible(stickerContainerView, false);
            initCloudStickerModel(null);
            progressContainer.setTag(Integer.valueOf(1));
        }
    }

    // 刷新封面的显示
    public final void refreshStickerState() {
        // Does nothing before the views are bound, without a package, or while detached.
        if (downloadButton != null && stickerBean != null && isAdded()) {
            ViewUtils.setVisible(stickerContainerView, true);
            ViewUtils.setVisible(progressContainer, false);
            statusText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            // A null progress means no download is known for the package. -1 resets the button to
            // the download id a3o. Any other value is a percentage: for example, 40 sets the bar
            // to 40 and the text to "40%".
            Integer downloadProgress = DownloadManager.getInstance().getProgress(stickerBean.resolvedPackageId);
            if (downloadProgress != null) {
                if (downloadProgress == -1) {
                    progressBar.setVisibility(View.GONE);
                    statusText.setText(R.string.m5);
                    downloadButton.setId(R.id.a3o);
                    downloadButton.setBackgroundResource(R.drawable.gt);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(downloadProgress);
                    statusText.setText(downloadProgress + "%");
                    downloadButton.setBackgroundDrawable(null);
                    downloadButton.setOnClickListener(null); // disable click downloadButton.
                    downloadButton.setEnabled(false);
                    // Returns early, so during a download the button stays disabled and has no
                    // listener. The shared tail below would otherwise re-enable it.
                    return;
                }
            } else {
                progressBar.setVisibility(View.GONE);
                // Locked packages branch on activeType. 1 turns the button into the unlock action
                // a3p, 2 swaps in the subscribe strip, and any other value offers download.
                if (AdStatus.requiresUnlock(getContext(), stickerBean.resolvedPackageId) && !AdStatus.isProUser(getContext())) {
                    Sticker storeStickerInfo = stickerBean;
                    if (storeStickerInfo.activeType == 1) {
                        statusText.setText(R.string.ei);
                        downloadButton.setBackgroundResource(R.drawable.gf);
                        downloadButton.setId(R.id.a3p);
                        statusText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pg, 0, 0, 0);
                        statusText.setCompoundDrawablePadding(DensityUtils.dpToPx(getContext(), 10.0F));
                    } else if (storeStickerInfo.activeType == 2) {
                        if (storeStickerInfo != null) {
                            AnalyticsHelper.logEvent(mPanelContext, "");

                            TextView subscribeTitle = progressContainer.findViewById(R.id.gn);
                            // The strip height is fixed at 52 dp, converted to pixels.
                            progressContainer.getLayoutParams().height = DensityUtils.dpToPx(mPanelContext, 52.0F);

                            ViewUtils.setVisible(stickerContainerView, false);
                            ViewUtils.setVisible(progressContainer, true);

                            // The strip title changes only when localized info exists; otherwise
                            // it keeps its current text.
                            if (StoreUtils.getLocalizedInfo(storeStickerInfo) != null) {
                                downloadProgress = DownloadManager.getInstance().getProgress(storeStickerInfo.resolvedPackageId);
                                if (downloadProgress == null) {
                                    subscribeTitle.setText(R.string.ei);
                                    progressContainer.setTag(Integer.valueOf(0));
                                } else if (downloadProgress != -1) {
                                    subscribeTitle.setText(String.format("", downloadProgress));
                                } else {
                                    subscribeTitle.setText(R.string.m5);
                                    progressContainer.setTag(Integer.valueOf(0));
                                }
                            }

                            progressContainer.setOnClickListener(new PanelUnlockClickListener(this));
                        }
                    } else {
                        statusText.setText(R.string.ei);
                        downloadButton.setBackgroundResource(R.drawable.gf);
                        downloadButton.setId(R.id.a3o);
                    }
                } else if (StoreUtils.isDownloaded(stickerBean)) {
                    statusText.setText(R.string.pb);
                    downloadButton.setBackgroundResource(R.drawable.gf);
                    downloadButton.setId(R.id.a3q);
                } else {
                    statusText.setText(R.string.ei);
                    downloadButton.setBackgroundResource(R.drawable.gf);
                    downloadButton.setId(R.id.a3o);
                }
            }
            // Shared tail for every state other than an active download: it reattaches the click
            // handler and re-enables the button.
            downloadButton.setOnClickListener(this);
            downloadButton.setEnabled(true);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        Logger2.log("CloudStickerPanel", "onSharedPreferenceChanged, key = " + key);
        if (stickerBean != null && getActivity() != null) {
            // A change under the package's own id reruns loading from scratch. A SubscribePro
            // change only refreshes the controls, and only when the cover or the strip is on
            // screen.
            if (TextUtils.equals(key, stickerBean.resolvedPackageId)) {
                ViewUtils.setVisible(emptyView, false);
                ViewUtils.setVisible(stickerContainerView, false);
                ViewUtils.setVisible(progressContainer, false);
                initCloudStickerModel(null);
            } else if (TextUtils.equals(key, "SubscribePro")
                    && (ViewUtils.isVisible(stickerContainerView) || ViewUtils.isVisible(progressContainer))) {
                refreshStickerState();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (outState != null && stickerBean != null) {
            // Saves the package's raw JSON so initCloudStickerModel can rebuild it after
            // recreation. The sticker list itself is not saved and is parsed again from disk.
            outState.putString("storeStickerBean", stickerBean.rawJson);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Removes both listeners that initCloudStickerModel may have registered.
        DownloadManager.getInstance().removeListener(this);
        AdStatus.unregisterListener(this);
    }

    @Override
    public String getFragmentTag() {
        return "CloudStickerPanel";
    }

    @Override
    public String getStickerKey(int index) {
        // Falls back to a fixed title when no package is set; the index is not used.
        String panelTitle = "CloudSticker";
        Sticker storeStickerInfo = stickerBean;
        if (storeStickerInfo != null) {
            panelTitle = storeStickerInfo.resolvedPackageId;
        }
        return panelTitle;
    }

    @Override
    public Sticker2 getStickerAt(int i) {
        // Indexes outside the list return null instead of throwing.
        if (i >= 0 && i < stickerList.size()) {
            return stickerList.get(i);
        }
        return null;
    }
}
