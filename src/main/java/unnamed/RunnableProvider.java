/*
 * A provider whose get returns the object in its ServiceHolder's runnable field, cast to Runnable.
 */
package unnamed;

public final class RunnableProvider implements SettingsProvider {
    public final ServiceHolder module;

    public RunnableProvider(ServiceHolder serviceHolder) {
        this.module = serviceHolder;
    }

    @Override
    public final Object get() {
        return (Runnable)this.module.runnable;
    }
}
