/*
 * Holds an app configuration record made of strings, nested messages, flags and several repeated
 * lists. Static setters take the target message as their first argument. Each setter of a singular
 * field also sets a bit in bitField0, which records which fields were set. The list adders replace
 * a non-mutable list with a mutable copy before writing. dynamicMethod dispatches requests by
 * operation code: the memoized flag, the field layout, a new message, a new builder or the default
 * instance.
 */
package unnamed;

import java.util.List;
import java.util.Objects;

public final class AppConfigMessage extends GeneratedMessage implements MessageOrBuilder {

    private static final AppConfigMessage DEFAULT_INSTANCE = new AppConfigMessage();
    /**
     * Presence bits set by the static setters: 1 for kind, 4 appId, 8 appVersion, 32 nameMessage,
     * 64 labelText, 128 details and 8192 statusInfo.
     */
    private int bitField0;
    private int kind;
    private Details details;
    private NamedValueMessage nameMessage;
    private Status statusInfo;
    private MetricInfo metricInfo;
    private ExtraInfo extraInfo;
    private SectionInfo sectionInfo;
    private int level;
    private boolean complete;
    private boolean pending;
    private boolean enabled;
    private boolean shouldReport;

    /**
     * Starts at 2, a value distinct from the 0 and 1 that the default branch of dynamicMethod
     * writes.
     */
    private byte memoizedIsInitialized = 2;

    private String appId = "";
    private String appVersion = "";
    private String buildId = "";
    private String labelText = "";
    private String label = "";
    private String tagName = "";
    private String source = "";
    private ByteString extras = ByteString.EMPTY;
    /**
     * All six list fields start as the same EmptyProtoList.INSTANCE, so an adder must copy a
     * non-mutable list before writing.
     */
    private ProtoList itemList = EmptyProtoList.INSTANCE;
    private ProtoList itemListTmp = itemList;
    private ProtoList itemListB = itemListTmp;
    private ProtoList tagsA = itemListB;
    private ProtoList tagsB = itemListB;
    private ProtoList tagsC = itemListB;

    static {
        GeneratedMessage.registerDefaultInstance(AppConfigMessage.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(int i, Object obj, Object obj2) {
        // Codes are offset by one: i=1 returns the memoized flag, i=3 the field layout, i=4 a new
        // empty message, i=5 a new builder and i=6 the default instance. Any other code, e.g. 2 or
        // 7, falls to default.
        switch (i - 1) {
            case 0:
                return memoizedIsInitialized;
            case 2:
                // The Item, Tag and Extra classes and the two converters sit at fixed positions
                // among the strings of this array.
                Object[] objects = {"", "", "", "", "", Item.class, "", "", "", "", "", "",
                        KindConverter.CONVERTER, "", LevelConverter.CONVERTER, "", "", "", "", "", Tag.class, "", "", "", "",
                        "", "", "", Extra.class, "", "", ""};
                return new RawMessageInfo(
                        DEFAULT_INSTANCE,
                        "",
                        objects
                );
            case 3:
                return new AppConfigMessage();
            case 4:
                return new AppConfigBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                // Stores 1 when obj is non-null and 0 when it is null, replacing the initial 2.
                memoizedIsInitialized = obj == null ? (byte) 0 : (byte) 1;
                return null;
        }
    }

    public static void setAppId(AppConfigMessage message, String str) {
        // Null is rejected before the presence bit is set, so a failed call leaves the message
        // unchanged.
        Objects.requireNonNull(str);
        message.bitField0 |= 4;
        message.appId = str;
    }

    public static void setAppVersion(AppConfigMessage message, String str) {
        Objects.requireNonNull(str);
        message.bitField0 |= 8;
        message.appVersion = str;
    }

    public static void setNameMessage(AppConfigMessage message, NamedValueMessage nameMessage) {
        Objects.requireNonNull(nameMessage);
        message.nameMessage = nameMessage;
        message.bitField0 |= 32;
    }

    public static void addItem(AppConfigMessage message, Item item) {
        Objects.requireNonNull(item);
        ProtoList list = message.itemList;
        // Copy-on-write: a list that reports itself not mutable is swapped for a mutable copy
        // before the item is appended.
        if (!list.isMutable()) {
            message.itemList = GeneratedMessage.mutableCopy(list);
        }
        message.itemList.add(item);
    }

    /**
     * Writes labelText, which getLabel returns, and sets presence bit 64.
     */
    public static void setLabel(AppConfigMessage message, String str) {
        message.bitField0 |= 64;
        message.labelText = str;
    }

    public static void clearLabel(AppConfigMessage message) {
        // -65 is the bitwise complement of 64, so only bit 64 is cleared and the other presence
        // bits stay. The text reverts to the default instance's value.
        message.bitField0 &= -65;
        message.labelText = DEFAULT_INSTANCE.labelText;
    }

    public static void setDetails(AppConfigMessage message, Details details) {
        Objects.requireNonNull(details);
        message.details = details;
        message.bitField0 |= 128;
    }

    public static void setStatus(AppConfigMessage message, Status status) {
        Objects.requireNonNull(status);
        message.statusInfo = status;
        message.bitField0 |= 8192;
    }

    public static void addAllTagsA(AppConfigMessage message, Iterable iterable) {
        ProtoList list = message.tagsA;
        if (!list.isMutable()) {
            message.tagsA = GeneratedMessage.mutableCopy(list);
        }
        // Appends every element of iterable to the list, which is now mutable.
        Lists.addAll(iterable, message.tagsA);
    }

    public static void addAllTagsB(AppConfigMessage message, Iterable iterable) {
        ProtoList list = message.tagsB;
        if (!list.isMutable()) {
            message.tagsB = GeneratedMessage.mutableCopy(list);
        }
        Lists.addAll(iterable, message.tagsB);
    }

    public static void setKind(AppConfigMessage message, int i) {
        // Stores the argument minus one: setKind(m, 3) leaves kind = 2 and sets bit 1.
        message.kind = i - 1;
        message.bitField0 |= 1;
    }

    public static AppConfigBuilder newBuilder() {
        return (AppConfigBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static AppConfigMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final List getItemList() {
        // Returns the live field, not a copy. After addItem swaps in a copy, this may be a
        // different object from a list returned earlier.
        return itemList;
    }

    public final String getLabel() {
        return labelText;
    }

    public final String getAppId() {
        return this.appId;
    }
}
