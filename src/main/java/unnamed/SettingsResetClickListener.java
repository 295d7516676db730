/*
 * Click handler for one choice in a settings dialog. It writes false to a boolean preference,
 * swaps which of the two radio buttons is checked and closes the dialog. It then updates the
 * summary of the current settings item, redraws the list and logs an analytics event.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.fenneno.collagemaker.activity.SettingsActivity;

import photoeditor.photocollage.fotogrid.photogrid.R;

public class SettingsResetClickListener implements View.OnClickListener {
    public final SettingsActivity activity;
    public final AppCompatRadioButton optionA;
    public final AppCompatRadioButton optionB;
    public final Dialog dialog;

    public SettingsResetClickListener(SettingsActivity settingsActivity, AppCompatRadioButton first, AppCompatRadioButton second, Dialog dialog) {
        this.activity = settingsActivity;
        this.optionA = first;
        this.optionB = second;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // apply saves the preference asynchronously, so the click does not wait on disk.
        PhotoPrefs.getPreferences(this.activity).edit().putBoolean("", false).apply();
        this.optionA.setChecked(false);
        this.optionB.setChecked(true);
        this.dialog.dismiss();
        // The summary is changed before notifyDataSetChanged so that the redraw shows the new
        // text.
        this.activity.adapter.getCurrentItem().summary = this.activity.getString(R.string.ln);
        this.activity.adapter.notifyDataSetChanged();
        AnalyticsHelper.logEvent(this.activity, EventCode.SETTING_CHANGED, Strings.decode("", ""));
    }
}
