package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenneno.collagemaker.MyApp;

import photoeditor.photocollage.fotogrid.photogrid.R;

/**
 * Retry view of a carousel page that could not be shown offline: with a network again the page
 * is bound anew; without one a toast says so.
 */
public class PremiumClickListener implements View.OnClickListener {
    public final RecyclerView.Adapter adapter;
    public final RecyclerView.ViewHolder holder;

    public PremiumClickListener(RecyclerView.Adapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (!NetworkUtils.isNetworkAvailable(MyApp.getAppContext())) {
            AppUtils.showToast(AppUtils.getString(R.string.jj), 0);
            return;
        }
        int position = holder.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
            adapter.notifyItemChanged(position);
        }
    }
}
