/*
 * Writes the app set ID and scope into the "pii" child of a user JSON object as "pvid" and
 * "pvid_s"; nothing is written when the ID is null or empty or the scope is -1, and JSON errors
 * are only logged.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppSetIdWriter implements Consumer {
    public final String appSetId;
    public final int scope;

    public AppSetIdWriter(String appSetId, int scope) {
        this.appSetId = appSetId;
        this.scope = scope;
    }

    @Override
    public final void writeAppSetInfo(Object user) {
        JSONObject userJson = (JSONObject) user;

        if(TextUtils.isEmpty(this.appSetId) || this.scope == -1) {
            return;
        }

        try {
            JsonUtils.getOrCreateObject(userJson, "pii").put("pvid", this.appSetId).put("pvid_s", this.scope);
        } catch(JSONException exception) {
            AdLogger.log("Failed putting gms core app set ID info.", exception);
        }
    }
}
