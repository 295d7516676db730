/*
 * Shows a celebration screen. It styles the title and description text, then sets a bundled font
 * and a gradient on the button view. Clicking that button removes the fragment from the hosting
 * activity.
 */
package com.fenneno.collagemaker.fragment.commonfragment;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.OnClick;

import photoeditor.photocollage.fotogrid.photogrid.R;

import unnamed.BaseFragment;
import unnamed.FontLoader;
import unnamed.FragmentFactory;
import unnamed.ViewUtils;

public class ProCelebrateFragment extends BaseFragment {

    @Override
    public void onViewCreated(View root, Bundle savedInstanceState) {
        TextView textTitle = root.findViewById(R.id.a5i);
        ViewUtils.applyTitleStyle(getAttachedContext(), textTitle);
        TextView textDescription = root.findViewById(R.id.a5j);
        ViewUtils.applyDescriptionStyle(getAttachedContext(), textDescription);

        // apply font
        Context mContext = getAttachedContext();
        TextView txtPro = root.findViewById(R.id.fv);
        // The font is set only when a context is attached and the view exists. If FontLoader
        // returns null, the default typeface stays.
        if (mContext != null && txtPro != null) {
            Typeface typeface = FontLoader.loadFont(mContext, "Poppins-Black.ttf");
            if (typeface != null) txtPro.setTypeface(typeface);
        }

        // apply gradient
        TextView txtGradient = root.findViewById(R.id.fv);
        ViewUtils.applyGradient(txtGradient, getAttachedContext());
    }

    @Override
    public int getLayoutId() {
        return R.layout.db;
    }

    /**
     * Removes the fragment by its runtime class and always returns true. The host is cast to
     * AppCompatActivity, so any other host type throws.
     */
    public boolean showProCelebration() {
        Class<?> cls = getClass();
        AppCompatActivity fragmentActivity = (AppCompatActivity) getHostActivity();
        FragmentFactory.removeFragment(fragmentActivity, cls);
        return true;
    }

    @OnClick
    public void onClick(View v) {
        // Reached through the binding's listener. It removes by runtime class using hostActivity
        // directly, without the cast that showProCelebration makes.
        FragmentFactory.removeFragmentIfPresent(hostActivity, getClass());
    }

    @Override
    public String getFragmentName() {
        return FRAGMENT_NAME;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public static final String FRAGMENT_NAME = "ProCelebrateFragment";
}
