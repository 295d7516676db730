/*
 * Immutable holder for an image's name, encoded bytes and pixel size, with a static accessor for
 * each field.
 */
package unnamed;

public final class EncodedImage {
    public final String name;
    public final byte[] data;
    public final int width;
    public final int height;

    public EncodedImage(String name, byte[] data, int w, int h) {
        this.name = name;
        // The caller's array itself is kept, not a copy, so later changes to that array show
        // through data.
        this.data = data;
        this.width = w;
        this.height = h;
    }

    public static int getWidth(EncodedImage image) {
        return image.width;
    }

    public static int getHeight(EncodedImage image) {
        return image.height;
    }

    public static String getName(EncodedImage image) {
        return image.name;
    }

    public static byte[] getData(EncodedImage image) {
        return image.data;
    }
}
