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

import photoeditor.photocollage.fotogrid.photogrid.R;

import unnamed.AnalyticsEvent;
import unnamed.ViewUtils;
import unnamed.StringCipherHelper;
import unnamed.DownloadManager2;
import unnamed.ActivityGuard;
import unnamed.OnSelectedImageChangedListener;
import unnamed.UriUtil;
import unnamed.Analytics;
import unnamed.UriUtils;
import unnamed.ImageAdapter;
import unnamed.ThumbnailAdapter2;
import unnamed.Trace2;
import unnamed.BundleStore;
import unnamed.ResourceCompat;
import unnamed.ToastUtils;
import unnamed.DimenUtils;
import unnamed.BasePresenter;
import unnamed.CircleAnimRunnable;
import unnamed.FileProviderUtils;
import unnamed.AppConfig;
import unnamed.MediaPresenter;
import unnamed.HideCircleRunnable;
import unnamed.MediaView;
import unnamed.GpuInfo;
import unnamed.MediaCache;
import unnamed.MediaScanner;
import unnamed.Charsets;
import unnamed.IntegrityChecker2;
import unnamed.Logger2;

public class MediaActivity extends PresenterActivity implements
		MediaView, OnSelectedImageChangedListener,
		View.OnClickListener, ImageAdapter.ItemClickListener {

	public static final String TAG4 = StringCipherHelper.decode("", "");
	public ImageAdapter selectedAdapter;
	public ThumbnailAdapter2 thumbAdapter;
	public boolean galleryReleased;
	public Runnable hideAnimRunnable = new HideCircleRunnable(this, 1);
	public Uri cameraImageUri;
	@BindView
	public View mViewLine;
	@BindView
	public FrameLayout mBtnNext;
	@BindView
	public TextView mTvNext;
	@BindView
	public GridView mGridView;
	@BindView
	public LinearLayout mBtnChooseFolder;
	@BindView
	public TextView mBtnSelectedFolder;

	@BindView
	public GalleryMultiSelectGroupView mGalleryView;

	@BindView
	public LinearLayout mMultipleView;
	@BindView
	public View mViewToolbarShadow;

	@BindView
	public AppCompatImageView mSignMoreLessView;

	@BindView
	public AppCompatImageView mBtnBack;

	@BindView
	public AppCompatCheckBox mBtnSelectedToggle;

	@BindView
	public RecyclerView mSelectedRecyclerView;
	@BindView
	public TextView mBtnSelectedHint;
	@BindView
	public AppCompatImageView mBtnClear;

	@BindView
	public RecyclerView mRecycleViewThumb;

    @BindView public TextView mViewCountTip;

	public MediaActivity() {
		StringCipherHelper.decode("", "");
		StringCipherHelper.decode("", "");
	}

	@Override
	public BasePresenter createPresenter() {
		return new MediaPresenter();
	}

	@Override
	public int getLayoutId() {
		return R.layout.a8;
	}

	@Override
	public int getSelectedCount() {
		if (mGalleryView != null) {
			return mGalleryView.getSelectedSize();
		}
		 return 0;
	}

	@Override
	public boolean isPermissionGranted() {

		return AppConfig.isSingleImageMode() || AppConfig.isPickerMode();
	}

	@Override
	public void onSelectedPathsRestored(List<String> selectedPaths) {
		 mGalleryView.setSelectedPaths(selectedPaths);
	}

	@Override
	public int getSelectionLimit() {
		return -1;
	}

	@Override
	public String getLogTag() {
		return TAG4;
	}

	@Override
	public void openCamera(int reqCode) {
		Logger2.log(TAG4, StringCipherHelper.decode("", "") + reqCode);
		mGalleryView.getSelectedSize();
		cameraImageUri = ((MediaPresenter)presenter).createCameraUri(this);
	}

	@Override
	public void scrollSelectedTo(final int pos) {
		mSelectedRecyclerView.scrollToPosition(pos);
	}

	@Override
	public void setNextEnabled(boolean enabled) {
		ViewUtils.setVisible(mBtnNext, enabled);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (initFailed) return;
		// Integrity check: a slice of the checker's string must match the expected bytes
		try {
			String signature = IntegrityChecker2.getSignatureString(this).substring(466, 497);
			Charset charset = Charsets.UTF_8;
			byte[] actual = signature.getBytes(charset);
			byte[] expected = "".getBytes(charset);
			long coin = System.currentTimeMillis() % 2;
			if (coin == 0L) {
				int checkEnd = IntegrityChecker2.random.nextInt(0, actual.length / 2);
				int index = 0;
				int result;
				while (true) {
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
				if ((result ^ 0x8000000) != 0) {
					IntegrityChecker2.fail();
					throw null;
				}
			} else if (!Arrays.equals(expected, actual)) {
				IntegrityChecker2.fail();
				throw null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			IntegrityChecker2.fail();
			throw null;
		}
		ActivityGuard.guard(this);
		ViewUtils.setVisible(mSignMoreLessView, false);
		ViewUtils.applyTypeface(this, mBtnSelectedFolder);
		ViewUtils.applyTypeface(this, mBtnSelectedHint);
		ViewUtils.applyStyle(this, mViewCountTip);
		ViewUtils.setOnClick(mBtnSelectedHint, this);
		ViewUtils.setOnClick(mTvNext, this);
		mBtnSelectedHint.setTextDirection(View.TEXT_DIRECTION_LOCALE);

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
		mSelectedRecyclerView.setLayoutManager(new LinearLayoutManager(0, false));
		mSelectedRecyclerView.setAdapter(selectedAdapter);

		mGalleryView.setOnSelectedImageChangedListener(MediaActivity.this);
		 mGalleryView.setFoldersListBottomMargin(0);


		mGalleryView.setGalleryMode(0);
		mGalleryView.setEnableMultiSelect(false);
		mGalleryView.setScanVideo(true);
		mGalleryView.setMaxCount(1);
		mGalleryView.setMediaFoldersView( (MediaFoldersView) findViewById(R.id.uj));


		thumbAdapter = new ThumbnailAdapter2(this);
		mRecycleViewThumb.setLayoutManager(new LinearLayoutManager(0, false));
		mRecycleViewThumb.setAdapter(thumbAdapter);
		mBtnSelectedToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				mSelectedRecyclerView.setVisibility(isChecked ? 0 : 8);
				mViewLine.setVisibility(!isChecked ? 8 : 0);
				mMultipleView.getVisibility();
				refreshSelectionViews();
			}

		});
		List<String> selectedPaths = ((MediaPresenter)presenter).restoreSelection(this, mGalleryView, savedInstanceState);
		Logger2.log(TAG4, StringCipherHelper.decode("", "") + selectedPaths);

		((MediaPresenter)presenter).updateSelection(selectedAdapter, selectedPaths , -1 , true);
		if (selectedAdapter.paths != null) {
			 selectedAdapter.paths.size();
		}
		refreshSelectionViews();
		ViewUtils.setVisible(mBtnNext, false);

		boolean thumbEmpty = thumbAdapter.getItemCount()  <= 0;
		if (GpuInfo.isNewUser(this) && !thumbEmpty && mRecycleViewThumb.getVisibility() == 8) {
			Analytics.logEnumEvent(this, AnalyticsEvent.THUMB_HINT_SHOWN, StringCipherHelper.decode("", ""));
		}

		mRecycleViewThumb.setVisibility( !thumbEmpty ? 0 : 8);

		if (DimenUtils.isRtlLayout(this)) {
			mBtnBack.setRotation(180);
		}
	}



	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mGalleryView != null && !galleryReleased) {
			mGalleryView.release();
			mGalleryView = null;
		}
		((MediaPresenter)presenter).pendingPaths.clear();
	}

	@Override
	public void onPause() {
		super.onPause();
		if (mGalleryView != null) {
			mGalleryView.hideFolders();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		DownloadManager2.getInstance().loadLayoutsIfNeeded();
		 mGalleryView.refreshGallery();
		ArrayList<String> paths = mGalleryView.getSelectedPaths();
		int before = paths.size();
		UriUtil.filterExisting(paths);
		if (before != paths.size()) {
			 mGalleryView.setSelectedPaths(paths);
			if (selectedAdapter.paths != null) {
				selectedAdapter.paths.clear();
			}
			((MediaPresenter)presenter).updateSelection(selectedAdapter, paths, -1, true);
		}
		selectedAdapter.notifyDataSetChanged();
	}

	@Override
	public void onBackPressed() {
		if (isFinishing()) {
			return;
		}
		if ( mGalleryView .isFolderVisible()) {
			 mGalleryView.hideFolders();
			mSignMoreLessView.setImageResource( R.drawable.kg  );
			return;
		}
		MediaCache cache = MediaCache.get(null);
		cache.cache = null;

		finish();
		overridePendingTransition(0, R.anim.ai);
	}

	public final void refreshSelectionViews() {
		mMultipleView.setVisibility(8);
		mGalleryView.setFoldersListBottomMargin(0);
	}

	@Override
	public void finish() {
		if (!isFinishing() && mGalleryView != null) {
			galleryReleased = true;
			mGalleryView.release();
		}
		super.finish();
	}

	@Override
	public void onFolderChanged(String folderPath) {

	}

	@Override
	public void onFolderSelected(String folderPath) {
		if (TextUtils.isEmpty(folderPath)) {
			return;
		}
		if (GpuInfo.getPreferences(MediaActivity.this).getBoolean("enabledShowSelectorAnimCircle", true)) {
			showSelectorAnim(true);
		}
		MediaPresenter presenter = (MediaPresenter) this.presenter;
		int selected = mGalleryView.getSelectedSize();

		if (folderPath.equalsIgnoreCase(StringCipherHelper.decode("", ""))) {
			 presenter.openAlbum(this, selected, false, StringCipherHelper.decode("", ""));
			return;
		}
		if (folderPath.equalsIgnoreCase(StringCipherHelper.decode("", ""))) {
			presenter.openAlbum(this, selected, false, null);
			return;
		}
		if (folderPath.equalsIgnoreCase(StringCipherHelper.decode("", ""))) {
			presenter.openPicker(this, selected, false, StringCipherHelper.decode("", ""));
			return;
		}
		String uriPath = UriUtil.decodeStorageUri(folderPath);
		String safeName = uriPath.equalsIgnoreCase(StringCipherHelper.decode("", "")) ? getString(R.string.lj) : uriPath;
		mBtnSelectedFolder.setText(safeName);
		ViewUtils.setVisible(  mSignMoreLessView, true);
	}

	@Override
	public void onImageSelected(String selectedImage) {
		if (  isFinishing() || mGalleryView == null) {
			return;
		}

		ArrayList<String> paths = mGalleryView.getSelectedPaths();
		if ((paths.size() >= 18 ||
				TextUtils.isEmpty(selectedImage))) {
			return;
		}
		paths.add(selectedImage);
		MediaScanner.scanFile(this, selectedImage);
		 mGalleryView.folderPath = selectedImage;
		GpuInfo.setRecentPhotoFolder(this, StringCipherHelper.decode("", ""));
		if (!mGalleryView.folderOrder.contains(selectedImage)) {
			mGalleryView.folderOrder.add(selectedImage);
		}

		 mGalleryView.setSelectedPaths(paths);
		((MediaPresenter)presenter).updateSelection(selectedAdapter,  mGalleryView.getSelectedPaths(), -1, true);
		 mGalleryView.refreshGallery();
		if (mGalleryView.getSelectedPaths() != null) {
			 mGalleryView.getSelectedPaths().size();
		}
		refreshSelectionViews();
	}




	@Override
	public void updateSelectedCount(int count) {
		mBtnSelectedHint.setText(count + (DimenUtils.isRtlLayout(this) ? StringCipherHelper.decode("", "") : StringCipherHelper.decode("", "")) + 0 + " " + this.getString(R.string.mz));
		ViewUtils.setVisible(mBtnClear, count > 0);
		ViewUtils.setVisible(mViewLine, count > 0);
		boolean enabled = count > 0;
		mBtnClear.setEnabled(enabled);
		mBtnClear.setColorFilter(enabled ?  ResourceCompat.ColorHelper.getColor(this, R.color.sz)  : -7829368);
	}

	@Override
	public void updateToggleIcon(boolean expanded) {
		AppCompatImageView imgToggle = mSignMoreLessView;
		int res = expanded ? R.drawable.ki : R.drawable.kg;
		if (imgToggle != null) {
			imgToggle.setImageResource(res) ;
		}
	}

	@Override
	public void onPreviewRequested(ArrayList<String> selected, String clickedPath, ImageView imageView) {
		((MediaPresenter)presenter).updateSelection(selectedAdapter, selected, -1, true);

	}

	@Override
	public void onImagesConfirmed(ArrayList<String> paths, String entryScreen) {
		((MediaPresenter)presenter).confirmSelection(selectedAdapter, paths, entryScreen);
	}

	@Override
	public void onClick(View v) {
		if (mGalleryView == null) {
			return;
		}

		switch (v.getId()) {
			case R.id.hv:
			case R.id.es: {
				 mGalleryView.dismissSelector();
				GpuInfo.getPreferences(this).edit().putBoolean( "enabledShowSelectorAnimCircle", false).apply();
				showSelectorAnim(false);
				break;
			}
			case R.id.et: {
				if ( mGalleryView != null) {
					updateSelectedCount(0);
					 mGalleryView.clearSelection();
					selectedAdapter.paths = null;
					selectedAdapter.notifyDataSetChanged();
					ViewUtils.setVisible(mBtnNext, false);
				}
				break;
			}
			case R.id.ft: {
				Analytics.logEnumEvent(this, AnalyticsEvent.MEDIA_ACTION, StringCipherHelper.decode("", ""));
				mGalleryView.confirmed = true;
				ArrayList<String> paths = mGalleryView.getSelectedPaths();
				if (!((MediaPresenter)presenter).validateSelection(this, paths, AppConfig.selectionLimit, null)) {
					mGalleryView.confirmed = false;
					mGalleryView.clearSelection();
					((MediaPresenter)presenter).updateSelection(selectedAdapter, null, 0, false);
				}
				break;
			}
			case R.id.ej: {
				Analytics.logEnumEvent(this, AnalyticsEvent.MEDIA_ACTION, StringCipherHelper.decode("", ""));
				MediaCache.get(null).cache = null;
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
			anim.postDelayed(new CircleAnimRunnable(anim , 0) , 200L);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Trace2.debug(StringCipherHelper.decode("", "") + requestCode + StringCipherHelper.decode("", "") + resultCode);
		((MediaPresenter)presenter).handleCameraResult(this, requestCode, resultCode, data,cameraImageUri, false);
		cameraImageUri = null;
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCameraImageSaved(String filePath, Uri imageUri) {
		mGalleryView.confirmed = true;
		String path2 = UriUtils.resolvePath(this, imageUri);
		Uri shareUri = Build.VERSION.SDK_INT >= 24 ?
				FileProviderUtils.getUriForFile(this, ToastUtils.getAppPackageName() + ".fileprovider", new File(path2))
				: Uri.fromFile(new File(path2)) ;
		String finalUri = UriUtils.resolvePath(this, shareUri);
		Uri parsedUri = Uri.parse(finalUri);
		String path = parsedUri.getPath();
		Intent result = new Intent();
		result.putExtra(StringCipherHelper.decode("", ""), path);
		setResult(-1, result);
		finish();
	}

	@Override
	public void onItemClick(String path, int position) {
		Logger2.log(TAG4, StringCipherHelper.decode("", "") + position + StringCipherHelper.decode("", "") + path);
		 mGalleryView.toggleItem(path, position);
		List<String> selected = mGalleryView.getSelectedPaths();
		((MediaPresenter)presenter).updateSelection(selectedAdapter, selected, position, false);
		MediaPresenter mediaPresenter = (MediaPresenter) presenter;
		if (!selected.contains(path)) {
			mediaPresenter.pendingPaths.remove(path);
		}
	}



	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (DimenUtils.isTablet(this) && currentOrientation != newConfig.orientation) {
			currentOrientation = newConfig.orientation;
			 mGalleryView.onOrientationChanged();
		}
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		cameraImageUri = BundleStore.getCameraUri(savedInstanceState);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		BundleStore.putPaths(outState,  mGalleryView.getSelectedPaths());
		outState.putString("IMAGE_PATH_FROM_CAMERA", cameraImageUri != null ? cameraImageUri.toString() : "");
	}

}
