/*
 * Runs a media picker screen with a gallery grid, a folder chooser, a horizontal strip of chosen
 * items, a thumbnail strip, and back, clear and next buttons. The gallery view reports selection
 * and folder changes through callbacks, and the activity passes them to PickerPresenter, which
 * rebuilds selectedAdapter, while the activity updates the hint, clear button and folder label
 * itself. onCreate runs a signature check before any view setup, then wires listeners and restores
 * the saved selection. cameraImageUri carries a pending camera capture across instance-state saves
 * until onActivityResult hands it to the presenter. finish and onDestroy share galleryReleased so
 * that onDestroy does not release the gallery view again after finish already has.
 */
package com.fenneno.collagemaker.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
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
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.fenneno.baseutils.widget.AnimCircleView;
import com.fenneno.collagemaker.gallery.ui.GalleryMultiSelectGroupView;
import com.fenneno.collagemaker.gallery.ui.MediaFoldersView;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.text.Charsets;

import photoeditor.photocollage.fotogrid.photogrid.R;

import unnamed.EventCode;
import unnamed.ViewUtils;
import unnamed.Strings;
import unnamed.CloudStoreManager;
import unnamed.ActivityGuard;
import unnamed.OnSelectedImageChangedListener;
import unnamed.UriUtil;
import unnamed.AnalyticsHelper;
import unnamed.AppUtils;
import unnamed.ImageAdapter;
import unnamed.ThumbAdapter;
import unnamed.Trace2;
import unnamed.BundleStore;
import unnamed.DensityUtils;
import unnamed.BasePresenter;
import unnamed.CircleAnimRunnable;
import unnamed.AppMode;
import unnamed.PickerPresenter;
import unnamed.HideCircleRunnable;
import unnamed.PickerView;
import unnamed.PhotoPrefs;
import unnamed.MediaCache;
import unnamed.MediaScanner;
import unnamed.SignatureChecker;
import unnamed.Logger2;

public class MediaActivity extends PresenterActivity implements
		PickerView, OnSelectedImageChangedListener,
		View.OnClickListener, ImageAdapter.ItemClickListener {

	public static final String TAG4 = Strings.decode("", "");
	/**
	 * Backs the horizontal strip of selected items; the presenter fills its paths, and the clear
	 * button sets them to null.
	 */
	public ImageAdapter selectedAdapter;
	public ThumbAdapter thumbAdapter;
	/**
	 * Set only by finish; onDestroy reads it to skip a second release.
	 */
	public boolean galleryReleased;
	public Runnable hideAnimRunnable = new HideCircleRunnable(this);
	/**
	 * Returned by the presenter's takePhoto, saved and restored with instance state, and cleared
	 * once onActivityResult has passed it on.
	 */
	public Uri cameraImageUri;
	@BindView(R.id.a_w)
	public View mViewLine;
	@BindView(R.id.ft)
	public FrameLayout mBtnNext;
	@BindView(R.id.a9d)
	public TextView mTvNext;
	@BindView(R.id.nv)
	public GridView mGridView;
	@BindView(R.id.es)
	public LinearLayout mBtnChooseFolder;
	@BindView(R.id.xn)
	public TextView mBtnSelectedFolder;

	@BindView(R.id.nl)
	public GalleryMultiSelectGroupView mGalleryView;

	@BindView(R.id.s8)
	public LinearLayout mMultipleView;
	@BindView(R.id.a6p)
	public View mViewToolbarShadow;

	@BindView(R.id.a1x)
	public AppCompatImageView mSignMoreLessView;

	@BindView(R.id.ej)
	public AppCompatImageView mBtnBack;

	@BindView(R.id.gd)
	public AppCompatCheckBox mBtnSelectedToggle;

	@BindView(R.id.a17)
	public RecyclerView mSelectedRecyclerView;
	@BindView(R.id.gc)
	public TextView mBtnSelectedHint;
	@BindView(R.id.et)
	public AppCompatImageView mBtnClear;

	@BindView(R.id.zc)
	public RecyclerView mRecycleViewThumb;

    @BindView(R.id.a1_) public TextView mViewCountTip;

	public MediaActivity() {
		Strings.decode("", "");
		Strings.decode("", "");
	}

	@Override
	public BasePresenter createPresenter() {
		return new PickerPresenter();
	}

	@Override
	public int getLayoutId() {
		return R.layout.a8;
	}

	/**
	 * Returns 0 before binding or after onDestroy has set the gallery view to null.
	 */
	@Override
	public int getSelectedCount() {
		if (mGalleryView != null) {
			return mGalleryView.getSelectedSize();
		}
		 return 0;
	}

	@Override
	public boolean isMultiSelectMode() {

		return AppMode.isCollageMode() || AppMode.isMultiFitMode();
	}

	@Override
	public void updateSelectedPaths(List<String> selectedPaths) {
		 mGalleryView.setSelectedPaths(selectedPaths);
	}

	@Override
	public int getStatusBarColor() {
		// -1 is the color int 0xFFFFFFFF, which is opaque white.
		return -1;
	}

	@Override
	public String getLogTag() {
		return TAG4;
	}

	@Override
	public void onCameraClick(int reqCode) {
		Logger2.log(TAG4, Strings.decode("", "") + reqCode);
		mGalleryView.getSelectedSize();
		// Kept so that onActivityResult can give the presenter the URI the camera wrote to.
		cameraImageUri = ((PickerPresenter)presenter).takePhoto(this);
	}

	@Override
	public void scrollSelectedTo(final int pos) {
		mSelectedRecyclerView.scrollToPosition(pos);
	}

	@Override
	public void showNextButton(boolean enabled) {
		ViewUtils.setVisible(mBtnNext, enabled);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Returns early when the base activity reports a failed setup, leaving the views unwired.
		if (initFailed) return;
		// Integrity check: a slice of the checker's string must match the expected bytes
		try {
			// Takes characters 466 to 496 of the checker's string, since the substring end is
			// exclusive; a shorter string throws and is handled by the catch below as a failure.
			String signature = SignatureChecker.getSignature(this).substring(466, 497);
			Charset charset = Charsets.UTF_8;
			byte[] actual = signature.getBytes(charset);
			byte[] expected = "".getBytes(charset);
			// On an even millisecond, only a prefix of random length is compared; otherwise the
			// whole byte arrays must be equal.
			long coin = System.currentTimeMillis() % 2;
			if (coin == 0L) {
				// Picks a random last index, from 0 up to half the byte length, for the prefix
				// comparison.
				int checkEnd = SignatureChecker.random.nextInt(0, actual.length / 2);
				int index = 0;
				int result;
				while (true) {
					// The loop compares indices 0 through checkEnd inclusive; it sets result to
					// 134217728 when every byte matched and to 16 at the first mismatch.
					if (index > checkEnd) {
						result = 134217728;
						break;
					}
					if (actual[index] != expected[index]) {
						result = 16;
						break;
					}
					index++;
				}
				// 134217728 equals 0x8000000, so the XOR is zero only when all bytes matched;
				// after a mismatch, 16 ^ 0x8000000 is nonzero and the check fails.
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
		ActivityGuard.guard(this);
		ViewUtils.setVisible(mSignMoreLessView, false);
		ViewUtils.applyTypeface(this, mBtnSelectedFolder);
		ViewUtils.applyTypeface(this, mBtnSelectedHint);
		ViewUtils.applyStyle(this, mViewCountTip);
		ViewUtils.setOnClick(mBtnSelectedHint, this);
		ViewUtils.setOnClick(mTvNext, this);
		// Makes the hint follow the locale's direction, which matches the RTL-dependent separator
		// used in onSelectedCountChanged.
		mBtnSelectedHint.setTextDirection(View.TEXT_DIRECTION_LOCALE);

		// The circle view shares the folder-toggle case with the choose-folder button in onClick;
		// the layout may not contain it, so it is null-checked.
		View mBtnCircleAnim = (AnimCircleView) findViewById(R.id.hv);
		if (mBtnCircleAnim != null) {
			mBtnCircleAnim.setOnClickListener(this);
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
		// Orientation 0 is LinearLayoutManager.HORIZONTAL; the same applies to the thumbnail strip
		// below.
		mSelectedRecyclerView.setLayoutManager(new LinearLayoutManager(this, 0, false));
		mSelectedRecyclerView.setAdapter(selectedAdapter);

		mGalleryView.setOnSelectedImageChangedListener(MediaActivity.this);
		 mGalleryView.setFoldersListBottomMargin(0);


		// Sets the gallery to pick a single item, including videos.
		mGalleryView.setGalleryMode(0);
		mGalleryView.setEnableMultiSelect(false);
		mGalleryView.setScanVideo(true);
		mGalleryView.setMaxCount(1);
		mGalleryView.setMediaFoldersView( (MediaFoldersView) findViewById(R.id.uj));


		thumbAdapter = new ThumbAdapter(this);
		mRecycleViewThumb.setLayoutManager(new LinearLayoutManager(this, 0, false));
		mRecycleViewThumb.setAdapter(thumbAdapter);
		mBtnSelectedToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// 0 is View.VISIBLE and 8 is View.GONE, so the selected strip and its divider line
				// are shown or hidden together.
				mSelectedRecyclerView.setVisibility(isChecked ? 0 : 8);
				mViewLine.setVisibility(!isChecked ? 8 : 0);
				mMultipleView.getVisibility();
				refreshSelectionViews();
			}

		});
		// Paths come back from the saved state, or from the presenter's default when there is
		// none, and are then loaded into the selected strip.
		List<String> selectedPaths = ((PickerPresenter)presenter).restoreSelection(this, mGalleryView, savedInstanceState);
		Logger2.log(TAG4, Strings.decode("", "") + selectedPaths);

		((PickerPresenter)presenter).updateSelection(selectedAdapter, selectedPaths , -1 , true);
		if (selectedAdapter.paths != null) {
			 selectedAdapter.paths.size();
		}
		refreshSelectionViews();
		// Next stays hidden until the presenter calls showNextButton.
		ViewUtils.setVisible(mBtnNext, false);

		boolean thumbEmpty = thumbAdapter.getItemCount()  <= 0;
		// The event is logged only for a new user whose thumbnail strip has items but is still
		// GONE, meaning it is about to be revealed on the next line.
		if (PhotoPrefs.isNewUser(this) && !thumbEmpty && mRecycleViewThumb.getVisibility() == 8) {
			AnalyticsHelper.logEnumEventWithParam(this, EventCode.THUMB_HINT_SHOWN, Strings.decode("", ""));
		}

		mRecycleViewThumb.setVisibility( !thumbEmpty ? 0 : 8);

		// Mirrors the back arrow for right-to-left layouts.
		if (DensityUtils.isRtl(this)) {
			mBtnBack.setRotation(180);
		}
	}



	@Override
	public void onDestroy() {
		super.onDestroy();
		// Skips the release when finish has already done it.
		if (mGalleryView != null && !galleryReleased) {
			mGalleryView.release();
			mGalleryView = null;
		}
		((PickerPresenter)presenter).pathStates.clear();
	}

	@Override
	public void onPause() {
		super.onPause();
		if (mGalleryView != null) {
			// Collapses the folder list so it is not left open on return.
			mGalleryView.hideFolders();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		CloudStoreManager.getInstance().loadLayoutsIfNeeded();
		 mGalleryView.refreshGallery();
		ArrayList<String> paths = mGalleryView.getSelectedPaths();
		// The size is compared before and after filtering, so any drop means selected files were
		// deleted while the screen was paused. For example, 3 selected with 1 deleted leaves 2,
		// and the gallery and strip are rebuilt from those 2.
		int before = paths.size();
		UriUtil.filterExisting(paths);
		if (before != paths.size()) {
			 mGalleryView.setSelectedPaths(paths);
			if (selectedAdapter.paths != null) {
				selectedAdapter.paths.clear();
			}
			((PickerPresenter)presenter).updateSelection(selectedAdapter, paths, -1, true);
		}
		// Runs on every resume so the strip redraws even when nothing was removed.
		selectedAdapter.notifyDataSetChanged();
	}

	@Override
	public void onBackPressed() {
		if (isFinishing()) {
			return;
		}
		// Back first closes an open folder list and resets the arrow to its collapsed icon, the
		// same one onFoldersListToggled uses.
		if ( mGalleryView .isFolderVisible()) {
			 mGalleryView.hideFolders();
			mSignMoreLessView.setImageResource( R.drawable.kg  );
			return;
		}
		// Clears the cache callback before leaving, as the back button in onClick also does.
		MediaCache cache = MediaCache.get(null);
		cache.callback = null;

		finish();
		// No enter animation and the ai exit animation.
		overridePendingTransition(0, R.anim.ai);
	}

	/**
	 * Always hides the multiple-selection view and zeroes the folder list margin, whatever the
	 * count.
	 */
	public final void refreshSelectionViews() {
		mMultipleView.setVisibility(8);
		mGalleryView.setFoldersListBottomMargin(0);
	}

	@Override
	public void finish() {
		// The isFinishing guard lets only the first finish call release the gallery, and
		// galleryReleased passes that fact to onDestroy.
		if (!isFinishing() && mGalleryView != null) {
			galleryReleased = true;
			mGalleryView.release();
		}
		super.finish();
	}

	@Override
	public void onPathChosen(String folderPath) {

	}

	@Override
	public void onFolderSelected(String folderPath) {
		// An empty folder path is ignored.
		if (TextUtils.isEmpty(folderPath)) {
			return;
		}
		// The hint circle shows while the preference is true, which is its default; opening the
		// folder list in onClick sets it to false for good.
		if (PhotoPrefs.getPreferences(MediaActivity.this).getBoolean("enabledShowSelectorAnimCircle", true)) {
			showSelectorAnim(true);
		}
		PickerPresenter presenter = (PickerPresenter) this.presenter;
		int selected = mGalleryView.getSelectedSize();

		// Three special folder names go to openSpecialFolder with different last arguments and
		// return before the folder label is changed.
		if (folderPath.equalsIgnoreCase(Strings.decode("", ""))) {
			 presenter.openSpecialFolder(this, selected, false, Strings.decode("", ""));
			return;
		}
		if (folderPath.equalsIgnoreCase(Strings.decode("", ""))) {
			presenter.openSpecialFolder(this, selected, false, null);
			return;
		}
		if (folderPath.equalsIgnoreCase(Strings.decode("", ""))) {
			presenter.openSpecialFolder(this, selected, false, Strings.decode("", ""));
			return;
		}
		// Any other folder has its path decoded for the label, with one special value replaced by
		// a string resource, and the arrow is shown.
		String uriPath = UriUtil.decodeStorageUri(folderPath);
		String safeName = uriPath.equalsIgnoreCase(Strings.decode("", "")) ? getString(R.string.lj) : uriPath;
		mBtnSelectedFolder.setText(safeName);
		ViewUtils.setVisible(  mSignMoreLessView, true);
	}

	@Override
	public void onCameraPhotoAdded(String selectedImage) {
		// Ignored once the activity is finishing or onDestroy has released the gallery.
		if (  isFinishing() || mGalleryView == null) {
			return;
		}

		ArrayList<String> paths = mGalleryView.getSelectedPaths();
		// Caps the selection at 18 and ignores an empty path.
		if ((paths.size() >= 18 ||
				TextUtils.isEmpty(selectedImage))) {
			return;
		}
		paths.add(selectedImage);
		// Scans the new file so it shows up in the gallery, and adds it to folderOrder only once
		// because of the contains check.
		MediaScanner.scanFile(this, selectedImage);
		 mGalleryView.folderPath = selectedImage;
		PhotoPrefs.setRecentPhotoFolder(this, Strings.decode("", ""));
		if (!mGalleryView.folderOrder.contains(selectedImage)) {
			mGalleryView.folderOrder.add(selectedImage);
		}

		 // The gallery takes the new list, the strip is rebuilt from the gallery's own paths, and
		 // the grid is refreshed.
		 mGalleryView.setSelectedPaths(paths);
		((PickerPresenter)presenter).updateSelection(selectedAdapter,  mGalleryView.getSelectedPaths(), -1, true);
		 mGalleryView.refreshGallery();
		if (mGalleryView.getSelectedPaths() != null) {
			 mGalleryView.getSelectedPaths().size();
		}
		refreshSelectionViews();
	}




	@Override
	public void onSelectedCountChanged(int count) {
		// Builds the hint from the count and a separator chosen by layout direction, followed by a
		// string resource.
		mBtnSelectedHint.setText(count + (DensityUtils.isRtl(this) ? Strings.decode("", "") : Strings.decode("", "")) + 0 + " " + this.getString(R.string.mz));
		ViewUtils.setVisible(mBtnClear, count > 0);
		ViewUtils.setVisible(mViewLine, count > 0);
		boolean enabled = count > 0;
		mBtnClear.setEnabled(enabled);
		// -7829368 is 0xFF888888, a gray tint for the disabled clear button.
		mBtnClear.setColorFilter(enabled ?  ContextCompat.getColor(this, R.color.sz)  : -7829368);
	}

	@Override
	public void onFoldersListToggled(boolean expanded) {
		AppCompatImageView imgToggle = mSignMoreLessView;
		// ki shows the expanded state and kg the collapsed one.
		int res = expanded ? R.drawable.ki : R.drawable.kg;
		if (imgToggle != null) {
			imgToggle.setImageResource(res) ;
		}
	}

	@Override
	public void onSelectionChanged(ArrayList<String> selected, String clickedPath, ImageView imageView) {
		((PickerPresenter)presenter).updateSelection(selectedAdapter, selected, -1, true);

	}

	@Override
	public void onSelectionRemoved(ArrayList<String> paths, String entryScreen) {
		((PickerPresenter)presenter).syncSelection(selectedAdapter, paths, entryScreen);
	}

	@Override
	public void onClick(View v) {
		// Clicks do nothing once the gallery has been released.
		if (mGalleryView == null) {
			return;
		}

		switch (v.getId()) {
			case R.id.hv:
			case R.id.es: {
				 mGalleryView.toggleFolders();
				// Opening the folder list turns off the hint circle permanently.
				PhotoPrefs.getPreferences(this).edit().putBoolean( "enabledShowSelectorAnimCircle", false).apply();
				showSelectorAnim(false);
				break;
			}
			case R.id.et: {
				if ( mGalleryView != null) {
					// Clear resets the hint to zero, empties both the gallery and the strip, and
					// hides Next.
					onSelectedCountChanged(0);
					 mGalleryView.clearSelection();
					selectedAdapter.paths = null;
					selectedAdapter.notifyDataSetChanged();
					ViewUtils.setVisible(mBtnNext, false);
				}
				break;
			}
			case R.id.ft: {
				AnalyticsHelper.logEnumEventWithParam(this, EventCode.MEDIA_ACTION, Strings.decode("", ""));
				// Selection is locked while editing starts; if startEdit returns false, it is
				// unlocked and both the selection and the strip are emptied.
				mGalleryView.selectionLocked = true;
				ArrayList<String> paths = mGalleryView.getSelectedPaths();
				if (!((PickerPresenter)presenter).startEdit(this, paths, AppMode.currentMode, null)) {
					mGalleryView.selectionLocked = false;
					mGalleryView.clearSelection();
					((PickerPresenter)presenter).updateSelection(selectedAdapter, null, 0, false);
				}
				break;
			}
			case R.id.ej: {
				AnalyticsHelper.logEnumEventWithParam(this, EventCode.MEDIA_ACTION, Strings.decode("", ""));
				// Matches onBackPressed, but without closing the folder list first.
				MediaCache.get(null).callback = null;
				finish();
				overridePendingTransition(0, R.anim.ai);
				break;
			}

		}
	}

	public void showSelectorAnim(boolean show) {
		ImageView anim = (AnimCircleView) findViewById(R.id.hv);
		ViewUtils.setVisible( anim, show);
		if (anim != null && show) {
			// Starts the circle animation after a 200 ms delay, only when the view exists and is
			// being shown.
			anim.postDelayed(new CircleAnimRunnable(anim) , 200L);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Trace2.debug(Strings.decode("", "") + requestCode + Strings.decode("", "") + resultCode);
		((PickerPresenter)presenter).handleActivityResult(this, requestCode, resultCode, data,cameraImageUri, false);
		cameraImageUri = null;
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onImagePicked(String filePath, Uri imageUri) {
		// Locks the selection while the picked item is returned.
		mGalleryView.selectionLocked = true;
		String path2 = AppUtils.getPathFromUri(this, imageUri);
		// On API 24 and above, a file URI cannot be shared outside the app, so a FileProvider URI
		// is built instead; its authority, package name plus ".fileprovider", must match a
		// declared provider, or getUriForFile throws.
		Uri shareUri = Build.VERSION.SDK_INT >= 24 ?
				FileProvider.getUriForFile(this, AppUtils.getAppPackageName() + ".fileprovider", new File(path2))
				: Uri.fromFile(new File(path2)) ;
		String finalUri = AppUtils.getPathFromUri(this, shareUri);
		Uri parsedUri = Uri.parse(finalUri);
		String path = parsedUri.getPath();
		Intent result = new Intent();
		result.putExtra(Strings.decode("", ""), path);
		// -1 is RESULT_OK, and the result carries the resolved path.
		setResult(-1, result);
		finish();
	}

	@Override
	public void onItemClick(String path, int position) {
		Logger2.log(TAG4, Strings.decode("", "") + position + Strings.decode("", "") + path);
		 // Tapping a strip item removes it from the gallery at that position, then rebuilds the
		 // strip.
		 mGalleryView.removeSelectedAt(path, position);
		List<String> selected = mGalleryView.getSelectedPaths();
		((PickerPresenter)presenter).updateSelection(selectedAdapter, selected, position, false);
		PickerPresenter mediaPresenter = (PickerPresenter) presenter;
		// The presenter's state for the path is dropped only when no other copy of it remains
		// selected.
		if (!selected.contains(path)) {
			mediaPresenter.pathStates.remove(path);
		}
	}



	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Only tablets re-lay out the gallery, and only when the orientation actually changed.
		if (DensityUtils.isTablet(this) && currentOrientation != newConfig.orientation) {
			currentOrientation = newConfig.orientation;
			 mGalleryView.onOrientationChanged();
		}
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Restoring the URI lets a camera result that arrives after recreation still be handled.
		cameraImageUri = BundleStore.getUri(savedInstanceState);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the selected paths and the camera URI, using an empty string when there is none.
		BundleStore.savePaths(outState,  mGalleryView.getSelectedPaths());
		outState.putString("IMAGE_PATH_FROM_CAMERA", cameraImageUri != null ? cameraImageUri.toString() : "");
	}

}
