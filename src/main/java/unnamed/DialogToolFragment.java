package unnamed;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONObject;

/**
 * Store page of one font (FontItem), opened from the font list of the store. "Use" closes the
 * page; "More" opens the font tab of the store.
 */
public class DialogToolFragment extends StoreItemFragment {

    @Override
    public void useItem() {
        FragmentFactory.removeFragment((AppCompatActivity) getActivity(), getClass());
    }

    /** A page restored after the process was ended gets its font back from the saved JSON. */
    @Override
    public void loadArguments(Bundle savedInstanceState) {
        if (storeBean != null || savedInstanceState == null) {
            return;
        }
        String json = savedInstanceState.getString("mStoreBean");
        if (json == null) {
            return;
        }
        try {
            storeBean = new FontItem(new JSONObject(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getStoreTab() {
        return 1;
    }
}
