package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The settings list: a title and, where the setting has one, its current value under it.
 */
public class SettingsAdapter extends BaseAdapter {
    public final Context context;
    public List<SettingsItem> items;
    /** The screen showing the list; SettingsActivity sets and clears it. */
    public PrefKeyProvider prefKeyProvider;

    public interface PrefKeyProvider {
        String getPrefKey();
    }

    public SettingsAdapter(Context context) {
        this.context = context;
        this.items = SettingsItemsBuilder.build(context);
    }

    /**
     * The row whose dialog is open: the save-quality row (type 11), the only one a dialog changes.
     */
    public SettingsItem getCurrentItem() {
        for (SettingsItem item : items) {
            if (item.type == 11) {
                return item;
            }
        }
        return null;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public SettingsItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
            ViewUtils.styleTitle(context, (TextView) view.findViewById(android.R.id.text1));
            ViewUtils.styleSummary(context, (TextView) view.findViewById(android.R.id.text2));
        }
        SettingsItem item = items.get(position);
        TextView titleView = view.findViewById(android.R.id.text1);
        TextView summaryView = view.findViewById(android.R.id.text2);
        titleView.setText(item.title);
        summaryView.setText(item.summary);
        summaryView.setVisibility(item.summary == null ? View.GONE : View.VISIBLE);
        return view;
    }
}
