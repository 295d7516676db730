package unnamed;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.fenneno.collagemaker.activity.CropActivity;

/**
 * Debounced click listener shared by several screens (one click per frame, as ButterKnife's
 * bindings do); the index chooses the action on the target.
 * 0: the crop screen's cancel button leaves without cropping.
 */
public final class ViewClickListener extends DebouncingOnClickListener {
    public final Object target;
    public final int index;

    public ViewClickListener(Object target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public void doClick(View view) {
        switch (index) {
            case 0: {
                CropActivity activity = (CropActivity) target;
                if (!activity.busy) {
                    activity.cancelCrop();
                }
                break;
            }
            default:
                break;
        }
    }
}
