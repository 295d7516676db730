/*
 * Adapts a list of image paths to RecyclerView rows, with one extra row in front of them. Each
 * holder's click listeners read the holder's current adapter position at click time, so they stay
 * correct after rows move. Image taps go to onImageSlotClick and remove taps go to onImageRemoved.
 * The adapter never edits paths itself, so whoever owns the listener must change the list and
 * notify the adapter.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import photoeditor.photocollage.fotogrid.photogrid.R;

/**
 * The attachments row of the feedback screen: an add button first, then the attached images, each
 * with a remove button. Positions count the add button, so image i is at position i + 1.
 */
public class FeedbackImageAdapter extends RecyclerView.Adapter<FeedbackImageAdapter.ViewHolder> {
    public final List<String> paths;
    public final Listener listener;

    public interface Listener {
        void onImageSlotClick(int position, View view);

        void onImageRemoved(int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final ImageView removeButton;

        public ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.feedback_image);
            removeButton = view.findViewById(R.id.feedback_image_remove);
        }
    }

    public FeedbackImageAdapter(List<String> paths, Listener listener) {
        this.paths = paths;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // The count is one more than the number of paths, so an empty list still shows the single
        // add row.
        return paths.size() + 1;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.feedback_image_item, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition returns NO_POSITION while the holder is being removed or laid
                // out again, and a click at that moment is dropped.
                int position = holder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    listener.onImageSlotClick(position, holder.image);
                }
            }
        });
        holder.removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                // Position 0 is the add row, whose remove button is hidden. The check also drops
                // NO_POSITION, which is negative.
                if (position > 0) {
                    listener.onImageRemoved(position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (position == 0) {
            // Clearing any pending Glide request first stops an image from a recycled holder from
            // landing over the add icon.
            Glide.with(holder.image).clear(holder.image);
            holder.image.setImageResource(R.drawable.feedback_add_image);
            holder.removeButton.setVisibility(View.GONE);
        } else {
            // The add row shifts the index, so position 3 shows paths.get(2).
            Glide.with(holder.image).load(paths.get(position - 1)).centerCrop().into(holder.image);
            // The button is made visible again because a recycled add-row holder had it set to
            // GONE.
            holder.removeButton.setVisibility(View.VISIBLE);
        }
    }
}
