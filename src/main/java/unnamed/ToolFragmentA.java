package unnamed;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.fenneno.collagemaker.activity.MainActivity;

import org.json.JSONObject;

/**
 * Store page of one background pack (ToolItem). "Use" on the home screen opens the editor with the
 * pack (MainActivity.onTemplateSelected); elsewhere it closes the page. "More" opens the
 * background tab of the store.
 */
public class ToolFragmentA extends StoreItemFragment {

    @Override
    public void useItem() {
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        PackageDescriptor item = storeBean;
        FragmentFactory.removeFragment(activity, getClass());
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).onTemplateSelected(item);
        }
    }

    /** A page restored after the process was ended gets its pack back from the saved JSON. */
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
            storeBean = new ToolItem(new JSONObject(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getStoreTab() {
        return 3;
    }
}
