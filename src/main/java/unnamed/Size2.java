package unnamed;

/**
 * A width and height in floats, the float counterpart of Size. Both values must be finite.
 */
public final class Size2 {
    public final float width;
    public final float height;

    public Size2(float width, float height) {
        if (Float.isNaN(width) || Float.isInfinite(width)) {
            throw new IllegalArgumentException("width must not be " + width);
        }
        if (Float.isNaN(height) || Float.isInfinite(height)) {
            throw new IllegalArgumentException("height must not be " + height);
        }
        this.width = width;
        this.height = height;
    }

    public static NumberFormatException rejectInvalid(String str) {
        throw new NumberFormatException("Invalid SizeF: \"" + str + "\"");
    }
}
