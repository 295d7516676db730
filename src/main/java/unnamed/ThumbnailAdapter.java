/*
 * Binds filter items to thumbnail cells and keeps the selection highlight in step with
 * selectedIndex. Positions covered by iconResIds show bundled images, and items with a descriptor
 * but no local thumbnail file are fetched by ImageLoader. The rest come from bitmapCache or are
 * rendered by a BitmapLoadTask, which applies the item's filter parameters to placeholderBitmap on
 * the executor and caches the result. runningTasks records live tasks so they can be cancelled,
 * and the view tag ties each ImageView to its latest task. Selection changes rebind with the
 * SelectedIndex payload, touching only the border, title background and badge.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.fenneno.collagemaker.MyApp;
import com.fenneno.collagemaker.view.CircularProgressView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import photoeditor.photocollage.fotogrid.photogrid.R;

public class ThumbnailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // Bitmap缓存
    public MemoryCache bitmapCache = null;
    // Item左右间隔
    public final int itemMargin;
    // 加载过程中显示的图片
    public Bitmap placeholderBitmap = null;
    // 上下文
    public final Context context;
    // 数据
    public List<FilterItem> items = null;
    // 需要添加间隔的Item位置
    public int[] itemOffsets = null;
    // 选中的Item
    public int selectedIndex = 0;
    // 内置的图标资源ID
    public final List<Integer> iconResIds;
    // 正在执行的异步加载任务
    public final List<BitmapLoadTask> runningTasks;
    // 同步Bitmap的锁（应用于线程间的数据同步）
    public static final Lock sBitmapLock = new ReentrantLock();

    /**
     * Tasks run on the executor owned by BackgroundTask, not on one created per adapter.
     */
    public final ExecutorService executor = BackgroundTask.executor;

    /**
     * Prefix of every cache key: a key is folderPath followed by the item's label, so folder a/
     * with label Warm gives a/Warm.
     */
    public String folderPath = null;

    public ThumbnailAdapter(
            final Context context,
            final List<FilterItem> items,
            final Bitmap placeholderBitmap,
            final MemoryCache Cache,
            String folderPath
    ) {
        this.context = context;
        this.items = items;
        this.placeholderBitmap = placeholderBitmap;
        this.bitmapCache = Cache;
        this.iconResIds = DrawableIdList.DRAWABLE_IDS;
        // 7.5 dp converted to pixels, applied as the leading margin of each group-start cell.
        this.itemMargin = DensityUtils.dpToPx(context, 7.5F);
        this.folderPath = folderPath;
        this.runningTasks = new ArrayList<>();

        rebuildOffsets();  // 计算每个分组起始Item的位置
    }



    /**
     * Builds the positions that receive a leading margin: 1, then the count of bundled icons, then
     * a running total after each visible store group, then one past the last total. Example: 10
     * icons and groups of 5 and 8 give [1, 10, 15, 23, 24]. The array reflects visibleFilters only
     * as of the latest call.
     */
    public void rebuildOffsets() {
        final CloudStoreManager store = CloudStoreManager.getInstance();
        final List<ColoredItem> difffItem = store.visibleFilters;
        itemOffsets = new int[3 + difffItem.size()];
        itemOffsets[0] = 1;
        itemOffsets[1] = DrawableIdList.DRAWABLE_IDS.size();
        for (int i = 0; i < difffItem.size(); ++i) {
            itemOffsets[2 + i] = itemOffsets[1 + i] + difffItem.get(i).count;
        }
        itemOffsets[2 + difffItem.size()] = itemOffsets[1 + difffItem.size()] + 1;
    }

    /**
     * 设置选中的Item
     *
     * @param selectedIndex The selected index.
     */
    public void setSelectedIndex(final int selectedIndex) {
        // Equal indexes return early. The old and new positions are notified with the payload
        // before the field changes. RecyclerView rebinds them on a later layout pass, when
        // selectedIndex already holds the new value.
        if (this.selectedIndex == selectedIndex) return;
        notifyItemChanged(this.selectedIndex, "SelectedIndex");
        notifyItemRangeChanged(selectedIndex, 1, "SelectedIndex");
        this.selectedIndex = selectedIndex;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ThumbnailViewHolder viewHolder = (ThumbnailViewHolder) holder;
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) viewHolder.itemView.getLayoutParams();

        //  offset
        boolean add = false;
        // Linear scan: a position listed in itemOffsets gets the margin, and any other gets zero,
        // so a recycled cell drops a margin left by its previous position.
        for (int offset : itemOffsets) {
            if (offset == position) {
                add = true;
                break;
            }
        }


       if(add){
           // The leading side is the right edge in right-to-left layouts and the left edge
           // otherwise.
           if (DensityUtils.isRtl(context)) {
               lp.rightMargin = itemMargin;
           } else {
               lp.leftMargin = itemMargin;
           }
       }else{
           if (DensityUtils.isRtl(context)) {
               lp.rightMargin = 0;
           } else {
               lp.leftMargin = 0;
           }
       }

        // Recycled holders keep their earlier visibility, so every indicator is reset here before
        // the item's state is applied.
        ViewUtils.setVisible(viewHolder.thumbView, true);
        ViewUtils.setVisible(viewHolder.titleView, true);
        ViewUtils.setVisible(viewHolder.divider, false);

        // 获取Item数据
        final FilterItem item = items.get(position);
        viewHolder.titleView.setText(item.label);
        ViewUtils.setTitleStyle(viewHolder.titleView, context);

        ViewUtils.setVisible(viewHolder.progressView, false);
        ViewUtils.setVisible(viewHolder.statusIcon, false);
        ViewUtils.setVisible(viewHolder.actionView, false);

        if (item.descriptor != null) {
            // The status is keyed by the pack id + the filter's number, as the download writes it. A
            // value of -1 shows the status icon, any other value shows progress, and null leaves both hidden.
            final Integer status = DownloadManager.getInstance().getProgress(item.packageId + item.index);
            if (status != null) {
                if (status == -1) {
                    ViewUtils.setVisible(viewHolder.progressView, false);
                    ViewUtils.setVisible(viewHolder.statusIcon, true);
                } else {
                    ViewUtils.setVisible(viewHolder.progressView, true);
                    ViewUtils.setVisible(viewHolder.statusIcon, false);
                }
            }
            // The action view appears only for pro-locked items that have a descriptor.
            ViewUtils.setVisible(viewHolder.actionView, item.isProLocked());
        } else {
            ViewUtils.setVisible(viewHolder.actionView, false);
        }

        // 内置图标直接使用资源
        if (position < iconResIds.size()) {
            // Cancelling and clearing the tag keeps a pending render from replacing the bundled
            // icon when it finishes.
            cancelViewTask(viewHolder.thumbView);
            viewHolder.thumbView.setImageResource(iconResIds.get(position));
        } else {
            String cacheKey = folderPath +item.label;
            // The URL is the descriptor's base URL plus thumb, the item's index and .jpg unless
            // noSuffix is set, so index 3 ends in thumb3.jpg.
            if (item.descriptor != null && !FileUtils.exists(item.thumbPath)) {
                cancelViewTask(viewHolder.thumbView);
                ImageLoader.with(viewHolder.thumbView)
                        .load(item.descriptor.baseUrl + "thumb" + item.index + (item.descriptor.noSuffix ? "" : ".jpg"))
                        .into(viewHolder.thumbView);
            } else {
                Bitmap cache = bitmapCache.get(cacheKey);
                // 取消该View上不同Key的旧任务
                BitmapLoadTask oldTask = (BitmapLoadTask) viewHolder.thumbView.getTag();
                // A task whose key ends with this key is left running; any other task on this view
                // is cancelled and dropped from runningTasks.
                if (oldTask != null && !oldTask.cacheKey.endsWith(cacheKey)) {
                    oldTask.cancel(true);
                    this.runningTasks.remove(oldTask);
                }

                // A cached bitmap is used directly; otherwise the placeholder is shown while a
                // task renders the real thumbnail. If neither bitmap is valid, the view keeps its
                // current image and no task starts.
                if (BitmapUtils.isValid(cache)) {
                    viewHolder.thumbView.setImageBitmap(cache);
                } else if (BitmapUtils.isValid(this.placeholderBitmap)) {
                    viewHolder.thumbView.setImageBitmap(this.placeholderBitmap);
                    // 异步加载图片
                    final BitmapLoadTask task = new BitmapLoadTask(viewHolder.thumbView, cacheKey, item, bitmapCache);
                    // The tag is set before execution starts. onPostExecute applies its bitmap
                    // only while the tag still points at that task, so a view rebound to another
                    // item ignores the stale result.
                    viewHolder.thumbView.setTag(task);
                    task.executeOnExecutor(executor, new Void[0]);
                }
            }
        }

        // 选中Item处理
        if (position == selectedIndex) {
            // Full opacity only for the exact colour 0xB2000000 and 0.7 for every other item
            // colour. The border takes the item colour and the title background turns transparent.
            viewHolder.borderView.setAlpha(item.color == 0xB2000000 ? 1.0f : 0.7f);
            GradientDrawable drawable = (GradientDrawable) viewHolder.borderView.getBackground();
            drawable.setColor(item.color);
            viewHolder.borderView.setBackground(drawable);
            viewHolder.borderView.setVisibility(View.VISIBLE);

            //  文字 背景
            drawable = (GradientDrawable) viewHolder.titleView.getBackground();
            drawable.setColor(Color.TRANSPARENT);
            viewHolder.titleView.setBackground(drawable);

        } else {
            viewHolder.borderView.setVisibility(View.GONE);

            GradientDrawable drawable = (GradientDrawable) viewHolder.titleView.getBackground();
            drawable.setColor(item.color);
            viewHolder.titleView.setBackground(drawable);
        }

        // The badge appears only on the selected cell, never on position 0, and stays hidden while
        // download progress is showing.
        if (position != 0  &&
                position == selectedIndex &&
                !ViewUtils.isVisible(viewHolder.progressView)
        ) {
            viewHolder.badgeView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.badgeView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBindViewHolder(
            RecyclerView.ViewHolder holder,
            int position, List<Object> payloads) {
        // RecyclerView passes an empty payload list for a full rebind, which falls through to the
        // complete bind. This branch repeats the selection styling of the full bind, so a change
        // to one must be mirrored in the other.
        if (payloads.contains("SelectedIndex")) {
            final ThumbnailViewHolder viewHolder = (ThumbnailViewHolder) holder;
            final FilterItem item = items.get(position);

            // 选中Item处理
            if (position == selectedIndex) {
                viewHolder.borderView.setAlpha(item.color == 0xB2000000 ? 1.0f : 0.7f);
                GradientDrawable drawable = (GradientDrawable) viewHolder.borderView.getBackground();
                drawable.setColor(item.color);
                viewHolder.borderView.setBackground(drawable);
                viewHolder.borderView.setVisibility(View.VISIBLE);

                //  文字 背景
                drawable = (GradientDrawable) viewHolder.titleView.getBackground();
                drawable.setColor(Color.TRANSPARENT);
                viewHolder.titleView.setBackground(drawable);
            } else {
                viewHolder.borderView.setVisibility(View.GONE);

                GradientDrawable drawable = (GradientDrawable) viewHolder.titleView.getBackground();
                drawable.setColor(item.color);
                viewHolder.titleView.setBackground(drawable);
            }

            if (position != 0 &&
                    position == selectedIndex &&
                    !ViewUtils.isVisible(viewHolder.progressView)
            ) {
                viewHolder.badgeView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.badgeView.setVisibility(View.GONE);
            }
        } else {
            onBindViewHolder(holder, position);
        }
    }

    /**
     * Returns the first position whose packageId followed by index equals the argument, ignoring
     * case; this is the same key the download progress uses. Returns -1 when nothing matches or
     * items is null.
     */
    public int indexOfItem(final String prefixName) {
        if (items != null) {
            for (int i = 0; i < items.size(); ++i) {
                final FilterItem item = items.get(i);
                if (prefixName.equalsIgnoreCase(item.packageId + item.index)) return i;
            }
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup parent,
            int viewType
    ) {
        final View view = ViewInflater.inflate(parent, R.layout.c7, parent, false);

        final ThumbnailViewHolder holder = new ThumbnailViewHolder(view);
        // Text style is applied once per created holder, while the title style is reapplied on
        // every bind.
        ViewUtils.setupTextStyle(holder.titleView.getContext(), holder.titleView);
        return holder;
    }

    /**
     * 终止异步加载队列（仅在主线程执行）
     */
    public void cancelPendingLoads() {
        // Works only on the main thread and returns silently elsewhere, since runningTasks is a
        // plain ArrayList that binding also modifies.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            return;
        }
        for (BitmapLoadTask loadTask : this.runningTasks) {
            if (loadTask != null) {
                loadTask.cancel(true);
            }
        }
        this.runningTasks.clear();
    }

    /**
     * Cancels the task tagged on the view, if any, drops it from runningTasks and clears the tag
     * so its late result is ignored.
     */
    private void cancelViewTask(final ImageView view) {
        final BitmapLoadTask oldTask = (BitmapLoadTask) view.getTag();
        if (oldTask != null) {
            oldTask.cancel(true);
            this.runningTasks.remove(oldTask);
            view.setTag(null);
        }
    }

    /**
     * Returns null when items is null or index is at or past the end.
     */
    public FilterItem getItem(int index) {

        if (items != null && index < items.size()) {
            return items.get(index);
        }
        return null;
    }

    public static class ThumbnailViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbView = null;
        public ImageView borderView = null;
        public TextView titleView = null;
        public ImageView badgeView = null;
        public CircularProgressView progressView = null;
        public ImageView statusIcon = null;
        public AppCompatImageView actionView = null;
        public View divider = null;

        public ThumbnailViewHolder(View itemView) {
            super(itemView);
            thumbView = itemView.findViewById(R.id.m5);
            borderView = itemView.findViewById(R.id.m6);
            titleView = itemView.findViewById(R.id.m2);
            badgeView = itemView.findViewById(R.id.m4);
            progressView = itemView.findViewById(R.id.p0);
            statusIcon = itemView.findViewById(R.id.p1);
            actionView = itemView.findViewById(R.id.or);
            divider = itemView.findViewById(R.id.a3s);
        }
    }

    /**
     * Renders one thumbnail off the main thread and delivers it to a weakly held ImageView, so the
     * task does not keep a discarded view reachable.
     */
    public class BitmapLoadTask extends BackgroundTask {
        public final WeakReference<ImageView> imageViewRef;
        public final String cacheKey;
        public final FilterItem item;
        public final MemoryCache cache;

        public BitmapLoadTask(final ImageView imageView, final String key, final FilterItem item, final MemoryCache cache) {
            imageViewRef = new WeakReference<>(imageView);
            this.cacheKey = key;
            this.item = item;
            this.cache = cache;
            // The task is in runningTasks from construction, before it executes; construction
            // happens during binding.
            ThumbnailAdapter.this.runningTasks.add(this);

        }

        @Override
        public Object doInBackground(Object[] params) {
            Bitmap resultBitmap = null;
            // sBitmapLock is static, so renders from every adapter instance run one at a time.
            sBitmapLock.lock();
            try {
                if (BitmapUtils.isValid(placeholderBitmap)) {
                    // A pro-locked item with no filter file returns the placeholder itself, which
                    // is shown but never cached; with a file path set, the filter is rendered.
                    if (item.isProLocked()) {
                        if (item.params.filePath == null) {
                            resultBitmap = placeholderBitmap;
                        } else {
                            if (imageProcessor != null) {
                                imageProcessor.release();
                                imageProcessor = null;
                            }
                            imageProcessor =  new ImageProcessor(context);
                            imageProcessor.setSourceBitmap(placeholderBitmap);
                            imageProcessor.setConfig(item.params);
                            resultBitmap = imageProcessor.process();
                        }
                    } else {
                        // Unlocked items render only when the filter file exists. Otherwise an
                        // item with a descriptor posts an ImageViewUpdater for its view to
                        // MyApp.w, and the result stays null.
                        if (FileUtils.exists(item.params.filePath)) {
                            if (imageProcessor != null) {
                                imageProcessor.release();
                                imageProcessor = null;
                            }
                            imageProcessor = new ImageProcessor(context);
                            imageProcessor.setSourceBitmap(placeholderBitmap);
                            imageProcessor.setConfig(item.params);
                            resultBitmap = imageProcessor.process();
                        } else if (item.descriptor != null) {
                            // 交由主线程更新ImageView
                            final ImageView imageView = imageViewRef.get();
                            if (imageView != null) {
                                MyApp.w.post(new ImageViewUpdater(this, imageView));
                            }
                        }
                    }
                } else {
                    // An invalid placeholder cannot be filtered, so only items with a descriptor
                    // get an ImageViewUpdater, and the task returns null.
                    LogUtils.warn("", "Bitmap is recycled:" + cacheKey);

                    if (item.descriptor != null) {
                        final ImageView imageView = imageViewRef.get();
                        if (imageView != null) {
                            MyApp.w.post(new ImageViewUpdater(this, imageView));
                        }
                    }
                }

            } finally {
                sBitmapLock.unlock();
            }
            return resultBitmap;
        }

        @Override
        public void onPostExecute(Object resultObject) {
            Bitmap result = (Bitmap) resultObject;
            // Removal comes before the cancellation check, so a task that reaches here leaves
            // runningTasks even when cancelled.
            ThumbnailAdapter.this.runningTasks.remove(this);  //解码后移除
            if (isCancelled()) return;

            if (result != null) {
                // 避免占位图片进行缓存
                if (result != placeholderBitmap) {
                    // Identity comparison: only a freshly rendered bitmap, not the placeholder
                    // returned for locked items, goes into the cache under this key.
                    cache.put(this.cacheKey, result);
                }

                final ImageView imageView = imageViewRef.get();
                if (imageView != null) {
                    // Skipped when the view has been rebound to another task, or its tag cleared,
                    // since this task started.
                    if (imageView.getTag() == this) imageView.setImageBitmap(result);
                }
            }
        }
    }

    /**
     * Shared by this adapter's tasks and used only while sBitmapLock is held. Each render releases
     * the previous processor before creating a new one.
     */
    public ImageProcessor imageProcessor = null;

}
