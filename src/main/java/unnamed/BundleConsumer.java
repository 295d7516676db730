/*
 * A singleton consumer that casts its argument to Bundle and does nothing else.
 */
package unnamed;

import android.os.Bundle;

public final class BundleConsumer implements Consumer {
    public static final BundleConsumer instance = new BundleConsumer();

    @Override
    public final void accept(Object obj) {
        Bundle bundle = (Bundle)obj;
    }
}
