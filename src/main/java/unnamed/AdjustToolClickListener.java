package unnamed;

import android.animation.Animator;
import android.view.View;
import android.view.ViewAnimationUtils;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A tap on the adjust tools of the filter screen. Tool 7 (colour) opens the shadow/highlight
 * colour panel with a circular reveal from the tapped tool, the reverse of hideBottomPanel; any
 * other tool becomes the one the adjust bar edits.
 */
public class AdjustToolClickListener implements RecyclerItemClickHelper.OnItemClickListener {
    public final BaseEditFragment fragment;

    public AdjustToolClickListener(BaseEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(RecyclerView parent, RecyclerView.ViewHolder holder, int position, View view) {
        if (position == -1) {
            return;
        }
        if (position == 7) {
            View panel = fragment.bottomPanel;
            if (panel == null) {
                return;
            }
            ViewUtils.setVisible(fragment.primarySeekBar, false);
            fragment.updateColorSwatches(false);
            fragment.updateSecondarySeekBar();
            if (view == null || !panel.isAttachedToWindow()) {
                panel.setVisibility(View.VISIBLE);
                return;
            }
            int centerX = (view.getLeft() + view.getRight()) / 2;
            int centerY = (view.getTop() + view.getBottom()) / 2;
            Animator animator = ViewAnimationUtils.createCircularReveal(panel, centerX, centerY, 0.0F,
                    Math.max(panel.getWidth(), panel.getHeight()));
            animator.setDuration(300L);
            panel.setVisibility(View.VISIBLE);
            animator.start();
            return;
        }
        ToolAdapter adapter = (ToolAdapter) parent.getAdapter();
        fragment.selectedAdjustIndex = position;
        if (adapter != null) {
            adapter.setSelected(position);
        }
        parent.smoothScrollToPosition(position);
        fragment.updateSeekBarValue();
    }
}
