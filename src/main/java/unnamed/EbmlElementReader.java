/*
 * Reads big-endian unsigned integers of up to eight bytes from an EBML input into a long. The
 * other fields hold reader state next to a tag stack and a queue of pending tags.
 */
package unnamed;

import java.util.ArrayDeque;

public final class EbmlElementReader implements EbmlReaderBase {
    public final ArrayDeque<Object> pendingTags;
    public int remaining;
    public final EbmlTagStack reader;
    public final byte[] scratch;
    public EbmlOutput output;
    public long position;
    public int state;

    public EbmlElementReader() {
        byte[] bArr = new byte[8];
        this.scratch = bArr;
        this.pendingTags = new ArrayDeque<>();
        this.reader = new EbmlTagStack();
    }

    /**
     * Reads i bytes into the shared 8-byte scratch buffer and folds them high byte first, so bytes
     * 0x01 0x02 give 0x0102 = 258. An i above 8 throws, and with i = 8 a set top bit gives a
     * negative long. The input must be an EbmlInputImpl.
     */
    public final long readUnsignedBytes(EbmlInput input, int i) {
        byte[] bArr = this.scratch;
        ((EbmlInputImpl) input).readFully(bArr, 0, i, false);
        long j = 0;
        for (int i2 = 0; i2 < i; i2++) {
            // Masking with 255 stops sign extension: byte 0xFF is -1 as a Java byte but
            // contributes 255 here.
            j = (j << 8) | (bArr[i2] & 255);
        }
        return j;
    }
}
