/*
 * Lite protocol message holding a config submessage and an integer revision. It is built around
 * one registered default instance that newBuilder, parseFrom and the default accessors rely on.
 * dynamicMethod is the runtime's dispatch hook, returning the initialization flag, the schema, new
 * instances, builders or the default instance by method number.
 */
package unnamed;

import java.util.Objects;

public final class SettingsMessage extends LiteMessage implements LiteMessageOrBuilder {
    // field names are kept because the message runtime resolves fields by name
    private ConfigMessage zze;
    private int zzf;

    private static final SettingsMessage DEFAULT_INSTANCE;
    public static void setRevision(SettingsMessage message, int value) {
        message.zzf = value;
    }
    /**
     * Null configs are rejected, and an unset config reads back through getConfig as the config's
     * default instance.
     */
    public static void setConfig(SettingsMessage message, ConfigMessage value) {
        Objects.requireNonNull(value);
        message.zze = value;
    }

    public static SettingsMessageBuilder newBuilder() {
        return (SettingsMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }


    public static SettingsMessage parseFrom(MessageBytes data, ParseExtensions extensions) {
        return (SettingsMessage) LiteMessage.parseMessage(DEFAULT_INSTANCE, data, extensions);
    }
    public static SettingsMessage defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        // Method numbers are shifted down by one: 1 returns byte 1, 3 the schema, 4 a new message,
        // 5 a new builder and 6 the default instance, while 2 and any other number return null.
        switch (method - 1) {
            default:
                return null;
            case 0:
                return (byte) 1;
            case 2:
                return new MessageSchemaInfo(DEFAULT_INSTANCE, "", new Object[]{
                        "",
                        ""
                });
            case 3:
                return new SettingsMessage();
            case 4:
                return new SettingsMessageBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }
    static {
        // The default instance is created and registered when the class loads, before any builder
        // or parse call can use it.
        SettingsMessage instance = new SettingsMessage();
        DEFAULT_INSTANCE = instance;
        LiteMessage.registerDefaultInstance(SettingsMessage.class, DEFAULT_INSTANCE);
    }
    public static SettingsMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
    public final ConfigMessage getConfig() {
        ConfigMessage config = zze;
        return config == null ? ConfigMessage.getDefaultInstance() : config;
    }
    public final int getRevision() {
        return zzf;
    }

}
