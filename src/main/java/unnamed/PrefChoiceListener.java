package unnamed;

import android.content.DialogInterface;

import com.fenneno.collagemaker.activity.SettingsActivity;

/**
 * The single choice of Settings item 12, stored as its index under the key that
 * SettingsItemClickListener reads it from.
 */
public class PrefChoiceListener implements DialogInterface.OnClickListener {
    public final SettingsActivity activity;

    public PrefChoiceListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PhotoPrefs.getPrefs(activity).edit().putInt("", which).apply();
    }
}
