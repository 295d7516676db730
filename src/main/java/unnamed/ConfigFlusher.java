/*
 * Two shared instances of one stateless class: provide returns the current value from
 * AdsFlagSupplier, and handle casts its argument to Reader and flushes it.
 */
package unnamed;

public final class ConfigFlusher implements ConfigProvider, Handler2 {
    public static final ConfigFlusher primaryInstance = new ConfigFlusher();
    public static final ConfigFlusher secondaryInstance = new ConfigFlusher();

    @Override
    public Object provide() {
        return AdsFlagSupplier.instance.get().currentValue();
    }

    @Override
    public void handle(Object object) {
        Reader reader = (Reader)object;
        reader.flush();
    }
}
