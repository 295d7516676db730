/*
 * Binder-capable interface through which one RemoteResult is delivered.
 */
package unnamed;

import android.os.IInterface;

public interface ResultListener2 extends IInterface {
    void onResult(RemoteResult result);
}
