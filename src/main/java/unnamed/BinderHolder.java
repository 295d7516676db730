/*
 * Wraps a binder together with its interface descriptor as an IInterface, and asBinder hands back
 * the stored binder unchanged.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public class BinderHolder implements IInterface {
    public final IBinder binder;
    public final String descriptor;

    public BinderHolder(final IBinder binder, final String descriptor) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    @Override
    public final IBinder asBinder() {
        return binder;
    }
}
