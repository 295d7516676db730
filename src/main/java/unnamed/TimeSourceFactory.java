/*
 * Settings provider that returns a new TimeSource on every get call.
 */
package unnamed;

public final class TimeSourceFactory implements SettingsProvider {
    @Override
    public final Object get() {
        return new TimeSource();
    }
}
