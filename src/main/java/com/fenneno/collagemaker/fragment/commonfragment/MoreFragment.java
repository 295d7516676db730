/*
 * Runs a screen with poster, mirror and back buttons, styles its title and texts, and turns clicks
 * into work for the hosting MainActivity. The bound views arrive through the ButterKnife binding.
 * onViewCreated styles them, shifts them below a notch and refreshes the poster badge. A poster or
 * mirror click writes an action code into the activity's pendingAction and only then calls
 * proceedWithAction. The back button pops the activity's fragment back stack.
 */
package com.fenneno.collagemaker.fragment.commonfragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenneno.collagemaker.MyApp;
import com.fenneno.collagemaker.activity.MainActivity;

import photoeditor.photocollage.fotogrid.photogrid.R;

import unnamed.AnalyticsHelper;
import unnamed.BaseFragment;
import unnamed.DensityUtils;
import unnamed.EventCode;
import unnamed.GuidePrefs;
import unnamed.PhotoPrefs;
import unnamed.Strings;
import unnamed.ViewUtils;

public class MoreFragment extends BaseFragment {

    @BindView(R.id.fp)
    public View mBtnMirror;

    @BindView(R.id.fz)
    public View mBtnPoster;
    @BindView(R.id.a6e)
    public TextView mTxtTitle;

    @BindView(R.id.ej)
    public ImageView mBtnBack;
    @BindView(R.id.a9c)
    public ImageView tvNew;

    /**
     * The badge is visible only when two conditions both hold: the KEY_UPDATE_USER flag in the
     * guide preferences is true (false when absent), and GuidePrefs still reports the
     * KEY_POSTER_NEW guide as showable. Otherwise the badge is set to GONE and takes no layout
     * space.
     */
    public final void updatePosterBadge() {
        SharedPreferences sp = MyApp.getAppContext().getSharedPreferences("fenneno_guide", Context.MODE_PRIVATE);

        boolean isUpdatedUser = sp.getBoolean("KEY_UPDATE_USER", false);

        if (isUpdatedUser && GuidePrefs.shouldShowGuide("KEY_POSTER_NEW")) {
            tvNew.setVisibility(View.VISIBLE);
        } else {
            tvNew.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.d_;
    }

    @OnClick
    public void onViewClick(View v) {
        // The cast assumes the host is a MainActivity; any other host throws ClassCastException on
        // the first click.
        MainActivity main = (MainActivity) getHostActivity();
        int id = v.getId();
        if (id == R.id.fz) {
            // Mark guide as consumed (remove badge)
            GuidePrefs.dismissGuide("KEY_POSTER_NEW");
            // Refreshing right after dismissing the guide hides the badge at once, without waiting
            // for the view to be recreated.
            updatePosterBadge();
            // Action code run by proceedWithAction()
            main.pendingAction = 64;
            AnalyticsHelper.logEnumEvent(main, EventCode.POSTER_CLICK);
            AnalyticsHelper.logEnumEventWithParam(main, EventCode.MORE_ITEM_CLICK, Strings.build("", ""));
            main.proceedWithAction();
        } else if (id == R.id.fp) {
            // The mirror path stores code 32 and logs only the more-item event. It has no badge
            // change and no separate click event.
            main.pendingAction = 32;
            AnalyticsHelper.logEnumEventWithParam(main, EventCode.MORE_ITEM_CLICK ,Strings.build("",""));
            main.proceedWithAction();
        } else if (id == R.id.ej) {
            // Back only pops the activity's fragment back stack; the activity itself stays open.
            main.getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public void onViewCreated(View root, Bundle savedInstanceState) {
        ViewUtils.applyTitleStyle(getHostActivity(), mTxtTitle);
        TextView textContent = root.findViewById(R.id.a9j);
        ViewUtils.applyTextStyle(getHostActivity(), textContent);
        TextView textWarning = root.findViewById(R.id.a98);
        ViewUtils.applyTextStyle(getHostActivity(), textWarning);

        // In right-to-left layouts the back icon is turned 180 degrees so that it faces the
        // mirrored direction.
        if (DensityUtils.isRtl(getHostActivity())) {
            View mBtnBack = root.findViewById(R.id.ej);
            mBtnBack.setRotation(180);
        }

        // A notch height of zero or less leaves the layout as is. Otherwise title and back button
        // are both pushed down by that height, for example 80 moves each by 80.
        if (PhotoPrefs.getNotchHeight(appContext) > 0) {
            ViewUtils.applyTopOffset(mTxtTitle, PhotoPrefs.getNotchHeight(appContext));
            ViewUtils.applyTopOffset(mBtnBack, PhotoPrefs.getNotchHeight(appContext));
        }

        // Show updated guid new when updated user.
        updatePosterBadge();
    }

    @Override
    public String getFragmentName() {
        return FRAGMENT_NAME;
    }

    public static final String FRAGMENT_NAME = "MoreFragment";
}
