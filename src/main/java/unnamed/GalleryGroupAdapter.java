/*
 * Binds gallery folder rows. Each row reuses a recycled view and the holder cached in its tag. It
 * then shows a check mark, a selection count, a video duration, a processing spinner and a
 * thumbnail, depending on the adapter flags and the folder's data. Tapping the check mark reaches
 * onClick, which reads the path and position stored in the mark's tag and asks the multi-select
 * group view to drop that entry from the selection, subject to minimum-count rules.
 */
package unnamed;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenneno.collagemaker.gallery.ui.GalleryMultiSelectGroupView;
import com.fenneno.collagemaker.view.RippleImageView;

import photoeditor.photocollage.fotogrid.photogrid.R;

public class GalleryGroupAdapter extends MediaFolderAdapter implements View.OnClickListener {
    public static final int DEFAULT_FLAGS = 0;

    public GalleryGroupAdapter(Context context, SelectionListener listener) {
        super(context, listener);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewGroup v = null;

        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            v = (ViewGroup) inflater.inflate(R.layout.e8, parent, false);
            // Newly inflated rows take the adapter's layoutParams, so each cell gets the same
            // size.
            v.setLayoutParams(layoutParams);
        } else {
            v = (ViewGroup) view;
        }

        MediaFolderAdapter.ViewHolder viewHolder = null;

        // The holder cached in the row's tag spares recycled rows from repeating the findViewById
        // lookups.
        if (v.getTag() != null) {
            viewHolder = (MediaFolderAdapter.ViewHolder) v.getTag();
        }

        if (viewHolder == null) {
            viewHolder = new MediaFolderAdapter.ViewHolder();
            viewHolder.image = (RippleImageView) v.findViewById(R.id.ni);
            viewHolder.checkView = (ImageView) v.findViewById(R.id.nk);
            viewHolder.countText = (TextView) v.findViewById(R.id.ng);
            viewHolder.progress = (ProgressBar) v.findViewById(R.id.nj);
            ImageView mask = (ImageView) v.findViewById(R.id.ru);
            viewHolder.durationText = (TextView) v.findViewById(R.id.a_e);
            viewHolder.durationLayout = (LinearLayout) v.findViewById(R.id.a_v);

            ViewUtils.applyTextStyle(context, viewHolder.countText);
            view = v;
            view.setTag(viewHolder);
        }

        MediaFolder media = getMediaFolder(position);

        // The check mark and the count are hidden for a missing or empty folder; for example, a
        // count of 0 gives GONE.
        int showVisibility = media == null || media.count <= 0 ? ImageView.GONE : ImageView.VISIBLE;
        // Flag bit 4 enables the check mark; without that bit the mark stays hidden whatever the
        // count.
        if ((flags & 4) == 4) {
            viewHolder.checkView.setVisibility(showVisibility);
        } else {
            viewHolder.checkView.setVisibility(ImageView.GONE);
        }

        if (GalleryConfig.supportsMultiSelect(flags)) {
            viewHolder.countText.setVisibility(showVisibility);
            if (media != null) {
                viewHolder.countText.setText(String.valueOf(media.count));
            } else {
                viewHolder.countText.setText("");
            }
            // An empty or missing folder gets the plain colour foreground instead of the drawable.
            viewHolder.image.setForegroundResource(media == null || media.count <= 0 ? R.color.sz : R.drawable.i6);
        }

        // Unlike the lookup above, this one is not null-checked, so position must be a valid index
        // into items.
        final MediaFolder item = items.get(position);
        if (item.mediaType != 1) {
            viewHolder.durationLayout.setVisibility(View.GONE);
        } else {
            viewHolder.durationLayout.setVisibility(View.VISIBLE);
            ViewUtils.applyTimeStyle(context, viewHolder.durationText);
            long duration = item.duration;
            if (duration <= 0) {
                viewHolder.durationText.setText("00:00");
            } else {
                // Values under 3600 format as minutes and seconds, so 125 yields the parts 2 and
                // 5; 3725 takes the hour branch with the parts 1, 2 and 5.
                if (duration < 3600) {
                    viewHolder.durationText.setText(AppUtils.formatTwoDigits(duration / 60) + ":" + AppUtils.formatTwoDigits(duration % 60));
                } else {
                    viewHolder.durationText.setText(AppUtils.formatTwoDigits(duration / 3600) + ":" + AppUtils.formatTwoDigits(duration / 60 % 60) + ":" + AppUtils.formatTwoDigits(duration % 60));
                }
            }
        }

       if (item.processing) {
            // 设置处理中的样式
           viewHolder.progress.setVisibility(View.VISIBLE);
        } else {
            // 设置默认的显示模式
           viewHolder.progress.setVisibility(View.GONE);
        }

        viewHolder.checkView.setOnClickListener(this);
        // The path and position travel in the check mark's tag for onClick, while the holder stays
        // in the row view's tag.
        viewHolder.checkView.setTag(new Pair<>(item.path, position));
        viewHolder.checkView.setOnTouchListener(CheckTouchListener.INSTANCE);

        // Media types 3 and 4 show a static placeholder instead of a loaded thumbnail.
        boolean notLoadFormat = item.mediaType == 3 || item.mediaType == 4;
        if(notLoadFormat) {
            // The image view is cleared first so that a request started for an earlier item on
            // this recycled row does not replace the placeholder.
            ImageLoader.with(context)
                    .clear(viewHolder.image);
            viewHolder.image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            viewHolder.image.setImageResource(R.drawable.ms);
            viewHolder.image.setBackgroundResource(R.drawable.cj);
        } else {
            viewHolder.image.setBackgroundResource(R.color.q1);
            // Thumbnails are center-cropped at the adapter's width and height, with animation
            // turned off.
            ImageLoader.with(context)
                    .load(item.path)
                    .centerCrop()
                    .dontAnimate()
                    .override(width, height)
                    .into(viewHolder.image);
        }


        return v;
    }

    @Override
    public void onClick(View v) {
        // Without a listener, or when ActionGate rejects the tap, nothing changes.
        if (listener == null || !ActionGate.allow("sclick:button-click")) {
            return;
        }
        Object object = v.getTag();
        if (object instanceof Pair) {
            Pair pair = (Pair) object;
            String path = (String) pair.first;
            int position = (Integer) pair.second;
            // The listener must be a GalleryMultiSelectGroupView; any other SelectionListener
            // makes this cast throw.
            GalleryMultiSelectGroupView groupView = (GalleryMultiSelectGroupView) listener;
            // Outside template mode, the edit page keeps at least one selected file, so the last
            // one cannot be removed there.
            if (!AppMode.isTemplateMode() && groupView.isEditPage && groupView.selectedFilePaths.size() == 1) {
                Logger2.log("MultiSelectGalleryGroupView", "Reduce failed, selectedFilePaths.size() = 1 on edit page");
            } else if (groupView.selectedFilePaths.size() > groupView.minSelectCount) {
                groupView.reduceSelected(path, position);
                OnSelectedImageChangedListener selectListener = groupView.selectedImageListener;
                if (selectListener != null) {
                    // The listener receives the updated selection and the path that was removed.
                    selectListener.onSelectionRemoved(groupView.getSelectedPaths(), path);
                }
            }
        }
    }
}
