package com.fenneno.collagemaker.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import unnamed.ViewUtils;

/**
 * Shows the result screen's thumbnail frame once the saved image's thumbnail has loaded. It
 * returns false either way, so Glide still puts the image into the view.
 */
public class ThumbnailLoadListener implements RequestListener<Bitmap> {
    public final FreeResultActivity activity;

    public ThumbnailLoadListener(FreeResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        ViewUtils.setVisibility(activity.mLayoutResultThumbnail, View.VISIBLE);
        return false;
    }
}
