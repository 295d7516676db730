/*
 * Singleton mapper that casts its input to a JSONObject and returns optString for a fixed key,
 * which gives an empty string rather than null when the key is absent.
 */
package unnamed;

import java.util.List;

import org.json.JSONObject;

public final class JsonStringParser implements ValueMapper {
    public static final JsonStringParser INSTANCE;

    @Override
    public final Object parse(Object object) {
        JSONObject json = (JSONObject) object;
        List list = ListConstants.VALUES;
        return json.optString("");
    }
    static {
        JsonStringParser instance = new JsonStringParser();
        INSTANCE = instance;
    }
}
