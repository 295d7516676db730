package unnamed;

import android.os.Bundle;
import android.view.View;

import com.fenneno.collagemaker.fragment.imagefragment.ImageRatioFragment;
import com.fenneno.collagemaker.fragment.imagefragment.LayoutFragment;

/**
 * The ratio button of the layout panel opens the ratio panel in the bottom container; it grows
 * out of the button's centre (screen coordinates) and shrinks back into it when closed.
 */
public class RatioClickListener implements View.OnClickListener {
    public final LayoutFragment fragment;

    public RatioClickListener(LayoutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.activity == null || PhotoGridManager.getInstance(v.getContext()).isLoading) {
            return;
        }
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        Bundle args = new Bundle();
        args.putBoolean("FROM_LAYOUT", true);
        args.putInt("CENTRE_X", location[0] + v.getWidth() / 2);
        args.putInt("CENTRE_Y", location[1] + v.getHeight() / 2);
        FragmentFactory.addFragmentToContainer(fragment.activity, ImageRatioFragment.class, args, false, true, false);
    }
}
