/*
 * Runs the background picker of the free-style collage editor. A horizontal list of categories
 * comes from PatternCache, and clicking one sets currentMode (1 colour, 2 blur, 4 white, 8 G1, 16
 * pattern, 32 pro pattern) and calls showBgItem. showBgItem then fills mColorSelectorRv with a
 * colour or pattern adapter, or opens the blur panel with its seek bar and thumbnail strip. Clicks
 * in those strips pass values to the BackgroundPresenter, which edits the shared AppSession
 * settings, while PhotoPrefs stores the chosen type that currentBgItem and indexOfCurrentBg read
 * back. Entering Blur snapshots the settings into presenter fields that confirmBlur(true) compares
 * against and restores from. A locked pro pattern previewed without a subscription sets
 * pendingUnlock, which sends the confirm button to the subscription page and makes onDestroyView
 * roll the background back.
 */
package com.fenneno.collagemaker.fragment.freefragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenneno.collagemaker.activity.FreeStyleActivity;
import com.fenneno.collagemaker.fragment.commonfragment.DownloadBgFragment;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import photoeditor.photocollage.fotogrid.photogrid.R;

import unnamed.AdStatus;
import unnamed.AppSession;
import unnamed.AppUtils;
import unnamed.BackgroundAdapter;
import unnamed.BackgroundItem;
import unnamed.BackgroundPresenter;
import unnamed.BaseFreeStylePresenter;
import unnamed.BgItem;
import unnamed.BgListItem;
import unnamed.BgListView;
import unnamed.BooleanPrefWriter;
import unnamed.ColorAdapter;
import unnamed.ConfigHelper;
import unnamed.ContextInitializer;
import unnamed.DensityUtils;
import unnamed.EditorSession;
import unnamed.ExportFragment;
import unnamed.FragmentFactory;
import unnamed.FragmentPresenter;
import unnamed.FreeBackgroundItem;
import unnamed.FreeItem;
import unnamed.Logger2;
import unnamed.PackageDescriptor;
import unnamed.PatternAdapter;
import unnamed.PatternCache;
import unnamed.PhotoPrefs;
import unnamed.RecyclerItemClickHelper;
import unnamed.RefreshEvent2;
import unnamed.SignatureChecker;
import unnamed.SpaceItemDecoration;
import unnamed.StatusBaseFragment;
import unnamed.StickerManager2;
import unnamed.StorageUtils;
import unnamed.StoreUtils;
import unnamed.StringUtil;
import unnamed.BlurThumbnailAdapter;
import unnamed.UriUtil;
import unnamed.ViewUtils;
import unnamed.ApplyBgRunnable;
import kotlin.text.Charsets;

/**
 * Listens for refresh events through BgListView, for blur-level drags through the seek bar, and
 * for preference changes that may unlock the pattern currently being previewed.
 */
public class FreeBgListFragment extends StatusBaseFragment
    implements BgListView, SeekBar.OnSeekBarChangeListener, SharedPreferences.OnSharedPreferenceChangeListener {

  public static final int initialIndex = 0;
  @BindView(R.id.ic)
  public RelativeLayout colorBarView;
  @BindView(R.id.dg)
  public RecyclerView mRecyclerView;
  @BindView(R.id.d7)
  public View mInnerBackgroundMenu;
  @BindView(R.id.d8)
  public TextView mTvTitle;
  @BindView(R.id.s2)
  public View mLayoutBlur;
  @BindView(R.id.dk)
  public SeekBar mBlurLeverSeekBar;
  @BindView(R.id.ih)
  public RecyclerView mColorSelectorRv;
  @BindView(R.id.z9)
  public RecyclerView mThumbnailRv;
  @BindView(R.id.d9)
  public RelativeLayout mTitleLayout;
  /**
   * Name of the category last opened by showBgItem; pattern clicks look up the store descriptor by
   * it, and onSharedPreferenceChanged matches changed keys against it.
   */
  public String currentBgType;
  public SpaceItemDecoration colorItemDecoration;
  public BackgroundAdapter bgAdapter;
  public PatternAdapter swatchAdapter;
  public ColorAdapter colorAdapter;
  public LinearLayoutManager recyclerLayoutManager;
  public LinearLayoutManager layoutManager;

  /**
   * Set only when a remote item that is not yet downloaded is clicked.
   */
  public BgListItem selectedItem;
  /**
   * True while the previewed pattern is locked for this user; together with selectionChanged and
   * pendingBackground it decides between closing and opening the subscription page.
   */
  public boolean pendingUnlock;
  /**
   * Store descriptor of the previewed pattern, found by currentBgType when a pattern in mode 16 or
   * 32 is clicked.
   */
  public PackageDescriptor pendingBackground;
  public View proTipView;
  public View proIconView;
  /**
   * Set before the fragment removes itself so that a second confirm or close does not remove it
   * again.
   */
  public boolean hasShownHint = false;
  public List<BgListItem> bgItems = new ArrayList<>();
  /**
   * Decides how a click in mColorSelectorRv is read; modes 2 and 4 make those clicks do nothing
   * besides hiding the pro panel.
   */
  public int currentMode;
  /**
   * Filled with the window position of the clicked thumbnail on every category click.
   */
  public int[] anchorLocation = new int[2];

  public int selectedGalleryIndex = -1;
  /**
   * Bitmaps in the same order as galleryItems; in the thumbnail strip they sit after one leading
   * picker tile, or after two slots when galleryImageUri is set.
   */
  public ArrayList<Bitmap> galleryThumbs = new ArrayList<>();
  public List<FreeItem> galleryItems;
  public BlurThumbnailAdapter thumbnailAdapter;
  /**
   * Either "Custom" or "Blur"; openImagePicker sets it before launching so that applyCustomImage
   * knows whether the picked image becomes the background type or only a blur source.
   */
  public String galleryMode = "Custom";
  /**
   * Custom image shown as the second thumbnail of the blur strip; while set, every gallery index
   * shifts by one more.
   */
  public Uri galleryImageUri;
  /**
   * Set on every pattern click and kept across instance state, so that the confirm and destroy
   * paths know a pattern was previewed.
   */
  public boolean selectionChanged;

  /**
   * Full data-set refresh so the previously highlighted row is redrawn without its highlight; it
   * does the same as selectAdapterItem.
   */
  public static void selectPosition(FreeBgListFragment fragment, int position) {
    BackgroundAdapter adapter = fragment.bgAdapter;
    adapter.selectedIndex = position;
    adapter.notifyDataSetChanged();
  }

  /**
   * Makes item the blur source; a non-null item clears maskUri so it replaces any custom image,
   * and tile counts are recomputed before the presenter redraws.
   */
  public static void applyBackground(FreeBgListFragment fragment, FreeItem item) {
    StickerManager2.getInstance().setSelectedItem(item);
    FreeBackgroundItem bg = AppSession.getInstance().settings;
    bg.sourceItem2 = item;
    if (item != null) {
      bg.maskUri = null;
    }
    AppSession.getInstance().settings.updateTileCounts();
    ((BackgroundPresenter) fragment.mPresenter).refresh();
  }

  /**
   * Request code 5 is what onActivityResult matches. ACTION_PICK is tried first and
   * ACTION_GET_CONTENT second; if neither resolves, the method returns with no toast and no log.
   */
  public static void openImagePicker(FreeBgListFragment fragment, String mode) {
    String message;
    if (!StorageUtils.isExternalStorageMounted()) {
      // Only the unmounted case shows a toast; a failed writability check only logs.
      AppUtils.showToastOnUiThread(fragment.activity, fragment.getString(R.string.ms));
      message = "点击选取自定义背景时SD未挂载";
    } else {
      if (AppUtils.isStorageWritable()) {
        // Stored before launching because the result arrives later in onActivityResult.
        fragment.galleryMode = mode;
        Intent intent = ConfigHelper.createTypedIntent("android.intent.action.PICK", "image/*");
        if (intent.resolveActivity(fragment.activity.getPackageManager()) != null) {
          fragment.startActivityForResult(intent, 5, null);
          return;
        }
        Intent fallbackIntent = ConfigHelper.createTypedIntent("android.intent.action.GET_CONTENT", "image/*");
        if (fallbackIntent.resolveActivity(fragment.activity.getPackageManager()) != null) {
          fragment.startActivityForResult(fallbackIntent, 5, null);
        }
        return;
      }
      message = "点击选取自定义背景时校验路径失败";
    }
    Logger2.log("TesterLog-Blur BG", message);
  }

  /**
   * Selects the first category whose store descriptor id equals str, scrolls it to the left edge
   * and opens it; with no match nothing changes.
   */
  public void selectByTag(String str) {
    BgListItem matchedItem = null;
    for (BgListItem item : this.bgItems) {
      PackageDescriptor desc = item.storeItem;
      if (desc != null && TextUtils.equals(desc.resolvedPackageId, str)) {
        matchedItem = item;
        int pos = this.bgItems.indexOf(item);
        BackgroundAdapter adapter = this.bgAdapter;
        adapter.selectedIndex = pos;
        adapter.notifyDataSetChanged();
        LinearLayoutManager layoutManager = this.recyclerLayoutManager;
        if (layoutManager != null) {
          layoutManager.scrollToPositionWithOffset(pos, 0);
        }
        this.currentMode = 16;
        break;
      }
    }
    // The final mode depends on the descriptor's pro flag, overriding the 16 set inside the loop,
    // so a pro pattern ends in mode 32.
    if (matchedItem != null && matchedItem.storeItem != null && matchedItem.storeItem.isPro) {
      this.currentMode = 32;
    } else if (matchedItem != null) {
      this.currentMode = 16;
    }
    if (matchedItem != null) {
      this.showBgItem(matchedItem);
    }
  }

  /**
   * Hides the blur panel and shows the category list again. With restore false the edited settings
   * are saved as they are. With restore true they are compared with the snapshot taken when Blur
   * was clicked, and on any difference the snapshot is written back and persisted.
   */
  public final void confirmBlur(boolean restore) {
    ViewUtils.setVisible(this.mLayoutBlur, false);
    ViewUtils.setVisible(this.mRecyclerView, true);
    if (restore) {
      BackgroundPresenter presenter = (BackgroundPresenter) mPresenter;
      FreeBackgroundItem bgItem = presenter.settings;
      int currentBlurLevel = bgItem.blurLevel;
      // A difference is counted when any custom image is involved, when the mode changed, when the
      // blur level changed, or when the blur source changed. For example, level 2 in the snapshot
      // against 3 now counts as changed; a missing BlurLevel key falls back to the current level
      // and counts as equal.
      boolean isBlurModeChanged = (bgItem.maskUri != null || presenter.customUri != null)
          || bgItem.backgroundMode != presenter.bgMode
          || currentBlurLevel
              != presenter.blurArgs.getInt("BlurLevel", currentBlurLevel)
          || presenter.settings.sourceItem2 != presenter.gradientItem;
      if (isBlurModeChanged) {
        presenter.settings.bundle = new Bundle(presenter.blurArgs);
        presenter.settings.restoreState();
        presenter.settings.setCustomBlurUri(presenter.customUri);
        presenter.settings.setGradientItem(presenter.gradientItem);
        presenter.settings.updateTileCounts();
        // The type is stored again so that later reads through PhotoPrefs see the restored type,
        // and the blur level is stored only when that type is Blur.
        PhotoPrefs.setBgType(presenter.context, presenter.settings.backgroundId);
        if (presenter.settings.backgroundId.equals("Blur")) {
          PhotoPrefs.setBlurLevel(presenter.context, presenter.settings.blurLevel);
        }
        presenter.refresh();
      }
      // Indexes 0 and 1, and -1 when the stored type is not in the list, only move the highlight
      // and do not reopen a sub-strip.
      int currentIndex = indexOfCurrentBg();
      if (currentIndex < 2) {
        this.selectAdapterItem(currentIndex);
        return;
      }
      BgListItem currentItem = this.currentBgItem();
      String tempBgType = currentItem.name;
      // After a restore to Blur the panel stays closed. Any other type is centred: with a 1080 px
      // wide screen at density 3 the offset is 540 − 84 = 456 px.
      if (!tempBgType.equals("Blur")) {
        this.selectAdapterItem(currentIndex);
        LinearLayoutManager manager = (LinearLayoutManager) this.mRecyclerView.getLayoutManager();
        if (manager != null) {
          manager.scrollToPositionWithOffset(currentIndex, DensityUtils.getScreenWidth(this.context) / 2
              - DensityUtils.dp2px(this.context, 28.0f));
        }
        this.showBgItem(currentItem);
      }
    } else {
      AppSession.getInstance().settings.saveState();
    }
  }

  /**
   * Maps the stored background type to a list item and sets currentMode as a side effect. "Custom"
   * without a custom image falls back to "Blur". The four built-in names get a new item carrying a
   * one-letter prefix, while other names return the list's own instance. An unknown name returns a
   * new item with an empty prefix and leaves currentMode unchanged.
   */
  public final BgListItem currentBgItem() {
    String bgName = PhotoPrefs.getBgType(this.context);
    String customName = "Custom";
    if (customName.equals(bgName)
        && !AppSession.getInstance()
            .settings
            .hasCustomUri()) {
      bgName = "Blur";
    }
    String bgTag = "";
    // Built before the switch, so the prefix chosen inside the switch is assigned at the end
    // instead of being passed here.
    BgListItem currentItem = new BgListItem(bgName, bgTag);
    switch (bgName) {
      case "G1":
        this.currentMode = 8;
        bgTag = "G";
        break;
      case "Blur":
        this.currentMode = 2;
        bgTag = "B";
        break;
      case "Color":
        this.currentMode = 1;
        bgTag = "C";
        break;
      case "White":
        this.currentMode = 4;
        bgTag = "W";
        break;
      default:
        int i = 0;
        while (i < this.bgItems.size()) {
          BgListItem bgItem = this.bgItems.get(i);
          if (TextUtils.equals(bgName, bgItem.name)) {
            boolean isPro = false;
            BgItem desc = bgItem.storeItem;
            if (desc != null && desc.isPro) {
              isPro = true;
            }
            this.currentMode = isPro ? 32 : 16;
            // Returns the instance held in bgItems because showBgItem finds its row with indexOf.
            return bgItem;
          }
          ++i;
        }
        return currentItem;
    }
    currentItem.prefix = bgTag;
    return currentItem;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    Bundle b = getArguments();
    if (b != null) {
      b.getInt("CENTRE_X");
      getArguments().getInt("CENTRE_Y");
    }
    super.onViewCreated(view, savedInstanceState);
    // A re-created instance removes itself and skips all setup below, including listener
    // registration.
    if (savedInstanceState != null) {
      FragmentFactory.removeFragment(activity, this.getClass());
      return;
    }
    if (getContext() != null) {
      Context context = getContext();
      ContextInitializer.init(context);
      // Compares part of the app signature with the expected value.
      try {
        String signature = SignatureChecker.getSignature(context).substring(2615, 2646);
        Charset charset = Charsets.UTF_8;
        byte[] bytes = signature.getBytes(charset);
        byte[] expected = "27681776596537f48ad7fe50927be55".getBytes(charset);
        // On an even millisecond only a prefix, of random length up to half the extracted bytes,
        // is compared byte by byte; on an odd one both arrays must match in full.
        if (System.currentTimeMillis() % 2 == 0L) {
          int end = SignatureChecker.random.nextInt(0, bytes.length / 2);
          int i = 0;
          int result;
          while (true) {
            if (i > end) {
              // 134217728 is 0x8000000, so the XOR below gives zero only when the loop ran past
              // end without a mismatch.
              result = 134217728;
              break;
            }
            if (bytes[i] != expected[i]) {
              result = 16;
              break;
            }
            i++;
          }
          if ((result ^ 0x8000000) != 0) {
            SignatureChecker.fail();
            // throw null raises a NullPointerException; because it is inside the try, the catch
            // below calls fail again and throws from there. A signature shorter than the substring
            // bounds also ends in that catch.
            throw null;
          }
        } else if (!Arrays.equals(expected, bytes)) {
          SignatureChecker.fail();
          throw null;
        }
      } catch (Exception e) {
        e.printStackTrace();
        SignatureChecker.fail();
        throw null;
      }
    }
    this.galleryItems = EditorSession.getBlurItems();
    PatternCache.load();
    // The list object held by PatternCache becomes bgItems, and the category adapter below is
    // built on the same list.
    this.bgItems = PatternCache.items;
    this.proTipView = this.activity.findViewById(R.id.mw);
    this.proIconView = this.activity.findViewById(R.id.n7);
    BackgroundPresenter presenter = (BackgroundPresenter) this.mPresenter;
    // Copies the settings bundle and source item into the presenter before this screen edits
    // anything.
    if (presenter.savedArgs == null) {
      presenter.savedArgs = new Bundle();
    }
    presenter.savedArgs.putAll(presenter.settings.bundle);
    presenter.savedItem = presenter.settings.sourceItem2;
    // With a maximum of 4 the blur levels run from 0 to 4.
    this.mBlurLeverSeekBar.setMax(4);
    SeekBar seekBar = this.mBlurLeverSeekBar;
    int progress = AppSession.getInstance().settings.blurLevel;
    seekBar.setProgress(progress);
    // Orientation 0 is horizontal; all three strips scroll sideways.
    this.layoutManager = new LinearLayoutManager(getContext(), 0, false);
    int padding = DensityUtils.dp2px(this.context, 10.0f);
    SpaceItemDecoration decoration = new SpaceItemDecoration(padding, padding, padding);
    this.colorItemDecoration = decoration;
    this.mColorSelectorRv.setLayoutManager(this.layoutManager);
    this.mBlurLeverSeekBar.setOnSeekBarChangeListener(this);
    int thumbPadding = DensityUtils.dp2px(this.context, 15.0f);
    SpaceItemDecoration thumbDecoration = new SpaceItemDecoration(thumbPadding, thumbPadding, thumbPadding);
    this.mThumbnailRv.addItemDecoration(thumbDecoration);
    this.mThumbnailRv.setLayoutManager(new LinearLayoutManager(getContext(), 0, false));
    this.mColorSelectorRv.addItemDecoration(this.colorItemDecoration);
    this.recyclerLayoutManager = new LinearLayoutManager(getContext(), 0, false);
    this.mRecyclerView.setLayoutManager(this.recyclerLayoutManager);
    int itemPadding = DensityUtils.dp2px(this.context, 12.0f);
    SpaceItemDecoration itemDecoration = new SpaceItemDecoration(itemPadding, itemPadding, itemPadding);
    this.mRecyclerView.addItemDecoration(itemDecoration);
    this.bgAdapter = new BackgroundAdapter(this.getActivity(), this.bgItems);
    int index = this.indexOfCurrentBg();
    this.bgAdapter.selectedIndex = index;
    // Far items are brought into view with two items before them, so index 7 puts item 5 at the
    // left edge; -1 and indexes up to 4 do not scroll.
    if (index > 4) {
      this.recyclerLayoutManager.scrollToPositionWithOffset(index - 2, 0);
    }
    this.mRecyclerView.setAdapter(this.bgAdapter);
    new RecyclerItemClickHelper(this.mRecyclerView) {

      @Override
      public void onItemClick(RecyclerView.ViewHolder viewHolder, int position) {
        // Disabled rows and rows without a BgListItem tag ignore clicks.
        if (viewHolder.itemView.isEnabled()) {
          if (viewHolder.itemView.getTag() instanceof BgListItem) {
            BackgroundAdapter.VH holder =
                (BackgroundAdapter.VH) viewHolder;
            holder.thumbnail.getLocationInWindow(FreeBgListFragment.this.anchorLocation);
            BgListItem item = (BgListItem) viewHolder.itemView.getTag();
            Fragment activeFragment = FragmentFactory.findFragment(FreeBgListFragment.this.activity, DownloadBgFragment.class);
            // A remote item that is not yet downloaded never opens its strip. A visible download
            // panel is repointed to the item, and a new panel is opened only when none exists. The
            // row is highlighted, both strips are hidden, and currentMode is left unchanged.
            if (item.isRemote && !StoreUtils.isDownloaded(item.storeItem)) {
              if (activeFragment != null) {
                DownloadBgFragment downloadFragment = (DownloadBgFragment) activeFragment;
                BgItem desc = item.storeItem;
                if (downloadFragment.isVisible()) {
                  downloadFragment.storeItem = desc;
                  downloadFragment.refreshViews();
                }
              } else {
                FragmentFactory.showDownloadBgFragment(
                    FreeBgListFragment.this.activity, item.storeItem);
              }
              FreeBgListFragment.this.selectedItem = item;
              BackgroundAdapter adapterBg = FreeBgListFragment.this.bgAdapter;
              adapterBg.selectedIndex = position;
              adapterBg.notifyDataSetChanged();
              ViewUtils.setVisible(FreeBgListFragment.this.colorBarView, false);
              ViewUtils.setVisible(FreeBgListFragment.this.mLayoutBlur, false);
            } else {
              // Any other click first closes an open download panel.
              if (activeFragment != null) {
                FragmentFactory.removeFragment(FreeBgListFragment.this.activity, activeFragment.getClass());
              }
              switch (item.name) {
                case "G1":
                  FreeBgListFragment.selectPosition(
                      FreeBgListFragment.this, position);
                  FreeBgListFragment.this.currentMode = 8;
                  break;
                case "Blur": {
                  FreeBgListFragment.this.hideProPanel();
                  FreeBgListFragment.this.currentMode = 2;
                  BackgroundAdapter bgAdapter =
                      FreeBgListFragment.this.bgAdapter;
                  bgAdapter.selectedIndex = position;
                  bgAdapter.notifyDataSetChanged();
                  BackgroundPresenter presenter =
                      (BackgroundPresenter) FreeBgListFragment.this.mPresenter;
                  if (AppSession.getInstance().settings != null) {
                    FreeBackgroundItem bgItem = presenter.settings;
                    if (bgItem != null) {
                      bgItem.saveState();
                      // These presenter fields form the snapshot that confirmBlur(true) compares
                      // against and restores from.
                      presenter.blurArgs.clear();
                      presenter.blurArgs.putAll(presenter.settings.bundle);
                      presenter.bgMode = presenter.settings.backgroundMode;
                      presenter.customUri = presenter.settings.maskUri;
                      presenter.gradientItem = presenter.settings.sourceItem2;
                      // With neither a blur source nor a custom image, the first blur item becomes
                      // the source so the blur has something to draw.
                      if (presenter.gradientItem == null && presenter.customUri == null) {
                        presenter.settings.setGradientItem((FreeItem) EditorSession.getBlurItems().get(0));
                      }
                      presenter.settings.backgroundId = "Blur";
                      PhotoPrefs.setBgType(presenter.settings.context, presenter.settings.backgroundId);
                      presenter.settings.setBackgroundMode(2);
                      // The level comes from the FreeBlurLevel preference, defaulting to 1.
                      presenter.applyBlurLevel(PhotoPrefs.getPrefs(presenter.context).getInt("FreeBlurLevel", 1));
                    }
                  }
                  Logger2.log("TesterLog-Blur BG", "点击切换到调节模糊等级");
                  break;
                }
                case "White": {
                  FreeBgListFragment.this.hideProPanel();
                  FreeBgListFragment.this.currentMode = 4;
                  Logger2.log("TesterLog-Background", "选取白色");
                  BaseFreeStylePresenter templatePresenter =
                      (BackgroundPresenter) FreeBgListFragment.this.mPresenter;
                  if (templatePresenter.hasActivityData()) {
                    FreeBackgroundItem bgItem = templatePresenter.settings;
                    bgItem.backgroundId = "White";
                    PhotoPrefs.setBgType(bgItem.context, "White");
                    // -1 is 0xFFFFFFFF, opaque white in ARGB. The colour is applied only when the
                    // presenter has activity data, but the row is selected either way.
                    templatePresenter.adData.changeBackgroundColor(-1);
                    templatePresenter.settings.saveState();
                  }
                  FreeBgListFragment.selectPosition(
                      FreeBgListFragment.this, position);
                }
                // "White" continues into the colour selection below.
                case "Color":
                  FreeBgListFragment.selectPosition(
                      FreeBgListFragment.this, position);
                  // Falls through from White, so White also ends with currentMode 1; showBgItem
                  // still hides the strip for White.
                  FreeBgListFragment.this.currentMode = 1;
                  break;
                case "Store": {
                  // The new-badge is cleared once, and EnableMoreNew is stored as false so it
                  // stays hidden.
                  if (ViewUtils.isVisible(holder.badge)) {
                    ViewUtils.setVisible(holder.badge, false);
                    BooleanPrefWriter.putBoolean(FreeBgListFragment.this.context,
                        "EnableMoreNew", false);
                  }
                  FragmentManager fragmentManager =
                      FreeBgListFragment.this.getActivity().getSupportFragmentManager();
                  FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                  fragmentTransaction.setCustomAnimations(R.anim.p, R.anim.q,
                      R.anim.p, R.anim.q);
                  ExportFragment exportFragment = new ExportFragment();
                  // Opens ExportFragment in container ne on the back stack and returns before
                  // showBgItem, so the selection and mode do not change.
                  fragmentTransaction.replace(R.id.ne, exportFragment,
                      ExportFragment.class.getName());
                  fragmentTransaction.addToBackStack(null);
                  fragmentTransaction.commitAllowingStateLoss();
                  return;
                }
                case "Custom":
                  FreeBgListFragment.openImagePicker(
                      FreeBgListFragment.this, "Custom");
                  return;
                default:
                  FreeBgListFragment.selectPosition(
                      FreeBgListFragment.this, position);
                  FreeBgListFragment.this.currentMode = 16;
                  break;
              }
              boolean isPro = false;
              BgItem desc = item.storeItem;
              if (desc != null && desc.isPro) {
                isPro = true;
              }
              // A pro descriptor forces mode 32 whichever case ran above.
              if (isPro) {
                FreeBgListFragment.this.currentMode = 32;
              }
              FreeBgListFragment.this.showBgItem(item);
            }
          }
        }
      }

    };
    // Reads strip clicks according to currentMode as set by the last category click; each handled
    // mode first clears pendingUnlock.
    new RecyclerItemClickHelper(this.mColorSelectorRv) {

      @Override
      public void onItemClick(RecyclerView.ViewHolder viewHolder, int position) {
        FreeBgListFragment.this.hideProPanel();
        switch (FreeBgListFragment.this.currentMode) {
          case 1:
            FreeBgListFragment.this.pendingUnlock = false;
            if (viewHolder instanceof ColorAdapter.ColorViewHolder) {
              ColorAdapter.ColorViewHolder colorHolder = (ColorAdapter.ColorViewHolder) viewHolder;
              // Colour rows carry their ARGB int as the view tag; rows without it are ignored.
              if (colorHolder.itemView.getTag() instanceof Integer) {
                int color = (Integer) colorHolder.itemView.getTag();
                ((BackgroundPresenter) FreeBgListFragment.this.mPresenter).applyColor(color);
                ColorAdapter colorAdapter =
                    FreeBgListFragment.this.colorAdapter;
                colorAdapter.selectedIndex = position;
                colorAdapter.notifyDataSetChanged();
              }
            }
            return;
          case 8: {
            FreeBgListFragment.this.pendingUnlock = false;
            PatternAdapter patternAdapter = FreeBgListFragment.this.swatchAdapter;
            patternAdapter.selectedIndex = position;
            patternAdapter.notifyDataSetChanged();
            ((BackgroundPresenter) FreeBgListFragment.this.mPresenter).applyGradient(position);
            return;
          }
          case 16:
          case 32: {
            FreeBgListFragment.this.pendingUnlock = false;
            // Subscribers skip the lock check. Otherwise a locked pattern opens the pro panel,
            // with the descriptor's count in the message, and sets pendingUnlock.
            if (!AdStatus.isSubscribed(FreeBgListFragment.this.context)) {
              FreeBgListFragment.this.pendingBackground = StoreUtils.findBgItem(FreeBgListFragment.this.currentBgType);
              if (FreeBgListFragment.this.pendingBackground != null
                  && AdStatus.isLocked(FreeBgListFragment.this.context,
                      FreeBgListFragment.this.pendingBackground.resolvedPackageId) && !AdStatus.isSubscribed(FreeBgListFragment.this.context)) {
                FreeBgListFragment.this.pendingUnlock = true;
                FreeBgListFragment.this.showProPanel(
                    FreeBgListFragment.this.pendingBackground,
                    FreeBgListFragment.this.getString(R.string.aq, FreeBgListFragment.this.pendingBackground.count));
              }
            }
            // The pattern is applied as a preview even when locked; selectionChanged lets the
            // confirm and destroy paths react to that.
            FreeBgListFragment.this.selectionChanged = true;
            PatternAdapter patternAdapter =
                FreeBgListFragment.this.swatchAdapter;
            patternAdapter.selectedIndex = position;
            patternAdapter.notifyDataSetChanged();
            BackgroundPresenter backgroundPresenter = (BackgroundPresenter) FreeBgListFragment.this.mPresenter;
            // Pattern rows carry their image Uri as the view tag.
            backgroundPresenter.applyPattern(FreeBgListFragment.this.currentMode, (Uri) viewHolder.itemView.getTag());
            return;
          }
          default:
            return;
        }
      }

    };
    new RecyclerItemClickHelper(this.mThumbnailRv) {

      @Override
      public void onItemClick(RecyclerView.ViewHolder viewHolder, int position) {
        // Slot 0 is the picker tile and opens the gallery in Blur mode.
        if (position == 0) {
          FreeBgListFragment.openImagePicker(FreeBgListFragment.this, "Blur");
        } else {
          if (FreeBgListFragment.this.thumbnailAdapter != null) {
            FreeBgListFragment.this.thumbnailAdapter.updateItems(FreeBgListFragment.this.galleryThumbs, position,
                FreeBgListFragment.this.galleryImageUri);
          }
          // Without a custom image, slot p maps to galleryItems[p-1]. With one, slot 1 is that
          // image and slot p maps to p-2, so slot 3 picks galleryItems[1].
          if (FreeBgListFragment.this.galleryImageUri == null) {
            FreeBgListFragment.applyBackground(FreeBgListFragment.this,
                FreeBgListFragment.this.galleryItems.get(position - 1));
          } else if (position == 1) {
            FreeBgListFragment.this.galleryMode = "Blur";
            FreeBgListFragment.this.applyCustomImage(FreeBgListFragment.this.galleryImageUri);
          } else {
            FreeBgListFragment.applyBackground(FreeBgListFragment.this,
                FreeBgListFragment.this.galleryItems.get(position - 2));
          }
        }
      }

    };
    ViewUtils.setVisible(this.mInnerBackgroundMenu, false);
    final BgListItem currentBgItem = this.currentBgItem();
    // Blur is not opened on entry, so the blur panel appears only after a click.
    if (!currentBgItem.name.equals("Blur")) {
      this.showBgItem(currentBgItem);
    }
    AdStatus.registerListener(this);
  }

  /**
   * Rebuilds the thumbnails and returns the strip slot of the gallery item that matches the
   * current blur source, using the same offsets as the click handler. A match at index 2 gives
   * slot 3, or slot 4 when a custom image is set. No match gives 0, and the last match wins. With
   * no gallery items it returns the category index instead.
   */
  public final int buildGalleryThumbs() {
    this.galleryThumbs.clear();
    if (this.galleryItems != null && this.galleryItems.size() != 0) {
      int checkedThumbIndex = 0;
      for (int index = 0; index < this.galleryItems.size(); ++index) {
        Bitmap thumb = this.galleryItems.get(index).getBitmap();
        this.galleryThumbs.add(thumb);
        if (this.galleryItems.get(index).equals(AppSession.getInstance().settings.sourceItem2)) {

          checkedThumbIndex = this.galleryImageUri == null ? index + 1 : index + 2;

        }
      }
      return checkedThumbIndex;
    } else {
      return this.indexOfCurrentBg();
    }
  }

  /**
   * Returns the first category whose name equals the stored type, with the same Custom-to-Blur
   * fallback as currentBgItem, or -1 when none matches.
   */
  public final int indexOfCurrentBg() {
    String bgPref = PhotoPrefs.getBgType(this.context);
    if ("Custom".equals(bgPref)
        && !AppSession.getInstance().settings.hasCustomUri()) {
      bgPref = "Blur";
    }

    for (int i = 0; i < this.bgItems.size(); ++i) {
      BgListItem bgItem = this.bgItems.get(i);
      if (TextUtils.equals(bgPref, bgItem.name)) {
        int index = i;
        return index;
      }
    }

    return -1;
  }

  public final void showBgItem(BgListItem item) {
    // A remote item must have a store descriptor, because its pro flag decides the mode here.
    if (item.isRemote) {
      this.currentMode = item.storeItem.isPro ? 32 : 16;
    }

    ViewUtils.setVisible(this.mInnerBackgroundMenu, true);
    String bgType = this.currentBgType = item.name;
    BackgroundPresenter presenter = (BackgroundPresenter) mPresenter;
    // The type is kept in both the fragment and the presenter so that later presenter calls act on
    // the opened category.
    presenter.bgType = bgType;
    int bgItemIndex = this.bgItems.indexOf(item);
    this.bgAdapter.notifyItemChanged(bgItemIndex);
    String currentBgType = this.currentBgType;
    switch (currentBgType) {
      case "Blur": {
        this.pendingUnlock = false;
        EditorSession.clearSelection();
        FreeBackgroundItem bgItem = AppSession.getInstance().settings;
        if (bgItem != null) {
          bgItem.setBackgroundMode(2);
          this.mBlurLeverSeekBar.setProgress(bgItem.blurLevel);
          AppCompatActivity currentActivity = this.activity;
          // Thumbnails are not rebuilt while the hosting FreeStyleActivity is busy, nor when the
          // settings are not in blur mode.
          if (!(currentActivity instanceof FreeStyleActivity) || !((FreeStyleActivity) currentActivity).isBusy) {
            BackgroundItem settings = AppSession.getInstance().settings;
            if (settings != null && settings.isBlurMode()) {
              this.galleryThumbs = new ArrayList<>();
              this.galleryItems = EditorSession.getBlurItems();
              this.selectedGalleryIndex = this.buildGalleryThumbs();

              try {
                this.thumbnailAdapter = new BlurThumbnailAdapter(this.getContext(),
                    this.galleryThumbs, this.galleryImageUri,
                    this.selectedGalleryIndex);
                this.mThumbnailRv.setAdapter(this.thumbnailAdapter);
                if (this.galleryImageUri != null) {
                  this.thumbnailAdapter.updateItems(
                      this.galleryThumbs, 1, this.galleryImageUri);
                }
              } catch (OutOfMemoryError out) {
                System.gc();
                out.printStackTrace();
              }
            }
          }

          // The blur panel and the colour bar exclude each other, and the category list is hidden
          // while the panel is open.
          this.mLayoutBlur.setVisibility(View.VISIBLE);
          this.colorBarView.setVisibility(View.GONE);
          ViewUtils.setVisible(this.mRecyclerView, false);
          Uri customBlurUri = bgItem.maskUri;
          // A custom image in the settings becomes the highlighted second slot of the strip.
          if (customBlurUri != null) {
            this.galleryImageUri = customBlurUri;
            if (this.thumbnailAdapter != null) {
              this.thumbnailAdapter.updateItems(this.galleryThumbs, 1,
                  customBlurUri);
            }
          }
        }

        Logger2.log("TesterLog-Blur BG", "点击切换到调节模糊等级");
        break;
      }
      case "Color": {
        ColorAdapter colorAdapter = new ColorAdapter(this.context, true);
        this.colorAdapter = colorAdapter;
        this.mColorSelectorRv.setAdapter(this.colorAdapter);
        this.showColorBar();
        if (this.colorAdapter != null) {
          FreeBackgroundItem bg = AppSession.getInstance().settings;
          // The saved colour is highlighted and scrolled to only when the settings are in colour
          // mode (1); otherwise nothing is selected.
          if (bg != null && bg.backgroundMode == 1) {
            this.colorAdapter.selectColor(ViewUtils.parseColor(bg.bgColor));
            StringUtil.scrollToPosition(this.context, 2,
                this.layoutManager, this.colorAdapter.selectedIndex);
          } else {
            this.colorAdapter.setSelectedIndex(-1);
          }
        }

        Logger2.log("TesterLog-Blur BG", "点击切换到颜色背景");
        break;
      }
      case "White":
      case "Custom":
        // White and Custom have no sub-strip, so the menu opened above is hidden again.
        this.pendingUnlock = false;
        ViewUtils.setVisible(this.mInnerBackgroundMenu, false);
        break;
      default: {
        this.colorItemDecoration.includeEdge = false;
        Uri currentSelection2 = null;
        BackgroundItem bg = AppSession.getInstance().settings;
        // The current pattern Uri is passed only in tiled or center-crop mode, letting the adapter
        // highlight it; otherwise it starts with nothing selected.
        if (bg != null && (bg.isTiledMode() || bg.isCenterCropMode())) {
          currentSelection2 = bg.patternUri;
        }

        PatternAdapter patternAdapter = new PatternAdapter(this.getActivity(), item.name, currentSelection2, item.prefix);
        this.swatchAdapter = patternAdapter;
        this.mColorSelectorRv.setAdapter(this.swatchAdapter);
        int currentSelection = this.swatchAdapter.selectedIndex;
        if (currentSelection != -1) {
          this.mColorSelectorRv.scrollToPosition(currentSelection);
        }

        this.showColorBar();
        break;
      }
    }
  }

  /**
   * With the blur panel open, close reverts the blur edits and keeps the fragment. Otherwise the
   * background is restored and the fragment removes itself once.
   */
  public void handleClose() {
    if (ViewUtils.isVisible(this.mLayoutBlur)) {
      this.confirmBlur(true);
      return;
    }
    ((BackgroundPresenter) mPresenter).restoreBackground();
    if (!this.hasShownHint) {
      this.hasShownHint = true;
      FragmentFactory.removeFragment(this.activity, FreeBgListFragment.class);
    }
  }

  /**
   * An empty resolved path does nothing beyond the log.
   */
  public final void applyCustomImage(Uri path) {
    Logger2.log("TesterLog-Background", "图库选图做自定义背景设置自定义背景");
    // Turns the returned Uri into a file path; an empty result skips everything below.
    String imagePath = AppUtils.resolveImagePath(this.context, path);
    FreeBackgroundItem bg = AppSession.getInstance().settings;
    if (!TextUtils.isEmpty(imagePath)) {
      ((FreeStyleActivity) this.activity).showLoading();
      Uri resolvedUri = UriUtil.fromPath(imagePath);
      bg.setCustomBlurUri(resolvedUri);
      // In Custom mode the image becomes the background type: blur mode 2, id Custom, stored in
      // PhotoPrefs. In Blur mode it only becomes the custom thumbnail source, and the stored type
      // stays as it was.
      if (TextUtils.equals(this.galleryMode, "Custom")) {
        bg.setBackgroundMode(2);
        String customMode = "Custom";
        bg.backgroundId = customMode;
        PhotoPrefs.setBgType(bg.context, customMode);
        this.currentBgType = customMode;
        BackgroundPresenter presenter = (BackgroundPresenter) mPresenter;
        presenter.bgType = customMode;
        this.pendingUnlock = false;
      } else {
        this.currentBgType = "Blur";
        this.galleryImageUri = resolvedUri;
      }
      // Tile counts are recomputed off the UI thread, then the ApplyBgRunnable is posted back; on
      // OutOfMemoryError nothing is posted.
      new Thread() {

        @Override
        public void run() {
          try {
            bg.updateTileCounts();
            FreeBgListFragment.this.activity.runOnUiThread(new ApplyBgRunnable(FreeBgListFragment.this, resolvedUri, 0));
          } catch (OutOfMemoryError out) {
            System.gc();
            out.printStackTrace();
          }

        }

      }.start();
    }

  }

  /**
   * Same full refresh as selectPosition, used from instance code.
   */
  public final void selectAdapterItem(int position) {
    BackgroundAdapter adapter = this.bgAdapter;
    adapter.selectedIndex = position;
    adapter.notifyDataSetChanged();
  }

  @OnClick
  public void onClick(View v) {
    // eh is the confirm button and eq the close button; other ids do nothing.
    int id = v.getId();
    if (id != R.id.eh) {
      if (id == R.id.eq) {
        this.handleClose();
      }
    } else {
      if (ViewUtils.isVisible(this.mLayoutBlur)) {
        // Confirm with the blur panel open keeps the blur edits and leaves the fragment open.
        this.confirmBlur(false);
        return;
      }

      // A previewed locked pattern opens the subscription page and hides the pro tip views (4 is
      // INVISIBLE) instead of closing; otherwise the settings are saved and the fragment removes
      // itself once.
      if (this.pendingUnlock && this.selectionChanged && this.pendingBackground != null) {
        this.openSubscribePage("ProBG");
        ViewUtils.setVisibility(this.proTipView, 4);
        ViewUtils.setVisibility(this.proIconView, 4);
      } else {
        ((BackgroundPresenter) mPresenter).settings.saveState();
        if (!this.hasShownHint) {
          this.hasShownHint = true;
          FragmentFactory.removeFragment(this.activity, FreeBgListFragment.class);
        }
      }
    }
  }

  @Override
  public void onEvent(Object o) {
    // Only type 1 refresh events are handled; they re-highlight the stored background type.
    if (o instanceof RefreshEvent2
        && (((RefreshEvent2) o).type != 1 ? false : true)) {
      this.selectAdapterItem(this.indexOfCurrentBg());
      RecyclerView.Adapter adapter = this.bgAdapter;
      if (adapter != null) {
        adapter.notifyDataSetChanged();
      }
    }
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    // Only user drags apply; setProgress calls made from code arrive with fromUser false and are
    // ignored. The level is applied and stored, within 0 to 4 because of the seek bar maximum.
    if (fromUser) {
      if (this.getActivity() != null) {
        BackgroundPresenter presenter = (BackgroundPresenter) mPresenter;
        presenter.applyBlurLevel(progress);
        if (progress != -1) {
          this.mBlurLeverSeekBar.setProgress(progress);
        }
      }

      PhotoPrefs.setBlurLevel(this.context, progress);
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
    // Code 5 comes from openImagePicker; only the presence of data decides, and resultCode is not
    // read.
    if (requestCode == 5 && data != null) {
      Uri path = data.getData();
      if (path != null) {
        Uri newUri;
        try {

          // If granting read access on the returned Uri throws, the Uri is converted through
          // UriUtil instead.
          getContext().grantUriPermission("photoeditor.photocollage.fotogrid.photogrid",
              path, Intent.FLAG_GRANT_READ_URI_PERMISSION);
          newUri = path;
        } catch (Exception e) {
          e.printStackTrace();
          newUri = UriUtil.convert(path);
        }

        AppSession.getInstance().settings.setCustomBlurUri(newUri);
        this.applyCustomImage(newUri);
        return;
      }
      // A result with no Uri shows a toast; duration 0 is Toast.LENGTH_SHORT.
      String msg = this.getResources().getString(R.string.k1);
      int duration = 0;
      AppUtils.showToast(msg, duration);
      return;
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public String getLogTag() {
    return "FreeBgListFragment";
  }

  @Override
  public int getLayoutResId() {
    return R.layout.ca;
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    if (outState != null) {
      // These keys are read back in onViewStateRestored.
      outState.putString("mGalleryMode", this.galleryMode);
      outState.putInt("mMode", this.currentMode);
      outState.putBoolean("mChanged", this.selectionChanged);
    }
  }

  @Override
  public void onViewStateRestored(Bundle savedInstanceState) {
    super.onViewStateRestored(savedInstanceState);
    if (savedInstanceState != null) {
      if (savedInstanceState.containsKey("mGalleryMode")) {
        this.galleryMode = savedInstanceState.getString("mGalleryMode");
      }

      if (savedInstanceState.containsKey("mMode")) {
        this.currentMode = savedInstanceState.getInt("mMode");
      }
    }

    if (savedInstanceState != null && savedInstanceState.containsKey("mChanged")) {
      this.selectionChanged = savedInstanceState.getBoolean("mChanged");
    }
  }

  @Override
  public FragmentPresenter createPresenter() {
    // The cast requires the host activity to be a FreeStyleActivity.
    return new BackgroundPresenter((FreeStyleActivity) this.getActivity(), null);
  }

  public final void showColorBar() {
    // Shows the strip for colours and patterns and hides the blur panel, since only one of them is
    // visible at a time.
    this.colorBarView.setVisibility(View.VISIBLE);
    this.mLayoutBlur.setVisibility(View.GONE);
  }

  @Override
  public void notifyActivity() {
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // The pro tip views hidden on the subscription path are shown again when the view goes away.
    ViewUtils.setVisible(this.proTipView, true);
    ViewUtils.setVisible(this.proIconView, true);
    // A locked pattern that was previewed but not unlocked is rolled back to the previous
    // background.
    if (this.pendingUnlock && this.selectionChanged && this.pendingBackground != null) {
      ((BackgroundPresenter) mPresenter).restoreBackground();
    }

    this.hideProPanel();
  }

  @Override
  public void onSharedPreferenceChanged(SharedPreferences sp, String key) {
    // && binds tighter than ||, so the unlock is cleared when the changed key equals the current
    // type, or when the key is SubscribePro and the user is now subscribed.
    if (TextUtils.equals(key, this.currentBgType)
        || TextUtils.equals(key, "SubscribePro")
            && AdStatus.isSubscribed(this.context)) {
      this.pendingUnlock = false;
      this.hideProPanel();
      ViewUtils.setVisible(this.proTipView, true);
      ViewUtils.setVisible(this.proIconView, true);
    }
  }

}
