/*
 * Inflates the rating card and wires its five stars through RateDialogHolder's StarClickListener
 * into a StarGroup. The rate button goes to RateSubmitListener with a callback that runs close().
 * The holder carries the chosen rating from the star listener to the submit listener. The rate
 * button stays disabled and half transparent until a star is picked. close() fades the fragment
 * out through FragmentAnimator.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.fenneno.collagemaker.rate.view.StarCheckView;
import com.fenneno.collagemaker.rate.view.StarGroup;

import java.util.ArrayList;

import photoeditor.photocollage.fotogrid.photogrid.R;

/**
 * The rating prompt shown over the result page after a save (the same content as the rating
 * dialog, as a fragment). Back, the rate button or a tap outside the card close it with a fade.
 */
public class RatePopupFragment extends Fragment {
    /**
     * Set when close() starts and never reset, so the hide runs at most once.
     */
    public boolean isClosing;
    public int enterAnim = android.R.anim.fade_in;
    public int exitAnim = android.R.anim.fade_out;
    public final RateDialogHolder holder = new RateDialogHolder();

    public Activity getHostActivity() {
        return getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f3, container, false);
        Activity activity = getActivity();
        RateConfig config = new RateConfig();
        config.rtl = DensityUtils.isRtl(activity);
        // 4194304 is ApplicationInfo.FLAG_SUPPORTS_RTL. The stars are reversed below only when the
        // layout is right to left and this flag is missing.
        config.supportsRtl = (activity.getApplicationInfo().flags & 4194304) == 4194304;
        // With feedback off, ratings below storeThreshold (4) only close the popup. Ratings of 4
        // or 5 open the store app, or storeUrl when the store app is missing.
        config.showFeedback = false;
        config.storeUrl = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
        config.storePackage = "com.android.vending";
        RateEventLogger logger = new RateEventLogger(activity);
        logger.logEvent("AppRate_new", "Show", "Popup");
        holder.iconView = (ImageView) view.findViewById(R.id.yk);
        holder.rateButtonLayout = (LinearLayout) view.findViewById(R.id.sp);
        holder.rateButton = (TextView) view.findViewById(R.id.so);
        holder.rateButton.setEnabled(false);
        holder.rateButton.setAlpha(0.5f);
        holder.rateButtonLayout.setAlpha(0.5f);
        holder.rateButton.setText(getString(R.string.f2).toUpperCase());
        ((TextView) view.findViewById(R.id.yq)).setText(getString(R.string.c7, getString(R.string.ak)));
        holder.star1 = (StarCheckView) view.findViewById(R.id.yr);
        holder.star2 = (StarCheckView) view.findViewById(R.id.ys);
        holder.star3 = (StarCheckView) view.findViewById(R.id.yt);
        holder.star4 = (StarCheckView) view.findViewById(R.id.yu);
        holder.star5 = (StarCheckView) view.findViewById(R.id.yv);
        RateDialogHolder.StarClickListener starClickListener = holder.new StarClickListener(config, logger);
        ArrayList<StarCheckView> stars = new ArrayList<>();
        // In a right-to-left layout without RTL support, the stars are added last to first, so the
        // StarGroup order follows the on-screen reading direction.
        StarCheckView[] ordered = config.rtl && !config.supportsRtl
                ? new StarCheckView[]{holder.star5, holder.star4, holder.star3, holder.star2, holder.star1}
                : new StarCheckView[]{holder.star1, holder.star2, holder.star3, holder.star4, holder.star5};
        for (StarCheckView star : ordered) {
            star.setOnClickListener(starClickListener);
            stars.add(star);
        }
        holder.starGroup = new StarGroup(stars);
        holder.rateButton.setOnClickListener(new RateSubmitListener(holder, activity, config, logger, new Runnable() {
            @Override
            public void run() {
                close();
            }
        }));
        // A clickable root keeps taps from reaching the result page beneath.
        view.setClickable(true);
        // StarAnimationTask runs on this view 1200 ms after it is built.
        view.postDelayed(new StarAnimationTask(holder), 1200L);
        return view;
    }

    /** Fades the popup out and removes it; repeated calls while closing do nothing. */
    public void close() {
        // Also returns early when the host is not an AppCompatActivity, which FragmentAnimator
        // needs. In that case isClosing stays false.
        if (isClosing || !(getActivity() instanceof AppCompatActivity)) {
            return;
        }
        isClosing = true;
        FragmentAnimator.hide((AppCompatActivity) getActivity(), RatePopupFragment.class, enterAnim, exitAnim, 300L);
    }
}
