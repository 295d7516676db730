/*
 * Binder interface whose single call takes three IObjectWrapper arguments and an int and returns
 * an IBinder.
 */
package unnamed;

import com.google.android.gms.dynamic.IObjectWrapper;

import android.os.IBinder;
import android.os.IInterface;

public interface FlagRetrieverBinderFactory extends IInterface {
    IBinder newFlagRetriever(IObjectWrapper objectWrapper, IObjectWrapper objectWrapper2, IObjectWrapper objectWrapper3, int i);
}
