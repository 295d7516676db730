/*
 * Runs the photo editing screen: it binds the layout's views, turns gestures reported by ItemView
 * and CutoutEditorView into calls on the ImageEditPresenter and EditorSession, and opens or closes
 * tool fragments in answer to ClickEvent posts, button taps, back presses and activity results.
 * Most state it reads is global: the selected item and image paths live in EditorSession, the
 * editing mode in AppMode, cross-screen flags in AppGlobals and CommonUtils, and user choices in
 * PhotoPrefs. onCreate hands paths and a layout to the presenter, the first layout pass opens the
 * panel the intent asked for, and onResume reloads images and the banner. Saving and cropping
 * finish this activity, and onDestroy reads isExitingHome and isOpeningCrop to decide how much to
 * release.
 */
package com.fenneno.collagemaker.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.fenneno.baseutils.widget.AnimCircleView;
import com.fenneno.collagemaker.MyApp;
import com.fenneno.collagemaker.fragment.commonfragment.DownloadBgFragment;
import com.fenneno.collagemaker.fragment.commonfragment.ProCelebrateFragment;
import com.fenneno.collagemaker.fragment.commonfragment.SubscribeProFragment;
import com.fenneno.collagemaker.fragment.imagefragment.BorderFragment;
import com.fenneno.collagemaker.fragment.imagefragment.ImageBackgroundFragment;
import com.fenneno.collagemaker.fragment.imagefragment.ImageBgListFragment;
import com.fenneno.collagemaker.fragment.imagefragment.ImageCollageFragment;
import com.fenneno.collagemaker.fragment.imagefragment.ImageCustomStickerFilterFragment;
import com.fenneno.collagemaker.fragment.imagefragment.ImageCutoutFragment;
import com.fenneno.collagemaker.fragment.imagefragment.ImageDoodleFragment;
import com.fenneno.collagemaker.fragment.imagefragment.ImageFilterFragment;
import com.fenneno.collagemaker.fragment.imagefragment.ImageFrameFragment;
import com.fenneno.collagemaker.fragment.imagefragment.ImageGalleryFragment;
import com.fenneno.collagemaker.fragment.imagefragment.ImageMirrorFragment;
import com.fenneno.collagemaker.fragment.imagefragment.ImageMosaicBrushFragment;
import com.fenneno.collagemaker.fragment.imagefragment.ImageRatioFragment;
import com.fenneno.collagemaker.fragment.imagefragment.ImageRotateFragment;
import com.fenneno.collagemaker.fragment.imagefragment.ImageTextFragment;
import com.fenneno.collagemaker.fragment.imagefragment.LayoutFragment;
import com.fenneno.collagemaker.fragment.imagefragment.StickerCutoutFragment;
import com.fenneno.collagemaker.fragment.stickerfragment.ImageTattooFragment;
import com.fenneno.collagemaker.fragment.stickerfragment.StickerFragment;
import com.fenneno.collagemaker.fragment.stickerfragment.TattooFragment;
import com.fenneno.collagemaker.item.editorview.CutoutEditorView;
import com.fenneno.collagemaker.item.graphicsitems.BackgroundView;
import com.fenneno.collagemaker.item.graphicsitems.DoodleView;
import com.fenneno.collagemaker.item.graphicsitems.ItemView;
import com.fenneno.collagemaker.item.graphicsitems.SwapOverlapView;
import com.fenneno.collagemaker.view.EditLayoutView;
import com.fenneno.collagemaker.view.EditToolsMenuLayout;
import com.fenneno.collagemaker.view.XSeekBarWithTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import photoeditor.photocollage.fotogrid.photogrid.R;

import unnamed.ActionGate;
import unnamed.AdPlacement;
import unnamed.AdStatus;
import unnamed.AnalyticsHelper;
import unnamed.AppConfigHolder;
import unnamed.AppExitHelper;
import unnamed.AppGlobals;
import unnamed.AppHelper;
import unnamed.AppMode;
import unnamed.AppUtils;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.schedulers.Schedulers;
import unnamed.BackStackChangedListener;
import unnamed.BackgroundTask;
import unnamed.BannerAd;
import unnamed.BannerAdLoader;
import unnamed.BannerAdManager;
import unnamed.BannerFragment;
import unnamed.BaseAttachFragment;
import unnamed.BaseItem;
import unnamed.BasePresenter;
import unnamed.BitmapUtils;
import unnamed.BundleBuilder;
import unnamed.BundleStore;
import unnamed.Util;
import unnamed.ClickEvent;
import unnamed.CloudStoreManager;
import unnamed.CollageOptionClickListener;
import unnamed.CommonUtils;
import unnamed.CropFilter;
import unnamed.CustomStickerItem;
import unnamed.DataHolder;
import unnamed.DefaultEmojiItem;
import unnamed.DensityUtils;
import unnamed.DialogToolFragment;
import unnamed.DoodleController;
import unnamed.DoodleItem;
import unnamed.DoodlePresenterBase;
import unnamed.DoodleTipClickListener;
import unnamed.EditView;
import unnamed.EditorSession;
import unnamed.EmojiItem;
import unnamed.ErrorAction;
import unnamed.EventCode;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ExportFragment;
import unnamed.FileUtils;
import unnamed.FilterParams;
import unnamed.FontFragment;
import unnamed.FragmentFactory;
import unnamed.FramePresenter;
import unnamed.FreeItem;
import unnamed.FullScreenAdManager;
import unnamed.GridContainerItem;
import unnamed.GridImageItem;
import unnamed.GuidePrefs;
import unnamed.ImageBackgroundPresenter;
import unnamed.ImageCache;
import unnamed.ImageEditPresenter;
import unnamed.ImageItem;
import unnamed.ImageMirrorPresenter;
import unnamed.ImageTattooPresenter;
import cn.dreamtobe.kpswitch.util.KeyboardUtil;
import unnamed.LayoutAdapter;
import unnamed.LayoutTemplate;
import unnamed.LoadImagesCallable;
import unnamed.LogUtils;
import unnamed.Logger2;
import unnamed.MemoryCache;
import unnamed.MenuScrollRunnable;
import unnamed.MosaicPresenter;
import unnamed.OutlineColorFragment;
import unnamed.ToolFragmentA;
import unnamed.PageId;
import unnamed.PageTracker;
import unnamed.ToolFragmentE;
import unnamed.PhotoPrefs;
import unnamed.PreviewClickListener;
import unnamed.PromoteTimeWarpScanFragment;
import unnamed.RefreshEvent2;
import unnamed.ResultConsumer;
import unnamed.StickerItem2;
import unnamed.StickerManager2;
import unnamed.StickerMenuClickListener;
import unnamed.StoreUtils;
import unnamed.StringBuilderUtils;
import unnamed.Strings;
import unnamed.ResourcePack;
import unnamed.TemplateItem;
import unnamed.ItemTouchCallbacks;
import unnamed.Trace2;
import unnamed.TemplateRepository;
import unnamed.UiUpdateRunnable;
import unnamed.UriUtil;
import unnamed.ViewUtils;

/**
 * Serves as the EditView the presenter drives, as the click listener for its own top and bottom
 * buttons, and as the listener for item gestures, seek bar progress and cutout actions; many
 * EditView methods further down only forward to a bound view or to FragmentFactory.
 */
public class EditActivity extends PresenterActivity implements EditView, View.OnClickListener,
        ItemView.OnItemActionListener, ItemView.AttachStatusListener, XSeekBarWithTextView.ProgressChangeListener,
        CutoutEditorView.CutoutViewActionListener {
    /**
     * Tag for every Logger2 call in this class; its text comes from Strings.decode.
     */
    public static final String TAG = Strings.decode("", "");
    /**
     * Last orientation seen from the configuration; set in onCreate, refreshed in onPause and
     * saved across recreation, so onConfigurationChanged reapplies the ratio only when a tablet's
     * orientation really differs from it.
     */
    public int orientation;
    /**
     * Template name from the intent or saved state, passed on to the crop and result screens.
     * openInitialFragment needs it non-null and sets it back to null after opening a panel, so it
     * also acts as a one-shot trigger; loadTemplate overwrites it with the bean's
     * resolvedPackageId.
     */
    public String templateName;
    /**
     * True when onCreate found at most one image path; onEditModeChanged updates it when the
     * presenter switches between single and multi image editing.
     */
    public boolean singleImage;
    /**
     * Template pack being edited: looked up by name through StoreUtils, rebuilt from saved JSON in
     * onRestoreInstanceState, or replaced by applyTemplate. It stays null when neither lookup nor
     * parsing yields a pack.
     */
    public ResourcePack template;
    /**
     * Created in onCreate, handed to every loadPhotoGrid and loadPhotoGridWithoutFilter call, and
     * cleared in onDestroy.
     */
    public MemoryCache cacheHelper;
    /**
     * When true, onDestroy drops the pending result, clears the whole image cache and releases the
     * EditorSession. Most writers store the return value of backToHomeWithOptions, so it holds
     * only when that call reports that the screen is leaving; onCreate resets it to false.
     */
    public boolean isExitingHome;
    /**
     * Helper for going back home; the save handler checks its hasAppBackHome and will not start
     * the result screen while it is true.
     */
    public AppExitHelper exitHelper = new AppExitHelper(this);
    /**
     * Set by startImageCrop just after the crop screen is started and this activity finishes, so
     * onDestroy calls EditorSession.releaseForCrop instead of a full release; onCreate resets it.
     */
    public boolean isOpeningCrop;
    /**
     * Guards the save button: it is set before ResultActivity starts and nothing here clears it,
     * so further taps while the activity finishes start nothing.
     */
    public boolean isSaving;
    /**
     * Pulsing tip; setBreathingEnabled starts or cancels its animator and hideGuideTip stops it.
     * onCreate gives it a click listener that opens the outline panel for the selected item.
     */
    @BindView(R.id.o5)
    public AnimCircleView guideTip;
    @BindView(R.id.d_)
    public BackgroundView mBackgroundView;
    /**
     * Its height is set in onCreate from ViewUtils.getBannerHeight, and updateBannerVisibility
     * hides it when ads may not show.
     */
    @BindView(R.id.s1)
    public ViewGroup mBannerAdContainer;
    /**
     * Handed to BannerAdManager as the banner container in onResume and emptied in onPause.
     */
    @BindView(R.id.bz)
    public ViewGroup mBannerAdLayout;
    @BindView(R.id.dr)
    public FrameLayout mBottomLayout;
    @BindView(R.id.ea)
    public View mBtnAdd2Grid;
    @BindView(R.id.ej)
    public LinearLayout mBtnBack;
    @BindView(R.id.ek)
    public View mBtnBackground;
    @BindView(R.id.fx)
    public View mBtnPhotoOnPhoto;
    @BindView(R.id.g2)
    public TextView mBtnRatio;
    @BindView(R.id.g_)
    public FrameLayout mBtnSave;
    /**
     * Row of actions for the selected grid cell; when showCollageMenu animates, its first child is
     * scrolled back by a posted MenuScrollRunnable.
     */
    @BindView(R.id.i6)
    public ViewGroup mCollageMenu;
    /**
     * Wrapper around the cell menu; several methods test its visibility to know whether the cell
     * menu is open.
     */
    @BindView(R.id.i7)
    public ViewGroup mCollageMenuLayout;
    @BindView(R.id.fm)
    public View mCropLayout;
    /**
     * Menu for the selected custom sticker; showCustomStickerMenu shows and positions it, and its
     * visibility also routes back presses.
     */
    @BindView(R.id.j4)
    public ViewGroup mCustomStickerMenuLayout;
    /**
     * Dim layer behind the custom sticker menu; showCustomStickerMenu resizes it for each panel
     * and its taps go to the StickerMenuClickListener.
     */
    @BindView(R.id.j5)
    public View mCustomStickerMenuMask;
    @BindView(R.id.j8)
    public CutoutEditorView mCutoutView;
    @BindView(R.id.f1)
    public View mDeleteLayout;
    @BindView(R.id.k4)
    public View mDoodleTipView;
    @BindView(R.id.k7)
    public DoodleView mDoodleView;
    @BindView(R.id.kn)
    public EditLayoutView mEditLayoutView;
    @BindView(R.id.ko)
    public TextView mEditPage;
    @BindView(R.id.kw)
    public EditText mEditText;
    @BindView(R.id.kt)
    public ViewGroup mEditTextLayout;
    @BindView(R.id.ku)
    public EditToolsMenuLayout mEditToolsMenu;
    @BindView(R.id.fo)
    public View mFilterLayout;
    @BindView(R.id.f9)
    public View mFlipHLayout;
    @BindView(R.id.f_)
    public View mFlipVLayout;
    @BindView(R.id.fd)
    public View mGalleryLayout;
    /**
     * Sheet with the add-to-grid and photo-on-photo buttons, opened and closed only through
     * toggleGridAddLayout.
     */
    @BindView(R.id.s5)
    public View mGridAddLayout;
    @BindView(R.id.p2)
    public ImageView mImgAlignLineH;
    @BindView(R.id.p3)
    public ImageView mImgAlignLineV;
    @BindView(R.id.fj)
    public LinearLayout mInsideLayout;
    @BindView(R.id.po)
    public ItemView mItemView;
    @BindView(R.id.rh)
    public AppCompatImageView mIvRotate;
    @BindView(R.id.j3)
    public ViewGroup mLayoutCustomStickerMenu;
    @BindView(R.id.n9)
    public FrameLayout mMaskView;
    /**
     * Dim layer behind the cell menu; showCollageMenu sets its height for the current panel and
     * its taps go to the CollageOptionClickListener.
     */
    @BindView(R.id.i8)
    public View mMenuMask;
    /**
     * Dim layer shown together with the add sheet; a tap on it closes the sheet.
     */
    @BindView(R.id.uo)
    public FrameLayout mMiddleMaskLayout;
    @BindView(R.id.w8)
    public View mNewMarkBgSingle;
    @BindView(R.id.un)
    public FrameLayout mPreviewLayout;
    @BindView(R.id.yz)
    public LinearLayout mRatioAndBgLayout;
    @BindView(R.id.g7)
    public View mRotateLayout;
    /**
     * Seek bar for the selected custom sticker: onCreate registers this activity once as its
     * listener, and its progress sets either outline width or transparency.
     */
    @BindView(R.id.kr)
    public XSeekBarWithTextView mSeekBar;
    @BindView(R.id.gk)
    public View mStickerCropLayout;
    @BindView(R.id.gl)
    public View mStickerCutoutLayout;
    @BindView(R.id.gm)
    public View mStickerFilterLayout;
    @BindView(R.id.gi)
    public View mStickerFlipHLayout;
    @BindView(R.id.gj)
    public View mStickerFlipVLayout;
    @BindView(R.id.gq)
    public View mSwapLayout;
    @BindView(R.id.a4a)
    public SwapOverlapView mSwapOverlapView;
    /**
     * Swap hint; a ClickEvent clears the swap state when it is visible, and saving, pausing or
     * unselecting a grid cell hides it.
     */
    @BindView(R.id.a4b)
    public TextView mSwapToastView;
    @BindView(R.id.a6y)
    public RelativeLayout mTopToolBarLayout;
    @BindView(R.id.a7w)
    public TextView mTvAdd2Grid;
    @BindView(R.id.a7z)
    public TextView mTvBackground;
    @BindView(R.id.a9i)
    public TextView mTvPhotoOnPhoto;
    @BindView(R.id.a9p)
    public TextView mTvRotate;
    /**
     * Whether the collage layout may be shown; read from the intent or saved state, forced off for
     * one image and for single-image collages, and written in onSaveInstanceState.
     */
    public boolean enableShowCollageLayout = true;
    public boolean reservedFlag = false;
    /**
     * Panel to open once the grid is laid out; -1 means none. openInitialFragment maps 0 to
     * stickers, 1 to tattoos, 2 to filters, 3 to text and 4 to the background list, and
     * onTemplateLoaded also consumes it.
     */
    public int initialFragmentType = -1;
    /**
     * Set when showCollageMenu hides the sticker panel of an open OutlineColorFragment.
     */
    public boolean outlineHidden = false;
    /**
     * Feature code from the intent, copied into the initial panel's arguments; 32 makes
     * openInitialFragment open the mirror panel.
     */
    public int entryFeature = 0;
    /**
     * Edit mode from AppUtils.getEditMode; modes 1 and 2 set AppMode.currentMode and take their
     * paths from AppUtils.getModePaths instead of the bundle or intent list.
     */
    public int intentMode = 0;

    @Override
    public void onAlignLinesChanged(boolean hideVertical, boolean hideHorizontal) {
        // Visibility 8 is View.GONE and 0 is View.VISIBLE, so each guide line is shown when its
        // hide flag is false.
        ViewUtils.setVisibility(mImgAlignLineV, hideVertical ? 8 : 0);
        ViewUtils.setVisibility(mImgAlignLineH, !hideHorizontal ? 0 : 8);
        // Both flags false means both guide lines are showing at once; the Vibrator service then
        // buzzes for 100 ms.
        if (!hideVertical && !hideHorizontal) {
            ((Vibrator) getSystemService("vibrator")).vibrate(100L);
        }
    }

    /**
     * Double tap on an item: text reopens the text panel in mode 1, a grid cell outside original
     * ratio or any item while the tattoo panel is open flips the cell's position mode, and the
     * custom sticker outline editor and tattoo eraser are left in all cases but text.
     */
    public void onItemDoubleTap(View view, BaseItem oldItem, BaseItem item) {
        Logger2.log(TAG, Strings.decode("", ""));
        ImageEditPresenter editPresenter = (ImageEditPresenter) this.presenter;
        // Closing before showing makes the text panel start fresh in mode 1 even if it was already
        // open; the keyboard is hidden so the panel opens without it.
        if (EditorSession.isTextItem(item)) {
            editPresenter.view.closeTextFragment();
            editPresenter.view.showTextFragment(1);
            Logger2.log("ImageEditPresenter", "");
            editPresenter.view.hideKeyboard();
        } else {
            // Entered for grid cells when the ratio is not the original one, or for any item while
            // ImageTattooFragment is visible; an emoji tapped here leaves editing first.
            if (EditorSession.isGridImageItem(item) && !EditorSession.isOriginalRatio()
                    || editPresenter.view.isFragmentVisible(ImageTattooFragment.class)) {
                Logger2.log("ImageEditPresenter", "TattooFragment DoubleTap");
                if (item instanceof EmojiItem) {
                    ((EmojiItem) item).editing = false;
                }
                GridImageItem selected = EditorSession.getSelectedImageItem();
                if (selected != null) {
                    boolean tattooShowing = editPresenter.view.isFragmentVisible(ImageTattooFragment.class);
                    if (!tattooShowing) {
                        // With the tattoo panel closed the mode toggles: a cell whose matrix
                        // differs from tempMatrix gets 1 when single image and 2 otherwise; an
                        // unmoved cell goes from 2 to 1 and from any other mode to 2.
                        if (!selected.matrix.equals(selected.tempMatrix) ? EditorSession.isSingleImage()
                                : selected.positionMode == 2) {
                            selected.positionMode = 1;
                        } else {
                            selected.positionMode = 2;
                        }
                    }
                    // Every unpinned emoji in the StickerManager2 list leaves editing, so only
                    // pinned ones keep their edit state after the double tap.
                    for (BaseItem other : StickerManager2.getInstance().items) {
                        if (other instanceof EmojiItem && !((EmojiItem) other).pinned) {
                            ((EmojiItem) other).editing = false;
                        }
                    }
                    selected.updateLayout();
                    // Only in the tattoo panel is the cell's scale stored in PhotoPrefs, and there
                    // positionMode is left as it was.
                    if (tattooShowing) {
                        PhotoPrefs.saveItemScale(editPresenter.context, selected.getScale());
                    }
                    editPresenter.view.hideCollageMenu(true);
                    editPresenter.view.invalidateAll();
                }
            }
            // A selected custom sticker that is editing its outline leaves that mode and the
            // canvas redraws; this runs for every non-text tap, grid cell or not.
            CustomStickerItem sticker = EditorSession.getSelectedCustomSticker();
            if (sticker != null && sticker.outlineEditing) {
                sticker.exitEditMode();
                editPresenter.view.invalidateAll();
            }
        }
        // Whatever was tapped, an existing ImageTattooFragment drops out of eraser mode.
        Fragment fragment = FragmentFactory.findFragment(this, ImageTattooFragment.class);
        if (fragment != null) {
            ((ImageTattooFragment) fragment).setEraserMode(false);
        }
    }

    @Override
    public void setPhotoOnPhotoEnabled(boolean enabled) {
        boolean freestyle = AppMode.isFreestyleMode();
        float alpha = 1.0F;
        if (freestyle) {
            EditToolsMenuLayout mEditToolsMenu = this.mEditToolsMenu;
            // Without a tools menu nothing changes, not even the label alpha, because the method
            // returns before the alpha is applied.
            if (mEditToolsMenu == null) {
                return;
            }
            // Outside template mode, and only when the state really changes, the icon tint
            // switches between rgb(255,255,255) and rgb(85,85,85); 85 is a third of 255, a darker
            // grey.
            if (!AppMode.isTemplateMode() && mEditToolsMenu.addPhotoItem.isEnabled() != enabled) {
                mEditToolsMenu.addPhotoItem.setEnabled(enabled);
                mEditToolsMenu.addPhotoIcon.setEnabled(enabled);
                ImageView icon = mEditToolsMenu.addPhotoIcon;
                int channel;
                if (enabled) {
                    channel = 255;
                } else {
                    channel = 85;
                }
                icon.setColorFilter(Color.rgb(channel, channel, channel));
            }
            if (!enabled) {
                alpha = 0.4F;
            }
        } else {
            // Outside freestyle mode only the sheet button's enabled state changes; the add item
            // in the tools menu stays as it is.
            mBtnPhotoOnPhoto.setEnabled(enabled);
            if (!enabled) {
                alpha = 0.4F;
            }
        }
        mTvPhotoOnPhoto.setAlpha(alpha);
        mBtnPhotoOnPhoto.setAlpha(alpha);
    }

    @Override
    public void onProgressChanged(XSeekBarWithTextView view, int progress, boolean fromUser) {
        CustomStickerItem sticker = EditorSession.getSelectedCustomSticker();
        if (sticker != null && fromUser) {
            if (sticker.outlineEditing) {
                // Maps 0..100 onto a width of 15..60: progress 0 gives 15, 50 gives 37.5, 100
                // gives 60.
                sticker.outlineWidth = 15.0F + progress * 45.0F / 100.0F;
            } else {
                // Progress is transparency, so alpha falls as it rises: progress 30 gives alpha
                // 0.7 and a paint alpha of (int)(0.7 × 255) = 178; progress 100 gives alpha 0.
                float transparency = sticker.alpha = 1.0F - progress / 100.0F;
                Paint paint = sticker.bitmapPaint;
                if (paint != null) {
                    paint.setAlpha((int) (transparency * 255.0F));
                }
            }
            // Flag 1 redraws part of the edit layers; invalidateAll uses 15 instead.
            invalidateEdit(1);
        }
    }

    /**
     * An item lost its selection: grid cells close the cell menu, attachable items close the text
     * panel or the custom sticker controls and clear every selection, and an open filter panel
     * applies its filter.
     */
    public void onItemUnselect(View view, BaseItem item) {
        Logger2.log(TAG, Strings.decode("", ""));
        ImageEditPresenter editPresenter = (ImageEditPresenter) this.presenter;
        if (EditorSession.isGridImageItem(item)) {
            editPresenter.view.hideCollageMenu(true);
        } else if (EditorSession.isAttachableItem(item)) {
            if (EditorSession.isTextItem(item)) {
                editPresenter.view.closeTextFragment();
            } else if (item instanceof CustomStickerItem
                    && !editPresenter.view.isShowingFragment(ImageCustomStickerFilterFragment.class)) {
                editPresenter.view.setSeekBarVisible(false);
                editPresenter.view.showCustomStickerMenu(false);
            }
            EditorSession.deselectAll();
        }
        // An open filter panel checks and applies its filter, so the result lands on the item that
        // was selected.
        if (AppHelper.isFragmentShowing(this, ImageFilterFragment.class)) {
            ImageFilterFragment fragment = (ImageFilterFragment) FragmentFactory.findFragment(this,
                    ImageFilterFragment.class);
            if (fragment != null) {
                fragment.checkAndApplyFilter();
            }
        }
        // Leaving a grid cell also hides the swap hint, which belongs to the cell selection.
        if (EditorSession.isGridImageItem(item)) {
            ViewUtils.setVisible(mSwapToastView, false);
        }
    }

    @Override
    public void updateSeekBarProgress() {
        CustomStickerItem sticker = EditorSession.getSelectedCustomSticker();
        if (sticker != null) {
            int progress;
            XSeekBarWithTextView mSeekBar;
            if (sticker.outlineEditing) {
                // Outline width 37.5 gives (37.5 − 15) × 100 / 45 = 50; width 15 gives 0 and 60
                // gives 100.
                progress = (int) ((sticker.outlineWidth - 15.0F) * 100.0F / 45.0F);
                mSeekBar = this.mSeekBar;
            } else {
                mSeekBar = this.mSeekBar;
                // Alpha 0.5 gives 100 − 50 = 50; alpha 1 gives 0.
                progress = 100 - (int) (sticker.alpha * 100.0F);
            }
            mSeekBar.setSeekBarCurrent(progress);
        }
    }

    /**
     * Selection moved from oldItem to newItem: closes menus and panels that belonged to the old
     * kind of item, opens ones that fit the new one, and brings any open filter, sticker filter,
     * outline color or rotate panel in line with the new selection.
     */
    public void onSelectedItemChanged(View view, BaseItem oldItem, BaseItem newItem) {
        Logger2.log(TAG, Strings.decode("", ""));
        ImageEditPresenter editPresenter = (ImageEditPresenter) this.presenter;
        boolean oldIsGrid = EditorSession.isGridImageItem(oldItem);
        // Leaving a grid cell for another kind of item hides the cell menu and clears selections
        // only when nothing new is selected.
        if (oldIsGrid && !EditorSession.isGridImageItem(newItem)) {
            editPresenter.view.hideCollageMenu(newItem == null);
        } else if (EditorSession.isTextItem(oldItem) && newItem != null && !EditorSession.isTextItem(newItem)) {
            if (EditorSession.isGridImageItem(newItem)) {
                EditView editView = editPresenter.view;
                editView.setItemViewInterceptTouch(editView.isShowingFragment(ImageTextFragment.class));
            }
            editPresenter.view.closeTextFragment();
        }
        // Selecting an emoji while the tattoo picker is open swaps the picker for the tattoo
        // editor.
        if (newItem instanceof EmojiItem && editPresenter.view.isShowingFragment(TattooFragment.class)) {
            editPresenter.view.removeFragment(TattooFragment.class);
            editPresenter.view.showFragment(ImageTattooFragment.class, null, false, true, true);
        }
        // Unless the sticker filter panel is open, the seek bar and custom sticker menu follow
        // whether the new item is a custom sticker.
        if (!editPresenter.view.isShowingFragment(ImageCustomStickerFilterFragment.class)) {
            EditView editView = editPresenter.view;
            boolean isCustomSticker = newItem instanceof CustomStickerItem;
            editView.setSeekBarVisible(isCustomSticker);
            editPresenter.view.showCustomStickerMenu(isCustomSticker);
        }
        Fragment tattooFragment = FragmentFactory.findFragment(this, ImageTattooFragment.class);
        if (tattooFragment != null) {
            ((ImageTattooFragment) tattooFragment).setEraserMode(false);
        }
        if (AppHelper.isFragmentShowing(this, ImageFilterFragment.class)) {
            ((ImageFilterFragment) FragmentFactory.findFragment(this, ImageFilterFragment.class)).checkAndApplyFilter();
        }
        // The sticker filter panel and the outline color panel refresh so they show the newly
        // selected sticker's values.
        if (AppHelper.isFragmentShowing(this, ImageCustomStickerFilterFragment.class)) {
            ((ImageCustomStickerFilterFragment) FragmentFactory.findFragment(this,
                    ImageCustomStickerFilterFragment.class)).refreshOnStickerChange();
        }
        if (AppHelper.isFragmentShowing(this, OutlineColorFragment.class)) {
            OutlineColorFragment outlineFragment = (OutlineColorFragment) getSupportFragmentManager()
                    .findFragmentByTag(OutlineColorFragment.class.getName());
            if (outlineFragment != null) {
                outlineFragment.restoreSelectionState();
            }
        }
        // A grid container opens the cell menu; any other selection removes the rotate panel.
        if (newItem instanceof GridContainerItem) {
            editPresenter.view.showCollageMenu(true);
            Fragment rotateFragment = FragmentFactory.findFragment(this, ImageRotateFragment.class);
            if (rotateFragment != null) {
                ImageRotateFragment fragment = (ImageRotateFragment) rotateFragment;
                GridImageItem selected = ((GridContainerItem) newItem).getSelectedItem();
                if (selected != null) {
                    // A cell is given an initial state the first time the rotate panel sees it.
                    if (selected.initialState == null) {
                        selected.initialState = selected.createState();
                    }
                    // Angle shown on the bar: the rotation modulo 90, shifted by −90 above 25, so
                    // 100 gives 10 and 170 gives 80 − 90 = −10.
                    float remainder = selected.rotation % 90.0F;
                    float angle = remainder > 25.0F ? remainder - 90.0F : remainder;
                    fragment.mRotateScaleBar.setDegree(angle);
                    // Title shows the floored rotation, so 170.6 reads 170.
                    fragment.mTitle.setText((int) Math.floor(selected.rotation) + "");
                    // Zoom in is off at a scale of 5 or more and zoom out at 0.1 or less, both
                    // after rounding to three decimals.
                    fragment.setZoomInEnabled(!(fragment.roundToThreeDecimals(selected.getScale()) >= 5.0F));
                    fragment.setZoomOutEnabled(!(fragment.roundToThreeDecimals(selected.getScale()) <= 0.1F));
                }
            }
        } else {
            FragmentFactory.removeFragment(this, ImageRotateFragment.class);
        }
    }

    /**
     * Opens the outline color panel for a cutout sticker; other items are ignored.
     */
    public final void openStickerOutline(BaseItem item) {
        if (item instanceof StickerItem2 && ((StickerItem2) item).isCutout) {
            // Records whether the sticker panel was open so it can be reopened on resume, then
            // closes it so the outline panel can use the space.
            AppGlobals.reopenStickerPanel = AppHelper.isFragmentShowing(this, StickerFragment.class);
            if (AppHelper.isFragmentShowing(this, StickerFragment.class)) {
                removeFragment(StickerFragment.class);
            }
            // If the outline panel is already open, it only restores its selection state.
            if (AppHelper.isFragmentShowing(this, OutlineColorFragment.class)) {
                OutlineColorFragment outlineFragment = (OutlineColorFragment) getSupportFragmentManager()
                        .findFragmentByTag(OutlineColorFragment.class.getName());
                if (outlineFragment != null) {
                    outlineFragment.restoreSelectionState();
                }
            } else {
                // On first open the guide under a key from Strings.decode is dismissed before the
                // panel is added to the back stack.
                GuidePrefs.dismissGuide(Strings.decode("", ""));
                FragmentFactory.addFragment(this, OutlineColorFragment.class, null, R.id.nb, true, true);
            }
        }
    }

    /**
     * Opens the picker with a boolean extra from Strings.decode; the result arrives in
     * onActivityResult under the same request code.
     */
    public void startPickerForResult(int requestCode) {
        Intent intent = new Intent(this, PickerActivity.class);
        // For request 15 the sticker panel is marked to reopen; onActivityResult clears that only
        // when data comes back, so a cancelled pick makes onResume reopen the sticker panel.
        if (requestCode == 15) {
            AppGlobals.reopenStickerPanel = true;
        }
        intent.putExtra(Strings.decode("", ""), true);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Adds the sticker panel to the back stack unless it is already showing.
     */
    public void showStickerFragment() {
        if (!AppHelper.isFragmentShowing(this, StickerFragment.class)) {
            showFragment(StickerFragment.class, null, true, true, true);
        }
    }

    @Override
    public void showCollageMenu(boolean animate) {
        // Filter, gallery, sticker, text and tattoo panels leave no room for the cell menu.
        if (AppHelper.isFragmentShowing(this, ImageFilterFragment.class)
                || AppHelper.isFragmentShowing(this, ImageGalleryFragment.class)
                || AppHelper.isFragmentShowing(this, StickerFragment.class)
                || AppHelper.isFragmentShowing(this, ImageTextFragment.class)
                || AppHelper.isFragmentShowing(this, TattooFragment.class)) {
            return;
        }
        // With the add sheet open, a request to show the menu closes the menu and clears the
        // selection.
        if (ViewUtils.isVisible(mGridAddLayout)) {
            hideCollageMenu(true);
            return;
        }
        if (AppHelper.isFragmentShowing(this, ImageBgListFragment.class)) {
            ImageBgListFragment fragment = (ImageBgListFragment) FragmentFactory.findFragment(this,
                    ImageBgListFragment.class);
            // While the background list shows its blur controls the menu stays hidden.
            if (fragment != null && ViewUtils.isVisible(fragment.mLayoutBlur)) {
                return;
            }
        }
        if (AppHelper.isFragmentShowing(this, ImageRotateFragment.class)) {
            return;
        }
        Logger2.log(Strings.decode("", ""),
                Strings.decode("", ""));
        // Delete needs several images and no template; swap and filter need several images; crop
        // shows for several images or any template; gallery shows in collage and template modes.
        ViewUtils.setVisible(mDeleteLayout, !EditorSession.isSingleImage() && !AppMode.isTemplateMode());
        ViewUtils.setVisible(mSwapLayout, !EditorSession.isSingleImage());
        ViewUtils.setVisible(mCropLayout, !EditorSession.isSingleImage() || AppMode.isTemplateMode());
        ViewUtils.setVisible(mFilterLayout, !EditorSession.isSingleImage());
        ViewUtils.setVisible(mGalleryLayout, AppMode.isCollageMode() || AppMode.isTemplateMode());
        // A single image at its original ratio gets the direct rotate label and icon, matching
        // ClickEvent type 23, which then rotates by 90 degrees without opening the rotate panel.
        boolean rotateDirectly = EditorSession.isSingleImage() && EditorSession.isOriginalRatio();
        String string = getString(rotateDirectly ? R.string.mb : R.string.ma);
        ViewUtils.setText(mTvRotate, string);
        ViewUtils.adjustTextSize(mTvRotate, this);
        mIvRotate.setImageResource(rotateDirectly ? R.drawable.l2 : R.drawable.pt);
        ViewUtils.adjustMenuSpacing(this, this.mCollageMenu);
        ViewGroup mCollageMenu;
        float bottomMargin;
        // Mask height and bottom margin follow the open panel: 70 and 39 with no fragments, 250
        // and 89 over the background list, 200 and 59 over any other panel.
        if (FragmentFactory.getFragmentCount(this) == 0) {
            ViewUtils.setHeight(this, mMenuMask, 70.0F);
            mCollageMenu = this.mCollageMenu;
            bottomMargin = 39.0F;
        } else if (AppHelper.isFragmentShowing(this, ImageBgListFragment.class)) {
            ViewUtils.setHeight(this, mMenuMask, 250.0F);
            mCollageMenu = this.mCollageMenu;
            bottomMargin = 89.0F;
        } else {
            ViewUtils.setHeight(this, mMenuMask, 200.0F);
            mCollageMenu = this.mCollageMenu;
            bottomMargin = 59.0F;
        }
        ViewUtils.setBottomMargin(this, mCollageMenu, bottomMargin);
        hideRatioAndBgLayout();
        // An open outline color panel hides its sticker panel, and outlineHidden records that.
        if (AppHelper.isFragmentShowing(this, OutlineColorFragment.class)) {
            OutlineColorFragment outlineFragment = (OutlineColorFragment) FragmentFactory.findFragment(this,
                    OutlineColorFragment.class);
            if (outlineFragment != null) {
                outlineFragment.hideStickerPanel();
                outlineHidden = true;
            }
        }
        ViewUtils.setVisibility(mCollageMenuLayout, 0);
        // Only when animating and the first child is a ViewGroup is a MenuScrollRunnable posted,
        // so it runs after the menu has been laid out.
        if (animate && this.mCollageMenu.getChildCount() > 0 && this.mCollageMenu.getChildAt(0) instanceof ViewGroup) {
            ViewGroup childAt = (ViewGroup) this.mCollageMenu.getChildAt(0);
            childAt.post(new MenuScrollRunnable(this, childAt, 0));
        }
    }

    /**
     * The tip is hidden and its animator cancelled so it stops pulsing.
     */
    public void hideGuideTip() {
        ViewUtils.setVisible(guideTip, false);
        guideTip.animator.cancel();
    }

    /** Before going back home: stops the tip and marks the exit, so onDestroy releases the session. */
    public void prepareForExit() {
        hideGuideTip();
        isExitingHome = true;
    }

    /** The save button is greyed out and stops taking taps while disabled. */
    public void setSaveEnabled(boolean enabled) {
        mBtnSave.setEnabled(enabled);
        mBtnSave.setAlpha(enabled ? 1.0F : 0.4F);
    }

    /** The bottom tools menu takes taps again, or stops taking them while a panel works. */
    public void setBottomMenuEnabled(boolean enabled) {
        setToolsMenuClickable(enabled);
    }

    /** The top bar's save button, greyed out while a panel works. */
    public void setTopBarEnabled(boolean enabled) {
        setSaveEnabled(enabled);
    }

    /** Shows or hides the line the text is typed in. */
    public void setTextEnabled(boolean visible) {
        ViewUtils.setVisible(mEditTextLayout, visible);
    }

    // What the grid presenter asks of the screen, pointed at the screen's own calls.

    public void refreshToolsMenu() {
        refreshToolsMenuMode();
    }

    /**
     * Outside collage mode the tools menu rebuilds its items; in collage mode nothing happens.
     */
    public void onEditVisibilityChanged(boolean visible) {
        if (!AppMode.isCollageMode()) {
            mEditToolsMenu.refreshMenuItems();
        }
    }

    public void onDisplaySizeChanged(int width, int height) {
        changePreviewLayoutSize(width, height);
    }

    public void hideBanner() {
        ViewUtils.setVisible(mEditLayoutView.bannerView, false);
    }

    /**
     * Layer flags go straight to EditLayoutView.invalidateLayers.
     */
    public void invalidateLayers(int layers) {
        invalidateEdit(layers);
    }

    /**
     * Passes the value on to postUiUpdate, which runs on the UI thread.
     */
    public void postEditEvent(int progress) {
        postUiUpdate(progress);
    }

    public boolean isFragmentShown(Class fragmentClass) {
        return isShowingFragment(fragmentClass);
    }

    public void showFragmentInContainer(Class fragmentClass, Bundle arguments, int containerId, boolean reorder, boolean save) {
        addFragment(fragmentClass, arguments, containerId, reorder, save);
    }

    public void onEditorHidden() {
        hideItemView();
    }

    /** The grid was laid out for the first time: the screen the intent asked for opens now. */
    public void onLayoutChanged() {
        openInitialFragment();
    }

    /**
     * Only the field changes; no view is updated here.
     */
    public void onEditModeChanged(boolean singleImage) {
        this.singleImage = singleImage;
    }

    public void setOnlyCustomSticker(boolean enabled) {
        mItemView.setOnlyCustomStickerItem(enabled);
    }

    /**
     * Freezing goes through setItemViewFrozen, which does nothing without an ItemView.
     */
    public void setItemFreezed(boolean freezed) {
        setItemViewFrozen(freezed);
    }

    public boolean isBannerShown() {
        return mEditLayoutView.isBannerShown();
    }

    public void resetProgressText() {
        mEditLayoutView.setProgressText(0);
    }

    public void setRightPanelVisible(boolean visible) {
        ViewUtils.setVisible(mSwapToastView, visible);
    }

    public void invalidateViews() {
        invalidateAll();
    }

    public void refreshLayout() {
        mEditLayoutView.requestLayout();
    }

    public void updateViews() {
        invalidateAll();
    }

    /** Starts or stops the pulsing guide tip. */
    public void setBreathingEnabled(boolean enabled) {
        ViewUtils.setVisible(guideTip, enabled);
        if (enabled) {
            guideTip.animator.start();
        } else {
            guideTip.animator.cancel();
        }
    }

    @Override
    public void startCustomStickerCrop() {
        String tag;
        String key;
        String value;
        // Checked in order: a grid container, a selected custom sticker, a sticker URI and an
        // intent; the first missing one picks the log message.
        if (EditorSession.getGridContainer() == null) {
            tag = TAG;
            key = "";
            value = "";
        } else {
            CustomStickerItem sticker = EditorSession.getSelectedCustomSticker();
            if (sticker == null) {
                tag = TAG;
                key = "";
                value = "";
            } else if (sticker.stickerUri == null) {
                tag = TAG;
                key = "";
                value = "";
            } else if (getIntent() == null) {
                tag = TAG;
                key = "";
                value = "";
            } else {
                Trace2.record(Strings.decode("", ""));
                Uri uri = sticker.stickerUri;
                // Uri.parse on the URI's own text decides whether the crop screen opens; otherwise
                // the last log message is used.
                if (Uri.parse(uri.toString()) != null) {
                    try {
                        Intent intent = new Intent(this, CropActivity.class);
                        intent.putExtra(Strings.decode("", ""), uri.toString());
                        intent.putExtra(Strings.decode("", ""), templateName);
                        intent.putExtra(Strings.decode("", ""), true);
                        ArrayList<String> paths = EditorSession.getImagePaths();
                        // A missing sticker file shows toast jo and stops before anything is
                        // started.
                        if (!FileUtils.fileExists(uri.toString())) {
                            CommonUtils.showToast(R.string.jo);
                            return;
                        }
                        intent.putExtra(Strings.decode("", ""), paths);
                        // Transform sent to the crop screen: a copy of the crop filter's matrix
                        // with the sticker's matrix post-concatenated, so the crop transform
                        // applies first, flattened by getValues into 9 row-major floats.
                        Matrix matrix = new Matrix(sticker.cropFilter.matrix);
                        matrix.postConcat(sticker.matrix);
                        float[] values = new float[9];
                        matrix.getValues(values);
                        intent.putExtra(Strings.decode("", ""), values);
                        // Starting, finishing and clearing the memory cache happen in this order;
                        // any exception along the way is printed and logged, and the method
                        // returns without logging a precondition failure.
                        startActivity(intent);
                        finish();
                        ImageCache.getInstance(this).clearMemory();
                        AppConfigHolder.getInstance(null).pendingResult = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger2.log(TAG, Strings.decode("", ""));
                    }
                    return;
                }
                tag = TAG;
                key = "";
                value = "";
            }
        }
        Logger2.log(tag, Strings.decode(key, value));
    }

    @Override
    public void hideCollageMenu(boolean deselect) {
        Logger2.log(Strings.decode("", ""),
                Strings.decode("", ""));
        if (deselect && !AppHelper.isFragmentShowing(this, ImageRotateFragment.class)) {
            EditorSession.deselectAll();
            invalidateAll();
        }
        ViewUtils.setVisibility(mCollageMenuLayout, 8);
        // The passed flag is true only for a single image outside original ratio with no fragments
        // open.
        refreshBottomMenu(EditorSession.isSingleImage() && !EditorSession.isOriginalRatio()
                && FragmentFactory.getFragmentCount(this) == 0);
    }

    @Override
    public void showDoodleTip() {
        // The tip shows until the ShowDoodleTip preference, true by default, is turned off; a back
        // press on the visible tip does that.
        if (PhotoPrefs.getPrefs(this).getBoolean("ShowDoodleTip", true)) {
            ViewUtils.setVisibility(mDoodleTipView, 0);
        }
    }

    @Override
    public BasePresenter createPresenter() {
        return new ImageEditPresenter();
    }

    @Override
    public void restoreBackgroundState() {
        if (AppHelper.isFragmentShowing(this, ImageBgListFragment.class)) {
            ImageBgListFragment fragment = (ImageBgListFragment) FragmentFactory.findFragment(this,
                    ImageBgListFragment.class);
            if (fragment.originalState) {
                ImageBackgroundPresenter backgroundPresenter = (ImageBackgroundPresenter) fragment.presenter;
                Bundle savedState = backgroundPresenter.savedState;
                if (savedState != null) {
                    String string = savedState.getString("mPatternUri");
                    // An empty saved pattern URI falls back to the one stored in PhotoPrefs.
                    Uri uri = TextUtils.isEmpty(string) ? PhotoPrefs.getPatternUri(backgroundPresenter.context, false)
                            : Uri.parse(string);
                    // Missing keys default to background mode 2 for a single image, 4 otherwise,
                    // and to the id White.
                    PhotoPrefs.setBackgroundMode(backgroundPresenter.context, backgroundPresenter.savedState
                            .getInt("mBackgroundMode", EditorSession.isSingleImage() ? 2 : 4), false);
                    PhotoPrefs.setBackgroundId(backgroundPresenter.context,
                            backgroundPresenter.savedState.getString("mBackgroundId", "White"), false);
                    PhotoPrefs.setPatternUri(backgroundPresenter.context, uri, false);
                }
            }
        }
    }

    @Override
    public void refreshBottomMenu(boolean showRatioAndBg) {
        if (!AppMode.isTemplateMode()) {
            ViewUtils.setVisible(mRatioAndBgLayout, false);
            ViewUtils.setVisible(mNewMarkBgSingle, PhotoPrefs.getPrefs(this).getBoolean("EnableBgNewMark", true));
        }
        mEditToolsMenu.refreshBackgroundMark();
    }

    @Override
    public void applyTemplate(ResourcePack bean) {
        ArrayList<String> paths = EditorSession.getImagePaths();
        // Five paths and an imageCount of 3 drop the last two paths; fewer paths than imageCount
        // are left as they are.
        while (paths.size() > bean.imageCount) {
            paths.remove(paths.size() - 1);
        }
        EditorSession.resetItems();
        template = bean;
        loadTemplate(bean, paths);
        AnalyticsHelper.logEvent(this, EventCode.TEMPLATE_EDIT, Strings.decode("", "") + bean.packageId);
    }

    @Override
    public void refreshToolsMenuMode() {
        if (EditorSession.isSingleImage() && !EditorSession.isRatioLocked()
                && EditorSession.getSelectedCustomSticker() == null
                && mCustomStickerMenuLayout.getVisibility() != 0 && mCollageMenuLayout.getVisibility() != 0
                && FragmentFactory.getFragmentCount(this) == 0 && !AppMode.isTemplateMode()) {
            ImageItem item = EditorSession.getSelectedImageItem();
            if (item != null) {
                // Position mode 7 gets title 7 and the background new mark; any other mode gets
                // title 1.
                if (!EditorSession.isRatioLocked() && item.positionMode == 7) {
                    mEditToolsMenu.updateTitle(7);
                    ViewUtils.setVisible(mRatioAndBgLayout, false);
                    ViewUtils.setVisible(mNewMarkBgSingle,
                            PhotoPrefs.getPrefs(this).getBoolean("EnableBgNewMark", true));
                } else {
                    mEditToolsMenu.updateTitle(1);
                    ViewUtils.setVisible(mRatioAndBgLayout, false);
                }
            }
            return;
        }
        hideRatioAndBgLayout();
    }

    @Override
    public void loadTemplate(ResourcePack bean, ArrayList<String> paths) {
        if (bean != null) {
            String name = bean.resolvedPackageId;
            Logger2.log(TAG, Strings.decode("", "") + name
                    + Strings.decode("", "") + templateName);
            // All panels close before the template changes.
            FragmentFactory.popAllFragments(this);
            if (AppMode.isTemplateMode()) {
                EditorSession.getGridImageItems();
                if (EditorSession.getGridImageItems() != null) {
                    Iterator iterator = EditorSession.getGridImageItems().iterator();
                    while (iterator.hasNext()) {
                        ImageItem item = (GridImageItem) iterator.next();
                        // In template mode, one toast per item that is not yet marked missing and
                        // whose original file is gone; the load goes ahead anyway.
                        if (!item.fileMissing && !FileUtils.fileExists(item.orgUri.getPath())) {
                            CommonUtils.showToast(R.string.jo);
                        }
                    }
                }
            }
            templateName = name;
            template = bean;
        }
        UriUtil.normalizePaths(paths);
        // Paths are normalized and items reset before the presenter builds the grid inside the
        // edit rect.
        EditorSession.resetItems();
        Rect rect = ViewUtils.getEditRect(this);
        ((ImageEditPresenter) presenter).loadPhotoGrid(paths, rect, null, template, null, true, true, cacheHelper);
        mItemView.setDisableAdjustDrag(true);
    }

    @Override
    public void changePreviewLayoutSize(int width, int height) {
        EditLayoutView mEditLayoutView = this.mEditLayoutView;
        Rect rect = new Rect(0, 0, width, height);
        ViewGroup.LayoutParams layoutParams = mEditLayoutView.layoutContainer.getLayoutParams();
        layoutParams.width = rect.width();
        layoutParams.height = rect.height();
        mEditLayoutView.layoutContainer.setLayoutParams(layoutParams);
        LogUtils.appendAndLog(new StringBuilder().append("changePreviewLayoutSize()--layoutParams.width=")
                .append(layoutParams.width).append("layoutParams.height="), layoutParams.height, "EditLayoutView");
    }

    @Override
    public void toggleGridAddLayout(boolean show) {
        String selectedButton = null;
        EditToolsMenuLayout mEditToolsMenu;
        View mGridAddLayout;
        if (show) {
            if (!ViewUtils.isVisible(this.mGridAddLayout)) {
                // Opening closes the cell menu and clears selections first, then fades in the
                // sheet and its dim layer.
                hideCollageMenu(true);
                ViewUtils.setVisible(this.mGridAddLayout, true);
                ViewUtils.setVisible(mMiddleMaskLayout, true);
                this.mGridAddLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.aj));
                TextView mTvAdd2Grid;
                float alpha;
                // At 18 or more images the add-to-grid button is disabled and faded to 0.4; below
                // 18 it is enabled at full alpha.
                if (EditorSession.getImageCount() >= 18) {
                    mBtnAdd2Grid.setEnabled(false);
                    mTvAdd2Grid = this.mTvAdd2Grid;
                    alpha = 0.4F;
                } else {
                    mBtnAdd2Grid.setEnabled(true);
                    mTvAdd2Grid = this.mTvAdd2Grid;
                    alpha = 1.0F;
                }
                mTvAdd2Grid.setAlpha(alpha);
                mBtnAdd2Grid.setAlpha(alpha);
                mEditToolsMenu = this.mEditToolsMenu;
                // When the sheet opens the tools button with a key from Strings.decode is marked
                // selected; on close selectedButton stays null, which clears the selection.
                selectedButton = Strings.decode("", "");
            } else {
                ViewUtils.setVisible(this.mGridAddLayout, false);
                ViewUtils.setVisible(mMiddleMaskLayout, false);
                mGridAddLayout = this.mGridAddLayout;
                mGridAddLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.ai));
                mEditToolsMenu = this.mEditToolsMenu;
            }
        } else {
            if (!ViewUtils.isVisible(this.mGridAddLayout)) {
                return;
            }
            ViewUtils.setVisible(this.mGridAddLayout, false);
            ViewUtils.setVisible(mMiddleMaskLayout, false);
            mGridAddLayout = this.mGridAddLayout;
            mGridAddLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.ai));
            mEditToolsMenu = this.mEditToolsMenu;
        }
        mEditToolsMenu.setBtnSelected(selectedButton);
    }

    @Override
    public void refreshCollageFragments() {
        if (AppHelper.isFragmentShowing(this, ImageCollageFragment.class)) {
            Fragment collageFragment = (ImageCollageFragment) FragmentFactory.findFragment(this,
                    ImageCollageFragment.class);
            if (collageFragment != null) {
                LayoutFragment layoutFragment = (LayoutFragment) collageFragment.getChildFragmentManager()
                        .findFragmentByTag(LayoutFragment.class.getName());
                if (layoutFragment != null) {
                    LayoutAdapter adapter = layoutFragment.layoutAdapter;
                    if (adapter != null) {
                        int count = EditorSession.getImageCount();
                        // Layouts are reloaded for the current count and the first whose id
                        // matches the saved layout id becomes selected; with no match
                        // selectedIndex keeps its old value.
                        adapter.layouts = TemplateRepository.getLayoutsForCount(count);
                        String layoutId = PhotoPrefs.getLayoutId(MyApp.getAppContext(), count);
                        for (int i = 0; i < adapter.layouts.size(); i++) {
                            if (adapter.layouts.get(i).id.equals(layoutId)) {
                                adapter.selectedIndex = i;
                                break;
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
                BorderFragment borderFragment = (BorderFragment) collageFragment.getChildFragmentManager()
                        .findFragmentByTag(BorderFragment.class.getName());
                if (borderFragment != null) {
                    borderFragment.refreshSeekBars();
                }
            }
        }
    }

    /**
     * Stored zoom target, 0.1 when never saved.
     */
    public float getTargetZoomScale() {
        return PhotoPrefs.getPrefs(this).getFloat("TargetZoomScale", 0.1F);
    }

    @Override
    public void reloadImages(ArrayList<String> paths) {
        FragmentFactory.popAllFragments(this);
        CropFilter cropFilter = getIntentCropFilter();
        String tag = TAG;
        Logger2.log(tag, Strings.decode("", "") + paths + Strings.decode("", "") + paths.size());
        // The rect is computed for single-image use when there is at most one path.
        Rect rect = ViewUtils.calculateEditRect(this, paths.size() <= 1);
        // Template mode warns about missing files and loads with the template; other modes load
        // with the layout saved for this path count.
        if (AppMode.isTemplateMode()) {
            if (EditorSession.getGridImageItems() != null) {
                Iterator iterator = EditorSession.getGridImageItems().iterator();
                while (iterator.hasNext()) {
                    ImageItem item = (GridImageItem) iterator.next();
                    if (!item.fileMissing && !FileUtils.fileExists(item.orgUri.getPath())) {
                        CommonUtils.showToast(R.string.jo);
                    }
                }
            }
            ((ImageEditPresenter) presenter).loadPhotoGrid(paths, rect, null, template, cropFilter, true, true,
                    cacheHelper);
            mItemView.setDisableAdjustDrag(true);
        } else {
            LayoutTemplate layout = TemplateRepository.findLayoutByName(PhotoPrefs.getLayoutId(this, paths.size()));
            Logger2.log(tag, Strings.decode("", "") + layout);
            ((ImageEditPresenter) presenter).loadPhotoGridWithoutFilter(paths, rect, layout, cropFilter, true, cacheHelper);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ImageEditPresenter editPresenter = (ImageEditPresenter) this.presenter;
        if (requestCode == 10) {
            if (data != null) {
                String path = data.getStringExtra(Strings.decode("", ""));
                // Request 10: the picked path is loaded as a sticker by a presenter task on
                // BackgroundTask.EXECUTOR.
                BackgroundTask task = editPresenter.new LoadStickerTask();
                String[] params = {path};
                task.executeOnExecutor(BackgroundTask.EXECUTOR, params);
            }
        } else if (requestCode == 15) {
            if (data != null) {
                // Request 15: the path goes to StickerCutoutFragment under EXTRA_KEY_FILE_PATH,
                // and the reopen flag is cleared so onResume does not open the sticker panel.
                Bundle args = Util.createBundle("EXTRA_KEY_FILE_PATH", data.getStringExtra(Strings.decode("", "")));
                if (AppGlobals.reopenStickerPanel) {
                    AppGlobals.reopenStickerPanel = false;
                }
                editPresenter.view.addFragment(StickerCutoutFragment.class, args, R.id.mo, true, true);
            }
        } else if (requestCode == 33) {
            // Request 33: the chosen pack is taken out of the shared DataHolder map; skipResume
            // tells the coming onResume not to reload images over the new template.
            HashMap holderData = (HashMap) DataHolder.data;
            ResourcePack bean = (ResourcePack) (holderData.containsKey("storeBean") ? holderData.remove("storeBean")
                    : null);
            if (bean != null) {
                CommonUtils.skipResume = true;
                editPresenter.view.applyTemplate(bean);
            }
        }
    }

    @Override
    public void onBackPressed() {
        String tag = TAG;
        Logger2.log(tag, Strings.decode("", ""));
        // While the edit layout spring is moving, back presses are ignored.
        if (isEditLayoutBusy()) {
            Logger2.log(tag, Strings.decode("", ""));
            return;
        }
        SubscribeProFragment subscribeFragment = (SubscribeProFragment) FragmentFactory.findFragment(this,
                SubscribeProFragment.class);
        // A visible subscription screen only records the back tap and stays.
        if (subscribeFragment != null && subscribeFragment.isVisible()) {
            subscribeFragment.trackBackClick();
            return;
        }
        // An open outline color panel hides its sticker panel and keeps the panel itself.
        if (AppHelper.isFragmentShowing(this, OutlineColorFragment.class)) {
            ((OutlineColorFragment) FragmentFactory.findFragment(this, OutlineColorFragment.class)).hideStickerPanel();
            return;
        }
        // Closing the sticker panel by back must not make onResume reopen it; the flag is cleared
        // and the checks continue.
        if (AppHelper.isFragmentShowing(this, StickerFragment.class)) {
            AppGlobals.reopenStickerPanel = false;
        }
        ProCelebrateFragment celebrateFragment = (ProCelebrateFragment) FragmentFactory.findFragment(this,
                ProCelebrateFragment.class);
        if (celebrateFragment != null && celebrateFragment.isVisible()) {
            FragmentFactory.removeFragmentIfPresent(this, ProCelebrateFragment.class);
            return;
        }
        // The download screen is removed through its own activity's fragment manager.
        if (AppHelper.isFragmentShowing(this, DownloadBgFragment.class)) {
            Fragment downloadFragment = (DownloadBgFragment) FragmentFactory.findFragment(this, DownloadBgFragment.class);
            FragmentFactory.removeFragment((AppCompatActivity) downloadFragment.getActivity(), downloadFragment.getClass());
            return;
        }
        if (ViewUtils.isVisible(mGridAddLayout)) {
            toggleGridAddLayout(false);
            return;
        }
        // With the custom sticker menu or seek bar visible, the code jumps to the end: selections
        // clear, both controls hide and the canvas redraws.
        if (!ViewUtils.isVisible(mCustomStickerMenuLayout) && !ViewUtils.isVisible(mSeekBar)) {
            if (ViewUtils.isVisible(mCollageMenuLayout)) {
                hideCollageMenu(true);
                return;
            }
            // When any of these six panels is showing the back press goes to the framework, which
            // pops the back stack.
            if (!AppHelper.isFragmentShowing(this, ToolFragmentA.class)
                    && !AppHelper.isFragmentShowing(this, BannerFragment.class)
                    && !AppHelper.isFragmentShowing(this, FontFragment.class)
                    && !AppHelper.isFragmentShowing(this, ToolFragmentE.class)
                    && !AppHelper.isFragmentShowing(this, DialogToolFragment.class)
                    && !AppHelper.isFragmentShowing(this, ExportFragment.class)) {
                if (ViewUtils.isVisible(mCollageMenuLayout)) {
                    hideCollageMenu(true);
                    return;
                }
                // Leaving the tattoo picker returns to the tattoo editor when tattoo items remain.
                if (AppHelper.isFragmentShowing(this, TattooFragment.class)) {
                    removeFragment(TattooFragment.class);
                    if (EditorSession.hasTattooItems() && !AppHelper.isFragmentShowing(this, ImageTattooFragment.class)) {
                        showFragment(ImageTattooFragment.class, null, false, true, true);
                    }
                    return;
                }
                if (AppHelper.isFragmentShowing(this, ImageTattooFragment.class)) {
                    ImageTattooFragment tattooFragment = (ImageTattooFragment) FragmentFactory.findFragment(this,
                            ImageTattooFragment.class);
                    if (tattooFragment != null) {
                        // a second back press within three seconds leaves the tattoo editor
                        if (System.currentTimeMillis() - tattooFragment.lastActionTime < 3000L) {
                            ((ImageTattooPresenter) tattooFragment.presenter).onBack();
                        } else {
                            // The first press only records the time and shows toast cv.
                            tattooFragment.lastActionTime = System.currentTimeMillis();
                            AppUtils.showToast(tattooFragment.getString(R.string.cv), 0);
                        }
                    }
                    return;
                }
                int fragmentCount = FragmentFactory.getFragmentCount(this);
                EventCode eventCode = null;
                // With no panels open the screen goes home, logging the mode's event; an unknown
                // mode logs a null event code.
                if (fragmentCount == 0 && !isEditLayoutBusy()) {
                    if (AppMode.isFreestyleMode()) {
                        eventCode = EventCode.FREESTYLE_EDIT;
                    } else if (AppMode.isCollageMode()) {
                        eventCode = EventCode.COLLAGE_EDIT;
                    } else if (AppMode.isScrapbookMode()) {
                        eventCode = EventCode.SCRAPBOOK_EDIT;
                    } else if (AppMode.isSingleMode()) {
                        eventCode = EventCode.SINGLE_EDIT;
                    }
                    AnalyticsHelper.logEvent(this, eventCode, Strings.decode("", ""));
                    isExitingHome = new AppExitHelper(this).backToHomeWithOptions(this, true, false);
                    return;
                }
                // The background editor applies the background first, restores the original alpha
                // and unfreezes when it froze the background, then exits.
                if (AppHelper.isFragmentShowing(this, ImageBackgroundFragment.class)) {
                    ImageBackgroundFragment backgroundFragment = (ImageBackgroundFragment) FragmentFactory
                            .findFragment(this, ImageBackgroundFragment.class);
                    ((ImageBackgroundPresenter) backgroundFragment.presenter)
                            .applyBackground(backgroundFragment.hasCustomBackground, true);
                    if (backgroundFragment.freezeApplied) {
                        EditorSession.setBackgroundAlpha(backgroundFragment.context, backgroundFragment.originalAlpha,
                                EditorSession.isSingleImage());
                        EditorSession.setBackgroundFrozen(backgroundFragment.context, false);
                    }
                    backgroundFragment.exitEditor();
                    return;
                }
                if (AppHelper.isFragmentShowing(this, ImageBgListFragment.class)) {
                    ((ImageBgListFragment) FragmentFactory.findFragment(this, ImageBgListFragment.class))
                            .cancelBgSelection();
                    return;
                }
                // The ratio panel clears the tools selection before closing.
                if (AppHelper.isFragmentShowing(this, ImageRatioFragment.class)) {
                    ImageRatioFragment ratioFragment = (ImageRatioFragment) FragmentFactory.findFragment(this,
                            ImageRatioFragment.class);
                    EditToolsMenuLayout mEditToolsMenu = this.mEditToolsMenu;
                    if (mEditToolsMenu != null) {
                        mEditToolsMenu.setBtnSelected(null);
                    }
                    ratioFragment.closeFragment();
                    return;
                }
                if (AppHelper.isFragmentShowing(this, ImageFilterFragment.class)) {
                    ImageFilterFragment filterFragment = (ImageFilterFragment) FragmentFactory.findFragment(this,
                            ImageFilterFragment.class);
                    boolean removeFilter = false;
                    // With the adjust panel open, brightness, contrast, saturation and warmth go
                    // back to their saved values when any differs, then the panel hides; a second
                    // press removes the whole filter panel.
                    if (ViewUtils.isVisible(filterFragment.bottomPanel)) {
                        float savedBrightness = filterFragment.savedFilterState.brightness;
                        FilterParams filterParams = filterFragment.editParams;
                        if (savedBrightness != filterParams.brightness
                                || filterFragment.savedFilterState.contrast != filterParams.contrast
                                || filterFragment.savedFilterState.saturation != filterParams.saturation
                                || filterFragment.savedFilterState.warmth != filterParams.warmth) {
                            filterParams.brightness = savedBrightness;
                            filterParams.contrast = filterFragment.savedFilterState.contrast;
                            filterParams.saturation = filterFragment.savedFilterState.saturation;
                            filterParams.warmth = filterFragment.savedFilterState.warmth;
                            filterFragment.onDataLoaded();
                        }
                        filterFragment.hideBottomPanel();
                    } else {
                        removeFilter = true;
                    }
                    if (removeFilter) {
                        FragmentFactory.removeFragment(filterFragment.activity, ImageFilterFragment.class);
                    }
                    return;
                }
                if (AppHelper.isFragmentShowing(this, ImageFrameFragment.class)) {
                    ((FramePresenter) ((ImageFrameFragment) FragmentFactory.findFragment(this,
                            ImageFrameFragment.class)).presenter).onBack();
                    return;
                }
                if (AppHelper.isFragmentShowing(this, ImageCutoutFragment.class)) {
                    ((ImageCutoutFragment) FragmentFactory.findFragment(this, ImageCutoutFragment.class))
                            .handleBackPress();
                    return;
                }
                if (AppHelper.isFragmentShowing(this, StickerCutoutFragment.class)) {
                    StickerCutoutFragment cutoutFragment = (StickerCutoutFragment) FragmentFactory.findFragment(this,
                            StickerCutoutFragment.class);
                    // While the AI loading dialog is visible the press is swallowed.
                    Fragment childDialog = cutoutFragment.aiLoadingDialog;
                    if (childDialog == null || !childDialog.isVisible()) {
                        cutoutFragment.exitCutout();
                    }
                    return;
                }
                if (AppHelper.isFragmentShowing(this, ImageMosaicBrushFragment.class)) {
                    ((MosaicPresenter) ((ImageMosaicBrushFragment) FragmentFactory.findFragment(this,
                            ImageMosaicBrushFragment.class)).presenter).onBack();
                    return;
                }
                // The mirror presenter handles back before its panel is removed.
                if (AppHelper.isFragmentShowing(this, ImageMirrorFragment.class)) {
                    ImageMirrorFragment mirrorFragment = (ImageMirrorFragment) FragmentFactory.findFragment(this,
                            ImageMirrorFragment.class);
                    ((ImageMirrorPresenter) mirrorFragment.presenter).onBack();
                    FragmentFactory.removeFragment(mirrorFragment.activity, ImageMirrorFragment.class);
                    return;
                }
                // The doodle branch discards unsaved strokes and redraws without returning, so the
                // checks below and the framework pop still run.
                if (AppHelper.isFragmentShowing(this, ImageDoodleFragment.class)) {
                    BasePresenter doodleHost = ((ImageDoodleFragment) FragmentFactory.findFragment(this,
                            ImageDoodleFragment.class)).presenter;
                    if (doodleHost != null) {
                        BasePresenter doodlePresenter = (DoodlePresenterBase) doodleHost;
                        DoodleItem doodleItem = EditorSession.getDoodleItem();
                        if (doodleItem != null) {
                            doodleItem.discardChanges();
                        }
                        ((DoodleController) doodlePresenter.view).invalidateAll();
                    }
                }
                // A visible doodle tip is dismissed for good through PhotoPrefs.
                if (ViewUtils.isVisible(mDoodleTipView)) {
                    ViewUtils.setVisibility(mDoodleTipView, 8);
                    PhotoPrefs.disableDoodleTip(this);
                    return;
                }
                // Ratio, layout and border panels share the tools selection, which is cleared
                // before the framework pops them.
                if (AppHelper.isFragmentShowing(this, LayoutFragment.class)
                        || AppHelper.isFragmentShowing(this, BorderFragment.class)
                        || AppHelper.isFragmentShowing(this, ImageRatioFragment.class)) {
                    EditToolsMenuLayout mEditToolsMenu = this.mEditToolsMenu;
                    if (mEditToolsMenu != null) {
                        mEditToolsMenu.setBtnSelected(null);
                    }
                }
                super.onBackPressed();
                return;
            }
            super.onBackPressed();
            return;
        }
        EditorSession.deselectAll();
        setSeekBarVisible(false);
        showCustomStickerMenu(false);
        invalidateAll();
    }

    @Override
    public void onClick(View view) {
        // Runs only when ActionGate.checkClick returns true and the edit layout spring is still.
        if (ActionGate.checkClick(Strings.decode("", "")) && !isEditLayoutBusy()) {
            boolean freestyle = AppMode.isFreestyleMode();
            ArrayList<String> paths = null;
            EventCode eventCode;
            if (freestyle) {
                eventCode = EventCode.FREESTYLE_EDIT;
            } else if (AppMode.isCollageMode()) {
                eventCode = EventCode.COLLAGE_EDIT;
            } else if (AppMode.isScrapbookMode()) {
                eventCode = EventCode.SCRAPBOOK_EDIT;
            } else if (AppMode.isSingleMode()) {
                eventCode = EventCode.SINGLE_EDIT;
            } else {
                eventCode = null;
            }
            Bundle args;
            Class fragmentClass;
            switch (view.getId()) {
                // Add to grid: closes the sheet and opens the gallery with two decoded int extras,
                // 6 and 1.
                case R.id.ea:
                    {
                        AnalyticsHelper.logEvent(this, eventCode, Strings.decode("", ""));
                        toggleGridAddLayout(false);
                        BundleBuilder builder = new BundleBuilder();
                        String key = Strings.decode("", "");
                        ((Bundle) builder.bundle).putInt(key, 6);
                        String key1 = Strings.decode("", "");
                        ((Bundle) builder.bundle).putInt(key1, 1);
                        showFragment(ImageGalleryFragment.class, (Bundle) builder.bundle, false, true, true);
                        return;
                    }
                case R.id.ej:
                    // Back button: goes home through a new AppExitHelper and remembers whether the
                    // screen is leaving.
                    isExitingHome = new AppExitHelper(this).backToHomeWithOptions(this, true, false);
                    AnalyticsHelper.logEvent(this, eventCode, Strings.decode("", ""));
                    return;
                case R.id.ek:
                    {
                        // Opening the background list clears its new mark for good.
                        if (ViewUtils.isVisible(mNewMarkBgSingle)) {
                            ViewUtils.setVisible(mNewMarkBgSingle, false);
                            PhotoPrefs.setBgNewMarkEnabled(this, false);
                        }
                        BundleBuilder builder = new BundleBuilder();
                        String key = Strings.decode("", "");
                        int screenWidth = DensityUtils.getScreenWidth(this);
                        // Horizontal position is halfway between the screen width and 107.5 dp: at
                        // 1080 px and density 3, if dpToPx gives 322, (322 + 1080) / 2 = 701; the
                        // height is 61 dp, 183 px.
                        int offset = (DensityUtils.dpToPx(this, 107.5F) + screenWidth) / 2;
                        ((Bundle) builder.bundle).putInt(key, offset);
                        String key1 = Strings.decode("", "");
                        int height = DensityUtils.dpToPx(this, 61.0F);
                        ((Bundle) builder.bundle).putInt(key1, height);
                        args = (Bundle) builder.bundle;
                        fragmentClass = ImageBgListFragment.class;
                        break;
                    }
                case R.id.fx:
                    AnalyticsHelper.logEvent(this, eventCode, Strings.decode("", ""));
                    toggleGridAddLayout(false);
                    // Photo on photo: picks an image with request 10, which onActivityResult loads
                    // as a sticker.
                    startPickerForResult(10);
                    return;
                case R.id.g2:
                    {
                        BundleBuilder builder = new BundleBuilder();
                        String key = Strings.decode("", "");
                        // Mirror of the background case: (1080 − 322) / 2 = 379 under the same
                        // numbers, putting the ratio panel left of centre.
                        int offset = (DensityUtils.getScreenWidth(this) - DensityUtils.dpToPx(this, 107.5F)) / 2;
                        ((Bundle) builder.bundle).putInt(key, offset);
                        String key1 = Strings.decode("", "");
                        int height = DensityUtils.dpToPx(this, 61.0F);
                        ((Bundle) builder.bundle).putInt(key1, height);
                        args = (Bundle) builder.bundle;
                        fragmentClass = ImageRatioFragment.class;
                        break;
                    }
                case R.id.g_:
                    {
                        if (AppMode.isTemplateMode()) {
                            ResourcePack templateItem = template;
                            if (templateItem != null) {
                                AnalyticsHelper.logEvent(this, EventCode.TEMPLATE_SAVE, templateItem.packageId);
                            }
                        }
                        if (EditorSession.getImagePaths() != null) {
                            // Any missing image file shows toast jo and cancels the save.
                            for (String path : (ArrayList<String>) EditorSession.getImagePaths()) {
                                if (!FileUtils.fileExists(path)) {
                                    CommonUtils.showToast(R.string.jo);
                                    return;
                                }
                            }
                        }
                        AnalyticsHelper.logEvent(this, eventCode, Strings.decode("", ""));
                        ViewUtils.setVisible(mSwapToastView, false);
                        PhotoPrefs.getPrefs(this).edit().putBoolean("IsClickSave", true).apply();
                        Logger2.log(TAG, Strings.decode("", "") + this.exitHelper.hasAppBackHome);
                        // Save runs once: isSaving stays set, and the home trip check keeps it
                        // from racing a return home.
                        if (!this.exitHelper.hasAppBackHome && !isSaving) {
                            isSaving = true;
                            AnalyticsHelper.logUserFlowState(this, 4);
                            Intent intent = new Intent();
                            ImageCache.getInstance(this).callback = null;
                            AppConfigHolder.getInstance(null).pendingResult = null;
                            // Result paths are each cell's original URI followed by the background
                            // item's; without a grid container the extra holds null.
                            GridContainerItem container = EditorSession.getGridContainer();
                            if (container != null) {
                                paths = new ArrayList<>();
                                for (GridImageItem item : container.gridItems) {
                                    Uri uri = item.orgUri;
                                    if (uri != null) {
                                        paths.add(uri.toString());
                                    }
                                }
                                ImageItem backgroundItem = container.backgroundItem;
                                if (backgroundItem != null) {
                                    Uri uri = backgroundItem.orgUri;
                                    if (uri != null) {
                                        paths.add(uri.toString());
                                    }
                                }
                                Logger2.log("GridContainerItem",
                                        StringBuilderUtils.create("filePaths = ").append(paths.size()).toString());
                            }
                            Logger2.log(TAG, Strings.decode("", "") + paths);
                            intent.putStringArrayListExtra(Strings.decode("", ""), paths);
                            if (AppMode.isTemplateMode()) {
                                intent.putExtra(Strings.decode("", ""), templateName);
                            }
                            // The result screen replaces this one, so nothing after the save
                            // changes this editor.
                            intent.setClass(this, ResultActivity.class);
                            startActivity(intent);
                            finish();
                        }
                        return;
                    }
                case R.id.uo:
                    toggleGridAddLayout(false);
                    ViewUtils.setVisible(mMiddleMaskLayout, false);
                    return;
                default:
                    return;
            }
            FragmentFactory.addFragment(this, fragmentClass, args, R.id.mo, true, true);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        if (DensityUtils.isTablet(this)) {
            int current = orientation;
            int newOrientation = configuration.orientation;
            if (current != newOrientation) {
                orientation = newOrientation;
                ImageEditPresenter editPresenter = (ImageEditPresenter) this.presenter;
                List<Fragment> fragments = getSupportFragmentManager().getFragments();
                boolean noAttachedView = true;
                if (fragments != null && fragments.size() != 0) {
                    for (Fragment fragment : fragments) {
                        if (fragment instanceof BaseAttachFragment
                                && ((BaseAttachFragment) fragment).contentView != null) {
                            noAttachedView = false;
                            break;
                        }
                    }
                }
                if (noAttachedView) {
                    GridImageItem selected;
                    float ratio;
                    // A single image at original ratio uses its own item ratio; otherwise the
                    // saved ratio for single or multi image.
                    if (EditorSession.isSingleImage() && EditorSession.isOriginalRatio()
                            && (selected = EditorSession.getSelectedImageItem()) instanceof GridImageItem) {
                        ratio = EditorSession.getItemRatio(selected);
                    } else {
                        ratio = PhotoPrefs.getRatio(editPresenter.context, EditorSession.isSingleImage());
                    }
                    editPresenter.applyRatio(ratio);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        String tag = TAG;
        Logger2.log(tag, Strings.decode("", "") + this + Strings.decode("", "") + bundle);
        Logger2.log(tag, Strings.decode("", "") + EditorSession.hasGridContainer());
        Logger2.log(tag, Strings.decode("", "") + EditorSession.getImageCount());
        // When the base class set initFailed nothing else is set up.
        if (initFailed) {
            return;
        }
        cacheHelper = MemoryCache.create(this);
        mBannerAdContainer.getLayoutParams().height = ViewUtils.getBannerHeight(this);
        orientation = getResources().getConfiguration().orientation;
        if (bundle != null && bundle.containsKey(Strings.decode("", ""))) {
            AppMode.currentMode = bundle.getInt(Strings.decode("", ""));
        }
        // Only a fresh start reads the initial panel, template and entry feature from the intent;
        // a recreation gets them back in onRestoreInstanceState.
        if (bundle == null) {
            initialFragmentType = getIntent().getIntExtra(Strings.decode("", ""), -1);
            template = StoreUtils.findFrameItem(templateName = getIntent().getStringExtra(Strings.decode("", "")));
            entryFeature = getIntent().getIntExtra(Strings.decode("", ""), 0);
        }
        int mode = AppUtils.getEditMode(getIntent());
        intentMode = mode;
        // Modes 1 and 2 refresh CloudStoreManager and force AppMode.currentMode.
        if (mode == 1) {
            CloudStoreManager.getInstance().refreshState();
            AppMode.currentMode = 1;
        } else if (mode == 2) {
            CloudStoreManager.getInstance().refreshState();
            AppMode.currentMode = 2;
        }
        ViewUtils.applyBoldTypeface(this, this.mEditPage);
        TextView mEditPage;
        int titleRes;
        if (AppMode.isTemplateMode()) {
            mEditPage = this.mEditPage;
            titleRes = R.string.of;
        } else {
            mEditPage = this.mEditPage;
            titleRes = AppMode.isCollageMode() ? R.string.b7 : R.string.ce;
        }
        mEditPage.setText(titleRes);
        mBtnBack.setOnClickListener(this);
        mBtnSave.setOnClickListener(this);
        TextView titleView = (TextView) findViewById(R.id.a9s);
        mItemView.setItemViewActionChangedListener(this);
        mItemView.setAttachStatusChangedListener(this);
        mCutoutView.setCutoutViewActionListener(this);
        mBtnRatio.setOnClickListener(this);
        mBtnBackground.setOnClickListener(this);
        ViewUtils.adjustTextWidth(mBtnRatio, this);
        ViewUtils.adjustTextWidth(mTvBackground, this);
        ViewUtils.applyBoldTypeface(this, titleView);
        ViewUtils.applyBoldTypeface(this, mTvAdd2Grid);
        ViewUtils.applyBoldTypeface(this, mTvPhotoOnPhoto);
        ViewUtils.applyMediumTypeface(this, (TextView) mCollageMenu.findViewById(R.id.a_0));
        ViewUtils.applyMediumTypeface(this, (TextView) mCollageMenu.findViewById(R.id.a9p));
        ViewUtils.applyMediumTypeface(this, (TextView) mCollageMenu.findViewById(R.id.a92));
        ViewUtils.applyMediumTypeface(this, (TextView) mCollageMenu.findViewById(R.id.a97));
        ViewUtils.applyMediumTypeface(this, (TextView) mCollageMenu.findViewById(R.id.a8v));
        ViewUtils.applyMediumTypeface(this, (TextView) mCollageMenu.findViewById(R.id.a8u));
        ViewUtils.applyMediumTypeface(this, (TextView) mCollageMenu.findViewById(R.id.a94));
        ViewUtils.applyMediumTypeface(this, (TextView) mCollageMenu.findViewById(R.id.a8y));
        ViewUtils.applyMediumTypeface(this, (TextView) mCollageMenu.findViewById(R.id.a8g));
        ViewUtils.applyMediumTypeface(this, (TextView) mCustomStickerMenuLayout.findViewById(R.id.a94));
        ViewUtils.applyMediumTypeface(this, (TextView) mCustomStickerMenuLayout.findViewById(R.id.a96));
        ViewUtils.applyMediumTypeface(this, (TextView) mCustomStickerMenuLayout.findViewById(R.id.a95));
        ViewUtils.applyMediumTypeface(this, (TextView) mCustomStickerMenuLayout.findViewById(R.id.a97));
        ViewUtils.applyBoldTypeface(this, mSwapToastView);
        ViewUtils.adjustMenuSpacing(this, mCollageMenu);
        ImageEditPresenter editPresenter = (ImageEditPresenter) this.presenter;
        // One CollageOptionClickListener serves every cell menu button and the mask, so a tap on
        // the mask goes to the presenter like a menu option.
        CollageOptionClickListener collageMenuListener = new CollageOptionClickListener(editPresenter, 2);
        View mSwapLayout = this.mSwapLayout;
        if (mSwapLayout != null) {
            mSwapLayout.setOnClickListener(collageMenuListener);
        }
        View mCropLayout = this.mCropLayout;
        if (mCropLayout != null) {
            mCropLayout.setOnClickListener(collageMenuListener);
        }
        View mFilterLayout = this.mFilterLayout;
        if (mFilterLayout != null) {
            mFilterLayout.setOnClickListener(collageMenuListener);
        }
        View mGalleryLayout = this.mGalleryLayout;
        if (mGalleryLayout != null) {
            mGalleryLayout.setOnClickListener(collageMenuListener);
        }
        View mFlipHLayout = this.mFlipHLayout;
        if (mFlipHLayout != null) {
            mFlipHLayout.setOnClickListener(collageMenuListener);
        }
        View mFlipVLayout = this.mFlipVLayout;
        if (mFlipVLayout != null) {
            mFlipVLayout.setOnClickListener(collageMenuListener);
        }
        View mRotateLayout = this.mRotateLayout;
        if (mRotateLayout != null) {
            mRotateLayout.setOnClickListener(collageMenuListener);
        }
        View mDeleteLayout = this.mDeleteLayout;
        if (mDeleteLayout != null) {
            mDeleteLayout.setOnClickListener(collageMenuListener);
        }
        View mInsideLayout = this.mInsideLayout;
        if (mInsideLayout != null) {
            mInsideLayout.setOnClickListener(collageMenuListener);
        }
        View mMenuMask = this.mMenuMask;
        if (mMenuMask != null) {
            mMenuMask.setOnClickListener(collageMenuListener);
        }
        ImageEditPresenter stickerPresenter = (ImageEditPresenter) this.presenter;
        StickerMenuClickListener stickerMenuListener = new StickerMenuClickListener(stickerPresenter, 2);
        View mStickerCropLayout = this.mStickerCropLayout;
        if (mStickerCropLayout != null) {
            mStickerCropLayout.setOnClickListener(stickerMenuListener);
        }
        View mStickerFilterLayout = this.mStickerFilterLayout;
        if (mStickerFilterLayout != null) {
            mStickerFilterLayout.setOnClickListener(stickerMenuListener);
        }
        View mStickerCutoutLayout = this.mStickerCutoutLayout;
        if (mStickerCutoutLayout != null) {
            mStickerCutoutLayout.setOnClickListener(stickerMenuListener);
        }
        View mStickerFlipHLayout = this.mStickerFlipHLayout;
        if (mStickerFlipHLayout != null) {
            mStickerFlipHLayout.setOnClickListener(stickerMenuListener);
        }
        View mStickerFlipVLayout = this.mStickerFlipVLayout;
        if (mStickerFlipVLayout != null) {
            mStickerFlipVLayout.setOnClickListener(stickerMenuListener);
        }
        View mCustomStickerMenuMask = this.mCustomStickerMenuMask;
        if (mCustomStickerMenuMask != null) {
            mCustomStickerMenuMask.setOnClickListener(stickerMenuListener);
        }
        View mMiddleMaskLayout = this.mMiddleMaskLayout;
        if (mMiddleMaskLayout != null) {
            mMiddleMaskLayout.setOnClickListener(this);
        }
        View mBtnAdd2Grid = this.mBtnAdd2Grid;
        if (mBtnAdd2Grid != null) {
            mBtnAdd2Grid.setOnClickListener(this);
        }
        View mBtnPhotoOnPhoto = this.mBtnPhotoOnPhoto;
        if (mBtnPhotoOnPhoto != null) {
            mBtnPhotoOnPhoto.setOnClickListener(this);
        }
        guideTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaseItem item = EditorSession.getSelectedItem();
                EditActivity activity = EditActivity.this;
                activity.openStickerOutline(item);
            }
        });
        mPreviewLayout.setOnClickListener(new PreviewClickListener(this, 0));
        XSeekBarWithTextView mSeekBar = this.mSeekBar;
        // The listener is added only once, so recreating the screen does not report each progress
        // twice.
        if (mSeekBar != null && !mSeekBar.listeners.contains(this)) {
            mSeekBar.listeners.add(this);
        }
        boolean fromExtra;
        if (getIntent() != null
                && getIntent().getBooleanExtra(Strings.decode("", ""), false)) {
            fromExtra = true;
        } else {
            fromExtra = false;
        }
        Logger2.log(tag, Strings.decode("", "") + fromExtra);
        GridContainerItem container = EditorSession.getGridContainer();
        boolean needReload;
        // A restored grid is reused only if it and every cell have non-negative sizes and a valid
        // bitmap; otherwise, or on a fresh start, the images load again.
        if (bundle != null && container != null) {
            boolean invalid = false;
            if (container.viewWidth >= 0 && container.viewHeight >= 0 && !container.gridItems.isEmpty()) {
                for (GridImageItem item : container.gridItems) {
                    if (item.viewWidth >= 0 && item.viewHeight >= 0 && !item.loadFailed
                            && BitmapUtils.isValid(item.getSourceBitmap())) {
                        continue;
                    }
                    invalid = true;
                    break;
                }
            } else {
                invalid = true;
            }
            needReload = invalid;
        } else {
            needReload = true;
        }
        CropFilter cropFilter = getIntentCropFilter();
        String logTag = TAG;
        Logger2.log(logTag, Strings.decode("", "") + bundle);
        int currentIntentMode = intentMode;
        ArrayList<String> paths;
        // Modes other than 1 and 2 take saved paths first, then the intent list; intent paths of
        // one or none turn the collage layout off.
        if (currentIntentMode != 1 && currentIntentMode != 2) {
            paths = BundleStore.restorePaths(bundle);
            Logger2.log(logTag, Strings.decode("", "") + paths);
            if (paths == null || paths.size() <= 0) {
                Logger2.log(logTag, Strings.decode("", ""));
                paths = getIntent().getStringArrayListExtra(Strings.decode("", ""));
                enableShowCollageLayout = getIntent().getBooleanExtra(Strings.decode("", ""), false);
                if (paths != null && paths.size() <= 1) {
                    enableShowCollageLayout = false;
                }
            }
        } else {
            paths = AppUtils.getModePaths(getIntent(), intentMode);
        }
        Logger2.log(logTag,
                new StringBuilder().append(Strings.decode("", "")).append(paths)
                .append(Strings.decode("", "")).append(paths != null ? paths.size() : -1).toString());
        Rect rect = ViewUtils.getEditRect(this);
        singleImage = paths != null && paths.size() <= 1;
        if (AppMode.isTemplateMode()) {
            mItemView.setDisableAdjustDrag(true);
            // A first load needs a fresh start and both launch flags false; reuse needs two intent
            // flags both true, and then nothing reloads even when needReload is true.
            boolean firstLoad = bundle == null && !fromExtra && !(getIntent() != null
                    && getIntent().getBooleanExtra(Strings.decode("", ""), false));
            boolean reuseItems = getIntent() != null && getIntent().getBooleanExtra(Strings.decode("", ""), false)
                    && getIntent().getBooleanExtra(Strings.decode("", ""), false);
            ((ImageEditPresenter) this.presenter).loadPhotoGrid(paths, rect, null, template, cropFilter, firstLoad,
                    !reuseItems && needReload, cacheHelper);
            if (template != null) {
                AnalyticsHelper.logEvent(this, EventCode.TEMPLATE_EDIT, Strings.decode("", "") + template.packageId);
            }
        } else {
            // Outside template mode an empty path list goes home with a toast, skipping the
            // remaining setup.
            if (paths == null || paths.size() == 0) {
                onImageLoadFailed();
                return;
            }
            LayoutTemplate layout = null;
            // Layout choice: the intent's layout id, stored as the choice for this image count,
            // then the saved choice, then TemplateRepository's default for the count.
            if (getIntent().hasExtra(Strings.decode("", ""))) {
                String layoutId = getIntent().getStringExtra(Strings.decode("", ""));
                if (layoutId != null) {
                    layout = TemplateRepository.findLayoutByName(layoutId);
                    if (layout != null) {
                        PhotoPrefs.saveLayoutId(this, paths.size(), layoutId);
                    }
                }
            }
            if (layout == null) {
                layout = TemplateRepository.findLayoutByName(PhotoPrefs.getLayoutId(this, paths.size()));
                if (layout == null) {
                    layout = TemplateRepository.findLayoutForCount(paths.size());
                }
            }
            Logger2.log(logTag, Strings.decode("", "") + layout);
            // With both flags set the grid loads without reloading and the collage layout stays
            // off.
            if (getIntent() != null && getIntent().getBooleanExtra(Strings.decode("", ""), false)
                    && getIntent().getBooleanExtra(Strings.decode("", ""), false)) {
                onSingleImageCollage(EditorSession.isSingleImage());
                enableShowCollageLayout = false;
                ((ImageEditPresenter) this.presenter).loadPhotoGridWithoutFilter(paths, rect, layout, cropFilter, false, cacheHelper);
            } else {
                ((ImageEditPresenter) this.presenter).loadPhotoGridWithoutFilter(paths, rect, layout, cropFilter, needReload,
                        cacheHelper);
                if (this.mEditToolsMenu != null
                        && PhotoPrefs.getPrefs(this).getBoolean("EnableShowBottomMenuAnimation", true)) {
                    // The tools menu plays its hint once: the preference is written false before
                    // the runnable is posted.
                    PhotoPrefs.getPrefs(this).edit().putBoolean("EnableShowBottomMenuAnimation", false).apply();
                    EditToolsMenuLayout mEditToolsMenu = this.mEditToolsMenu;
                    ViewGroup menuContainer = mEditToolsMenu.itemContainer;
                    if (menuContainer != null) {
                        menuContainer.post(new ItemTouchCallbacks(mEditToolsMenu, 1));
                    }
                }
            }
            if (AppMode.isSingleMode()) {
                hideBackgroundView();
            }
        }
        this.mEditToolsMenu.refreshMenuItems();
        // Horizontal offset for the arrow: at 1080 px and density 3, (1080 − 2 × 72) / 3 − 69 =
        // 243.
        int marginStart = (getResources().getDisplayMetrics().widthPixels - DensityUtils.dp2px(this, 24.0F) * 2) / 3
                - DensityUtils.dp2px(this, 23.0F);
        ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) findViewById(R.id.a6d)
                .getLayoutParams();
        layoutParams.setMarginStart(marginStart);
        View arrowView = findViewById(R.id.a6d);
        View arrowView1 = findViewById(R.id.a7_);
        arrowView.setLayoutParams(layoutParams);
        // Both arrows bounce 0, 10 dp, 0 over 500 ms without end; the animated property name comes
        // from Strings.decode, and the doodle tip listener receives the set.
        ObjectAnimator animator = ObjectAnimator.ofFloat(arrowView, Strings.decode("", ""),
                new float[]{0.0F, DensityUtils.dp2px(this, 10.0F), 0.0F});
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(arrowView1, Strings.decode("", ""),
                new float[]{0.0F, DensityUtils.dp2px(this, 10.0F), 0.0F});
        animator.setRepeatCount(-1);
        animator1.setRepeatCount(-1);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(500L);
        set.playTogether(animator, animator1);
        set.start();
        mDoodleTipView.setOnClickListener(new DoodleTipClickListener(this, set));
        if (DensityUtils.isRtl(this)) {
            findViewById(R.id.qc).setRotation(180.0F);
        }
        BackStackChangedListener backStackListener = new BackStackChangedListener(this);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        supportFragmentManager.addOnBackStackChangedListener(backStackListener);
        // On a fresh start with the launch flag, two events are logged only when
        // FullScreenAdManager reports it showed the splash ad.
        if (bundle == null && getIntent().getBooleanExtra(Strings.decode("", ""), false)
                && FullScreenAdManager.INSTANCE.show(this, AdPlacement.Splash)) {
            AnalyticsHelper.logEvent(this, Strings.decode("", ""));
            AnalyticsHelper.logFirebaseEvent(this, Strings.decode("", ""));
        }
        isExitingHome = false;
        isOpeningCrop = false;
        // Entry events are logged once per EditorSession; in a mode outside these four the method
        // returns without logging.
        if (!EditorSession.hasLoggedEnter) {
            EditorSession.hasLoggedEnter = true;
            boolean collage = AppMode.isCollageMode();
            String key = "";
            EventCode enterEvent;
            String value;
            if (collage) {
                if (PhotoPrefs.isNewUser(this)) {
                    AnalyticsHelper.logEvent(this, EventCode.COLLAGE_NEW_USER, Strings.decode("", ""));
                }
                enterEvent = EventCode.COLLAGE_ENTER;
                value = "";
            } else if (AppMode.isFreestyleMode()) {
                if (PhotoPrefs.isNewUser(this)) {
                    AnalyticsHelper.logEvent(this, EventCode.FREESTYLE_NEW_USER, Strings.decode("", ""));
                }
                enterEvent = EventCode.FREESTYLE_ENTER;
                value = "";
            } else if (AppMode.isTemplateMode()) {
                if (PhotoPrefs.isNewUser(this)) {
                    AnalyticsHelper.logEvent(this, EventCode.TEMPLATE_NEW_USER, Strings.decode("", ""));
                }
                enterEvent = EventCode.TEMPLATE_ENTER;
                key = "";
                value = "";
            } else {
                if (!AppMode.isSingleMode()) {
                    return;
                }
                if (PhotoPrefs.isNewUser(this)) {
                    AnalyticsHelper.logEvent(this, EventCode.SINGLE_NEW_USER, Strings.decode("", ""));
                }
                enterEvent = EventCode.SINGLE_ENTER;
                value = "";
            }
            AnalyticsHelper.logEvent(this, enterEvent, Strings.decode(key, value));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppGlobals.reopenStickerPanel = false;
        if (cacheHelper != null) {
            cacheHelper.clear();
        }
        Logger2.log(TAG, Strings.decode("", ""));
        if (isExitingHome) {
            AppConfigHolder.getInstance(null).pendingResult = null;
            ImageCache.getInstance(this).clearAll();
            EditorSession.releaseAll();
        } else if (isOpeningCrop) {
            EditorSession.releaseForCrop();
        }
    }

    @Override
    @Subscribe
    public void onEvent(Object event) {
        if (event instanceof ClickEvent) {
            ClickEvent clickEvent = (ClickEvent) event;
            ImageEditPresenter editPresenter = (ImageEditPresenter) this.presenter;
            // A visible swap hint clears the swap state and redraws before any action.
            if (editPresenter.view.isSwapToastVisible()) {
                EditorSession.clearSwapState();
                editPresenter.view.invalidateEdit(1);
            }
            editPresenter.view.setSwapToastVisible(false);
            int type;
            // The type is −1 unless the event is non-null, ActionGate allows the click and a grid
            // container exists, so a blocked click only closes menus.
            if (clickEvent != null && ActionGate.checkClick("sclick:button-click") && EditorSession.hasGridContainer()) {
                type = clickEvent.type;
            } else {
                type = -1;
            }
            // Types 1, 2, 11 and 24 keep the ratio, layout and border panels, since 1, 2 and 11
            // toggle them below.
            if (type != 1 && type != 2 && type != 11 && type != 24) {
                editPresenter.removeFragments(Arrays.asList(new Class[]{ImageRatioFragment.class, LayoutFragment.class,
                        BorderFragment.class}));
            }
            if (type != 10) {
                editPresenter.view.toggleGridAddLayout(false);
            }
            editPresenter.view.hideCollageMenu(false);
            switch (type) {
                // Ratio, layout and border share one container: an open one of the three closes on
                // a second tap, otherwise the other two close and this one opens.
                case 1:
                    EditorSession.deselectAll();
                    editPresenter.view.invalidateEdit(1);
                    if (editPresenter.view.isShowingFragment(ImageRatioFragment.class)) {
                        editPresenter.view.removeFragment(ImageRatioFragment.class);
                        break;
                    }
                    if (editPresenter.view.isShowingFragment(LayoutFragment.class)) {
                        editPresenter.view.removeFragment(LayoutFragment.class);
                    }
                    if (editPresenter.view.isShowingFragment(BorderFragment.class)) {
                        editPresenter.view.removeFragment(BorderFragment.class);
                    }
                    editPresenter.view.setToolsMenuSelected("ImageRatioFragment");
                    editPresenter.view.addFragment(ImageRatioFragment.class, null, R.id.sn, true, true);
                    break;
                case 2:
                    EditorSession.deselectAll();
                    editPresenter.view.invalidateEdit(1);
                    if (editPresenter.view.isShowingFragment(LayoutFragment.class)) {
                        editPresenter.view.removeFragment(LayoutFragment.class);
                        break;
                    }
                    if (editPresenter.view.isShowingFragment(BorderFragment.class)) {
                        editPresenter.view.removeFragment(BorderFragment.class);
                    }
                    if (editPresenter.view.isShowingFragment(ImageRatioFragment.class)) {
                        editPresenter.view.removeFragment(ImageRatioFragment.class);
                    }
                    editPresenter.view.setToolsMenuSelected("LayoutFragment");
                    editPresenter.view.addFragment(LayoutFragment.class, null, R.id.sn, true, true);
                    break;
                case 3:
                    {
                        ArrayList<String> paths = EditorSession.getImagePaths();
                        int index = EditorSession.getSelectedIndex();
                        // Filter opens only if the selected image's file exists; a selected index
                        // past the list skips the check.
                        if (paths != null && paths.size() > index && !FileUtils.fileExists((String) paths.get(index))) {
                            CommonUtils.showToast(R.string.jo);
                            break;
                        }
                        editPresenter.view.showFragment(ImageFilterFragment.class, null, false, true, true);
                        break;
                    }
                case 4:
                    if (EditorSession.hasGridContainer()) {
                        editPresenter.view.showFragment(ImageBgListFragment.class, null, false, true, false);
                    }
                    break;
                case 5:
                    AnalyticsHelper.logEvent(this, EventCode.STICKER_PANEL, "StickerpanelPage");
                    editPresenter.view.showFragment(StickerFragment.class, null, true, true, true);
                    break;
                case 6:
                    // Text: all panels close, the event's extras carry the text mode and
                    // display-size flag, and the text panel opens.
                    editPresenter.view.removeFragment(null);
                    clickEvent.extras.putInt(Strings.decode("", ""), clickEvent.textMode);
                    clickEvent.extras.putBoolean("EXTRA_KEY_ENABLED_CHANGED_DISPLAY_SIZE",
                            clickEvent.enableChangeDisplaySize);
                    // The text screen edits the selected text item and closes without one: a new one for a new text.
                    EditorSession.getOrCreateTextItem(this);
                    editPresenter.view.showFragment(ImageTextFragment.class, clickEvent.extras, false, true, true);
                    break;
                case 7:
                    editPresenter.view.showFragment(ImageDoodleFragment.class, null, false, true, true);
                    editPresenter.view.showDoodleTip();
                    break;
                case 8:
                    editPresenter.view.showFragment(ImageFrameFragment.class, null, false, true, true);
                    break;
                case 9:
                    editPresenter.view.startImageCrop();
                    break;
                case 10:
                    // Type 10 opens the gallery in mode 2 for templates, the custom sticker picker
                    // for freestyle, else the add sheet.
                    if (AppMode.isTemplateMode()) {
                        BundleBuilder builder = new BundleBuilder();
                        ((Bundle) builder.bundle).putInt("Key.Gallery.Mode", 2);
                        editPresenter.view.showFragment(ImageGalleryFragment.class, (Bundle) builder.bundle, false,
                                true, true);
                        break;
                    }
                    if (AppMode.isFreestyleMode()) {
                        Intent intent = new Intent(this, PickerActivity.class);
                        intent.putExtra("CUSTOM_STICKER", true);
                        startActivityForResult(intent, 10);
                        break;
                    }
                    editPresenter.view.toggleGridAddLayout(true);
                    break;
                case 11:
                    EditorSession.deselectAll();
                    editPresenter.view.invalidateEdit(1);
                    if (editPresenter.view.isShowingFragment(BorderFragment.class)) {
                        editPresenter.view.removeFragment(BorderFragment.class);
                        break;
                    }
                    if (editPresenter.view.isShowingFragment(LayoutFragment.class)) {
                        editPresenter.view.removeFragment(LayoutFragment.class);
                    }
                    if (editPresenter.view.isShowingFragment(ImageRatioFragment.class)) {
                        editPresenter.view.removeFragment(ImageRatioFragment.class);
                    }
                    editPresenter.view.setToolsMenuSelected("BorderFragment");
                    editPresenter.view.addFragment(BorderFragment.class, null, R.id.sn, true, true);
                    break;
                case 12:
                    {
                        ArrayList<String> paths = EditorSession.getImagePaths();
                        int index = EditorSession.getSelectedIndex();
                        if (paths != null && paths.size() > index && !FileUtils.fileExists((String) paths.get(index))) {
                            CommonUtils.showToast(R.string.jo);
                            break;
                        }
                        BundleBuilder builder = new BundleBuilder();
                        ((Bundle) builder.bundle).putBoolean("Key.Adjust.Mode", true);
                        editPresenter.view.showFragment(ImageFilterFragment.class, (Bundle) builder.bundle, false,
                                true, true);
                        break;
                    }
                case 13:
                    editPresenter.view.showFragment(TattooFragment.class, null, true, true, true);
                    break;
                case 14:
                    editPresenter.view.showFragment(ImageMirrorFragment.class, null, false, true, true);
                    break;
                case 15:
                    {
                        Intent intent = new Intent(this, PosterActivity.class);
                        intent.putExtra(Strings.decode("", ""), 1);
                        startActivityForResult(intent, 33);
                        break;
                    }
                case 16:
                    {
                        ImageItem item = EditorSession.getSelectedImageItem();
                        if (item != null) {
                            // Type 16 switches to position mode 7 unless it is already 7 or the
                            // ratio is locked, then back to mode 1.
                            if (!EditorSession.isRatioLocked() && item.positionMode != 7) {
                                editPresenter.changeMode(ViewUtils.getEditRect(editPresenter.context), 7);
                                editPresenter.view.selectToolsMenuMode(7);
                                editPresenter.view.refreshBottomMenu(false);
                            } else {
                                editPresenter.changeMode(ViewUtils.getEditRect(editPresenter.context), 1);
                                editPresenter.view.selectToolsMenuMode(1);
                                editPresenter.view.refreshBottomMenu(true);
                            }
                        }
                        break;
                    }
                case 18:
                    {
                        Bundle args = new Bundle();
                        args.putBoolean("FROM_EDIT", true);
                        editPresenter.view.showFragment(ImageBackgroundFragment.class, args, false, true, true);
                        break;
                    }
                case 19:
                    editPresenter.view.addFragment(ImageMosaicBrushFragment.class, null, R.id.mo, true, true);
                    break;
                case 21:
                    editPresenter.view.addFragment(ImageCutoutFragment.class, null, R.id.mo, true, true);
                    break;
                case 23:
                    editPresenter.view.removeFragment(null);
                    // A single image at original ratio rotates 90 degrees at once; otherwise the
                    // rotate panel opens.
                    if (EditorSession.isSingleImage() && EditorSession.isOriginalRatio()) {
                        editPresenter.rotate(90.0F);
                        break;
                    }
                    Bundle rotateArgs = new Bundle();
                    rotateArgs.putBoolean("FROM_COLLAGE_MENU", false);
                    editPresenter.view.showFragment(ImageRotateFragment.class, rotateArgs, false, true, true);
                    break;
                case 24:
                    // Type 24 applies to a selected single image: original ratio moves to mode 7,
                    // any other to mode 1.
                    if (EditorSession.getSelectedImageItem() != null && EditorSession.isSingleImage()) {
                        if (EditorSession.isOriginalRatio()) {
                            editPresenter.changeMode(ViewUtils.getEditRect(editPresenter.context), 7);
                            editPresenter.view.selectToolsMenuMode(7);
                            editPresenter.view.refreshBottomMenu(true);
                        } else {
                            editPresenter.changeMode(ViewUtils.getEditRect(editPresenter.context), 1);
                            editPresenter.view.selectToolsMenuMode(1);
                            editPresenter.view.refreshBottomMenu(false);
                        }
                    }
                    break;
                case 25:
                    GuidePrefs.tryConsumeTimeWarpAd();
                    FragmentFactory.addFragment(this, PromoteTimeWarpScanFragment.class, null, R.id.ne, true, true);
                    break;
                default:
                    break;
            }
            // The tools menu's filter state refreshes after every ClickEvent.
            mEditToolsMenu.refreshFilterState();
        } else if (event instanceof RefreshEvent2) {
            ImageBgListFragment bgListFragment = null;
            // The background list may sit inside the collage panel's child fragments or be shown
            // alone; reselecting its current position redraws it.
            if (AppHelper.isFragmentShowing(this, ImageCollageFragment.class)) {
                Fragment collageFragment = (ImageCollageFragment) FragmentFactory.findFragment(this,
                        ImageCollageFragment.class);
                if (collageFragment != null) {
                    bgListFragment = (ImageBgListFragment) collageFragment.getChildFragmentManager()
                            .findFragmentByTag(ImageBgListFragment.class.getName());
                }
            } else if (AppHelper.isFragmentShowing(this, ImageBgListFragment.class)) {
                bgListFragment = (ImageBgListFragment) FragmentFactory.findFragment(this, ImageBgListFragment.class);
            }
            if (bgListFragment != null) {
                bgListFragment.selectPosition(bgListFragment.getSelectedPosition());
            }
        } else if (event instanceof DefaultEmojiItem && AppMode.isCollageMode()
                && EditorSession.getGridContainer().getItemCount() == 1) {
            onSingleImageCollage(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        AppGlobals.INSTANCE.log("BannerAd", "onPause");
        BannerAdManager.paused = true;
        BannerAd bannerAd = BannerAdManager.bannerAd;
        if (bannerAd != null) {
            BannerAdLoader loader = bannerAd.loader;
            if (loader != null) {
                loader.pause();
            }
        }
        BannerAdManager.handler.removeCallbacksAndMessages(null);
        // Shown time accumulates: resumed at 10000 ms, paused at 25000 ms with 5000 ms before,
        // gives 20000 ms.
        if (BannerAdManager.resumeTimestamp != 0L) {
            long shown = BannerAdManager.shownDuration;
            BannerAdManager.shownDuration = System.currentTimeMillis() - BannerAdManager.resumeTimestamp + shown;
            BannerAdManager.resumeTimestamp = 0L;
        }
        try {
            // The banner container is emptied and released so no ad view is held across the pause.
            ViewGroup container = BannerAdManager.container;
            if (container != null) {
                container.removeAllViews();
            }
            BannerAdManager.container = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        FullScreenAdManager.INSTANCE.onPause();
        PageTracker.INSTANCE.onPagePause(PageId.ResultPage);
        ViewUtils.setVisible(mSwapToastView, false);
        orientation = getResources().getConfiguration().orientation;
    }

    @Override
    public void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        BundleStore.restorePaths(bundle);
        enableShowCollageLayout = BundleStore.getBoolean(bundle, "KEY_ENABLED_SHOW_COLLAGE_LAYOUT", false);
        orientation = bundle.getInt(Strings.decode("", ""), 1);
        templateName = bundle.getString(Strings.decode("", ""));
        initialFragmentType = bundle.getInt(Strings.decode("", ""), 1);
        AppGlobals.reopenStickerPanel = bundle.getBoolean(Strings.decode("", ""));
        if (bundle.containsKey(Strings.decode("", ""))) {
            AppMode.currentMode = bundle.getInt(Strings.decode("", ""));
        }
        // When the template cannot be found by name, it is parsed from saved JSON; a parse error
        // leaves it null.
        if (AppMode.isTemplateMode() && (template = StoreUtils.findFrameItem(templateName)) == null
                && bundle.containsKey(Strings.decode("", ""))) {
            String string = bundle.getString(Strings.decode("", ""));
            ResourcePack bean;
            try {
                bean = ResourcePack.fromJson(new JSONObject(string));
            } catch (JSONException e) {
                e.printStackTrace();
                bean = null;
            }
            template = bean;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!CommonUtils.skipResume) {
            ImageEditPresenter editPresenter = (ImageEditPresenter) this.presenter;
            // The sticker panel reopens only when none of the sticker, cutout or outline panels is
            // already showing.
            if (!editPresenter.view.isShowingFragment(OutlineColorFragment.class)
                    && !editPresenter.view.isShowingFragment(StickerCutoutFragment.class)
                    && !editPresenter.view.isShowingFragment(StickerFragment.class) && AppGlobals.reopenStickerPanel) {
                editPresenter.view.showFragment(StickerFragment.class, null, true, true, true);
                AppGlobals.reopenStickerPanel = false;
            }
            if (EditorSession.hasGridContainer()) {
                ArrayList<String> paths = editPresenter.editor.getFilePaths();
                if (AppMode.isTemplateMode()) {
                    Iterator<GridImageItem> iterator = editPresenter.editor.gridItems.iterator();
                    while (iterator.hasNext()) {
                        ImageItem item = (GridImageItem) iterator.next();
                        // Template items whose file vanished are marked missing so they are not
                        // checked again.
                        if (!item.fileMissing && !FileUtils.uriExists(item.orgUri)) {
                            item.fileMissing = true;
                        }
                    }
                }
                int size = paths.size();
                LoadImagesCallable callable = new LoadImagesCallable(editPresenter, paths);
                // Images reload on the io scheduler and ResultConsumer applies them on the main
                // thread with the path count.
                Observable.fromCallable(callable).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ResultConsumer(editPresenter, paths, size), Functions.ON_ERROR_MISSING,
                                Functions.EMPTY_ACTION);
            }
            mEditToolsMenu.refreshFilterState();
        } else {
            CommonUtils.skipResume = false;
        }
        BannerAdManager manager = BannerAdManager.INSTANCE;
        ViewGroup mBannerAdLayout = this.mBannerAdLayout;
        AppGlobals logger = AppGlobals.INSTANCE;
        logger.log("BannerAd", "onResume");
        BannerAdManager.paused = false;
        BannerAdManager.container = mBannerAdLayout;
        BannerAd bannerAd = BannerAdManager.bannerAd;
        Handler handler;
        if (bannerAd != null) {
            // With no cached ad and a banner older than expireDuration, the banner is destroyed
            // and message 100 is sent at once.
            if (BannerAdManager.cachedAd == null
                    && System.currentTimeMillis() - BannerAdManager.loadTimestamp > BannerAdManager.expireDuration) {
                try {
                    bannerAd.destroy(AppHelper.applicationContext);
                } catch (Exception e) {
                    // a failing destroy does not block loading a new banner
                }
                BannerAdManager.bannerAd = null;
                handler = BannerAdManager.handler;
                handler.removeMessages(100);
                handler.sendEmptyMessage(100);
                FullScreenAdManager.INSTANCE.onResume(AdPlacement.ResultPage);
                PageTracker.INSTANCE.onPageResume(PageId.ResultPage, null);
                return;
            }
            manager.attach(BannerAdManager.cachedAd, false);
            BannerAd currentAd = BannerAdManager.bannerAd;
            if (currentAd != null) {
                BannerAdLoader loader = currentAd.loader;
                if (loader != null) {
                    loader.resume();
                }
            }
        }
        if (BannerAdManager.container != null) {
            // A loaded banner whose request is absent or within requestTimeout is scheduled to
            // refresh; otherwise message 100 goes out now.
            if (BannerAdManager.loadTimestamp != 0L && BannerAdManager.bannerAd != null
                    && (BannerAdManager.requestTimestamp <= 0L
                    || System.currentTimeMillis() - BannerAdManager.requestTimestamp <= BannerAdManager.requestTimeout)) {
                Handler delayedHandler;
                long delay;
                if (BannerAdManager.accumulateShownTime) {
                    if (BannerAdManager.shownDuration != 0L && BannerAdManager.bannerAd != null) {
                        delayedHandler = BannerAdManager.handler;
                        delayedHandler.removeMessages(100);
                        // Accumulated time waits for what remains of refreshInterval, at least
                        // 1000 ms: 30000 with 20000 shown waits 10000, with 29500 shown 1000.
                        delay = Math.max(1000L, BannerAdManager.refreshInterval - BannerAdManager.shownDuration);
                        logger.log("BannerAd", "sendEmptyMessageDelayed time = " + delay);
                        delayedHandler.sendEmptyMessageDelayed(100, delay);
                    }
                } else if (BannerAdManager.displayTimestamp != 0L && BannerAdManager.bannerAd != null) {
                    delayedHandler = BannerAdManager.handler;
                    delayedHandler.removeMessages(100);
                    // Otherwise the wait counts from displayTimestamp and never goes below zero.
                    delay = Math.max(0L, BannerAdManager.refreshInterval
                            - (System.currentTimeMillis() - BannerAdManager.displayTimestamp));
                    logger.log("BannerAd", "sendEmptyMessageDelayed time = " + delay);
                    delayedHandler.sendEmptyMessageDelayed(100, delay);
                }
            } else {
                handler = BannerAdManager.handler;
                handler.removeMessages(100);
                handler.sendEmptyMessage(100);
            }
        }
        FullScreenAdManager.INSTANCE.onResume(AdPlacement.ResultPage);
        PageTracker.INSTANCE.onPageResume(PageId.ResultPage, null);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        GridContainerItem container = EditorSession.getGridContainer();
        Logger2.log("ImageEditBundle", "item=" + container);
        if (container != null) {
            BundleStore.savePaths(bundle, container.getFilePaths());
        }
        bundle.putBoolean("KEY_ENABLED_SHOW_COLLAGE_LAYOUT", enableShowCollageLayout);
        bundle.putInt(Strings.decode("", ""), orientation);
        bundle.putInt(Strings.decode("", ""), orientation);
        bundle.putString(Strings.decode("", ""), templateName);
        bundle.putInt(Strings.decode("", ""), initialFragmentType);
        bundle.putInt(Strings.decode("", ""), AppMode.currentMode);
        bundle.putBoolean(Strings.decode("", ""), AppGlobals.reopenStickerPanel);
        if (AppMode.isTemplateMode() && template != null) {
            bundle.putString(Strings.decode("", ""), template.rawJson);
        }
    }

    @Override
    public void startImageCrop() {
        String tag;
        String key;
        String value;
        if (EditorSession.getGridContainer() == null) {
            tag = TAG;
            key = "";
            value = "";
        } else {
            GridImageItem selected = EditorSession.getSelectedImageItem();
            if (!(selected instanceof GridImageItem)) {
                tag = TAG;
                key = "";
                value = "";
            } else if (selected.orgUri == null) {
                tag = TAG;
                key = "";
                value = "";
            } else if (getIntent() == null) {
                tag = TAG;
                key = "";
                value = "";
            } else {
                Trace2.record(Strings.decode("", ""));
                Uri uri = selected.orgUri;
                if (Uri.parse(uri.toString()) != null) {
                    try {
                        Intent intent = new Intent(this, CropActivity.class);
                        intent.putExtra(Strings.decode("", ""), uri.toString());
                        intent.putExtra(Strings.decode("", ""), templateName);
                        ArrayList<String> paths = EditorSession.getImagePaths();
                        int index = EditorSession.getSelectedIndex();
                        if (paths != null && paths.size() > 0) {
                            for (String path : (ArrayList<String>) paths) {
                                // A missing path blocks crop only when indexOf of that path equals
                                // the selected index.
                                if (!FileUtils.fileExists(path) && paths.indexOf(path) == index) {
                                    CommonUtils.showToast(R.string.jo);
                                    return;
                                }
                            }
                        }
                        intent.putExtra(Strings.decode("", ""), paths);
                        // Crop filter matrix first, then the cell's matrix, flattened to 9 floats
                        // for the crop screen.
                        Matrix matrix = new Matrix(selected.cropFilter.matrix);
                        matrix.postConcat(selected.matrix);
                        float[] values = new float[9];
                        matrix.getValues(values);
                        intent.putExtra(Strings.decode("", ""), values);
                        startActivity(intent);
                        finish();
                        ImageCache.getInstance(this).clearMemory();
                        AppConfigHolder.getInstance(null).pendingResult = null;
                        // Set only after a successful start, so onDestroy releases just what
                        // cropping allows.
                        isOpeningCrop = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger2.log(TAG, Strings.decode("", ""));
                    }
                    return;
                }
                tag = TAG;
                key = "";
                value = "";
            }
        }
        Logger2.log(tag, Strings.decode(key, value));
    }

    @Override
    public void showLoading() {
        ViewUtils.setVisible(mEditLayoutView.loadingView, true);
    }

    public void hideLoading() {
        ViewUtils.setVisible(mEditLayoutView.loadingView, false);
    }

    /**
     * Deletes the item if removable, then tidies the tattoo or custom sticker panels and the
     * photo-on-photo limit.
     */
    public void onItemDelete(View view, BaseItem item) {
        Logger2.log(TAG, Strings.decode("", ""));
        hideGuideTip();
        ImageEditPresenter editPresenter = (ImageEditPresenter) this.presenter;
        boolean removable = EditorSession.isRemovableItem(item);
        if (removable || item instanceof FreeItem) {
            EditorSession.removeItem(item);
            EditorSession.deselectAll();
            editPresenter.view.closeTextFragment();
            editPresenter.view.invalidateAll();
        }
        // Deleting an emoji keeps the tattoo editor only while tattoo items remain.
        if (item instanceof EmojiItem) {
            if (EditorSession.hasTattooItems()) {
                Fragment fragment = FragmentFactory.findFragment(this, ImageTattooFragment.class);
                if (fragment != null) {
                    ((ImageTattooFragment) fragment).setEraserMode(false);
                }
            } else {
                removeFragment(ImageTattooFragment.class);
            }
        } else if (item instanceof CustomStickerItem) {
            setSeekBarVisible(false);
            showCustomStickerMenu(false);
            ImageCustomStickerFilterFragment fragment = (ImageCustomStickerFilterFragment) FragmentFactory.findFragment(
                    this, ImageCustomStickerFilterFragment.class);
            // An open sticker filter panel moves to the first remaining custom sticker; earlier
            // items are deselected, later ones untouched, and with none left the panel closes.
            if (fragment != null && fragment.isVisible()) {
                StickerManager2 stickerManager = StickerManager2.getInstance();
                boolean found = false;
                for (BaseItem other : stickerManager.items) {
                    if (found) {
                        break;
                    }
                    if (other instanceof CustomStickerItem) {
                        other.setSelected(true);
                        stickerManager.selectedIndex = stickerManager.items.indexOf(other);
                        found = true;
                        continue;
                    }
                    other.setSelected(false);
                }
                if (found) {
                    fragment.refreshOnStickerChange();
                } else {
                    removeFragment(ImageCustomStickerFilterFragment.class);
                }
            }
            // Photo on photo is allowed below five custom stickers: four keep it on, five turn it
            // off.
            setPhotoOnPhotoEnabled(!(StickerManager2.getInstance().customStickers.size() >= 5));
        }
    }

    @Override
    public void onImageLoadFailed() {
        Logger2.log(Strings.decode("", ""),
                Strings.decode("", ""));
        isExitingHome = exitHelper.backToHomeWithOptions(this, true, false);
        AppUtils.showToastAt(getString(R.string.jo), 3000, DensityUtils.dpToPx(this, 50.0F));
    }

    public void onItemFlip(View view, BaseItem item) {
        Logger2.log(TAG, Strings.decode("", ""));
        ImageEditPresenter editPresenter = (ImageEditPresenter) this.presenter;
        // Only stickers and emojis flip, and the editor is marked changed.
        if (EditorSession.hasGridContainer() && (item instanceof StickerItem2 || item instanceof EmojiItem)) {
            item.flipHorizontal = !item.flipHorizontal;
            editPresenter.editor.changed = true;
            editPresenter.view.invalidateAll();
        }
    }

    @Override
    public void invalidateEdit(int flags) {
        EditLayoutView mEditLayoutView = this.mEditLayoutView;
        if (mEditLayoutView != null) {
            mEditLayoutView.invalidateLayers(flags);
        }
    }

    @Override
    public void updateBannerVisibility() {
        super.updateBannerVisibility();
        if (!AdStatus.canShowAds(this)) {
            ViewUtils.setVisible(mBannerAdContainer, false);
        }
    }

    @Override
    public void updateInsideButton(int mode) {
        LinearLayout mInsideLayout = this.mInsideLayout;
        if (mInsideLayout != null && mInsideLayout.getChildCount() == 2) {
            boolean inside = mode == 1;
            ((AppCompatImageView) this.mInsideLayout.getChildAt(0))
                    .setImageResource(inside ? R.drawable.oi : R.drawable.ot);
            ((TextView) this.mInsideLayout.getChildAt(1))
                    .setText(inside ? R.string.dl : R.string.ew);
        }
    }

    @Override
    public void hideKeyboard() {
        KeyboardUtil.hideKeyboard(mEditText);
    }

    @Override
    public void showBackgroundView() {
        ViewUtils.setVisibility(mBackgroundView, 0);
    }

    @Override
    public void onStartTrackingTouch(XSeekBarWithTextView view) {}

    @Override
    public void setTopButtonsClickable(boolean clickable) {
        mBtnBack.setClickable(clickable);
        mBtnSave.setClickable(clickable);
    }

    @Override
    public void showFragment(Class fragmentClass, Bundle args, boolean addToBackStack, boolean animate,
            boolean allowStateLoss) {
        if (AppHelper.isFragmentShowing(this, fragmentClass)) {
            return;
        }
        if (!fragmentClass.getName().equalsIgnoreCase(ImageCollageFragment.class.getName())
                && !fragmentClass.getName().equalsIgnoreCase(ImageBgListFragment.class.getName())) {
            FragmentFactory.addFragmentToContainer(this, fragmentClass, args, addToBackStack, animate, allowStateLoss);
        } else {
            FragmentFactory.addFragment(this, fragmentClass, args, R.id.mo, animate, allowStateLoss);
        }
    }

    @Override
    public boolean isEditLayoutBusy() {
        EditLayoutView mEditLayoutView = this.mEditLayoutView;
        return mEditLayoutView != null && mEditLayoutView.isSpringMoving();
    }

    @Override
    public void setSwapToastVisible(boolean visible) {
        ViewUtils.setVisible(mSwapToastView, visible);
    }

    @Override
    public void openInitialFragment() {
        if (initialFragmentType != -1 && templateName != null) {
            Bundle bundle = new Bundle();
            bundle.putInt(Strings.decode("", ""), entryFeature);
            bundle.putString(Strings.decode("", ""), templateName);
            int type = initialFragmentType;
            Class fragmentClass;
            boolean addToBackStack;
            if (type == 0) {
                fragmentClass = StickerFragment.class;
                addToBackStack = true;
                showFragment(fragmentClass, bundle, addToBackStack, true, true);
            } else if (type != 1) {
                if (type == 3) {
                    bundle.putInt(Strings.decode("", ""), 1);
                    fragmentClass = ImageTextFragment.class;
                    addToBackStack = false;
                    showFragment(fragmentClass, bundle, addToBackStack, true, true);
                } else if (type == 4) {
                    // A single image gets the same offsets as the background button; several
                    // images get a decoded string instead.
                    if (EditorSession.isSingleImage()) {
                        String key = Strings.decode("", "");
                        int screenWidth = DensityUtils.getScreenWidth(this);
                        bundle.putInt(key, (DensityUtils.dpToPx(this, 107.5F) + screenWidth) / 2);
                        bundle.putInt(Strings.decode("", ""), DensityUtils.dpToPx(this, 61.0F));
                    } else {
                        bundle.putString(Strings.decode("", ""),
                                Strings.decode("", ""));
                    }
                    FragmentFactory.addFragment(this, ImageBgListFragment.class, bundle, R.id.mo, true, true);
                } else if (type == 2) {
                    ArrayList<String> paths = EditorSession.getImagePaths();
                    int index = EditorSession.getSelectedIndex();
                    if (paths != null && paths.size() > 0) {
                        for (String path : (ArrayList<String>) paths) {
                            if (!FileUtils.fileExists(path) && paths.indexOf(path) == index) {
                                CommonUtils.showToast(R.string.jo);
                                return;
                            }
                        }
                    }
                    fragmentClass = ImageFilterFragment.class;
                    addToBackStack = false;
                    showFragment(fragmentClass, bundle, addToBackStack, true, true);
                }
            } else {
                fragmentClass = TattooFragment.class;
                addToBackStack = true;
                showFragment(fragmentClass, bundle, addToBackStack, true, true);
            }
            initialFragmentType = -1;
            templateName = null;
        } else if (entryFeature == 32) {
            showFragment(ImageMirrorFragment.class, null, false, true, true);
        } else if (EditorSession.getSelectedCustomSticker() != null) {
            setSeekBarVisible(true);
            showCustomStickerMenu(true);
        }
    }

    @Override
    public void showItemView() {
        EditorSession.deselectAll();
        ViewUtils.setVisibility(mItemView, 0);
        if (AppMode.isTemplateMode()) {
            mEditToolsMenu.refreshMenuItems();
        }
    }

    @Override
    public boolean isFragmentVisible(Class fragmentClass) {
        return AppHelper.isFragmentShowing(this, fragmentClass);
    }

    @Override
    public void setSeekBarVisible(boolean visible) {
        if (AppHelper.isFragmentAdded(this, StickerFragment.class)) {
            return;
        }
        if (EditorSession.getSelectedCustomSticker() != null) {
            ViewUtils.setVisible(mSeekBar, visible);
            if (visible) {
                updateSeekBarProgress();
            }
        } else {
            ViewUtils.setVisible(mSeekBar, false);
        }
    }

    @Override
    public void selectToolsMenuMode(int mode) {
        mEditToolsMenu.updateTitle(mode);
    }

    @Override
    public void hideItemView() {
        ViewUtils.setVisibility(mItemView, 8);
    }

    @Override
    public void setItemViewInterceptTouch(boolean intercept) {
        ItemView mItemView = this.mItemView;
        if (mItemView != null) {
            mItemView.setInterceptTouchEvent(intercept);
        }
    }

    @Override
    public boolean isTattooFragmentHidden() {
        return !AppHelper.isFragmentShowing(this, ImageTattooFragment.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.a3;
    }

    /** The sticker cutout screen added its result: the edit area redraws and the sticker menu shows. */
    public void onCutoutApplied() {
        invalidateAll();
        showCustomStickerMenu(true);
    }

    /** The sticker cutout screen closed without a result: the selected sticker's menu comes back. */
    public void onCutoutExit() {
        showCustomStickerMenu(true);
    }

    public void setLayoutMenuVisible(boolean visible) {
        ViewUtils.setVisible(mLayoutCustomStickerMenu, visible);
    }

    public void setBottomMenuVisible(boolean visible) {
        ViewUtils.setVisible(mBottomLayout, visible);
    }

    @Override
    public void showCustomStickerMenu(boolean show) {
        CustomStickerItem sticker = EditorSession.getSelectedCustomSticker();
        if (sticker == null) {
            hideGuideTip();
            ViewUtils.setVisible(mCustomStickerMenuLayout, false);
            return;
        }
        if (show) {
            if (ViewUtils.isVisible(mCollageMenuLayout)) {
                hideCollageMenu(false);
            }
            // With any panel open, the menu shows only above text, layout, border, ratio or the
            // two background panels.
            if (!AppHelper.isFragmentAdded(this, ImageTextFragment.class)
                    && !AppHelper.isFragmentAdded(this, LayoutFragment.class)
                    && !AppHelper.isFragmentAdded(this, BorderFragment.class)
                    && !AppHelper.isFragmentAdded(this, ImageRatioFragment.class)
                    && !AppHelper.isFragmentAdded(this, ImageBgListFragment.class)
                    && !AppHelper.isFragmentAdded(this, ImageBackgroundFragment.class)
                    && FragmentFactory.getFragmentCount(this) != 0) {
                return;
            }
            toggleGridAddLayout(false);
            hideRatioAndBgLayout();
            ViewUtils.setVisible(mCustomStickerMenuLayout, true);
            View menuView;
            float bottomMargin;
            // Placement: no panel 70 mask, seek bar 50, menu 39; background editor 180, 0, 59;
            // layout, border or ratio 145, 25, 59; text 65, 25, 29.
            if (FragmentFactory.getFragmentCount(this) == 0) {
                ViewUtils.setHeight(this, this.mCustomStickerMenuMask, 70.0F);
                ViewUtils.setBottomMargin(this, mSeekBar, 50.0F);
                menuView = this.mLayoutCustomStickerMenu;
                bottomMargin = 39.0F;
            } else {
                boolean bgListShowing = AppHelper.isFragmentShowing(this, ImageBgListFragment.class);
                bottomMargin = 0.0F;
                if (!bgListShowing) {
                    View mCustomStickerMenuMask;
                    float maskHeight;
                    if (AppHelper.isFragmentShowing(this, ImageBackgroundFragment.class)) {
                        mCustomStickerMenuMask = this.mCustomStickerMenuMask;
                        maskHeight = 180.0F;
                        ViewUtils.setHeight(this, mCustomStickerMenuMask, maskHeight);
                        ViewUtils.setBottomMargin(this, mSeekBar, bottomMargin);
                        ViewUtils.setBottomMargin(this, this.mLayoutCustomStickerMenu, 59.0F);
                        return;
                    }
                    boolean textShowing = AppHelper.isFragmentShowing(this, ImageTextFragment.class);
                    bottomMargin = 25.0F;
                    if (!textShowing) {
                        mCustomStickerMenuMask = this.mCustomStickerMenuMask;
                        maskHeight = 145.0F;
                        ViewUtils.setHeight(this, mCustomStickerMenuMask, maskHeight);
                        ViewUtils.setBottomMargin(this, mSeekBar, bottomMargin);
                        ViewUtils.setBottomMargin(this, this.mLayoutCustomStickerMenu, 59.0F);
                        return;
                    }
                    ViewUtils.setHeight(this, this.mCustomStickerMenuMask, 65.0F);
                    ViewUtils.setBottomMargin(this, mSeekBar, 25.0F);
                    menuView = this.mLayoutCustomStickerMenu;
                    bottomMargin = 29.0F;
                } else {
                    // Over the background list the mask takes that container's height and the menu
                    // sits 70 dp below its top: 600 px at density 3 gives 600 − 180 − 30 = 390.
                    int height = findViewById(R.id.mo).getHeight();
                    ViewGroup.LayoutParams layoutParams = this.mCustomStickerMenuMask.getLayoutParams();
                    layoutParams.height = height;
                    this.mCustomStickerMenuMask.setLayoutParams(layoutParams);
                    FrameLayout.LayoutParams menuLayoutParams = (FrameLayout.LayoutParams) this.mLayoutCustomStickerMenu
                            .getLayoutParams();
                    menuLayoutParams.bottomMargin = height - DensityUtils.dp2px(this, 60.0F)
                            - DensityUtils.dp2px(this, 10.0F);
                    this.mLayoutCustomStickerMenu.setLayoutParams(menuLayoutParams);
                    menuView = mSeekBar;
                }
            }
            ViewUtils.setBottomMargin(this, menuView, bottomMargin);
        } else {
            sticker.setMenuVisible(false);
            ViewUtils.setVisible(mCustomStickerMenuLayout, false);
        }
    }

    @Override
    public void postUiUpdate(int value) {
        runOnUiThread(new UiUpdateRunnable(this, value));
    }

    @Override
    public void onSingleImageCollage(boolean reset) {
        if (reset && AppMode.isCollageMode() && EditorSession.getGridContainer().getItemCount() == 1) {
            mEditToolsMenu.refreshMenuItems();
            mEditToolsMenu.setBtnSelected(null);
            FragmentFactory.popAllFragments(this);
        }
    }

    @Override
    public void closeTextFragment() {
        // Intercepting touches follows whether text was showing before removal.
        mItemView.setInterceptTouchEvent(AppHelper.isFragmentShowing(this, ImageTextFragment.class));
        FragmentFactory.removeFragment(this, ImageTextFragment.class);
    }

    @Override
    public void onStopTrackingTouch(XSeekBarWithTextView view) {}

    public void hideRatioAndBgLayout() {
        ViewUtils.setVisible(mRatioAndBgLayout, false);
    }

    @Override
    public boolean isShowingFragment(Class fragmentClass) {
        return AppHelper.isFragmentShowing(this, fragmentClass);
    }

    /**
     * Reads the crop filter from the intent only when a boolean extra is set; otherwise null.
     */
    public final CropFilter getIntentCropFilter() {
        CropFilter cropFilter;
        if (getIntent() != null && getIntent().getBooleanExtra(Strings.decode("", ""), false)) {
            cropFilter = (CropFilter) getIntent().getParcelableExtra(Strings.decode("", ""));
        } else {
            cropFilter = null;
        }
        Logger2.log(TAG, Strings.decode("", "") + cropFilter);
        return cropFilter;
    }

    @Override
    public boolean isSwapToastVisible() {
        return ViewUtils.isVisible(mSwapToastView);
    }

    @Override
    public void addFragment(Class fragmentClass, Bundle args, int containerId, boolean animate,
            boolean allowStateLoss) {
        FragmentFactory.addFragment(this, fragmentClass, args, containerId, animate, allowStateLoss);
    }

    @Override
    public void hideBackgroundView() {
        ViewUtils.setVisibility(mBackgroundView, 8);
    }

    /**
     * A sticker reset restores its saved state; other items are ignored.
     */
    public void onItemReset(View view, BaseItem item) {
        Logger2.log(TAG, Strings.decode("", ""));
        if (item instanceof StickerItem2) {
            ((StickerItem2) item).restoreState();
            invalidateEdit(1);
        }
    }

    @Override
    public void setSwapImageItem(BaseItem item) {
        mItemView.setSwapImageItem(item);
    }

    @Override
    public void onTemplateLoaded() {
        if (AppMode.isTemplateMode()) {
            if (initialFragmentType != -1) {
                Bundle bundle = new Bundle();
                bundle.putInt(Strings.decode("", ""), 2);
                showFragment(ImageGalleryFragment.class, bundle, false, true, true);
                ActionGate.checkClick(Strings.decode("", ""));
            } else if (EditorSession.getSelectedCustomSticker() != null) {
                setSeekBarVisible(true);
                showCustomStickerMenu(true);
            }
            initialFragmentType = -1;
        }
    }

    @Override
    public void removeFragment(Class fragmentClass) {
        if (fragmentClass == null) {
            EditToolsMenuLayout mEditToolsMenu = this.mEditToolsMenu;
            if (mEditToolsMenu != null) {
                mEditToolsMenu.setBtnSelected(null);
            }
            FragmentFactory.popAllFragments(this);
        } else {
            if ("LayoutFragment".equalsIgnoreCase(fragmentClass.getSimpleName())
                    || "BorderFragment".equalsIgnoreCase(fragmentClass.getSimpleName())
                    || "ImageRatioFragment".equalsIgnoreCase(fragmentClass.getSimpleName())) {
                EditToolsMenuLayout mEditToolsMenu = this.mEditToolsMenu;
                if (mEditToolsMenu != null) {
                    mEditToolsMenu.setBtnSelected(null);
                }
            }
            FragmentFactory.removeFragment(this, fragmentClass);
        }
    }

    @Override
    public void showDoodleView() {
        ViewUtils.setVisibility(mDoodleView, 0);
    }

    @Override
    public void disableDragCanvas() {
        mItemView.setIsDragCanvasEnabled(false);
    }

    @Override
    public void showTextFragment(int mode) {
        if (!AppHelper.isFragmentShowing(this, ImageTextFragment.class)) {
            removeFragment(null);
            Bundle bundle = new Bundle();
            bundle.putInt(Strings.decode("", ""), mode);
            showFragment(ImageTextFragment.class, bundle, false, true, true);
        }
    }

    @Override
    public void setToolsMenuSelected(String buttonName) {
        EditToolsMenuLayout mEditToolsMenu = this.mEditToolsMenu;
        if (mEditToolsMenu != null) {
            mEditToolsMenu.setBtnSelected(buttonName);
        }
    }

    @Override
    public void invalidateAll() {
        EditLayoutView mEditLayoutView = this.mEditLayoutView;
        if (mEditLayoutView != null) {
            mEditLayoutView.invalidateLayers(15);
        }
    }

    @Override
    public ResourcePack getTemplate() {
        return template;
    }

    @Override
    public void hideDoodleView() {
        ViewUtils.setVisibility(mDoodleView, 8);
    }

    public void onItemEdit(View view, BaseItem item) {
        Logger2.log(TAG, Strings.decode("", ""));
        if (EditorSession.isTextItem(item)) {
            ImageTextFragment fragment = (ImageTextFragment) FragmentFactory.findFragment(this, ImageTextFragment.class);
            if (fragment != null && fragment.isVisible()) {
                fragment.showKeyboardPanel();
            }
        } else {
            openStickerOutline(item);
        }
    }

    @Override
    public void setItemViewFrozen(boolean frozen) {
        ItemView mItemView = this.mItemView;
        if (mItemView != null) {
            mItemView.setFreezed(frozen);
        }
    }

    @Override
    public String getScreenName() {
        String key;
        String value;
        if (AppMode.isFreestyleMode()) {
            key = "";
            value = "";
        } else if (AppMode.isSingleMode()) {
            key = "";
            value = "";
        } else if (AppMode.isTemplateMode()) {
            key = "";
            value = "";
        } else {
            key = "";
            value = "";
        }
        return Strings.decode(key, value);
    }

    @Override
    public void resetEditLayout() {
        mEditLayoutView.dragSpring.setEndValue(0);
    }

    @Override
    public void setToolsMenuClickable(boolean clickable) {
        mEditToolsMenu.setClickable(clickable);
    }
}
