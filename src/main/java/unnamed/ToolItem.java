package unnamed;

import org.json.JSONObject;

/**
 * A tool pack of the store (opened in ToolFragmentA from the home screen).
 */
public class ToolItem extends PackageDescriptor {

    public ToolItem() {
    }

    public ToolItem(JSONObject json) {
        super(json);
    }

    public static ToolItem fromJson(JSONObject json) {
        return new ToolItem(json);
    }
}
