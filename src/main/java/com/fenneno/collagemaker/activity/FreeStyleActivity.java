/*
 * Runs the free-style collage editor: it builds photo records from the picker session, the intent
 * or saved state, and gives them to a FreeItemLoader that decodes bitmaps and places them on the
 * canvas. It then routes item selection, toolbar clicks and EventBus events to tool fragments.
 * Shared state lives in the AppSession singleton (paths in names, records in items, count) and in
 * EditorSession (items and selection); photoList points at the same list object as the session's
 * items. isBusy is set by showLoading and initLayout and cleared by hideLoading2; while it is set,
 * back presses, clicks, bus clicks and the options menu are ignored. Saving passes the paths and
 * canvas size to FreeResultActivity and finishes this activity.
 */
package com.fenneno.collagemaker.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.NinePatchDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.fenneno.baseutils.widget.AnimCircleView;
import com.fenneno.collagemaker.fragment.commonfragment.DownloadBgFragment;
import com.fenneno.collagemaker.fragment.commonfragment.ProCelebrateFragment;
import com.fenneno.collagemaker.fragment.commonfragment.SubscribeProFragment;
import com.fenneno.collagemaker.fragment.freefragment.FreeBackgroundFragment;
import com.fenneno.collagemaker.fragment.freefragment.FreeBgListFragment;
import com.fenneno.collagemaker.fragment.freefragment.FreeBgRatioBorderFragment;
import com.fenneno.collagemaker.fragment.freefragment.FreeBorderFragment;
import com.fenneno.collagemaker.fragment.freefragment.FreeDoodleFragment;
import com.fenneno.collagemaker.fragment.freefragment.FreeFilterFragment;
import com.fenneno.collagemaker.fragment.freefragment.FreeRatioFragment;
import com.fenneno.collagemaker.fragment.freefragment.FreeStickerCutoutFragment;
import com.fenneno.collagemaker.fragment.imagefragment.ImageTextFragment;
import com.fenneno.collagemaker.fragment.stickerfragment.StickerFragment;
import com.fenneno.collagemaker.item.graphicsitems.DoodleView;
import com.fenneno.collagemaker.view.FreeBottomMenu;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.lang.ref.WeakReference;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import photoeditor.photocollage.fotogrid.photogrid.R;

import unnamed.GuidePrefs;
import unnamed.ImageLayer;
import unnamed.OutlineColorFragment;
import unnamed.AppExitHelper;
import unnamed.BannerFragment;
import unnamed.EventCode;
import unnamed.ViewUtils;
import unnamed.FontFragment;
import unnamed.StickerItem2;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import unnamed.AppSession;
import unnamed.PromoteTimeWarpScanFragment;
import unnamed.CropFilter;
import unnamed.Strings;
import unnamed.BaseItem;
import unnamed.GpuFilter;
import unnamed.DoodlePresenter;
import unnamed.PageTracker;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.internal.functions.Functions;
import unnamed.DoodleEditView;
import unnamed.AppFlags;
import unnamed.ColorPalette;
import unnamed.ResumeLoadConsumer;
import unnamed.UriUtil;
import unnamed.PhotoGridManager;
import unnamed.PageId;
import unnamed.EditorSession;
import unnamed.AnalyticsHelper;
import unnamed.ImageFileCheck;
import unnamed.ToolbarClickListener;
import unnamed.BundleBuilder;
import unnamed.FreeStylePresenter;
import unnamed.Transform;
import unnamed.FreeEditView;
import unnamed.FragmentPresenter;
import unnamed.Trace2;
import unnamed.FilterPresenter;
import org.greenrobot.eventbus.Subscribe;
import cn.dreamtobe.kpswitch.util.KeyboardUtil;
import unnamed.AppUtils;
import io.reactivex.rxjava3.core.Observable;
import unnamed.DensityUtils;
import unnamed.BasePresenter;
import unnamed.BitmapDefaults;
import unnamed.RefreshEvent2;
import unnamed.DoodleItem;
import unnamed.ActivityRef;
import unnamed.AppMode;
import unnamed.AppHelper;
import unnamed.ClickEvent;
import unnamed.FilterData;
import unnamed.ContainerClickListener;
import unnamed.ActionGate;
import unnamed.BitmapUtils;
import unnamed.FragmentFactory;
import unnamed.FreeItem;
import unnamed.MenuPostRunnable;
import unnamed.StorageUtils;
import unnamed.CommonUtils;
import unnamed.FileUtils;
import unnamed.GridContainerItem;
import unnamed.PhotoPrefs;
import unnamed.PackageDescriptor;
import unnamed.GeometryUtils;
import unnamed.SignatureChecker;
import unnamed.TipAnimListener;
import unnamed.AppConfigHolder;
import org.greenrobot.eventbus.EventBus;
import unnamed.FreeBackgroundItem;
import unnamed.FreeItemLoadTask;
import unnamed.SignatureChecker;
import unnamed.GuideTipClickListener;
import unnamed.ToolFragmentA;
import unnamed.BackgroundPresenter;
import unnamed.FreeItemLoader;
import kotlin.text.Charsets;
import unnamed.FullScreenAdManager;
import unnamed.StickerManager2;
import unnamed.ExportFragment;
import unnamed.ItemView2;
import unnamed.BaseItem3;
import unnamed.AdPlacement;
import unnamed.Logger2;

public class FreeStyleActivity extends PresenterActivity implements FreeEditView, View.OnClickListener, ItemView2.ItemViewActionListener {
   /**
    * Tag passed to every Logger2 call here; assigned in the static block at the end of the class
    * from a decoded string.
    */
   public static final String LOG_TAG;
   /**
    * Saved-state key for the session's path list; written in onSaveInstanceState and read in
    * onCreate when the activity is recreated and was not opened from the picker.
    */
   public static final String KEY_PHOTO_PATHS;
   /**
    * Saved-state key for fromPicker, read back in onRestoreInstanceState.
    */
   public static final String KEY_FROM_PICKER;
   /**
    * Saved-state key for fromResult; in onCreate the saved value overrides the one taken from the
    * intent.
    */
   public static final String KEY_FROM_RESULT;
   /**
    * Bottom tool bar. setSaveEnabled, setBorderMenuEnabled and setBackgroundMenuEnabled enable or
    * grey out its entries, and refreshState is called on resume and on every ClickEvent.
    */
   @BindView ( R.id.dw )
   public FreeBottomMenu mBottomMenu;
   @BindView ( R.id.a_j )
   public TextView mTxtTitle;
   @BindView ( R.id.mw )
   public ImageView mBtnBack;
   @BindView ( R.id.n7 )
   public TextView mBtnSave;
   @BindView ( R.id.kw )
   public EditText mEditText;
   /**
    * Holder of the per-item menu; showFreeMenu changes its bottom margin to match the panel
    * currently open below it.
    */
   @BindView ( R.id.n3 )
   public ViewGroup mFreeMenu;
   /**
    * Per-item menu. Its visibility decides whether a back press only closes this menu.
    */
   @BindView ( R.id.n4 )
   public ViewGroup mFreeMenuLayout;
   @BindView ( R.id.n9 )
   public FrameLayout mMaskView;
   /**
    * Strip behind the per-item menu. showFreeMenu resizes it, and onCreate gives it the same
    * toolbar click listener as the crop, cutout, filter and flip buttons.
    */
   @BindView ( R.id.n5 )
   public View mMenuMask;
   @BindView ( R.id.fm )
   public View mCropLayout;
   @BindView ( R.id.fn )
   public View mCutoutLayout;
   @BindView ( R.id.fo )
   public View mFilterLayout;
   @BindView ( R.id.f9 )
   public View mFlipHLayout;
   @BindView ( R.id.f_ )
   public View mFlipVLayout;
   @BindView ( R.id.k7 )
   public DoodleView mDoodleView;
   /**
    * First-use hint for doodling. Opening the doodle tool shows it while the "ShowDoodleTip"
    * preference is true, and a back press hides it and records that it was seen.
    */
   @BindView ( R.id.k4 )
   public View mDoodleTipView;
   @BindView ( R.id.o5 )
   public AnimCircleView guideTip;
   /**
    * Holds this activity through a WeakReference; it is passed to each FreeItemLoader that
    * initLayout creates.
    */
   public ActivityRef activityRef;
   public RelativeLayout canvasLayout;
   /**
    * Current photo records. After onCreate, filterPhotoList and an add-photo result it is the same
    * list object as AppSession.items, so changes to one show in the other.
    */
   public ArrayList<FilterData> photoList;
   /**
    * Canvas view for all items, created in onCreate with this activity as its action listener. Its
    * lock flag is set by clearCanvas and resetEditor and cleared when initLayout builds a new
    * loader.
    */
   public ItemView2 collageView;
   public LinearLayout progressLayout;
   public TextView progressText;
   /**
    * Busy flag that blocks user input while layouts load or a save starts; showLoading and
    * initLayout set it, and hideLoading2 clears it.
    */
   public boolean isBusy;
   /**
    * Sticker value from the intent. applyCollageLayout uses it once to open the sticker panel and
    * then sets it to null.
    */
   public String pendingSticker;
   /**
    * One-shot flag: the next showFreeMenu call hides the item menu instead of showing it and then
    * resets the flag.
    */
   public boolean menuHidden;
   /**
    * Entry mode from the intent. Modes 1 and 2 raise the photo limit to 16 and read their paths
    * through AppUtils.getFilePaths instead of the picker or saved-state path.
    */
   public int entryMode;
   public boolean fromPicker;
   public AnimatorSet mShowSet;
   /**
    * Intent flag, overridden by saved state. It stops onCreate from setting the session's
    * firstEnter, and it makes onResume reopen the item menu when an item is selected.
    */
   public boolean fromResult;
   /**
    * Loader for the current layout. It is null until initLayout runs, and each rebuild replaces it
    * with a new one.
    */
   public FreeItemLoader collageLayout;
   /**
    * Set when the first initLayout in onCreate fails for lack of photos or canvas view. onResume
    * then shows a toast and disables saving and the bottom menu.
    */
   public boolean resultPending;
   /**
    * Set by any add-photo result (result code 4097) that carries data; a later save click logs an
    * add-photo event when it is set.
    */
   public boolean hasNewImages;
   public boolean reloadRequested;
   /**
    * Its hasAppBackHome flag is checked before the save path starts the result activity, so no
    * result screen opens once the app is leaving for home.
    */
   public final AppExitHelper homeNavigator = new AppExitHelper ( this );
   /**
    * Orientation last seen, kept so onConfigurationChanged can rebuild tablets only when the
    * orientation really changes.
    */
   public int lastOrientation;

   public FreeStyleActivity ( ) {
      this.activityRef = new ActivityRef ( new WeakReference ( this ) );
      this.isBusy = false;
      this.resultPending = false;
      this.reloadRequested = false;
      this.entryMode = 0;
   }

   /**
    * Enables or greys the add-photo entry, not the Save button. Callers pass count < 15, so 14
    * photos leave it enabled and 15 disable it. Enabled entries get a white icon and 243-grey
    * text; disabled ones get 85-grey for both.
    */
   public void setSaveEnabled ( boolean enabled ) {
      if ( this.mBottomMenu != null ) {
         this.mBottomMenu.addPhotoLayout.setEnabled ( enabled );
         this.mBottomMenu.addPhotoIcon.setEnabled ( enabled );
         this.mBottomMenu.addPhotoIcon.setColorFilter ( enabled ? Color.rgb ( 255 , 255 , 255 ) : Color.rgb ( 85 , 85 , 85 ) );
         this.mBottomMenu.addPhotoText.setTextColor ( enabled ? Color.rgb ( 243 , 243 , 243 ) : Color.rgb ( 85 , 85 , 85 ) );
      }

   }

   @Override
   public void filterPhotoList ( ArrayList<String> photoPaths ) {
      Logger2.log ( LOG_TAG , Strings.decode ( "" , "" ) );
      FragmentFactory.popAllFragments ( this );
      ArrayList<FilterData> filtered = new ArrayList<FilterData> ( );
      Iterator iterator = this.photoList.iterator ( );

      while ( iterator.hasNext ( ) ) {
         FilterData photo = ( FilterData ) iterator.next ( );
         if ( photoPaths.contains ( photo.path ) ) {
            filtered.add ( photo );
         }
      }

      // The session and the activity get the same new list, so later additions through either stay
      // in step.
      AppSession.getInstance ( ).items = filtered;
      this.photoList = filtered;
      // Passing false keeps each record's existing filter and crop objects while the loader
      // decodes and places the bitmaps again.
      this.rebuildLayout ( false );
   }

   /**
    * Callback from the canvas when an item is selected. It only hides the soft keyboard, and only
    * when the newly selected item is a text item.
    */
   public void onItemSelected ( View parent , BaseItem oldItem , BaseItem newItem ) {
      Logger2.log ( LOG_TAG , Strings.decode ( "" , "" ) );
      // The presenter field is declared with a base type, so it is cast here; requireNonNull
      // throws a NullPointerException if the presenter has not been created yet.
      FreeStylePresenter presenter = ( FreeStylePresenter ) this.presenter;
      Objects.requireNonNull ( presenter );
      if ( EditorSession.isTextItem ( newItem ) ) {
         Logger2.log ( "FreeEditPresenter" , "" );
         presenter.value.hideKeyboard ( );
      }

   }

   /**
    * Runs when the canvas selection changes. It shows the item menu for FreeItems and hides it for
    * anything else, enters or leaves text editing, flags the grid container for stickers, and
    * refreshes the blur thumbnails in any open background panel.
    */
   public void onItemChanged ( View parent , BaseItem oldItem , BaseItem newItem ) {
      Logger2.log ( LOG_TAG , Strings.decode ( "" , "" ) );
      FreeStylePresenter presenter = ( FreeStylePresenter ) this.presenter;
      Objects.requireNonNull ( presenter );
      boolean isFreeItem = newItem instanceof FreeItem;
      if ( isFreeItem ) {
         presenter.value.showFreeMenu ( );
      } else {
         presenter.value.hideFreeMenu ( false );
      }

      // Moving onto a text item from a non-text item marks it and posts edit event 4.
      // postEditEvent turns that into ClickEvent type 6 with textMode 4, which opens the text
      // fragment unless it is already visible.
      if ( ! EditorSession.isTextItem ( oldItem ) && EditorSession.isTextItem ( newItem ) ) {
         newItem.marked = true;
         presenter.value.postEditEvent ( 4 );
      }

      // Text editing ends only when the selection really moves from a text item to something that
      // is not text; reselecting the same item does nothing here.
      if ( oldItem != newItem && EditorSession.isTextItem ( oldItem ) && ! EditorSession.isTextItem ( newItem ) ) {
         presenter.exitTextEdit ( );
      }

      BaseItem mainItem = EditorSession.getGridContainer ( );
      // Selecting a sticker sets customFlag on the grid container, but only if a grid container
      // exists.
      if ( newItem instanceof StickerItem2 && mainItem != null ) {
         mainItem.customFlag = true;
      }

      // Acts only when the background fragment is in bgMode 2 and has a presenter. A newly
      // selected FreeItem becomes the gradient source and the preview is redrawn; the thumbnails
      // and selected index are recomputed even when the new item is not a FreeItem.
      if ( AppHelper.isFragmentVisible ( this , FreeBackgroundFragment.class ) ) {
         FreeBackgroundFragment fragment = ( FreeBackgroundFragment ) FragmentFactory.findFragment ( this , FreeBackgroundFragment.class );
         FragmentPresenter fragmentPresenter = ( FragmentPresenter ) fragment.presenter;
         if ( fragmentPresenter != null && fragment.bgMode == 2 ) {
            BackgroundPresenter bgPresenter = ( BackgroundPresenter ) fragmentPresenter;
            if ( isFreeItem ) {
               bgPresenter.editor.setGradientItem ( ( FreeItem ) newItem );
               bgPresenter.editor.updateTileCounts ( );
               bgPresenter.refreshPreview ( );
            }

            fragment.selectedIndex = fragment.populateThumbnails ( );
            fragment.thumbnailAdapter.updateItems ( fragment.thumbnailBitmaps , fragment.selectedIndex , fragment.selectedImageUri );
         }
      }

      // Same refresh as above for the background list fragment, which additionally needs its blur
      // layout to be on screen.
      if ( AppHelper.isFragmentVisible ( this , FreeBgListFragment.class ) ) {
         FreeBgListFragment fragment = ( FreeBgListFragment ) FragmentFactory.findFragment ( this , FreeBgListFragment.class );
         if ( fragment.presenter != null && fragment.currentMode == 2 && ViewUtils.isVisible ( fragment.mLayoutBlur ) ) {
            BackgroundPresenter bgPresenter = ( BackgroundPresenter ) fragment.presenter;
            Objects.requireNonNull ( bgPresenter );
            if ( isFreeItem ) {
               bgPresenter.editor.setGradientItem ( ( FreeItem ) newItem );
               bgPresenter.editor.updateTileCounts ( );
               bgPresenter.refreshPreview ( );
            }

            fragment.selectedGalleryIndex = fragment.buildGalleryThumbs ( );
            fragment.thumbnailAdapter.updateItems ( fragment.galleryThumbs , fragment.selectedGalleryIndex , fragment.galleryImageUri );
         }
      }

   }

   /**
    * Closes each listed fragment class that is visible. Going through closeFragment means border
    * and ratio panels also clear the bottom menu's selected button.
    */
   public final void closeFragments ( List < Class > fragmentClasses ) {
      Iterator iterator = fragmentClasses.iterator ( );

      while ( iterator.hasNext ( ) ) {
         Class c = ( Class ) iterator.next ( );
         if ( AppHelper.isFragmentVisible ( this , c ) ) {
            this.closeFragment ( c );
         }
      }

   }

   /**
    * Acts only on cutout sticker items. It records in openStickerOnResume whether the sticker
    * panel was open and then closes it. If the outline panel is already showing, its selection
    * state is restored; otherwise its guide is dismissed and the panel is opened.
    */
   public final void handleItemEdit ( BaseItem item ) {
      if ( item instanceof StickerItem2 && ( ( StickerItem2 ) item ).isCutout ) {
         AppFlags.openStickerOnResume = AppHelper.isFragmentVisible ( this , StickerFragment.class );
         if ( AppHelper.isFragmentVisible ( this , StickerFragment.class ) ) {
            this.closeFragment ( StickerFragment.class );
         }

         if ( AppHelper.isFragmentVisible ( this , OutlineColorFragment.class ) ) {
            Fragment fragment = this.getSupportFragmentManager ( ).findFragmentByTag ( OutlineColorFragment.class.getName ( ) );
            OutlineColorFragment outlineFragment = ( OutlineColorFragment ) fragment;
            if ( outlineFragment != null ) {
               outlineFragment.restoreSelectionState ( );
            }
         } else {
            GuidePrefs.dismissGuide ( Strings.decode ( "" , "" ) );
            this.showFragment ( OutlineColorFragment.class , null , true , true , true );
         }
      }

   }

   /**
    * Starts the picker for a result. For request 15 it sets openStickerOnResume so the sticker
    * panel returns with the activity; onActivityResult clears the flag for that request and opens
    * the cutout panel with the returned path.
    */
   public void openPicker ( int requestCode ) {
      Intent intent = new Intent ( this , PickerActivity.class );
      if ( requestCode == 15 ) {
         AppFlags.openStickerOnResume = true;
      }

      intent.putExtra ( Strings.decode ( "" , "" ) , true );
      this.startActivityForResult ( intent , requestCode );
   }

   /**
    * Guards against stacking a second sticker panel on top of a visible one.
    */
   public void showStickerFragment ( ) {
      if ( ! AppHelper.isFragmentVisible ( this , StickerFragment.class ) ) {
         this.showFragment ( StickerFragment.class , null , true , true , true );
      }

   }

   /**
    * Hides the guide bubble and cancels its running animation, so the animation does not keep
    * going while the bubble is hidden.
    */
   public void hideGuideTip ( ) {
      ViewUtils.setVisible ( this.guideTip , false );
      this.guideTip.animator.cancel ( );
   }

   @Override
   public BasePresenter createPresenter ( ) {
      return new FreeStylePresenter ( this );
   }

   /**
    * Same enable and grey colours as setSaveEnabled, applied to the border entry. Disabling it
    * also removes an open border panel, so no panel stays open for a disabled tool.
    */
   public void setBorderMenuEnabled ( boolean enabled ) {
      if ( this.mBottomMenu != null ) {
         this.mBottomMenu.borderLayout.setEnabled ( enabled );
         this.mBottomMenu.borderIcon.setEnabled ( enabled );
         this.mBottomMenu.borderIcon.setColorFilter ( enabled ? Color.rgb ( 255 , 255 , 255 ) : Color.rgb ( 85 , 85 , 85 ) );
         this.mBottomMenu.borderText.setTextColor ( enabled ? Color.rgb ( 243 , 243 , 243 ) : Color.rgb ( 85 , 85 , 85 ) );
      }

      if ( ! enabled && AppHelper.isFragmentVisible ( this , FreeBorderFragment.class ) ) {
         FragmentFactory.removeFragment ( this , FreeBorderFragment.class );
      }

   }

   /**
    * Installs a loader's prepared views on the canvas. With no loader it falls back to a full
    * rebuild. Otherwise it reattaches the doodle view, refits items to the container when reset is
    * true, swaps the container into canvasLayout, hides the loading overlay, refreshes background
    * thumbnails and opens any pending sticker.
    */
   public void applyCollageLayout ( boolean reset ) {
      FreeStylePresenter presenter = ( FreeStylePresenter ) this.presenter;
      Objects.requireNonNull ( presenter );
      // The presenter's configStore is refreshed from the sticker manager's grid container before
      // the views are rebuilt.
      presenter.configStore = ( GridContainerItem ) StickerManager2.getInstance ( ).gridContainer;
      if ( this.collageLayout == null ) {
         this.rebuildLayout ( true );
      } else {
         RelativeLayout parent = this.canvasLayout;
         FreeItemLoader wd = this.collageLayout;
         // A released loader skips all view work; the loading overlay is still hidden and the
         // steps that follow still run.
         if ( ! wd.released ) {
            // The doodle view is moved only while the toolbar layout is empty. Its old parent is
            // emptied first because Android refuses to add a view that still has a parent.
            if ( wd.doodleView != null && wd.toolbarLayout != null && wd.toolbarLayout.getChildCount ( ) == 0 ) {
               wd.toolbarLayout.removeAllViews ( );
               ViewGroup loadingLayout = ( ViewGroup ) wd.doodleView.getParent ( );
               if ( loadingLayout != null ) {
                  loadingLayout.removeAllViews ( );
               }

               wd.toolbarLayout.addView ( wd.doodleView );
            }

            if ( reset ) {
               int parentWidth = wd.container.getLayoutParams ( ).width;
               int parentHeight = wd.container.getLayoutParams ( ).height;
               int i = 0;

               // Walks the photo items in step with bitmapItems using index i, so both lists must
               // keep the same order. An item whose bitmap is null keeps its old scale and
               // offsets, but i still advances.
               for ( BaseItem3 baseItem : ( List < BaseItem3 > ) EditorSession.getPhotoItems ( ) ) {
                  Bitmap bitmap = wd.bitmapItems.get ( i ).bitmap;
                  if ( bitmap != null ) {
                     FreeItem sd = ( FreeItem ) baseItem;
                     FilterData photo = sd.filterHolder;
                     sd.bitmapIndex = wd.bitmapItems.get ( i ).index;
                     if ( sd.frameDrawable == null ) {
                        // Each item gets the default nine-patch frame once, on the first pass
                        // where it has none.
                        sd.frameDrawable = ( NinePatchDrawable ) wd.activity.getResources ( ).getDrawable ( R.drawable.x8 );
                     }

                     // When the record's size has changed, baseScale is set to -1 so the code
                     // below discards the old zoom and uses the freshly fitted scale.
                     if ( photo.sizeChanged ) {
                        photo.sizeChanged = false;
                        sd.baseScale = -1.0F;
                     }

                     // Fit the bitmap to the canvas along its longer side, enlarged slightly by its aspect ratio.
                     float originScale;
                     if ( ( ( float ) bitmap.getHeight ( ) / ( float ) bitmap.getWidth ( ) ) > ( ( float ) parentHeight / ( float ) parentWidth ) ) {
                        originScale = ( sd.positionRatio.scaleZ * ( float ) parentHeight ) / ( sd.getRatio ( ) + ( float ) bitmap.getHeight ( ) );
                        // Example: a 1000×2000 bitmap in a 500×800 canvas is taller (2.0 > 1.6).
                        // With scaleZ 0.5 and getRatio() returning 0, the first step gives
                        // 0.5×800/2000 = 0.2, and the factor 2000/1000/10 + 1 = 1.2 makes it 0.24.
                        originScale = ( ( float ) bitmap.getHeight ( ) * 1.0F / bitmap.getWidth ( ) / 10.0F + 1.0F ) * originScale;
                     } else {
                        originScale = ( sd.positionRatio.scaleZ * ( float ) parentWidth ) / ( sd.getRatio ( ) + ( float ) bitmap.getWidth ( ) );
                        originScale = ( ( float ) bitmap.getWidth ( ) * 1.0F / bitmap.getHeight ( ) / 10.0F + 1.0F ) * originScale;
                     }

                     // -1 marks first placement, so the item takes the fitted scale. Otherwise the
                     // user's zoom is kept relative to the fit: with an old base of 0.2, a current
                     // scale of 0.3 and a new base of 0.24, the scale becomes 0.24/0.2×0.3 = 0.36.
                     if ( sd.baseScale == -1.0F ) {
                        sd.scale = originScale;
                     } else {
                        sd.scale = originScale / sd.baseScale * sd.scale;
                     }

                     sd.baseScale = originScale;
                     // Offsets are stretched in proportion to the container size: an offsetX of
                     // 100 laid out at width 500 becomes 200 in a 1000-wide container. The stored
                     // layout size is then updated so the next refit starts from the new size.
                     float offsetScaleX = ( float ) parentWidth / sd.layoutWidth;
                     float offsetScaleY = ( float ) parentHeight / sd.layoutHeight;
                     float offsetX = sd.offsetX * offsetScaleX;
                     float offsetY = sd.offsetY * offsetScaleY;
                     // The offsets are zeroed and then set, which leaves exactly the rescaled
                     // values.
                     sd.offsetX = 0.0F;
                     sd.offsetY = 0.0F;
                     sd.offsetY = offsetY + 0.0F;
                     sd.offsetX = offsetX + 0.0F;
                     sd.layoutWidth = parentWidth;
                     sd.layoutHeight = parentHeight;
                     sd.setBitmap ( bitmap , wd.bitmapItems.get ( i ).index , false );
                  }

                  i++;
               }
            }

            // Tile counts are recomputed after every placement, whether or not reset was
            // requested.
            wd.presenter.updateTileCounts ( );

            // The free view is detached from any earlier parent before it goes into
            // containerLayout, which again avoids adding a view that already has a parent.
            ViewGroup loadingLayout = ( ViewGroup ) wd.freeView.getParent ( );
            if ( loadingLayout != null ) {
               loadingLayout.removeAllViews ( );
            }

            // The canvas is set to MATCH_PARENT (-1) in both directions and emptied, then holds
            // only the loader's container.
            if ( wd.container != null ) {
               wd.containerLayout.addView ( wd.freeView );
               android.widget.FrameLayout.LayoutParams params = ( android.widget.FrameLayout.LayoutParams ) parent.getLayoutParams ( );
               params.width = -1;
               params.height = -1;
               parent.setLayoutParams ( params );
               parent.removeAllViews ( );
               parent.addView ( wd.container );
            }
         }

         // Clears isBusy and hides the overlay, whether the loader was live or released.
         this.hideLoading2 ( );
         FreeBackgroundFragment fragment = ( FreeBackgroundFragment ) FragmentFactory.findFragment ( this , FreeBackgroundFragment.class );
         if ( fragment != null ) {
            fragment.setupThumbnails ( );
         }

         // A sticker requested by the intent is opened once, after the layout exists, and is then
         // cleared so later layouts do not open it again.
         if ( this.pendingSticker != null ) {
            Bundle b = new Bundle ( );
            b.putString ( Strings.decode ( "" , "" ) , this.pendingSticker );
            this.showFragment ( StickerFragment.class , b , true , true , true );
            this.pendingSticker = null;
         }

      }
   }

   /**
    * Enables or greys both background entries with the same colours as the other menu toggles.
    * Disabling always asks for the background list fragment to be removed, whether or not it is
    * visible.
    */
   public void setBackgroundMenuEnabled ( boolean enabled ) {
      if ( this.mBottomMenu != null ) {
         this.mBottomMenu.backgroundLayout.setEnabled ( enabled );
         this.mBottomMenu.backgroundIcon.setEnabled ( enabled );
         this.mBottomMenu.backgroundIcon.setColorFilter ( enabled ? Color.rgb ( 255 , 255 , 255 ) : Color.rgb ( 85 , 85 , 85 ) );
         this.mBottomMenu.backgroundText.setTextColor ( enabled ? Color.rgb ( 243 , 243 , 243 ) : Color.rgb ( 85 , 85 , 85 ) );
         this.mBottomMenu.backgroundListLayout.setEnabled ( enabled );
         this.mBottomMenu.backgroundListIcon.setEnabled ( enabled );
         this.mBottomMenu.backgroundListIcon.setColorFilter ( enabled ? Color.rgb ( 255 , 255 , 255 ) : Color.rgb ( 85 , 85 , 85 ) );
         this.mBottomMenu.backgroundListText.setTextColor ( enabled ? Color.rgb ( 243 , 243 , 243 ) : Color.rgb ( 85 , 85 , 85 ) );
      }

      if ( ! enabled ) {
         FragmentFactory.removeFragment ( this , FreeBgListFragment.class );
      }

   }

   @Override
   public void showFreeMenu ( ) {
      boolean blocked = AppHelper.isFragmentVisible ( this , FreeFilterFragment.class ) || AppHelper.isFragmentVisible ( this , StickerFragment.class ) || AppHelper.isFragmentVisible ( this , ImageTextFragment.class );
      if ( blocked ) {
         return;
      }

      if ( AppHelper.isFragmentVisible ( this , FreeBgListFragment.class ) ) {
         FreeBgListFragment fragment = ( FreeBgListFragment ) FragmentFactory.findFragment ( this , FreeBgListFragment.class );
         if ( fragment != null && ViewUtils.isVisible ( fragment.mLayoutBlur ) ) {
            return;
         }
      }

      // The mask height and menu margin follow whatever is open below: no fragments gives 70dp and
      // 39dp, the background list gives 182dp and 65dp, and any other fragment gives 170dp and
      // 59dp.
      if ( FragmentFactory.getFragmentCount ( this ) == 0 ) {
         ViewUtils.setHeightDp ( this , this.mMenuMask , 70.0F );
         ViewUtils.setBottomMarginDp ( this , this.mFreeMenu , 39.0F );
      } else if ( AppHelper.isFragmentVisible ( this , FreeBgListFragment.class ) ) {
         ViewUtils.setHeightDp ( this , this.mMenuMask , 182.0F );
         ViewUtils.setBottomMarginDp ( this , this.mFreeMenu , 65.0F );
      } else {
         ViewUtils.setHeightDp ( this , this.mMenuMask , 170.0F );
         ViewUtils.setBottomMarginDp ( this , this.mFreeMenu , 59.0F );
      }

      this.hideGuideTip ( );
      // An open outline panel hides its sticker panel, so the item menu does not sit over it.
      if ( AppHelper.isFragmentVisible ( this , OutlineColorFragment.class ) ) {
         OutlineColorFragment outlineFragment = ( OutlineColorFragment ) FragmentFactory.findFragment ( this , OutlineColorFragment.class );
         if ( outlineFragment != null ) {
            outlineFragment.hideStickerPanel ( );
         }
      }

      // menuHidden suppresses exactly one showing: the layout is set to GONE (8) and the flag is
      // reset, so the next call shows it (0 is VISIBLE).
      if ( this.menuHidden ) {
         ViewUtils.setVisibility ( this.mFreeMenuLayout , 8 );
         this.menuHidden = false;
      } else {
         ViewUtils.setVisibility ( this.mFreeMenuLayout , 0 );
      }

      // The work on the menu's first child group is posted, so it runs after the pending layout
      // pass has measured the group.
      if ( this.mFreeMenu.getChildCount ( ) > 0 && this.mFreeMenu.getChildAt ( 0 ) instanceof ViewGroup ) {
         ViewGroup group = ( ViewGroup ) this.mFreeMenu.getChildAt ( 0 );
         group.post ( new MenuPostRunnable ( this , group , 0 ) );
      }

   }

   /**
    * Tears down the current layout and sets isBusy without clearing it. showErrorAndReset is the
    * caller shown here.
    */
   public void resetEditor ( boolean fromEnter ) {
      this.isBusy = true;
      // When fromEnter is true, the sticker manager's items are appended to the loader's
      // doodleItems and published as the session's layers before the loader is released, so they
      // outlive the teardown. Otherwise only the canvas is locked and the editor's items are
      // cleared.
      if ( fromEnter ) {
         if ( this.collageView != null ) {
            this.collageView.lock = true;
         }

         if ( this.collageLayout != null ) {
            if ( this.collageLayout.freeView != null ) {
               if ( this.collageLayout.doodleItems == null ) {
                  this.collageLayout.doodleItems = new ArrayList<> ( );
               }

               this.collageLayout.doodleItems.addAll ( StickerManager2.getInstance ( ).items );
               AppSession.getInstance ( ).layers = this.collageLayout.doodleItems;
            }

            this.collageLayout.release ( );
         }
      } else if ( this.collageView != null ) {
         this.collageView.lock = true;
         EditorSession.clearItems ( );
      }

      // clearCanvas releases the loader, locks the canvas and empties canvasLayout, so no old
      // views stay attached.
      this.clearCanvas ( );
      // The doodle view's parent is emptied so a later layout can attach the doodle view again
      // without a parent conflict.
      if ( this.mDoodleView != null && this.mDoodleView.getParent ( ) != null ) {
         ( ( ViewGroup ) this.mDoodleView.getParent ( ) ).removeAllViews ( );
      }

   }

   @Override
   public void onActivityResult ( int requestCode , int resultCode , Intent data ) {
      super.onActivityResult ( requestCode , resultCode , data );
      if ( data != null ) {
         if ( resultCode == 4097 ) {
            if ( this.presenter != null && data.hasExtra ( Strings.decode ( "" , "" ) ) ) {
               ArrayList<String> filePaths = data.getStringArrayListExtra ( Strings.decode ( "" , "" ) );
               if ( filePaths != null && ! filePaths.isEmpty ( ) ) {
                  FreeStylePresenter presenter = ( FreeStylePresenter ) this.presenter;
                  Objects.requireNonNull ( presenter );
                  Logger2.log ( "FreeEditPresenter" , "addImage filePaths.size = " + filePaths.toString ( ) );
                  AppSession session = AppSession.getInstance ( );
                  // New paths are appended to the session's path list, or become that list when
                  // none exists yet.
                  ArrayList<String> selectedPhotos = session.names;
                  if ( selectedPhotos != null ) {
                     selectedPhotos.addAll ( filePaths );
                  } else {
                     session.names = filePaths;
                  }

                  // The count grows by the number of returned paths: 3 existing plus 2 picked
                  // gives 5, which then decides whether the add-photo entry stays enabled.
                  int count = session.count;
                  session.count = filePaths.size ( ) + count;
                  // updatedPhotoList holds the old records followed by the new ones and becomes
                  // the shared list; addedPhotoList holds only the new records, which are the only
                  // ones decoded below.
                  ArrayList<FilterData> updatedPhotoList = new ArrayList<FilterData> ( );
                  ArrayList<FilterData> addedPhotoList = new ArrayList<FilterData> ( );
                  ArrayList<FilterData> currentPhotoList = presenter.activity.photoList;
                  if ( currentPhotoList != null ) {
                     updatedPhotoList.addAll ( currentPhotoList );
                  }

                  for ( String filePath : filePaths ) {
                     FilterData photo = new FilterData ( filePath );
                     addedPhotoList.add ( photo );
                     updatedPhotoList.add ( photo );
                  }

                  session.items = updatedPhotoList;
                  FreeStyleActivity activity = presenter.activity;
                  activity.photoList = updatedPhotoList;
                  FreeItemLoader loader = activity.collageLayout;
                  // Without a loader the whole layout is rebuilt from the extended list; existing
                  // filters are kept because the argument is false.
                  if ( loader == null ) {
                     activity.rebuildLayout ( false );
                  } else {
                     // Input is blocked while the new photos load; with no canvas view the flag is
                     // cleared again and nothing is loaded.
                     activity.isBusy = true;
                     if ( activity.collageView == null ) {
                        activity.isBusy = false;
                     } else {
                        loader.itemSources = updatedPhotoList;
                        // Menu states follow the new list size; at 15 or more photos the add-photo
                        // entry is disabled.
                        activity.setBackgroundMenuEnabled ( updatedPhotoList.size ( ) > 0 );
                        ArrayList<FilterData> borderList = activity.photoList;
                        activity.setBorderMenuEnabled ( borderList != null && borderList.size ( ) > 0 );
                        ArrayList<FilterData> countList = activity.photoList;
                        activity.setSaveEnabled ( countList != null && countList.size ( ) < 15 );
                        activity.showLoading ( );
                        FreeItemLoader itemLoader = activity.collageLayout;
                        Objects.requireNonNull ( itemLoader );
                        try {
                           EditorSession.clearSelection ( );
                           // The session's isDirty value decides showFrame on each new item.
                           boolean restoredFromDraft = AppSession.getInstance ( ).isDirty;
                           // The loader's counters are reset to count only these new decodes, so
                           // it can tell when this batch is finished rather than counting the
                           // whole layout.
                           itemLoader.totalBitmaps = addedPhotoList.size ( );
                           itemLoader.loadedBitmaps = 0;
                           for ( int i = 0; i < addedPhotoList.size ( ); i++ ) {
                              // New photos get a random position, size and tilt on the canvas.
                              Transform transform = new Transform ( );
                              // scaleX and scaleY fall between 0.30 and 0.70 and scaleZ between
                              // 0.40 and 0.50. The tilt 10 − random×20 lies in (−10, 10], and the
                              // int cast truncates it toward zero, giving −9 to 10 degrees.
                              transform.scaleX = GeometryUtils.randomInt ( 30 , 70 ) / 100.0F;
                              transform.scaleY = GeometryUtils.randomInt ( 30 , 70 ) / 100.0F;
                              transform.scaleZ = GeometryUtils.randomInt ( 40 , 50 ) / 100.0F;
                              transform.mode = ( int ) ( 10.0 - Math.random ( ) * 20.0 );
                              FreeItem item = new FreeItem ( );
                              item.showFrame = restoredFromDraft;
                              // The item records the container size now, so applyCollageLayout can
                              // later rescale its offsets by the ratio of old to new size.
                              item.layoutWidth = itemLoader.container.getLayoutParams ( ).width;
                              item.layoutHeight = itemLoader.container.getLayoutParams ( ).height;
                              item.positionRatio = transform;
                              item.filterHolder = addedPhotoList.get ( i );
                              // The tilt is added to both rotation and totalAngle so the two stay
                              // consistent.
                              float rotation = transform.mode;
                              item.rotation = item.rotation + rotation;
                              item.totalAngle += rotation;
                              // A baseScale of -1 makes the first placement use the fitted scale
                              // from applyCollageLayout.
                              item.baseScale = -1.0F;
                              StickerManager2.getInstance ( ).addItem ( item );
                              // Each layer is bounded by a square whose side is the loader's
                              // screen width.
                              int maxSize = itemLoader.screenWidth;
                              ImageLayer layer = new ImageLayer ( maxSize , maxSize , item );
                              itemLoader.bitmapItems.add ( layer );
                              // Each new layer is decoded by its own task on the loader's
                              // executor, so bitmaps load off the main thread.
                              itemLoader.executor.execute ( new FreeItemLoadTask ( itemLoader , layer , 0 ) );
                           }
                        } catch ( Exception e ) {
                           e.printStackTrace ( );
                           // Any failure while building the batch posts message 4 to the loader's
                           // main-thread handler.
                           itemLoader.mainHandler.sendEmptyMessage ( 4 );
                        }
                     }
                  }
               }
            }

            // Set for every 4097 result with data, even when the returned list was empty.
            this.hasNewImages = true;
         } else if ( requestCode == 111 ) {
            // After cropping, only the selected item's layer is reloaded; with no selection the
            // whole layout is rebuilt.
            FreeItem selectedItem = EditorSession.getSelectedFreeItem ( );
            if ( selectedItem != null ) {
               this.refreshItem ( selectedItem );
            } else {
               this.rebuildLayout ( false );
            }
         } else if ( requestCode == 15 ) {
            // The sticker-reopen flag set by openPicker is cleared, because the cutout panel
            // opened below takes its place.
            if ( AppFlags.openStickerOnResume ) {
               AppFlags.openStickerOnResume = false;
            }

            String imagePath = data.getStringExtra ( Strings.decode ( "" , "" ) );
            Bundle b = new Bundle ( );
            b.putString ( Strings.decode ( "" , "" ) , imagePath );
            FragmentFactory.addFragment ( this , FreeStickerCutoutFragment.class , b , R.id.n1 , true , true );
         }
      }

   }

   @Override
   public void onBackPressed ( ) {
      if ( this.isBusy ) {
         return;
      }

      if ( ViewUtils.isVisible ( this.mFreeMenuLayout ) ) {
         this.hideFreeMenu ( true );
         return;
      }

      if ( AppHelper.isFragmentVisible ( this , OutlineColorFragment.class ) ) {
         ( ( OutlineColorFragment ) FragmentFactory.findFragment ( this , OutlineColorFragment.class ) ).hideStickerPanel ( );
         return;
      }

      // Closing the sticker panel clears the reopen flag so onResume does not bring it back;
      // handling then continues below.
      if ( AppHelper.isFragmentVisible ( this , StickerFragment.class ) ) {
         AppFlags.openStickerOnResume = false;
      }

      // With no fragments open, back leaves the editor for the home screen through a new
      // AppExitHelper.
      if ( FragmentFactory.getFragmentCount ( this ) == 0 ) {
         ( new AppExitHelper ( this ) ).backFromFreeStyleToHome ( this , true );
         return;
      }

      SubscribeProFragment subscribeFragment = ( SubscribeProFragment ) FragmentFactory.findFragment ( this , SubscribeProFragment.class );
      if ( subscribeFragment != null && subscribeFragment.isVisible ( ) ) {
         subscribeFragment.trackBackClick ( );
         return;
      }

      ProCelebrateFragment celebrateFragment = ( ProCelebrateFragment ) FragmentFactory.findFragment ( this , ProCelebrateFragment.class );
      if ( celebrateFragment != null && celebrateFragment.isVisible ( ) ) {
         celebrateFragment.showProCelebration ( );
         return;
      }

      // When one of these six fragments is visible, all the tool-specific handling is skipped and
      // the platform's default back runs at the end.
      if ( ! AppHelper.isFragmentVisible ( this , ToolFragmentA.class ) && ! AppHelper.isFragmentVisible ( this , BannerFragment.class ) && ! AppHelper.isFragmentVisible ( this , FontFragment.class ) && ! AppHelper.isFragmentVisible ( this , SubscribeProFragment.class ) && ! AppHelper.isFragmentVisible ( this , ExportFragment.class ) && ! AppHelper.isFragmentVisible ( this , DownloadBgFragment.class ) ) {
         // The filter panel restores the earlier filters before it is removed, so backing out
         // discards the filter changes.
         if ( AppHelper.isFragmentVisible ( this , FreeFilterFragment.class ) ) {
            FreeFilterFragment fragment = ( FreeFilterFragment ) FragmentFactory.findFragment ( this , FreeFilterFragment.class );
            if ( fragment != null ) {
               ( ( FilterPresenter ) fragment.presenter ).restoreFilters ( );
               FragmentFactory.removeFragment ( fragment.activity , FreeFilterFragment.class );
            }

            return;
         }

         // The background panel cancels its pending changes and then applies the restored
         // background.
         if ( AppHelper.isFragmentVisible ( this , FreeBackgroundFragment.class ) ) {
            FreeBackgroundFragment fragment = ( FreeBackgroundFragment ) FragmentFactory.findFragment ( this , FreeBackgroundFragment.class );
            if ( fragment != null ) {
               ( ( BackgroundPresenter ) fragment.presenter ).cancelChanges ( );
               fragment.applyBackgroundChange ( );
            }

            return;
         }

         if ( AppHelper.isFragmentVisible ( this , FreeBgListFragment.class ) ) {
            FreeBgListFragment fragment = ( FreeBgListFragment ) FragmentFactory.findFragment ( this , FreeBgListFragment.class );
            if ( fragment != null ) {
               fragment.handleClose ( );
            }

            return;
         }

         // While the cutout panel's loading dialog is visible, back is swallowed without leaving
         // the cutout.
         if ( AppHelper.isFragmentVisible ( this , FreeStickerCutoutFragment.class ) ) {
            FreeStickerCutoutFragment fragment = ( FreeStickerCutoutFragment ) FragmentFactory.findFragment ( this , FreeStickerCutoutFragment.class );
            if ( fragment != null ) {
               Fragment loadingDialog = fragment.aiLoadingDialog;
               if ( loadingDialog == null || ! loadingDialog.isVisible ( ) ) {
                  fragment.exitCutout ( );
               }
            }

            return;
         }

         // Border and ratio panels only clear the bottom menu's selected button here; the default
         // back handling below then closes the panel.
         if ( AppHelper.isFragmentVisible ( this , FreeBorderFragment.class ) || AppHelper.isFragmentVisible ( this , FreeRatioFragment.class ) ) {
            if ( this.mBottomMenu != null ) {
               this.mBottomMenu.setBtnSelected ( null );
            }
         }

         // The doodle panel discards the doodle item's unsaved strokes and redraws before the
         // default back handling closes it.
         if ( AppHelper.isFragmentVisible ( this , FreeDoodleFragment.class ) ) {
            FragmentPresenter fragmentPresenter = ( FragmentPresenter ) ( ( FreeDoodleFragment ) FragmentFactory.findFragment ( this , FreeDoodleFragment.class ) ).presenter;
            if ( fragmentPresenter != null ) {
               DoodlePresenter doodlePresenter = ( DoodlePresenter ) fragmentPresenter;
               DoodleItem doodleItem = EditorSession.getDoodleItem ( );
               if ( doodleItem != null ) {
                  doodleItem.discardChanges ( );
               }

               ( ( DoodleEditView ) doodlePresenter.value ).refreshDoodle ( );
            }
         }

         // A visible doodle hint consumes the press: it is hidden and marked as seen, and the
         // doodle panel stays open.
         if ( ViewUtils.isVisible ( this.mDoodleTipView ) ) {
            ViewUtils.setVisibility ( this.mDoodleTipView , 8 );
            PhotoPrefs.setDoodleTipShown ( this );
            return;
         }

         super.onBackPressed ( );
         return;
      }

      super.onBackPressed ( );
   }

   @Override
   public void onClick ( View v ) {
      if ( ActionGate.allowClick ( Strings.decode ( "" , "" ) ) && ! this.isBusy ) {
         int vID = v.getId ( );
         if ( vID == R.id.mw ) {
            AnalyticsHelper.logEvent ( this , EventCode.FREESTYLE_CLICK , Strings.decode ( "" , "" ) );
            ( new AppExitHelper ( this ) ).backFromFreeStyleToHome ( this , true );
            return;
         }

         if ( vID != R.id.n7 ) {
            return;
         }

         AnalyticsHelper.logEvent ( this , EventCode.FREESTYLE_CLICK , Strings.decode ( "" , "" ) );
         FreeFilterFragment filterFragment = ( FreeFilterFragment ) FragmentFactory.findFragment ( this , FreeFilterFragment.class );
         // An open filter panel can stop the save. If its filter needs payment, the panel switches
         // from tab 1 to tab 0 and either opens the subscribe page, hiding its header and footer
         // (4 is INVISIBLE), or resets to the original; the save is then aborted. Otherwise
         // applyRequested is set and the save goes on.
         if ( filterFragment != null ) {
            boolean canProceed;
            if ( filterFragment.needPay ) {
               if ( filterFragment.selectedTab == 1 ) {
                  filterFragment.selectedTab = 0;
                  ( ( TabLayout ) filterFragment.rootView.findViewById ( R.id.a4i ) ).getTabAt ( filterFragment.selectedTab ).select ( );
               }

               Logger2.log ( "FreeFilterFragment" , "\u70b9\u51fb\u5e94\u7528\u6309\u94ae\u65f6\u663e\u793a\u8d2d\u4e70\u5f39\u7a97" );
               PackageDescriptor descriptor = filterFragment.storeBean;
               if ( descriptor != null ) {
                  filterFragment.openSubscribePage ( "ProFilter" );
                  ViewUtils.setVisibility ( filterFragment.headerView , 4 );
                  ViewUtils.setVisibility ( filterFragment.footerView , 4 );
               } else {
                  Logger2.log ( "FreeFilterFragment" , "" );
                  filterFragment.resetToOriginal ( );
               }

               canProceed = false;
            } else {
               filterFragment.applyRequested = true;
               canProceed = true;
            }

            if ( ! canProceed ) {
               return;
            }
         }

         FreeBackgroundFragment backgroundFragment = ( FreeBackgroundFragment ) FragmentFactory.findFragment ( this , FreeBackgroundFragment.class );
         if ( backgroundFragment != null ) {
            boolean canProceed = true;
            // A locked background that has changed opens the subscribe page, hides the panel's top
            // and bottom views and aborts the save.
            if ( backgroundFragment.isLocked && backgroundFragment.changed ) {
               PackageDescriptor lockedItem = backgroundFragment.lockedItem;
               backgroundFragment.openSubscribePage ( "ProBG" );
               ViewUtils.setVisibility ( backgroundFragment.topView , 4 );
               ViewUtils.setVisibility ( backgroundFragment.bottomView , 4 );
               canProceed = false;
            }

            if ( ! canProceed ) {
               return;
            }
         }

         // Every photo file must still exist. The first missing file shows a toast and calls
         // onResume, which runs the background file check again, and the save stops there.
         boolean filesExist = true;
         Iterator iterator = EditorSession.getPhotoItems ( ).iterator ( );
         while ( iterator.hasNext ( ) ) {
            if ( ! FileUtils.exists ( ( ( FreeItem ) iterator.next ( ) ).filterHolder.path ) ) {
               CommonUtils.showToast ( R.string.jo );
               this.onResume ( );
               filesExist = false;
               break;
            }
         }

         if ( filesExist ) {
            // All panels are closed and the bottom menu stops taking clicks while the save starts;
            // only the low-storage branch turns it back on.
            FragmentFactory.popAllFragments ( this );
            this.mBottomMenu.setClickable ( false );
            String cachePath = ColorPalette.saveDir;
            File cacheFile = new File ( cachePath );

            try {
               // The save directory is created if absent; a failure is only printed, and the
               // free-space check below still runs.
               if ( ! cacheFile.exists ( ) ) {
                  cacheFile.mkdirs ( );
               }
            } catch ( Exception ex ) {
               ex.printStackTrace ( );
            }

            // If the save directory lacks the space StorageUtils requires for 15, the menu is
            // re-enabled and an error panel is shown instead of saving.
            if ( StorageUtils.hasEnoughSpace ( ColorPalette.saveDir , 15L ) ) {
               this.isBusy = true;
               // A screen at least 1080 pixels wide sends 5 and a narrower one sends 9; a
               // 1080-pixel phone gets 5 and a 720-pixel phone gets 9.
               int quality = this.getResources ( ).getDisplayMetrics ( ).widthPixels >= 1080 ? 5 : 9;
               EditorSession.clearSelection ( );
               ViewUtils.setVisibility ( this.mDoodleView , 8 );
               // Selection, doodle overlay and canvas views are cleared before leaving. The canvas
               // size is read afterwards from collageView's layout params.
               this.clearCanvas ( );
               if ( this.collageLayout != null ) {
                  ViewGroup.LayoutParams params = this.collageView.getLayoutParams ( );
                  String tag = LOG_TAG;
                  Logger2.log ( tag , Strings.decode ( "" , "" ) + this.homeNavigator.hasAppBackHome );
                  // The result screen opens only if the app is not already going home. It gets a
                  // copy of the session paths, the canvas height and width and the quality value;
                  // the pending result is cleared, any save in progress is cancelled, and this
                  // activity finishes.
                  if ( ! this.homeNavigator.hasAppBackHome ) {
                     AnalyticsHelper.logUserFlowState ( this , 4 );
                     Intent intent = new Intent ( );
                     AppConfigHolder.getInstance ( null ).pendingResult = null;
                     PhotoGridManager.getInstance ( this ).cancelSave ( );
                     ArrayList<String> filePaths = new ArrayList<> ( AppSession.getInstance ( ).names );
                     Logger2.log ( tag , Strings.decode ( "" , "" ) + filePaths );
                     intent.putStringArrayListExtra ( Strings.decode ( "" , "" ) , filePaths );
                     intent.putExtra ( Strings.decode ( "" , "" ) , params.height );
                     intent.putExtra ( Strings.decode ( "" , "" ) , params.width );
                     intent.putExtra ( Strings.decode ( "" , "" ) , quality );
                     intent.setClass ( this , FreeResultActivity.class );
                     this.startActivity ( intent );
                     this.finish ( );
                  }
               }
            } else {
               this.mBottomMenu.setClickable ( true );
               FragmentFactory.showErrorFragment ( this , this.getString ( R.string.mt ) , 3 );
            }
         }

         // Runs after the save branch whatever its outcome, logging an add-photo event once photos
         // were added in this session.
         if ( this.hasNewImages ) {
            AnalyticsHelper.logEvent ( this , EventCode.FREESTYLE_ADD_PHOTO , Strings.decode ( "" , "" ) );
         }
      }
   }

   @Override
   public void onCreate ( Bundle savedInstanceState ) {
      super.onCreate ( savedInstanceState );
      Logger2.log ( LOG_TAG , Strings.decode ( "" , "" ) + this.destroyed );
      this.entryMode = AppUtils.getEntryMode ( this.getIntent ( ) );
      this.lastOrientation = this.getResources ( ).getConfiguration ( ).orientation;
      ArrayList<String> filePaths = null;
      // Declared outside the first check so the second check reuses the same divisor of 2.
      long divisor;
      // Compares part of the app signature with the expected value; a mismatch aborts startup.
      try {
         // On an even millisecond only a prefix of up to half the bytes, of random length, is
         // compared. result keeps 0x8000000 only if that prefix matches, so the XOR is zero.
         // Otherwise the whole arrays must be equal. A mismatch, or any exception such as a
         // signature too short for the substring, calls fail and throws.
         String signature = SignatureChecker.getSignature ( this ).substring ( 554 , 585 );
         Charset charset = Charsets.UTF_8;
         byte[] actual = signature.getBytes ( charset );
         byte[] expected = "".getBytes ( charset );
         long now = System.currentTimeMillis ( );
         divisor = 2;
         long remainder = now % divisor;
         int index = 0;
         if ( remainder == 0L ) {
            int limit = SignatureChecker.random.nextInt ( 0 , actual.length / 2 );
            int result;
            while ( true ) {
               if ( index > limit ) {
                  result = 134217728;
                  break;
               }

               if ( actual[index] != expected[index] ) {
                  result = 16;
                  break;
               }

               index++;
            }

            if ( ( result ^ 0x8000000 ) != 0 ) {
               SignatureChecker.fail ( );
               throw null;
            }
         } else if ( ! Arrays.equals ( expected , actual ) ) {
            SignatureChecker.fail ( );
            throw null;
         }
      } catch ( Exception e ) {
         e.printStackTrace ( );
         SignatureChecker.fail ( );
         throw null;
      }

      try {
         // Second check, the same as the first but on another range of the signature.
         String signature = SignatureChecker.getSignature ( this ).substring ( 1954 , 1985 );
         Charset charset = Charsets.UTF_8;
         byte[] actual = signature.getBytes ( charset );
         byte[] expected = "".getBytes ( charset );
         if ( System.currentTimeMillis ( ) % divisor == 0L ) {
            int limit = SignatureChecker.random.nextInt ( 0 , actual.length / 2 );
            int index = 0;
            int result;
            while ( true ) {
               if ( index > limit ) {
                  result = 134217728;
                  break;
               }

               if ( actual[index] != expected[index] ) {
                  result = 16;
                  break;
               }

               index++;
            }

            if ( ( result ^ 0x8000000 ) != 0 ) {
               SignatureChecker.fail ( );
               throw null;
            }
         } else if ( ! Arrays.equals ( expected , actual ) ) {
            SignatureChecker.fail ( );
            throw null;
         }
      } catch ( Exception e ) {
         e.printStackTrace ( );
         SignatureChecker.fail ( );
         throw null;
      }

      // Entry modes 1 and 2 raise the global photo limit to 16.
      if ( this.entryMode == 1 || this.entryMode == 2 ) {
         AppMode.maxPhotoCount = 16;
      }

      // Setup is skipped when the base class has already marked the activity destroyed.
      if ( ! this.destroyed ) {
         if ( this.getIntent ( ) != null ) {
            // The sticker and from-result values come from the intent; a saved fromResult, read
            // just below, takes precedence over the intent value.
            this.pendingSticker = this.getIntent ( ).getStringExtra ( Strings.decode ( "" , "" ) );
            this.fromResult = this.getIntent ( ).getBooleanExtra ( Strings.decode ( "" , "" ) , false );
         }

         if ( savedInstanceState != null ) {
            this.fromResult = savedInstanceState.getBoolean ( KEY_FROM_RESULT , this.fromResult );
         }

         ViewUtils.adaptLayout ( this , this.mFreeMenu );
         FreeStylePresenter presenter = ( FreeStylePresenter ) this.presenter;
         Objects.requireNonNull ( presenter );
         // One presenter-backed listener serves the crop, cutout, filter and flip buttons and the
         // mask strip; null-checks allow layouts that lack some of these views.
         ToolbarClickListener clickListener = new ToolbarClickListener ( presenter );
         if ( this.mCropLayout != null ) {
            this.mCropLayout.setOnClickListener ( clickListener );
         }

         if ( this.mCutoutLayout != null ) {
            this.mCutoutLayout.setOnClickListener ( clickListener );
         }

         if ( this.mFilterLayout != null ) {
            this.mFilterLayout.setOnClickListener ( clickListener );
         }

         if ( this.mFlipHLayout != null ) {
            this.mFlipHLayout.setOnClickListener ( clickListener );
         }

         if ( this.mFlipVLayout != null ) {
            this.mFlipVLayout.setOnClickListener ( clickListener );
         }

         if ( this.mMenuMask != null ) {
            this.mMenuMask.setOnClickListener ( clickListener );
         }

         this.canvasLayout = ( RelativeLayout ) this.findViewById ( R.id.h_ );
         this.progressLayout = ( LinearLayout ) this.findViewById ( R.id.tj );
         this.progressText = ( TextView ) this.findViewById ( R.id.tl );
         // The canvas view is created here rather than bound from the layout. Registering this
         // activity routes selection, change, click and double-click callbacks to the methods
         // above.
         this.collageView = new ItemView2 ( this );
         this.collageView.setItemViewActionChangedListener ( this );
         this.mBtnBack.setOnClickListener ( this );
         this.mBtnSave.setOnClickListener ( this );
         this.canvasLayout.setOnClickListener ( new ContainerClickListener ( this ) );
         // The add-photo entry is enabled only while the session holds fewer than 15 photos; it is
         // set again after the session is rebuilt below.
         this.setSaveEnabled ( AppSession.getInstance ( ).count < 15 );
         ViewUtils.applyMediumFont ( this , this.mBtnSave );
         ViewUtils.applyMediumFont ( this , this.progressText );
         ViewUtils.applyTitleFont ( this , this.mTxtTitle );
         ViewUtils.applyRegularFont ( this , ( TextView ) this.findViewById ( R.id.a94 ) );
         ViewUtils.applyRegularFont ( this , ( TextView ) this.findViewById ( R.id.a95 ) );
         ViewUtils.applyRegularFont ( this , ( TextView ) this.findViewById ( R.id.a97 ) );
         ViewUtils.applyRegularFont ( this , ( TextView ) this.findViewById ( R.id.a8u ) );
         ViewUtils.applyRegularFont ( this , ( TextView ) this.findViewById ( R.id.a8v ) );
         int screenWidth = this.getResources ( ).getDisplayMetrics ( ).widthPixels;
         // The first icon's start margin is a third of the width left after two 24dp gutters,
         // minus 23dp. For a 1080-pixel screen at density 3 this is (1080 − 144)/3 − 69 = 243
         // pixels.
         int startMargin = ( screenWidth - DensityUtils.dp2px ( this , 24.0F ) * 2 ) / 3 - DensityUtils.dp2px ( this , 23.0F );
         ConstraintLayout.LayoutParams layoutParams;
         layoutParams = ( ConstraintLayout.LayoutParams ) this.findViewById ( R.id.a6d ).getLayoutParams ( );
         layoutParams.setMarginStart ( startMargin );
         View mIconLayout = this.findViewById ( R.id.a6d );
         View v2 = this.findViewById ( R.id.a7_ );
         mIconLayout.setLayoutParams ( layoutParams );
         // Both hint views move from 0 to 10dp and back. The set plays both animators together
         // with a 500ms duration and repeats forever, so onDestroy must cancel it.
         ObjectAnimator animator = ObjectAnimator.ofFloat ( mIconLayout , Strings.decode ( "" , "" ) , new float[] {0.0F , DensityUtils.dp2px ( this , 10.0F ) , 0.0F} );
         ObjectAnimator animator2 = ObjectAnimator.ofFloat ( v2 , Strings.decode ( "" , "" ) , new float[] {0.0F , DensityUtils.dp2px ( this , 10.0F ) , 0.0F} );
         animator.setRepeatCount ( -1 );
         animator2.setRepeatCount ( -1 );
         this.mShowSet = new AnimatorSet ( );
         mShowSet.setDuration ( 500L );
         mShowSet.playTogether ( animator , animator2 );
         mShowSet.start ( );
         // The tip's click listener holds the animator set so that tapping the tip can act on the
         // running animation.
         this.mDoodleTipView.setOnClickListener ( new TipAnimListener ( this , mShowSet ) );
         // Right-to-left layouts flip the back arrow to point the other way.
         if ( DensityUtils.isRtl ( this ) ) {
            this.mBtnBack.setRotation ( 180.0F );
         }

         this.guideTip.setOnClickListener ( new GuideTipClickListener ( this ) );
         // A restored session keeps its items only if every item still has a size and a valid bitmap.
         boolean firstShow = true;
         // An empty restored item list counts as invalid, so firstShow stays true and the session
         // is rebuilt from paths.
         if ( savedInstanceState != null ) {
            List<FreeItem> items = ( List < FreeItem > ) EditorSession.getPhotoItems ( );
            boolean itemsValid = ! items.isEmpty ( );
            for ( FreeItem item : items ) {
               if ( ! ( item.layoutHeight > 0 && item.layoutWidth > 0 && BitmapUtils.isValid ( item.getBitmap ( ) ) ) ) {
                  itemsValid = false;
                  break;
               }
            }

            firstShow = ! itemsValid;
         }

         // Outside modes 1 and 2, the paths come either from the picker's session or from saved
         // state and then the intent.
         if ( this.entryMode != 1 && this.entryMode != 2 ) {
            String tag = LOG_TAG;
            Logger2.log ( tag , Strings.decode ( "" , "" ) + savedInstanceState );
            this.fromPicker = this.getIntent ( ).getBooleanExtra ( Strings.decode ( "" , "" ) , false );
            Logger2.log ( tag , Strings.decode ( "" , "" ) + this.fromPicker );
            ArrayList<String> selectedPhotoList = AppSession.getInstance ( ).names;
            // Coming from the picker, paths whose files are gone are removed from the session,
            // together with every record whose path matches ignoring case. The count is then set
            // to what is left, so 4 picked photos with 1 deleted gives 3.
            if ( this.fromPicker && selectedPhotoList != null ) {
               ArrayList<FilterData> photoDataList = AppSession.getInstance ( ).items;
               Iterator<String> pathIterator = selectedPhotoList.iterator ( );

               while ( pathIterator.hasNext ( ) ) {
                  String filePath = pathIterator.next ( );
                  if ( ! FileUtils.exists ( filePath ) ) {
                     Logger2.log ( LOG_TAG , Strings.decode ( "" , "" ) + filePath );
                     pathIterator.remove ( );
                     Iterator<FilterData> dataIterator = photoDataList.iterator ( );

                     while ( dataIterator.hasNext ( ) ) {
                        FilterData photo = dataIterator.next ( );
                        if ( photo != null && photo.path.equalsIgnoreCase ( filePath ) ) {
                           dataIterator.remove ( );
                        }
                     }
                  }
               }

               AppSession.getInstance ( ).count = selectedPhotoList.size ( );
            } else {
               // Otherwise the saved path list is used, with the intent's list as a fallback when
               // the saved one is null or empty; the result is then normalised in place.
               if ( savedInstanceState != null ) {
                  filePaths = savedInstanceState.getStringArrayList ( KEY_PHOTO_PATHS );
               }

               Logger2.log ( tag , Strings.decode ( "" , "" ) + filePaths );
               if ( filePaths == null || filePaths.size ( ) <= 0 ) {
                  Logger2.log ( tag , Strings.decode ( "" , "" ) );
                  filePaths = this.getIntent ( ).getStringArrayListExtra ( Strings.decode ( "" , "" ) );
               }

               UriUtil.normalizePaths ( filePaths );
            }
         } else {
            // Modes 1 and 2 read their paths from the intent through AppUtils.
            filePaths = AppUtils.getFilePaths ( this.getIntent ( ) , this.entryMode );
         }

         Logger2.log ( LOG_TAG , Strings.decode ( "" , "" ) + filePaths );
         // A new session is built only when paths exist and the restored items were unusable. It
         // resets isDirty, and it sets firstEnter unless the activity came back from the result
         // screen.
         if ( filePaths != null && firstShow ) {
            AppSession session = AppSession.getInstance ( );
            ArrayList<FilterData> photoList = new ArrayList<FilterData> ( );

            for ( String filePath : filePaths ) {
               photoList.add ( new FilterData ( filePath ) );
            }

            session.names = filePaths;
            session.items = photoList;
            session.count = filePaths.size ( );
            session.isDirty = false;
            if ( ! this.fromResult ) {
               session.firstEnter = true;
            }
         }

         // photoList and the session share one list object from here on.
         this.photoList = AppSession.getInstance ( ).items;
         this.setSaveEnabled ( AppSession.getInstance ( ).count < 15 );
         // firstEnter is used once: it becomes initLayout's newFilter argument, which gives every
         // record fresh filter and crop objects, and it is then cleared.
         boolean needResetFilters = AppSession.getInstance ( ).firstEnter;
         if ( needResetFilters ) {
            AppSession.getInstance ( ).firstEnter = false;
         }

         // initLayout returns false only when photoList or collageView is null.
         if ( ! this.initLayout ( needResetFilters , true ) ) {
            this.resultPending = true;
         }

         // A full-screen ad is tried only on a fresh start whose intent carries the matching flag;
         // analytics are logged only if the ad was shown.
         if ( savedInstanceState == null && this.getIntent ( ).getBooleanExtra ( Strings.decode ( "" , "" ) , false ) && FullScreenAdManager.INSTANCE.show ( this , AdPlacement.Splash ) ) {
            AnalyticsHelper.logScreen ( this , Strings.decode ( "" , "" ) );
            AnalyticsHelper.logEvent ( this , Strings.decode ( "" , "" ) );
         }

         // The static freeStyleEventSent flag limits the enter events to once per process.
         if ( ! EditorSession.freeStyleEventSent ) {
            EditorSession.freeStyleEventSent = true;
            if ( PhotoPrefs.isNewUser ( this ) ) {
               AnalyticsHelper.logEvent ( this , EventCode.NEW_USER_FREESTYLE , Strings.decode ( "" , "" ) );
            }

            AnalyticsHelper.logEvent ( this , EventCode.FREESTYLE_ENTER , Strings.decode ( "" , "" ) );
         }

      }
   }

   @Override
   public void onDestroy ( ) {
      Logger2.log ( LOG_TAG , Strings.decode ( "" , "" ) );
      AppFlags.openStickerOnResume = false;
      if ( this.mShowSet != null ) {
         this.mShowSet.cancel ( );
      }
      super.onDestroy ( );
   }

   @Subscribe
   public void onEvent ( RefreshEvent2 event ) {
      FreeBgListFragment fragment = null;
      if ( AppHelper.isFragmentVisible ( this , FreeBgRatioBorderFragment.class ) ) {
         FreeBgRatioBorderFragment borderFrag = ( FreeBgRatioBorderFragment ) FragmentFactory.findFragment ( this , FreeBgRatioBorderFragment.class );
         if ( borderFrag != null ) {
            fragment = ( FreeBgListFragment ) borderFrag.getChildFragmentManager ( ).findFragmentByTag ( FreeBgListFragment.class.getName ( ) );
         }
      }

      if ( fragment != null ) {
         FreeBgListFragment.selectPosition ( fragment , fragment.indexOfCurrentBg ( ) );
         RecyclerView.Adapter adapter = fragment.bgAdapter;
         if ( adapter != null ) {
            adapter.notifyDataSetChanged ( );
         }
      }

   }

   @Override
   public void onRestoreInstanceState ( Bundle savedInstanceState ) {
      super.onRestoreInstanceState ( savedInstanceState );
      this.fromPicker = savedInstanceState != null && savedInstanceState.getBoolean ( KEY_FROM_PICKER , false );
      if ( savedInstanceState != null ) {
         AppFlags.openStickerOnResume = savedInstanceState.getBoolean ( Strings.decode ( "" , "" ) );
      }

   }

   @Override
   public void onResume ( ) {
      super.onResume ( );
      Logger2.log ( LOG_TAG , Strings.decode ( "" , "" ) );
      FreeStylePresenter presenter = ( FreeStylePresenter ) this.presenter;
      boolean fromPicker = this.fromPicker;
      if ( ! presenter.value.isFragmentShown ( OutlineColorFragment.class ) && ! presenter.value.isFragmentShown ( FreeStickerCutoutFragment.class ) && ! presenter.value.isFragmentShown ( StickerFragment.class ) && AppFlags.openStickerOnResume ) {
         presenter.value.showFragment ( StickerFragment.class , null , true , true , true );
         AppFlags.openStickerOnResume = false;
      }

      ArrayList<String> photoPaths = AppSession.getInstance ( ).names;
      // With no path list and no picker origin, the user is sent home with a no-photos message.
      if ( photoPaths == null && ! fromPicker ) {
         Logger2.log ( "FreeEditPresenter" , "onResume filePaths = null" );
         presenter.value.showNoPhotosError ( );
      } else if ( photoPaths != null ) {
         int size = photoPaths.size ( );
         FreeBackgroundItem backgroundItem = AppSession.getInstance ( ).settings;
         ImageFileCheck fileCheck = new ImageFileCheck ( photoPaths , backgroundItem );
         // ImageFileCheck runs on RxJava's io scheduler and ResumeLoadConsumer gets its result on
         // the main thread together with the presenter, the path list, its size taken now, and the
         // background settings; no dedicated error handler is supplied.
         Observable.create ( fileCheck ).subscribeOn ( Schedulers.io ( ) ).observeOn ( AndroidSchedulers.mainThread ( ) ).subscribe ( new ResumeLoadConsumer ( presenter , photoPaths , size , backgroundItem ) , Functions.ON_ERROR_MISSING , Functions.EMPTY_ACTION );
      }

      this.mBottomMenu.refreshState ( );
      // After a failed initialisation, a toast is shown, the overlay is hidden and both the bottom
      // menu and Save are disabled; the ad and page tracking below are skipped.
      if ( this.resultPending ) {
         AppUtils.showToast ( this.getString ( R.string.fd ) , 0 );
         this.hideLoading2 ( );
         this.mBottomMenu.setClickable ( false );
         this.mBtnSave.setEnabled ( false );
         return;
      }

      Bitmap.Config bitmapConfig = BitmapDefaults.defaultConfig;
      // Back from the result screen with an item selected, the item menu is shown again.
      if ( this.fromResult && EditorSession.getSelectedFreeItem ( ) != null ) {
         this.showFreeMenu ( );
      }

      FullScreenAdManager.INSTANCE.onResume ( AdPlacement.ResultPage );
      PageTracker.INSTANCE.onPageResume ( PageId.ResultPage , null );
   }

   @Override
   public void onSaveInstanceState ( Bundle outState ) {
      super.onSaveInstanceState ( outState );
      outState.putStringArrayList ( KEY_PHOTO_PATHS , AppSession.getInstance ( ).names );
      outState.putBoolean ( KEY_FROM_PICKER , this.fromPicker );
      outState.putBoolean ( KEY_FROM_RESULT , this.fromResult );
      outState.putBoolean ( Strings.decode ( "" , "" ) , AppFlags.openStickerOnResume );
   }

   @Override
   public void openCrop ( ) {
      FreeItem sd = EditorSession.getSelectedFreeItem ( );
      if ( sd == null || sd.filterHolder == null || TextUtils.isEmpty ( sd.filterHolder.path ) ) {
         Logger2.log ( LOG_TAG , Strings.decode ( "" , "" ) );
         return;
      }

      if ( this.getIntent ( ) == null ) {
         Logger2.log ( LOG_TAG , Strings.decode ( "" , "" ) );
         return;
      }

      Trace2.record ( Strings.decode ( "" , "" ) );
      Uri imageUri = UriUtil.toUri ( sd.filterHolder.path );

      try {
         Intent intent = new Intent ( this , CropActivity.class );
         intent.putExtra ( Strings.decode ( "" , "" ) , imageUri.toString ( ) );
         ArrayList<String> selectedPhotos = AppSession.getInstance ( ).names;
         Logger2.log ( LOG_TAG , Strings.decode ( "" , "" ) + ( selectedPhotos == null ? Strings.decode ( "" , "" ) : selectedPhotos.toString ( ) ) );
         // A photo deleted from storage shows a toast instead of opening the crop screen.
         if ( ! FileUtils.exists ( sd.filterHolder.path ) ) {
            CommonUtils.showToast ( R.string.k1 );
            return;
         }

         intent.putExtra ( Strings.decode ( "" , "" ) , selectedPhotos );
         Matrix m = new Matrix ( sd.filterHolder.cropFilter.matrix );
         m.postConcat ( sd.matrix );
         float[] values = new float[9];
         m.getValues ( values );
         intent.putExtra ( Strings.decode ( "" , "" ) , values );
         intent.putExtra ( Strings.decode ( "" , "" ) , true );
         this.startActivityForResult ( intent , 111 );
      } catch ( Exception e ) {
         e.printStackTrace ( );
         Logger2.log ( LOG_TAG , Strings.decode ( "" , "" ) );
      }

   }

   @Override
   public void postEditEvent ( int what ) {
      if ( ! AppHelper.isFragmentVisible ( this , ImageTextFragment.class ) ) {
         ClickEvent event = new ClickEvent ( 6 );
         event.textMode = what;
         EventBus.getDefault ( ).post ( event );
      }

   }

   /**
    * Builds a new loader for photoList and returns false, clearing isBusy, when photoList or
    * collageView is null. With resetTransform false the layout is sized and applied at once; with
    * true the bitmaps are decoded on the loader's thread behind the loading overlay.
    */
   public boolean initLayout ( boolean newFilter , boolean resetTransform ) {
      this.isBusy = true;
      this.clearCanvas ( );
      if ( this.photoList != null && this.collageView != null ) {
         this.setBackgroundMenuEnabled ( this.photoList.size ( ) > 0 );
         this.setBorderMenuEnabled ( this.photoList.size ( ) > 0 );
         this.collageLayout = null;
         FreeItemLoader wd = this.collageLayout = new FreeItemLoader ( newFilter , this , this.photoList , this.activityRef , this.collageView , this.mDoodleView );
         if ( this.collageView != null ) {
            this.collageView.lock = false;
         }

         if ( ! resetTransform ) {
            wd.calculateLayoutSize ( );
            this.collageLayout.initContainer ( );
            this.applyCollageLayout ( false );
            return true;
         } else {
            AppSession session = AppSession.getInstance ( );
            if ( newFilter ) {
               // A new filter set resets the editor's items and gives every non-null record a
               // fresh GpuFilter and CropFilter, dropping earlier edits.
               EditorSession.resetItems ( );
               Objects.requireNonNull ( session );
               ArrayList<FilterData> photoDataList = session.items;
               if ( photoDataList != null ) {
                  for ( FilterData photo : photoDataList ) {
                     if ( photo != null ) {
                        photo.gpuFilter = new GpuFilter ( );
                        photo.cropFilter = new CropFilter ( );
                     }
                  }
               }
            }

            this.updateProgressText ( false , 12 );
            this.showLoading ( );
            // Gravity 17 is Gravity.CENTER, so the canvas content stays centred while it loads.
            this.canvasLayout.setGravity ( 17 );
            if ( this.collageLayout != null ) {
               this.showLoading ( );
               this.collageLayout.startThread ( );
            } else {
               this.hideLoading2 ( );
            }

            return true;
         }
      } else {
         this.isBusy = false;
         return false;
      }
   }

   /**
    * Reloads only the layer whose config is the very same object as the item's record; if no layer
    * matches, it returns with the overlay still shown. A loader without layers starts a full load
    * instead.
    */
   public void refreshItem ( FreeItem updateItem ) {
      if ( this.collageLayout != null ) {
         this.showLoading ( );
         this.collageView.invalidate ( );
         FreeItemLoader wd = this.collageLayout;
         if ( wd.bitmapItems.size ( ) != 0 ) {
            Iterator<ImageLayer> iterator = wd.bitmapItems.iterator ( );

            ImageLayer layer;
            do {
               if ( ! iterator.hasNext ( ) ) {
                  return;
               }

               layer = iterator.next ( );
            } while ( layer == null || layer.config != updateItem.filterHolder );

            wd.freeView.invalidate ( );
            // The counters are set to expect exactly one decode, so the loader treats this single
            // layer as the complete batch.
            wd.totalBitmaps = 1;
            wd.loadedBitmaps = 0;
            wd.executor.execute ( new FreeItemLoadTask ( wd , layer , 0 ) );
         } else {
            wd.startThread ( );
         }
      }

   }

   @Subscribe
   public void onEvent ( ClickEvent event ) {
      this.mBottomMenu.refreshState ( );
      if ( ActionGate.allowClick ( Strings.decode ( "" , "" ) ) && ! this.isBusy ) {
         int type = event.type;
         if ( type != 1 && type != 11 ) {
            this.closeFragments ( Arrays.asList ( new Class[] {FreeRatioFragment.class , FreeBorderFragment.class} ) );
         }

         switch ( event.type ) {
            case 1:
               // Ratio works as a toggle: when visible it closes and stops; otherwise border is
               // closed, the ratio button is marked selected and the panel opens in container n2.
               if ( AppHelper.isFragmentVisible ( this , FreeRatioFragment.class ) ) {
                  this.closeFragment ( FreeRatioFragment.class );
                  return;
               }

               if ( AppHelper.isFragmentVisible ( this , FreeBorderFragment.class ) ) {
                  this.closeFragment ( FreeBorderFragment.class );
               }

               if ( this.mBottomMenu != null ) {
                  this.mBottomMenu.setBtnSelected ( "FreeRatioFragment" );
               }

               FragmentFactory.addFragment ( this , FreeRatioFragment.class , null , R.id.n2 , true , true );
               return;
            case 3:
               FragmentFactory.addFragment ( this , FreeFilterFragment.class , null , R.id.n1 , true , true );
               return;
            case 4:
               FragmentFactory.addFragment ( this , FreeBgListFragment.class , null , R.id.n1 , true , true );
               return;
            case 5:
               if ( AppHelper.isFragmentVisible ( this , StickerFragment.class ) ) {
                  return;
               }

               FragmentFactory.addFragment ( this , StickerFragment.class , null , R.id.n1 , true , true );
               return;
            case 6:
               FragmentFactory.popAllFragments ( this );
               // The text panel opens on an empty stack and gets the event's text mode and
               // display-size flag.
               event.extras.putInt ( Strings.decode ( "" , "" ) , event.textMode );
               event.extras.putBoolean ( "EXTRA_KEY_ENABLED_CHANGED_DISPLAY_SIZE" , event.enableChangeDisplaySize );
               FragmentFactory.addFragment ( this , ImageTextFragment.class , event.extras , R.id.n1 , true , true );
               return;
            case 7: {
               BundleBuilder builder = new BundleBuilder ( );
               String widthKey = Strings.decode ( "" , "" );
               // The doodle panel gets the canvas width and height in its bundle. The hint appears
               // until its preference turns false, and any doodle item is resized to the current
               // container.
               int width = this.collageLayout.container.getLayoutParams ( ).width;
               ( ( Bundle ) builder.bundle ).putInt ( widthKey , width );
               String heightKey = Strings.decode ( "" , "" );
               int height = this.collageLayout.container.getLayoutParams ( ).height;
               ( ( Bundle ) builder.bundle ).putInt ( heightKey , height );
               String editKey = Strings.decode ( "" , "" );
               ( ( Bundle ) builder.bundle ).putBoolean ( editKey , false );
               this.showFragment ( FreeDoodleFragment.class , ( Bundle ) builder.bundle , false , true , true );
               this.showDoodleView ( );
               if ( PhotoPrefs.getPrefs ( this ).getBoolean ( "ShowDoodleTip" , true ) ) {
                  ViewUtils.setVisibility ( this.mDoodleTipView , 0 );
               }

               FreeItemLoader loader = this.collageLayout;
               Objects.requireNonNull ( loader );
               if ( EditorSession.getDoodleItem ( ) != null ) {
                  EditorSession.getDoodleItem ( ).setWidth ( loader.container.getLayoutParams ( ).width );
                  EditorSession.getDoodleItem ( ).layoutHeight = loader.container.getLayoutParams ( ).height;
               }

               return;
            }
            case 10: {
               Intent intent = new Intent ( );
               // 67108864 is Intent.FLAG_ACTIVITY_CLEAR_TOP. The picker gets the current photo
               // count, is started with request 4096 and answers with result code 4097.
               intent.addFlags ( 67108864 );
               intent.putExtra ( Strings.decode ( "" , "" ) , true );
               intent.putExtra ( Strings.decode ( "" , "" ) , this.photoList.size ( ) );
               intent.setClass ( this , PickerActivity.class );
               this.startActivityForResult ( intent , 4096 );
               this.overridePendingTransition ( R.anim.aj , 0 );
               return;
            }
            case 11:
               // Border works as a toggle in the same way as ratio, with the panels swapped.
               if ( AppHelper.isFragmentVisible ( this , FreeBorderFragment.class ) ) {
                  this.closeFragment ( FreeBorderFragment.class );
                  return;
               }

               if ( AppHelper.isFragmentVisible ( this , FreeRatioFragment.class ) ) {
                  this.closeFragment ( FreeRatioFragment.class );
               }

               if ( this.mBottomMenu != null ) {
                  this.mBottomMenu.setBtnSelected ( "FreeBorderFragment" );
               }

               FragmentFactory.addFragment ( this , FreeBorderFragment.class , null , R.id.n2 , true , true );
               return;
            case 12: {
               BundleBuilder builder = new BundleBuilder ( );
               String filterKey = Strings.decode ( "" , "" );
               ( ( Bundle ) builder.bundle ).putBoolean ( filterKey , true );
               this.showFragment ( FreeFilterFragment.class , ( Bundle ) builder.bundle , false , true , true );
               return;
            }
            case 25:
               // The promotion panel opens in container n3e, and the bottom menu is refreshed
               // again afterwards.
               GuidePrefs.tryConsumeTimeWarpAd ( );
               FragmentFactory.addFragment ( this , PromoteTimeWarpScanFragment.class , null , R.id.ne , true , true );
               this.mBottomMenu.refreshState ( );
               return;
            default:
               return;
         }
      }

   }

   @Override
   public void hideKeyboard ( ) {
      KeyboardUtil.hideKeyboard ( this.mEditText );
   }

   /**
    * A double-click goes to handleItemEdit, which acts only on cutout stickers.
    */
   public void onItemDoubleClicked ( View parent , BaseItem oldItem , BaseItem newItem ) {
      Logger2.log ( LOG_TAG , Strings.decode ( "" , "" ) );
      this.handleItemEdit ( newItem );
   }

   /**
    * A single click on a sticker duplicates it and redraws both overlays; clicks on other item
    * types are ignored.
    */
   public void onItemClicked ( View v , BaseItem item ) {
      Logger2.log ( LOG_TAG , Strings.decode ( "" , "" ) );
      if ( item instanceof StickerItem2 ) {
         ( ( StickerItem2 ) item ).duplicate ( );
         this.invalidateViews ( );
      }

   }

   @Override
   public void showFragment ( Class fragmentClass , Bundle bundle , boolean animate , boolean addToBackStack , boolean allowStateLoss ) {
      FragmentFactory.addFragment ( this , fragmentClass , bundle , R.id.n1 , addToBackStack , allowStateLoss );
   }

   /**
    * Hides the overlay first and then tears the editor down through resetEditor(true), which
    * leaves isBusy set.
    */
   public void showErrorAndReset ( int resId ) {
      this.hideLoading2 ( );
      this.resetEditor ( true );
      AppUtils.showToast ( "" + resId , 0 );
   }

   /**
    * Brings the overlay above the canvas and sets isBusy, so input is blocked until hideLoading2
    * runs.
    */
   public void showLoading ( ) {
      this.isBusy = true;
      this.progressLayout.bringToFront ( );
      this.progressLayout.setVisibility ( View.VISIBLE );
      this.progressText.setText ( this.getString ( R.string.fe ) );
   }

   public void updateProgressText ( boolean includeIncompleteTiles , int progress ) {
      // Progress is capped at 100, so 130 is shown as 100.
      if ( progress > 100 ) {
         progress = 100;
      }

      if ( includeIncompleteTiles ) {
         this.progressText.setText ( "" + progress + Strings.decode ( "" , "" ) );
      } else {
         this.progressText.setText ( this.getString ( R.string.fe ) + " " + progress + Strings.decode ( "" , "" ) );
      }

   }

   @Override
   public int getLayoutId ( ) {
      return R.layout.a6;
   }

   @Override
   public void closeTextFragment ( ) {
      FragmentFactory.removeFragment ( this , ImageTextFragment.class );
   }

   @Override
   public void hideFreeMenu ( boolean clearSelection ) {
      if ( clearSelection ) {
         EditorSession.clearSelection ( );
         this.invalidateViews ( );
      }

      ViewUtils.setVisibility ( this.mFreeMenuLayout , 8 );
   }

   /**
    * Used before every rebuild, on reset and on save: it releases the loader, locks the canvas and
    * detaches all canvas views.
    */
   public void clearCanvas ( ) {
      if ( this.collageLayout != null ) {
         this.collageLayout.release ( );
      }

      if ( this.collageView != null ) {
         this.collageView.lock = true;
      }

      if ( this.canvasLayout != null ) {
         this.canvasLayout.removeAllViews ( );
      }

   }

   @Override
   public boolean isFragmentShown ( Class fragmentClass ) {
      return AppHelper.isFragmentVisible ( this , fragmentClass );
   }

   /**
    * Clears isBusy and resets the overlay text before hiding it; progressLayout must already be
    * bound.
    */
   public void hideLoading2 ( ) {
      this.isBusy = false;
      if ( this.progressText != null ) {
         this.progressText.setText ( R.string.fe );
      }

      this.progressLayout.setVisibility ( View.GONE );
   }

   @Override
   public void showFragmentIn ( Class fragmentClass , Bundle bundle , int containerId , boolean addToBackStack , boolean allowStateLoss ) {
      FragmentFactory.addFragment ( this , fragmentClass , bundle , containerId , addToBackStack , allowStateLoss );
   }

   @Override
   public void onConfigurationChanged ( Configuration newConfig ) {
      super.onConfigurationChanged ( newConfig );
      boolean isTablet = DensityUtils.isTablet ( this );
      if ( isTablet && this.lastOrientation != newConfig.orientation ) {
         this.lastOrientation = newConfig.orientation;
         this.rebuildLayout ( false );
      }

   }

   @Override
   public void onPause ( ) {
      Logger2.log ( LOG_TAG , Strings.decode ( "" , "" ) );
      super.onPause ( );
      FullScreenAdManager.INSTANCE.onPause ( );
      PageTracker.INSTANCE.onPagePause ( PageId.ResultPage );
   }

   @Override
   public boolean onPrepareOptionsMenu ( Menu menu ) {
      // The options menu is suppressed while busy.
      return this.isBusy ? false : super.onPrepareOptionsMenu ( menu );
   }

   /**
    * Always passes resetTransform true, so the rebuild decodes on the loader's thread rather than
    * reusing a prepared layout.
    */
   public boolean rebuildLayout ( boolean newFilter ) {
      return this.initLayout ( newFilter , true );
   }

   @Override
   public void closeFragment ( Class fragmentClass ) {
      if ( fragmentClass == null ) {
         if ( this.mBottomMenu != null ) {
            this.mBottomMenu.setBtnSelected ( null );
         }

         FragmentFactory.popAllFragments ( this );
      } else {
         if ( "FreeBorderFragment".equalsIgnoreCase ( fragmentClass.getSimpleName ( ) ) || "FreeRatioFragment".equalsIgnoreCase ( fragmentClass.getSimpleName ( ) ) ) {
            if ( this.mBottomMenu != null ) {
               this.mBottomMenu.setBtnSelected ( null );
            }
         }

         FragmentFactory.removeFragment ( this , fragmentClass );
      }

   }

   public void showDoodleView ( ) {
      ViewUtils.setVisibility ( this.mDoodleView , 0 );
   }

   @Override
   public String getLogTag ( ) {
      return LOG_TAG;
   }

   @Override
   public void invalidateViews ( ) {
      if ( this.collageView != null ) {
         this.collageView.invalidate ( );
      }

      if ( this.mDoodleView != null ) {
         this.mDoodleView.invalidate ( );
      }

   }

   @Override
   public void showNoPhotosError ( ) {
      Logger2.log ( LOG_TAG , Strings.decode ( "" , "" ) );
      this.homeNavigator.backFromFreeStyleToHome ( this , true );
      int topOffset = DensityUtils.dpToPx ( this , 50.0F );
      AppUtils.showToastAtOffset ( this.getString ( R.string.jo ) , 3000 , topOffset );
   }

   /**
    * With a loader, all bitmaps are reloaded from index 0 behind the overlay; without one the
    * layout is rebuilt from scratch.
    */
   public void restartLayout ( ) {
      if ( this.collageLayout != null ) {
         this.showLoading ( );
         this.collageLayout.loadFreeBitmaps ( 0 );
      } else {
         this.rebuildLayout ( false );
      }

   }

   static {
      // The tag and saved-state keys are decoded once, when the class loads.
      LOG_TAG = Strings.decode ( "" , "" );
      KEY_PHOTO_PATHS = Strings.decode ( "" , "" );
      KEY_FROM_PICKER = Strings.decode ( "" , "" );
      KEY_FROM_RESULT = Strings.decode ( "" , "" );
   }
}
