/*
 * Connects ResultActivity's fields and click handling to its layout, in the ButterKnife style. The
 * constructor looks up each required view by id under the given root, casts it into the matching
 * activity field, and gives four of them (back, home, image preview, create new) debounced click
 * listeners that forward to resultActivity.onClick. Those four views are also kept here so unbind
 * can detach their listeners. unbind clears every field it set and works only once.
 */
package com.fenneno.collagemaker.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenneno.collagemaker.view.CircularProgressView;

import photoeditor.photocollage.fotogrid.photogrid.R;

import unnamed.Strings;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ResultActivity_ViewBinding
implements Unbinder {
    /**
     * Non-null from construction until unbind, and checked there to detect a second unbind.
     */
    public ResultActivity target;
    public View backView;
    public View homeView;
    public View createNewView;
    public View imagePreviewView;

    public ResultActivity_ViewBinding(ResultActivity resultActivity, View view) {
        this.target = resultActivity;
        // findRequiredView throws IllegalStateException when the id is absent from the layout, and
        // castView throws when the view is not of the requested class; the description string goes
        // into that message.
        View boundView = Utils.findRequiredView(view, R.id.ej, Strings.decode("", ""));
        resultActivity.mBtnBack = Utils.castView(boundView, R.id.ej, Strings.decode("", ""), AppCompatImageView.class);
        this.backView = boundView;
        // The debouncing listener drops a click that arrives before the previous click's re-enable
        // has run, so a quick double tap reaches onClick once.
        boundView.setOnClickListener(new DebouncingOnClickListener(){

            @Override
            public void doClick(View view) {
                // All four listeners call the same onClick, which must tell the buttons apart by
                // the clicked view's id.
                resultActivity.onClick(view);
            }
        });
        boundView = Utils.findRequiredView(view, R.id.fh, Strings.decode("", ""));
        resultActivity.mBtnHome = Utils.castView(boundView, R.id.fh, Strings.decode("", ""), AppCompatImageView.class);
        this.homeView = boundView;
        boundView.setOnClickListener(new DebouncingOnClickListener(){

            @Override
            public void doClick(View view) {
                resultActivity.onClick(view);
            }
        });
        // One description string serves both the lookup and the cast, so either failure reports
        // the same field.
        String description = Strings.decode("", "");
        boundView = Utils.findRequiredView(view, R.id.a1n, description);
        resultActivity.mShareRecyclerView = Utils.castView(boundView, R.id.a1n, description, RecyclerView.class);
        description = Strings.decode("", "");
        boundView = Utils.findRequiredView(view, R.id.zp, description);
        resultActivity.mPreViewProgressbar = Utils.castView(boundView, R.id.zp, description, ProgressBar.class);
        description = Strings.decode("", "");
        boundView = Utils.findRequiredView(view, R.id.zq, description);
        resultActivity.mImageThumbnail = Utils.castView(boundView, R.id.zq, description, ImageView.class);
        description = Strings.decode("", "");
        boundView = Utils.findRequiredView(view, R.id.xz, description);
        resultActivity.mPreviewLayout = Utils.castView(boundView, R.id.xz, description, LinearLayout.class);
        boundView = Utils.findRequiredView(view, R.id.zm, Strings.decode("", ""));
        resultActivity.mImagePreview = Utils.castView(boundView, R.id.zm, Strings.decode("", ""), AppCompatImageView.class);
        this.imagePreviewView = boundView;
        boundView.setOnClickListener(new DebouncingOnClickListener(){

            @Override
            public void doClick(View view) {
                resultActivity.onClick(view);
            }
        });
        description = Strings.decode("", "");
        boundView = Utils.findRequiredView(view, R.id.zn, description);
        resultActivity.mImagePreviewLayout = Utils.castView(boundView, R.id.zn, description, FrameLayout.class);
        description = Strings.decode("", "");
        boundView = Utils.findRequiredView(view, R.id.a09, description);
        resultActivity.mSaveProgressBar = Utils.castView(boundView, R.id.a09, description, CircularProgressView.class);
        boundView = Utils.findRequiredView(view, R.id.a8c, Strings.decode("", ""));
        resultActivity.mBtnCreateNew = Utils.castView(boundView, R.id.a8c, Strings.decode("", ""), TextView.class);
        this.createNewView = boundView;
        boundView.setOnClickListener(new DebouncingOnClickListener(){

            @Override
            public void doClick(View view) {
                resultActivity.onClick(view);
            }
        });
        description = Strings.decode("", "");
        boundView = Utils.findRequiredView(view, R.id.a_j, description);
        resultActivity.mTxtTitle = Utils.castView(boundView, R.id.a_j, description, TextView.class);
        description = Strings.decode("", "");
        boundView = Utils.findRequiredView(view, R.id.zg, description);
        resultActivity.mTxtRemoveAds = Utils.castView(boundView, R.id.zg, description, TextView.class);
        // These two are stored as plain Views, so no cast check is made.
        resultActivity.mViewPreviewMask = Utils.findRequiredView(view, R.id.zo, Strings.decode("", ""));
        resultActivity.mLayoutResultThumbnail = Utils.findRequiredView(view, R.id.zr, Strings.decode("", ""));
    }

    @Override
    public void unbind() {
        // Reading and clearing target first makes any later unbind fall through to the exception.
        ResultActivity resultActivity = this.target;
        if (resultActivity != null) {
            this.target = null;
            resultActivity.mBtnBack = null;
            resultActivity.mBtnHome = null;
            resultActivity.mShareRecyclerView = null;
            resultActivity.mPreViewProgressbar = null;
            resultActivity.mImageThumbnail = null;
            resultActivity.mPreviewLayout = null;
            resultActivity.mImagePreview = null;
            resultActivity.mImagePreviewLayout = null;
            resultActivity.mSaveProgressBar = null;
            resultActivity.mBtnCreateNew = null;
            resultActivity.mTxtTitle = null;
            resultActivity.mTxtRemoveAds = null;
            resultActivity.mViewPreviewMask = null;
            resultActivity.mLayoutResultThumbnail = null;
            // The anonymous listeners capture resultActivity, so detaching them stops the views
            // from keeping the activity reachable after unbind.
            this.backView.setOnClickListener(null);
            this.backView = null;
            this.homeView.setOnClickListener(null);
            this.homeView = null;
            this.imagePreviewView.setOnClickListener(null);
            this.imagePreviewView = null;
            this.createNewView.setOnClickListener(null);
            this.createNewView = null;
            return;
        }
        // Reached when unbind is called a second time, since target is already null.
        throw new IllegalStateException(Strings.decode("", ""));
    }

}
