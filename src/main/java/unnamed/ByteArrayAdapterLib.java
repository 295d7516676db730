/*
 * Serializes a ProtoMessage into a byte array whose length is exactly message.getSize(), by
 * letting the message write itself through a writer over that array.
 */
package unnamed;

import java.io.IOException;
import java.util.Objects;
import java.util.logging.Logger;

// The library part (protobuf message to bytes) that the shrinker merged into ByteArrayAdapter; out of the build.
public final class ByteArrayAdapterLib implements Transformer {

    @Override
    public final Object toBytes(Object value) {
        ProtoMessage message = (ProtoMessage) value;
        Objects.requireNonNull(message);
        try {
            byte[] bytes = new byte[message.getSize()];
            Logger logger = ByteOutput.logger;
            ByteOutput.ArrayWriter output = new ByteOutput.ArrayWriter(bytes, 0, bytes.length);
            message.writeTo(output);
            // A writer with room left means getSize() and writeTo disagreed, so the array is
            // refused instead of being returned with an unwritten tail.
            if (output.remaining() == 0) {
                return bytes;
            }
            throw new IllegalStateException("Did not write as much data as expected.");
        } catch (IOException e) {
            // An IOException from writeTo is rethrown unchecked, with message.describe("byte
            // array") as its text.
            throw new RuntimeException(message.describe("byte array"), e);
        }
    }
}
