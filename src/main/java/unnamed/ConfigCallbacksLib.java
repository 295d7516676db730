/*
 * Serves three callback interfaces from one object, and each method casts the untyped owner to the
 * type it expects: RemoteConfig for a finished fetch, BaseEditFragment for taps in the colour
 * list, RemoteConfigManager for a boolean config result. A method called with an owner of another
 * type fails with ClassCastException. The fetch callback clears local caches and pushes
 * experiments. The click callback either opens the colour picker or selects a preset colour.
 */
package unnamed;

import android.animation.Animator;
import android.util.Log;
import android.view.View;
import android.view.ViewAnimationUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.perf.config.RemoteConfigManager;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

// The library parts that the shrinker merged into ConfigCallbacks, moved here unchanged; out of the build:
// firebase remote config's activate continuation and firebase perf's RemoteConfigManager listener.
// Also the old click body for BaseEditFragment's adjust tools, whose caller (BaseEditFragment initViews)
// now uses AdjustToolClickListener; ConfigCallbacks.onItemClick forwards there.
public final class ConfigCallbacksLib implements LoadResultListener, RecyclerItemClickHelper.OnItemClickListener, ValueListener {
    /**
     * Untyped on purpose of sharing; each callback casts it.
     */
    public final Object owner;

    public ConfigCallbacksLib(Object owner) {
        this.owner = owner;
    }

    /**
     * Returns true for any successful task, even when its result is null or the experiment update
     * throws one of the two caught exceptions; a failed task returns false and touches nothing.
     */
    @Override
    public Object onConfigFetched(Task3 task) {
        RemoteConfig config = (RemoteConfig) owner;
        boolean activated;
        if (task.isSuccessful()) {
            ConfigCache cache = config.fetchedConfigsCache;
            // Both the cache and the storage are changed under their own locks, so other code
            // locking the same objects sees the cleared task and the deleted file.
            synchronized (cache) {
                cache.cachedTask = TaskUtils.forResult(null);
            }
            ConfigStorage storage = cache.storage;
            synchronized (storage) {
                storage.context.deleteFile(storage.fileName);
            }
            if (task.getResult() != null) {
                JSONArray experiments = ((ConfigContainer) task.getResult()).abtExperiments;
                // Without an ABT client the experiments are skipped silently.
                if (config.abtClient != null) {
                    try {
                        List<Map<String, String>> list = RemoteConfig.toExperimentMaps(experiments);
                        config.abtClient.replaceAllExperiments(list);
                    } catch (JSONException e) {
                        Log.e("FirebaseRemoteConfig", "Could not parse ABT experiments from the JSON response.", e);
                    } catch (AbtException e) {
                        Log.w("FirebaseRemoteConfig", "Could not update ABT experiments.", e);
                    }
                }
            } else {
                Log.e("FirebaseRemoteConfig", "Activated configs written to disk are null.");
            }
            activated = true;
        } else {
            activated = false;
        }
        return activated;
    }

    @Override
    public void onItemClick(RecyclerView parent, RecyclerView.ViewHolder holder, int position, View extra) {
        BaseEditFragment fragment = (BaseEditFragment) owner;
        // -1 is RecyclerView's no-position value; such clicks are ignored.
        if (position != -1) {
            // item 7 opens the color picker
            if (position == 7) {
                ViewUtils.setVisible(fragment.colorListView, false);
                View pickerLayout = fragment.colorPickerLayout;
                if (pickerLayout != null) {
                    View anchor = fragment.revealAnchor;
                    if (anchor == null) {
                        pickerLayout.setVisibility(View.VISIBLE);
                    } else {
                        int left = anchor.getLeft();
                        // The reveal is centred on the anchor and grows from radius 0 to its
                        // longer side: left 100, right 200, top 40, bottom 80 gives centre (150,
                        // 60) and radius 100, over 300 ms.
                        int centerX = (anchor.getRight() + left) / 2;
                        int top = anchor.getTop();
                        Animator animator = ViewAnimationUtils.createCircularReveal(pickerLayout, centerX,
                                (anchor.getBottom() + top) / 2, 0.0F, Math.max(anchor.getWidth(), anchor.getHeight()));
                        animator.setDuration(300L);
                        // The layout is made visible before start so the animated view is on
                        // screen.
                        pickerLayout.setVisibility(View.VISIBLE);
                        animator.start();
                    }
                }
                // colorPicker must be set by the time item 7 is tapped, as it is read without a
                // check.
                ColorPickerView colorPicker = fragment.colorPicker;
                fragment.savedHue = colorPicker.hue;
                fragment.savedSaturation = colorPicker.saturation;
                fragment.savedBrightness = colorPicker.brightness;
                fragment.savedAlpha = colorPicker.alpha;
                fragment.setApplyEnabled(false);
                fragment.onColorPickerShown();
            } else {
                // The parent's adapter must be a ColorListAdapter.
                ColorListAdapter adapter = (ColorListAdapter) parent.getAdapter();
                // The list is only rebound when the selection moves, but the fragment is told of
                // every tap.
                if (position != adapter.selectedPosition) {
                    adapter.selectedPosition = position;
                    adapter.notifyDataSetChanged();
                }
                fragment.selectedColorIndex = position;
                fragment.onColorChanged();
            }
        }
    }

    @Override
    public void onRemoteConfigResult(Object result) {
        // The result must be a Boolean; it is handed to the manager's static a together with the
        // owner.
        RemoteConfigManager.a(((RemoteConfigManager) owner), (Boolean) result);
    }
}
