package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.fenneno.collagemaker.fragment.commonfragment.SubscribeProFragment;

import photoeditor.photocollage.fotogrid.photogrid.R;

/**
 * Click on a screen's Pro (remove ads) button; the index chooses the screen.
 * 0: the result page opens the subscription page over itself.
 */
public final class ProButtonClickListener implements View.OnClickListener {
    public final Object target;
    public final int index;

    public ProButtonClickListener(Object target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        switch (index) {
            case 0: {
                AppCompatActivity activity = (AppCompatActivity) target;
                AnalyticsHelper.logEvent(activity, "Result page: Pro button");
                Bundle bundle = Util.createBundle("PRO_FROM", "Result");
                FragmentFactory.addFragment(activity, SubscribeProFragment.class, bundle, R.id.nd, true, true);
                break;
            }
            default:
                break;
        }
    }
}
