/*
 * Immutable integer width and height with value equality, a matching hash, and a "WxH" text form.
 */
package unnamed;

public final class Size {
    public final int width;
    public final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Always throws; the declared return type lets a caller write "throw invalidSize(s)" in a
     * branch that must end.
     */
    public static NumberFormatException invalidSize(String str) {
        throw new NumberFormatException("Invalid Size: \"" + str + "\"");
    }

    public float getAspectRatio() {
        // Float division, so 1920x1080 gives about 1.778; a zero height gives infinity or NaN
        // rather than an exception.
        return (float) this.width / this.height;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        if ((obj instanceof Size) && this.width == ((Size) obj).width && this.height == ((Size) obj).height) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        int i = this.width;
        int i2 = this.height;
        // Rotates width by 16 bits before the XOR with height, so 2x3 hashes to 0x20003 and 3x2 to
        // 0x30002.
        return i2 ^ ((i << 16) | (i >>> 16));
    }

    @Override
    public String toString() {
        return this.width + "x" + this.height;
    }
}
