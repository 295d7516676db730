package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.fenneno.collagemaker.activity.SettingsActivity;

/**
 * The language dialog in Settings: a new choice is saved and Settings is opened again with its
 * restart extra, which applies the language.
 */
public class OptionChoiceListener implements DialogInterface.OnClickListener {
    public final SettingsActivity activity;

    public OptionChoiceListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which == ChoiceOptions.getCheckedIndex(activity)) {
            return;
        }
        LocaleHelper.saveTheme(activity, which);
        Intent intent = new Intent(activity, SettingsActivity.class);
        intent.putExtra(activity.restartExtraKey, true);
        activity.startActivity(intent);
        activity.finish();
    }
}
