/*
 * Binds UnLockFragment's title, description, icon, progress, retry and two button views from a
 * root view, and routes clicks on the two buttons and one more view to the fragment's onClick. The
 * constructor does all lookups and listener setup at once. unbind clears the fragment's fields and
 * the three listeners, and may run only once per binding.
 */
package com.fenneno.collagemaker.fragment.commonfragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

import com.fenneno.collagemaker.view.CircularProgressView;

import photoeditor.photocollage.fotogrid.photogrid.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class UnLockFragment_ViewBinding implements Unbinder {
    public UnLockFragment target;

    /**
     * Kept only so unbind can detach the click listener; the fragment's own field for the same
     * view is cleared separately.
     */
    public View watchButtonView;

    public View joinProButtonView;

    public View extraClickView;

    public UnLockFragment_ViewBinding(final UnLockFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup fails with an exception naming the field if the layout lacks the id, and
        // castView fails if the view has a different type.
        view = Utils.findRequiredView(source, R.id.a_b, "field 'mTextTitle'");
        target.mTextTitle = Utils.castView(view, R.id.a_b, "field 'mTextTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.a8i, "field 'mTextDesc'");
        target.mTextDesc = Utils.castView(view, R.id.a8i, "field 'mTextDesc'", TextView.class);
        view = Utils.findRequiredView(source, R.id.qy, "field 'mIvIcon'");
        target.mIvIcon = Utils.castView(view, R.id.qy, "field 'mIvIcon'", AppCompatImageView.class);
        view = Utils.findRequiredView(source, R.id.r2, "field 'mProgress'");
        target.mProgress = Utils.castView(view, R.id.r2, "field 'mProgress'", CircularProgressView.class);
        view = Utils.findRequiredView(source, R.id.re, "field 'mIvRetry'");
        target.mIvRetry = Utils.castView(view, R.id.re, "field 'mIvRetry'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.a_f, "field 'mBtnWatch' and method 'onClick'");
        target.mBtnWatch = Utils.castView(view, R.id.a_f, "field 'mBtnWatch'", TextView.class);
        watchButtonView = view;
        // The debouncing listener drops rapid repeat clicks before forwarding to the fragment's
        // single onClick, which tells the views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.a93, "field 'mBtnJoinPro' and method 'onClick'");
        target.mBtnJoinPro = Utils.castView(view, R.id.a93, "field 'mBtnJoinPro'", TextView.class);
        joinProButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // This view gets a click handler but no fragment field, so unbind only detaches its
        // listener.
        view = Utils.findRequiredView(source, R.id.qi, "method 'onClick'");
        extraClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        UnLockFragment target = this.target;
        // A second unbind call finds target null and throws, so the binding must be unbound
        // exactly once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTextTitle = null;
        target.mTextDesc = null;
        target.mIvIcon = null;
        target.mProgress = null;
        target.mIvRetry = null;
        target.mBtnWatch = null;
        target.mBtnJoinPro = null;

        // Removing the listeners drops the anonymous classes that hold the fragment, so the views
        // no longer reach it.
        watchButtonView.setOnClickListener(null);
        watchButtonView = null;
        joinProButtonView.setOnClickListener(null);
        joinProButtonView = null;
        extraClickView.setOnClickListener(null);
        extraClickView = null;
    }
}
