/*
 * A click listener that opens the template store screen with three stored positions. On click it
 * logs an event and packs topPosition, position and from into a Bundle. It then replaces the
 * fragment in the container view with a new StoreTemplateFragment and adds the change to the back
 * stack.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.fenneno.collagemaker.activity.BaseActivity;
import com.fenneno.collagemaker.store.StoreTemplateFragment;

import photoeditor.photocollage.fotogrid.photogrid.R;

public final class StoreTemplateClickListener implements View.OnClickListener {

    public final Context context;
    public final int topPosition;
    public final int position;
    public final int from;

    public StoreTemplateClickListener(Context context, int topPosition, int position, int from) {
        this.context = context;
        this.topPosition = topPosition;
        this.position = position;
        this.from = from;
    }

    @Override
    public final void onClick(View view) {
        Context context = this.context;
        int topPosition = this.topPosition;
        int position = this.position;
        int from = this.from;
        Bundle arguments;

        // A context that is not an AppCompatActivity makes the click do nothing.
        if (context instanceof androidx.appcompat.app.AppCompatActivity) {
            AnalyticsHelper.logEvent(context, EventCode.OPEN_STORE_TEMPLATE, "All");
            arguments = new Bundle();
            arguments.putInt("topPosition", topPosition);
            arguments.putInt("position", position);
            arguments.putInt("from", from);
            Fragment fragment = Fragment.instantiate((BaseActivity) context, StoreTemplateFragment.class.getName());
            if (fragment != null) {
                fragment.setArguments(arguments);
            }

            if (fragment != null) {
                FragmentManager fragmentManager = ((BaseActivity) context).getSupportFragmentManager();
                androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                // The class name is the tag, so the fragment can be found again by that name;
                // addToBackStack lets Back return to the previous screen.
                transaction.replace(R.id.ne, fragment, StoreTemplateFragment.class.getName());
                transaction.addToBackStack(null);

                try {
                    // Allowing state loss lets the click work after the activity's state is saved,
                    // though the transaction can be lost if the activity is recreated; an
                    // IllegalStateException is only printed.
                    transaction.commitAllowingStateLoss();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        }

    }
}
