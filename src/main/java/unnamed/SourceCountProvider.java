/*
 * Provider that returns source.index, reading it again on each get call, so later changes to the
 * index show through.
 */
package unnamed;

public final class SourceCountProvider implements SettingsProvider {
    public final SourceIndex source;

    public SourceCountProvider(SourceIndex source2) {
        this.source = source2;
    }

    @Override
    public final Integer get() {
        return this.source.index;
    }
}
