package unnamed;

import androidx.fragment.app.FragmentManager;

/**
 * What FragmentFactory.showLoadingDialog hands back: a dialog that can be shown under a tag.
 */
public interface LoadingDialogApi {
    void show(FragmentManager manager, String tag);
}
