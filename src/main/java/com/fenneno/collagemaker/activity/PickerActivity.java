/*
 * Screen for choosing images from the device gallery. It runs in one of four ways: single-image
 * mode, which opens the editor; custom-sticker mode, which hands back one image file; multi-select
 * mode, used for collage, multi-fit and template; and add mode, which returns extra paths to the
 * caller. The gallery view reports taps and selection changes through listener callbacks. Each
 * callback mirrors the selection into the horizontal strip through PickerPresenter, then shows or
 * hides the Next button and the bottom bar based on AppMode and the selection count. The selected
 * paths, the camera Uri, the mode and the initial folder are saved with the instance state and
 * read back on recreation. onResume drops selected paths whose files no longer exist.
 */
package com.fenneno.collagemaker.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.fenneno.baseutils.widget.AnimCircleView;
import com.fenneno.collagemaker.fragment.commonfragment.ProCelebrateFragment;
import com.fenneno.collagemaker.fragment.commonfragment.SubscribeProFragment;
import com.fenneno.collagemaker.gallery.ui.GalleryMultiSelectGroupView;
import com.fenneno.collagemaker.gallery.ui.MediaFoldersView;

import java.util.ArrayList;
import java.util.List;

import photoeditor.photocollage.fotogrid.photogrid.R;
import unnamed.AnalyticsHelper;
import unnamed.AppMode;
import unnamed.AppUtils;
import unnamed.BaseMediaGridView;
import unnamed.BasePresenter;
import unnamed.BundleStore;
import unnamed.CloudStoreManager;
import unnamed.CommonUtils;
import unnamed.DensityUtils;
import unnamed.EditorSession;
import unnamed.EventCode;
import unnamed.FileUtils;
import unnamed.FragmentFactory;
import unnamed.FullScreenAdManager;
import unnamed.ImageAdapter;
import unnamed.Logger2;
import unnamed.MediaScanner;
import unnamed.OnSelectedImageChangedListener;
import unnamed.PhotoPrefs;
import unnamed.PickerPresenter;
import unnamed.PickerView;
import unnamed.Strings;
import unnamed.ThumbAdapter;
import unnamed.Trace2;
import unnamed.UriUtil;
import unnamed.ViewUtils;
import unnamed.CircleAnimRunnable;
import unnamed.HideCircleRunnable;
import unnamed.MediaCache;
import unnamed.AppExitHelper;

/**
 * Serves as PickerPresenter's view and as the listener for gallery selection events and strip item
 * clicks. The presenter field is cast to PickerPresenter throughout, so createPresenter must keep
 * returning that type.
 */
public class PickerActivity extends PresenterActivity implements PickerView, OnSelectedImageChangedListener, View.OnClickListener, ImageAdapter.ItemClickListener {
    public static final String TAG = Strings.decode("", "");
    /**
     * Bundle keys for the app mode and the initial folder, written in onSaveInstanceState and read
     * back in onCreate.
     */
    public final String modeStateKey = Strings.decode("", "");
    public final String folderStateKey = Strings.decode("", "");

    @BindView(R.id.es)
    public LinearLayout mBtnChooseFolder;

    @BindView(R.id.ft)
    public FrameLayout mBtnNext;

    @BindView(R.id.nl)
    public GalleryMultiSelectGroupView mGalleryView;

    @BindView(R.id.nv)
    public GridView mGridView;

    @BindView(R.id.s8)
    public LinearLayout mMultipleView;

    @BindView(R.id.zc)
    public RecyclerView mRecycleViewThumb;

    @BindView(R.id.a17)
    public RecyclerView mSelectedRecyclerView;

    @BindView(R.id.a1x)
    public AppCompatImageView mSignMoreLessView;

    @BindView(R.id.a9d)
    public TextView mTvNext;

    @BindView(R.id.a6p)
    public View mViewToolbarShadow;
    /**
     * Uri of the photo being captured. onCameraClick sets it, it survives recreation via the saved
     * bundle, and onActivityResult hands it to the presenter and then clears it.
     */
    public Uri cameraImageUri;

    /**
     * Backs the horizontal strip of chosen images. Its paths list is replaced through
     * PickerPresenter.updateSelection and read back to count the selection.
     */
    public ImageAdapter selectedAdapter;

    @BindView(R.id.ej)
    public AppCompatImageView mBtnBack;

    @BindView(R.id.xn)
    public TextView mBtnSelectedFolder;

    @BindView(R.id.et)
    public AppCompatImageView mBtnClear;

    @BindView(R.id.gc)
    public TextView mBtnSelectedHint;

    @BindView(R.id.gd)
    public AppCompatCheckBox mBtnSelectedToggle;

    @BindView(R.id.a_w)
    public View mViewLine;

    @BindView(R.id.a1_)
    public TextView mViewCountTip;
    /**
     * Read from the launching intent. When true, Next and Back return result code 4097 to the
     * caller instead of opening the editor.
     */
    public boolean addMode;
    /**
     * Number of images the caller already holds. It counts against the 15-image add limit and is
     * added to the gallery's count whenever a total is reported.
     */
    public int alreadyCount;
    /**
     * Limit shown in the hint text, set once in onCreate from the mode.
     */
    public int maxCount;
    /**
     * Set by finish() after it releases the gallery, so onDestroy does not release it a second
     * time.
     */
    public boolean finishRequested;
    /**
     * Sticker picking: exactly one image file is returned to the caller, and multi-select and the
     * bottom bar stay off.
     */
    public boolean isCustomSticker;
    /**
     * Comes from the saved state or the intent, and is saved again in onSaveInstanceState.
     */
    public String initialFolder;
    public Runnable deferredAction = new HideCircleRunnable(this);
    public AppExitHelper appExitHelper = new AppExitHelper(this);
    /**
     * Its item count alone decides whether the thumbnail row is visible (see
     * updateThumbVisibility).
     */
    public ThumbAdapter thumbAdapter;

    @Override
    public BasePresenter createPresenter() {
        return new PickerPresenter();
    }

    /**
     * Handles a single-image tap. The gallery selection is locked first so further taps do nothing
     * while the screen moves on. In sticker mode only image files are accepted: the path goes back
     * with result -1 (RESULT_OK) and the shared MediaCache callback is dropped. Otherwise the
     * presenter opens the editor in the current mode.
     */
    @Override
    public void onImagePicked(String str, Uri uri) {
        mGalleryView.selectionLocked = true;

        if (isCustomSticker) {
            if (FileUtils.isImageFile(str)) {
                Intent intent = new Intent();
                intent.putExtra(Strings.decode("", ""), str);
                setResult(-1, intent);
                MediaCache.get(null).callback = null;
                finish();
                overridePendingTransition(0, R.anim.ai);
            } else {
                AppUtils.showToast(getString(R.string.k1), 1);
            }
        } else {
            ((PickerPresenter) presenter).openEditor(this, str, AppMode.currentMode);
        }
    }

    /**
     * Removes an image tapped in the selected strip. The gallery drops it at that position, then
     * the strip is rebuilt from the gallery's updated list. The same thresholds apply as
     * elsewhere: collage needs at least 2 images for Next, multi-fit at least 1.
     */
    @Override
    public void onItemClick(String str, int position) {
        Logger2.log(TAG, Strings.decode("", "") + position + Strings.decode("", "") + str);
        mGalleryView.removeSelectedAt(str, position);
        ArrayList<String> selectedPaths = mGalleryView.getSelectedPaths();
        ((PickerPresenter) presenter).updateSelection(selectedAdapter, selectedPaths, position, false);
        // Another copy of the same path may still be selected after the removal. The presenter's
        // per-path state is dropped only once no copy remains.
        if (!selectedPaths.contains(str)) {
            ((PickerPresenter) presenter).pathStates.remove(str);
        }

        if (AppMode.isCollageMode() && !isCustomSticker) {
            ((PickerPresenter) presenter).updateCollagePreview(this, selectedPaths, null);
            ViewUtils.setVisible(mBtnNext, selectedPaths.size() >= 2);
            // Unchecking the toggle on an empty selection fires the listener set in onCreate,
            // which hides the strip and the divider line.
            if (selectedPaths.size() > 0) updateBottomBar(true);
            else mBtnSelectedToggle.setChecked(false);
            return;
        }
        if (AppMode.isMultiFitMode()) {
            if (selectedPaths.size() > 0) updateBottomBar(true);
            else mBtnSelectedToggle.setChecked(false);
            ViewUtils.setVisible(mBtnNext, selectedPaths.size() >= 1);
            return;
        }
    }

    /**
     * Adds a freshly captured photo to the selection. It returns early once the activity is
     * finishing or the gallery has been released.
     */
    @Override
    public void onCameraPhotoAdded(String path) {
        if (isFinishing() || mGalleryView == null) return;

        ArrayList<String> selectedPaths = mGalleryView.getSelectedPaths();
        // 18 matches the default-mode limit from onCreate. A photo taken when 18 are already
        // chosen, or one with an empty path, is not added.
        if (selectedPaths.size() < 18 && !TextUtils.isEmpty(path)) {
            selectedPaths.add(path);
            // Scans the file so the media store lists it. The gallery is then pointed at the new
            // path and the path is appended to folderOrder unless it is already there.
            MediaScanner.scanFile(this, path);
            mGalleryView.folderPath = path;
            PhotoPrefs.saveLastFolder(this, Strings.decode("", ""));
            BaseMediaGridView mediaGridView = mGalleryView;
            if (!mediaGridView.folderOrder.contains(path)) {
                mediaGridView.folderOrder.add(path);
            }
            mGalleryView.setSelectedPaths(selectedPaths);
            ((PickerPresenter) presenter).updateSelection(selectedAdapter, mGalleryView.getSelectedPaths(), -1, true);
            mGalleryView.refreshGallery();
            updateBottomBar(mGalleryView.getSelectedPaths() != null && mGalleryView.getSelectedPaths().size() > 0);
        }
    }

    /**
     * Next-button handler. In add mode, paths whose files are gone are removed, and the rest go
     * back under "ADD_PATHS" with result 4097; for example, 3 chosen with 1 deleted returns 2.
     * Otherwise presenter.startEdit decides whether to leave, and true means it did.
     */
    public void returnSelection(String filePath) {
        AnalyticsHelper.logEnumEventWithParam(this, EventCode.PICKER_CLICK, Strings.decode("", ""));

        mGalleryView.selectionLocked = true;
        ArrayList<String> mergeBackgroundPaths = mGalleryView.getSelectedPaths();
        if (addMode) {
            boolean returned = false;
            // A null list is only logged; control falls through to the reset below.
            if (mergeBackgroundPaths == null) {
                Logger2.log("PickerPresenter", "return2Free failed, activity == null || filePaths == null");
            } else {
                ArrayList<String> validPaths = UriUtil.removeMissingFiles(mergeBackgroundPaths);
                if (validPaths != null && validPaths.size() > 0) {
                    Intent intent = new Intent();
                    intent.putStringArrayListExtra("ADD_PATHS", validPaths);
                    setResult(4097, intent);
                    finish();
                    overridePendingTransition(0, R.anim.ai);
                    returned = true;
                } else {
                    AppUtils.showMessage(this, getString(R.string.k1));
                }
            }
            if (returned) return;
        } else if (((PickerPresenter) presenter).startEdit(this, mergeBackgroundPaths, AppMode.currentMode, filePath)) {
            return;
        }

        // Reached only when nothing left the screen. The lock set above is lifted and the
        // selection and strip are emptied so the user starts over.
        mGalleryView.selectionLocked = false;
        mGalleryView.clearSelection();
        ((PickerPresenter) presenter).updateSelection(selectedAdapter, null, 0, false);
    }

    /**
     * Updates the hint to read the count, a separator, then maxCount and a label. The clear button
     * and divider are shown, enabled and tinted only while at least one image is chosen; otherwise
     * the button is greyed.
     */
    @Override
    public void onSelectedCountChanged(int selectedSize) {
        mBtnSelectedHint.setText(selectedSize + Strings.decode("", "") + maxCount + " " + getString(R.string.mz));

        ViewUtils.setVisible(mBtnClear, selectedSize > 0);
        ViewUtils.setVisible(mViewLine, selectedSize > 0);
        mBtnClear.setEnabled(selectedSize > 0);
        mBtnClear.setColorFilter(selectedSize > 0 ? ContextCompat.getColor(this, R.color.sz) : Color.GRAY);
    }

    /**
     * Ignores an empty name. The circle hint reappears unless the user has already opened the
     * folder list, since onClick stores false for that preference.
     */
    @Override
    public void onFolderSelected(String str) {
        if (TextUtils.isEmpty(str)) return;

        if (PhotoPrefs.getPreferences(this).getBoolean("enabledShowSelectorAnimCircle", true)) {
            setSelectorAnimVisible(true);
        }

        // Three special folder names open an outside source through the presenter, not a local
        // folder. They pass the count already taken and a multi-select flag that is false in
        // single mode or sticker mode.
        if (str.equalsIgnoreCase(Strings.decode("", ""))) {
            PickerPresenter pickerPresenter = (PickerPresenter) presenter;
            int selectedSize = mGalleryView.getSelectedSize();
            // Example: 3 chosen here plus alreadyCount 4 passes 7.
            if (addMode) selectedSize += alreadyCount;
            pickerPresenter.openSpecialFolder(this, selectedSize, !AppMode.isSingleMode() && !isCustomSticker, Strings.decode("", ""));
        } else if (str.equalsIgnoreCase(Strings.decode("", ""))) {
            PickerPresenter pickerPresenter = (PickerPresenter) presenter;
            int selectedSize = mGalleryView.getSelectedSize();
            if (addMode) selectedSize += alreadyCount;
            pickerPresenter.openSpecialFolder(this, selectedSize, !AppMode.isSingleMode() && !isCustomSticker, null);
        } else if (str.equalsIgnoreCase(Strings.decode("", ""))) {
            PickerPresenter pickerPresenter = (PickerPresenter) presenter;
            int selectedSize = mGalleryView.getSelectedSize();
            if (addMode) selectedSize += alreadyCount;
            pickerPresenter.openSpecialFolder(this, selectedSize, !AppMode.isSingleMode() && !isCustomSticker, Strings.decode("", ""));
        } else {
            // Any other entry is treated as a folder path, and its last name is shown. One special
            // name is swapped for a localized label.
            String folderName = UriUtil.getFolderName(str);
            if (folderName.equalsIgnoreCase(Strings.decode("", ""))) {
                folderName = getString(R.string.lj);
            }
            mBtnSelectedFolder.setText(folderName);
            ViewUtils.setVisible(mSignMoreLessView, true);
        }
    }

    /**
     * Swaps the arrow icon to match whether the folder list is open.
     */
    @Override
    public void onFoldersListToggled(boolean isExpanded) {
        int resId = isExpanded ? R.drawable.ki : R.drawable.kg;
        if (mSignMoreLessView != null) {
            mSignMoreLessView.setImageResource(resId);
        }
    }

    /**
     * Back is handled in a fixed order, and the first match wins. An open folder list closes. Add
     * mode returns 4097 with no data. Sticker mode just closes. A visible pro-celebration or
     * subscribe fragment consumes the press. appExitHelper may send the user home, which resets
     * the mode to 0. Otherwise the default behaviour runs.
     */
    @Override
    public void onBackPressed() {
        AnalyticsHelper.logEnumEventWithParam(this, EventCode.PICKER_CLICK, Strings.decode("", ""));

        if (isFinishing()) return;

        if (mGalleryView.isFolderVisible()) {
            mGalleryView.hideFolders();
            mSignMoreLessView.setImageResource(R.drawable.kg);
            return;
        }
        if (addMode) {
            MediaCache.get(null).callback = null;
            setResult(4097);
            finish();
            overridePendingTransition(0, R.anim.ai);
            return;
        }

        if (isCustomSticker) {
            MediaCache.get(null).callback = null;
            finish();
            overridePendingTransition(0, R.anim.ai);
            return;
        }

        ProCelebrateFragment proCelebrateFragment = (ProCelebrateFragment) FragmentFactory.findFragment(this, ProCelebrateFragment.class);
        if (proCelebrateFragment != null && proCelebrateFragment.isVisible()) {
            proCelebrateFragment.showProCelebration();
            return;
        }
        SubscribeProFragment subscribeProFragment = (SubscribeProFragment) FragmentFactory.findFragment(this, SubscribeProFragment.class);
        if (subscribeProFragment != null && subscribeProFragment.isVisible()) {
            subscribeProFragment.handleBackPress();
            return;
        }

        if (appExitHelper.backToHomeWithOptions(this, true, AppMode.isMoreMode())) {
            AppMode.currentMode = 0;
            Logger2.log(TAG, Strings.decode("", ""));
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // The gallery is null after onDestroy, so late clicks are ignored.
        if (mGalleryView == null) return;

        switch (view.getId()) {
            case R.id.es:
            case R.id.hv:
                // Opening the folder list once stores false for the circle-hint preference, so
                // onFolderSelected stops showing the hint from then on.
                mGalleryView.toggleFolders();
                PhotoPrefs.getPreferences(this).edit().putBoolean("enabledShowSelectorAnimCircle", false).apply();
                setSelectorAnimVisible(false);
                return;
            case R.id.et:
                if (mGalleryView != null) {
                    // Resets the hint and clear button to the empty state before the selection
                    // itself is cleared.
                    onSelectedCountChanged(0);
                    mGalleryView.clearSelection();

                    // The strip is emptied directly, not through the presenter, then redrawn.
                    selectedAdapter.paths = null;
                    selectedAdapter.notifyDataSetChanged();
                    ViewUtils.setVisible(mBtnNext, false);

                    if (AppMode.isCollageMode() && !isCustomSticker) {
                        ((PickerPresenter) presenter).updateCollagePreview(this, null, null);
                        mBtnSelectedToggle.setChecked(false);
                    } else if (AppMode.isMultiFitMode()) {
                        mBtnSelectedToggle.setChecked(false);
                        ViewUtils.setVisible(mBtnNext, false);
                    }
                }
                return;
            case R.id.ft:
                returnSelection(null);
                return;
            case R.id.ej:
                AnalyticsHelper.logEnumEventWithParam(this, EventCode.PICKER_CLICK, Strings.decode("", ""));
                // Add mode returns 4097 and sticker mode drops the shared callback. Both fall
                // through to the plain finish below.
                if (addMode) {
                    MediaCache.get(null).callback = null;
                    setResult(4097);
                } else if (isCustomSticker) {
                    MediaCache.get(null).callback = null;
                } else {
                    // Return to the home screen instead of simply closing the picker
                    boolean toMore = AppMode.isMoreMode();
                    try {
                        Intent intent = new Intent();
                        // CLEAR_TOP brings an existing MainActivity back rather than stacking a
                        // new one; "TO_MORE" asks it to open the More section.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.setClass(this, MainActivity.class);
                        if (toMore) {
                            intent.putExtra("TO_MORE", true);
                        }
                        startActivity(intent);
                        finish();
                        MediaCache.get(null).callback = null;
                        // The mode is reset to 0 only on this path; the add and sticker paths
                        // leave it unchanged.
                        AppMode.currentMode = 0;
                        Logger2.log("AppExitUtils", "Image selector Back to MainActivity: destroy bitmaps and items");
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger2.log("AppExitUtils", "Image selector Back to home activity:" + e.getMessage());
                    }
                    return;
                }
                finish();
                overridePendingTransition(0, R.anim.ai);
                return;
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stops here when the base class flagged its own setup as failed.
        if (initFailed) {
            return;
        }
        String str = TAG;
        Logger2.log(str, Strings.decode("", "") + this);

        // The saved mode is applied before any AppMode check below. initialFolder from the saved
        // state is then overwritten by the intent extra, which is null when the extra is missing.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(modeStateKey)) {
                AppMode.currentMode = savedInstanceState.getInt(modeStateKey, 2);
            }
            initialFolder = savedInstanceState.getString(folderStateKey);
        }

        if (getIntent() != null) {
            addMode = getIntent().getBooleanExtra(Strings.decode("", ""), false);
            alreadyCount = getIntent().getIntExtra(Strings.decode("", ""), 0);
            initialFolder = getIntent().getStringExtra(Strings.decode("", ""));
            isCustomSticker = getIntent().getBooleanExtra(Strings.decode("", ""), false);
        }

        // The bar starts shown for any multi-image mode. It is re-evaluated after the selection is
        // restored further down.
        updateBottomBar(!isCustomSticker && !AppMode.isSingleMode());
        ViewUtils.setVisible(mSignMoreLessView, false);
        ViewUtils.applyTitleTypeface(this, mBtnSelectedFolder);
        ViewUtils.applyTitleTypeface(this, mBtnSelectedHint);
        ViewUtils.applyTipTypeface(this, mViewCountTip);

        if (addMode) {
            // Example: if the caller holds 4 images, the hint shows 11. The gallery still gets the
            // absolute limit of 15, plus alreadyCount through setFreeCount.
            maxCount = 15 - alreadyCount;
            mTvNext.setText(R.string.n1);

            mGalleryView.setFreeCount(alreadyCount);
            mGalleryView.setMaxCount(15);
        } else if (AppMode.isMultiFitMode()) {
            ViewUtils.applyButtonTypeface(this, mTvNext);
            maxCount = 15;
            mGalleryView.setMaxCount(15);
        } else {
            ViewUtils.applyButtonTypeface(this, mTvNext);
            maxCount = 18;
            mGalleryView.setMaxCount(18);
        }

        mBtnSelectedHint.setText(Strings.decode("", "") + maxCount + " " + getString(R.string.mz));

        mGalleryView.setIsCustomSticker(isCustomSticker);
        ViewUtils.autoSizeText(mBtnSelectedHint, this);
        ViewUtils.autoSizeText(mTvNext, this);
        mBtnSelectedHint.setTextDirection(View.TEXT_DIRECTION_LOCALE);

        View animCircleView = (AnimCircleView) findViewById(R.id.hv);
        if (animCircleView != null) {
            animCircleView.setOnClickListener(this);
        }
        if (mBtnClear != null) {
            mBtnClear.setOnClickListener(this);
        }
        if (mBtnBack != null) {
            mBtnBack.setOnClickListener(this);
        }
        if (mBtnNext != null) {
            mBtnNext.setOnClickListener(this);
        }
        if (mBtnChooseFolder != null) {
            mBtnChooseFolder.setOnClickListener(this);
        }

        selectedAdapter = new ImageAdapter(this, this);
        mSelectedRecyclerView.setLayoutManager(new LinearLayoutManager(this, 0, false));
        mSelectedRecyclerView.setAdapter(selectedAdapter);

        mGalleryView.setOnSelectedImageChangedListener(this);
        // 140 dp keeps the folder list clear of the bottom bar with its strip open.
        // updateBottomBar later switches it between 140, 42 and 0.
        mGalleryView.setFoldersListBottomMargin(!isCustomSticker && !AppMode.isSingleMode() ? DensityUtils.dp2px(this, 140.0f) : 0);

        // Gallery mode 6 with multi-select is used for collage, multi-fit and template; everything
        // else, including stickers, uses mode 0 with single taps.
        if (!isCustomSticker && (AppMode.isCollageMode() || AppMode.isMultiFitMode() || AppMode.isTemplateMode())) {
            mGalleryView.setGalleryMode(6);
            mGalleryView.setEnableMultiSelect(true);
        } else {
            mGalleryView.setGalleryMode(0);
            mGalleryView.setEnableMultiSelect(false);
        }
        mGalleryView.setMediaFoldersView((MediaFoldersView) findViewById(R.id.uj));

        thumbAdapter = new ThumbAdapter(this);
        mRecycleViewThumb.setLayoutManager(new LinearLayoutManager(this, 0, false));
        mRecycleViewThumb.setAdapter(thumbAdapter);

        // Showing or hiding the strip changes the bar's height. Passing the bar's current
        // visibility keeps the bar as it is and only recomputes the folder list margin.
        mBtnSelectedToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                mSelectedRecyclerView.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                mViewLine.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                updateBottomBar(mMultipleView.getVisibility() == View.VISIBLE);
            }
        });

        if (AppMode.isCollageMode() && !isCustomSticker) {
            ViewUtils.setVisible(mViewCountTip, true);
        }

        // Rebuilds the selection from the saved bundle through the presenter, then fills the strip
        // with it.
        List restoredPaths = ((PickerPresenter) presenter).restoreSelection(this, mGalleryView, savedInstanceState);
        Logger2.log(str, Strings.decode("", "") + restoredPaths);
        ((PickerPresenter) presenter).updateSelection(selectedAdapter, restoredPaths, -1, true);

        List<String> adapterPaths = selectedAdapter.paths;
        // Counts from the strip's list after the update. A null list counts as 0.
        int count = adapterPaths == null ? 0 : adapterPaths.size();
        if (AppMode.isCollageMode() && !isCustomSticker) {
            // Example in collage mode: 1 restored image shows the count tip and the bar but hides
            // Next; 2 hide the tip and show Next.
            ViewUtils.setVisible(mViewCountTip, count < 2);
            updateBottomBar(count > 0);
            ViewUtils.setVisible(mBtnNext, count >= 2);
        } else if (AppMode.isMultiFitMode()) {
            // A one-shot request from elsewhere: it shows the bar once and is cleared so the next
            // creation goes back to counting.
            if (CommonUtils.forceShowBottomBar) {
                CommonUtils.forceShowBottomBar = false;
                updateBottomBar(true);
            } else {
                updateBottomBar(count > 0);
                ViewUtils.setVisible(mBtnNext, count >= 1);
            }
        }
        updateThumbVisibility();

        if (DensityUtils.isRtl(this)) {
            mBtnBack.setRotation(180.0f);
        }

        // Show events are logged once while EditorSession.dirty stays set. The flag is set before
        // logging, and new users also get a separate event.
        if (!EditorSession.dirty) {
            EditorSession.dirty = true;

            if (AppMode.isCollageMode()) {
                if (PhotoPrefs.isNewUser(this)) {
                    AnalyticsHelper.logEnumEventWithParam(this, EventCode.NEW_USER_COLLAGE_PICKER, str);
                }
                AnalyticsHelper.logEnumEventWithParam(this, EventCode.SHOW_COLLAGE_PICKER, str);
            } else if (AppMode.isEditMode()) {
                if (PhotoPrefs.isNewUser(this)) {
                    AnalyticsHelper.logEnumEventWithParam(this, EventCode.NEW_USER_EDIT_PICKER, str);
                }
                AnalyticsHelper.logEnumEventWithParam(this, EventCode.SHOW_EDIT_PICKER, str);
            } else if (AppMode.isTemplateMode()) {
                if (PhotoPrefs.isNewUser(this)) {
                    AnalyticsHelper.logEnumEventWithParam(this, EventCode.NEW_USER_TEMPLATE_PICKER, str);
                }
                AnalyticsHelper.logEnumEventWithParam(this, EventCode.SHOW_TEMPLATE_PICKER, str);
            } else if (AppMode.isMultiFitMode()) {
                if (PhotoPrefs.isNewUser(this)) {
                    AnalyticsHelper.logEnumEventWithParam(this, EventCode.NEW_USER_MULTI_FIT_PICKER, str);
                }
                AnalyticsHelper.logEnumEventWithParam(this, EventCode.SHOW_MULTI_FIT_PICKER, str);
            } else if (AppMode.isMoreMode()) {
                if (PhotoPrefs.isNewUser(this)) {
                    AnalyticsHelper.logEnumEventWithParam(this, EventCode.NEW_USER_MORE_PICKER, str);
                }
                AnalyticsHelper.logEnumEventWithParam(this, EventCode.SHOW_MORE_PICKER, str);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Releases the gallery only if finish() has not already done so. Nulling it makes the
        // guarded callbacks return early afterwards.
        super.onDestroy();
        if (mGalleryView != null && !finishRequested) {
            mGalleryView.release();
            mGalleryView = null;
        }
        ((PickerPresenter) presenter).pathStates.clear();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the folder list so it is not left open when the user comes back.
        if (mGalleryView != null) {
            mGalleryView.hideFolders();
        }
        FullScreenAdManager.INSTANCE.onPause();
    }

    @Override
    public void onResume() {
        // Refreshes the gallery and the selection, since files may have changed while the screen
        // was hidden.
        super.onResume();
        CloudStoreManager.getInstance().refreshState();

        mGalleryView.refreshGallery();

        ArrayList<String> selectedPaths = mGalleryView.getSelectedPaths();
        int size = selectedPaths.size();
        // The list is pruned in place, so a size change means files vanished. For example, 5
        // selected with 1 deleted gives 5 versus 4 and triggers the rebuild.
        UriUtil.removeMissingFiles(selectedPaths);
        if (size != selectedPaths.size()) {
            mGalleryView.setSelectedPaths(selectedPaths);
            List<String> list = selectedAdapter.paths;
            // Clears the strip first so updateSelection rebuilds it from the pruned list, not on
            // top of the old entries.
            if (list != null) {
                list.clear();
            }
            ((PickerPresenter) presenter).updateSelection(selectedAdapter, selectedPaths, -1, true);
        }
        selectedAdapter.notifyDataSetChanged();
        if (AppMode.isCollageMode() && size >= 2) {
            ((PickerPresenter) presenter).updateCollagePreview(this, selectedAdapter.paths, null);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        BundleStore.savePaths(bundle, mGalleryView.getSelectedPaths());
        // Stores an empty string when no capture is pending.
        bundle.putString("IMAGE_PATH_FROM_CAMERA", cameraImageUri != null ? cameraImageUri.toString() : "");
        bundle.putInt(modeStateKey, AppMode.currentMode);
        bundle.putString(folderStateKey, initialFolder);
    }

    @Override
    public void updateSelectedPaths(List<String> list) {
        mGalleryView.setSelectedPaths(list);
    }

    @Override
    public int getStatusBarColor() {
        // -1 is the ARGB int for opaque white.
        return -1;
    }

    /**
     * Keeps the Uri the presenter returns so onActivityResult can hand the captured file back.
     */
    @Override
    public void onCameraClick(int position) {
        Logger2.log(TAG, Strings.decode("", "") + position);
        PickerPresenter pickerPresenter = (PickerPresenter) presenter;
        mGalleryView.getSelectedSize();
        cameraImageUri = pickerPresenter.takePhoto(this);
    }

    @Override
    public void showNextButton(boolean visible) {
        ViewUtils.setVisible(mBtnNext, visible);
    }

    @Override
    public void scrollSelectedTo(int selectedImageSize) {
        mSelectedRecyclerView.scrollToPosition(selectedImageSize);
    }

    /**
     * Called when the gallery's multi-select list changes. The strip mirrors the new list. Collage
     * also refreshes its preview with the tapped thumbnail and needs 2 images for Next; multi-fit
     * needs 1.
     */
    @Override
    public void onSelectionChanged(ArrayList<String> list, String str, ImageView imageThumb) {
        ((PickerPresenter) presenter).updateSelection(selectedAdapter, list, -1, true);

        if (AppMode.isCollageMode() && !isCustomSticker) {
            ((PickerPresenter) presenter).updateCollagePreview(this, list, imageThumb);
            ViewUtils.setVisible(mBtnNext, list != null && list.size() >= 2);
            updateBottomBar(list != null && list.size() > 0);
            if (list != null && list.size() > 0) updateBottomBar(true);
            else mBtnSelectedToggle.setChecked(false);
        } else if (AppMode.isMultiFitMode()) {
            if (list != null && list.size() > 0) updateBottomBar(true);
            else mBtnSelectedToggle.setChecked(false);
            ViewUtils.setVisible(mBtnNext, list != null && list.size() >= 1);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.a8;
    }

    /**
     * The isFinishing check means a repeated finish() does not release the gallery again.
     * finishRequested tells onDestroy the release has already happened.
     */
    @Override
    public void finish() {
        if (!isFinishing() && mGalleryView != null) {
            finishRequested = true;
            mGalleryView.release();
        }
        super.finish();
    }

    @Override
    public void onPathChosen(String str) {
    }

    /**
     * The parameter only asks to show the bar. The bar is never shown in sticker or single mode.
     * When shown, the folder list margin is 140 dp with the strip open and 42 dp with it closed;
     * hiding the bar resets it to 0.
     */
    public final void updateBottomBar(boolean animate) {
        if (animate && !isCustomSticker && !AppMode.isSingleMode()) {
            mMultipleView.setVisibility(View.VISIBLE);
            mGalleryView.setFoldersListBottomMargin(DensityUtils.dp2px(this, mSelectedRecyclerView.getVisibility() == View.VISIBLE ? 140.0f : 42.0f));
        } else {
            mMultipleView.setVisibility(View.GONE);
            mGalleryView.setFoldersListBottomMargin(0);
        }
    }

    /**
     * The thumbnail row is hidden while its adapter is empty. New users get an analytics event
     * when the row goes from GONE to visible.
     */
    public final void updateThumbVisibility() {
        boolean isEmpty = thumbAdapter.getItemCount() <= 0;
        if (PhotoPrefs.isNewUser(this) && !isEmpty && mRecycleViewThumb.getVisibility() == View.GONE) {
            AnalyticsHelper.logEnumEventWithParam(this, EventCode.NEW_USER_COLLAGE_PICKER, Strings.decode("", ""));
        }
        mRecycleViewThumb.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Trace2.log(Strings.decode("", "") + requestCode + Strings.decode("", "") + resultCode);
        ((PickerPresenter) presenter).handleActivityResult(this, requestCode, resultCode, intent, cameraImageUri, isCustomSticker);
        cameraImageUri = null;
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);

        // Only tablets react, and only when the orientation value actually differs from
        // currentOrientation, which the base class holds.
        if (DensityUtils.isTablet(this) && currentOrientation != configuration.orientation) {
            currentOrientation = configuration.orientation;
            mGalleryView.onOrientationChanged();
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the pending capture Uri after recreation, so a camera result arriving
        // afterwards still finds its file.
        cameraImageUri = BundleStore.getUri(savedInstanceState);
    }

    /**
     * Shows or hides the circle hint. When shown, its animation starts 200 ms later.
     */
    public void setSelectorAnimVisible(boolean visible) {
        AnimCircleView animCircleView = (AnimCircleView) findViewById(R.id.hv);
        ViewUtils.setVisible(animCircleView, visible);
        if (animCircleView != null && visible) {
            animCircleView.postDelayed(new CircleAnimRunnable(animCircleView), 200L);
        }
    }

    @Override
    public boolean isMultiSelectMode() {
        // True for collage and multi-fit modes only.
        return AppMode.isCollageMode() || AppMode.isMultiFitMode();
    }

    /**
     * Total selected as seen by the presenter: the gallery's count plus alreadyCount in add mode,
     * or 0 once the gallery is released.
     */
    @Override
    public int getSelectedCount() {
        int size;
        if (mGalleryView != null) {
            size = mGalleryView.getSelectedSize();
            if (addMode) size += alreadyCount;
        } else {
            size = 0;
        }
        return size;
    }

    @Override
    public String getLogTag() {
        return TAG;
    }

    /**
     * Called when the gallery drops an image. The presenter syncs the strip for that path, then
     * the same per-mode Next and bar rules as onSelectionChanged apply.
     */
    @Override
    public void onSelectionRemoved(ArrayList<String> list, String str) {
        ((PickerPresenter) presenter).syncSelection(selectedAdapter, list, str);

        if (AppMode.isCollageMode() && !isCustomSticker) {
            ((PickerPresenter) presenter).updateCollagePreview(this, list, null);
            ViewUtils.setVisible(mBtnNext, list != null && list.size() >= 2);
            if (list != null && list.size() > 0) updateBottomBar(true);
            else mBtnSelectedToggle.setChecked(false);
        } else if (AppMode.isMultiFitMode()) {
            if (list != null && list.size() > 0) updateBottomBar(true);
            else mBtnSelectedToggle.setChecked(false);
            ViewUtils.setVisible(mBtnNext, list != null && list.size() >= 1);
        }
    }
}
