/*
 * Builds a Bundle from SharedPreferences values described by a JSON config array and exposes it as
 * a signal. Each config entry gives a bundle key, a preference key and a value type. buildBundle
 * looks up that preference and copies it only when its stored class matches the type. create hands
 * the work to the executor as a SignalTask.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PreferenceBundleSignal implements SignalFactory {

   public final ListeningExecutor taskRunner;
   public final Context context;

   public PreferenceBundleSignal(ListeningExecutor taskRunner, Context context) {
      this.taskRunner = taskRunner;
      this.context = context;
   }

   public static Bundle buildBundle(Context context, JSONArray configs) {
      Bundle bundle = new Bundle();

      for (int i = 0; i < configs.length(); i++) {
         JSONObject jsonObject = configs.optJSONObject(i);
         String bundleKey = jsonObject.optString("bk");
         String prefKey = jsonObject.optString("sk");
         int type = jsonObject.optInt("type", -1);

         // Remaps the JSON type: 0, 1 and 2 become 1 (string), 2 (number) and 3 (boolean).
         // Anything else, including a missing type, becomes 0 and skips the entry.
         switch (type) {
            case 0:
               type = 1;
               break;
            case 1:
               type = 2;
               break;
            case 2:
               type = 3;
               break;
            default:
               type = 0;
         }

         if (TextUtils.isEmpty(bundleKey) || TextUtils.isEmpty(prefKey) || type == 0) {
            continue;
         }

         Object obj = null;
         // A key without a slash reads the default preferences, and "settings/flag" reads key flag
         // from the file named settings. Three or more segments find nothing, which skips the
         // entry.
         String[] keys = prefKey.split("/");

         if (keys.length <= 2 && keys.length != 0) {
            if (keys.length == 1) {
               obj = PreferenceManager.getDefaultSharedPreferences(context)
                     .getAll()
                     .get(keys[0]);
            } else {
               obj = context
                     .getSharedPreferences(keys[0], 0)
                     .getAll()
                     .get(keys[1]);
            }
         }

         if (obj == null) {
            continue;
         }

         switch (type - 1) {
            case 0:
               if (obj instanceof String) {
                  bundle.putString(bundleKey, (String) obj);
               }
               break;
            // Numbers are tried as Integer, then Long, then Float; a value of any other class is
            // left out.
            case 1:
               if (obj instanceof Integer) {
                  bundle.putInt(bundleKey, (Integer) obj);
                  break;
               }
               if (obj instanceof Long) {
                  bundle.putLong(bundleKey, (Long) obj);
                  break;
               }
               if (obj instanceof Float) {
                  bundle.putFloat(bundleKey, (Float) obj);
               }
               break;
            default:
               if (obj instanceof Boolean) {
                  bundle.putBoolean(bundleKey, (Boolean) obj);
               }
               break;
         }
      }
      return bundle;
   }

   @Override
   public final ListenableFuture create() {
      return taskRunner.submit(new SignalTask(this, 1));
   }

   @Override
   public final int getSignalType() {
      return 37;
   }
}
