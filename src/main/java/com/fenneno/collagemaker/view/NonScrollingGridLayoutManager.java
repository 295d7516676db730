/*
 * A grid layout manager whose scroll checks return false for both axes, so its RecyclerView does
 * not scroll the items in either direction.
 */
package com.fenneno.collagemaker.view;

public final class NonScrollingGridLayoutManager extends androidx.recyclerview.widget.GridLayoutManager {

    public NonScrollingGridLayoutManager(int spanCount) {
        super(null, spanCount);
    }

    @Override
    public final boolean canScrollHorizontally() {
        return false;
    }

    @Override
    public final boolean canScrollVertically() {
        return false;
    }

}
