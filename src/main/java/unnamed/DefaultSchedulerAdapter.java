/*
 * Both constructors hand the result of hk6.y() to the cn6 superclass.
 */
package unnamed;

public final class DefaultSchedulerAdapter extends cn6 implements oo6 {
    public DefaultSchedulerAdapter() {
        super(hk6.y());
    }

    public DefaultSchedulerAdapter(j86 j) {
        super(hk6.y());
    }
}
