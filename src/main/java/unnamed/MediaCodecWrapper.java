/*
 * Adapts a MediaCodec to the CodecAdapter interface by forwarding each call synchronously to the
 * codec. Below API 21 it caches the codec's input and output buffer arrays at construction and
 * indexes into them, refreshing the output array when the codec reports that its buffers changed.
 * From API 21 on it asks the codec for each buffer by index. Callers dequeue an index, fetch its
 * buffer, then queue or release that same index.
 */
package unnamed;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Bundle;
import android.view.Surface;

import java.nio.ByteBuffer;

public final class MediaCodecWrapper implements CodecAdapter {
    public final MediaCodec codec;
    public ByteBuffer[] inputBuffers;
    public ByteBuffer[] outputBuffers;

    @Override
    public final boolean isEndOfStream() {
        // Always false, because this adapter keeps no end-of-stream state of its own.
        return false;
    }

    public MediaCodecWrapper(MediaCodec mediaCodec) {
        this.codec = mediaCodec;
        // Before API 21 buffers can be reached only through these arrays, so they are fetched once
        // here and indexed by the getter methods.
        if (TimeUtils.SDK_INT < 21) {
            this.inputBuffers = mediaCodec.getInputBuffers();
            this.outputBuffers = mediaCodec.getOutputBuffers();
        }
    }

    @Override
    public final void queueInput(int i, int i2, int i3, long j, int i4) {
        // The offset parameter i2 is not forwarded, so input is always read from offset 0 of the
        // buffer.
        this.codec.queueInputBuffer(i, 0, i3, j, i4);
    }

    @Override
    public final void queueSecureInput(int i, int i2, DecryptionInfo decryptionInfo, long j, int i3) {
        this.codec.queueSecureInputBuffer(i, 0, decryptionInfo.cryptoInfo, j, 0);
    }

    @Override
    public final int dequeueInputBufferIndex() {
        // A timeout of 0 makes the call non-blocking: it returns a free buffer index, or a
        // negative value when none is available.
        return this.codec.dequeueInputBuffer(0);
    }

    @Override
    public final int dequeueOutput(MediaCodec.BufferInfo bufferInfo) {
        while (true) {
            int dequeueOutputBuffer = this.codec.dequeueOutputBuffer(bufferInfo, 0);
            // -3: output buffers changed; refresh them on old APIs and retry
            if (dequeueOutputBuffer != -3) {
                return dequeueOutputBuffer;
            }
            if (TimeUtils.SDK_INT < 21) {
                this.outputBuffers = this.codec.getOutputBuffers();
            }
        }
    }

    @Override
    public final MediaFormat getOutputFormat() {
        return this.codec.getOutputFormat();
    }

    @Override
    public final ByteBuffer getInputBuffer(int i) {
        if (TimeUtils.SDK_INT >= 21) {
            return this.codec.getInputBuffer(i);
        }
        return this.inputBuffers[i];
    }

    @Override
    public final ByteBuffer getOutputBuffer(int i) {
        if (TimeUtils.SDK_INT >= 21) {
            return this.codec.getOutputBuffer(i);
        }
        return this.outputBuffers[i];
    }

    @Override
    public final void releaseOutput(int i, boolean z) {
        this.codec.releaseOutputBuffer(i, z);
    }

    @Override
    public final void releaseOutputAt(int i, long j) {
        this.codec.releaseOutputBuffer(i, j);
    }

    @Override
    public final void flush() {
        this.codec.flush();
    }

    @Override
    public final void release() {
        // The cached arrays belong to this codec, so they are cleared before the codec itself is
        // released.
        this.inputBuffers = null;
        this.outputBuffers = null;
        this.codec.release();
    }

    @Override
    public final void setOutputSurface(Surface surface) {
        this.codec.setOutputSurface(surface);
    }

    @Override
    public final void setScalingMode(int i) {
        this.codec.setVideoScalingMode(i);
    }

    @Override
    public final void setParameters(Bundle bundle) {
        this.codec.setParameters(bundle);
    }
}
