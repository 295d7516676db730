/*
 * Message type with a single default instance, created and registered once when the class loads;
 * dispatch answers operation codes with that instance, a fresh message, a builder or schema info.
 */
package unnamed;

public final class DefaultMessage extends ProtoMessage implements MessageAccessor {
    private static final DefaultMessage DEFAULT_INSTANCE;
    private int flags;
    private long timeoutMs = -1L;
    private int intervalMs = 1000;

    static {
        DefaultMessage defaultMessage = new DefaultMessage();
        DEFAULT_INSTANCE = defaultMessage;
        registerDefaultInstance(DefaultMessage.class, defaultMessage);
    }

    @Override
    public final Object dispatch(int i, Object obj, Object obj2) {
        // Codes are shifted down by one: code 1 gives byte 1, 3 schema info on the default
        // instance, 4 a new message, 5 a builder, 6 the default instance; 2 and any other code
        // give null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objArr = {"", "", "", EnumVerifier.INSTANCE};
                DefaultMessage defaultMessage = DEFAULT_INSTANCE;
                return new ProtoSchemaInfo(defaultMessage, "", objArr);
            case 3:
                return new DefaultMessage();
            case 4:
                return new DefaultMessageBuilder();
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public static DefaultMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
