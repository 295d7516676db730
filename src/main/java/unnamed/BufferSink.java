/*
 * Contract for a media sink that identifies its type, accepts a listener, and takes samples with
 * their buffer, timestamp and write info.
 */
package unnamed;

import java.nio.ByteBuffer;

public interface BufferSink {

    public String getType();

    public void setListener(SinkListener sinkListener);

    public void writeSample(MediaSample mediaSample, ByteBuffer byteBuffer, long timestamp, WriteInfo writeInfo);
}
