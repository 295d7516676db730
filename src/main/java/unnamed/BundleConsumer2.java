/*
 * Fills a Bundle, received as an Object, with the session name and, when includeFlag is set, the
 * extra string "1".
 */
package unnamed;

import android.os.Bundle;

public final class BundleConsumer2 implements ParamsConsumer
{
    public final boolean includeFlag;
    public final String sessionName;

    public BundleConsumer2(final String sessionName, final boolean includeFlag) {
        this.sessionName = sessionName;
        this.includeFlag = includeFlag;
    }

    @Override
    public final void accept(final Object o) {
        // The argument must be a Bundle; anything else throws ClassCastException here.
        final Bundle bundle = (Bundle)o;
        bundle.putString("", this.sessionName);
        if (this.includeFlag) {
            bundle.putString("", "1");
        }
    }
}
