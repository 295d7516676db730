/*
 * Minimal message with one string field, name, whose presence bit is 1 in bitField0. dynamicMethod
 * keeps no memoized flag: it returns 1 for code 1 and returns null without storing anything for
 * any unlisted code.
 */
package unnamed;

public final class NamedValueMessage extends GeneratedMessage implements MessageOrBuilder {

    private static final NamedValueMessage DEFAULT_INSTANCE = new NamedValueMessage();
    private int bitField0;
    private String name = "";

    static {
        GeneratedMessage.registerDefaultInstance(NamedValueMessage.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(int i, Object obj, Object obj2) {
        // Codes are offset by one: 3 gives the field layout, 4 a new message, 5 a new builder and
        // 6 the default instance.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objectInfoFields1 = new Object[]{"", ""};
                NamedValueMessage defaultInstance = DEFAULT_INSTANCE;
                return new RawMessageInfo(defaultInstance, "", objectInfoFields1);
            case 3:
                return new NamedValueMessage();
            case 4:
                return new NamedValueBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public static NamedValueBuilder newBuilder() {
        return (NamedValueBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static NamedValueMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void setName(NamedValueMessage message, String str) {
        // setName(m, "x") sets bit 1 and stores "x".
        message.bitField0 |= 1;
        message.name = str;
    }
}
