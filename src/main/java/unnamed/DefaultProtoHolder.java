/*
 * Builder seeded with a default instance: AlternateProto when the argument is 1, StandardProto for
 * any other int, BasicProto with no argument.
 */
package unnamed;

public final class DefaultProtoHolder extends ProtoBuilder implements MessageAccessor {
    public DefaultProtoHolder(int i) {
        super(i != 1 ? StandardProto.getDefaultInstance() : AlternateProto.getDefaultInstance());
    }

    public DefaultProtoHolder() {
        super(BasicProto.getDefaultInstance());
    }
}
