/*
 * Shows a multi-select photo gallery over the editor and feeds the chosen images into the editor's
 * grid. Images can come from local folders, the camera, or external picker apps. In collage mode,
 * each change of selection rebuilds the grid with a layout chosen by image count. In template
 * mode, a pick either replaces the selected grid item or goes to the presenter. Camera results
 * (request 4) and external picker results (request 11) come back through onActivityResult, which
 * turns Uris into paths and routes them to addSelectedPaths or onImageSelected. The fragment
 * shares state with EditorSession and the grid container item, and it resizes the edit area while
 * it is shown and restores it when its view is destroyed.
 */
package com.fenneno.collagemaker.fragment.imagefragment;

import android.app.Activity;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenneno.collagemaker.MyApp;
import com.fenneno.collagemaker.activity.BaseActivity;
import com.fenneno.collagemaker.activity.EditActivity;
import com.fenneno.collagemaker.gallery.ui.GalleryMultiSelectGroupView;
import com.fenneno.collagemaker.view.EditLayoutView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import photoeditor.photocollage.fotogrid.photogrid.R;

import unnamed.EventCode;
import unnamed.AnalyticsHelper;
import unnamed.AppHelper;
import unnamed.AppMode;
import unnamed.AppUtils;
import unnamed.BaseAttachFragment;
import unnamed.BaseItem;
import unnamed.BitmapUtils;
import unnamed.BundleStore;
import unnamed.DebugLogger;
import unnamed.DefaultEmojiItem;
import unnamed.DelayedAction;
import unnamed.DensityUtils;
import unnamed.EditorSession;
import org.greenrobot.eventbus.EventBus;
import unnamed.FileUtils;
import unnamed.FragmentFactory;
import unnamed.FragmentPresenter;
import unnamed.GalleryConfig;
import unnamed.GalleryLoadTask;
import unnamed.GridContainerItem;
import unnamed.GridImageItem;
import unnamed.LayoutShowRunnable;
import unnamed.ImageGalleryPresenter;
import unnamed.ImagePathEvent;
import unnamed.ImageSelectionCallback;
import unnamed.LogFormat;
import unnamed.Logger2;
import unnamed.MediaScanner;
import unnamed.OnSelectedImageChangedListener;
import unnamed.PhotoGridManager;
import unnamed.PhotoPrefs;
import unnamed.PhotoUtils;
import unnamed.ResourcePack;
import unnamed.StoreUtils;
import unnamed.TemplateRepository;
import unnamed.UriUtil;
import unnamed.ViewUtils;

public class ImageGalleryFragment extends BaseAttachFragment implements ImageSelectionCallback, OnSelectedImageChangedListener, PhotoGridManager.GridLoadListener {
    /**
     * Used as the template index set on the grid in collage mode, as the default minimum image
     * count, and as the index of the first new path in addSelectedPaths.
     */
    public static final int defaultIndex = 0;
    @BindView(R.id.eh)
    public AppCompatImageView mBtnApply;
    @BindView(R.id.a1x)
    public AppCompatImageView mSignMoreLessView;
    @BindView(R.id.eq)
    public AppCompatImageView mBtnCancel;
    @BindView(R.id.xn)
    public TextView mBtnSelectedFolder;
    @BindView(R.id.nl)
    public GalleryMultiSelectGroupView mGalleryGroupView;
    /**
     * Uri of the output location prepared for the camera. onCameraClick overwrites it on every
     * call, onActivityResult reads it, and it is saved and restored with the instance state.
     */
    public Uri imageUri;
    public String templateName;
    public ResourcePack frameBean;
    /**
     * Set in onViewCreated in template mode only. When true, a picked image replaces the currently
     * selected grid item instead of going through the presenter's handlePath.
     */
    public boolean replaceMode;
    public boolean isSingleSelect;
    /**
     * Number of file paths the grid held when the view was created in collage mode. Apply compares
     * against it to decide whether images were added.
     */
    public int selectedCountOnEntry;

    /**
     * Falls back to mode 6 when there are no arguments or the key is absent. The result drives
     * every GalleryConfig check for multi-select and notify-on-select.
     */
    public final int getGalleryMode() {
        Bundle bundle = getArguments();
        return bundle != null ? bundle.getInt("Key.Gallery.Mode", 6) : 6;
    }

    /**
     * False without arguments. When true, the fragment only picks one image for a sub-edit: the
     * overrides below show the remove button and disable background, frame, size change and
     * animation, onSelectionChanged returns at once, and multi-select is turned off.
     */
    public boolean isSingleSubEdit() {
        Bundle bundle = getArguments();
        return bundle != null && bundle.getBoolean("Key.Is.Single.Sub.Edit", false);
    }

    @Override
    public boolean isRemoveButtonShown() {
        return isSingleSubEdit();
    }

    @Override
    public boolean canSwapBackground() {
        return !isSingleSubEdit();
    }

    @Override
    public boolean canShowBackground() {
        return !isSingleSubEdit();
    }

    @Override
    public boolean isDisplaySizeChangeEnabled() {
        return !isSingleSubEdit();
    }

    @Override
    public boolean canLoadFrame() {
        return !isSingleSubEdit();
    }

    @Override
    public boolean canAnimate() {
        return !isSingleSubEdit();
    }

    @Override
    public int getPageCount() {
        return EditorSession.getGalleryItemCount();
    }

    /**
     * Item views stay hidden while an ImageCutoutBgFragment is shown on the same activity.
     */
    @Override
    public boolean canShowItemView() {
        return !AppHelper.isFragmentShown(activity, ImageCutoutBgFragment.class);
    }

    @OnClick(R.id.eq)
    public void onClickBtnCancel(View view) {
        FragmentFactory.removeFragment(activity, ImageGalleryFragment.class);
    }

    /**
     * Swaps the expand/collapse indicator icon. The null check covers calls that arrive when the
     * view is not bound.
     */
    @Override
    public void onFoldersListToggled(boolean isFully) {
        int srcId ;
        if (isFully) {
            srcId = R.drawable.kj;
        } else {
            srcId = R.drawable.kh;
        }
        AppCompatImageView imageView = mSignMoreLessView;
        if (imageView != null) {
            imageView.setImageResource(srcId);
        }
    }

    /**
     * Closes the gallery and tells listeners through an ImagePathEvent with a null path. In
     * collage mode, the grid is marked changed only when images were added since entry. For
     * example, entering with 2 and applying with 3 sets hasChanged, while going from 3 to 2 leaves
     * the flag as it was.
     */
    @OnClick(R.id.eh)
    public void onClickBtnApply(View view) {
        if (AppMode.isTemplateMode()) {
            AnalyticsHelper.logUserFlowState(context, 3);
        }
        if (AppMode.isCollageMode() && gridContainerItem.getFilePaths().size() > selectedCountOnEntry && AppMode.isCollageMode()) {
            gridContainerItem.hasChanged = true;
        }
        // A DefaultEmojiItem is posted only when the container ends up holding exactly one item.
        if (AppMode.isCollageMode() && EditorSession.getContainerItem().getItemCount() == 1) {
            EventBus.getDefault().post(new DefaultEmojiItem());
        }
        ImagePathEvent imagePathEvent = new ImagePathEvent(null);
        EventBus.getDefault().post(imagePathEvent);
        FragmentFactory.removeFragment(activity, ImageGalleryFragment.class);
    }

    @OnClick(R.id.es)
    public void onClickBtnFolder(View view) {
        mGalleryGroupView.toggleFolders();
    }

    /**
     * Empty paths and an unbound gallery are ignored. Note that the first if/else-if and the
     * "Google Drive" test are separate statements. So "/Google Photos" and "/Other" open the
     * external picker and then also reach the final else, which sets the folder label from their
     * display name.
     */
    @Override
    public void onFolderSelected(String folderPath) {
        if (!TextUtils.isEmpty(folderPath) && mGalleryGroupView != null) {
            if (folderPath.equalsIgnoreCase("/Google Photos")) {
                boolean mode;
                if (AppMode.isTemplateMode()) {
                    // In template mode multi-select needs a frame with more than one image slot as
                    // well as a gallery mode that supports it. For example, a frame with
                    // imageCount 1 gives false even in a multi-select mode.
                    mode = frameBean != null && frameBean.imageCount > 1 && GalleryConfig.supportsMultiSelect(getGalleryMode());
                } else {
                    mode = GalleryConfig.supportsMultiSelect(getGalleryMode());
                }
                ((ImageGalleryPresenter) presenter).openExternalPicker(this, mGalleryGroupView.getSelectedSize(), mode, "com.google.android.apps.photos");
            } else if (folderPath.equalsIgnoreCase("/Other")) {
                boolean mode2;
                if (AppMode.isTemplateMode()) {
                    mode2 = frameBean != null && frameBean.imageCount > 1 && GalleryConfig.supportsMultiSelect(getGalleryMode());
                } else {
                    mode2 = GalleryConfig.supportsMultiSelect(getGalleryMode());
                }
                ((ImageGalleryPresenter) presenter).openExternalPicker(this, mGalleryGroupView.getSelectedSize(), mode2, null);
            }
            // Drive pick: this launches the docs package's own picker directly instead of going
            // through the presenter, and the result returns with request code 11.
            if (folderPath.equalsIgnoreCase("Google Drive")) {
                boolean mode3;
                if (AppMode.isTemplateMode()) {
                    mode3 = frameBean != null && frameBean.imageCount > 1 && GalleryConfig.supportsMultiSelect(getGalleryMode());
                } else {
                    mode3 = GalleryConfig.supportsMultiSelect(getGalleryMode());
                }
                ImageGalleryPresenter drivePresenter = (ImageGalleryPresenter) presenter;
                int selectedSize = mGalleryGroupView.getSelectedSize();
                Objects.requireNonNull(drivePresenter);
                String message;
                // When the fragment is not added, nothing is launched and only the message is
                // logged at the end.
                if (!isAdded()) {
                    message = "openGoogleDrive failed: activity = null";
                } else {
                    AnalyticsHelper.logEnumEventWithParam(drivePresenter.context, EventCode.GOOGLE_DRIVE, "openGoogleDrive:Fragment");
                    // When the docs package is missing, control falls through to the "not
                    // installed" log message.
                    if (DensityUtils.isAppInstalled(drivePresenter.context, "com.google.android.apps.docs")) {
                        // 18 is the cap on selected images used throughout this class: here, in
                        // onCameraClick, setMaxCount and onImageSelected. With 18 already
                        // selected, the user gets a toast naming the limit and no picker opens.
                        if (selectedSize >= 18) {
                            AppUtils.showToast(getResources().getString(R.string.b8, String.valueOf(18)), 0);
                            return;
                        }
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.GET_CONTENT");
                        // Multiple selection is requested only when it is allowed and at least two
                        // slots remain. For example, 16 selected leaves 2 slots, giving true,
                        // while 17 leaves 1, giving false.
                        intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", mode3 && 18 - selectedSize > 1);
                        intent.setType("image/*");
                        // Open the picker of the Google Drive app itself
                        List<ResolveInfo> resolveInfos = drivePresenter.context.getPackageManager().queryIntentActivities(intent, 0);
                        // The first resolved activity from the docs package is pinned as the
                        // component. If none of the handlers belongs to that package, the method
                        // returns without starting anything or logging.
                        for (int i = 0; i < resolveInfos.size(); i++) {
                            if (resolveInfos.get(i) != null
                                    && "com.google.android.apps.docs".equals(resolveInfos.get(i).activityInfo.packageName)) {
                                intent.setComponent(new ComponentName("com.google.android.apps.docs",
                                        resolveInfos.get(i).activityInfo.name));
                                startActivityForResult(intent, 11, null);
                                return;
                            }
                        }
                        return;
                    }
                    message = "Google Drive not installed!";
                }
                Logger2.info("ImageGalleryPresenter", message);
            } else {
                // Any other folder only updates the label, and the "Recent" display name is
                // replaced with the localized string.
                String name = UriUtil.getDisplayName(folderPath);
                mBtnSelectedFolder.setText(name);
                if (name.equalsIgnoreCase("Recent")) {
                    mBtnSelectedFolder.setText(R.string.lj);
                }
            }
        }
    }

    @Override
    public void onSelectionChanged(ArrayList<String> paths, String path, ImageView imageView) {
        if (isSingleSubEdit()) {
            return;
        }
        if (AppMode.isTemplateMode()) {
            if (replaceMode) {
                ImageGalleryPresenter galleryPresenter = (ImageGalleryPresenter) presenter;
                Objects.requireNonNull(galleryPresenter);
                GridImageItem selectedItem = EditorSession.getSelectedGridItem();
                // The local is already typed GridImageItem, so this test fails only when no item
                // is selected (null).
                if (!(selectedItem instanceof GridImageItem)) {
                    Logger2.info("ImageGalleryPresenter", "processReplaceItem failed: selectedItem not a ImageItem");
                } else {
                    // The view is refreshed only when the selection actually changed, and the
                    // image swap then happens through the presenter's replacer.
                    if (galleryPresenter.editor.updateSelection(selectedItem)) {
                        galleryPresenter.view.updateViews();
                    }
                    galleryPresenter.imageReplacer.replace(selectedItem, path);
                }
            } else {
                ((ImageGalleryPresenter) presenter).handlePath(path);
            }
        } else if (isEditActivityReady() && paths != null && paths.size() > 0) {
            Logger2.info("TesterLog-Collage", LogFormat.newBuilder("本次拼图选图，张数：").append(paths.size()).toString());
            // Moving from one image to two leaves single-image state.
            if (EditorSession.isSingleImage() && paths.size() == 2) {
                isSingleSelect = false;
            }
            // Resets the template to index 0 and stores, per image count, the layout name, so the
            // grid always matches the number of selected paths.
            gridContainerItem.setTemplate(defaultIndex);
            PhotoPrefs.setTemplateDrawableId(context, paths.size(), TemplateRepository.getLayoutNameForCount(paths.size()));
            // A new Rect copies maxDisplaySize, so the loader gets its own instance to work with.
            Rect maxSize = new Rect(maxDisplaySize);
            ((ImageGalleryPresenter) presenter).loadPhotoGridWithoutFilter(paths, maxSize, TemplateRepository.findLayoutForCount(paths.size()), null, true, ((EditActivity) activity).cacheHelper);
            // The editor session is cleared after each rebuild. onDestroyView clears it as well.
            EditorSession.clearSession();
        }
    }

    /**
     * The folder list is hidden whenever the fragment pauses or stops, so it is not left open on
     * return.
     */
    @Override
    public void onPause() {
        super.onPause();
        mGalleryGroupView.hideFolders();
    }

    /**
     * Saves what onCreate and onViewStateRestored need to rebuild: template name, frame JSON, the
     * single flag and the app mode. The camera Uri is stored as a string, or an empty string when
     * none was prepared.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            if (this.templateName != null) {
                outState.putString("mTemplateName", this.templateName);
            }
            if (this.frameBean != null) {
                outState.putString("mFrameBean", frameBean.rawJson);
            }
            outState.putBoolean("mIsSingle", this.isSingleSelect);
            outState.putInt("mode", AppMode.currentMode);
        }
        outState.putString("IMAGE_PATH_FROM_CAMERA", this.imageUri != null ? this.imageUri.toString() : "");
    }

    /**
     * Requires a host that is an AppCompatActivity; other hosts only log. In multi mode with 18
     * images already selected, the user gets a toast and the camera is not opened. Otherwise, if
     * some app handles image capture, an output location is prepared and the camera starts with
     * request 4, whose result onActivityResult reads back through imageUri.
     */
    @Override
    public void onCameraClick(int requestCode) {
        ImageGalleryPresenter galleryPresenter = (ImageGalleryPresenter) presenter;
        int selectedSize = mGalleryGroupView.getSelectedSize();
        Objects.requireNonNull(galleryPresenter);
        Uri photoUri = null;
        String message;
        if (getActivity() == null) {
            message = "processStartUpCamera failed: fragment == null || fragment.getActivity() == null";
            Logger2.info("ImageGalleryPresenter", message);
        } else if (getActivity() instanceof AppCompatActivity) {
            Activity baseActivity = (BaseActivity) getActivity();
            if (!galleryPresenter.singleMode && selectedSize >= 18) {
                AppUtils.showToast(baseActivity.getString(R.string.b8, String.valueOf(18)), 0);
            } else if (getActivity() == null) {
                Logger2.info("CameraUtils", "takePhoto failed, fragment == null || fragment.getActivity() == null");
            } else {
                FirebaseCrashlytics.getInstance().log("CameraUtils:takePhoto-Fragment");
                Activity cameraActivity = getActivity();
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                if (intent.resolveActivity(cameraActivity.getPackageManager()) != null) {
                    try {
                        Uri outputUri;
                        // With MediaStore the output is a new gallery entry and its Uri is kept as
                        // is. Otherwise a temp .jpg file is created.
                        if (AppUtils.useMediaStore()) {
                            outputUri = PhotoUtils.insertImageToGallery(cameraActivity, "FenneNo_", false, false);
                            photoUri = outputUri;
                        } else {
                            File file = AppUtils.createTempFile(".jpg");
                            // Above SDK 23 the camera app gets a FileProvider content Uri for the
                            // temp file, while imageUri keeps a file Uri of the same file so
                            // onActivityResult can get its path.
                            if (Build.VERSION.SDK_INT > 23) {
                                outputUri = FileProvider.getUriForFile(cameraActivity, AppUtils.getApplicationId() + ".fileprovider", file);
                            } else {
                                outputUri = Uri.fromFile(file);
                            }
                            photoUri = Uri.fromFile(file);
                        }
                        // A null Uri from the MediaStore insert means the camera is not launched.
                        if (outputUri != null) {
                            intent.putExtra("output", outputUri);
                            intent.setFlags(536870912);
                            intent.putExtra("android.intent.extra.videoQuality", 1);
                            startActivityForResult(intent, 4, null);
                        }
                    } catch (Exception e) {
                        Logger2.error("CameraUtils", "take photo create file failed!", e);
                        e.printStackTrace();
                    }
                }
            }
        } else {
            message = "processStartUpCamera failed: activity not a AppCompatActivity instance";
            Logger2.info("ImageGalleryPresenter", message);
        }
        // Runs on every path through the method, so imageUri is null whenever no output location
        // was prepared.
        imageUri = photoUri;
    }

    @Override
    public void onStop() {
        super.onStop();
        mGalleryGroupView.hideFolders();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // In template mode, replaceMode is true only when the selected item has not been handled
        // yet and clearing the selection reports a change. Otherwise the item is marked handled,
        // so a later entry with that same item gets replaceMode false.
        if (this.gridContainerItem != null && AppMode.isTemplateMode()) {
            BaseItem mSelectedItem = this.gridContainerItem.getSelectedItem();
            if (mSelectedItem != null) {
                this.replaceMode = !mSelectedItem.handled && this.gridContainerItem.updateSelection(null);
                if (!this.replaceMode) {
                    mSelectedItem.handled = true;
                }
                EditorSession.refreshGrid(this.gridContainerItem);
                updateViews();
            }
        }
        // Item selection stays locked outside template mode until onDestroyView unlocks it.
        if (!AppMode.isTemplateMode()) {
            lockItemSelection();
        }
        if (AppMode.isCollageMode()) {
            this.selectedCountOnEntry = gridContainerItem.getFilePaths().size();
        }
        if (isEditActivity()) {
            ViewUtils.setVisible(activity.findViewById(R.id.j7), false);
        }
        // Initial value from the session. onViewStateRestored, which runs after this, overwrites
        // it from saved state when there is any.
        this.isSingleSelect = EditorSession.isSingleImage();
        ViewUtils.applyTypeface(context, mBtnSelectedFolder);
        ViewUtils.applyTint(getContext(), mBtnSelectedFolder);
        mGalleryGroupView.setFoldersListBottomMargin(0);
        mGalleryGroupView.setOnSelectedImageChangedListener(this);
        mGalleryGroupView.setIsFragment(true);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mGalleryGroupView.setMinCount(arguments.getInt("Key.Gallery.Min.Image.Count", defaultIndex));
        }
        mGalleryGroupView.setGalleryMode(getGalleryMode());
        // A single sub-edit always selects one image, even when the gallery mode supports
        // multi-select.
        mGalleryGroupView.setEnableMultiSelect(GalleryConfig.supportsMultiSelect(getGalleryMode()) && !isSingleSubEdit());
        // Clears the edit layout's references to gallery views before the new gallery is set up.
        EditLayoutView layoutView = this.editLayoutView;
        layoutView.gridView = null;
        layoutView.listView = null;
        layoutView.multiSelectGroupView = null;
        // The selection limit is the frame's image slot count in template mode and 18 otherwise. A
        // missing frame is reported and no limit is set.
        if (AppMode.isTemplateMode()) {
            if (this.frameBean != null) {
                mGalleryGroupView.setMaxCount(this.frameBean.imageCount);
            } else {
                AppUtils.reportException(new IllegalStateException("mFrameBean == null"));
            }
        } else {
            mGalleryGroupView.setMaxCount(18);
        }
        updateLayoutForCollage(true);
        MyApp.mainHandler.postDelayed(new DelayedAction(this), 100L);
        // The first-entry event is logged only while EditorSession.dirty is false. The flag is
        // then set, so the event is not logged again until something resets it. The plain page
        // event is logged on every template-mode entry.
        if (AppMode.isTemplateMode() && !EditorSession.dirty) {
            EditorSession.dirty = true;
            AnalyticsHelper.logEnumEventWithParam(context, EventCode.SELECT_PAGE_FIRST, "SelectPage");
        }
        if (AppMode.isTemplateMode()) {
            AnalyticsHelper.logEnumEventWithParam(context, EventCode.SELECT_PAGE, "SelectPage");
        }
    }

    /**
     * Re-marks the grid's current images as selected in the gallery, then restores the camera Uri
     * and the single flag from the bundle. The flag is read only when a bundle exists.
     */
    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (this.gridContainerItem != null) {
            this.mGalleryGroupView.setSelectedPaths(this.gridContainerItem.getFilePaths());
        }
        this.imageUri = BundleStore.getUri(savedInstanceState);
        if (savedInstanceState != null) {
            this.isSingleSelect = savedInstanceState.getBoolean("mIsSingle");
        }
    }

    /**
     * In template mode the template name comes from EditActivity first and from saved state
     * second. The frame is looked up by that name, with the saved raw JSON as a fallback. A JSON
     * error leaves frameBean null, which onViewCreated reports.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AppMode.isTemplateMode()) {
            this.templateName = ((EditActivity) activity).templateName;
            if (this.templateName == null && savedInstanceState != null) {
                this.templateName = savedInstanceState.getString("mTemplateName");
            }
            this.frameBean = StoreUtils.findFrameItem(this.templateName);
            if (this.frameBean == null && savedInstanceState != null) {
                String beanStr = savedInstanceState.getString("mFrameBean");
                try {
                    this.frameBean = beanStr == null ? null : ResourcePack.fromJson(new JSONObject(beanStr));
                } catch (JSONException e) {
                    e.printStackTrace();
                    this.frameBean = null;
                }
            }
        }
    }

    /**
     * Empty paths are ignored. In multi-select mode with fewer than 18 selected, the path is added
     * to the selection, recorded once in folderOrder, and the grid is rebuilt through
     * onSelectionChanged. At 18 the path is not added, but it is still scanned and the gallery
     * refreshed.
     */
    @Override
    public void onImageSelected(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        ArrayList<String> mPaths = this.mGalleryGroupView.getSelectedPaths();
        if (GalleryConfig.supportsMultiSelect(getGalleryMode()) && mPaths.size() < 18) {
            mPaths.add(path);
            if (!this.mGalleryGroupView.folderOrder.contains(path)) {
                this.mGalleryGroupView.folderOrder.add(path);
            }
            this.mGalleryGroupView.setSelectedPaths(mPaths);
            onSelectionChanged(this.mGalleryGroupView.getSelectedPaths(), path, null);
        }
        if (GalleryConfig.notifiesOnSelect(getGalleryMode())) {
            this.mGalleryGroupView.notifySelected(path);
        }
        // The new file is scanned into the media store and the recent folder is set to "/Recent"
        // before the refresh, so the gallery can list the just-taken photo.
        this.mGalleryGroupView.folderPath = path;
        MediaScanner.scanFile(activity, path);
        PhotoPrefs.setRecentPhotoFolder(context, "/Recent");
        this.mGalleryGroupView.refreshGallery();
    }

    @Override
    public void showLoading() {
        setLoading(true);
    }

    /**
     * Only an EditActivity host shows or hides the loading indicator. Turning loading off also
     * resets the loading state to 0, which unfreezes the grid items.
     */
    @Override
    public void setLoading(boolean loading) {
        if (isEditActivity()) {
            EditActivity editActivity = (EditActivity) activity;
            if (loading) {
                editActivity.showLoading();
            } else {
                editActivity.hideLoading();
            }
        }
        if (!loading) {
            setLoadingState(0);
        }
    }

    /**
     * Any non-zero state freezes the grid items, and 0 unfreezes them.
     */
    @Override
    public void setLoadingState(int state) {
        setItemFreezed(state != 0);
    }

    /**
     * Only multi-select modes merge the new paths into the selection. In template mode the
     * presenter needs an editor. It shows loading, freezes items with state 1 and loads the images
     * in a background task. In collage mode the grid is rebuilt from the whole selection with no
     * single path. The notify step reads the first path, so the list must be non-empty, as it is
     * when onActivityResult calls this.
     */
    @Override
    public void addSelectedPaths(ArrayList<String> paths) {
        ArrayList<String> selectedPaths = this.mGalleryGroupView.getSelectedPaths();
        if (GalleryConfig.supportsMultiSelect(getGalleryMode())) {
            selectedPaths.addAll(paths);
            this.mGalleryGroupView.setSelectedPaths(selectedPaths);
            if (AppMode.isTemplateMode()) {
                ImageGalleryPresenter galleryPresenter = (ImageGalleryPresenter) presenter;
                if (galleryPresenter.editor == null) {
                    Logger2.info("ImageGalleryPresenter", "processReplaceItem failed: mGridContainerItem == null");
                } else {
                    galleryPresenter.view.showLoading();
                    galleryPresenter.view.setLoadingState(1);
                    // Load the picked images in the background and deliver them on the main thread
                    GalleryLoadTask loadTask = new GalleryLoadTask(galleryPresenter, paths);
                    loadTask.execute();
                }
            } else {
                onSelectionChanged(this.mGalleryGroupView.getSelectedPaths(), null, null);
            }
        }
        if (GalleryConfig.notifiesOnSelect(getGalleryMode())) {
            this.mGalleryGroupView.notifySelected(paths.get(defaultIndex));
        }
    }

    /**
     * Finds the first grid item whose original Uri path matches the removed path, ignoring case,
     * and stores its tag as lastSelectedIndex before the rebuild. When nothing matches, the index
     * is left unchanged. The path must be non-null.
     */
    @Override
    public void onSelectionRemoved(ArrayList<String> paths, String path) {
        GridContainerItem gridContainer = this.gridContainerItem;
        for (GridImageItem mGridItem : gridContainer.gridItems) {
            if (path.equalsIgnoreCase(mGridItem.orgUri.getPath())) {
                gridContainer.lastSelectedIndex = mGridItem.tag;
                break;
            }
        }
        onSelectionChanged(paths, path, null);
    }

    /**
     * Progress may arrive off the main thread, so it is posted to the UI thread.
     */
    @Override
    public void onProgressUpdate(int progress) {
        activity.runOnUiThread(new LayoutShowRunnable(this, progress));
    }

    /**
     * Sets the visibility of the top container, background and doodle views before refreshing the
     * layout and views. needLayout is not consulted.
     */
    @Override
    public void onLoadResult(boolean needLayout) {
        ViewUtils.setVisibility(this.topContainer, 0);
        ViewUtils.setVisibility(backgroundView, 0);
        ViewUtils.setVisibility(doodleView, 0);
        refreshLayout();
        updateViews();
    }

    /**
     * Undoes what onViewCreated set up. It clears the tools menu selection in template mode,
     * releases the gallery and restores the edit area size, unlocks item selection and clears the
     * session, all before the base class tears the view down.
     */
    @Override
    public void onDestroyView() {
        if (AppMode.isTemplateMode()) {
            if (this.gridContainerItem != null) {
                toolsMenuLayout.setBtnSelected(null);
            }
        }
        if (this.mGalleryGroupView != null) {
            this.mGalleryGroupView.release();
            updateLayoutForCollage(false);
        }
        unlockItemSelection();
        EditorSession.clearSession();
        super.onDestroyView();
    }

    /**
     * The presenter gets the same notify-on-select flag that the gallery view uses.
     */
    @Override
    public FragmentPresenter createPresenter() {
        return new ImageGalleryPresenter(GalleryConfig.notifiesOnSelect(getGalleryMode()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.cz;
    }

    @Override
    public void onResume() {
        super.onResume();
        this.mGalleryGroupView.refreshGallery();
    }

    /**
     * Re-syncs the gallery selection with the grid's current file paths. This needs both objects
     * to exist.
     */
    @Override
    public void onRefresh() {
        if (this.gridContainerItem != null && this.mGalleryGroupView != null) {
            this.mGalleryGroupView.setSelectedPaths(this.gridContainerItem.getFilePaths());
            this.mGalleryGroupView.refreshGallery();
        }
    }

    /**
     * Acts only in single sub-edit mode with a ready EditActivity. It posts the absolute path for
     * the sub-editor and closes the gallery. In every other case the pick is ignored here.
     */
    @Override
    public void onImagePicked(String folderName, final Uri uri) {
        if (isSingleSubEdit() && isEditActivityReady()) {
            String parentPath = UriUtil.getAbsolutePath(folderName);
            EventBus.getDefault().post(new ImagePathEvent(parentPath));
            removeFragment(ImageGalleryFragment.class);
        }
    }

    @Override
    public String getFragmentTag() {
        return "ImageGalleryFragment";
    }

    @Override
    public void onFillResult(boolean isSticker) {
        setBottomVisible(isSticker);
        setToolsMenuVisible(false);
    }

    /**
     * The display area is the container minus a 50dp title bar and the gallery's bottom height.
     * For example, a 2000 px container at density 3 with a 600 px gallery bottom gives 2000 - 150
     * - 600 = 1250 px.
     */
    @Override
    public Rect computeDisplaySize(int containerWidth, int containerHeight) {
        int recordHeight;
        recordHeight = containerHeight - DensityUtils.dpToPx(context, 50.0f) - GalleryMultiSelectGroupView.getBottomHeight(context);
        return new Rect(0, 0, containerWidth, recordHeight);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ImageGalleryPresenter galleryPresenter = (ImageGalleryPresenter) presenter;
        AppCompatActivity hostActivity = this.activity;
        Uri photoUri = this.imageUri;
        Objects.requireNonNull(galleryPresenter);
        Logger2.info("ImageGalleryPresenter", "processActivityResult start");
        FirebaseCrashlytics.getInstance().log("ImageSelector:onActivityResult:" + requestCode + ", resultCode=" + resultCode + ", Intent=" + data + ", uri=" + photoUri);
        String message;
        // A missing host activity only logs the failure message at the end.
        if (hostActivity == null) {
            message = "processActivityResult failed: activity == null";
        } else {
            if (resultCode == -1) {
                // Result code -1 is the RESULT_OK case. Only the camera (request 4) may return a
                // null Intent, because it writes into the output Uri it was given. Any other
                // request with no data shows an error toast.
                if (data == null && requestCode != 4) {
                    AppUtils.showToast(hostActivity.getString(R.string.k1), 0);
                    return;
                }
                ArrayList<String> paths = new ArrayList<>();
                // The first result candidate is derived from the stored camera Uri. For the camera
                // request, the derived Uri is passed through resolveResultUri a second time.
                Uri resultUri = galleryPresenter.resolveResultUri(hostActivity, requestCode, photoUri);
                if (requestCode == 4) {
                    resultUri = galleryPresenter.resolveResultUri(hostActivity, requestCode, resultUri);
                } else if (requestCode == 11 && data != null && hostActivity.getIntent() != null) {
                    int selectedCount = EditorSession.getSelectedCount();
                    Logger2.info("ImageGalleryPresenter", "return from googlephotos, selected photo size = " + selectedCount);
                    ClipData clipData = data.getClipData();
                    if (clipData != null) {
                        // In collage mode the pick is capped by the free slots, 18 minus the
                        // selected count. In template mode it is capped by the selected count
                        // itself. For example, collage with 15 selected and 5 picked takes 3, and
                        // a count of 0 or less takes none.
                        int count = Math.min(clipData.getItemCount(), !AppMode.isTemplateMode() ? 18 - selectedCount : selectedCount);
                        if (count > 0) {
                            for (int i = 0; i < count; i++) {
                                Uri itemUri = clipData.getItemAt(i).getUri();
                                if (itemUri != null) {
                                    try {
                                        // When the read grant fails, the Uri is swapped for a
                                        // fallback form before its path is resolved.
                                        hostActivity.grantUriPermission("photoeditor.photocollage.fotogrid.photogrid", itemUri, 1);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        itemUri = UriUtil.toFallbackUri(itemUri);
                                    }
                                    String itemPath = AppUtils.getPathFromUri(galleryPresenter.context, itemUri);
                                    // Items whose path cannot be resolved are dropped, so paths
                                    // may hold fewer entries than were picked.
                                    if (!TextUtils.isEmpty(itemPath)) {
                                        paths.add(itemPath);
                                    }
                                }
                            }
                        }
                    } else {
                        Uri dataUri = data.getData();
                        if (dataUri != null) {
                            Logger2.info("ImageGalleryPresenter", LogFormat.newBuilder("Other uri = ").append(dataUri.toString()).toString());
                            try {
                                hostActivity.grantUriPermission("photoeditor.photocollage.fotogrid.photogrid", dataUri, 1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            String dataPath = AppUtils.getPathFromUri(galleryPresenter.context, dataUri);
                            if (!TextUtils.isEmpty(dataPath)) {
                                paths.add(dataPath);
                            }
                        }
                    }
                }
                // A lone path whose image size cannot be read gives a toast and nothing is added.
                // Two or more paths are passed on without that check.
                if (paths.size() > 0) {
                    if (paths.size() == 1 && BitmapUtils.getImageSize(paths.get(0)) == null) {
                        AppUtils.showToast(galleryPresenter.context.getResources().getString(R.string.eu), 0);
                        return;
                    }
                    ((ImageSelectionCallback) galleryPresenter.view).addSelectedPaths(paths);
                    return;
                }
                // With no picker paths, the single result Uri, which is the camera case, is turned
                // into a path and handled like a gallery tap.
                if (resultUri != null) {
                    String resultPath = UriUtil.getPath(resultUri);
                    galleryPresenter.view.onImageSelected(resultPath);
                }
                return;
            }
            // A non-OK camera result removes the file prepared for the camera, so a cancelled capture
            // leaves no empty file behind.
            if (requestCode == 4) {
                FileUtils.deleteFile(UriUtil.getPath(photoUri));
            }
            message = "processActivityResult failed: resultCode != Activity.RESULT_OK";
        }
        Logger2.info("ImageGalleryPresenter", message);
    }

    @Override
    public void onPathChosen(String path) {
        ((ImageGalleryPresenter) presenter).handlePath(path);
    }

    /**
     * Needs both the content view and the edit layout. While the gallery is shown, the content
     * gets a fixed height of screen minus the gallery's reserved height and a 50dp title. For
     * example, 2400 - (900 + 150) = 1350 px at density 3. When the gallery is hidden, the height
     * is 0 with weight 1, so the content fills the remaining space again. The edit layout's
     * availableHeight is set to the screen minus the title while shown, and 0 otherwise.
     */
    public void updateLayoutForCollage(boolean isShown) {
        if (this.contentView != null && this.editLayoutView != null) {
            LinearLayout.LayoutParams collageLayoutParams = (LinearLayout.LayoutParams) this.contentView.getLayoutParams();
            this.editLayoutView.setCollageFragmentIsShown(isShown);
            int availableHeight = DensityUtils.getScreenHeight(context) - DensityUtils.dpToPx(context, 50.0f);
            mGalleryGroupView.getReservedHeight(context);
            DensityUtils.dpToPx(context, 25.0f);
            if (isShown) {
                int screenHeight = DensityUtils.getScreenHeight(context);
                int titleHeight = DensityUtils.dpToPx(context, 50.0f);
                collageLayoutParams.height = screenHeight - (mGalleryGroupView.getReservedHeight(context) + titleHeight);
                collageLayoutParams.weight = 0.0f;
                DebugLogger.logWithTag(LogFormat.newBuilder("layoutParams.height: "), collageLayoutParams.height, "ImageGalleryFragment");
                EditLayoutView layoutView = this.editLayoutView;
                layoutView.availableHeight = availableHeight;
                layoutView.requestLayout();
            } else {
                collageLayoutParams.height = 0;
                collageLayoutParams.weight = 1.0f;
                collageLayoutParams.gravity = 17;
                EditLayoutView layoutView = this.editLayoutView;
                layoutView.availableHeight = 0;
                layoutView.requestLayout();
            }
            this.contentView.setLayoutParams(collageLayoutParams);
        }
    }
}
