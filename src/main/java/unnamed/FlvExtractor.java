/*
 * Demultiplexes an FLV byte stream as a four-state machine driven by read(). The states cover the
 * 9-byte file header, a skip over the 4-byte previous-tag-size field, the 11-byte tag header, and
 * then the tag payload. The loop runs until a payload is handed to a reader or a header read hits
 * end of input. Audio and video readers are created from the file header flags through the host's
 * createSurface. Script-data tags feed metadataReader, whose parsed duration decides between a
 * keyframe-indexed FlvSeekMap and an UnseekableSeekMap. Tag timestamps become microseconds and,
 * when no duration is known, are shifted so the first output sample lands at zero; init must run
 * before read.
 */
package unnamed;

import org.checkerframework.checker.nullness.qual.RequiresNonNull;

public final class FlvExtractor implements Extractor {
    /**
     * Results of read(): 0 after a tag payload went to a reader, and -1 when the file header or a
     * tag header could not be read because input ended.
     */
    private static final int RESULT_END_OF_INPUT = -1;
    private static final int RESULT_OK = 0;
    /**
     * Sentinel for an unknown time, compared with metadataReader.durationUs to tell whether script
     * data supplied a duration.
     */
    private static final long TIME_UNSET = -9223372036854775807L;
    private static final int TRACK_TYPE_AUDIO = 1;
    private static final int TRACK_TYPE_VIDEO = 2;

    /**
     * Values of the first byte of each tag header; the audio and video values are also passed as
     * track ids to createSurface.
     */
    private static final int TAG_TYPE_AUDIO = 8;
    private static final int TAG_TYPE_VIDEO = 9;
    private static final int TAG_TYPE_SCRIPT_DATA = 18;

    /**
     * States of read()'s loop in the order a tag passes through them; after a payload the machine
     * goes back to the skipping state, not straight to the tag header state.
     */
    private static final int STATE_READING_FLV_HEADER = 1;
    private static final int STATE_SKIPPING_TO_TAG_HEADER = 2;
    private static final int STATE_READING_TAG_HEADER = 3;
    private static final int STATE_READING_TAG_DATA = 4;

    /**
     * Four bytes, enough for the widest peek sniff makes; the other scratches are sized to the FLV
     * header (9) and the tag header (11).
     */
    public final ParsableByteArray headerScratch;
    public final ParsableByteArray flvHeaderScratch;
    public final ParsableByteArray tagHeaderScratch;
    /**
     * Grows on demand in prepareTagData and is refilled for every payload, so its contents are
     * valid only until the next tag is read.
     */
    public final ParsableByteArray tagDataScratch;
    public final ScriptTagPayloadReader metadataReader;

    public RendererHost extractorOutput;
    public int state;

    /**
     * True once any seek map has been registered; seek() does not clear it, so at most one is
     * registered for the extractor's life.
     */
    public boolean metadataSent;
    /**
     * Bytes skipToTagHeader skips next: after the file header, the header remainder plus the first
     * size field; after each tag payload, 4.
     */
    public int previousTagSize;
    public int tagType;
    public int tagDataSize;
    public long tagTimestampUs;
    public AudioStreamReader audioReader;
    public VideoReader videoReader;
    /**
     * The offset is fixed at the first tag that outputs a sample and is then added to every later
     * tag timestamp.
     */
    public boolean timestampAdjusted;
    public long timestampOffset;

    public FlvExtractor() {
        headerScratch = new ParsableByteArray(4);
        flvHeaderScratch = new ParsableByteArray(9);
        tagHeaderScratch = new ParsableByteArray(11);
        tagDataScratch = new ParsableByteArray();
        metadataReader = new ScriptTagPayloadReader();
        state = STATE_READING_FLV_HEADER;
    }

    @Override
    public void init(RendererHost output) {
        extractorOutput = output;
    }

    @Override
    public void seek(long position, long timeUs) {
        // Position 0 restarts at the file header and lets the timestamp offset be chosen again;
        // any other position is taken to point at a tag header.
        if (position == 0) {
            state = STATE_READING_FLV_HEADER;
            timestampAdjusted = false;
        } else {
            state = STATE_READING_TAG_HEADER;
        }
        previousTagSize = 0;
    }

    @Override
    public boolean sniff(ExtractorInput input) {
        // Uses peeks only and never advances the read position; each peekFully continues after the
        // previous one until resetPeekPosition rewinds.
        DefaultExtractorInput defaultExtractorInput = (DefaultExtractorInput) input;
        // "FLV" signature
        defaultExtractorInput.peekFully(headerScratch.data, 0, 3, false);
        headerScratch.setPosition(0);
        if (headerScratch.readUnsignedInt24() != 4607062) {
            return false;
        }

        defaultExtractorInput.peekFully(headerScratch.data, 0, 2, false);
        headerScratch.setPosition(0);
        // Rejects the file when any bit other than 0x04 or 0x01 is set; those are the audio and
        // video bits readFlvHeader tests.
        if ((headerScratch.readFlagsByte() & 0xfa) != 0) {
            return false;
        }

        defaultExtractorInput.peekFully(headerScratch.data, 0, 4, false);
        headerScratch.setPosition(0);
        // Header field giving where the body starts, counted from the file's first byte.
        int dataOffset = headerScratch.readInt();

        // Rewinds to the file start so that advancing by dataOffset lands on the body, whose first
        // four bytes must be zero.
        input.resetPeekPosition();
        ((DefaultExtractorInput) input).advancePeekPosition(dataOffset, false);

        defaultExtractorInput.peekFully(headerScratch.data, 0, 4, false);
        headerScratch.setPosition(0);
        return headerScratch.readInt() == 0;
    }


    @Override
    public int read(ExtractorInput input, PositionHolder seekPosition) throws ParserException {
        // Fails at once if init was never called.
        GeometryUtils.checkNotNull(extractorOutput);

        // The header and skip states only move the state on, so the loop continues; a skipped tag
        // also loops on to the next tag instead of returning.
        while (true) {
            switch (state) {
                case STATE_READING_FLV_HEADER:
                    if (!readFlvHeader(input)) {
                        return RESULT_END_OF_INPUT;
                    }
                    break;
                case STATE_SKIPPING_TO_TAG_HEADER:
                    skipToTagHeader(input);
                    break;
                case STATE_READING_TAG_HEADER:
                    if (!readTagHeader(input)) {
                        return RESULT_END_OF_INPUT;
                    }
                    break;
                case STATE_READING_TAG_DATA:
                    if (readTagData(input)) {
                        return RESULT_OK;
                    }
                    break;
                default:
                    throw new IllegalStateException();
            }
        }
    }

    @RequiresNonNull("extractorOutput")
    private boolean readFlvHeader(ExtractorInput input) throws ParserException {
        // Passing true lets a clean end of input return false, which read() turns into end of
        // input.
        if (!input.readFully(flvHeaderScratch.data, 0, 9, true)) {
            return false;
        }

        flvHeaderScratch.setPosition(0);
        // Skips the three signature bytes and the version byte to reach the flags.
        flvHeaderScratch.skipBytes(4);
        int flags = flvHeaderScratch.readUnsignedByte();
        boolean hasAudio = (flags & 0x04) != 0;
        boolean hasVideo = (flags & 0x01) != 0;

        // Readers are created only once; a restart from the header after seek(0) reuses them.
        if (hasAudio && audioReader == null) {
            audioReader = new AudioStreamReader(extractorOutput.createSurface(TAG_TYPE_AUDIO, TRACK_TYPE_AUDIO));
        }

        if (hasVideo && videoReader == null) {
            videoReader = new VideoReader(extractorOutput.createSurface(TAG_TYPE_VIDEO, TRACK_TYPE_VIDEO));
        }

        extractorOutput.release();

        // The data offset minus the 9 header bytes, plus 4 for the first previous-tag-size field;
        // with the usual offset of 9 this gives 4.
        previousTagSize = flvHeaderScratch.readInt() - 5;
        state = STATE_SKIPPING_TO_TAG_HEADER;
        return true;
    }

    private void skipToTagHeader(ExtractorInput input) {
        ((DefaultExtractorInput) input).skipFully(previousTagSize, false);
        previousTagSize = 0;
        state = STATE_READING_TAG_HEADER;
    }


    private boolean readTagHeader(ExtractorInput input) {
        // Tag header layout: type (1 byte), payload size (3), timestamp low 24 bits (3), timestamp
        // high byte (1), then 3 bytes skipped below.
        if (!input.readFully(tagHeaderScratch.data, 0, 11,
                true)) {
            return false;
        }

        tagHeaderScratch.setPosition(0);
        tagType = tagHeaderScratch.readUnsignedByte();
        tagDataSize = tagHeaderScratch.readUnsignedInt24();
        tagTimestampUs = tagHeaderScratch.readUnsignedInt24();
        // The extension byte supplies bits 24 to 31 of the millisecond timestamp.
        tagTimestampUs = (tagHeaderScratch.readUnsignedByte() << 24) | tagTimestampUs;
        // Milliseconds to microseconds, so a tag stamped 1500 becomes 1,500,000.
        tagTimestampUs *= 1000L;
        tagHeaderScratch.skipBytes(3);
        state = STATE_READING_TAG_DATA;
        return true;
    }

    private boolean readTagData(ExtractorInput input) throws ParserException {
        boolean wasConsumed = true;
        boolean wasSampleOutput = false;
        // Computed before the offset below is fixed, so the first sample-bearing tag uses the
        // unadjusted rule in getCurrentTimestampUs.
        long timeUs = getCurrentTimestampUs();

        if (tagType == TAG_TYPE_AUDIO && audioReader != null) {
            // If media arrives before any seek map, an unseekable one is registered, and later
            // script tags are then skipped.
            ensureSeekMapOutput();
            wasSampleOutput |= audioReader.consume(prepareTagData(input), timeUs);
        } else if (tagType == TAG_TYPE_VIDEO && videoReader != null) {
            ensureSeekMapOutput();
            wasSampleOutput |= videoReader.consume(prepareTagData(input), timeUs);
        } else if (tagType == TAG_TYPE_SCRIPT_DATA && !metadataSent) {
            wasSampleOutput |= metadataReader.consume(prepareTagData(input), timeUs);
            long durationUs = metadataReader.durationUs;
            // Without a duration metadataSent stays false, so the next script tag is parsed again
            // and media tags can still register the unseekable map.
            if (durationUs != TIME_UNSET) {
                extractorOutput.registerListener(
                        new FlvSeekMap(
                                metadataReader.keyFrameTagPositions,
                                metadataReader.keyFrameTimesUs,
                                durationUs));
                metadataSent = true;
            }
        } else {
            ((DefaultExtractorInput) input).skipFully(tagDataSize, false);
            wasConsumed = false;
        }

        // With no known duration the offset is minus the first sample tag's time. A first tag at
        // 5,000,000 µs then maps to 0 and one at 5,040,000 µs maps to 40,000. With a duration,
        // times stay absolute.
        if (!timestampAdjusted && wasSampleOutput) {
            timestampAdjusted = true;
            timestampOffset =
                    metadataReader.durationUs == TIME_UNSET ? -tagTimestampUs : 0;
        }

        // Accounts for the 4-byte size field that follows every tag payload.
        previousTagSize = 4;
        state = STATE_SKIPPING_TO_TAG_HEADER;
        return wasConsumed;
    }

    @RequiresNonNull("extractorOutput")
    public final void ensureSeekMapOutput() {
        // Registers the unseekable map only when no seek map has been sent yet, so it is
        // registered at most once.
        if (!metadataSent) {
            extractorOutput.registerListener(new UnseekableSeekMap(
                    TIME_UNSET, 0));
            metadataSent = true;
        }
    }

    private long getCurrentTimestampUs() {
        // Before adjustment the result is 0 when no duration is known, matching the offset about
        // to be chosen, or else the raw time. After adjustment it is the raw time plus the offset.
        return timestampAdjusted
                ? (timestampOffset + tagTimestampUs)
                : (metadataReader.durationUs == TIME_UNSET
                ? 0 : tagTimestampUs);
    }

    public final ParsableByteArray prepareTagData(ExtractorInput input) {
        // Grows to the larger of double the current length and the needed size: 100 bytes needing
        // 150 becomes 200, and needing 500 becomes 500.
        if (tagDataSize > tagDataScratch.data.length) {
            tagDataScratch.data = new byte[Math.max(tagDataScratch.data.length * 2, tagDataSize)];
            tagDataScratch.limit = 0;
            tagDataScratch.position = 0;
        } else {
            tagDataScratch.setPosition(0);
        }
        // Sized to exactly this tag's payload, which is then read into the start of the array.
        tagDataScratch.reset(tagDataSize);
        ((DefaultExtractorInput) input).readFully(
                tagDataScratch.data, 0, tagDataSize, false);
        return tagDataScratch;
    }


}
