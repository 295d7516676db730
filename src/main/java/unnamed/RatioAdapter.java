package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import photoeditor.photocollage.fotogrid.photogrid.R;

/**
 * Horizontal list of canvas ratios. Each cell draws a frame of its ratio with the label under it;
 * the selected cell is highlighted. In the collage editor the list starts with the "Original"
 * cell, reported as the pair -1 x 1; the free-style editor has no such cell.
 */
public class RatioAdapter extends RecyclerView.Adapter<RatioAdapter.RatioHolder> {

    /** Receives the chosen width and height (for example 16 and 9). */
    public interface Listener {
        void onSizeSelected(int width, int height);
    }

    public static final int[][] RATIOS = {
            {1, 1}, {4, 5}, {5, 4}, {3, 4}, {4, 3}, {2, 3}, {3, 2}, {9, 16}, {16, 9}, {1, 2}, {2, 1}
    };

    public final Context context;
    public final List<int[]> items = new ArrayList<>();
    public int selectedIndex = -1;
    public Listener listener;

    public RatioAdapter(Context context, float ratio) {
        this(context, ratio, false);
    }

    public RatioAdapter(Context context, float ratio, boolean freeStyle) {
        this.context = context;
        if (!freeStyle) {
            items.add(new int[]{-1, 1});
        }
        for (int[] size : RATIOS) {
            items.add(size);
        }
        // A ratio of 0 or less means the original ratio, when that cell exists.
        if (!freeStyle && ratio <= 0f) {
            selectedIndex = 0;
        } else {
            for (int i = 0; i < items.size(); i++) {
                int[] size = items.get(i);
                if (size[0] > 0 && Math.abs((float) size[0] / size[1] - ratio) < 0.001f) {
                    selectedIndex = i;
                    break;
                }
            }
        }
    }

    @Override
    public RatioHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RatioItemView view = new RatioItemView(context);
        int size = DensityUtils.dpToPx(context, 50);
        view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        return new RatioHolder(view);
    }

    @Override
    public void onBindViewHolder(RatioHolder holder, int position) {
        final int[] size = items.get(position);
        RatioItemView view = (RatioItemView) holder.itemView;
        view.ratioWidth = size[0];
        view.ratioHeight = size[1];
        view.setSelected(position == selectedIndex);
        view.invalidate();
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                int previous = selectedIndex;
                selectedIndex = adapterPosition;
                if (previous >= 0) {
                    notifyItemChanged(previous);
                }
                notifyItemChanged(adapterPosition);
                if (listener != null) {
                    listener.onSizeSelected(size[0], size[1]);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class RatioHolder extends RecyclerView.ViewHolder {
        public RatioHolder(View itemView) {
            super(itemView);
        }
    }

    /** Draws the frame of one ratio, fitted into the upper part, and its label below it. */
    public static class RatioItemView extends View {
        public int ratioWidth = 1;
        public int ratioHeight = 1;
        public final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        public final RectF frame = new RectF();

        public RatioItemView(Context context) {
            super(context);
            framePaint.setStyle(Paint.Style.STROKE);
            framePaint.setStrokeWidth(DensityUtils.dpToPx(context, 1.5f));
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setTextSize(DensityUtils.spToPx(context, 10));
            textPaint.setTypeface(ViewUtils.getTypeface(context));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            int color = isSelected() ? Color.WHITE : Color.parseColor("#80FFFFFF");
            framePaint.setColor(color);
            textPaint.setColor(color);
            float textHeight = textPaint.getTextSize() * 1.4f;
            float boxW = getWidth() - framePaint.getStrokeWidth() * 2;
            float boxH = getHeight() - textHeight - framePaint.getStrokeWidth() * 2;
            String label;
            float w;
            float h;
            if (ratioWidth <= 0) {
                // The original-ratio cell: a square frame with the tools menu's "original" title.
                label = getContext().getString(R.string.a1r);
                w = h = Math.min(boxW, boxH) * 0.8f;
            } else {
                label = ratioWidth + ":" + ratioHeight;
                float scale = Math.min(boxW / ratioWidth, boxH / ratioHeight) * 0.8f;
                w = ratioWidth * scale;
                h = ratioHeight * scale;
            }
            float cx = getWidth() / 2f;
            float cy = (getHeight() - textHeight) / 2f;
            frame.set(cx - w / 2f, cy - h / 2f, cx + w / 2f, cy + h / 2f);
            canvas.drawRect(frame, framePaint);
            canvas.drawText(label, cx, getHeight() - textPaint.descent(), textPaint);
        }
    }
}
