/*
 * Protobuf-style message holding a nested settings message and a count that starts at 1000, with
 * presence tracked in bitField. dynamicMethod maps n=1 to the byte 1, n=3 to schema info naming
 * SettingsFieldInfo.ENTRY_INFO, n=4 to a new message, n=5 to a builder and n=6 to the shared
 * default instance; other values return null. The default instance is registered with
 * ProtoMessageBase when the class loads.
 */
package unnamed;

public final class SettingsMessage2 extends ProtoMessageBase implements ProtoMessageView
{
    private int bitField;
    private NestedSettingsMessage nestedMessage;
    private static final SettingsMessage2 defaultInstance;
    private int maxCount;

    public SettingsMessage2() {
        super();
        // Every new message, the default instance included, starts with maxCount 1000.
        this.maxCount = 1000;
    }

    @Override
    public final Object dynamicMethod(final int n, final Object o, final Object o2) {
        switch (n - 1) {
            default: {
                return null;
            }
            case 5: {
                return SettingsMessage2.defaultInstance;
            }
            case 2: {
                final String s = "";
                return new ProtoSchemaInfo(SettingsMessage2.defaultInstance, s, new Object[] { s, s, SettingsFieldInfo.ENTRY_INFO, s });
            }
            case 0: {
                return Byte.valueOf((byte)1);
            }
            case 3: {
                return new SettingsMessage2();
            }
            case 4: {
                return new SettingsMessage2Builder(0);
            }
            case 1: {
                return null;
            }
        }
    }

    public static SettingsMessage2 getDefaultInstance() {
        return SettingsMessage2.defaultInstance;
    }

    static {
        ProtoMessageBase.registerDefaultInstance(SettingsMessage2.class, defaultInstance = new SettingsMessage2());
    }
}
