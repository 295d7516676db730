/*
 * Builder for SpecMessage that always starts from its default instance; the SpecMarker constructor
 * argument is ignored.
 */
package unnamed;

public final class DefaultSpec extends MessageBuilder implements BuilderContract {

    public DefaultSpec() {
        super(SpecMessage.getDefaultInstance());
    }

    public DefaultSpec(SpecMarker marker) {
        super(SpecMessage.getDefaultInstance());
    }

}
