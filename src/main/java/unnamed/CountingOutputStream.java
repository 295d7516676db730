/*
 * An OutputStream that stores nothing and only adds the number of bytes written to count. Each
 * write variant adds its own byte total.
 */
package unnamed;

import java.io.OutputStream;

public final class CountingOutputStream extends OutputStream {
    public long count = 0L;

    @Override
    public void write(int b) {
        count = count + 1L;
    }

    @Override
    public void write(byte[] bytes) {
        // A null array throws NullPointerException when its length is read.
        count = count + (long) bytes.length;
    }

    @Override
    public void write(byte[] bytes, int offset, int length) {
        if (offset >= 0) {
            if (offset <= bytes.length) {
                int end;
                // The end >= 0 test catches int overflow: offset 10 with length Integer.MAX_VALUE
                // wraps end negative and is rejected rather than counted.
                if (length >= 0 && (end = offset + length) <= bytes.length && end >= 0) {
                    this.count = this.count + (long) length;
                    return;
                }
                throw new IndexOutOfBoundsException();
            }
        }
        throw new IndexOutOfBoundsException();
    }
}
