/*
 * Routes view clicks to one of three handlers chosen by the mode given at construction, casting
 * the stored argument to the type that handler needs. Mode 0 treats the argument as an
 * ImageResultActivity and opens a subscription fragment; mode 1 closes a StickerActionDialog; any
 * other mode treats it as an ImageEditPresenter and dispatches on the clicked view id to image
 * editing actions such as delete, flip, replace, crop, filter, rotate and swap. The editing branch
 * reads and changes the shared EditorSession and preference state, then logs one analytics event
 * per handled id with an event code picked from AppMode.
 */
package unnamed;

import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.fenneno.collagemaker.MyApp;
import com.fenneno.collagemaker.activity.ImageResultActivity;
import com.fenneno.collagemaker.fragment.commonfragment.SubscribeProFragment;
import com.fenneno.collagemaker.fragment.imagefragment.BorderFragment;
import com.fenneno.collagemaker.fragment.imagefragment.ImageCollageFragment;
import com.fenneno.collagemaker.fragment.imagefragment.ImageFilterFragment;
import com.fenneno.collagemaker.fragment.imagefragment.ImageRotateFragment;
import com.fenneno.collagemaker.fragment.imagefragment.LayoutFragment;

import java.util.ArrayList;
import java.util.Objects;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import photoeditor.photocollage.fotogrid.photogrid.R;

public final class CollageOptionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; 0 and 1 are special and every other value reaches the editing
     * branch.
     */
    public final int mode;
    /**
     * Cast in onClick to the type the mode expects, so passing an object that does not match the
     * mode throws ClassCastException on the first click.
     */
    public final Object arg;

    public CollageOptionClickListener(Object obj, int index) {
        this.mode = index;
        this.arg = obj;
    }

    @Override
    public final void onClick(View v) {
        // Each branch returns or breaks on its own, so only one handler runs per click.
        switch (mode) {
            case 0: {
                ImageResultActivity self = (ImageResultActivity) arg;

                // Throws NullPointerException at once when the activity argument is null.
                Objects.requireNonNull(self);
                // Only this one view id does anything in mode 0; other ids fall through to the
                // return.
                if (v.getId() == R.id.ha) {
                    AnalyticsHelper.logFirebaseEvent(self, Strings.decode("", ""));
                    Bundle bundle2 = new Bundle();
                    bundle2.putString(Strings.decode("", ""), Strings.decode("", ""));

                    // Adds the subscription fragment into the R.id.nd container with the bundle
                    // built just above.
                    FragmentFactory.addFragment(self, SubscribeProFragment.class, bundle2, R.id.nd, true, true);
                }

            } return;

            case 1: {
                StickerActionDialog self = (StickerActionDialog) arg;
                self.closeDialog(v);
            } return;

            // Default covers every mode other than 0 and 1, so an unexpected mode value also lands
            // here.
            default: {
                ImageEditPresenter presenter = (ImageEditPresenter) arg;
                Objects.requireNonNull(presenter);

                // Collage and photo grid modes both map to GRID and free mode to FREE; if none of
                // them is active the event code stays null and is logged as null.
                EventCode bannerEvent = null;
                if (AppMode.isCollageMode()) {
                    bannerEvent = EventCode.GRID;
                } else if (AppMode.isPhotoGridMode()) {
                    bannerEvent = EventCode.GRID;
                } else if (AppMode.isFreeMode()) {
                    bannerEvent = EventCode.FREE;
                }

                // Set by each handled id and logged at the end; ids not listed return early so
                // nothing is logged for them.
                String trackValue = null;
                switch (v.getId()) {
                    case R.id.f1: {
                        trackValue = "Delete";
                        GridImageItem item = EditorSession.getSelectedImageItem();
                        // item is already typed GridImageItem, so this test fails only when no
                        // image item is selected (null).
                        if (!(item instanceof GridImageItem)) {
                            Logger2.log("ImageEditPresenter", "processDeleteAdjustLayout failed: selectedItem is not ImageItem");
                        } else if (!AppMode.isPhotoGridMode() || EditorSession.getItemCount() > 1) {

                            EditorSession.setModified(true);
                            EditorSession.removeItem(item);
                            EditorSession.clearSelection();

                            GridContainerItem grid = EditorSession.getGridContainer();
                            // True when the grid container is valid and either it has no mask URI
                            // or the mask URI's path is one of the container's file paths.
                            boolean needReset = EditorSession.isContainerValid(grid)
                                    && (EditorSession.isContainerValid(grid) && grid.getMaskUri() != null
                                            ? grid.getFilePaths().contains(UriUtil.getPath(grid.getMaskUri()))
                                            : true);

                            if (needReset) {
                                BackgroundItem bgItem = grid.backgroundItem;
                                // When the deleted item was the background's source image and
                                // images remain, the first remaining image becomes the source, and
                                // a blurred background is rebuilt from it.
                                if (bgItem instanceof BackgroundItem && ((BackgroundItem) bgItem).sourceItem == item && EditorSession.getItemCount() > 0) {
                                    ((BackgroundItem) bgItem).setSourceItem(EditorSession.getItemAt(0));
                                    if (((BackgroundItem) bgItem).isBlurMode()) {
                                        ((BackgroundItem) bgItem).refreshBlurBg();
                                    }
                                }
                            }
                            // 设置为空模版
                            presenter.editor.setTemplate(0);
                            // Closes the collage menu and any layout or border fragment, since
                            // those were built for the old image count.
                            presenter.view.hideCollageMenu(true);
                            if (presenter.view.isShowingFragment(LayoutFragment.class)) {
                                presenter.view.removeFragment(LayoutFragment.class);
                            }
                            if (presenter.view.isShowingFragment(BorderFragment.class)) {
                                presenter.view.removeFragment(BorderFragment.class);
                            }

                            // The layout name is derived from the new image count, saved to
                            // preferences, looked up, and applied; for example deleting one of
                            // three images picks and saves the layout named for two images.
                            presenter.updateToolbar(presenter.editor.getItemCount());
                            int current_image_count = EditorSession.getItemCount();
                            String templateName = TemplateRepository.getLayoutNameForCount(current_image_count);
                            // 保存模版编号
                            PhotoPrefs.setTemplateDrawableId(presenter.context, current_image_count, templateName);
                            LayoutTemplate templateItem = TemplateRepository.findLayoutByName(templateName);
                            new TemplateSaver(presenter.context).save(templateItem, presenter);

                            // 当当前照片数量小于等于1时，需要调整单张照片位置
                            if (current_image_count <= 1) {
                                // The saved position mode is kept only if it is 7 or 1; any other
                                // value, such as 5, falls back to 1 before being passed to
                                // setFrameMode.
                                int scale_mode = PhotoPrefs.getImagePositionMode(presenter.context, true);
                                int imagePosition_id = (scale_mode == 7
                                        || scale_mode == 1) ? scale_mode : 1;
                                presenter.onDismiss();
                                // Copies the background id and mode read with the false flag into
                                // the slots written with the true flag, then copies the matching
                                // detail for that mode.
                                String id = PhotoPrefs.getBackgroundId(presenter.context, false);
                                PhotoPrefs.setBackgroundId(presenter.context, id, true);
                                int mode = PhotoPrefs.getBackgroundMode(presenter.context, false);
                                PhotoPrefs.setBackgroundMode(presenter.context, mode, true);
                                // Mode 1 also carries a solid color, modes 16 and 32 carry a
                                // pattern URI, and other modes copy only the id and mode.
                                switch (mode) {
                                    case 1:
                                        int color = PhotoPrefs.getImageBgColor(presenter.context, false);
                                        PhotoPrefs.setImageBgColor(presenter.context, color, true);
                                        break;
                                    case 16:
                                    case 32:
                                        Uri patternPath = PhotoPrefs.getBackgroundPatternUri(presenter.context, false);
                                        PhotoPrefs.setBackgroundPatternUri(presenter.context, patternPath, true);
                                        break;
                                }

                                presenter.setFrameMode(imagePosition_id);
                                // Throws before any layout adjustment when the presenter has no
                                // context.
                                if (presenter.context == null) {
                                    throw new IllegalArgumentException("context or callback may not be null");
                                }

                                GridContainerItem mGridContainerItem = EditorSession.getGridContainer();
                                LayoutHelper mMainThreadAdapter = presenter.cropHelper;
                                if (mGridContainerItem == null) {
                                    // Falls back to the grid container held by StickerManager2
                                    // when the session has none.
                                    mGridContainerItem = (GridContainerItem) StickerManager2.getInstance().gridContainer;
                                }

                                if (mGridContainerItem == null) {
                                    Logger2.log("ItemAdjustSingleImageHelper", "processItemsAdjustLayout failed: mGridContainerItem == null || pointFs == null");
                                } else {
                                    int currentImageItemSize = EditorSession.getItemCount();

                                    if (currentImageItemSize <= 1) {
                                        int displayMode = PhotoPrefs.getImagePositionMode(
                                                presenter.context,
                                                currentImageItemSize <= 1);

                                        // Same rule as above: only 7 and 1 are accepted, any other
                                        // mode becomes 1.
                                        if (displayMode != 7 && displayMode != 1) {
                                            displayMode = 1;
                                        }

                                        EditorSession.setDisplayMode(displayMode);

                                        // 计算并调整单张照片位置
                                        if (currentImageItemSize == 1) {
                                            float ratio = 0.0f;
                                            // Mode 7 uses the selected item's own scale ratio,
                                            // while mode 1 uses the ratio saved for the template.
                                            if (displayMode == 7) {
                                                ratio = EditorSession.getScaleRatio(EditorSession.getSelectedItem());
                                            } else {
                                                ratio = PhotoPrefs.getTemplateRatio(
                                                        presenter.context, true);
                                            }
                                            // Fits a rectangle of the chosen ratio inside the
                                            // content area with a 30dp value converted to pixels,
                                            // then hands it to the crop helper to resize the
                                            // remaining image.
                                            Rect displayRect = ViewUtils.computeDisplayRect(
                                                    ViewUtils.getContentRect(presenter.context, true),
                                                    ratio,
                                                    DensityUtils.dpToPx(presenter.context, 30.0F));
                                            Logger2.log("ItemAdjustSingleImageHelper", "删除直到一张照片且是原图模式，调整Item相应的宽高: ratio=" + ratio + ", displayRect=" + displayRect);
                                            mMainThreadAdapter.apply(displayRect);
                                        }
                                    } else {
                                        Logger2.log("ItemAdjustSingleImageHelper", "currentImageItemSize > 1: not need adjust single image");
                                    }
                                }
                            }
                            // Runs the presenter's follow-up work on an io thread and delivers its
                            // result to DeleteAdjustSubscriber on the main thread, so the click
                            // handler returns before that work finishes.
                            Observable.create(new CallbackAdapter(presenter))
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new DeleteAdjustSubscriber(presenter));
                        }
                        // Redraws even when the deletion was refused above.
                        presenter.view.invalidateAll();
                    }
                    break;
                    case R.id.f9: {
                        trackValue = "Horizon";
                        presenter.flipHorizontal();
                    }
                    break;
                    case R.id.f_: {
                        trackValue = "Vertical";
                        presenter.flipVertical();
                        Trace2.trackEvent("ImageEdit:Flip");
                    }
                    break;
                    case R.id.fd: {
                        trackValue = "Replace";
                        presenter.openImageGallery();
                    }
                    break;
                    case R.id.fj: {
                        trackValue = "Inside";
                        GridImageItem item = EditorSession.getSelectedImageItem();
                        if (item != null) {
                            // An item whose matrix still equals its temp matrix has not been moved
                            // by the user.
                            boolean original = item.matrix.equals(item.tempMatrix);
                            // For an unmoved item the mode toggles: 2 becomes 1 and anything else
                            // becomes 2; for a moved item it becomes 2 when the session is not
                            // rotated and 1 when it is.
                            boolean inside = original ? item.positionMode != 2 : !EditorSession.isRotated();
                            int mode = inside ? 2 : 1;

                            item.positionMode = mode;
                            item.updateLayout();
                            // 更新UI
                            presenter.view.updateInsideButton(item.positionMode);
                            presenter.view.invalidateAll();
                        }
                    }
                    break;
                    case R.id.fm: {
                        trackValue = "Crop";
                        presenter.view.removeFragment(ImageCollageFragment.class);
                        presenter.view.startImageCrop();
                    }
                    break;
                    case R.id.fo: {
                        trackValue = "Filter";
                        presenter.view.hideCollageMenu(false);
                        presenter.view.removeFragment(null);

                        // Filtering is blocked with a toast when the selected image's file is not
                        // valid; the early return also skips the analytics log below.
                        ArrayList pathList = EditorSession.getFilePaths();
                        int index = EditorSession.getSelectedIndex();
                        // A null list or an index past the end skips the file check and still
                        // opens the filter fragment.
                        if (pathList != null && pathList.size() > index) {
                            String path = (String) pathList.get(index);
                            if (!FileUtils.isValidFile(path)) {
                                CommonUtils.showResourceToast(R.string.jo);
                                return;
                            }
                        }
                        presenter.view.showFragment(ImageFilterFragment.class, null, false, true, true);
                    }
                    break;
                    case R.id.g7: {
                        trackValue = "Rotate";
                        // In single mode with rotation already set, each tap rotates by 90 degrees
                        // directly; otherwise the rotate fragment is shown.
                        if (EditorSession.isRotated() && EditorSession.isSingleMode()) {
                            presenter.rotate(90.0F);
                        } else {
                            presenter.view.hideCollageMenu(false);
                            presenter.view.removeFragment(null);
                            presenter.view.showFragment(ImageRotateFragment.class, null, false, true, true);
                        }
                    }
                    break;
                    case R.id.i8: {
                        trackValue = "CollageMenu/CloseCollageMenu";
                    }
                    // Still part of the R.id.i8 case, since the previous case ends with its own
                    // break.
                    presenter.view.hideCollageMenu(true);
                    break;
                    case R.id.gq: {
                        trackValue = "Swap";
                        // Swapping starts only when the editor is ready: the selected item is
                        // handed to the view as the swap source, selection is cleared, and the
                        // editor is locked with its items flagged until the swap completes
                        // elsewhere.
                        if (presenter.isEditorReady()) {
                            GridImageItem selectedItem = presenter.editor.getSelectedItem();

                            presenter.view.hideCollageMenu(false);
                            presenter.view.setSwapImageItem(selectedItem);
                            EditorSession.clearSelection();
                            presenter.editor.locked = true;
                            presenter.editor.setItemsFlag(true);
                            presenter.view.invalidateAll();
                        }
                    }
                    break;
                    default:
                        // Unknown view ids return here so no analytics event is logged for them.
                        return;
                }

                // Logs the mode's event code with the label of the action that was handled.
                AnalyticsHelper.logEnumEventWithParam(MyApp.getContext(), bannerEvent, trackValue);
            }
        }
    }
}
