/*
 * Produces the settings rows in display order. The ad-removed flag is read once, so the two
 * optional rows appear or vanish together. The language and save-quality rows carry their current
 * value as summary.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import photoeditor.photocollage.fotogrid.photogrid.R;

/**
 * Builds the rows of the settings list. Subscribe and restore purchases are left out once the
 * ads are removed (SettingsActivity rebuilds the list when that happens).
 */
public class SettingsItemsBuilder {

    public static List<SettingsItem> build(Context context) {
        List<SettingsItem> items = new ArrayList<>();
        boolean adRemoved = AdStatus.isAdRemoved(context);
        if (!adRemoved) {
            // When shown, subscribe is the first row; otherwise the list starts at the language
            // row.
            items.add(new SettingsItem(16, context.getString(R.string.settings_remove_ads), null));
        }
        CharSequence[] languages = ChoiceOptions.getItems();
        // The summary is the label of the checked language, so getCheckedIndex must return an
        // index inside the items array.
        items.add(new SettingsItem(1, context.getString(R.string.b0),
                languages[ChoiceOptions.getCheckedIndex(context)].toString()));
        // Only this row's summary depends on a stored on/off setting: high when enabled, the other
        // label otherwise.
        items.add(new SettingsItem(11, context.getString(R.string.settings_save_quality),
                context.getString(PhotoPrefs.isEnabled(context) ? R.string.settings_quality_high : R.string.ln)));
        if (!adRemoved) {
            items.add(new SettingsItem(3, context.getString(R.string.settings_restore_purchases), null));
        }
        items.add(new SettingsItem(4, context.getString(R.string.settings_feedback), null));
        items.add(new SettingsItem(5, context.getString(R.string.settings_share_app), null));
        items.add(new SettingsItem(7, context.getString(R.string.n_), null));
        return items;
    }
}
