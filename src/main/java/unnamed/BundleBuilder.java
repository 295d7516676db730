package unnamed;

import android.os.Bundle;

/** Holds a new Bundle that callers fill with fragment arguments. */
public class BundleBuilder {
    public Object bundle = new Bundle();
}
