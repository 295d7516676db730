package unnamed;

import com.fenneno.collagemaker.fragment.imagefragment.ImageMirrorFragment;

import java.util.List;

/** A tap on a mirror icon selects it, remembers it for confirming and applies it at once. */
public class MirrorItemClickListener implements MirrorAdapter.OnItemClickListener {
    public final ImageMirrorFragment fragment;
    public final List<MirrorItem> items;

    public MirrorItemClickListener(ImageMirrorFragment fragment, List<MirrorItem> items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public void onItemClick(int position) {
        MirrorItem item = items.get(position);
        fragment.mirrorAdapter.setSelectedPosition(position);
        fragment.selectedItem = item;
        ((ImageMirrorPresenter) fragment.mPresenter).onEditChanged(item);
    }
}
