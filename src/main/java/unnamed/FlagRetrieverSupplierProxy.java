/*
 * Binder proxy that hands the remote IBinder and a fixed interface descriptor string to
 * BinderProxyBase.
 */
package unnamed;

import android.os.IBinder;

public final class FlagRetrieverSupplierProxy extends BinderProxyBase {
    public FlagRetrieverSupplierProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.flags.IFlagRetrieverSupplierProxy");
    }
}
