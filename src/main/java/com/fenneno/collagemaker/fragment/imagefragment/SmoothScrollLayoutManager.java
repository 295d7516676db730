/*
 * A LinearLayoutManager whose smoothScrollToPosition moves at a fixed, slower pace than the
 * library default. Only context, orientation and reverseLayout reach the superclass.
 */
package com.fenneno.collagemaker.fragment.imagefragment;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearSmoothScroller;

public class SmoothScrollLayoutManager extends LinearLayoutManager {
    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override // androidx.recyclerview.widget.LinearSmoothScroller
            public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Returns milliseconds per pixel; 100 divided by dpi makes one inch take about 100
                // ms at any density, for example about 0.21 ms per pixel at 480 dpi.
                return 100.0f / displayMetrics.densityDpi;
            }
        };
        // The target position must be set before startSmoothScroll so the scroller knows where to
        // stop.
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }

    public SmoothScrollLayoutManager(LayoutFragment fragment, Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
