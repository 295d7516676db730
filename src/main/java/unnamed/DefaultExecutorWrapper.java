/*
 * Passes the instance from WrappedDefaults.defaultInstance() to the WrapperBase constructor.
 */
package unnamed;

public final class DefaultExecutorWrapper extends WrapperBase implements WrapperMarker {
    public DefaultExecutorWrapper() {
        super(WrappedDefaults.defaultInstance());
    }
}
