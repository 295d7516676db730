/*
 * Lite protobuf-style message with two longs, a double, a float and two strings; bitField records
 * which fields are present. dynamicMethod answers the runtime's numbered requests with the shared
 * default instance, schema info, a new instance or a builder. The static setters and clears change
 * both the value and its presence bit. The default instance is created and registered with
 * LiteProtoMessage when the class loads.
 */
package unnamed;

import java.util.Objects;

public final class DataMessage extends LiteProtoMessage implements LiteProtoMessageView
{
    private long firstLong;
    private double doubleValue;
    private float floatValue;
    private String stringA;
    private long secondLong;
    private String stringB;
    /**
     * Presence bits: 0x1 firstLong, 0x2 stringA, 0x4 stringB, 0x8 secondLong, 0x20 doubleValue.
     */
    private int bitField;
    private static final DataMessage defaultInstance;

    public DataMessage() {
        // Both strings start as "" rather than null, so their getters return "" until a value is
        // set.
        final String stringA = "";
        this.stringA = stringA;
        this.stringB = stringA;
    }

    @Override
    public final Object dynamicMethod(final int n, final Object o, final Object o2) {
        // Cases are offset by one. n=1 returns the byte 1, n=3 schema info, n=4 a new message, n=5
        // a builder and n=6 the default instance; n=2 and any other value return null.
        switch (n - 1) {
            default: {
                return null;
            }
            case 5: {
                return DataMessage.defaultInstance;
            }
            case 2: {
                final String s = "";
                return new LiteProtoSchemaInfo(DataMessage.defaultInstance, s, new Object[] { s, s, s, s, s, s, s });
            }
            case 0: {
                return Byte.valueOf((byte) 1);
            }
            case 3: {
                return new DataMessage();
            }
            case 4: {
                return new ProtoValueBuilderHolder(null);
            }
            case 1: {
                return null;
            }
        }
    }

    public final boolean hasDoubleValue() {
        return (this.bitField & 0x20) != 0x0;
    }

    public final boolean hasSecondLong() {
        return (this.bitField & 0x8) != 0x0;
    }

    public final boolean hasFirstLong() {
        return (this.bitField & 0x1) != 0x0;
    }

    public final boolean hasStringB() {
        return (this.bitField & 0x4) != 0x0;
    }

    public final double getDoubleValue() {
        return this.doubleValue;
    }

    public final long getSecondLong() {
        return this.secondLong;
    }

    public final long getFirstLong() {
        return this.firstLong;
    }

    public final String getStringA() {
        return this.stringA;
    }

    public final String getStringB() {
        return this.stringB;
    }

    public static ProtoValueBuilderHolder newBuilder() {
        // Builders are created from the shared default instance.
        return (ProtoValueBuilderHolder)DataMessage.defaultInstance.createBuilder();
    }

    static {
        // Runs at class load, so the default exists before any newBuilder or getDefaultInstance
        // call.
        LiteProtoMessage.registerDefaultInstance(DataMessage.class, defaultInstance = new DataMessage());
    }

    public static void setDoubleValue(final DataMessage dataMessage, final double doubleValue) {
        dataMessage.bitField |= 0x20;
        dataMessage.doubleValue = doubleValue;
    }

    public static void clearDoubleValue(final DataMessage dataMessage) {
        // -33 is ~0x20, so only the doubleValue bit is cleared; for example, 0x21 becomes 0x01.
        dataMessage.bitField &= -33;
        dataMessage.doubleValue = 0.0;
    }

    public static void setSecondLong(final DataMessage dataMessage, final long secondLong) {
        dataMessage.bitField |= 0x8;
        dataMessage.secondLong = secondLong;
    }

    public static void clearSecondLong(final DataMessage dataMessage) {
        // -9 is ~0x8, so only the secondLong bit is cleared; for example, 0x0F becomes 0x07.
        dataMessage.bitField &= -9;
        dataMessage.secondLong = 0L;
    }

    public static void setFirstLong(final DataMessage dataMessage, final long firstLong) {
        dataMessage.bitField |= 0x1;
        dataMessage.firstLong = firstLong;
    }

    public static void setStringA(final DataMessage dataMessage, final String s) {
        // A null string is rejected before the bit is set, so a failed call leaves the message
        // unchanged.
        Objects.requireNonNull(s);
        dataMessage.bitField |= 0x2;
        dataMessage.stringA = s;
    }

    public static void setStringB(final DataMessage dataMessage, final String s) {
        Objects.requireNonNull(s);
        dataMessage.bitField |= 0x4;
        dataMessage.stringB = s;
    }

    public static void clearStringB(final DataMessage dataMessage) {
        // 0xFFFFFFFB is ~0x4, so only the stringB bit is cleared, and the value is reset to the
        // default instance's stringB.
        dataMessage.bitField &= 0xFFFFFFFB;
        dataMessage.stringB = DataMessage.defaultInstance.stringB;
    }

    public static DataMessage getDefaultInstance() {
        return DataMessage.defaultInstance;
    }
}
