package unnamed;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The feature carousel of the Pro screen (SubscribeProFragment's ViewPager2): one page per item,
 * first the page's image (a drawable resource), second its title, which the fragment shows under
 * the pager. The carousel only ever moves forward, so the page count is unbounded and page n shows
 * item n modulo the item count.
 */
public class ProPagerAdapter extends RecyclerView.Adapter<ProPagerAdapter.PageHolder> {
    public final Context context;
    public final List<Pair2<Integer, CharSequence>> items = new ArrayList<>();

    public ProPagerAdapter(Context context) {
        this.context = context;
    }

    public static class PageHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;

        public PageHolder(ImageView imageView) {
            super(imageView);
            this.imageView = imageView;
        }
    }

    @Override
    public PageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        // ViewPager2 requires pages that fill it.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return new PageHolder(imageView);
    }

    @Override
    public void onBindViewHolder(PageHolder holder, int position) {
        Pair2<Integer, CharSequence> item = items.get(position % items.size());
        holder.imageView.setImageResource(item.first);
    }

    @Override
    public int getItemCount() {
        return items.isEmpty() ? 0 : Integer.MAX_VALUE;
    }
}
