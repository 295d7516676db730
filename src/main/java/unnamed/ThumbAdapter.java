package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import photoeditor.photocollage.fotogrid.photogrid.R;

/**
 * The row of image thumbnails under the picker's toolbar. It uses the cell of the selected strip
 * without its remove button. The screens show the row only while it has items.
 */
public class ThumbAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public List<String> paths = new ArrayList<>();

    public ThumbAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return paths != null ? paths.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.e9, parent, false);
        view.findViewById(R.id.jf).setVisibility(View.GONE);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageView thumbnail = holder.itemView.findViewById(R.id.a18);
        Glide.with(context).load(paths.get(position)).centerCrop().into(thumbnail);
    }
}
