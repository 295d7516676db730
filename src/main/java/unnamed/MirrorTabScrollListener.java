/*
 * Switches the 2D/3D tab highlight of an ImageMirrorFragment as its RecyclerView scrolls
 * horizontally. The scroll offset is compared with a threshold, and is3DMode decides which side of
 * it selects which tab. Selecting a tab shows its indicator, hides the other, sets the button
 * alphas to 1.0 and 0.4, and applies the selected and unselected styles and text colors. Nothing
 * changes when the target indicator is already visible.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenneno.collagemaker.fragment.imagefragment.ImageMirrorFragment;

import photoeditor.photocollage.fotogrid.photogrid.R;

public class MirrorTabScrollListener extends RecyclerView.OnScrollListener {
    public final ImageMirrorFragment fragment;
    public final boolean is3DMode;
    public final float scrollThreshold;

    public MirrorTabScrollListener(ImageMirrorFragment fragment, boolean dimensionMode, float scrollThreshold) {
        this.fragment = fragment;
        this.is3DMode = dimensionMode;
        this.scrollThreshold = scrollThreshold;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        boolean is3DMode = this.is3DMode;
        float offset = recyclerView.computeHorizontalScrollOffset();

        // In 3D mode an offset above the threshold selects 2D and any other offset selects 3D;
        // otherwise an offset at or above the threshold selects 3D and a smaller one selects 2D.
        // Example with threshold 300: in 3D mode 450 selects 2D and 300 selects 3D; in 2D mode 300
        // selects 3D and 120 selects 2D.
        if (is3DMode && offset > this.scrollThreshold) {
            if (this.fragment.mSelected2D.getVisibility() == View.VISIBLE) {
                return;
            }
            ViewUtils.setVisible(this.fragment.mSelected2D, true);
            ViewUtils.setVisible(this.fragment.mSelected3D, false);
            if (this.fragment.mBtnMirror2D != null) {
                this.fragment.mBtnMirror2D.setAlpha(1.0f);
            }
            if (this.fragment.mBtnMirror3D != null) {
                this.fragment.mBtnMirror3D.setAlpha(0.4f);
            }
        } else if (this.is3DMode || !(offset < this.scrollThreshold)) {
            if (this.fragment.mSelected3D.getVisibility() == View.VISIBLE) {
                return;
            }
            ViewUtils.setVisible(this.fragment.mSelected3D, true);
            ViewUtils.setVisible(this.fragment.mSelected2D, false);
            if (this.fragment.mBtnMirror3D != null) {
                this.fragment.mBtnMirror3D.setAlpha(1.0f);
            }
            if (this.fragment.mBtnMirror2D != null) {
                this.fragment.mBtnMirror2D.setAlpha(0.4f);
            }
            ViewUtils.styleUnselected(this.fragment.getContext(), this.fragment.mBtnMirror2D);
            ViewUtils.styleSelected(this.fragment.getContext(), this.fragment.mBtnMirror3D);
            this.fragment.mBtnMirror3D.setTextColor(this.fragment.getResources().getColor(R.color.sb));
            this.fragment.mBtnMirror2D.setTextColor(this.fragment.getResources().getColor(R.color.t5));
            // The 3D branch returns here so the 2D styling after the if-chain is skipped; both 2D
            // branches fall through to it.
            return;
        } else {
            if (this.fragment.mSelected2D.getVisibility() == View.VISIBLE) {
                return;
            }
            ViewUtils.setVisible(this.fragment.mSelected2D, true);
            ViewUtils.setVisible(this.fragment.mSelected3D, false);
            if (this.fragment.mBtnMirror2D != null) {
                this.fragment.mBtnMirror2D.setAlpha(1.0f);
            }
            if (this.fragment.mBtnMirror3D != null) {
                this.fragment.mBtnMirror3D.setAlpha(0.4f);
            }
        }
        ViewUtils.styleSelected(this.fragment.getContext(), this.fragment.mBtnMirror2D);
        ViewUtils.styleUnselected(this.fragment.getContext(), this.fragment.mBtnMirror3D);
        this.fragment.mBtnMirror2D.setTextColor(this.fragment.getResources().getColor(R.color.sb));
        this.fragment.mBtnMirror3D.setTextColor(this.fragment.getResources().getColor(R.color.t5));
    }
}
