/*
 * Maps playback times to byte offsets in a stream whose frames each take header.frameSize bytes
 * from dataStart. The constructor computes the frame count and duration once. getChunk turns a
 * time into a frame index, then into that frame's byte position and start time, both via
 * framesToTime.
 */
package unnamed;

/**
 * Seeks within a stream made of equally sized frames.
 */
public final class ConstantBitrateSeeker implements PlaybackSource {

  public final StreamHeader header;
  public final int bytesPerFrame;
  public final long dataStart;
  public final long frameCount;
  public final long durationUs;

  public ConstantBitrateSeeker(StreamHeader header, int bytesPerFrame, long dataStart, long dataEnd) {
	this.header = header;
	this.bytesPerFrame = bytesPerFrame;
	this.dataStart = dataStart;
	// Integer division drops any trailing partial frame; e.g. 10,000 data bytes with frameSize 417
	// give 23 frames.
	frameCount = (dataEnd - dataStart) / header.frameSize;
	this.durationUs = framesToTime(frameCount);
  }

  @Override
  public final long getDuration() {
    return durationUs;
  }

  public final long framesToTime(long frames) {
    return TimeUtils.scale(frames * bytesPerFrame, 1000000L, header.sampleRate);
  }

  @Override
  public final boolean isSeekable() {
    return true;
  }

  @Override
  public final SeekPointPair getChunk(long timeUs) {
	// Truncating division picks the frame at or before timeUs; e.g. sampleRate 44100,
	// bytesPerFrame 1152, timeUs 1,000,000 gives 44,100,000,000 / 1,152,000,000 = 38, then kept
	// between 0 and frameCount − 1.
	long targetFrame =
		TimeUtils.clamp(
			header.sampleRate * timeUs / (bytesPerFrame * 1000000L), 0L,
			frameCount - 1);
	long seekPosition = dataStart + header.frameSize * targetFrame;
	long seekTimeUs = framesToTime(targetFrame);
	SeekPoint seekPoint = new SeekPoint(seekTimeUs, seekPosition);
	// One point is enough when the frame starts at or after the request, or when no later frame
	// exists; otherwise the next frame is added so the pair brackets timeUs.
	if (seekTimeUs >= timeUs || targetFrame == frameCount - 1) {
	  return new SeekPointPair(seekPoint, seekPoint);
	} else {
	  long secondSeekFrame = targetFrame + 1;
	  long secondSeekPosition = dataStart + secondSeekFrame * header.frameSize;
	  long secondSeekTimeUs = framesToTime(secondSeekFrame);
	  SeekPoint secondSeekPoint = new SeekPoint(secondSeekTimeUs, secondSeekPosition);
	  return new SeekPointPair(seekPoint, secondSeekPoint);
	}
  }

}
