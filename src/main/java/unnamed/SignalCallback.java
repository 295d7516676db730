package unnamed;

import android.os.Bundle;
import android.os.IInterface;

/**
 * binder interface; deliverSignals hands the callback its signals (two strings and a bundle),
 * deliverError the error's message
 */
public interface SignalCallback extends IInterface {
    public abstract void deliverSignals(String str, String str2, Bundle bundle);

    public abstract void deliverError(String str);
}
