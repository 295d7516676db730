package unnamed;

import org.json.JSONObject;

/**
 * A pattern pack of the store (one of the lockable pack types of the unlock popup).
 */
public class PatternItem extends PackageDescriptor {

    public PatternItem() {
    }

    public PatternItem(JSONObject json) {
        super(json);
    }
}
