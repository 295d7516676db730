package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Presenter of the custom-sticker filter screen: applies the chosen look to the session's custom
 * sticker on its own single thread (one task at a time) and keeps the sticker thumbnails.
 */
public class CustomStickerFilterPresenter extends PhotoGridPresenter<CustomStickerFilterView> {
    public Context mContext = context;
    /** Null once the fragment's view is destroyed. */
    public ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    public CustomStickerItem mEditItem;
    public MemoryCache mThumbnailCache;
    public BackgroundTask<Void, Void, Boolean> mFilterTask;

    @Override
    public String getPresenterName() {
        return "CustomStickerFilterPresenter";
    }

    @Override
    public boolean onCreate(Intent intent, Bundle arguments, Bundle savedBundle) {
        boolean result = super.onCreate(intent, arguments, savedBundle);
        mEditItem = EditorSession.getCustomStickerItem();
        mThumbnailCache = MemoryCache.create(mContext);
        return result;
    }

    /** Applies params (entry index of the strip) to the sticker, cancelling an unfinished task. */
    public void applyFilter(int index, FilterParams params) {
        if (mExecutor == null) {
            Logger2.info("ImageFilterPresenter", "mExecutor is null");
            return;
        }
        if (mFilterTask != null && !mFilterTask.isFinished()) {
            mFilterTask.cancel(true);
        }
        mFilterTask = new ApplyFilterTask(EditorSession.getCustomStickerItem(), mView, index, params);
        mFilterTask.executeOnExecutor(mExecutor);
    }

    /** Sets the look on the sticker and rebuilds its filtered bitmap from its source. */
    public class ApplyFilterTask extends BackgroundTask<Void, Void, Boolean> {
        public final CustomStickerItem sticker;
        public final CustomStickerFilterView view;
        public final int index;
        public final FilterParams params;

        public ApplyFilterTask(CustomStickerItem sticker, CustomStickerFilterView view, int index, FilterParams params) {
            this.sticker = sticker;
            this.view = view;
            this.index = index;
            this.params = params;
        }

        @Override
        public Boolean doInBackground(Void... voids) {
            if (sticker == null || params == null) {
                return false;
            }
            sticker.gpuFilter.filterParams = params;
            sticker.gpuFilter.filterIndex = index;
            sticker.reloadTexture(false);
            return true;
        }

        @Override
        public void onPostExecute(Boolean applied) {
            if (applied && view != null) {
                view.requestRender(1);
                view.updateUndoVisibility();
            }
        }
    }
}
