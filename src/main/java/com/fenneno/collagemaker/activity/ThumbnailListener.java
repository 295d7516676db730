package com.fenneno.collagemaker.activity;

import android.graphics.Bitmap;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import unnamed.Logger2;
import unnamed.ViewUtils;

/**
 * Glide listener of the result page's thumbnail: once the saved picture is shown, the save
 * progress ring goes away; a failed load is logged and leaves the ring as it is.
 */
public class ThumbnailListener implements RequestListener<Bitmap> {
    public final ResultActivity activity;

    public ThumbnailListener(ResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        Logger2.debug(ResultActivity.TAG, "thumbnail load failed: " + model + " " + e);
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        ViewUtils.setVisible(activity.mSaveProgressBar, false);
        return false;
    }
}
