/*
 * Provider, also reachable as the shared INSTANCE, whose task is ResourceCompat2.completedFuture
 * over SdkEnvInjector.INSTANCE and whose code is always 0.
 */
package unnamed;

public final class EmptyResultProvider implements SignalFactory {

    public final static EmptyResultProvider INSTANCE = new EmptyResultProvider();

    @Override
    public final ResultFuture getResultTask() {
        return ResourceCompat2.completedFuture(SdkEnvInjector.INSTANCE);
    }

    @Override
    public final int getCode() {
        return 0;
    }

}
