package unnamed;

import android.app.Dialog;
import android.view.View;

import com.fenneno.collagemaker.activity.SettingsActivity;

import photoeditor.photocollage.fotogrid.photogrid.R;

public class SettingsResetClickListener implements View.OnClickListener {
    public final SettingsActivity activity;
    public final CheckOption optionA;
    public final CheckOption optionB;
    public final Dialog dialog;

    public SettingsResetClickListener(SettingsActivity settingsActivity, CheckOption first, CheckOption second, Dialog dialog) {
        this.activity = settingsActivity;
        this.optionA = first;
        this.optionB = second;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        PhotoPrefs.getPreferences(this.activity).edit().putBoolean("", false).apply();
        this.optionA.setChecked(false);
        this.optionB.setChecked(true);
        this.dialog.dismiss();
        this.activity.adapter.getCurrentItem().summary = this.activity.getString(R.string.ln);
        this.activity.adapter.notifyDataSetChanged();
        Analytics.logEvent(this.activity, EventCode.SETTING_CHANGED, StringCipherHelper.build("", ""));
    }
}
