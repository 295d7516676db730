package unnamed;

import com.fenneno.collagemaker.fragment.imagefragment.ImageBgListFragment;

/**
 * Background thread of ImageBgListFragment that decodes a photo picked for the custom or blur
 * background; when done it hands itself to SelectPhotoTask on the UI thread, which updates the
 * owner fragment.
 */
public abstract class PhotoSelectListener extends Thread {
    /** Request code of the photo picker that delivers the photo (see ImageBgListFragment.pickCustomImage). */
    public static final int selectCode = 5;

    public final ImageBgListFragment owner;

    public PhotoSelectListener(ImageBgListFragment owner) {
        this.owner = owner;
    }
}
