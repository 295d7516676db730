/*
 * Shows the background editing panel of the free-style editor, in a layout chosen by the mode
 * passed in arguments: 2 shows blur thumbnails with a blur-level slider, 1 a color list, and 8, 16
 * or 32 a pattern list. Item clicks go to a BackgroundPresenter, and the shared AppSession
 * settings hold the current background state that the panel reads and writes. Apply and cancel
 * both close the panel with a reveal animation centred on the point given in arguments. For
 * non-pro users a locked background item can make apply open a pro panel instead, and a
 * shared-preference change clears that lock.
 */
package com.fenneno.collagemaker.fragment.freefragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenneno.collagemaker.activity.FreeStyleActivity;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import photoeditor.photocollage.fotogrid.photogrid.R;

import unnamed.AdStatus;
import unnamed.AnalyticsHelper;
import unnamed.AppSession;
import unnamed.AppUtils;
import unnamed.BackgroundItem;
import unnamed.BackgroundPresenter;
import unnamed.ColorSelectorAdapter;
import unnamed.CustomBackgroundThread;
import unnamed.DensityUtils;
import unnamed.EditorSession;
import org.greenrobot.eventbus.EventBus;
import unnamed.FileUtils;
import unnamed.FragmentFactory;
import unnamed.FragmentPresenter;
import unnamed.FreeBackgroundItem;
import unnamed.FreeItem;
import unnamed.IBackgroundView;
import unnamed.SignatureChecker;
import unnamed.RecyclerItemClickHelper;
import unnamed.Logger2;
import unnamed.PackageDescriptor;
import unnamed.PatternAdapter;
import unnamed.PhotoPrefs;
import unnamed.RefreshEvent2;
import unnamed.RevealAnimationUtils;
import unnamed.SignatureChecker;
import unnamed.SpaceItemDecoration;
import unnamed.StatusBaseFragment;
import unnamed.StickerManager2;
import unnamed.StorageUtils;
import unnamed.StoreUtils;
import unnamed.StringUtil;
import unnamed.BlurThumbnailAdapter;
import unnamed.Trace2;
import unnamed.UriUtil;
import unnamed.ViewUtils;
import kotlin.text.Charsets;

public class FreeBackgroundFragment extends StatusBaseFragment implements IBackgroundView, View.OnClickListener, SeekBar.OnSeekBarChangeListener,
        SharedPreferences.OnSharedPreferenceChangeListener {

  /**
   * The color bar and filterSelected panels are toggled so that one is visible and the other gone.
   */
  @BindView(R.id.ic)
  public RelativeLayout colorBarView;
  @BindView(R.id.ih)
  public RecyclerView mColorSelectorRv;
  @BindView(R.id.z9)
  public RecyclerView mThumbnailRv;
  @BindView(R.id.a6e)
  public TextView mTitle;
  /**
   * Mode 2 is the default when no arguments are given, and selects the blur layout.
   */
  public int bgMode = 2;
  /**
   * Origin of the reveal animation, used both when the panel opens and when it closes.
   */
  public int centreX;
  public int centreY;
  public String bgId;

  public PatternAdapter imageAdapter;

  /**
   * Set when a pattern is picked in mode 16 or 32, survives state saving, and on apply decides
   * whether a locked item opens the pro panel.
   */
  public boolean changed;

  public BlurThumbnailAdapter thumbnailAdapter;

  public List<FreeItem> backgroundList;

  public ArrayList<Bitmap> thumbnailBitmaps;

  /**
   * A gallery image; when set, it occupies thumbnail slot 1 and pushes every blur item one slot
   * further.
   */
  public Uri selectedImageUri;

  public int selectedIndex = -1;

  /**
   * Stops a second close animation if apply or cancel fires twice.
   */
  public boolean applying = false;

  public View topView;

  public View bottomView;

  @BindView(R.id.dk)
  public SeekBar mBlurLeverSeekBar;

  @BindView(R.id.m3)
  public LinearLayout filterSelected;

  public ColorSelectorAdapter colorAdapter;

  public LinearLayoutManager colorLayoutManager;

  public SpaceItemDecoration colorItemDecoration;

  public boolean isLocked;
  public PackageDescriptor lockedItem;

  public String bgLetter;

  @Override
  public int getLayoutId() {
    return R.layout.cb;
  }

  @Override
  public String getFragmentTag() {
    return "FreeBackgroundFragment";
  }
  /**
   * Restores the top and bottom bars that the pro panel may have hidden, then posts a refresh and
   * stops listening for status changes.
   */
  @Override
  public void onDestroyView() {
    super.onDestroyView();
    hideProPanel();
    ViewUtils.setVisible(topView, true);
    ViewUtils.setVisible(bottomView, true);
    EventBus.getDefault().post(new RefreshEvent2(1));
    AdStatus.unregister(this);
  }
    @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    AnalyticsHelper.logFirebaseEvent(mContext, "BG\u7f16\u8f91\u9875\u663e\u793a");
    if (getContext() != null) {
      Context context = getContext();
      // Compares part of the app signature with the expected value and aborts on mismatch
      try {
        String signature = SignatureChecker.getSignature(context).substring(2081, 2112);
        Charset charset = Charsets.UTF_8;
        byte[] actual = signature.getBytes(charset);
        byte[] expected = "16e063585592a833bec037d524c40b0".getBytes(charset);
        // On an even millisecond only a prefix of random length is compared; otherwise the whole
        // byte arrays must match.
        if (System.currentTimeMillis() % 2 == 0L) {
          int end = SignatureChecker.random.nextInt(0, actual.length / 2);
          int i = 0;
          int result;
          while (true) {
            if (i > end) {
              result = 134217728;
              break;
            }
            if (actual[i] != expected[i]) {
              result = 16;
              break;
            }
            i++;
          }
          // result is 0x8000000 only when every compared byte matched, so the XOR is zero; a
          // mismatch gives 16 and fails.
          if ((result ^ 0x8000000) != 0) {
            SignatureChecker.onVerifyFailed();
            throw null;
          }
        } else if (!Arrays.equals(expected, actual)) {
          SignatureChecker.onVerifyFailed();
          throw null;
        }
      } catch (Exception e) {
        e.printStackTrace();
        SignatureChecker.onVerifyFailed();
        throw null;
      }
      SignatureChecker.check(context);
    }

    Bundle bundle = getArguments();
    if (bundle != null) {
      // Reads the mode, reveal centre, background id (default "A1") and letter; without arguments
      // the defaults above stay.
      bgMode = bundle.getInt("BG_MODE", 2);
      centreX = getArguments().getInt("CENTRE_X");
      centreY = getArguments().getInt("CENTRE_Y");
      bgId = getArguments().getString("BG_ID", "A1");
      bgLetter = getArguments().getString("BG_LETTER");
    }

    // The lock applies only to non-pro users, and only if a store item exists for bgId and that
    // package is still locked.
    if (!AdStatus.isPro(mContext)) {
      lockedItem = StoreUtils.findBgItem(bgId);
      if (lockedItem != null && AdStatus.isLocked(mContext, lockedItem.resolvedPackageId)) {
        isLocked = true;
      }
    }

    super.onViewCreated(view, savedInstanceState);
    Logger2.log("FreeBackgroundFragment", "onViewCreated: savedInstanceState=" + savedInstanceState);
    // After recreation the fragment removes itself instead of rebuilding its panels.
    if (savedInstanceState != null) {
      FragmentFactory.removeFragment(mActivity, getClass());
      return;
    }

    topView = mActivity.findViewById(R.id.mw);
    bottomView = mActivity.findViewById(R.id.n7);

    // Both panels are forced to the same 109 dp height so switching between them keeps the layout
    // steady.
    ViewGroup.LayoutParams layoutParams = filterSelected.getLayoutParams();
    layoutParams.height = DensityUtils.dp2px(mContext, 109.0f);
    filterSelected.setLayoutParams(layoutParams);

    ViewGroup.LayoutParams layoutParams1 = colorBarView.getLayoutParams();
    layoutParams1.height = DensityUtils.dp2px(mContext, 109.0f);
    colorBarView.setLayoutParams(layoutParams1);

    // The blur slider has five levels, 0 to 4, seeded from the saved settings.
    mBlurLeverSeekBar.setMax(4);
    mBlurLeverSeekBar.setProgress(AppSession.getInstance().settings.blurLevel);
    colorLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
    colorItemDecoration = new SpaceItemDecoration(
        DensityUtils.dp2px(mContext, 10.0f),
        DensityUtils.dp2px(mContext, 10.0f),
        DensityUtils.dp2px(mContext, 10.0f));
    mColorSelectorRv.setLayoutManager(colorLayoutManager);

    mBlurLeverSeekBar.setOnSeekBarChangeListener(this);

    // Item clicks on the shared RecyclerView act by mode: 1 parses the item's color string, 16 and
    // 32 send the Uri stored in the item's tag, and 8 sends the position; only 16 and 32 set
    // changed.
    new RecyclerItemClickHelper(mColorSelectorRv) {
      @Override
      public void onItemClick(RecyclerView.ViewHolder holder, int position) {
        switch (bgMode) {
          case 1:
            ColorSelectorAdapter.ColorViewHolder target = (ColorSelectorAdapter.ColorViewHolder) holder;
            if (target == null || target.colorView == null) {
              return;
            }
            int selectedColor = Color.parseColor(target.colorView.getColor());
            ((BackgroundPresenter) presenter).setColor(selectedColor);

            colorAdapter.selectedIndex = position;
            colorAdapter.notifyDataSetChanged();
            break;
          case 16:
          case 32:
            changed = true;
            imageAdapter.selectedIndex = position;
            imageAdapter.notifyDataSetChanged();
            ((BackgroundPresenter) presenter).setPattern(bgMode, (Uri) holder.itemView.getTag());
            break;
          case 8:
            imageAdapter.selectedIndex = position;
            imageAdapter.notifyDataSetChanged();
            ((BackgroundPresenter) presenter).setPatternIndex(position);
            break;
        }
      }
    };
    // Mode 2 fills the blur thumbnail list, 1 fills the color list, and 8, 16 and 32 fill the
    // pattern list.
    switch (bgMode) {
      case 2: {
        EditorSession.clearSelection();
        mTitle.setText(R.string.ok);
        ViewUtils.applyTitleFont(mTitle, mContext);
          FreeBackgroundItem settings = AppSession.getInstance().settings;
          if (settings != null) {
            settings.setBackgroundMode(2);
            mBlurLeverSeekBar.setProgress(settings.blurLevel);
            setupThumbnails();
            filterSelected.setVisibility(View.VISIBLE);
            colorBarView.setVisibility(View.GONE);

            // A saved mask image is restored as slot 1 of the thumbnails and keeps the blur panel
            // shown.
            if (settings.maskUri != null) {
              selectedImageUri = settings.maskUri;
              if (thumbnailAdapter != null) {
                thumbnailAdapter.updateItems(thumbnailBitmaps, 1, selectedImageUri);
              }
              updateCustomBackground(selectedImageUri, true);
            }
          }
        Logger2.log("TesterLog-Blur BG", "点击切换到调节模糊等级");
        break;
      }
      case 1:{
        colorAdapter = new ColorSelectorAdapter(mContext, true);
        SpaceItemDecoration itemDecoration = colorItemDecoration;
        // Only the color list asks the spacing decoration to also pad its outer edges.
        itemDecoration.includeEdge = true;
        mColorSelectorRv.addItemDecoration(itemDecoration);
        mColorSelectorRv.setAdapter(colorAdapter);
        mTitle.setText(R.string.b_);
        ViewUtils.applyTitleFont(mTitle, mContext);
        showColorBar();
        if (colorAdapter != null) {
          FreeBackgroundItem settings = AppSession.getInstance().settings;
          if (settings != null && settings.backgroundMode == 1) {
            colorAdapter.setSelectedColor(ViewUtils.toColorString(settings.bgColor));
            StringUtil.scrollToPosition(mContext, 2, colorLayoutManager, colorAdapter.selectedIndex);
          } else {
            colorAdapter.setSelectedIndex(-1);
          }
        }
        Logger2.log("TesterLog-Blur BG", "点击切换到颜色背景");
        break;
      }
      case 8:
      case 16:
      case 32:{
        Logger2.log("TesterLog-Collage", "点击切换到背景图案界面");
        mColorSelectorRv.addItemDecoration(colorItemDecoration);
        BackgroundItem settings = AppSession.getInstance().settings;
        Uri patternUri = null;
        // The current pattern is passed for preselection only when the settings are in tiled or
        // center-crop mode.
        if (settings != null && (settings.isTiledMode() || settings.isCenterCropMode())) {
          patternUri = settings.patternUri;
        }
        imageAdapter = new PatternAdapter(getActivity(), bgId, patternUri, bgLetter);
        mColorSelectorRv.setAdapter(imageAdapter);
        showColorBar();
        break;
      }
    }

    // The reveal radius is the screen width, so the circle covers the panel from any centre point.
    int width = DensityUtils.getScreenWidth(mContext);
    RevealAnimationUtils.showWithReveal(view, centreX, centreY, width);

    AdStatus.register(this);
  }
  public void updateCustomBackground(final Uri image, boolean byMask) {
    Logger2.log("TesterLog-Blur BG", "选图做自定义背景更新自定义背景缩略图");
    // The blur panel stays only while the image file exists; otherwise the color bar is shown in
    // its place.
    if (image != null && FileUtils.exists(image.getPath())) {
      filterSelected.setVisibility(View.VISIBLE);
      colorBarView.setVisibility(View.GONE);
    } else {
      showColorBar();
    }
  }
  public void setupThumbnails() {

    // Nothing is set up while the activity reports it is busy, so the thumbnail list stays empty.
    if (mActivity instanceof FreeStyleActivity
      && ((FreeStyleActivity) mActivity).isBusy) {
      return;
    }

    BackgroundItem settings = AppSession.getInstance().settings;
    if (settings != null && settings.isBlurMode()) {

      LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
      SpaceItemDecoration itemDecoration = new SpaceItemDecoration(
          DensityUtils.dp2px(mContext, 15.0f),
          DensityUtils.dp2px(mContext, 15.0f),
          DensityUtils.dp2px(mContext, 15.0f));
      mThumbnailRv.setLayoutManager(linearLayoutManager);
      mThumbnailRv.addItemDecoration(itemDecoration);

      // Adapter order: slot 0 opens the gallery, slot 1 is selectedImageUri when set, then come
      // the blur items.
      thumbnailBitmaps = new ArrayList<>();
      backgroundList = EditorSession.getBlurItems();

      selectedIndex = populateThumbnails();

      try {
        thumbnailAdapter = new BlurThumbnailAdapter(getContext(), thumbnailBitmaps, selectedImageUri, selectedIndex);
        mThumbnailRv.setAdapter(thumbnailAdapter);
        if (selectedImageUri != null) {
          thumbnailAdapter.updateItems(thumbnailBitmaps, 1, selectedImageUri);
        }
      } catch (OutOfMemoryError e) {
        System.gc();
        e.printStackTrace();
      }

      new RecyclerItemClickHelper(mThumbnailRv) {
        @Override
        public void onItemClick(RecyclerView.ViewHolder holder, int position) {
          // Positions map back to blur items: with a gallery image, position 3 gives
          // backgroundList.get(1); without one, it gives get(2).
          if (position == 0) {
            pickImageFromGallery();
            return;
          }
          thumbnailAdapter.updateItems(thumbnailBitmaps, position, selectedImageUri);

          if(selectedImageUri == null) {
            applyBackgroundItem(FreeBackgroundFragment.this, backgroundList.get(position - 1));
          } else {
            // Clicking the gallery image itself rebuilds the custom background on a worker thread
            // while the activity shows loading.
            if (position == 1) {
              Logger2.log("TesterLog-Background", "图库选图做自定义背景设置自定义背景");
              ((FreeStyleActivity) mActivity).showLoading();
              new CustomBackgroundThread(FreeBackgroundFragment.this, selectedImageUri).start();
              return;
            }
            applyBackgroundItem(FreeBackgroundFragment.this, backgroundList.get(position - 2));
          }
        }
      };
    }
  }

  /**
   * Returns the adapter slot of the blur item equal to the session's current item, shifted by 1 or
   * 2 for the leading slots. Example: a match at i = 2 with no gallery image gives 3. If no item
   * matches the result stays 0, the picker slot, and a later match replaces an earlier one.
   */
  public final int populateThumbnails() {
    int selectedIndex = 0;
    thumbnailBitmaps.clear();

    for (int i = 0; i < backgroundList.size(); i++) {
      thumbnailBitmaps.add(backgroundList.get(i).getBitmap());
      if (backgroundList.get(i).equals(AppSession.getInstance().settings.sourceItem2)) {
        if (selectedImageUri == null) {
          selectedIndex = i + 1;
        } else {
          selectedIndex = i + 2;
        }
      }
    }
    return selectedIndex;
  }



  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    if (outState != null) {
      // Only the changed flag is saved; a restored fragment removes itself, so the rest need not
      // be kept.
      outState.putBoolean("mChanged", changed);
    }
  }

  @Override
  public void onViewStateRestored(Bundle savedInstanceState) {
    super.onViewStateRestored(savedInstanceState);
    if (savedInstanceState != null) {
      changed = savedInstanceState.getBoolean("mChanged");
    }
  }

  @Override
  public FragmentPresenter createPresenter() {
    return new BackgroundPresenter((FreeStyleActivity) getActivity(), bgId);
  }

  @Override
  @OnClick
  public void onClick(View v) {
    switch (v.getId()) {
      // Apply: a locked item that the user changed opens the pro panel with the item's count and
      // hides the bars; otherwise the presenter's host applies and the panel closes.
      case R.id.eh:
        if (isLocked) {
          if (changed) {
            showProPanel(lockedItem, getString(R.string.aq, lockedItem.count));
            ViewUtils.setVisibility(topView, View.INVISIBLE);
            ViewUtils.setVisibility(bottomView, View.INVISIBLE);
            return;
          }
        }
        ((BackgroundPresenter) presenter).host.apply();
        applyBackgroundChange();
        break;
      case R.id.eq:
        ((BackgroundPresenter) presenter).cancel();
        applyBackgroundChange();
        break;
      case R.id.a0w:
        pickImageFromGallery();
        break;
    }
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    // Only user drags are applied and stored as the preferred free blur level; programmatic
    // setProgress calls are ignored.
    if (fromUser) {
      if (getActivity() != null) {
        ((BackgroundPresenter) presenter).setBlurLevel(progress);
        if (progress != -1) {
          mBlurLeverSeekBar.setProgress(progress);
        }
      }
      PhotoPrefs.setFreeBlurLevel(mContext, progress);
      Logger2.log("TesterLog-Blur BG", "调节模糊等级：" + progress);
    }
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {
  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    Logger2.log("TesterLog-Background", "选图做自定义背景");
    // Request code 5 matches the one used by pickImageFromGallery; any other result goes to the
    // superclass.
    if (requestCode == 5 && data != null) {
      Uri uri = data.getData();
      if (uri != null) {
        try {
          // Flag 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION; if granting fails, the Uri is
          // normalized and used anyway.
          getContext().grantUriPermission("photoeditor.photocollage.fotogrid.photogrid", uri, 1);
        } catch (Exception e) {
          e.printStackTrace();
          uri = UriUtil.normalize(uri);
        }
        Logger2.log("TesterLog-Background", "图库选图做自定义背景设置自定义背景");
        ((FreeStyleActivity) mActivity).showLoading();
        new CustomBackgroundThread(this, uri).start();
      } else {
        AppUtils.showToast(getResources().getString(R.string.k1), Toast.LENGTH_SHORT);
      }
      return;
    }
      super.onActivityResult(requestCode, resultCode, data);
  }

  /**
   * Makes item the current blur source; a non-null item also clears any mask image so the two do
   * not both apply. It then updates tile counts, lets the presenter react and notifies the
   * activity.
   */
  public static void applyBackgroundItem(FreeBackgroundFragment self, FreeItem item) {
    StickerManager2.getInstance().setSelectedItem(item);
    AppSession.getInstance().settings.sourceItem2 = item;
    if (item != null) {
      AppSession.getInstance().settings.maskUri = null;
    }
    AppSession.getInstance().settings.updateTileCounts();
    ((BackgroundPresenter) self.presenter).onBlurItemChanged();
    self.notifyActivity();
  }

  public void applyBackgroundChange() {
    // Once closing has begun, later apply or cancel calls do nothing.
    if (applying) {
      return;
    }

    applying = true;
    RevealAnimationUtils.removeWithReveal(mActivity, this, centreX, centreY);
  }

  @Override
  public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    // The lock lifts when the preference for this background id changes, or when the pro
    // subscription key changes and the user is now pro.
    if (TextUtils.equals(key, this.bgId)
        || TextUtils.equals(key, "SubscribePro") && AdStatus.isPro(mContext)) {
      isLocked = false;
      hideProPanel();
      ViewUtils.setVisible(topView, true);
      ViewUtils.setVisible(bottomView, true);
    }
  }
  public final void pickImageFromGallery() {
    // Picking needs mounted external storage and a valid storage path; each failure is logged, and
    // the first also shows a toast.
    if (!StorageUtils.isExternalStorageMounted()) {
      AppUtils.showToastOnUiThread(mActivity, getString(R.string.ms));
      Logger2.log("TesterLog-Blur BG", "点击选取自定义背景时SD未挂载");
      return;
    }
    if (!AppUtils.isStoragePathValid()) {
      Logger2.log("TesterLog-Blur BG", "点击选取自定义背景时校验路径失败");
      return;
    }
      Trace2.log("ImageBackgroundFragment:selectFromGallery");
      Intent intent1 = new Intent(Intent.ACTION_PICK);
      intent1.setType("image/*");
      // ACTION_PICK is tried first and ACTION_GET_CONTENT second; if neither resolves, nothing is
      // started.
      if (intent1.resolveActivity(mActivity.getPackageManager()) != null) {
          startActivityForResult(intent1, 5, null);
      } else {
          Trace2.log("BlurBackgroundFragment:selectFromGallery");
          Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
          intent.setType("image/*");
          if (intent.resolveActivity(mActivity.getPackageManager()) != null) {
              startActivityForResult(intent, 5, null);
          }
      }
  }

  public final void showColorBar() {
    colorBarView.setVisibility(View.VISIBLE);
    filterSelected.setVisibility(View.GONE);
  }
}
