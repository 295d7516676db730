/*
 * Turns audio tag payloads into track formats and samples for an AudioSink. parseHeader reads the
 * format from the high four bits of the first header byte. Format 2 gets an audio/mpeg format at
 * once, formats 7 and 8 get G.711 formats at 8000 Hz, format 10 waits for its configuration
 * packet, and any other value throws AudioFormatException. readSamples passes each payload's
 * remaining bytes to the sink as one sample. For format 10 only packets of type 1 are passed this
 * way, and the first type-0 packet is parsed into an AAC format instead.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class AudioStreamReader extends StreamTagReader {
    // Indexed by bits 2-3 of the header byte.
    public static final int[] SAMPLE_RATES = {5512, 11025, 22050, 44100};
    /**
     * Set after the first header; later headers are skipped without being read.
     */
    public boolean headerParsed;
    public boolean codecConfigSent;
    public int format;

    public AudioStreamReader(AudioSink sink) {
        super(sink, 1);
    }

    @Override
    public final boolean parseHeader(ParsableData data) throws AudioFormatException {
        if(!this.headerParsed) {
            int header = data.readUnsignedByte();
            this.format = header >> 4;

            if(this.format == 2) {
                // Example: header byte 0x2E gives format 2 and index (46 >> 2) & 3 = 3, so 44100
                // Hz.
                int sampleRate = SAMPLE_RATES[(header >> 2) & 3];
                TrackFormatBuilder builder = new TrackFormatBuilder();
                builder.mimeType = "audio/mpeg";
                builder.channelCount = 1;
                builder.sampleRate = sampleRate;
                ((AudioSink) this.output).writeFormat(new TrackFormat(builder));
                this.codecConfigSent = true;
            } else if(this.format != 7 && this.format != 8) {
                if(this.format != 10) {
                    throw new AudioFormatException(StringHelper.concat("Audio format not supported: ", this.format));
                }
            } else {
                String sampleMimeType = this.format == 7 ? "audio/g711-alaw" : "audio/g711-mlaw";
                TrackFormatBuilder builder = new TrackFormatBuilder();
                builder.mimeType = sampleMimeType;
                builder.channelCount = 1;
                builder.sampleRate = 8000;
                ((AudioSink) this.output).writeFormat(new TrackFormat(builder));
                this.codecConfigSent = true;
            }

            this.headerParsed = true;
        } else {
            // Once a format is chosen, the header byte of each later tag is skipped, so the format
            // cannot change mid-stream.
            data.skipBytes(1);
        }

        return true;
    }

    @Override
    public final boolean readSamples(ParsableData data, long timeUs) throws MediaParseException {
        if(this.format == 2) {
            int sampleSize = data.bytesLeft();

            ((AudioSink) this.output).writeData(data, sampleSize);
            ((AudioSink) this.output).outputSample(timeUs, 1, sampleSize, 0, null);

            return true;
        }
        // For every format except 2 the first payload byte is read as a packet type; for formats 7
        // and 8 it is dropped and the rest becomes the sample.
        int packetType = data.readUnsignedByte();

        if(packetType == 0 && !this.codecConfigSent) {
            int sampleSize = data.bytesLeft();
            byte[] sampleData = new byte[sampleSize];

            System.arraycopy(data.data, data.position, sampleData, 0, sampleSize);
            data.position += sampleSize;

            AacConfig private_data;

            private_data = AacConfigParser.parse(new BitReader(sampleData, sampleSize), false);

            String str = "audio/mp4a-latm";
            TrackFormatBuilder progressParams = new TrackFormatBuilder();
            List<byte[]> list = Collections.singletonList(sampleData);

            progressParams.mimeType = str;
            progressParams.codecs = private_data.codecs;
            progressParams.channelCount = private_data.channelCount;
            progressParams.sampleRate = private_data.sampleRate;
            progressParams.initializationData = list;
            ((AudioSink) this.output).writeFormat(new TrackFormat(progressParams));
            this.codecConfigSent = true;
            // The configuration packet yields no sample, so false is returned.
            return false;
        }
        if(this.format != 10 || packetType == 1) {
            int sampleSize = data.bytesLeft();

            ((AudioSink) this.output).writeData(data, sampleSize);
            ((AudioSink) this.output).outputSample(timeUs, 1, sampleSize, 0, null);

            return true;
        }

        // Reached only for format 10 packets whose type is neither 1 nor a first type-0 packet;
        // they are dropped.
        return false;
    }
}
