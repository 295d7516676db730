/*
 * Provider that returns source.create() from the module's source on every call, or null when the
 * module has no source.
 */
package unnamed;

public final class ResultSupplier2 implements SettingsProvider {
    public final SourceModule module;

    public ResultSupplier2(SourceModule module) {
        this.module = module;
    }

    @Override
    public final Object get() {
        InstanceSource source = this.module.source;
        if (source == null) {
            return null;
        }
        return source.create();
    }
}
