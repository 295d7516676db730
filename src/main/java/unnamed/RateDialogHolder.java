package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenneno.collagemaker.rate.view.StarCheckView;
import com.fenneno.collagemaker.rate.view.StarGroup;

/** Views of the rating dialog and the rating the user has picked so far. */
public class RateDialogHolder {
    public ImageView iconView;
    public LinearLayout rateButtonLayout;
    public TextView rateButton;
    public StarCheckView star1;
    public StarCheckView star2;
    public StarCheckView star3;
    public StarCheckView star4;
    public StarCheckView star5;
    public StarGroup starGroup;
    public int rating;

    /** A star was tapped: it and the stars before it are checked and the rate button is enabled. */
    public class StarClickListener implements View.OnClickListener {
        public final RateConfig config;
        public final RateEventLogger logger;

        public StarClickListener(RateConfig config, RateEventLogger logger) {
            this.config = config;
            this.logger = logger;
        }

        @Override
        public void onClick(View view) {
            if (starGroup == null || !(view instanceof StarCheckView)) {
                return;
            }
            int picked = starGroup.indexOf((StarCheckView) view);
            if (picked <= 0) {
                return;
            }
            rating = picked;
            starGroup.setRating(picked);
            rateButton.setEnabled(true);
            rateButton.setAlpha(1.0f);
            rateButtonLayout.setAlpha(1.0f);
            logger.logEvent("AppRate_new", "Star", String.valueOf(picked));
        }
    }
}
