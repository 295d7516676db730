/*
 * Merges consecutive TrueHD samples into chunks of up to 16 before handing them to an AudioSink.
 * detectSyncWord peeks a 10-byte header once and turns chunking on when its sync pattern matches.
 * appendSample sums the sizes and keeps the first sample's time and flags. outputChunk emits
 * whatever is pending, so callers use it to flush a partial chunk.
 */
package unnamed;

public final class TrueHdChunker {
    public final byte[] header;
    public boolean foundSyncWord;
    public int sampleCount;
    public long timeUs;
    public int flags;
    public int size;
    public int offset;

    public TrueHdChunker() {
        this.header = new byte[10];
    }

    public final void detectSyncWord(ExtractorInput extractorInput) {
        if (this.foundSyncWord) return;
        extractorInput.peekFully(this.header, 0, 10);
        // Resetting the peek position leaves the input unconsumed.
        extractorInput.resetPeekPosition();
        byte[] bytes = this.header;
        if (bytes[4] == -8 && bytes[5] == 114 &&
            bytes[6] == 111 && (bytes[7] & 254) == 186) {
            this.foundSyncWord = true;
        }
    }

    public final void appendSample(AudioSink audioSink, long timeUs, int flags, int size, int offset, CryptoInfo cryptoInfo) {
        if (this.offset > size + offset) {
            throw new IllegalStateException("TrueHD chunk samples must be contiguous in the sample queue.");
        }
        if (!this.foundSyncWord) return;
        int count = this.sampleCount;
        this.sampleCount = count + 1;
        if (count == 0) {
            this.timeUs = timeUs;
            this.flags = flags;
            this.size = 0;
        }
        this.size += size;
        this.offset = offset;
        // Example: 16 samples of 100 bytes become one 1600-byte sample at the first sample's time.
        if (this.sampleCount >= 16) {
            outputChunk(audioSink, cryptoInfo);
        }
    }

    public final void outputChunk(AudioSink audioSink, CryptoInfo cryptoInfo) {
        if (this.sampleCount > 0) {
            audioSink.outputSample(this.timeUs, this.flags, this.size, this.offset, cryptoInfo);
            this.sampleCount = 0;
        }
    }
}
