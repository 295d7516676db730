/*
 * Holds the presenter, the context and a weak reference to a context, each cast from ServiceParams
 * at construction and kept in a final field.
 */
package unnamed;

import android.content.Context;

import java.lang.ref.WeakReference;

public final class ServiceHolder3 {
    public final Context context;
    public final WeakReference contextRef;
    public final Presenter presenter;

    public ServiceHolder3(ServiceParams serviceParams) {
        this.presenter = (Presenter) serviceParams.presenter;
        this.context = (Context) serviceParams.context;
        this.contextRef = (WeakReference) serviceParams.contextRef;
    }
}
