/*
 * Message type with one shared default instance, registered with GeneratedMessageBase when the
 * class loads. invokeOperation answers the base class's numbered requests: it reports a status
 * byte, describes the fields, or returns a new instance, a builder or the default.
 */
package unnamed;

public final class ProtoPayloadMessage extends GeneratedMessageBase implements MessageMarker {
    private static final ProtoPayloadMessage defaultInstance;
    private int zze;
    private int zzf;
    private long zzg;
    /**
     * Starts as EMPTY rather than null.
     */
    private PayloadBytes zzh = PayloadBytes.EMPTY;

    static {
        // The default is built and registered once, when the class loads, before getDefault can
        // return it.
        ProtoPayloadMessage instance = new ProtoPayloadMessage();
        defaultInstance = instance;
        GeneratedMessageBase.registerDefault(ProtoPayloadMessage.class, instance);
    }

    public static ProtoPayloadMessage getDefault() {
        return defaultInstance;
    }

    @Override
    public final Object invokeOperation(int i, Object obj, Object obj2) {
        // Codes shift down by one, so i = 1 returns byte 1, 3 the field description, 4 a new
        // message, 5 a builder and 6 the default. A code of 2, or any other code, returns null.
        int i2 = i - 1;
        if (i2 != 0) {
            if (i2 != 2) {
                if (i2 != 3) {
                    if (i2 != 4) {
                        if (i2 != 5) {
                            return null;
                        }
                        return defaultInstance;
                    }
                    return new MessageBuilder(2);
                }
                return new ProtoPayloadMessage();
            }
            Object[] os = {"", "", ProtoFields.validator, "", ""};
            ProtoPayloadMessage instance = defaultInstance;
            return new ProtoInfo(instance, "", os);
        }
        return (byte) 1;
    }
}
