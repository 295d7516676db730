/*
 * Handles the high-quality button of the save-quality dialog. It stores the preference, syncs the
 * two radio buttons, closes the dialog, and then updates the type-11 row's summary in the settings
 * adapter before redrawing the list.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.fenneno.collagemaker.activity.SettingsActivity;

import photoeditor.photocollage.fotogrid.photogrid.R;

/**
 * The high-quality choice of the save-quality dialog in Settings (its other choice is
 * SettingsResetClickListener): turns high resolution on and shows it in the list.
 */
public class SettingsConfirmClickListener implements View.OnClickListener {
    public final SettingsActivity activity;
    public final AppCompatRadioButton optionA;
    public final AppCompatRadioButton optionB;
    public final Dialog dialog;

    public SettingsConfirmClickListener(SettingsActivity settingsActivity, AppCompatRadioButton first, AppCompatRadioButton second, Dialog dialog) {
        this.activity = settingsActivity;
        this.optionA = first;
        this.optionB = second;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        PhotoPrefs.setHighResolutionEnabled(this.activity, true);
        this.optionA.setChecked(true);
        this.optionB.setChecked(false);
        this.dialog.dismiss();
        // Requires the adapter's list to contain a type-11 row, which SettingsItemsBuilder always
        // adds.
        this.activity.adapter.getCurrentItem().summary = this.activity.getString(R.string.settings_quality_high);
        // The row object is edited in place, so the list must be told to redraw before the new
        // summary shows.
        this.activity.adapter.notifyDataSetChanged();
    }
}
