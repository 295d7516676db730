package unnamed;

import com.fenneno.collagemaker.fragment.imagefragment.ImageGalleryFragment;

/** Once the editor made room for the gallery, fits the grid and the folder list to it. */
public class DelayedAction implements Runnable {
    public final ImageGalleryFragment fragment;

    public DelayedAction(ImageGalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.isAdded() && fragment.editLayoutView != null) {
            fragment.editLayoutView.updateListLayout();
        }
    }
}
