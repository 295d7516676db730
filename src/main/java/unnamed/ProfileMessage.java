/*
 * Message with a name, a size and two boolean flags; bitField records which fields have been set.
 * The static block creates the shared default instance and registers it with the y07 base. r picks
 * its result from i minus one: 0 gives byte 1, 2 gives a z37 built from the default instance, 3
 * gives a new message, 4 gives a dt5, 5 gives the default instance, and anything else gives null.
 * setName is static: it rejects null, sets presence bit 2 and stores the string.
 */
package unnamed;

import java.util.Objects;

public final class ProfileMessage extends y07 implements o37 {
    private static final ProfileMessage DEFAULT_INSTANCE;
    private int bitField;
    private boolean enabled;
    /**
     * Starts as an empty string, and setName rejects null, so getName never returns null.
     */
    private String name = "";
    private int size;
    private boolean visible;

    static {
        ProfileMessage f = new ProfileMessage();
        DEFAULT_INSTANCE = f;
        y07.m(ProfileMessage.class, f);
    }

    @Override // unnamed.y07
    public final Object r(int i, Object obj, Object obj2) {
        // For example, i=4 gives i2=3, which returns a new ProfileMessage.
        int i2 = i - 1;
        if (i2 == 0) {
            return (byte) 1;
        }
        if (i2 == 2) {
            return new z37(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", ""});
        }
        if (i2 != 3) {
            if (i2 != 4) {
                return i2 != 5 ? null : DEFAULT_INSTANCE;
            }
            return new dt5(null);
        }
        return new ProfileMessage();
    }

    public static ProfileMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void setName(ProfileMessage profileMessage, String str) {
        Objects.requireNonNull(str);
        // Bit 2 marks the name as set, and hasName reads the same bit.
        profileMessage.bitField |= 2;
        profileMessage.name = str;
    }

    public final boolean hasOther() {
        return (this.bitField & 8) != 0;
    }

    public final int getSize() {
        return this.size;
    }

    public final String getName() {
        return this.name;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final boolean isVisible() {
        return this.visible;
    }

    public final boolean hasName() {
        return (this.bitField & 2) != 0;
    }

    public final boolean hasSize() {
        return (this.bitField & 4) != 0;
    }
}
