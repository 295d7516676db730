package unnamed;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Binder interface taking three wrapped objects and an int, returning a raw IBinder.
 */
public interface FlagRetrieverBinderFactory extends IInterface {
    IBinder newFlagRetriever(ObjectWrapper objectWrapper, ObjectWrapper objectWrapper2, ObjectWrapper objectWrapper3, int i);
}
