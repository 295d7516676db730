package unnamed;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.fenneno.collagemaker.activity.SettingsActivity;

/**
 * The on/off choices of Settings item 10: a ticked choice is stored as true. It writes the
 * preferences file and key that SettingsItemClickListener reads them from.
 */
public class ToggleChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
    public final SettingsActivity activity;
    public final String[] choices;

    public ToggleChoiceListener(SettingsActivity activity, String[] choices) {
        this.activity = activity;
        this.choices = choices;
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences("", 0);
        sharedPreferences.edit().putBoolean("" + choices[which], isChecked).apply();
    }
}
