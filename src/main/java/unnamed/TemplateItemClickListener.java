/*
 * Turns a tap in LayoutFragment's layout strip into a layout change unless a guard rejects it: the
 * adapter marks the position, the strip scrolls to it and the fragment's presenter applies the
 * template.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenneno.collagemaker.fragment.imagefragment.LayoutFragment;

/** A tap on a layout icon selects it and reloads the collage with that layout. */
public class TemplateItemClickListener implements RecyclerItemClickHelper.OnItemClickListener {
    public final LayoutFragment fragment;

    public TemplateItemClickListener(LayoutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, RecyclerView.ViewHolder holder, int position, View view) {
        LayoutAdapter adapter = fragment.layoutAdapter;
        // Ignores taps before the adapter exists, on unbound holders, or on the layout already
        // shown.
        if (adapter == null || position == RecyclerView.NO_POSITION || position == adapter.selectedIndex) {
            return;
        }
        // No layout change starts while photos are still loading.
        if (PhotoGridManager.getInstance(recyclerView.getContext()).isLoading) {
            return;
        }
        LayoutTemplate template = adapter.getItem(position);
        if (template == null) {
            return;
        }
        adapter.setSelectedIndex(position);
        recyclerView.smoothScrollToPosition(position);
        ((LayoutPresenter) fragment.presenter).applyLayout(template);
    }
}
