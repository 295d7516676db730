/*
 * Holds at most one service client for a context, with lock guarding the client. disconnect
 * releases the client, drops the reference and flushes pending Binder commands. When no client is
 * held it returns at once, so a second call does nothing.
 */
package unnamed;

import android.content.Context;
import android.os.Binder;

import javax.annotation.concurrent.GuardedBy;

public final class ServiceHolder {
    public final Context context;
    @GuardedBy(value = "lock")
    public ServiceClient serviceClient;
    @GuardedBy(value = "lock")
    public boolean isBound;
    public final Object lock;

    public ServiceHolder(Context context) {
        super();
        this.lock = new Object();
        this.context = context;
    }
    public static void disconnect(ServiceHolder holder) {
        synchronized (holder.lock) {
            ServiceClientBase client = holder.serviceClient;
            if (client == null) {
                return;
            }

            client.release();
            holder.serviceClient = null;
            Binder.flushPendingCommands();
        }
    }
}
