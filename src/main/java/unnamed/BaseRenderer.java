/*
 * Base for a media renderer that holds one sample stream at a time, together with its formats, its
 * timestamp offset and its furthest read position. enable attaches a stream and notifies
 * onStreamChanged. readSource pulls data from the stream and shifts timestamps by streamOffset.
 * disable clears the format holder and calls onDisabled. readingPositionUs holds Long.MIN_VALUE
 * both before enable and after the end-of-stream buffer has been read. Subclasses supply the name,
 * rendering, readiness, end and format-support checks.
 */
package unnamed;

import java.util.Objects;

public abstract class BaseRenderer implements Renderer {

    public final int index;
    public final FormatHolder formatHolder;
    public SingletonMarker listener;
    public Format[] formats;
    /**
     * Added to every buffer timestamp and to the subsample offsets of formats read from the
     * stream.
     */
    public long streamOffset;
    public long readingPositionUs;
    public boolean streamEnded;
    /**
     * Set while createRendererException queries supportsFormat, so a nested call made from inside
     * that query skips the query and uses 4.
     */
    public boolean checkingFormat;
    public int rendererState;
    public SampleStream stream;
    public int trackState;
    public ClockSource mediaClock;

    public abstract String getName();

    public abstract void render(long positionUs, long elapsedRealtimeUs) throws RendererException;

    public abstract void start();

    public abstract boolean isReady();

    public abstract boolean isEnded();

    public abstract int supportsFormat(Format format);

    public BaseRenderer(int index) {
        this.index = index;
        this.formatHolder = new FormatHolder();
        // Starts at the end marker so that the first enable adopts its start position.
        this.readingPositionUs = Long.MIN_VALUE;
    }

    /**
     * Rewinds reading to positionUs, clears the end flag and reports the reset to the subclass as
     * non-joining.
     */
    public final void resetPosition(long positionUs) {
        this.streamEnded = false;
        this.readingPositionUs = positionUs;
        onPositionReset(positionUs, false);
    }

    public void onEnabled(boolean joining, boolean mayRenderStartOfStream) {
    }

    public abstract void onPositionReset(long positionUs, boolean joining);

    public void onDisabled() {
    }

    public void onReset() {
    }

    public void onStopped() {
    }

    @Override
    public void handleMessage(int messageType, Object message) {
    }

    public void setPlaybackSpeed(float playbackSpeed, float targetPlaybackSpeed) {
    }

    public int getCapabilities() {
        return 0;
    }

    public final FormatHolder getFormatHolder() {
        FormatHolder formatHolder = this.formatHolder;
        // Cleared on each request so the caller starts a read with an empty holder.
        formatHolder.format = null;
        formatHolder.drmSession = null;
        return formatHolder;
    }

    public MediaClock getMediaClock() {
        return null;
    }

    public final void maybeThrowStreamError() throws PlaybackException {
        SampleStream sampleStream = this.stream;
        Objects.requireNonNull(sampleStream);
        sampleStream.maybeThrowError();
    }

    public final SampleStream getStream() {
        return this.stream;
    }

    public abstract void onStreamChanged(Format[] formats, long startPositionUs, long offsetUs);

    public final void enable(Format[] formats, SampleStream stream, long positionUs, long offsetUs) {
        GeometryUtils.checkState(!streamEnded);
        this.stream = stream;
        // A position recorded earlier, for example by resetPosition, is kept instead of the new
        // start position.
        if (readingPositionUs == Long.MIN_VALUE) readingPositionUs = positionUs;
        this.formats = formats;
        this.streamOffset = offsetUs;
        onStreamChanged(formats, positionUs, offsetUs);
    }

    public final void disable() {
        GeometryUtils.checkState(trackState == 0);
        FormatHolder formatHolder = this.formatHolder;
        formatHolder.format = null;
        formatHolder.drmSession = null;
        onDisabled();
    }

    public final boolean hasReadStreamToEnd() {
        return readingPositionUs == Long.MIN_VALUE;
    }

    public final boolean isSourceEnded() {
        return streamEnded;
    }

    // Result codes: -4 buffer read, -5 format read, -3 nothing read.
    public final int readSource(FormatHolder formatHolder, DecoderInputBuffer buffer, int readFlags) {
        SampleStream sampleStream = this.stream;
        Objects.requireNonNull(sampleStream);
        int data = sampleStream.readData(formatHolder, buffer, readFlags);
        // Example: a buffer at 1000 with streamOffset 500 is moved to 1500, and readingPositionUs
        // becomes the larger of its old value and 1500.
        if (data == -4) {
            if (buffer.isEndOfStream()) {
                readingPositionUs = Long.MIN_VALUE;
                // At end of stream the read position becomes the end marker. -4 is passed on only
                // if streamEnded is already set; otherwise -3 is returned.
                return this.streamEnded ? -4 : -3;
            }
            long timeUs = buffer.timeUs + this.streamOffset;
            buffer.timeUs = timeUs;
            readingPositionUs = Math.max(readingPositionUs, timeUs);
        } else if (data == -5) {
            Format format = (Format) formatHolder.format;
            Objects.requireNonNull(format);
            long subsampleOffsetUs = format.subsampleOffsetUs;
            // Long.MAX_VALUE means no subsample offset, and such a format passes through
            // unchanged. Any other value is shifted in a rebuilt format, for example 200 plus an
            // offset of 500 gives 700.
            if (subsampleOffsetUs != Long.MAX_VALUE) {
                FormatBuilder formatBuilder = new FormatBuilder(format);
                formatBuilder.subsampleOffsetUs = subsampleOffsetUs + streamOffset;
                formatHolder.format = new Format(formatBuilder);
                return -5;
            }
        }
        return data;
    }

    public final RendererException createRendererException(Throwable cause, Format format, boolean recoverable, int errorCode) {
        int i2;
        if (format == null || this.checkingFormat) {
            i2 = 4;
        } else {
            this.checkingFormat = true;
            try {
                // Only the low three bits of the support flags are kept.
                i2 = supportsFormat(format) & 7;
            } catch (Throwable throwable) {
                if (!(throwable instanceof RendererException)) {
                    throw throwable;
                }
                // A format whose support cannot be determined counts as unsupported.
                i2 = 4;
            } finally {
                this.checkingFormat = false;
            }
        }
        // A null format always reports 4.
        return new RendererException(1, cause, null, errorCode, getName(), this.rendererState, format, format == null ? 4 : i2, recoverable);
    }
}
