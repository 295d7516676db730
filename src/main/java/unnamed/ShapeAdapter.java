/*
 * Displays ShapeModel.createAll's shapes as fixed-size image tiles. Each bind builds a fresh white
 * ShapeDrawable from the shape's 35x35 path. Only the tile at selectedPosition gets a rounded
 * stroke frame, and callers change that position through setSelectedPosition.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * The shape list of the cutout panels: one white silhouette per ShapeModel, the selected one
 * framed. selectedPosition -1 means none.
 */
public class ShapeAdapter extends RecyclerView.Adapter<ShapeAdapter.ShapeHolder> {
    public final Context context;
    /**
     * Built once per adapter; its order is the order of the tiles, so a position is an index into
     * this list.
     */
    public final List<ShapeModel> shapeList = ShapeModel.createAll();
    public int selectedPosition = -1;

    public ShapeAdapter(Context context) {
        this.context = context;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // A full refresh rebinds both the old and the new selected tile; passing -1 clears the
        // frame from all of them.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return shapeList.size();
    }

    @Override
    public ShapeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each tile is 48dp square with 8dp padding on every side, leaving a 32dp area that
        // matches the drawable's intrinsic size set on bind.
        int size = DensityUtils.dp2px(context, 48.0F);
        int padding = DensityUtils.dp2px(context, 8.0F);
        ImageView view = new ImageView(context);
        view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        view.setPadding(padding, padding, padding, padding);
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return new ShapeHolder(view);
    }

    @Override
    public void onBindViewHolder(ShapeHolder holder, int position) {
        // PathShape maps the 35x35 standard box onto the drawable's bounds, so every path must be
        // drawn in that box to fill the tile.
        ShapeDrawable drawable = new ShapeDrawable(new PathShape(shapeList.get(position).path, ShapeModel.BOX, ShapeModel.BOX));
        drawable.getPaint().setColor(Color.WHITE);
        int size = DensityUtils.dp2px(context, 32.0F);
        drawable.setIntrinsicWidth(size);
        drawable.setIntrinsicHeight(size);
        holder.imageView.setImageDrawable(drawable);
        if (position == selectedPosition) {
            GradientDrawable frame = new GradientDrawable();
            frame.setStroke(DensityUtils.dp2px(context, 2.0F), Color.WHITE);
            frame.setCornerRadius(DensityUtils.dp2px(context, 4.0F));
            holder.imageView.setBackground(frame);
        } else {
            // A recycled holder may still carry the frame from an earlier position, so the
            // background is cleared explicitly.
            holder.imageView.setBackground(null);
        }
    }

    public static class ShapeHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;

        public ShapeHolder(ImageView view) {
            super(view);
            this.imageView = view;
        }
    }
}
