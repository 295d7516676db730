/*
 * Singleton consumer that sets "container_version" inside the "sdk_env" object of a JSONObject,
 * doing nothing when that object is missing.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class SdkEnvInjector implements Consumer {
  public static final SdkEnvInjector INSTANCE = new SdkEnvInjector();

  @Override
  public final void apply(Object data) {
    try {
      ((JSONObject) data).getJSONObject("sdk_env").put("container_version", 12451000);
    } catch (JSONException unused) {
    }
  }
}
