package unnamed;

import com.fenneno.collagemaker.MyApp;

import java.io.IOException;
import java.util.Objects;
import java.util.logging.Logger;

public final class ByteArrayAdapter implements Transformer, Converter {
    public static final ByteArrayAdapter ALT_INSTANCE = new ByteArrayAdapter();
    public static final ByteArrayAdapter INSTANCE = new ByteArrayAdapter();

    @Override
    public final Object toBytes(Object value) {
        ProtoMessage message = (ProtoMessage) value;
        Objects.requireNonNull(message);
        try {
            // The buffer is exactly the size the message reports.
            byte[] bytes = new byte[message.getSize()];
            Logger logger = ByteOutput.logger;
            ByteOutput.ArrayWriter output = new ByteOutput.ArrayWriter(bytes, 0, bytes.length);
            message.writeTo(output);
            // Leftover space means writeTo wrote fewer bytes than getSize promised.
            if (output.remaining() == 0) {
                return bytes;
            }
            throw new IllegalStateException("Did not write as much data as expected.");
        } catch (IOException e) {
            // IOException is rethrown unchecked, with the message's description.
            throw new RuntimeException(message.describe("byte array"), e);
        }
    }

    @Override
    public final void onResult(Object value) {
        // Only a false result logs, then asks for garbage collection before the Glide call.
        if (!((Boolean) value)) {
            Logger2.warn("StickerCutoutFragment", "setOrgImageUri: fail");
            System.gc();
            com.bumptech.glide.Glide.get(MyApp.getAppContext()).clearMemory();
        }
    }
}
