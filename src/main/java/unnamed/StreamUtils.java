/*
 * Reads a whole input stream into text of a named charset.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** Stream helpers. */
public final class StreamUtils {
    private StreamUtils() {
    }

    /** Reads the whole stream as text in charsetName and closes it. */
    public static String readString(InputStream in, String charsetName) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            // Copies in 8 KB chunks until read returns -1. On an IOException the finally block
            // still closes the stream.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // An unknown charsetName throws here, only after all bytes have been read.
            return out.toString(charsetName);
        } finally {
            in.close();
        }
    }
}
