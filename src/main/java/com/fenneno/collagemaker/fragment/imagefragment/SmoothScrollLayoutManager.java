package com.fenneno.collagemaker.fragment.imagefragment;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.s;

public class SmoothScrollLayoutManager extends LinearLayoutManager {
    @Override
    public void R0(RecyclerView recyclerView, RecyclerView.y state, int position) {
        // The overridden value is 100 divided by the screen density: 0.25 at 400 dpi, 0.625 at 160
        // dpi, so it falls as density rises.
        s linearSmoothScroller = new s(recyclerView.getContext()) {
            @Override // androidx.recyclerview.widget.s
            public float f(DisplayMetrics displayMetrics) {
                return 100.0f / displayMetrics.densityDpi;
            }
        };
        linearSmoothScroller.a = position;
        S0(linearSmoothScroller);
    }

    public SmoothScrollLayoutManager(LayoutFragment fragment, Context context, int orientation, boolean reverseLayout) {
        super(orientation, reverseLayout);
    }
}
