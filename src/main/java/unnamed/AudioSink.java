/*
 * Receives what stream readers parse: AudioStreamReader hands it each track format through
 * writeFormat, then each sample's bytes through writeData followed by its metadata through
 * outputSample.
 */
package unnamed;

public interface AudioSink {
    void outputSample(long timeUs, int flags, int size, int offset, EncryptionData cryptoData);

    int readSample(ByteArrayReader reader, int length, boolean allowEndOfInput);

    int readSampleData(ByteArrayReader reader, int length, boolean allowEndOfInput, int flags);

    void writeData(ParsableData buffer, int length);

    void writeFormat(TrackFormat format);

    void writeSampleData(ParsableData buffer, int offset, int length);
}
