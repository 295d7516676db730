/*
 * Android binder interface through which a Status result is delivered to the caller.
 */
package unnamed;

import com.google.android.gms.common.api.Status;

import android.os.IInterface;

public interface IStatusCallback extends IInterface {

    void onResult(Status result);
}
