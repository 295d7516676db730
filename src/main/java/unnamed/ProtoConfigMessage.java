/*
 * Lite protobuf-style message with one optional inner message. Its default instance is created and
 * registered with LiteMessage when the class loads. Both static accessors return that shared
 * instance, and createBuilder asks it for a builder.
 */
package unnamed;

import java.util.Objects;

public final class ProtoConfigMessage extends LiteMessage implements MessageAccessor {
    private static final ProtoConfigMessage DEFAULT_INSTANCE;
    private InnerMessage innerMessage;

    static {
        ProtoConfigMessage protoConfigMessage = new ProtoConfigMessage();
        DEFAULT_INSTANCE = protoConfigMessage;
        LiteMessage.registerDefaultInstance(ProtoConfigMessage.class, protoConfigMessage);
    }

    @Override // unnamed.LiteMessage
    public final Object dynamicMethod(int methodId, Object argument, Object extraArgument) {
        // op is methodId minus 1: op 0 returns byte 1, op 2 returns schema info, op 3 a new
        // message, op 4 a new builder, op 5 the default instance, and any other op returns null;
        // for example, methodId 5 gives op 4 and so a builder.
        int op = methodId - 1;
        if (op != 0) {
            if (op != 2) {
                if (op == 3) {
                    return new ProtoConfigMessage();
                }
                if (op == 4) {
                    return new ProtoConfigMessageBuilder(null);
                }
                if (op != 5) {
                    return null;
                }
                return DEFAULT_INSTANCE;
            }
            return new MessageSchemaInfo(DEFAULT_INSTANCE, "", new Object[]{""});
        }
        return (byte) 1;
    }

    public static void setInnerMessage(ProtoConfigMessage protoConfigMessage, InnerMessage value) {
        // A null value throws NullPointerException, so this setter can never clear the field.
        Objects.requireNonNull(value);
        protoConfigMessage.innerMessage = value;
    }

    public static ProtoConfigMessageBuilder createBuilder() {
        return (ProtoConfigMessageBuilder) DEFAULT_INSTANCE.createBuilderInstance();
    }

    public static ProtoConfigMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static ProtoConfigMessage getDefaultInstanceCopy() {
        return DEFAULT_INSTANCE;
    }

    public final InnerMessage getInnerMessage() {
        InnerMessage message = this.innerMessage;
        // An unset field reads as the inner message's default instance, never as null.
        return message == null ? InnerMessage.getDefaultInstance() : message;
    }
}
