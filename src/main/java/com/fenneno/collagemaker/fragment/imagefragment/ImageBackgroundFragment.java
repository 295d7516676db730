/*
 * Runs the background editing panel of a photo grid editor, where the user picks a solid colour, a
 * blurred copy of one grid photo or a custom gallery image, or a pattern, as the grid background.
 * On a fresh start, onViewCreated checks two slices of the package signature, reads the launch
 * arguments, builds the list for the chosen mode and reveals the panel from a centre point; a
 * restored or invalid session removes the fragment instead. Most changes go through
 * ImageBackgroundPresenter, which acts on the shared EditorSession grid container, while the
 * fragment keeps the lists, the blur SeekBar and the flags that decide whether closing commits,
 * asks for a subscription or restores the frozen item's ratio.
 */
package com.fenneno.collagemaker.fragment.imagefragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenneno.collagemaker.view.SimpleColorView;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import photoeditor.photocollage.fotogrid.photogrid.R;

import unnamed.AnalyticsHelper;
import unnamed.AppUtils;
import unnamed.BackgroundCallback;
import unnamed.BackgroundItem;
import unnamed.RevealAnimationUtils;
import unnamed.BaseAttachFragment;
import unnamed.BaseEditFragment;
import unnamed.BaseItem;
import kotlin.text.Charsets;
import unnamed.ColorSelectorAdapter;
import unnamed.DensityUtils;
import unnamed.EditorSession;
import org.greenrobot.eventbus.EventBus;
import unnamed.FileUtils;
import unnamed.FragmentFactory;
import unnamed.FragmentPresenter;
import unnamed.GridContainerItem;
import unnamed.GridImageItem;
import unnamed.ImageBackgroundPresenter;
import unnamed.ImageItem;
import unnamed.ItemClickListener;
import unnamed.RecyclerItemClickHelper;
import unnamed.SpaceItemDecoration;
import kotlin.jvm.internal.Intrinsics;
import unnamed.Logger2;
import unnamed.PackageDescriptor;
import unnamed.SignatureChecker;
import unnamed.PatternAdapter;
import unnamed.PhotoGridManager;
import unnamed.PhotoPrefs;
import unnamed.ProEvent;
import unnamed.AdStatus;
import unnamed.SelectionFlags;
import unnamed.SignatureChecker;
import unnamed.StorageUtils;
import unnamed.StoreUtils;
import unnamed.StringUtil;
import unnamed.BlurThumbnailAdapter;
import unnamed.ThumbnailScrollHelper;
import unnamed.Trace2;
import unnamed.UriCopyTask;
import unnamed.UriUtil;
import unnamed.ViewUtils;

/**
 * Acts as the presenter's BackgroundCallback and listens for clicks, blur SeekBar moves and
 * SharedPreferences changes, all on this one instance.
 */
public class ImageBackgroundFragment extends BaseEditFragment implements BackgroundCallback, View.OnClickListener, SeekBar.OnSeekBarChangeListener, SharedPreferences.OnSharedPreferenceChangeListener {
    public static final int DEFAULT_FLAGS;
    /**
     * Set by any SeekBar progress callback; saved across recreation, and together with
     * colorChanged it marks the grid container as changed when the eh click fires in a fromEdit
     * session.
     */
    public boolean blurChanged;
    /**
     * Set only by item clicks in modes 16 and 32; with proBgRequired it sends the eh click to the
     * subscribe page instead of committing.
     */
    public boolean colorChanged;
    public String backgroundId;
    /**
     * True once applyFreezeIfNeeded has unfrozen an item; the eq click then writes originalAlpha
     * back as the ratio and clears the freeze flag.
     */
    public boolean freezeApplied;
    /**
     * Holds the ratio read from PhotoPrefs just before applyFreezeIfNeeded overwrites it with the
     * item's width/height ratio.
     */
    public float originalAlpha;
    @BindView(R.id.z9)
    public RecyclerView mThumbnailRv;
    public boolean hasCustomBackground = false;
    /**
     * Mode codes used below: 1 is colour, 2 is blur (the default), and 8, 16 and 32 are pattern
     * lists.
     */
    public int backgroundMode = 2;
    public int centreX;
    public int centreY;
    public boolean fromEdit;
    public String backgroundLetter;
    public String backgroundTitle;
    /**
     * Guards exitEditor so the fragment is removed or animated out only once, even if several
     * clicks arrive.
     */
    public boolean finishing = false;
    public boolean isNewGrid;
    @BindView(R.id.m3)
    public LinearLayout filterSelected;
    @BindView(R.id.dk)
    public SeekBar mBlurLeverSeekBar;
    @BindView(R.id.ic)
    public RelativeLayout colorBarView;
    @BindView(R.id.a6e)
    public TextView mTvTitle;
    @BindView(R.id.ih)
    public RecyclerView mColorSelectorRv;
    public LinearLayoutManager thumbnailLayoutManager;
    public ColorSelectorAdapter colorAdapter;
    public PackageDescriptor backgroundInfo;
    /**
     * When true, the eh click opens the subscribe page if colorChanged is also set;
     * onSharedPreferenceChanged clears it.
     */
    public boolean proBgRequired;
    public SpaceItemDecoration itemSpacing;
    /**
     * Reused list: loadThumbnails clears and refills it, and the same instance is handed to
     * BlurThumbnailAdapter.
     */
    public final ArrayList<Bitmap> thumbnailBitmaps = new ArrayList<>();
    /**
     * Adapter position of the grid photo the blur is made from, as computed by loadThumbnails; 0
     * when no grid photo matches.
     */
    public int selectedThumbIndex = -1;
    public List<GridImageItem> thumbnailItems;
    public BlurThumbnailAdapter thumbnailAdapter;
    /**
     * Custom background image; while it is set, the thumbnail strip has one more slot ahead of the
     * grid photos, which shifts their positions by one.
     */
    public Uri imageUri;
    public PatternAdapter modeAdapter;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Launch arguments and the free-style flag are read only on a fresh creation; after
        // recreation the else branch below removes the fragment.
        if (savedInstanceState == null) {
            Bundle arguments = this.arguments;
            if (arguments != null) {
                this.fromEdit = arguments.getBoolean("FROM_EDIT");
            }
            this.isNewGrid = EditorSession.isFreeStyle();
        }
        super.onViewCreated(view, savedInstanceState);
        Logger2.log("ImageBackgroundFragment", "onViewCreated: savedInstanceState=" + savedInstanceState);
        Logger2.log("ImageBackgroundFragment", "isGridContainerItemValid=" + EditorSession.isGridContainerItemValid());
        // All setup needs a fresh start and a valid grid container; otherwise the fragment removes
        // itself at the end of this method.
        if (savedInstanceState == null && EditorSession.isGridContainerItemValid()) {
            Context hostContext = this.getHostContext();
            if (hostContext != null) {
                Context context = this.getHostContext();
                Intrinsics.checkNotNullParameter(context, "context");

                // Compare a slice of the package signature with the expected value
                try {
                    // Takes 31 characters from index 727 of the signature string and compares
                    // their UTF-8 bytes with a 31-byte constant; a shorter signature makes
                    // substring throw, which the catch below turns into a failure.
                    String signature = SignatureChecker.readSignature(context).substring(727, 758);
                    Intrinsics.checkNotNullExpressionValue(signature, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                    Charset charset = Charsets.UTF_8;
                    byte[] actual = signature.getBytes(charset);
                    Intrinsics.checkNotNullExpressionValue(actual, "this as java.lang.String).getBytes(charset)");
                    byte[] expected = "10a5749db569d92557f4058e2477830".getBytes(charset);
                    Intrinsics.checkNotNullExpressionValue(expected, "this as java.lang.String).getBytes(charset)");
                    // On an even millisecond only a prefix is compared, otherwise the whole arrays
                    // with Arrays.equals.
                    if (System.currentTimeMillis() % 2L == 0L) {
                        // Check only a random-length prefix
                        int limit = SignatureChecker.random.nextInt(0, actual.length / 2);
                        int index = 0;
                        int result;
                        while (true) {
                            // Passing the whole prefix sets result to 134217728, which equals
                            // 0x8000000, so the XOR below gives 0 and the check passes; a
                            // mismatching byte sets 16, the XOR is non-zero and fail() runs.
                            if (index > limit) {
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

                // Same check on a second 31-character slice, starting at index 2514, against a
                // second constant.
                try {
                    String signature = SignatureChecker.readSignature(context).substring(2514, 2545);
                    Intrinsics.checkNotNullExpressionValue(signature, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                    Charset charset = Charsets.UTF_8;
                    byte[] actual = signature.getBytes(charset);
                    Intrinsics.checkNotNullExpressionValue(actual, "this as java.lang.String).getBytes(charset)");
                    byte[] expected = "c5d3a3207f5d2a3c275b2c4e4c6bc8b".getBytes(charset);
                    Intrinsics.checkNotNullExpressionValue(expected, "this as java.lang.String).getBytes(charset)");
                    if (System.currentTimeMillis() % 2L == 0L) {
                        int limit = SignatureChecker.random.nextInt(0, actual.length / 2);
                        int index = 0;
                        int result;
                        while (true) {
                            if (index > limit) {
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

            AnalyticsHelper.logFirebaseEvent(this.appContext, "BG编辑页显示");
            // Blur levels run from 0 to 4; the stored level is set before the listener is attached
            // at the next lines, so this first setProgress does not set blurChanged.
            this.mBlurLeverSeekBar.setMax(4);
            this.mBlurLeverSeekBar.setProgress(PhotoPrefs.getBlurLevel(this.appContext, EditorSession.isFreeMode()));
            // Orientation 0 is horizontal; this manager serves the colour and pattern list and is
            // the one StringUtil.scrollToPosition moves.
            this.thumbnailLayoutManager = new LinearLayoutManager(this.appContext, 0, false);
            int spacing = DensityUtils.dpToPx(this.appContext, 10.0F);
            this.itemSpacing = new SpaceItemDecoration(spacing, spacing, spacing);
            this.mColorSelectorRv.setLayoutManager(this.thumbnailLayoutManager);
            this.mBlurLeverSeekBar.setOnSeekBarChangeListener(this);
            if (this.arguments != null) {
                this.backgroundMode = this.arguments.getInt("BG_MODE", 2);
                // Without BG_ID the id is Blur when opened from editing and A1 otherwise.
                this.backgroundId = this.arguments.getString("BG_ID", this.fromEdit ? "Blur" : "A1");
                this.backgroundLetter = this.arguments.getString("BG_LETTER");
                this.backgroundTitle = this.arguments.getString("BG_TITLE");
                this.arguments.getBoolean("FROM_LAYOUT", false);
                this.centreX = this.arguments.getInt("CENTRE_X");
                this.centreY = this.arguments.getInt("CENTRE_Y");
            }

            // Before forcing a Blur background, copies the current background's bundle, source
            // item, mode and mask Uri into the presenter's fields.
            if (this.fromEdit) {
                ImageBackgroundPresenter backgroundPresenter = (ImageBackgroundPresenter) this.presenter;
                if (backgroundPresenter.isEditorReady()) {
                    // Remember the current background and switch to blur
                    backgroundPresenter.editor.backgroundItem.saveState();
                    backgroundPresenter.view.invalidateView();
                    backgroundPresenter.pendingState.clear();
                    backgroundPresenter.pendingState.putAll(backgroundPresenter.editor.backgroundItem.bundle);
                    GridContainerItem containerItem = backgroundPresenter.editor;
                    BackgroundItem backgroundItem = containerItem.backgroundItem;
                    backgroundPresenter.fallbackBackground = backgroundItem.sourceItem;
                    backgroundPresenter.savedMode = backgroundItem.backgroundMode;
                    backgroundPresenter.imageUri = backgroundItem.maskUri;
                    containerItem.setBackgroundOpacity(2);
                    BackgroundItem currentBackground = backgroundPresenter.editor.backgroundItem;
                    boolean freeMode = EditorSession.isFreeMode();
                    currentBackground.backgroundId = "Blur";
                    PhotoPrefs.setBackgroundId(currentBackground.context, "Blur", freeMode);
                    int level = backgroundPresenter.editor.backgroundItem.positionMode;
                    // A position mode of -1 is replaced by 1 before it is applied.
                    backgroundPresenter.setPositionMode(level == -1 ? 1 : level);
                }
            }

            // For non-pro users, proBgRequired is set when the store item for backgroundId is
            // found and AdStatus.isUnlocked returns true for its package id.
            if (!AdStatus.isPro(this.appContext)) {
                this.backgroundInfo = StoreUtils.findBgItem(this.backgroundId);
                if (this.backgroundInfo != null && AdStatus.isUnlocked(this.appContext, this.backgroundInfo.resolvedPackageId)) {
                    this.proBgRequired = true;
                }
            }

            // The presenter's answer is kept and later passed to refreshBackground and
            // applyBackground when the panel closes.
            this.hasCustomBackground = ((ImageBackgroundPresenter) this.presenter).setBackgroundName(this.backgroundId);
            new RecyclerItemClickHelper(this.mColorSelectorRv) {
                @Override
                public void onItemClick(RecyclerView.ViewHolder holder, int position) {
                    // Called before every pick; once the item leaves position mode 7 it has no
                    // further effect.
                    ImageBackgroundFragment.this.applyFreezeIfNeeded();
                    switch (ImageBackgroundFragment.this.backgroundMode) {
                        case 1:
                            ColorSelectorAdapter.ColorViewHolder colorHolder = (ColorSelectorAdapter.ColorViewHolder) holder;
                            if (colorHolder != null) {
                                SimpleColorView colorView = colorHolder.colorView;
                                if (colorView != null) {
                                    // The swatch's colour string is parsed to an ARGB int; the
                                    // adapter's selection is then moved to the tapped position and
                                    // redrawn.
                                    int color = Color.parseColor(colorView.getColor());
                                    ((ImageBackgroundPresenter) ImageBackgroundFragment.this.presenter).setBackgroundColor(color);
                                    ColorSelectorAdapter adapter = ImageBackgroundFragment.this.colorAdapter;
                                    adapter.selectedIndex = position;
                                    adapter.notifyDataSetChanged();
                                }
                            }
                            break;
                        case 8:
                            ImageBackgroundFragment.this.modeAdapter.selectedIndex = position;
                            ImageBackgroundFragment.this.modeAdapter.notifyDataSetChanged();
                            ((ImageBackgroundPresenter) ImageBackgroundFragment.this.presenter).applyDrawableBackground(position);
                            break;
                        case 16:
                        case 32:
                            ImageBackgroundFragment.this.colorChanged = true;
                            ImageBackgroundFragment.this.modeAdapter.selectedIndex = position;
                            ImageBackgroundFragment.this.modeAdapter.notifyDataSetChanged();
                            ((ImageBackgroundPresenter) ImageBackgroundFragment.this.presenter).setImageBackground(ImageBackgroundFragment.this.backgroundMode, (Uri) holder.itemView.getTag());
                            break;
                    }
                }
            };
            // Also runs once at setup, so a frozen item is unfrozen before anything is shown.
            this.applyFreezeIfNeeded();

            switch (this.backgroundMode) {
                case 1:
                    // Colour mode: swatches with edge spacing, colour bar shown instead of the
                    // blur panel.
                    this.colorAdapter = new ColorSelectorAdapter(this.appContext, true);
                    this.itemSpacing.includeEdge = true;
                    this.mColorSelectorRv.addItemDecoration(this.itemSpacing);
                    this.mColorSelectorRv.setAdapter(this.colorAdapter);
                    this.mTvTitle.setText(R.string.b_);
                    ViewUtils.setTypeface(this.mTvTitle, this.appContext);
                    this.showColorBar();
                    // Only an existing grid whose background is already a colour gets its colour
                    // pre-selected and scrolled into view; any other existing background clears
                    // the selection with -1.
                    if (!this.isNewGrid && this.colorAdapter != null) {
                        BackgroundItem backgroundItem = this.gridContainerItem.backgroundItem;
                        if (backgroundItem.backgroundMode == 1) {
                            this.colorAdapter.setSelectedColor(ViewUtils.toHexColor(backgroundItem.bgColor));
                            StringUtil.scrollToPosition(this.appContext, 2, this.thumbnailLayoutManager, this.colorAdapter.selectedIndex);
                        } else {
                            this.colorAdapter.setSelectedIndex(-1);
                        }
                    }
                    Logger2.log("TesterLog-Blur BG", "点击切换到颜色背景");
                    break;
                case 2:
                    this.mTvTitle.setText(R.string.ok);
                    ViewUtils.setTypeface(this.mTvTitle, this.appContext);
                    // Blur mode sets opacity mode 2 and reapplies the stored position mode, which
                    // also moves the SeekBar unless it is -1.
                    this.gridContainerItem.setBackgroundOpacity(2);
                    this.setBlurLevel(this.gridContainerItem.backgroundItem.positionMode);
                    // While PhotoGridManager is still loading, the fragment removes itself instead
                    // of building the thumbnail strip.
                    if (PhotoGridManager.getInstance(this.appContext).isLoading) {
                        this.removeFragment(this.getClass());
                    } else {
                        LinearLayoutManager manager = new LinearLayoutManager(this.appContext, 0, false);
                        int spacing2 = DensityUtils.dpToPx(this.appContext, 15.0F);
                        SpaceItemDecoration itemSpacing = new SpaceItemDecoration(spacing2, spacing2, spacing2);
                        this.mThumbnailRv.setLayoutManager(manager);
                        this.mThumbnailRv.addItemDecoration(itemSpacing);
                        this.thumbnailItems = this.gridContainerItem.gridItems;
                        // Computes the selected position before the adapter exists, because the
                        // adapter is built with it.
                        this.selectedThumbIndex = this.loadThumbnails();

                        try {
                            this.thumbnailAdapter = new BlurThumbnailAdapter(this.getHostContext(), this.thumbnailBitmaps, this.imageUri, this.selectedThumbIndex);
                            this.mThumbnailRv.setAdapter(this.thumbnailAdapter);
                        } catch (OutOfMemoryError error) {
                            System.gc();
                            error.printStackTrace();
                        }

                        new ThumbnailScrollHelper(this, this.mThumbnailRv);
                    }

                    this.filterSelected.setVisibility(View.VISIBLE);
                    this.colorBarView.setVisibility(View.GONE);
                    // An existing mask Uri becomes the custom image, is shown selected at position
                    // 1, and keeps the blur panel visible.
                    Uri maskUri = this.gridContainerItem.getMaskUri();
                    if (maskUri != null) {
                        this.imageUri = maskUri;
                        if (this.thumbnailAdapter != null) {
                            this.thumbnailAdapter.updateItems(this.thumbnailBitmaps, 1, maskUri);
                        }

                        this.onCustomBackgroundChosen(this.imageUri, true);
                    }

                    int pos = this.gridContainerItem.backgroundItem.positionMode;
                    // A position mode of 0 or -1 falls back to the blur level stored in
                    // PhotoPrefs.
                    if (pos == 0 || pos == -1) {
                        this.setBlurLevel(PhotoPrefs.getBlurLevel(this.appContext, this.gridContainerItem.isSingleItem()));
                    }

                    Logger2.log("TesterLog-Blur BG", "点击切换到调节模糊等级");
                    break;
                case 8:
                case 16:
                case 32:
                    Logger2.log("TesterLog-Collage", "点击切换到背景图案界面");
                    this.mColorSelectorRv.addItemDecoration(this.itemSpacing);
                    GridContainerItem editItem = EditorSession.getGridContainer();
                    Uri patternUri = null;
                    boolean modeCaseFlag = false;
                    // The current pattern Uri is passed to the adapter only when the session's
                    // background is in tiled or centre-crop mode; otherwise the adapter gets null.
                    if (EditorSession.isItemValid(editItem) && (editItem.backgroundItem.isTiledMode() || editItem.backgroundItem.isCenterCropMode())) {
                        modeCaseFlag = true;
                    }

                    if (modeCaseFlag) {
                        patternUri = this.gridContainerItem.backgroundItem.patternUri;
                    }

                    this.mTvTitle.setText(this.backgroundTitle);
                    ViewUtils.setTypeface(this.mTvTitle, this.appContext);
                    this.modeAdapter = new PatternAdapter(this.appContext, this.backgroundId, patternUri, this.backgroundLetter);
                    // A new grid starts with no pattern selected.
                    if (this.isNewGrid) {
                        this.modeAdapter.selectedIndex = -1;
                    }

                    this.mColorSelectorRv.setAdapter(this.modeAdapter);
                    this.showColorBar();
                    break;
            }

            int screenHeight = DensityUtils.getScreenHeight(this.appContext);
            // The panel is revealed from the launch point; exitEditor hides it toward the same
            // point when not fromEdit.
            RevealAnimationUtils.showWithReveal(view, this.centreX, this.centreY, screenHeight);
            // Paired with AdStatus.unregister in onDestroyView.
            AdStatus.register(this);
        } else {
            FragmentFactory.removeFragment(this.activity, this.getClass());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views are refreshed once more, then an ImageItem selection is cleared unless
        // keepSelection asked to keep it.
        this.updateViews();
        if (!SelectionFlags.keepSelection) {
            BaseItem selectedItem = EditorSession.getSelectedItem();
            if (selectedItem != null && selectedItem instanceof ImageItem) {
                EditorSession.clearSelection();
            }
        }
        // keepSelection is a one-shot flag and is reset on every destroy.
        SelectionFlags.keepSelection = false;
        this.invalidateViews();
        EventBus.getDefault().post(new ProEvent(1));
        AdStatus.unregister(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Without a host activity nothing happens; level -1 goes to the presenter but leaves the
     * SeekBar as it is.
     */
    public final void setBlurLevel(int level) {
        if (this.getHostActivity() == null) {
            return;
        }
        ((ImageBackgroundPresenter) this.presenter).setPositionMode(level);
        if (level != -1) {
            this.mBlurLeverSeekBar.setProgress(level);
        }
    }

    @Override
    public float getScaleFactor() {
        // Free-style grids use the base scale; otherwise the ratio saved in PhotoPrefs for the
        // current mode is used.
        return EditorSession.isFreeStyle() ? super.getScaleFactor() : PhotoPrefs.getRatio(this.appContext, EditorSession.isFreeMode());
    }

    @Override
    @OnClick
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.eh:
                // With proBgRequired and colorChanged both set, the subscribe page opens and the
                // panel stays; otherwise the current item's position mode is saved in free mode,
                // the background is refreshed and the panel closes.
                if (this.proBgRequired && this.colorChanged) {
                    this.openSubscribePage("ProBG");
                } else {
                    if (EditorSession.isFreeMode()) {
                        ImageItem imageItem = EditorSession.getCurrentImage();
                        if (imageItem != null) {
                            PhotoPrefs.savePositionMode(this.appContext, imageItem.positionMode);
                        }
                    }

                    ((ImageBackgroundPresenter) this.presenter).refreshBackground(this.hasCustomBackground);
                    this.exitEditor();
                }

                // Runs after either branch, so the container is marked changed in a fromEdit
                // session even when the subscribe page was opened.
                if ((this.blurChanged || this.colorChanged) && this.fromEdit) {
                    EditorSession.getGridContainer().changed = true;
                }
                break;
            case R.id.eq:
                ((ImageBackgroundPresenter) this.presenter).applyBackground(this.hasCustomBackground, true);
                if (this.freezeApplied) {
                    EditorSession.saveRatio(this.appContext, this.originalAlpha, EditorSession.isFreeMode());
                    EditorSession.setFreezeFlag(this.appContext, false);
                }

                this.exitEditor();
                break;
            case R.id.a0w:
                this.pickCustomBackground();
        }

    }

    @Override
    public boolean shouldRefreshOnResume() {
        return this.fromEdit;
    }

    @Override
    public void applyFreezeIfNeeded() {
        // Only new grids in free mode are affected, and only when the current image is frozen
        // (position mode 7).
        if (!this.isNewGrid) {
            return;
        }
        if (EditorSession.isFreeMode()) {
            GridImageItem imageItem = EditorSession.getCurrentImage();
            // A frozen item is unfrozen and slightly scaled down before editing the background
            if (imageItem != null && imageItem.positionMode == 7) {
                imageItem.positionMode = 2;
                imageItem.resetTransform();
                imageItem.postScale(0.95F, imageItem.getCenterX(), imageItem.getCenterY());
                // Float division keeps the fraction: an 800 by 600 item gives 1.333, which becomes
                // the saved ratio.
                float ratio = (float) imageItem.width / imageItem.height;
                this.originalAlpha = PhotoPrefs.getRatio(this.appContext, EditorSession.isFreeMode());
                EditorSession.saveRatio(this.appContext, ratio, EditorSession.isFreeMode());
                EditorSession.setFreezeFlag(this.appContext, true);
                this.freezeApplied = true;
                this.itemView.setFreezed(false);
                this.refreshLayout();
                this.invalidateViews();
            }
        }
    }

    @Override
    public Rect getMaxDisplaySize() {
        return this.maxDisplaySize;
    }

    /** The grid photo a blur background is made from changed: the strip shows it selected. */
    @Override
    public void setBlurSource(Bitmap bitmap, boolean refresh) {
        // Recomputes the selected position and, when asked, pushes the refreshed bitmaps and
        // selection to the strip.
        this.selectedThumbIndex = this.loadThumbnails();
        if (refresh && this.thumbnailAdapter != null) {
            this.thumbnailAdapter.updateItems(this.thumbnailBitmaps, this.selectedThumbIndex, this.imageUri);
        }
    }

    public final void showColorBar() {
        this.colorBarView.setVisibility(View.VISIBLE);
        this.filterSelected.setVisibility(View.GONE);
    }

    @Override
    public String getFragmentName() {
        return "ImageBackgroundFragment";
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // && binds tighter than ||, so this fires when the key equals backgroundId, or when the
        // key is SubscribePro and the user is now pro.
        if (TextUtils.equals(key, this.backgroundId) || TextUtils.equals(key, "SubscribePro") && AdStatus.isPro(this.appContext)) {
            this.proBgRequired = false;
            this.updateViews();
        }

    }

    @Override
    public Rect computeDisplaySize(int width, int height) {
        // The drawable area is the full width and the height minus 180 dp for the panel.
        int offsetY = DensityUtils.dpToPx(this.appContext, 180.0F);
        int size = height - offsetY;
        return new Rect(0, 0, width, size);
    }

    @Override
    public boolean isDisplaySizeChangeEnabled() {
        return this.fromEdit;
    }

    @Override
    public boolean canSwapBackground() {
        return this.fromEdit;
    }

    @Override
    public boolean canAnimate() {
        return this.fromEdit;
    }

    @Override
    public boolean canLoadFrame() {
        return this.fromEdit;
    }

    @Override
    public boolean canShowItemView() {
        return this.fromEdit;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.cb;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // These keys are read back in onViewStateRestored.
            outState.putBoolean("mChanged", this.colorChanged);
            outState.putBoolean("mChangeBlur", this.blurChanged);
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            this.colorChanged = savedInstanceState.getBoolean("mChanged");
            this.blurChanged = savedInstanceState.getBoolean("mChangeBlur");
        }
    }

    @Override
    public FragmentPresenter createPresenter() {
        // The presenter is created with the new-grid flag read in onViewCreated.
        return new ImageBackgroundPresenter(this.isNewGrid);
    }

    /**
     * Returns the adapter position of the grid photo the background uses: its index plus 1, or
     * plus 2 when a custom image sits ahead; for three photos with the source at index 1 this
     * gives 2, or 3 with imageUri set. No match gives 0, and with several matches the last one
     * wins.
     */
    public final int loadThumbnails() {
        if (this.thumbnailItems == null) {
            this.thumbnailItems = this.gridContainerItem.gridItems;
        }

        this.thumbnailBitmaps.clear();
        int result = 0;

        for (int i = 0; i < this.thumbnailItems.size(); ++i) {
            this.thumbnailBitmaps.add(this.thumbnailItems.get(i).getSourceBitmap());
            if (this.thumbnailItems.get(i).equals(this.gridContainerItem.backgroundItem.sourceItem)) {
                result = this.imageUri == null ? i + 1 : i + 2;
            }
        }

        return result;
    }

    @Override
    public void onCustomBackgroundChosen(Uri imageUri, boolean forceChoice) {
        Logger2.log("TesterLog-Blur BG", "选图做自定义背景更新自定义背景缩略图");
        // The blur panel shows only when the Uri has a path and a file exists there; otherwise the
        // colour bar is shown.
        if (imageUri != null && FileUtils.isFileExists(imageUri.getPath())) {
            this.filterSelected.setVisibility(View.VISIBLE);
            this.colorBarView.setVisibility(View.GONE);
        } else {
            this.showColorBar();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // blurChanged is set for any progress change, so programmatic calls from setBlurLevel mark
        // it too, while only user moves apply and save the level.
        if (fromUser) {
            this.setBlurLevel(progress);
            PhotoPrefs.saveBlurLevel(this.appContext, progress, EditorSession.isFreeMode());
            Logger2.log("TesterLog-Blur BG", "调节模糊等级：" + progress);
        }

        this.blurChanged = true;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Shows a toast when external storage is not mounted, logs when it is not writable, and
     * otherwise opens a picker with request code 5, which onActivityResult handles.
     */
    public final void pickCustomBackground() {
        String message;
        if (!StorageUtils.isExternalStorageMounted()) {
            AppUtils.showToastOnUiThread(this.activity, this.getString(R.string.ms));
            message = "点击选取自定义背景时SD未挂载";
        } else if (AppUtils.isStorageWritable()) {
            Trace2.record("ImageBackgroundFragment:selectFromGallery");
            // ACTION_PICK is tried first; when no activity handles it, ACTION_GET_CONTENT is
            // tried, and if neither resolves nothing opens.
            Intent photoIntent = new Intent("android.intent.action.PICK");
            photoIntent.setType("image/*");
            if (photoIntent.resolveActivity(this.activity.getPackageManager()) != null) {
                this.startActivityForResult(photoIntent, 5, null);
            } else {
                Trace2.record("BlurBackgroundFragment:selectFromGallery");
                photoIntent = new Intent("android.intent.action.GET_CONTENT");
                photoIntent.setType("image/*");
                if (photoIntent.resolveActivity(this.activity.getPackageManager()) != null) {
                    this.startActivityForResult(photoIntent, 5, null);
                }
            }

            return;
        } else {
            message = "点击选取自定义背景时校验路径失败";
        }

        Logger2.log("TesterLog-Blur BG", message);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger2.log("TesterLog-Background", "选图做自定义背景");
        // Only request code 5 with data is handled here; any other result goes to the base class.
        if (requestCode == 5 && data != null) {
            Uri imageUri = data.getData();
            if (imageUri != null) {
                try {
                    // Mode 1 is FLAG_GRANT_READ_URI_PERMISSION; if granting throws, the Uri is
                    // passed through UriUtil.resolveUri instead.
                    this.getHostContext().grantUriPermission("photoeditor.photocollage.fotogrid.photogrid", imageUri, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                    imageUri = UriUtil.resolveUri(imageUri);
                }

                this.gridContainerItem.setBackgroundUri(imageUri);
                Logger2.log("TesterLog-Background", "图库选图做自定义背景设置自定义背景");
                // A loading indicator is shown while UriCopyTask works on the picked Uri.
                this.showLoading();
                (new UriCopyTask(this, imageUri)).start();
            } else {
                AppUtils.showToast(this.getResources().getString(R.string.k1), 0);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    public void exitEditor() {
        if (!this.finishing) {
            this.finishing = true;
            // From editing the fragment is removed directly; otherwise it animates out toward the
            // launch point.
            if (this.fromEdit) {
                FragmentFactory.removeFragment(this.activity, ImageBackgroundFragment.class);
            } else {
                RevealAnimationUtils.removeWithReveal(this.activity, this, this.centreX, this.centreY);
            }
        }

    }

    static {
        DEFAULT_FLAGS = 0;
    }
}
