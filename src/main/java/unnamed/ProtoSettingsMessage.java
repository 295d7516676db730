/*
 * Lite protobuf-style settings message holding a name, an extras list, a bit field and three
 * integers that start at 1000. Its default instance is registered with LiteMessage at class load,
 * and both static accessors return it. dynamicMethod subtracts 1 from methodId and, as in the
 * other message, picks byte 1, schema info, a new message, a new builder or the default instance.
 */
package unnamed;

import java.util.Objects;

public final class ProtoSettingsMessage extends LiteMessage implements MessageAccessor {
    private static final ProtoSettingsMessage DEFAULT_INSTANCE;
    /**
     * Bit 0 is set by setName to mark the name as assigned.
     */
    private int bitField = 0;
    private int backoffMs = 1000;
    /**
     * Starts as the shared empty list.
     */
    private LiteList extras = LiteArrayList.EMPTY;
    private String name = "";
    private int retryCount = 1000;
    private int timeoutMs = 1000;

    static {
        ProtoSettingsMessage protoSettingsMessage = new ProtoSettingsMessage();
        DEFAULT_INSTANCE = protoSettingsMessage;
        LiteMessage.registerDefaultInstance(ProtoSettingsMessage.class, protoSettingsMessage);
    }

    @Override // unnamed.LiteMessage
    public final Object dynamicMethod(int methodId, Object argument, Object extraArgument) {
        int op = methodId - 1;
        if (op != 0) {
            if (op != 2) {
                if (op == 3) {
                    return new ProtoSettingsMessage();
                }
                if (op == 4) {
                    return new ProtoSettingsMessageBuilder(null);
                }
                if (op != 5) {
                    return null;
                }
                return DEFAULT_INSTANCE;
            }
            // The schema's object array names ExtraEntry.class and three ValueVerifiers.VERIFIER
            // references alongside its field entries.
            return new MessageSchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", ExtraEntry.class, "", ValueVerifiers.VERIFIER, "", ValueVerifiers.VERIFIER, "", ValueVerifiers.VERIFIER});
        }
        return (byte) 1;
    }

    public static ProtoSettingsMessage getDefaultInstanceCopy() {
        return DEFAULT_INSTANCE;
    }

    public static ProtoSettingsMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void setName(ProtoSettingsMessage protoSettingsMessage, String str) {
        // A null name throws NullPointerException before either bit 0 or the field changes.
        Objects.requireNonNull(str);
        protoSettingsMessage.bitField |= 1;
        protoSettingsMessage.name = str;
    }
}
