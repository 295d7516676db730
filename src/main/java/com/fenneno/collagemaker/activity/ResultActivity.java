/*
 * Shows the result page after editing and, on a fresh launch, saves the collage. onCreate picks a
 * save path in PhotoGridManager, logs analytics about how the collage was built, and starts the
 * manager's save task. The manager reports back through updateSaveProgress and onSaveResult. On
 * success, onSaveResult stores the path, loads the thumbnail and enables sharing. savedPath,
 * saveEnabled and the popup and home flags survive recreation through instance state. When a saved
 * path comes back that way, no new save starts; the page leaves through goBack if that file is
 * gone.
 */
package com.fenneno.collagemaker.activity;

import android.content.Intent;
import android.net.Uri;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenneno.collagemaker.MyApp;
import com.fenneno.collagemaker.fragment.commonfragment.SubscribeProFragment;
import com.fenneno.collagemaker.view.CircularProgressView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import photoeditor.photocollage.fotogrid.photogrid.R;

import unnamed.ThemeHelper;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import unnamed.AnalyticsHelper;
import unnamed.AppHelper;
import unnamed.AppMode;
import unnamed.AppUtils;
import unnamed.BackgroundItem;
import unnamed.BaseItem;
import unnamed.BundleStore;
import unnamed.CropFilter;
import unnamed.DensityUtils;
import unnamed.EditorSession;
import unnamed.EmojiItem;
import unnamed.EventCode;
import unnamed.FileUtils;
import unnamed.FilterParams;
import unnamed.FragmentAnimator;
import unnamed.FragmentFactory;
import unnamed.GpuFilter;
import unnamed.GridContainerItem;
import unnamed.GridImageItem;
import unnamed.ImageItem;
import unnamed.ImageLoader;
import com.bumptech.glide.RequestBuilder;
import unnamed.ImageResultPresenter;
import unnamed.ImageSaveReporter;
import io.reactivex.rxjava3.schedulers.Schedulers;
import unnamed.SpaceItemDecoration;
import unnamed.LogFormat;
import unnamed.Logger2;
import unnamed.MirrorImageItem;
import io.reactivex.rxjava3.core.Observable;
import unnamed.PageId;
import unnamed.PageTracker;
import unnamed.PhotoGridManager;
import unnamed.PhotoPrefs;
import unnamed.PhotoUtils;
import unnamed.RatePopupFragment;
import unnamed.RecyclerItemClickHelper;
import unnamed.ResultActivityCallback;
import unnamed.NotchHelper;
import unnamed.ShareAdapter;
import unnamed.Size;
import unnamed.StickerItem2;
import unnamed.StickerManager2;
import unnamed.StoreUtils;
import unnamed.Strings;
import unnamed.TemplateRepository;
import unnamed.TextItem;
import io.reactivex.rxjava3.functions.Consumer;
import unnamed.AppExitHelper;
import unnamed.UriUtil;
import unnamed.ViewUtils;

/**
 * Result screen that listens both for taps on the share list and for save callbacks from
 * PhotoGridManager. The save callbacks are reached through casts of the manager's saveListener.
 */
public class ResultActivity extends ImageResultActivity implements RecyclerItemClickHelper.ItemClickListener, PhotoGridManager.SaveListener {

    /**
     * Tag passed to Logger2 for this activity's debug messages.
     */
    public static final String TAG = Strings.text("", "");

    @BindView(R.id.zr)
    public View mLayoutResultThumbnail;
    @BindView(R.id.zq)
    public ImageView mImageThumbnail;
    @BindView(R.id.zp)
    public ProgressBar mPreViewProgressbar;
    @BindView(R.id.zm)
    public AppCompatImageView mImagePreview;
    @BindView(R.id.zo)
    public View mViewPreviewMask;
    @BindView(R.id.xz)
    public LinearLayout mPreviewLayout;
    @BindView(R.id.zn)
    public FrameLayout mImagePreviewLayout;
    @BindView(R.id.a09)
    public CircularProgressView mSaveProgressBar;
    @BindView(R.id.ej)
    public AppCompatImageView mBtnBack;
    @BindView(R.id.a_j)
    public TextView mTxtTitle;
    @BindView(R.id.fh)
    public AppCompatImageView mBtnHome;
    @BindView(R.id.a8c)
    public TextView mBtnCreateNew;
    @BindView(R.id.zg)
    public TextView mTxtRemoveAds;
    @BindView(R.id.a1n)
    public RecyclerView mShareRecyclerView;
    /**
     * Built in onCreate. It stays disabled on a fresh launch until onSaveResult sees a successful
     * result.
     */
    public ShareAdapter shareAdapter;
    /**
     * Null until it is restored from a bundle or set by a successful save. onSaveResult resets it
     * to an empty string first, so only result 0 leaves a real path here.
     */
    public String savedPath;
    /**
     * Set by showHomeButton and carried through onSaveInstanceState and onRestoreInstanceState.
     */
    public boolean showHomeEnabled = false;
    /**
     * Keeps the rate popup to one showing per activity state. It is saved and restored with the
     * instance state.
     */
    public boolean hasShownRatePopup = false;
    /**
     * Becomes true as soon as any save result arrives, success or failure. Until then the
     * create-new button ignores taps.
     */
    public boolean saveEnabled = false;
    public AppExitHelper appExitUtils = new AppExitHelper(this);

    /**
     * Cancels any running save before leaving, so the save task stops working for a page that is
     * about to finish.
     */
    @Override
    public boolean returnToEditor() {
        //Cancel save image task
        PhotoGridManager.getInstance(this).cancelSave();
        //Return to editor
        Objects.requireNonNull(appExitUtils);
        Logger2.debug("AppExitUtils", "appBackEditProcess");
        Intent intent = getIntent();
        Intent editIntent = new Intent();
        PageTracker.INSTANCE.track(PageId.ResultPage);
        // CLEAR_TOP brings back an EditActivity already in the task and removes the activities
        // above it, this one included; finish() below also closes this page.
        editIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Lets the editor know it was reopened from the result page rather than started fresh.
        editIntent.putExtra("EXTRA_KEY_FROM_RESULT_PAGE", true);
        editIntent.setClass(this, EditActivity.class);
        // The file path list and the store extra are copied only when the launching intent carries
        // that list. The paths are normalized before being handed back.
        if (intent != null && intent.hasExtra(Strings.decode("", ""))) {
            ArrayList<String> filePaths = intent.getStringArrayListExtra(Strings.decode("", ""));
            UriUtil.normalizePaths(filePaths);
            editIntent.putStringArrayListExtra(Strings.decode("", ""), filePaths);
            Logger2.debug("AppExitUtils", "filePaths=" + filePaths);
            editIntent.putExtra("STORE_AUTOSHOW_NAME", intent.getStringExtra("STORE_AUTOSHOW_NAME"));
        }
        startActivity(editIntent);
        finish();
        // Always reports the back navigation as handled.
        return true;
    }

    /**
     * Sizes the thumbnail to the saved image's aspect ratio and loads savedPath into it. onResume
     * and a successful save both call it, and it does nothing once the activity is finishing or
     * the view already has a drawable.
     */
    public final void loadThumbnail() {
        if (!isFinishing()) {
            if (mImageThumbnail != null) {
                if (mImageThumbnail.getDrawable() != null) {
                    return;
                }
                // Compute the thumbnail size off the main thread, then size and load the thumbnail
                Observable.create(new ResultActivityCallback(this))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Object>() {

                            @Override
                            public void accept(Object result) {
                                Size thumbnailSize = (Size) result;
                                // The result arrives later on the main thread, so the bound view
                                // is checked again before use.
                                if (mImageThumbnail == null) {
                                    return;
                                }
                                // Height is fixed at 78dp and width follows the aspect ratio. For
                                // example, at density 2 the height is 156 px, and a ratio of 1.5
                                // gives a width of 234 px. A null size falls back to a 156 x 156
                                // square.
                                int targetSize = DensityUtils.dpToPx(MyApp.getInstance(), 78.0F);
                                int targetWidth = thumbnailSize != null ? (int) (thumbnailSize.getAspectRatio() * targetSize) : targetSize;
                                int targetHeight = targetSize;
                                ImageView imageView = mImageThumbnail;
                                ViewGroup.LayoutParams params = imageView.getLayoutParams();
                                params.width = targetWidth;
                                params.height = targetHeight;
                                imageView.setLayoutParams(params);
                                // The layout is resized first, but the image load is not started
                                // once the activity is destroyed.
                                if (ResultActivity.this.isDestroyed()) {
                                    return;
                                }
                                RequestBuilder<Bitmap> bitmapRequest = ImageLoader.with(mImageThumbnail)
                                        .asBitmap()
                                        .load(savedPath);
                                // Decodes at twice the view size, 468 x 312 in the example above,
                                // which gives a sharper thumbnail.
                                RequestBuilder<Bitmap> req = bitmapRequest.override(targetWidth * 2, targetHeight * 2);
                                ThumbnailListener thumbnailListener = new ThumbnailListener(ResultActivity.this);
                                // Clears any listener on the request, then attaches
                                // ThumbnailListener to watch this load.
                                req = req.listener(null);
                                req.listener(thumbnailListener);
                                req.into(mImageThumbnail);
                            }
                        });
            }
        }
    }

    /**
     * Receives the save outcome, either from PhotoGridManager or directly from onCreate with 260,
     * 0 or 263. Whatever the code, the home button and create-new become usable. 0 is success;
     * 256, 257 and 261 get their own messages. Any other code, such as 260 for an empty save path
     * or 263 for a missing file, takes the default branch.
     */
    public void onSaveResult(int saveResult, String savedPath) {
        saveEnabled = true;
        mBtnHome.setEnabled(true);
        // Cleared first so that every failure branch leaves no usable path behind.
        this.savedPath = "";
        switch (saveResult) {
            case 256:
                FragmentFactory.showErrorFragment(this, getString(R.string.ms), saveResult);
                AnalyticsHelper.logEnumEventWithParam(this, EventCode.SAVE, Strings.text("", ""));
                break;
            case 257:
                AnalyticsHelper.logEnumEventWithParam(this, EventCode.SAVE, Strings.text("", ""));
                FragmentFactory.showErrorFragment(this, getString(R.string.mt), saveResult);
                break;
            case 261:
                AnalyticsHelper.logEnumEventWithParam(this, EventCode.SAVE, Strings.text("", ""));
                FragmentFactory.showErrorInfoFragment(this, getString(R.string.jz), saveResult, null);
                break;
            case 0:
                // Increments the saved count. For example, a stored count of 4 becomes 5.
                int saved = PhotoPrefs.getSavedCount(this) + 1;
                PhotoPrefs.getPrefs(this).edit().putInt("SavedCount", saved).apply();
                // The rate popup appears once, and only while the page is not paused. A save that
                // finishes in the background skips it.
                if (!hasShownRatePopup && !isPaused) {
                    ((ImageResultPresenter) presenter).showRatePopup(this);
                    hasShownRatePopup = true;
                }
                // The path must be set before loadThumbnail, because that method loads whatever
                // savedPath holds.
                this.savedPath = savedPath;
                loadThumbnail();
                shareAdapter.setEnabledState(true);
                EditorSession.setBusy(false);

                ImageSaveReporter.report(this, savedPath);
                Logger2.debug(Strings.text("", ""), Strings.text("", ""));
                if (AppMode.isModeD()) {
                    AnalyticsHelper.logEnumEventWithParam(this, EventCode.SAVE, Strings.text("", ""));
                }
                // The FirstSave flag is cleared before the event is logged, so FIRST_SAVE fires at
                // most once.
                if (PhotoPrefs.isFirstVisit(this) && PhotoPrefs.getPrefs(this).getBoolean("FirstSave", true)) {
                    PhotoPrefs.getPrefs(this).edit().putBoolean("FirstSave", false).apply();
                    AnalyticsHelper.logEnumEventWithParam(this, EventCode.FIRST_SAVE, Strings.text("", ""));
                }
                break;
            default:
                // The numeric code is appended to the analytics parameter. The session is then
                // marked busy, which is the reverse of the success branch.
                AnalyticsHelper.logEnumEventWithParam(this, EventCode.SAVE, Strings.text("", "") + saveResult);
                FragmentFactory.showErrorInfoFragment(this, getString(R.string.mo), saveResult, null);
                EditorSession.setBusy(true);
                break;
        }
    }

    /**
     * Handles back in priority order. An open rate popup is closed first, then an empty fragment
     * stack returns to the editor. SubscribeProFragment gets to handle its own back press, and
     * anything else falls to the default behaviour.
     */
    @Override
    public void onBackPressed() {
        if (AppHelper.isFragmentShown(this, RatePopupFragment.class)) {
            RatePopupFragment ratePopupFragment = (RatePopupFragment) FragmentFactory.findFragment(this, RatePopupFragment.class);
            // isClosing stops a second back press from starting another 300 ms hide while the
            // first is still animating.
            if (!ratePopupFragment.isClosing) {
                ratePopupFragment.isClosing = true;
                FragmentAnimator.hide((AppCompatActivity) ratePopupFragment.getHostActivity(), RatePopupFragment.class, ratePopupFragment.enterAnim, ratePopupFragment.exitAnim, 300L);
            }
        } else if (FragmentFactory.getFragmentCount(this) == 0) {
            returnToEditor();
        } else {
            if (AppHelper.isFragmentShown(this, SubscribeProFragment.class)) {
                ((SubscribeProFragment) FragmentFactory.findFragment(this, SubscribeProFragment.class)).handleBackPress();
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Single handler for the preview, home, back and create-new views bound by id.
     */
    @OnClick({R.id.zm, R.id.fh, R.id.ej, R.id.a8c})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.zm:
                AnalyticsHelper.logEnumEventWithParam(this, EventCode.RESULT_CLICK, Strings.text("", ""));
                // Opens the full result view with savedPath. This may be null or empty if no
                // successful save has happened yet.
                showResultFragment(savedPath);

                break;
            case R.id.fh:
                AnalyticsHelper.logEnumEventWithParam(this, EventCode.RESULT_CLICK, Strings.text("", ""));
                // Two files under external storage are deleted before leaving through goBack. The
                // same pair is deleted by create-new.
                FileUtils.deleteFile(this, AppUtils.getExternalStoragePath() + Strings.text("", ""), null, true);
                FileUtils.deleteFile(this, AppUtils.getExternalStoragePath() + Strings.text("", ""), null, true);
                goBack();
                break;
            case R.id.ej:
                returnToEditor();
                AnalyticsHelper.logEnumEventWithParam(this, EventCode.RESULT_CLICK, Strings.text("", ""));
                break;
            case R.id.a8c:
                // Ignored until onSaveResult has run, so a new collage cannot start while the
                // first save is still pending.
                if (!saveEnabled) {
                    return;
                }
                FileUtils.deleteFile(this, AppUtils.getExternalStoragePath() + Strings.text("", ""), null, true);
                FileUtils.deleteFile(this, AppUtils.getExternalStoragePath() + Strings.text("", ""), null, true);
                // Clears the editor's temporary data and items before opening the image selector
                // in MODE_G, so the new collage starts empty.
                EditorSession.clearTemp();
                EditorSession.clearItems();
                ((ImageResultPresenter) presenter).openImageSelector(this, AppMode.MODE_G);
                AnalyticsHelper.logEnumEventWithParam(this, EventCode.RESULT_CLICK, Strings.text("", ""));
                break;
        }
    }

    /**
     * Sets up the share list, then takes one of two paths. On a fresh launch it chooses a save
     * path, logs analytics and either starts a save or reports an existing file. After recreation
     * it only checks that the restored file still exists. In both cases it finishes by theming the
     * views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger2.debug(TAG, Strings.text("", "") + this + Strings.text("", "") + savedInstanceState);
        Logger2.debug(TAG, Strings.text("", "") + EditorSession.isNewSession());
        // initFailed is set by the base class. Setup stops here, before any view or session state
        // is touched.
        if (initFailed) {
            return;
        }
        ThemeHelper.applyDefaults(this);
        NotchHelper.applyDisplayCutout(this);
        // Read here as well as in onRestoreInstanceState. That method runs only after onCreate,
        // and the launch decision below needs the path now.
        savedPath = savedInstanceState != null ? savedInstanceState.getString(Strings.text("", "")) : null;
        mShareRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        shareAdapter = new ShareAdapter(this);
        // Registers this activity as the tap listener, so onItemClick receives share-target taps.
        RecyclerItemClickHelper.attach(mShareRecyclerView).listener = this;
        mShareRecyclerView.setAdapter(shareAdapter);
        // Applies 10dp spacing to the share items.
        mShareRecyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtils.dpToPx(this, 10.0F), DensityUtils.dpToPx(this, 10.0F), DensityUtils.dpToPx(this, 10.0F)));
        // In case of a new launch, start to save the image
        final boolean justLaunched =
                (savedPath == null && EditorSession.isNewSession()) ? true : false;
        // In this branch savedPath is always null, so the manager starts without a path and one is
        // chosen below.
        if (justLaunched) {
            PhotoGridManager manager = PhotoGridManager.getInstance(this);
            manager.savePath = savedPath;
            manager.saveListener = this;
            boolean allowReuse = EditorSession.isReuseAllowed();
            boolean imageExists = FileUtils.exists(manager.savePath);
            // 0 reports the existing file, 1 renders and saves a new image
            int saveResult = imageExists && !allowReuse ? 0 : 1;
            boolean isPng = PhotoUtils.isCurrentPngSticker();
            // The suffix follows the PNG check, so a PNG result is saved as .png and everything
            // else as .jpg.
            manager.imageSuffix = isPng ? ".png" : ".jpg";
            if (TextUtils.isEmpty(manager.savePath)) {
                // On Android 11 and later, a gallery entry is inserted and its Uri is turned into
                // a file path. Earlier versions build the path directly.
                if (AppUtils.isAndroid11OrLater()) {
                    Uri imageRes = PhotoUtils.insertImageToGallery(manager.appContext, "FenneNo_", isPng, true);
                    manager.savePath = UriUtil.getPathFromUri(manager.appContext, imageRes);
                } else {
                    manager.savePath = PhotoUtils.createSavePath(isPng);
                }
            }
            Logger2.debug("PhotoGridManager", LogFormat.format("mSavedImagePath:").append(manager.savePath).toString());

            // If no path could be found, result 260 is reported and nothing is saved.
            if (TextUtils.isEmpty(manager.savePath)) {
                if (manager.saveListener != null) {
                    ((ResultActivity) manager.saveListener).onSaveResult(260, null);
                }
            } else {
                if (manager.saveListener != null) {
                    ((ResultActivity) manager.saveListener).updateSaveProgress(0);
                }
                if (saveResult != 0) {
                    EditorSession.beginSave();
                    // Takes the first mode that matches, in the order B, D, C, G, E. If none
                    // matches, the event is null and is still passed to the logging calls below.
                    EventCode modeTrackedEvent = AppMode.isModeB() ? EventCode.MODE_B : AppMode.isModeD() ? EventCode.MODE_D : AppMode.isModeC() ? EventCode.MODE_C : AppMode.isModeG() ? EventCode.MODE_G : AppMode.isModeE() ? EventCode.MODE_E : null;
                    // Logs one ASSET_USED event per item whose source folder is known. Emoji and
                    // sticker URIs, text fonts and grid backgrounds each give a folder name. Grids
                    // with position mode 7 are skipped.
                    for (BaseItem item : (List<BaseItem>) EditorSession.getAllItems()) {
                        String assetFolderName = null;
                        if (item instanceof EmojiItem) {
                            EmojiItem emojiItem = (EmojiItem) item;
                            UriUtil.validateUri(emojiItem.stickerUri.toString());
                            assetFolderName = StoreUtils.getFolderName(emojiItem.stickerUri.toString());
                            emojiItem.hasStrokes();
                        } else if (item instanceof StickerItem2) {
                            StickerItem2 stickerItem = (StickerItem2) item;
                            assetFolderName = StoreUtils.getFolderName(stickerItem.stickerUri.toString());
                        } else if (item instanceof TextItem) {
                            TextItem textItem = (TextItem) item;
                            assetFolderName = StoreUtils.getFolderName(textItem.fontName);
                        } else if (item instanceof GridContainerItem) {
                            GridContainerItem gridItem = (GridContainerItem) item;
                            if (gridItem.getPositionMode() != 7) {
                                if (AppMode.isModeG()) {
                                    BackgroundItem bgItem = gridItem.backgroundItem;
                                    if (bgItem != null && bgItem.hasCustomUri()) {
                                        assetFolderName = StoreUtils.getFolderName(bgItem.maskUri.toString());
                                    }
                                } else {
                                    assetFolderName = PhotoPrefs.getBackgroundId(MyApp.getInstance(), EditorSession.isDefaultSource());
                                }
                            }
                        }
                        if (assetFolderName != null) {
                            AnalyticsHelper.logEnumEventWithParam(manager.appContext, EventCode.ASSET_USED, assetFolderName);
                        }
                    }

                    if (AppMode.isModeD()) {
                        GridContainerItem grid = EditorSession.getCurrentGrid();
                        // A layout counts as user-applied when the grid's cell points differ from
                        // the default layout for its photo count. For example, a 3-photo grid is
                        // compared with findLayoutForCount(3).
                        boolean userApplied = grid != null && !TemplateRepository.findLayoutForCount(grid.getFilePaths().size()).equals(grid.cellPoints);
                        if (userApplied) {
                            AnalyticsHelper.logEnumEventWithParam(manager.appContext, modeTrackedEvent, "Layout");
                        }
                    }
                    if (AppMode.isModeD() && EditorSession.getCurrentGrid() != null) {
                        AnalyticsHelper.logEnumEventWithParam(manager.appContext, EventCode.LAYOUT_DETAIL, EditorSession.getCurrentGrid().getItemCount() + "_" + EditorSession.getLayoutIndex());
                    }

                    if (AppMode.isModeD() && EditorSession.hasBorder()) {
                        AnalyticsHelper.logEnumEventWithParam(manager.appContext, modeTrackedEvent, "Border");
                    }

                    // The check uses the session's sticker list, but the loop walks
                    // StickerManager2's stickers and casts each one to StickerItem2.
                    if (EditorSession.getStickers().size() > 0) {

                        for (BaseItem sticker : StickerManager2.getInstance().stickers) {

                            StickerItem2 item = (StickerItem2) sticker;
                            // Built-in resource stickers have no store folder, so they are logged
                            // with an empty name.
                            if (item.stickerUri.toString().startsWith("android.resource://")) {
                                AnalyticsHelper.logEnumEventWithParam(manager.appContext, EventCode.STICKER_USED, "");

                            } else {
                                String assetFolderName = StoreUtils.getFolderName(item.stickerUri.toString());
                                AnalyticsHelper.logEnumEventWithParam(manager.appContext, EventCode.STICKER_USED, assetFolderName);
                            }

                        }
                        AnalyticsHelper.logEnumEventWithParam(manager.appContext, modeTrackedEvent, "Sticker");
                    }
                    //Background type
                    if (EditorSession.isOriginalMode()) {
                        AnalyticsHelper.logEnumEventWithParam(manager.appContext, modeTrackedEvent, "Original");
                    } else {
                        if (EditorSession.hasBackgroundOverride()) {
                            AnalyticsHelper.logEnumEventWithParam(manager.appContext, modeTrackedEvent, "Background");
                        } else {
                            BackgroundItem bgItem = EditorSession.getBackgroundItem();
                            boolean showBg = bgItem != null && bgItem.isTiledMode();
                            if (!showBg) {
                                GridContainerItem grid = EditorSession.getCurrentGrid();
                                showBg = grid != null && grid.hasBackground();
                            }
                            if (showBg) {
                                AnalyticsHelper.logEnumEventWithParam(manager.appContext, modeTrackedEvent, "Background");
                            }
                        }

                        // Order matters. Type 1 with opaque black (0xFF000000) is logged as Black
                        // before the general Color check, so type 1 with 0xFFFFFFFF is logged as
                        // Color. A Custom id wins over types 2, 0x10, 0x20 and 8.
                        if (EditorSession.getBackgroundType() == 1 && EditorSession.getBackgroundItem().bgColor == 0xFF000000) {
                            AnalyticsHelper.logEnumEventWithParam(manager.appContext, EventCode.BACKGROUND_TYPE, "Black");
                        } else if (EditorSession.getBackgroundType() == 4) {
                            AnalyticsHelper.logEnumEventWithParam(manager.appContext, EventCode.BACKGROUND_TYPE, "White");
                        } else if (EditorSession.getBackgroundType() == 1) {
                            AnalyticsHelper.logEnumEventWithParam(manager.appContext, EventCode.BACKGROUND_TYPE, "Color");
                        } else if ("Custom".equals(EditorSession.getBackgroundItem().backgroundId)) {
                            AnalyticsHelper.logEnumEventWithParam(manager.appContext, EventCode.BACKGROUND_TYPE, "Custom");
                        } else if (EditorSession.getBackgroundType() == 2) {
                            AnalyticsHelper.logEnumEventWithParam(manager.appContext, EventCode.BACKGROUND_TYPE, "Blur");
                        } else if (EditorSession.getBackgroundType() == 0x10 || EditorSession.getBackgroundType() == 0x20) {
                            AnalyticsHelper.logEnumEventWithParam(manager.appContext, EventCode.BACKGROUND_TYPE, StoreUtils.getFolderName(EditorSession.getBackgroundItem().patternUri.toString()));
                        } else if (EditorSession.getBackgroundType() == 8) {
                            // Gradient positions are logged from 1. For example, gradientPosition
                            // 0 is logged as "1".
                            AnalyticsHelper.logEnumEventWithParam(manager.appContext, EventCode.BACKGROUND_TYPE, LogFormat.format("").append(EditorSession.getBackgroundItem().gradientPosition + 1).toString());
                        }
                    }

                    // One Text event, then one TEXT_FONT event for each TextItem in the list.
                    if (StickerManager2.getInstance().texts.size() != 0) {
                        AnalyticsHelper.logEnumEventWithParam(manager.appContext, modeTrackedEvent, "Text");
                        for (BaseItem textItem : StickerManager2.getInstance().texts) {
                            if (textItem instanceof TextItem) {
                                TextItem ti = (TextItem) textItem;
                                AnalyticsHelper.logEnumEventWithParam(manager.appContext, EventCode.TEXT_FONT, ti.fontName);
                            }
                        }
                    }

                    if (EditorSession.getDrawLayer() != null) {
                        AnalyticsHelper.logEnumEventWithParam(manager.appContext, modeTrackedEvent, "Draw");
                    }

                    // Logs every grid item's filter name, then the grid's filter strength. The
                    // strength is -1 when there is no current grid.
                    if (EditorSession.hasFilters()) {
                        AnalyticsHelper.logEnumEventWithParam(manager.appContext, modeTrackedEvent, "Filter");
                        StickerManager2 sm = StickerManager2.getInstance();
                        for (GridImageItem gridItem : ((GridContainerItem) sm.gridContainer).gridItems) {
                            AnalyticsHelper.logEnumEventWithParam(manager.appContext, EventCode.FILTER, gridItem.gpuFilter.filterName);
                        }
                        GridContainerItem grid = EditorSession.getCurrentGrid();
                        AnalyticsHelper.logEnumEventWithParam(manager.appContext, EventCode.FILTER, grid != null ? grid.filterStrength : -1);
                    }


                    // Finds the first grid image whose filter parameters are not neutral. Any
                    // exception is printed and swallowed, so the save below still starts.
                    FilterParams filterParams = null;
                    try {
                        GridContainerItem grid = EditorSession.getCurrentGrid();
                        if (grid != null) {
                            for (GridImageItem imageItem : grid.gridItems) {
                                GpuFilter gpuFilter = imageItem.gpuFilter;
                                if (gpuFilter != null) {
                                    FilterParams params = gpuFilter.filterParams;
                                    if (params != null && !params.isNeutral()) {
                                        filterParams = params;
                                        break;
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (filterParams != null && !filterParams.isAdjusted()) {
                        AnalyticsHelper.logEnumEventWithParam(manager.appContext, modeTrackedEvent, "Adjust");
                    }


                    // Free items on the collage are logged as OnPhoto in mode D and as Add in mode
                    // B. Other modes log nothing here.
                    if (StickerManager2.getInstance().freeItems.size() > 0) {
                        if (AppMode.isModeD()) {
                            AnalyticsHelper.logEnumEventWithParam(manager.appContext, modeTrackedEvent, "OnPhoto");
                        } else if (AppMode.isModeB()) {
                            AnalyticsHelper.logEnumEventWithParam(manager.appContext, modeTrackedEvent, "Add");
                        }

                    }

                    GridContainerItem grid = EditorSession.getCurrentGrid();
                    // Position mode 1 is logged as Square. In mode B the same check also counts as
                    // a ratio change further down.
                    boolean isSquare = grid != null && grid.getPositionMode() == 1;
                    if (isSquare) {
                        AnalyticsHelper.logEnumEventWithParam(manager.appContext, modeTrackedEvent, "Square");
                    }
                    if (AppMode.isModeB()) {
                        // Stops at the first grid image whose crop filter reports a crop.
                        boolean hasTrueCrop = false;

                        grid = EditorSession.getCurrentGrid();

                        if (grid != null) {
                            for (GridImageItem item : grid.gridItems) {
                                CropFilter cropFilter = item.cropFilter;
                                if (cropFilter != null && cropFilter.isCropped()) {
                                    hasTrueCrop = true;
                                    break;

                                }
                            }
                        }
                        if (hasTrueCrop) {
                            AnalyticsHelper.logEnumEventWithParam(manager.appContext, modeTrackedEvent, "Crop");

                        }
                    }


                    // Any grid image rotated by a non-zero angle, for example 90.0, logs Rotate
                    // once.
                    boolean hasRotated = false;

                    grid = EditorSession.getCurrentGrid();
                    if (grid != null) {
                        for (GridImageItem item : grid.gridItems) {
                            if (item.getRotation() != 0.0F) {
                                hasRotated = true;
                                break;
                            }
                        }
                    }
                    if (hasRotated) {
                        AnalyticsHelper.logEnumEventWithParam(manager.appContext, modeTrackedEvent, "Rotate");
                    }

                    if (AppMode.isModeB()) {
                        grid = EditorSession.getCurrentGrid();
                        boolean hasMosaic = grid != null && grid.isRendering;
                        if (hasMosaic) {
                            AnalyticsHelper.logEnumEventWithParam(manager.appContext, EventCode.MODE_B, "Mosaic");
                        }
                    }
                    // grid still holds the value fetched for the rotation check above.
                    if (AppMode.isModeD() && grid != null && grid.hasChanged) {
                        AnalyticsHelper.logEnumEventWithParam(manager.appContext, EventCode.MODE_D, "AddGrid");
                    }

                    if (AppMode.isModeB() && grid != null && grid.hasPendingEdit) {
                        AnalyticsHelper.logEnumEventWithParam(manager.appContext, EventCode.MODE_B, "Blur");
                    }

                    if (AppMode.isModeE()) {
                        MirrorImageItem mirrorItem = EditorSession.getMirrorItem();
                        AnalyticsHelper.logEnumEventWithParam(manager.appContext, EventCode.MODE_E, mirrorItem.imagePath);
                    }

                    grid = EditorSession.getCurrentGrid();
                    boolean ratioChanged;
                    // Mode B treats position mode 1 as a ratio change. Other modes compare the
                    // stored template ratio with 1.0, so a ratio of 0.75 counts as changed.
                    if (AppMode.isModeB()) {
                        ratioChanged = grid != null && grid.getPositionMode() == 1;
                    } else {
                        ratioChanged = PhotoPrefs.getTemplateRatio(MyApp.getInstance(), false) != 1.0F;
                    }
                    if (ratioChanged) {
                        AnalyticsHelper.logEnumEventWithParam(manager.appContext, modeTrackedEvent, "Ratio");
                    }


                    if (AppMode.isModeD()) {
                        AnalyticsHelper.logEnumEventWithParam(manager.appContext, EventCode.RATIO, PhotoPrefs.getTemplateRatio(manager.appContext, false));
                    } else if (AppMode.isModeB()) {

                        AnalyticsHelper.logEnumEventWithParam(manager.appContext, EventCode.RATIO_ALT, PhotoPrefs.getTemplateRatio(manager.appContext, true));
                    } else if (AppMode.isModeG() && AppMode.isModeG()) {
                        ImageItem item = EditorSession.getMainImage();
                        if (item != null) {
                            String frameName = null;
                            Uri maskUri = item.maskUri;
                            if (maskUri != null) {
                                try {
                                    String path = maskUri.getPath();
                                    // The frame name is the text between ".frame" plus one more
                                    // character and the last slash. For example,
                                    // "/a/b.frame_rose/mask.png" gives "rose". If ".frame" comes
                                    // after the last slash, substring throws, the exception is
                                    // caught and the name stays null.
                                    int startIndex = path.lastIndexOf(".frame");
                                    int lastSlashIndex = path.lastIndexOf('/');
                                    if (startIndex != -1 && lastSlashIndex != -1)
                                        frameName = path.substring(startIndex + 7, lastSlashIndex);
                                    else frameName = null;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    frameName = null;
                                }
                            }
                            AnalyticsHelper.logEnumEventWithParam(manager.appContext, EventCode.MODE_G, frameName);
                        }
                    }
                    // Runs the save on the manager's executor. Progress and the result come back
                    // through saveListener.
                    manager.saveTask = manager.new SaveImageTask();
                    manager.saveTask.executeOnExecutor(manager.executor, new Void[0]);
                } else if (manager.saveListener != null) {
                    PhotoGridManager.SaveListener listener = manager.saveListener;
                    if (FileUtils.exists(manager.savePath)) {
                        String path = manager.savePath;
                        ((ResultActivity) listener).onSaveResult(0, path);
                    } else {
                        String path = manager.savePath;
                        ((ResultActivity) listener).onSaveResult(263, path);
                    }
                    manager.saveListener = null;
                }
            }
        } else {
            // Restored launch: without the saved file there is nothing to show, so the page leaves
            // at once.
            if (!FileUtils.exists(savedPath)) {
                goBack();
                return;
            }
        }
        ViewUtils.applyThemeText(this, mTxtTitle);
        ViewUtils.applyThemeColor(this, mTxtRemoveAds);
        ViewUtils.applyThemeColor(this, mBtnCreateNew);
        // On a fresh launch, sharing and home stay disabled until onSaveResult re-enables them. A
        // restored page enables them straight away.
        shareAdapter.setEnabledState(!justLaunched);
        mBtnHome.setEnabled(!justLaunched);


        // Mirrors the back arrow for right-to-left layouts.
        if (DensityUtils.isRtl(this)) {
            mBtnBack.setRotation(180.0F);
        }

    }

    /**
     * Runs after onCreate and overwrites the fields with the bundled values. Both boolean flags
     * default to false when missing.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        hasShownRatePopup = BundleStore.getBoolean(savedInstanceState, "KEY_HAS_POPUP_RATE", false);
        showHomeEnabled = BundleStore.getBoolean(savedInstanceState, "KEY_ENABLED_SHOW_BTN_HOME", false);
        savedPath = savedInstanceState.getString(Strings.text("", ""));
        saveEnabled = savedInstanceState.getBoolean(Strings.text("", ""));
    }

    /**
     * Each key here matches the key read in onRestoreInstanceState. savedPath is also read back in
     * onCreate.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("KEY_HAS_POPUP_RATE", hasShownRatePopup);
        outState.putBoolean("KEY_ENABLED_SHOW_BTN_HOME", showHomeEnabled);
        outState.putString(Strings.text("", ""), savedPath);
        outState.putBoolean(Strings.text("", ""), saveEnabled);
    }

    @Override
    public int getLayoutId() {
        return R.layout.aa;
    }

    /**
     * Marks the home button as shown and makes it visible. The flag persists across recreation.
     */
    @Override
    public void showHomeButton() {
        showHomeEnabled = true;
        ViewUtils.setVisible(mBtnHome, 0);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Retries the thumbnail on every resume. loadThumbnail returns early once a drawable is set,
     * so this only loads when something is missing.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadThumbnail();
        Logger2.debug(TAG, Strings.text("", "") + android.os.Process.myPid());
    }

    /**
     * May be called off the main thread, so the update is posted to the UI thread. Progress never
     * goes back: after 40, a later 30 leaves the ring at 40.
     */
    public void updateSaveProgress(int progress) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progress > mSaveProgressBar.getProgress()) {
                    mSaveProgressBar.setProgress(progress);
                }
            }
        });

    }

    /**
     * Passes the tapped share target and the current savedPath to the presenter. Sharing is only
     * enabled after a successful save sets that path.
     */
    @Override
    public void onItemClick(RecyclerView recyclerView, RecyclerView.ViewHolder holder, int position, View view) {
        ((ImageResultPresenter) presenter).shareToTarget(this, holder, savedPath);
    }

    /**
     * Page name reported to the base class for tracking.
     */
    @Override
    public String getPageName() {
        return Strings.text("", "");
    }


}
