/*
 * A BinderProxyBase subclass whose constructor passes null for both superclass arguments.
 */
package unnamed;

public final class DefaultConfig extends BinderProxyBase {
    protected DefaultConfig() {
        super(null, null);
    }
}
