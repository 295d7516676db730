/*
 * Factory whose type picks the product: 0 builds a GeometryUtils and any other value builds a
 * CodeTriple with fixed arguments, each a new object per call.
 */
package unnamed;

public final class ObjectFactory implements SettingsProvider {
    public final int type;

    @Override
    public final Object create() {
        if(this.type == 0) {
            return new GeometryUtils();
        }
        return new CodeTriple(17, 18, 1006);
    }

    public ObjectFactory(int type) {
        this.type = type;
    }
}
