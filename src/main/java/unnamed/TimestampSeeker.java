/*
 * Seeker for a stream whose frame headers start with a 16-bit sync code. searchTimestamp scans
 * from the input's current state for a header that SyncHelper.isSyncHeader accepts. It returns the
 * sample number held in positionHolder, or input.totalSamples when the scan runs out. seek runs
 * two such searches, before and after passing the larger of 6 and this.input.c to o, and builds a
 * SeekTarget from how the two results compare with targetTimeUs. positionHolder is reused across
 * every search.
 */
package unnamed;

public final class TimestampSeeker implements Seeker {
    public final FlacStreamMetadata input;
    public final int syncCode;
    public final SampleNumberHolder positionHolder;

    @Override
    public final void release() {
    }

    public TimestampSeeker(FlacStreamMetadata input, int syncCode) {
        this.input = input;
        this.syncCode = syncCode;
        this.positionHolder = new SampleNumberHolder();
    }

    @Override
    public final SeekTarget seek(ExtractorInput input2, long targetTimeUs) {
        long peekPosition = input2.d();
        long searchTimestamp = searchTimestamp(input2);
        long currentFramePosition = input2.b();
        ((DefaultExtractorInput) input2).o(Math.max(6, this.input.c), false);
        long secondSearchTimestamp = searchTimestamp(input2);
        long secondSearchPosition = input2.b();
        // With a target of 500, results 400 and 600 bracket it, giving forTime. A second result of
        // 450 is at or below the target, giving forPosition. If both results are above the target,
        // such as 700 and 900, forRange is built from the first result and the earlier peek value.
        if (searchTimestamp <= targetTimeUs && secondSearchTimestamp > targetTimeUs) {
            return SeekTarget.forTime(currentFramePosition);
        }
        if (secondSearchTimestamp <= targetTimeUs) {
            return SeekTarget.forPosition(secondSearchTimestamp, secondSearchPosition);
        }
        return SeekTarget.forRange(searchTimestamp, peekPosition);
    }

    public final long searchTimestamp(ExtractorInput input2) {
        while (input2.b() < input2.f() - 6) {
            long framePosition = input2.b();
            byte[] header = new byte[2];
            DefaultExtractorInput defaultExtractorInput = (DefaultExtractorInput) input2;
            defaultExtractorInput.n(header, 0, 2, false);
            // Combines the two bytes big-endian; & 255 stops sign extension, so bytes 0xFF and
            // 0xF8 give 0xFFF8 rather than a negative number.
            int syncBytes = ((header[0] & 255) << 8) | (header[1] & 255);
            if (syncBytes != this.syncCode) {
                input2.resetPeekPosition();
                defaultExtractorInput.o((int) (framePosition - input2.d()), false);
            } else {
                // The two sync bytes are copied into a 16-byte buffer, and up to 14 more bytes are
                // peeked after them. The whole candidate header goes to isSyncHeader.
                ParsableByteArray frameHeader = new ParsableByteArray(16);
                System.arraycopy(header, 0, frameHeader.data, 0, 2);
                frameHeader.e(ExtractorUtil.peekToLength(input2, frameHeader.data, 2, 14));
                // The peek is reset before the header is checked, so a rejected candidate leaves
                // the input as it was before the peek.
                input2.resetPeekPosition();
                defaultExtractorInput.o((int) (framePosition - input2.d()), false);
                if (SyncHelper.isSyncHeader(frameHeader, this.input, this.syncCode, this.positionHolder)) {
                    break;
                }
            }
            // Each rejected candidate ends with o(1, false) before the next pass. An accepted
            // header breaks out first and skips this call.
            defaultExtractorInput.o(1, false);
        }
        // Ending within 6 of f() means no header was accepted, so the search reports
        // input.totalSamples instead of a parsed sample number.
        if (input2.b() >= input2.f() - 6) {
            ((DefaultExtractorInput) input2).o((int) (input2.f() - input2.b()), false);
            return this.input.totalSamples;
        }
        return this.positionHolder.sampleNumber;
    }
}
