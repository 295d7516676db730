package unnamed;

import android.os.IInterface;

/**
 * binder interface; onSignalReceived delivers each SignalData to the callback
 */
public interface SignalCallback extends IInterface {
    public abstract void onSignalReceived(SignalData data);
}
