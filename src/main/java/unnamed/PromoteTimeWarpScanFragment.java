/*
 * Full-screen promotion fragment with two actions. The close button removes it from the host
 * activity. The submit button calls into GuidePrefs, opens the promoted app's store page through
 * an ACTION_VIEW intent and then removes the fragment. Both buttons share one click listener that
 * branches on the view id.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.fenneno.collagemaker.activity.BaseActivity;

import photoeditor.photocollage.fotogrid.photogrid.R;

public final class PromoteTimeWarpScanFragment extends BaseFragment implements View.OnClickListener {
    public AppCompatImageView closeButton;
    public FrameLayout submitButton;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // A clickable root consumes touches, so they do not reach the views under this overlay.
        view.setClickable(true);

        View closeView = view.findViewById(R.id.i2);
        this.closeButton = (AppCompatImageView) closeView;

        View publicityView = view.findViewById(R.id.a68);
        AppCompatImageView publicityImage = (AppCompatImageView) publicityView;

        View logoView = view.findViewById(R.id.a66);
        AppCompatImageView logoImage = (AppCompatImageView) logoView;

        View nameView = view.findViewById(R.id.a67);
        AppCompatTextView nameText = (AppCompatTextView) nameView;

        View contentView = view.findViewById(R.id.a65);
        AppCompatTextView contentText = (AppCompatTextView) contentView;

        View submitView = view.findViewById(R.id.gp);
        this.submitButton = (FrameLayout) submitView;
        this.submitButton.setOnClickListener(this);

         this.closeButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // A null view gives a null id, which falls through both branches.
        Integer id =  view != null ? Integer.valueOf(view.getId()) : null;
        if (id != null && id.intValue() == R.id.i2) {
            // Without a host activity there is nothing to remove the fragment from.
            if (this.hostActivity == null) {
                return;
            }
            FragmentFactory.removeFragment(this.hostActivity, PromoteTimeWarpScanFragment.class);
        } else if (id != null && id.intValue() == R.id.gp) {
            BaseActivity activity = this.getBaseActivity();
            if (activity != null) {
                GuidePrefs guidePrefs = GuidePrefs.INSTANCE;
                // This call runs only when a BaseActivity is available; the store page still opens
                // without it as long as hostActivity is set.
                GuidePrefs.shouldShowTimeWarpAd(activity);
            }

            if (this.hostActivity == null) {
                return;
            }
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=timewarpscanner.facescan.timewarp.timewarpscan&referrer=utm_source%FenneNo");
             this.hostActivity.startActivity(new Intent("android.intent.action.VIEW", uri));
            // The fragment is removed only after the store intent has been started.
            FragmentFactory.removeFragment(this.hostActivity, PromoteTimeWarpScanFragment.class);
        }

    }

    @Override
    public String getScreenName() {
        return "PromoteTimeWarpScanFrameFragment";
    }

    @Override
    public int getLayoutResId() {
        return R.layout.c_;
    }
}
