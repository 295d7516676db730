/*
 * Drives the editor's background picker, which offers solid colour, white, blur, gradient,
 * custom-photo and store pattern backgrounds, and turns list taps into calls on an
 * ImageBackgroundPresenter. onViewCreated builds three horizontal lists: the background list, a
 * shared colour/pattern strip, and a blur thumbnail strip. Each list has a click helper that
 * updates the integer mode field. The options panel shown next (showBgOptions) and the
 * colour-strip click handler both read that field. The background name saved in PhotoPrefs picks
 * the starting selection, and tapping a list item or picking a gallery image changes it. Confirm,
 * cancel, destroy and saved-state handling decide whether edits are kept, reverted, or sent to the
 * subscribe page.
 */
package com.fenneno.collagemaker.fragment.imagefragment;

import photoeditor.photocollage.fotogrid.photogrid.R;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenneno.collagemaker.fragment.commonfragment.DownloadBgFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.ViewUtils;
import unnamed.RecyclerItemClickHelper;
import unnamed.StringUtil;
import unnamed.ImageItem;
import unnamed.UriUtil;
import unnamed.EditorSession;
import unnamed.SpaceItemDecoration;
import unnamed.PatternCache;
import unnamed.BgListItem;
import unnamed.BooleanPrefWriter;
import unnamed.FragmentPresenter;
import unnamed.PatternAdapter;
import unnamed.AdStatus;
import unnamed.AppUtils;
import unnamed.DensityUtils;
import unnamed.RefreshEvent2;
import unnamed.StoreUtils;
import unnamed.BackgroundItem;
import unnamed.FragmentFactory;
import unnamed.ImageBackgroundPresenter;
import unnamed.StorageUtils;
import unnamed.GridContainerItem;
import unnamed.BackgroundListView;
import unnamed.PhotoPrefs;
import unnamed.PackageDescriptor;
import unnamed.SelectPhotoTask;
import unnamed.PhotoSelectListener;
import unnamed.BgItem;
import unnamed.BackgroundAdapter;
import unnamed.GridImageItem;
import unnamed.ColorAdapter;
import unnamed.ExportFragment;
import unnamed.BlurThumbnailAdapter;
import unnamed.BaseAttachFragment;
import unnamed.BaseEditFragment;
import unnamed.ConfigHelper;
import unnamed.Logger2;

/**
 * The fragment is its own click, seek-bar and shared-preference listener. Only onProgressChanged
 * and onSharedPreferenceChanged do work among the seek-bar and preference callbacks.
 */
public class ImageBgListFragment extends BaseEditFragment implements BackgroundListView, View.OnClickListener, SeekBar.OnSeekBarChangeListener, SharedPreferences.OnSharedPreferenceChangeListener {
    public static final int DEFAULT_POSITION;
    public SpaceItemDecoration colorItemDecoration;
    public ColorAdapter colorAdapter;
    public PatternAdapter patternAdapter;
    // 1 color, 2 blur, 4 white, 8 gradient, 16 store pattern, 32 pro store pattern
    public int mode;
    /**
     * Layout manager of the main background list; showStoreBackground scrolls it to bring a store
     * item into view.
     */
    public LinearLayoutManager bgLayoutManager;
    /**
     * Set when a store pattern is tapped in the colour strip; together with proPanelShown and
     * proPackage it decides whether confirming opens the subscribe page and whether onDestroyView
     * reverts the background.
     */
    public boolean changed;
    /**
     * True while the pro upsell panel is shown for a locked pattern package. Picking any
     * non-pattern option resets it, and so does a preference change to the selected package or to
     * a subscription.
     */
    public boolean proPanelShown;
    /**
     * Package looked up from selectedBgName when a store pattern is tapped; stays null if the
     * lookup finds nothing, which keeps the pro panel and subscribe gate off.
     */
    public PackageDescriptor proPackage;
    /**
     * Name of the background whose options are open; StoreUtils.findBgItem looks it up and
     * onSharedPreferenceChanged compares it with changed keys.
     */
    public String selectedBgName;
    /**
     * Set by refreshBackground after it overwrites the editor ratio, so cancelBgSelection knows to
     * put savedRatio back.
     */
    public boolean ratioChanged;
    public float savedRatio;

    @BindView(R.id.ic)
    public RelativeLayout colorBarView;
    @BindView(R.id.dk)
    public SeekBar mBlurLeverSeekBar;
    @BindView(R.id.ih)
    public RecyclerView mColorSelectorRv;
    @BindView(R.id.d7)
    public View mInnerBackgroundMenu;
    @BindView(R.id.s2)
    public View mLayoutBlur;
    @BindView(R.id.dg)
    public RecyclerView mRecyclerView;
    @BindView(R.id.z9)
    public RecyclerView mThumbnailRv;
    @BindView(R.id.d9)
    public RelativeLayout mTitleLayout;
    @BindView(R.id.d8)
    public TextView mTvTitle;

    public BackgroundAdapter backgroundAdapter;
    /**
     * Store package id from the STORE_AUTOSHOW_NAME argument; onViewCreated opens that package
     * once, then removes the argument so a recreated view does not open it again.
     */
    public String autoShowName;
    public boolean freeStyle;
    /**
     * Last tapped item that still needed downloading.
     */
    public BgListItem item;
    /**
     * Grid photos offered as blur sources; loadThumbnails fills it from the container only when it
     * is still null.
     */
    public List<GridImageItem> gridItems;
    /**
     * Custom blur image. When set it occupies slot 1 of the thumbnail strip and pushes every grid
     * photo one slot further right.
     */
    public Uri uri;
    public BlurThumbnailAdapter thumbnailAdapter;
    public boolean fromLayout = false;
    /**
     * Value returned by the presenter's setBackgroundName(null) at view creation; passed back to
     * applyBackground to undo edits on cancel or destroy.
     */
    public boolean originalState = false;
    /**
     * Guards removal of the fragment so confirm and cancel remove it at most once.
     */
    public boolean closed = false;
    public List<BgListItem> bgItems = new ArrayList<>();
    /**
     * Receives the window coordinates of the tapped background thumbnail.
     */
    public int[] itemLocation = new int[2];
    public int thumbnailIndex = -1;
    /**
     * Source bitmaps of the grid photos, in gridItems order; cleared and refilled by
     * loadThumbnails.
     */
    public final ArrayList<Bitmap> thumbnails = new ArrayList<>();
    /**
     * Either "Custom" or "Blur"; set just before the gallery opens, then read in
     * setCustomBackground to choose whether the picked image becomes the custom background or a
     * blur source.
     */
    public String galleryMode = "Custom";
    /**
     * True when the gallery was opened from the blur strip; onActivityResult passes it on as
     * setCustomBackground's flag, which keeps the options menu visible.
     */
    public boolean clickCustomFromBlur = false;

    static {
        DEFAULT_POSITION = 0;
    }

    /**
     * Moves the highlight of the main background list to index i and redraws it; does nothing
     * before the adapter exists.
     */
    public static void updateAdapterPosition(ImageBgListFragment imageBgListFragment, int i) {
        BackgroundAdapter backgroundAdapter = imageBgListFragment.backgroundAdapter;
        if (backgroundAdapter != null) {
            backgroundAdapter.selectedIndex = i;
            backgroundAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Opens an image picker whose result comes back to onActivityResult with request code 5. It
     * first checks that external storage is mounted and that AppUtils.checkStoragePath passes,
     * showing a message or logging otherwise.
     */
    public static void pickCustomImage(ImageBgListFragment imageBgListFragment, String mode) {
        if (!StorageUtils.isExternalStorageMounted()) {
            AppUtils.showMessage(imageBgListFragment.activity, imageBgListFragment.getString(photoeditor.photocollage.fotogrid.photogrid.R.string.ms));
            String message = "\u70b9\u51fb\u9009\u53d6\u81ea\u5b9a\u4e49\u80cc\u666f\u65f6SD\u672a\u6302\u8f7d";
            Logger2.log("TesterLog-Blur BG", message);
        } else if (AppUtils.checkStoragePath()) {
            // Stored before launching so the result handler knows what the picked image is for.
            imageBgListFragment.galleryMode = mode;
            Intent pickIntent = new Intent("android.intent.action.PICK").setType("image/*");
            if (pickIntent.resolveActivity(imageBgListFragment.activity.getPackageManager()) != null) {
                imageBgListFragment.startActivityForResult(pickIntent, 5, null);
                return;
            }
            // Devices with no ACTION_PICK handler fall back to GET_CONTENT; if neither resolves,
            // no picker opens and nothing is reported.
            Intent contentIntent = new Intent("android.intent.action.GET_CONTENT").setType("image/*");
            if (contentIntent.resolveActivity(imageBgListFragment.activity.getPackageManager()) != null) {
                imageBgListFragment.startActivityForResult(contentIntent, 5, null);
            }
        } else {
            String message = "\u70b9\u51fb\u9009\u53d6\u81ea\u5b9a\u4e49\u80cc\u666f\u65f6\u6821\u9a8c\u8def\u5f84\u5931\u8d25";
            Logger2.log("TesterLog-Blur BG", message);
        }
    }

    /** The grid photo a blur background is made from changed: the strip shows it selected. */
    @Override
    public void setBlurSource(Bitmap bitmap, boolean refresh) {
        // The selected slot is always recomputed, but the strip is redrawn only when refresh is
        // requested and an adapter exists.
        this.thumbnailIndex = loadThumbnails();
        if (refresh && this.thumbnailAdapter != null) {
            this.thumbnailAdapter.updateItems(this.thumbnails, this.thumbnailIndex, this.uri);
        }
    }

    @Override
    public void refreshBackground() {
        // Only acts in free-style mode with a single photo whose positionMode is 7. It switches
        // the photo to positionMode 2, shrinks it to 95% about its centre, and sets the canvas
        // ratio to the photo's aspect.
        GridImageItem gridImageItem;
        if (this.freeStyle) {
            if (EditorSession.isSinglePhoto() && (gridImageItem = EditorSession.getCurrentImage()) != null && gridImageItem.positionMode == 7) {
                gridImageItem.positionMode = 2;
                gridImageItem.refreshPoints();
                gridImageItem.postScale(0.95F, gridImageItem.getCenterX(), gridImageItem.getCenterY());
                // For example a 1200×900 photo gives a ratio of 1200/900 = 1.333.
                float ratio = ((float) gridImageItem.width) / gridImageItem.height;
                // Previous ratio, kept so cancelBgSelection can restore it.
                this.savedRatio = PhotoPrefs.getRatio(this.context, EditorSession.isSinglePhoto());
                EditorSession.setRatio(this.context, ratio, EditorSession.isSinglePhoto());
                EditorSession.setRatioChanged(this.context, true);
                this.ratioChanged = true;
                this.itemView.setFreezed(false);
                refreshLayout();
                invalidateViews();
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // Arguments are read before super.onViewCreated, because autoShowName and fromLayout must
        // be set before the lists are built below.
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.fromLayout = arguments.getBoolean("FROM_LAYOUT", false);
            getArguments().getInt("CENTRE_X");
            getArguments().getInt("CENTRE_Y");
            this.autoShowName = getArguments().getString("STORE_AUTOSHOW_NAME");
        }
        super.onViewCreated(view, bundle);
        PatternCache.load();
        // Loading the cache first makes bgItems the same list the adapter shows, so adapter
        // positions and bgItems indexes agree.
        this.bgItems = PatternCache.items;
        this.freeStyle = EditorSession.isFreeStyle();
        // Records the state that cancel and onDestroyView revert to.
        this.originalState = ((ImageBackgroundPresenter) this.presenter).setBackgroundName(null);
        // Blur levels run from 0 to 4; the bar starts at the level saved for the current single-
        // or multi-photo mode.
        this.mBlurLeverSeekBar.setMax(4);
        this.mBlurLeverSeekBar.setProgress(PhotoPrefs.getBlurLevel(this.context, EditorSession.isSinglePhoto()));
        // This manager is shared by the colour and pattern adapters, which take turns on
        // mColorSelectorRv; showBgOptions passes it to StringUtil.scrollToCenter.
        this.layoutManager = new LinearLayoutManager(getContext(), 0, false);
        int colorSpace = DensityUtils.dpToPx(this.context, 10.0f);
        this.colorItemDecoration = new SpaceItemDecoration(colorSpace, colorSpace, colorSpace);
        this.mColorSelectorRv.setLayoutManager(this.layoutManager);
        this.mBlurLeverSeekBar.setOnSeekBarChangeListener(this);
        this.mThumbnailRv.setLayoutManager(new LinearLayoutManager(getContext(), 0, false));
        int thumbnailSpace = DensityUtils.dpToPx(this.context, 15.0f);
        this.mThumbnailRv.addItemDecoration(new SpaceItemDecoration(thumbnailSpace, thumbnailSpace, thumbnailSpace));
        this.mColorSelectorRv.addItemDecoration(this.colorItemDecoration);
        if (!this.fromLayout) {
            ViewUtils.setTitleTypeface(this.context, this.mTvTitle);
            ViewUtils.setVisible(this.mTitleLayout, true);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), 0, false);
        this.bgLayoutManager = linearLayoutManager;
        this.mRecyclerView.setLayoutManager(linearLayoutManager);
        int bgSpace = DensityUtils.dpToPx(this.context, 12.0f);
        this.mRecyclerView.addItemDecoration(new SpaceItemDecoration(bgSpace, bgSpace, bgSpace));
        BackgroundAdapter backgroundAdapter = new BackgroundAdapter(getActivity(), this.bgItems);
        this.backgroundAdapter = backgroundAdapter;
        int position = getSelectedPosition();
        backgroundAdapter.selectedIndex = position;
        // Items past index 4 are scrolled so two neighbours stay visible before them; e.g. saved
        // position 7 scrolls to 5. Positions from -1 to 4 leave the list at its start.
        if (position > 4) {
            this.bgLayoutManager.scrollToPositionWithOffset(position - 2, 0);
        }
        this.mRecyclerView.setAdapter(this.backgroundAdapter);
        new RecyclerItemClickHelper(this.mRecyclerView) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder, int i) {
                // Tags that are not BgListItem are ignored. A downloadable item that is not
                // downloaded yet only opens or retargets the download panel and highlights the
                // item. Every other item removes any download panel, then is handled by name.
                if (viewHolder.itemView.getTag() instanceof BgListItem) {
                    BackgroundAdapter.VH itemHolder = (BackgroundAdapter.VH) viewHolder;
                    itemHolder.thumbnail.getLocationInWindow(ImageBgListFragment.this.itemLocation);
                    BgListItem bgListItem = (BgListItem) viewHolder.itemView.getTag();
                    Fragment downloadFragment = FragmentFactory.findFragment(ImageBgListFragment.this.activity, DownloadBgFragment.class);
                    if (bgListItem.downloadable && !StoreUtils.isDownloaded(bgListItem.storeItem)) {
                        // An existing download panel that is hidden is left untouched; a visible
                        // one is pointed at the new store item instead of opening a second panel.
                        if (downloadFragment != null) {
                            DownloadBgFragment downloadBgFragment = (DownloadBgFragment) downloadFragment;
                            BgItem storeItem = bgListItem.storeItem;
                            if (downloadBgFragment.isVisible()) {
                                downloadBgFragment.storeItem = storeItem;
                                downloadBgFragment.refreshViews();
                            }
                        } else {
                            FragmentFactory.showDownloadBgFragment(ImageBgListFragment.this.activity, bgListItem.storeItem);
                        }
                        ImageBgListFragment imageBgListFragment = ImageBgListFragment.this;
                        imageBgListFragment.item = bgListItem;
                        BackgroundAdapter backgroundAdapter2 = imageBgListFragment.backgroundAdapter;
                        if (backgroundAdapter2 != null) {
                            backgroundAdapter2.selectedIndex = i;
                            backgroundAdapter2.notifyDataSetChanged();
                        }
                        // The colour strip and blur panel are hidden because nothing can be
                        // applied until the download finishes.
                        ViewUtils.setVisible(ImageBgListFragment.this.colorBarView, false);
                        ViewUtils.setVisible(ImageBgListFragment.this.mLayoutBlur, false);
                        return;
                    }
                    if (downloadFragment != null) {
                        FragmentFactory.removeFragment(ImageBgListFragment.this.activity, downloadFragment.getClass());
                    }
                    // Fixed names set their mode here; any other name is a store pattern and gets
                    // mode 16. Store and Custom return early and never reach showBgOptions.
                    switch (bgListItem.name) {
                        case "G1":
                            ImageBgListFragment.updateAdapterPosition(ImageBgListFragment.this, i);
                            ImageBgListFragment.this.mode = 8;
                            break;
                        case "Blur": {
                            ImageBgListFragment.this.hideProPanel();
                            ImageBgListFragment.this.refreshBackground();
                            ImageBgListFragment blurFragment = ImageBgListFragment.this;
                            blurFragment.mode = 2;
                            ImageBgListFragment.updateAdapterPosition(blurFragment, i);
                            ImageBackgroundPresenter imageBackgroundPresenter = (ImageBackgroundPresenter) ImageBgListFragment.this.presenter;
                            // The saved bundle, source photo, mode and mask URI are the baseline
                            // that confirmBlurChanges(true) compares against and restores on
                            // cancel.
                            if (imageBackgroundPresenter.isEditorReady()) {
                                // Keep the current background so that cancelling the blur panel can restore it
                                imageBackgroundPresenter.editor.backgroundItem.saveState();
                                imageBackgroundPresenter.pendingState.clear();
                                imageBackgroundPresenter.pendingState.putAll(imageBackgroundPresenter.editor.backgroundItem.bundle);
                                GridContainerItem gridContainerItem = imageBackgroundPresenter.editor;
                                BackgroundItem backgroundItem = gridContainerItem.backgroundItem;
                                imageBackgroundPresenter.fallbackBackground = backgroundItem.sourceItem;
                                imageBackgroundPresenter.savedMode = backgroundItem.backgroundMode;
                                imageBackgroundPresenter.imageUri = backgroundItem.maskUri;
                                gridContainerItem.setBackgroundOpacity(2);
                                BackgroundItem backgroundItem2 = imageBackgroundPresenter.editor.backgroundItem;
                                boolean singlePhoto = EditorSession.isSinglePhoto();
                                backgroundItem2.backgroundId = "Blur";
                                PhotoPrefs.saveBackgroundName(backgroundItem2.context, "Blur", singlePhoto);
                                // The saved blur level for the current photo mode is applied right
                                // away, so blur appears as soon as the item is chosen.
                                imageBackgroundPresenter.setPositionMode(PhotoPrefs.getBlurLevel(imageBackgroundPresenter.context, EditorSession.isSinglePhoto()));
                            }
                            Logger2.log("TesterLog-Blur BG", "点击切换到调节模糊等级");
                            break;
                        }
                        case "White": {
                            ImageBgListFragment.this.hideProPanel();
                            ImageBgListFragment whiteFragment = ImageBgListFragment.this;
                            whiteFragment.mode = 4;
                            whiteFragment.refreshBackground();
                            Logger2.log("TesterLog-Background", "选取白色");
                            // White is applied directly: a photo in positionMode 7 is first
                            // switched to selected type 1. Colour -1 (opaque white as ARGB) is set
                            // and saved both as name and as colour preference.
                            if (ImageBgListFragment.this.isEditActivityReady()) {
                                ImageBackgroundPresenter imageBackgroundPresenter = (ImageBackgroundPresenter) ImageBgListFragment.this.presenter;
                                if (imageBackgroundPresenter.editor.getPositionMode() == 7) {
                                    imageBackgroundPresenter.editor.setSelectedType(1);
                                    imageBackgroundPresenter.editor.getSelectedItem().refreshPoints();
                                }
                                GridContainerItem gridContainerItem = imageBackgroundPresenter.editor;
                                gridContainerItem.changed = true;
                                gridContainerItem.setBgColor(-1);
                                imageBackgroundPresenter.editor.setBackgroundOpacity(4);
                                BackgroundItem backgroundItem = imageBackgroundPresenter.editor.backgroundItem;
                                boolean singlePhoto = EditorSession.isSinglePhoto();
                                backgroundItem.backgroundId = "White";
                                PhotoPrefs.saveBackgroundName(backgroundItem.context, "White", singlePhoto);
                                imageBackgroundPresenter.editor.backgroundItem.saveState();
                                PhotoPrefs.saveBackgroundColor(imageBackgroundPresenter.context, -1, EditorSession.isSinglePhoto());
                                imageBackgroundPresenter.view.invalidateView();
                                ImageBgListFragment.updateAdapterPosition(ImageBgListFragment.this, i);
                            }
                            break;
                        }
                        case "Color":
                            ImageBgListFragment.updateAdapterPosition(ImageBgListFragment.this, i);
                            ImageBgListFragment.this.mode = 1;
                            break;
                        case "Store": {
                            // Clearing the badge also saves EnableMoreNew as false, so the badge
                            // stays off after the list is rebuilt.
                            if (ViewUtils.isVisible(itemHolder.badge)) {
                                ViewUtils.setVisible(itemHolder.badge, false);
                                BooleanPrefWriter.putBoolean(ImageBgListFragment.this.context, "EnableMoreNew", false);
                            }
                            FragmentManager supportFragmentManager = ImageBgListFragment.this.getActivity().getSupportFragmentManager();
                            FragmentTransaction backStackRecord = supportFragmentManager.beginTransaction();
                            backStackRecord.setCustomAnimations(photoeditor.photocollage.fotogrid.photogrid.R.anim.p, photoeditor.photocollage.fotogrid.photogrid.R.anim.q, photoeditor.photocollage.fotogrid.photogrid.R.anim.p, photoeditor.photocollage.fotogrid.photogrid.R.anim.q);
                            backStackRecord.replace(photoeditor.photocollage.fotogrid.photogrid.R.id.ne, new ExportFragment(), ExportFragment.class.getName());
                            backStackRecord.addToBackStack(null);
                            // commitAllowingStateLoss lets the store open even if the activity
                            // state was already saved; the transaction goes on the back stack so
                            // Back returns here.
                            backStackRecord.commitAllowingStateLoss();
                            return;
                        }
                        case "Custom": {
                            ImageBgListFragment customFragment = ImageBgListFragment.this;
                            customFragment.clickCustomFromBlur = false;
                            // Custom does not change the highlight or mode here;
                            // setCustomBackground handles that after an image is picked.
                            ImageBgListFragment.pickCustomImage(customFragment, "Custom");
                            return;
                        }
                        default:
                            ImageBgListFragment.updateAdapterPosition(ImageBgListFragment.this, i);
                            ImageBgListFragment.this.mode = 16;
                            break;
                    }
                    // A pro store item overrides whatever mode the name gave it, so the
                    // colour-strip handler treats it as a pro pattern.
                    BgItem bgStoreItem = bgListItem.storeItem;
                    if (bgStoreItem != null && bgStoreItem.isPro) {
                        ImageBgListFragment.this.mode = 32;
                    }
                    ImageBgListFragment.this.showBgOptions(bgListItem);
                }
            }
        };
        // The strip holds colours or patterns depending on mode. Each tap first hides the pro
        // panel and runs refreshBackground, then routes by mode. Modes 2 and 4 do nothing further.
        new RecyclerItemClickHelper(this.mColorSelectorRv) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder, int i) {
                ImageBgListFragment imageBgListFragment = ImageBgListFragment.this;
                imageBgListFragment.hideProPanel();
                ImageBgListFragment.this.refreshBackground();
                ImageBgListFragment imageBgListFragment2 = ImageBgListFragment.this;
                int currentMode = imageBgListFragment2.mode;
                if (currentMode != 1) {
                    if (currentMode != 8) {
                        if (currentMode == 16 || currentMode == 32) {
                            imageBgListFragment2.proPanelShown = false;
                            // The pro panel appears only when the user is not subscribed, the
                            // package is found, and AdStatus reports it locked; the pattern is
                            // still applied so it can be previewed.
                            if (!AdStatus.isSubscribed(imageBgListFragment2.context)) {
                                ImageBgListFragment imageBgListFragment3 = ImageBgListFragment.this;
                                imageBgListFragment3.proPackage = StoreUtils.findBgItem(imageBgListFragment3.selectedBgName);
                                ImageBgListFragment imageBgListFragment4 = ImageBgListFragment.this;
                                PackageDescriptor packageDescriptor = imageBgListFragment4.proPackage;
                                if (packageDescriptor != null && AdStatus.isLocked(imageBgListFragment4.context, packageDescriptor.resolvedPackageId) && !AdStatus.isSubscribed(ImageBgListFragment.this.context)) {
                                    ImageBgListFragment imageBgListFragment5 = ImageBgListFragment.this;
                                    imageBgListFragment5.proPanelShown = true;
                                    PackageDescriptor packageDescriptor2 = imageBgListFragment5.proPackage;
                                    imageBgListFragment5.showProPanel(packageDescriptor2, imageBgListFragment5.getString(photoeditor.photocollage.fotogrid.photogrid.R.string.aq, packageDescriptor2.count));
                                }
                            }
                            ImageBgListFragment imageBgListFragment6 = ImageBgListFragment.this;
                            imageBgListFragment6.changed = true;
                            PatternAdapter patternAdapter = imageBgListFragment6.patternAdapter;
                            // changed is set before applying, so confirming with the pro panel up
                            // opens the subscribe page instead of closing.
                            patternAdapter.selectedIndex = i;
                            patternAdapter.notifyDataSetChanged();
                            ImageBgListFragment imageBgListFragment7 = ImageBgListFragment.this;
                            ((ImageBackgroundPresenter) imageBgListFragment7.presenter).setImageBackground(imageBgListFragment7.mode, (Uri) viewHolder.itemView.getTag());
                        }
                    } else {
                        // Gradient mode: the tapped position is passed straight to the presenter
                        // as the drawable index.
                        imageBgListFragment2.proPanelShown = false;
                        PatternAdapter patternAdapter2 = imageBgListFragment2.patternAdapter;
                        patternAdapter2.selectedIndex = i;
                        patternAdapter2.notifyDataSetChanged();
                        ((ImageBackgroundPresenter) ImageBgListFragment.this.presenter).applyDrawableBackground(i);
                    }
                } else {
                    // Colour mode: the colour comes from the holder's Integer tag; holders of
                    // another type or with no Integer tag are ignored.
                    imageBgListFragment2.proPanelShown = false;
                    if (viewHolder instanceof ColorAdapter.ColorViewHolder) {
                        RecyclerView.ViewHolder colorHolder = viewHolder;
                        if (colorHolder.itemView.getTag() instanceof Integer) {
                            int intValue = (Integer) colorHolder.itemView.getTag();
                            ((ImageBackgroundPresenter) ImageBgListFragment.this.presenter).setBackgroundColor(intValue);
                            ColorAdapter colorAdapter = ImageBgListFragment.this.colorAdapter;
                            colorAdapter.selectedIndex = i;
                            colorAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        };
        new RecyclerItemClickHelper(this.mThumbnailRv) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder, int i) {
                // Slot 0 is always the gallery picker; the picked image comes back through
                // onActivityResult as a blur source.
                if (i == 0) {
                    ImageBgListFragment imageBgListFragment = ImageBgListFragment.this;
                    imageBgListFragment.clickCustomFromBlur = true;
                    ImageBgListFragment.pickCustomImage(imageBgListFragment, "Blur");
                } else {
                    ImageBgListFragment imageBgListFragment = ImageBgListFragment.this;
                    BlurThumbnailAdapter thumbnailAdapter = imageBgListFragment.thumbnailAdapter;
                    if (thumbnailAdapter != null) {
                        thumbnailAdapter.updateItems(imageBgListFragment.thumbnails, i, imageBgListFragment.uri);
                    }
                    ImageBgListFragment imageBgListFragment2 = ImageBgListFragment.this;
                    Uri blurUri = imageBgListFragment2.uri;
                    List<GridImageItem> items;
                    int index;
                    // With a custom blur image the first two slots are "pick" and the custom image
                    if (blurUri == null) {
                        // Without a custom image, slot i maps to grid photo i-1, so slot 3 is
                        // gridItems[2]; with one, slot 3 maps to gridItems[1].
                        items = imageBgListFragment2.gridItems;
                        index = i - 1;
                    } else {
                        if (i == 1) {
                            imageBgListFragment2.galleryMode = "Blur";
                            imageBgListFragment2.setCustomBackground(blurUri, true);
                            return;
                        }
                        items = imageBgListFragment2.gridItems;
                        index = i - 2;
                    }
                    GridImageItem gridImageItem = items.get(index);
                    // Other selections are cleared before the chosen photo is marked, so only one
                    // grid photo is selected when it becomes the blur source.
                    EditorSession.clearSelection();
                    gridImageItem.selected = true;
                    imageBgListFragment2.gridContainerItem.setBackgroundFromItem(gridImageItem);
                    imageBgListFragment2.invalidateViews();
                }
            }
        };
        // The options menu starts hidden; it is shown only for a saved background other than Blur,
        // or for an auto-shown store package.
        ViewUtils.setVisible(this.mInnerBackgroundMenu, false);
        // In free-style mode getCurrentBgItem returns null, so no options open on entry.
        BgListItem currentItem = getCurrentBgItem();
        if (currentItem != null && !currentItem.name.equals("Blur")) {
            showBgOptions(currentItem);
        }
        String str = this.autoShowName;
        if (str != null) {
            // An auto-show request runs after the saved selection, so its options replace whatever
            // was shown from preferences.
            showStoreBackground(str);
            getArguments().remove("STORE_AUTOSHOW_NAME");
        }
        // Paired with AdStatus.unregister in onDestroyView.
        AdStatus.register(this);
    }

    /**
     * Finds the first list item whose store package id equals name, highlights it and scrolls to
     * it, then opens its options with mode 32 for pro packages or 16 otherwise. An unknown name
     * changes nothing.
     */
    public void showStoreBackground(String name) {
        Iterator<BgListItem> it = this.bgItems.iterator();
        BgListItem found;
        while (true) {
            if (!it.hasNext()) {
                found = null;
                break;
            }
            found = it.next();
            PackageDescriptor storeItem = found.storeItem;
            // Built-in items have no store item and are skipped.
            if (storeItem == null || !TextUtils.equals(storeItem.resolvedPackageId, name)) {
                continue;
            }
            int indexOf = this.bgItems.indexOf(found);
            BackgroundAdapter backgroundAdapter2 = this.backgroundAdapter;
            backgroundAdapter2.selectedIndex = indexOf;
            backgroundAdapter2.notifyDataSetChanged();
            LinearLayoutManager linearLayoutManager2 = this.bgLayoutManager;
            if (linearLayoutManager2 != null) {
                linearLayoutManager2.scrollToPositionWithOffset(indexOf, 0);
            }
            this.mode = 16;
            break;
        }
        if (found != null) {
            BgItem bgStoreItem = found.storeItem;
            if (bgStoreItem != null && bgStoreItem.isPro) {
                this.mode = 32;
            } else {
                this.mode = 16;
            }
            showBgOptions(found);
        }
    }

    // z: restore the state saved when the blur panel was opened; otherwise keep the current one
    public final void confirmBlurChanges(boolean z) {
        // The blur panel is closed and the background list shown again whether changes are kept or
        // reverted.
        ViewUtils.setVisible(this.mLayoutBlur, false);
        ViewUtils.setVisible(this.mRecyclerView, true);
        if (z) {
            ImageBackgroundPresenter imageBackgroundPresenter = (ImageBackgroundPresenter) this.presenter;
            BackgroundItem backgroundItem = imageBackgroundPresenter.editor.backgroundItem;
            int blurLevel = backgroundItem.blurLevel;
            // A restore happens only if something differs from the baseline saved when Blur was
            // tapped. That covers a mask URI on either side, another mode, another source photo,
            // or another blur level. A missing saved BlurLevel defaults to the current one, so it
            // counts as unchanged.
            if (backgroundItem.maskUri != null || imageBackgroundPresenter.imageUri != null || backgroundItem.backgroundMode != imageBackgroundPresenter.savedMode || blurLevel != imageBackgroundPresenter.pendingState.getInt("BlurLevel", blurLevel) || backgroundItem.sourceItem != imageBackgroundPresenter.fallbackBackground) {
                backgroundItem.bundle = new Bundle(imageBackgroundPresenter.pendingState);
                backgroundItem.restoreState();
                backgroundItem.setCustomBlurUri(imageBackgroundPresenter.imageUri);
                backgroundItem.setSourceItem(imageBackgroundPresenter.fallbackBackground);
                backgroundItem.updateTileCounts();
                PhotoPrefs.saveBackgroundName(imageBackgroundPresenter.context, backgroundItem.backgroundId, EditorSession.isSinglePhoto());
                if (backgroundItem.backgroundId.equals("Blur")) {
                    PhotoPrefs.saveBlurLevel(imageBackgroundPresenter.context, backgroundItem.blurLevel, imageBackgroundPresenter.editor.isSingleItem());
                }
                // After restoring, the saved name and, for Blur, the blur level are written back
                // to preferences before the view refreshes.
                imageBackgroundPresenter.view.updateView(2);
            }
            int position = getSelectedPosition();
            // Positions below 2, including -1 when nothing matches, only move the highlight.
            if (position < 2) {
                selectPosition(position);
                return;
            }
            BgListItem currentItem = getCurrentBgItem();
            if (currentItem != null && !currentItem.name.equals("Blur")) {
                selectPosition(position);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) this.mRecyclerView.getLayoutManager();
                if (linearLayoutManager != null) {
                    // Scrolls the restored item to roughly the screen middle: half the screen
                    // width less 28dp.
                    linearLayoutManager.scrollToPositionWithOffset(position, DensityUtils.getScreenWidth(this.context) / 2 - DensityUtils.dpToPx(this.context, 28.0f));
                }
                showBgOptions(currentItem);
            }
        } else {
            // Keeping the change just saves the current background state as the new baseline.
            this.gridContainerItem.backgroundItem.saveState();
        }
    }

    /**
     * Resolves the saved background name to a list item and sets mode to match. Free-style returns
     * null. Built-in names get a fresh item with a one-letter prefix. Store names return the
     * matching list entry. An unknown name returns a fresh item with no prefix and mode unchanged.
     */
    public final BgListItem getCurrentBgItem() {
        if (EditorSession.isFreeStyle()) {
            return null;
        }
        String name = PhotoPrefs.getBackgroundName(this.context, EditorSession.isSinglePhoto());
        // A saved Custom background with no custom image left falls back to Blur.
        if ("Custom".equals(name) && !this.gridContainerItem.backgroundItem.hasCustomUri()) {
            name = "Blur";
        }
        BgListItem bgListItem = new BgListItem(name, "");
        String prefix;
        switch (name) {
            case "G1":
                this.mode = 8;
                prefix = "G";
                break;
            case "Blur":
                this.mode = 2;
                prefix = "B";
                break;
            case "Color":
                this.mode = 1;
                prefix = "C";
                break;
            case "White":
                this.mode = 4;
                prefix = "W";
                break;
            default:
                // Mode 32 is chosen for pro store items and 16 for the rest, as in the click
                // handler.
                for (int i = 0; i < this.bgItems.size(); i++) {
                    BgListItem bgListItem2 = this.bgItems.get(i);
                    if (TextUtils.equals(name, bgListItem2.name)) {
                        BgItem bgStoreItem = bgListItem2.storeItem;
                        this.mode = bgStoreItem != null && bgStoreItem.isPro ? 32 : 16;
                        return bgListItem2;
                    }
                }
                return bgListItem;
        }
        bgListItem.prefix = prefix;
        return bgListItem;
    }

    /**
     * Refills thumbnails from gridItems and returns the strip slot of the photo that is the
     * current blur source. Slot 0 is the picker, and slot 1 is taken when a custom image is set.
     * If no photo matches, 0 is returned.
     */
    public final int loadThumbnails() {
        if (this.gridItems == null) {
            this.gridItems = this.gridContainerItem.gridItems;
        }
        this.thumbnails.clear();
        int selected = 0;
        for (int i = 0; i < this.gridItems.size(); i++) {
            this.thumbnails.add(this.gridItems.get(i).getSourceBitmap());
            if (this.gridItems.get(i).equals(this.gridContainerItem.backgroundItem.sourceItem)) {
                // E.g. with the blur source at gridItems[1], the result is 2 without a custom
                // image and 3 with one.
                selected = this.uri == null ? i + 1 : i + 2;
            }
        }
        return selected;
    }

    /**
     * Index in bgItems of the saved background name, using the same Custom-to-Blur fallback as
     * getCurrentBgItem. Free-style or no match gives -1.
     */
    public final int getSelectedPosition() {
        if (EditorSession.isFreeStyle()) {
            return -1;
        }
        String str = PhotoPrefs.getBackgroundName(this.context, EditorSession.isSinglePhoto());
        if ("Custom".equals(str) && !this.gridContainerItem.backgroundItem.hasCustomUri()) {
            str = "Blur";
        }
        for (int i = 0; i < this.bgItems.size(); i++) {
            if (TextUtils.equals(str, this.bgItems.get(i).name)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Opens the options panel for an item and records its name in the fragment and the presenter.
     * Blur shows the thumbnail strip and level bar. Color and store patterns fill the shared strip
     * with a new adapter. White and Custom hide the panel again. Null just hides it.
     */
    public final void showBgOptions(BgListItem bgListItem) {
        if (bgListItem == null) {
            ViewUtils.setVisible(this.mInnerBackgroundMenu, false);
            return;
        }
        // Downloadable items always take their mode from the store item's pro flag, whatever mode
        // the caller set.
        if (bgListItem.downloadable) {
            this.mode = bgListItem.storeItem.isPro ? 32 : 16;
        }
        ViewUtils.setVisible(this.mInnerBackgroundMenu, true);
        String str = bgListItem.name;
        this.selectedBgName = str;
        ((ImageBackgroundPresenter) this.presenter).backgroundName = str;
        int indexOf = this.bgItems.indexOf(bgListItem);
        this.backgroundAdapter.selectItem(indexOf);
        String str2 = this.selectedBgName;
        switch (str2) {
            // The background list is hidden while the blur panel is open; confirmBlurChanges shows
            // it again.
            case "Blur": {
                this.proPanelShown = false;
                this.mTvTitle.setText(photoeditor.photocollage.fotogrid.photogrid.R.string.ok);
                ViewUtils.setTitleStyle(this.mTvTitle, this.context);
                this.gridContainerItem.setBackgroundOpacity(2);
                setBlurLevel(this.gridContainerItem.backgroundItem.blurLevel);
                this.gridItems = this.gridContainerItem.gridItems;
                this.thumbnailIndex = loadThumbnails();
                // If building the adapter runs out of memory, the error is logged and the strip
                // keeps its previous adapter.
                try {
                    BlurThumbnailAdapter adapter = this.thumbnailAdapter = new BlurThumbnailAdapter(getContext(), this.thumbnails, this.uri, this.thumbnailIndex);
                    this.mThumbnailRv.setAdapter(adapter);
                } catch (OutOfMemoryError e) {
                    System.gc();
                    e.printStackTrace();
                }
                this.mLayoutBlur.setVisibility(0);
                this.colorBarView.setVisibility(8);
                ViewUtils.setVisible(this.mRecyclerView, false);
                // When the container has a mask URI, that image becomes the custom slot and slot 1
                // is selected.
                Uri blurUri = this.gridContainerItem.getMaskUri();
                if (blurUri != null) {
                    this.uri = blurUri;
                    BlurThumbnailAdapter adapter = this.thumbnailAdapter;
                    if (adapter != null) {
                        adapter.updateItems(this.thumbnails, 1, blurUri);
                    }
                }
                Logger2.log("TesterLog-Blur BG", "点击切换到调节模糊等级");
                break;
            }
            case "Color": {
                // A new colour adapter replaces the strip's adapter each time, so any pattern
                // adapter there is discarded.
                ColorAdapter colorAdapter = new ColorAdapter(this.context, true);
                this.colorAdapter = colorAdapter;
                this.mColorSelectorRv.setAdapter(colorAdapter);
                showColorBar();
                if (!this.freeStyle) {
                    ColorAdapter colorAdapter2 = this.colorAdapter;
                    if (colorAdapter2 != null) {
                        BackgroundItem backgroundItem = this.gridContainerItem.backgroundItem;
                        // The current colour is selected only if the background is in colour mode
                        // (1); otherwise the selection is cleared.
                        if (backgroundItem.backgroundMode == 1) {
                            colorAdapter2.selectColor(ViewUtils.normalizeColor(backgroundItem.bgColor));
                            LinearLayoutManager manager = this.layoutManager;
                            int selectedIndex = this.colorAdapter.selectedIndex;
                            StringUtil.scrollToCenter(this.context, 2, manager, selectedIndex);
                        } else {
                            colorAdapter2.setSelectedIndex(-1);
                        }
                    }
                }
                Logger2.log("TesterLog-Blur BG", "点击切换到颜色背景");
                break;
            }
            case "White":
            case "Custom":
                this.proPanelShown = false;
                ViewUtils.setVisible(this.mInnerBackgroundMenu, false);
                break;
            // Any other name is a store pattern. The adapter is given the current pattern URI only
            // when the background is tiled or center-cropped, so it can preselect that pattern.
            default: {
                this.colorItemDecoration.includeEdge = false;
                BackgroundItem currentBackground = EditorSession.getBackgroundItem();
                Uri patternUri = currentBackground != null && (currentBackground.isTiledMode() || currentBackground.isCenterCropMode()) ? currentBackground.patternUri : null;
                ViewUtils.setTitleStyle(this.mTvTitle, this.context);
                PatternAdapter patternAdapter = new PatternAdapter(this.context, bgListItem.name, patternUri, bgListItem.prefix);
                this.patternAdapter = patternAdapter;
                // In free-style mode no pattern is preselected, and the scroll below is skipped.
                if (this.freeStyle) {
                    patternAdapter.selectedIndex = -1;
                }
                this.mColorSelectorRv.setAdapter(patternAdapter);
                int selectedIndex = this.patternAdapter.selectedIndex;
                if (selectedIndex != -1) {
                    this.mColorSelectorRv.scrollToPosition(selectedIndex);
                }
                showColorBar();
                break;
            }
        }
    }

    /**
     * Cancel while the blur panel is open only reverts the blur edits and keeps the fragment.
     * Otherwise it reverts to the original state, restores a ratio that refreshBackground changed,
     * and removes the fragment.
     */
    public void cancelBgSelection() {
        if (ViewUtils.isVisible(this.mLayoutBlur)) {
            confirmBlurChanges(true);
            return;
        }
        ((ImageBackgroundPresenter) this.presenter).applyBackground(this.originalState, true);
        if (this.ratioChanged) {
            EditorSession.setRatio(this.context, this.savedRatio, EditorSession.isSinglePhoto());
            EditorSession.setRatioChanged(this.context, false);
        }
        if (!this.closed) {
            this.closed = true;
            FragmentFactory.removeFragment(this.activity, ImageBgListFragment.class);
        }
    }

    /**
     * Turns a picked image into either the custom background or a custom blur source, depending on
     * galleryMode. The bitmap is loaded in run() of the started PhotoSelectListener, and
     * SelectPhotoTask is then posted to the UI thread.
     */
    public final void setCustomBackground(final Uri uri, final boolean z) {
        Logger2.log("TesterLog-Background", "图库选图做自定义背景设置自定义背景");
        hideProPanel();
        final String path = AppUtils.getPath(this.context, uri);
        // If the URI resolves to no file path, nothing happens.
        if (!TextUtils.isEmpty(path)) {
            final Uri fileUri = UriUtil.fromPath(path);
            // Custom mode switches the background to Custom and saves the name; the flag z, set
            // when the pick came from the blur strip, keeps the options menu visible.
            if (TextUtils.equals(this.galleryMode, "Custom")) {
                ((ImageBackgroundPresenter) this.presenter).backgroundName = "Custom";
                this.selectedBgName = "Custom";
                this.proPanelShown = false;
                this.gridContainerItem.setBackgroundOpacity(2);
                BackgroundItem backgroundItem = this.gridContainerItem.backgroundItem;
                boolean singlePhoto = EditorSession.isSinglePhoto();
                backgroundItem.backgroundId = "Custom";
                PhotoPrefs.saveBackgroundName(backgroundItem.context, "Custom", singlePhoto);
                if (!z) {
                    ViewUtils.setVisible(this.mInnerBackgroundMenu, false);
                }
            } else {
                ((ImageBackgroundPresenter) this.presenter).backgroundName = "Blur";
                this.selectedBgName = "Blur";
                this.uri = fileUri;
            }
            // An OutOfMemoryError while loading is caught and logged, and SelectPhotoTask is then
            // not posted.
            new PhotoSelectListener(this) {
                @Override
                public void run() {
                    try {
                        ImageBgListFragment.this.gridContainerItem.backgroundItem.loadBlurBg(fileUri);
                        ImageBgListFragment.this.activity.runOnUiThread(new SelectPhotoTask(this, z, fileUri));
                    } catch (OutOfMemoryError e) {
                        System.gc();
                        e.printStackTrace();
                    }
                }
            }.start();
        }
    }

    /**
     * One view id confirms and the other cancels.
     */
    @Override
    @OnClick({photoeditor.photocollage.fotogrid.photogrid.R.id.eh, photoeditor.photocollage.fotogrid.photogrid.R.id.eq})
    public void onClick(View view) {
        int id = view.getId();
        if (id == photoeditor.photocollage.fotogrid.photogrid.R.id.eh) {
            // With the blur panel open, confirm keeps the blur edits and stays in the fragment.
            if (ViewUtils.isVisible(this.mLayoutBlur)) {
                confirmBlurChanges(false);
            } else if (!this.proPanelShown || !this.changed || this.proPackage == null) {
                // For a single photo the current positionMode is saved so it lasts after the
                // fragment closes.
                if (EditorSession.isSinglePhoto()) {
                    ImageItem imageItem = EditorSession.getCurrentImage();
                    if (imageItem != null) {
                        PhotoPrefs.savePositionMode(this.context, imageItem.positionMode);
                    }
                }
                ((ImageBackgroundPresenter) this.presenter).refreshBackground(true);
                if (!this.closed) {
                    this.closed = true;
                    FragmentFactory.removeFragment(this.activity, ImageBgListFragment.class);
                }
            } else {
                openSubscribePage("ProBG");
            }
        } else if (id == photoeditor.photocollage.fotogrid.photogrid.R.id.eq) {
            cancelBgSelection();
        }
    }

    /**
     * Events arriving after the fragment is detached are ignored; a RefreshEvent2 of type 1
     * re-highlights the saved background.
     */
    @Override
    public void onEvent(Object obj) {
        if (!isAdded()) {
            return;
        }
        if (obj instanceof RefreshEvent2 && ((RefreshEvent2) obj).type == 1) {
            selectPosition(getSelectedPosition());
        }
    }

    /**
     * Only user drags are handled; setBlurLevel's setProgress calls report fromUser false, so they
     * do not save again.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        if (z) {
            setBlurLevel(i);
            PhotoPrefs.saveBlurLevel(this.context, i, EditorSession.isSinglePhoto());
            Logger2.log("TesterLog-Blur BG", "调节模糊等级：" + i);
        }
    }

    /**
     * Moves the main list highlight, e.g. -1 clears it; does nothing before the adapter exists.
     */
    public final void selectPosition(int position) {
        BackgroundAdapter backgroundAdapter = this.backgroundAdapter;
        if (backgroundAdapter == null) {
            return;
        }
        backgroundAdapter.selectedIndex = position;
        backgroundAdapter.notifyDataSetChanged();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Handles only request code 5 from pickCustomImage; other codes go to the superclass.
     */
    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        Logger2.log("TesterLog-Background", "选图做自定义背景");
        if (i == 5 && intent != null) {
            Uri data = intent.getData();
            if (data != null) {
                try {
                    if (getActivity() != null) {
                        // Flag value 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION. If the grant
                        // throws, the URI is converted with UriUtil and still used.
                        getActivity().grantUriPermission("photoeditor.photocollage.fotogrid.photogrid", data, 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    data = UriUtil.convertUri(data);
                }
                // refreshBackground runs first so a free-style photo in positionMode 7 is refitted
                // before the new background applies.
                refreshBackground();
                setCustomBackground(data, this.clickCustomFromBlur);
                return;
            }
            // A result with no URI shows a toast and changes nothing.
            AppUtils.toast(getResources().getString(photoeditor.photocollage.fotogrid.photogrid.R.string.k1), 0);
            return;
        }
        super.onActivityResult(i, i2, intent);
    }

    /**
     * The presenter is told at creation whether the session is free-style.
     */
    @Override
    public FragmentPresenter createPresenter() {
        return new ImageBackgroundPresenter(EditorSession.isFreeStyle());
    }

    /**
     * Leaving with a locked pro pattern applied reverts to the original background, so it does not
     * stay without a subscription; the AdStatus registration from onViewCreated is released here.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (this.proPanelShown && this.changed && this.proPackage != null) {
            ((ImageBackgroundPresenter) this.presenter).applyBackground(this.originalState, false);
        }
        hideProPanel();
        AdStatus.unregister(this);
    }

    /**
     * Saves the fields that the click handlers and the picker result need after recreation.
     */
    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        if (bundle != null) {
            bundle.putString("mGalleryMode", this.galleryMode);
            bundle.putInt("mMode", this.mode);
            bundle.putBoolean("mClickCustomFromBlur", this.clickCustomFromBlur);
            bundle.putBoolean("mChanged", this.changed);
        }
    }

    @Override
    public boolean canLoadFrame() {
        return !this.fromLayout;
    }

    /**
     * Each value is restored only if its key is present, except clickCustomFromBlur, which
     * defaults to false.
     */
    @Override
    public void onViewStateRestored(Bundle bundle) {
        super.onViewStateRestored(bundle);
        if (bundle != null) {
            if (bundle.containsKey("mGalleryMode")) {
                this.galleryMode = bundle.getString("mGalleryMode");
            }
            if (bundle.containsKey("mMode")) {
                this.mode = bundle.getInt("mMode");
            }
            this.clickCustomFromBlur = bundle.getBoolean("mClickCustomFromBlur");
        }
        if (bundle != null && bundle.containsKey("mChanged")) {
            this.changed = bundle.getBoolean("mChanged");
        }
    }

    /**
     * Free-style uses the full display rect from ViewUtils; other layouts use the size kept by the
     * base class.
     */
    @Override
    public Rect getMaxDisplaySize() {
        if (this.freeStyle) {
            return ViewUtils.getDisplayRect(this.context, true);
        }
        return this.maxDisplaySize;
    }

    @Override
    public String getLogTag() {
        return "ImageBgListFragment";
    }

    @Override
    public int getLayoutResId() {
        return photoeditor.photocollage.fotogrid.photogrid.R.layout.ca;
    }

    @Override
    public void onImageSelected(Uri uri2, boolean z) {
    }

    /**
     * The colour/pattern strip and the blur panel share the options area; showing one hides the
     * other.
     */
    public final void showColorBar() {
        this.colorBarView.setVisibility(0);
        this.mLayoutBlur.setVisibility(8);
    }

    /**
     * Leaves room below for the panel: the height is reduced by DensityUtils.dpToPx(182). If that
     * gives 546 px, 1080×1920 becomes Rect(0, 0, 1080, 1374). Opened from a layout, no size is
     * computed.
     */
    @Override
    public Rect computeDisplaySize(int i, int i2) {
        if (this.fromLayout) {
            return null;
        }
        return new Rect(0, 0, i, i2 - DensityUtils.dpToPx(this.context, 182.0f));
    }

    /**
     * Does nothing once detached. The level goes to the presenter's setPositionMode; -1 leaves the
     * seek bar where it is.
     */
    public final void setBlurLevel(int i) {
        if (getActivity() == null) {
            return;
        }
        ((ImageBackgroundPresenter) this.presenter).setPositionMode(i);
        if (i != -1) {
            this.mBlurLeverSeekBar.setProgress(i);
        }
    }

    /**
     * Hides the pro panel when the changed key is the selected package name, or when SubscribePro
     * changes and the user is now subscribed.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
        if (TextUtils.equals(str, this.selectedBgName) || (TextUtils.equals(str, "SubscribePro") && AdStatus.isSubscribed(this.context))) {
            this.proPanelShown = false;
            hideProPanel();
        }
    }
}
