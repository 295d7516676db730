/*
 * Maps each list position to a fixed aspect-ratio pair and keeps one position selected. Binding
 * restyles each cell from selectedPosition, and a tap updates that field, rebinds the affected
 * cells and only then calls the listener.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The crop screen's row of aspect ratios: Free, then fixed ratios. Tapping one selects it and
 * tells the listener the ratio as aspectX:aspectY (0:0 for Free).
 */
public class AspectRatioAdapter extends RecyclerView.Adapter<AspectRatioAdapter.RatioHolder> {
    /**
     * Each entry is {aspectX, aspectY} and its index is the adapter position; {0, 0} marks Free,
     * e.g. position 5 shows "9:16" and reports 9:16.
     */
    public static final int[][] RATIOS = {{0, 0}, {1, 1}, {4, 5}, {3, 4}, {2, 3}, {9, 16}, {4, 3}, {3, 2}, {16, 9}};

    public interface OnRatioSelectedListener {
        void onRatioSelected(int aspectX, int aspectY);
    }

    public final Context context;
    public OnRatioSelectedListener listener;
    /**
     * Position 0, Free, is selected until a tap changes it.
     */
    public int selectedPosition = 0;

    public AspectRatioAdapter(Context context) {
        this.context = context;
    }

    /**
     * Free is recognised by aspectX alone being 0.
     */
    public static String label(int position) {
        int[] ratio = RATIOS[position];
        return ratio[0] == 0 ? "Free" : ratio[0] + ":" + ratio[1];
    }

    @Override
    public RatioHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(parent.getContext());
        int size = DensityUtils.dpToPx(parent.getContext(), 48.0f);
        textView.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(13.0f);
        return new RatioHolder(textView);
    }

    @Override
    public void onBindViewHolder(RatioHolder holder, int position) {
        TextView textView = (TextView) holder.itemView;
        // The selected cell is white and bold, every other one gray and normal.
        boolean selected = position == selectedPosition;
        textView.setText(label(position));
        textView.setSelected(selected);
        textView.setTextColor(selected ? Color.WHITE : Color.GRAY);
        textView.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
    }

    @Override
    public int getItemCount() {
        return RATIOS.length;
    }

    public class RatioHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public RatioHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            // A holder with no adapter position has no ratio to report, so the tap is dropped.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            int previous = selectedPosition;
            selectedPosition = position;
            // Rebinding the old and new positions leaves exactly one cell styled as selected;
            // tapping the selected cell again rebinds it and still reports its ratio.
            notifyItemChanged(previous);
            notifyItemChanged(position);
            if (listener != null) {
                listener.onRatioSelected(RATIOS[position][0], RATIOS[position][1]);
            }
        }
    }
}
