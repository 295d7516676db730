/*
 * Drives the background screen of a photo grid editor: it applies solid colours, gradient
 * patterns, image patterns and blur levels to the editor's background item and saves each choice
 * through PhotoPrefs. The constructor snapshots the background item's state into savedState.
 * applyBackground can later put that snapshot back and rewrite every background preference, so
 * edits can be discarded. backgroundName, set by setBackgroundName, is stamped onto the item by
 * most apply methods. The persistent flag makes applyBackground switch the editor to position mode
 * 7.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;

public class ImageBackgroundPresenter extends PhotoGridPresenter<PhotoGridView> {

   private static final String TAG = "ImageBackgroundPresenter";

   public final Bundle pendingState = new Bundle();
   public final boolean persistent;
   public Bundle savedState;
   public Uri imageUri;
   public String backgroundName;
   public int selectedColor;
   /**
    * Source item captured in setBackgroundName; applyBackground first tries to rebuild the
    * background from it and falls back to updateBackground.
    */
   public GridImageItem fallbackBackground;
   /** The background mode when the snapshot in pendingState was taken. */
   public int savedMode;
   public ImageItem tempBackground;

   public ImageBackgroundPresenter(boolean persistent) {
      this.persistent = persistent;

      // savedState is still null during construction, so a new Bundle always receives a copy of
      // the freshly saved item bundle; nothing is captured if the editor is not ready.
      if (isEditorReady()) {
         editor.backgroundItem.saveState();
         if (savedState == null) {
            savedState = new Bundle();
         }
         savedState.putAll(editor.backgroundItem.bundle);
      }
   }

   public void setBackgroundColor(int color) {
      Logger2.log("TesterLog-Background", "选取背景色");
      if (isEditorReady()) {
         // In position mode 7 the selection type is switched to 1 and the selected item's points
         // are refreshed before the colour is applied.
         if (editor.getPositionMode() == 7) {
            editor.setSelectedType(1);
            editor.getSelectedItem().refreshPoints();
         }

         editor.backgroundItem.bgColor = color;
         editor.changed = true;
         editor.backgroundItem.createSolidBitmap(color);
         editor.setBackgroundOpacity(1);
         PhotoPrefs.setImageBgColor(context, color, EditorSession.isProEnabled());
         if (backgroundName != null) {
            editor.backgroundItem.setBackgroundId(backgroundName, EditorSession.isProEnabled());
         }
         view.invalidateView();
      }
   }

   @Override
   public String getPresenterName() {
      return TAG;
   }

   @Override
   public boolean isSaveEnabled() {
      return false;
   }

   public void applyDrawableBackground(int colorScheme) {
      // A scheme with no cached style, or a style that yields no drawable, is logged and ignored
      // without touching preferences or the view.
      final GradientStyle gradientStyle = PatternCache.getStyle(colorScheme);
      if (gradientStyle == null) {
         Logger2.log("ImageBackgroundPresenter", "processSelectedDrawable failed: model == null");
         return;
      }

      final Drawable drawable = GradientFactory.create(gradientStyle.orientation, gradientStyle.colors);
      if (drawable == null) {
         Logger2.log("ImageBackgroundPresenter", "processSelectedDrawable failed: drawable == null");
         return;
      }

      // The scheme position is saved even when the editor has no background item; mode 8 and the
      // drawable are applied only when it has one.
      PhotoPrefs.setPatternGradientPosition(context, colorScheme, EditorSession.isProEnabled());

      BackgroundItem backgroundItem = editor.backgroundItem;
      if (backgroundItem != null) {
         if (backgroundName != null) {
            boolean premiumForId = EditorSession.isProEnabled();
            backgroundItem.backgroundId = backgroundName;
            PhotoPrefs.setBackgroundId(backgroundItem.context, backgroundName, premiumForId);
         }
         boolean premiumForMode = EditorSession.isProEnabled();
         backgroundItem.backgroundMode = 8;
         PhotoPrefs.setBackgroundMode(backgroundItem.context, 8, premiumForMode);
         backgroundItem.setGradientDrawable(drawable);
         backgroundItem.gradientPosition = colorScheme;
         backgroundItem.updateTileCounts();
         EditorSession.setDirty(true);
      }

      view.updateView(2);
   }

   public void setImageBackground(int backgroundMode, Uri uri) {
      BackgroundItem backgroundItem = editor.backgroundItem;
      boolean isSingleItem = editor.isSingleItem();

      backgroundItem.backgroundMode = backgroundMode;
      PhotoPrefs.setBackgroundMode(backgroundItem.context, backgroundMode, isSingleItem);
      editor.backgroundItem.setPatternUri(uri);
      editor.updateBackground();
      editor.changed = true;

      view.updateView(2);

      if (backgroundName != null) {
         editor.backgroundItem.setBackgroundId(backgroundName, EditorSession.isProEnabled());
      }
   }

   public void refreshBackground(boolean position) {
      if (isEditorReady() && view != null && position) {
         editor.backgroundItem.saveState();
      }
   }

   /**
    * Returns true only when the editor is ready and the view exists. It then records the name and
    * the current source item as the fallback. With pro enabled and a changed ratio, a
    * non-persistent presenter also switches to mode 1.
    */
   public boolean setBackgroundName(String recentlyUsedBackground) {
      if (isEditorReady() && view != null) {
         backgroundName = recentlyUsedBackground;
         fallbackBackground = editor.backgroundItem.sourceItem;

         if (EditorSession.isProEnabled() && EditorSession.ratioChanged) {
            if (!persistent) {
               changeMode(view.getFrameRect(), 1);
            }
         }
         return true;
      }
      return false;
   }

   public void applyBackground(boolean restoreBackgroundState, boolean clearSalesFlags) {
      if (isEditorReady() && view != null) {
         // The constructor snapshot replaces the item's bundle (the current bundle stays if none
         // was taken). The item is restored, and every background preference is rewritten from the
         // restored values.
         if (restoreBackgroundState) {
            if (savedState != null) {
               editor.backgroundItem.bundle = savedState;
            }
            editor.backgroundItem.restoreState();
            if (clearSalesFlags) {
               EditorSession.resetFlags();
            }
            if (!editor.setBackgroundFromItem(fallbackBackground)) {
               editor.updateBackground();
            }

            PhotoPrefs.setBackgroundMode(context,
                  editor.backgroundItem.backgroundMode, editor.isSingleItem());
            PhotoPrefs.setBackgroundId(context,
                  editor.backgroundItem.backgroundId, editor.isSingleItem());

            PhotoPrefs.setImageBgColor(context,
                  editor.backgroundItem.bgColor, EditorSession.isProEnabled());

            PhotoPrefs.setBackgroundPatternUri(context,
                  editor.backgroundItem.patternUri, EditorSession.isProEnabled());

            // The blur level is not written back when the restored id is "Custom".
            if (!"Custom".equals(editor.backgroundItem.backgroundId)) {
               PhotoPrefs.setBgBlurLevel(context, editor.backgroundItem.blurLevel, editor.isSingleItem());
            }

            PhotoPrefs.setPatternGradientPosition(context,
                  editor.backgroundItem.gradientPosition, editor.isSingleItem());
         }

         // Both this block and the persistent block set position mode 7, so with pro enabled, a
         // changed ratio and a persistent presenter the layout is refreshed twice.
         if (EditorSession.isProEnabled() && EditorSession.ratioChanged) {
            view.refreshLayout();
            view.setLoading(true);
            PhotoPrefs.setImagePositionMode(context, 7);
         }

         if (persistent) {
            changeMode(view.getFrameRect(), 7);
            view.refreshLayout();
            view.setLoading(true);
            PhotoPrefs.setImagePositionMode(context, 7);
         }
      }
   }

   public void handleBlurChange(BaseItem item) {
      if (EditorSession.isGridContainer(item)) {
         // This local editor shadows the inherited field, so the branch acts on the passed
         // container. The background is rebuilt from the selected image only when the session
         // container is in background mode 2 and the passed one is not a single item.
         GridContainerItem editor = (GridContainerItem) item;
         GridContainerItem fallbackEditor = EditorSession.getGridContainer();
         boolean isFallbackUsable = EditorSession.isGridContainer(fallbackEditor);
         boolean isFallbackBackgroundMode = isFallbackUsable && fallbackEditor.backgroundItem.backgroundMode == 2;
         boolean isBackgroundChanged = false;

         if (isFallbackBackgroundMode && !editor.isSingleItem()) {
            GridImageItem selectedItem = editor.getSelectedItem();
            if (selectedItem instanceof ImageItem) {
               isBackgroundChanged = editor.setBackgroundFromItem(selectedItem);
            }
         }
         if (isBackgroundChanged) {
            Logger2.log("TesterLog-Blur BG", "在模糊背景界面上，点击格子切换图片做自定义背景");
            GridImageItem photoItem = editor.getSelectedItem();
            // The blur thumbnail is updated only when the selected item has a source bitmap; the
            // view is invalidated either way.
            if (photoItem != null && photoItem.sourceBitmap != null) {
               Logger2.log("TesterLog-Blur BG", "选图做自定义背景更新自定义背景缩略图");
               view.setBlurSource(photoItem.sourceBitmap, true);
            }
            view.invalidateView();
         }
      }
   }

   public void setPositionMode(int blurValue) {
      // Only values from -1 to 4 inclusive become the blur level; for example 5 or -2 is ignored.
      if (blurValue >= -1 && blurValue <= 4) {
         if (isEditorReady()) {
            if (backgroundName != null) {
               editor.backgroundItem.setBackgroundId(backgroundName, EditorSession.isProEnabled());
            }
            editor.backgroundItem.blurLevel = blurValue;
            editor.updateBackground();
            view.invalidateView();
         }
      }
   }
}
